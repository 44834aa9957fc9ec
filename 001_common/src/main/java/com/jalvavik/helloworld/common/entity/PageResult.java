/*
 * Serializable generic type with a fixed serialVersionUID and no fields or methods.
 */
package com.jalvavik.helloworld.common.entity;

import java.io.Serializable;

public class PageResult<E> implements Serializable {
    private static final long serialVersionUID = 1L;
}
