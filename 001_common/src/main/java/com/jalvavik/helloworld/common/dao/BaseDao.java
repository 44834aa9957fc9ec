/*
 * Exposes an EntityManager, and @NoRepositoryBean stops Spring Data from instantiating this
 * generic interface as a repository.
 */
package com.jalvavik.helloworld.common.dao;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseDao<E extends Serializable, PK extends Serializable> {
    public EntityManager getEntityManager();

}
