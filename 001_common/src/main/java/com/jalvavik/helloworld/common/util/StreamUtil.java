/*
 * Closes any Closeable without throwing: null is ignored and an IOException is printed to standard
 * error, so it can be called from finally blocks.
 */
package com.jalvavik.helloworld.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具类
 */
public class StreamUtil {
    public static void close(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
