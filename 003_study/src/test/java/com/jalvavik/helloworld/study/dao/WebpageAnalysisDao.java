/*
 * Spring Data repository for WebpageAnalysis with Long keys. Because it is created on BaseDaoImp,
 * it also offers getEntityManager through BaseDao.
 */
package com.jalvavik.helloworld.study.dao;

import com.jalvavik.helloworld.common.dao.BaseDao;
import com.jalvavik.helloworld.study.entity.WebpageAnalysis;

import org.springframework.data.jpa.repository.JpaRepository;

public interface WebpageAnalysisDao extends BaseDao<WebpageAnalysis, Long>, JpaRepository<WebpageAnalysis, Long> {
}
