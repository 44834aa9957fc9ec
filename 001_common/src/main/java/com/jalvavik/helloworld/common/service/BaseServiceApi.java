/*
 * Service-level counterpart of BaseApi with the same lookup, save and listing operations, but
 * every result comes wrapped in Result, and paged listing in PageResult.
 */
package com.jalvavik.helloworld.common.service;

import com.jalvavik.helloworld.common.entity.PageResult;
import com.jalvavik.helloworld.common.entity.Result;

import java.io.Serializable;

import org.springframework.data.domain.Pageable;

public interface BaseServiceApi<E extends Serializable, PK extends Serializable> {
	public abstract Result<E> findOne(PK id);

	public abstract Result<E> save(E e);

	public abstract Result<E> save(Iterable<E> m);

	public abstract Result<E> findAll();

	public abstract PageResult<E> findAll(Pageable pageable);
}
