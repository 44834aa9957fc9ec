/*
 * Repository base class that keeps all of SimpleJpaRepository's CRUD and paging methods and also
 * holds the EntityManager given at construction. BaseDao callers can then build JPA or native
 * queries through getEntityManager.
 */
package com.jalvavik.helloworld.common.dao;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * BaseDao 的实现, 作为所有 Dao 的仓库基类
 */
public class BaseDaoImp<E extends Serializable, PK extends Serializable> extends SimpleJpaRepository<E, PK> implements BaseDao<E, PK> {
    private final EntityManager entityManager;

    /**
     * Spring Data builds repositories by calling this constructor reflectively when the class is
     * named as repositoryBaseClass, so its parameter list must stay as it is.
     */
    public BaseDaoImp(JpaEntityInformation<E, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityManager = entityManager;
    }

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }
}
