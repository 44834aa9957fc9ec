package com.jalvavik.helloworld.common.util;

/**
 * 网络工具类
 */
public class WebUtil {
}
