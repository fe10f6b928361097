/*
 * Null-tolerant emptiness tests for object arrays: null and zero-length arrays both count as
 * empty.
 */
package org.cynevel.commons.lang;

/**
 * 数组工具类.
 */
public class ArrayTool {

    private ArrayTool() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
