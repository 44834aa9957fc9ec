/*
 * Generic data-access contract over entity type E and key type PK, covering lookup by key, single
 * and batch save, and full and paged listing.
 */
package com.jalvavik.helloworld.common.api;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BaseApi<E extends Serializable, PK extends Serializable> {
	public abstract E findOne(PK id);

	public abstract E save(E e);

	public abstract List<E> save(Iterable<E> m);

	public abstract List<E> findAll();

	public abstract Page<E> findAll(Pageable pageable);
}
