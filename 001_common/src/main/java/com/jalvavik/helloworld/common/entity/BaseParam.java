/*
 * Empty serializable base type for parameter objects, with a fixed serialVersionUID.
 */
package com.jalvavik.helloworld.common.entity;

import java.io.Serializable;

public class BaseParam implements Serializable {
    private static final long serialVersionUID = 554665226807802844L;
}
