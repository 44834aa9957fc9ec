/*
 * Runtime-retained class annotation, read by reflection, that gives the sheet name and header
 * labels of an exported type; without values the sheet is "sheet1" and the header is empty.
 */
package com.jalvavik.helloworld.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel工作表: 名称与表头
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Excel {
    String sheetName() default "sheet1";

    String[] header() default {};
}
