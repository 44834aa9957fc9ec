/*
 * Service for WebpageAnalysis built on BaseImp, which reaches its repository through getBaseDao.
 * Here that repository is the injected WebpageAnalysisDao, the same shape the generator's getImp
 * produces.
 */
package com.jalvavik.helloworld.study.imp;

import com.jalvavik.helloworld.common.dao.BaseDao;
import com.jalvavik.helloworld.common.imp.BaseImp;
import com.jalvavik.helloworld.study.dao.WebpageAnalysisDao;
import com.jalvavik.helloworld.study.entity.WebpageAnalysis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WebpageAnalysisImp extends BaseImp<WebpageAnalysis, Long> {
    @Autowired
    private WebpageAnalysisDao webpageAnalysisDao;

    @Override
    protected BaseDao<WebpageAnalysis, Long> getBaseDao() {
        return webpageAnalysisDao;
    }
}
