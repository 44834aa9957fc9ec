/*
 * Runtime-retained annotation allowed on both classes and fields, so what index means depends on
 * where it is placed; notNull is off unless set.
 */
package com.jalvavik.helloworld.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类上: 跳过的行数; 字段上: 所在列
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExcelProperty {
    int index() default 0;

    boolean notNull() default false;
}
