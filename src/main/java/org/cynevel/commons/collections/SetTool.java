/*
 * Builds a mutable HashSet from varargs; duplicate arguments collapse into one element and their
 * order is not kept.
 */
package org.cynevel.commons.collections;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Set工具类.
 */
public class SetTool {

    private SetTool() {
    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }
}
