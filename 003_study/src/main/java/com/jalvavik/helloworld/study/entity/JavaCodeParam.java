/*
 * Input to the code generator: the base package of a module, the entity's simple class name and
 * its fields. It is also the form in which findSampleParam describes each entity it finds. The
 * order of the field map becomes the order of declarations and accessors in the generated entity.
 */
package com.jalvavik.helloworld.study.entity;

import com.jalvavik.helloworld.common.entity.BaseParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 代码生成参数
 */
public class JavaCodeParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    // 基础包名, 如 com.jalvavik.helloworld.study
    private String packageName;
    // 实体类名, 如 WebpageAnalysis
    private String className;
    // 字段名 -> 类型简名, 有序
    private Map<String, String> fields = new LinkedHashMap<String, String>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the live map, so callers add fields to it in place, as the tests do.
     */
    public Map<String, String> getFields() {
        return fields;
    }

    /**
     * A replacement map without insertion order would make the generated field order
     * unpredictable.
     */
    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }
}
