/*
 * Exposes five lists of strings, one for each layer: api, entity, dao, imp and service.
 */
package com.jalvavik.helloworld.study.entity;

import java.util.List;

public interface JavaCode {
    List<String> getApi();

    List<String> getEntity();

    List<String> getDao();

    List<String> getImp();

    List<String> getService();
}
