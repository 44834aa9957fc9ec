/*
 * Implements BaseApi by forwarding each call to a JpaRepository obtained from the DAO the subclass
 * returns from getBaseDao(). Subclasses supply only that DAO, and every call fetches it again and
 * casts it.
 */
package com.jalvavik.helloworld.common.imp;

import com.jalvavik.helloworld.common.api.BaseApi;
import com.jalvavik.helloworld.common.dao.BaseDao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public abstract class BaseImp<E extends Serializable, PK extends Serializable> implements BaseApi<E, PK> {

	protected abstract BaseDao<E, PK> getBaseDao();

	@Override
	public E findOne(PK pk) {
		return getJpaRepository().findOne(pk);
	}

	@Override
	public E save(E m) {
		return getJpaRepository().save(m);
	}

	@Override
	public List<E> save(Iterable<E> it) {
		return getJpaRepository().save(it);
	}

	@Override
	public List<E> findAll() {
		return getJpaRepository().findAll();
	}

	@Override
	public Page<E> findAll(Pageable pageable) {
		return getJpaRepository().findAll(pageable);
	}

	private JpaRepository<E, PK> getJpaRepository() {
		BaseDao<E, PK> baseDao = getBaseDao();
		JpaRepository<E, PK> repository = null;
		// When the DAO does not also extend JpaRepository this returns null, so the DAO must
		// extend it for the forwarding methods to work.
		if(baseDao instanceof JpaRepository) {
			repository = (JpaRepository<E, PK>)baseDao;
		}

		return repository;
	}
}
