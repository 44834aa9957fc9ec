package com.jalvavik.helloworld.study.entity;

/**
 * 代码类型, 对应 JavaCode 的各层
 */
public enum JavaCodeType {
    /**
     * Order matters: the compile test maps each ordinal to a file suffix, Api, none, Dao, Imp,
     * ServiceApi.
     */
    API, ENTITY, DAO, IMP, SERVICE
}
