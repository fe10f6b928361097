/*
 * Builds a mutable LinkedList from varargs; the elements keep their order, and no arguments give
 * an empty list.
 */
package org.cynevel.commons.collections;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * List工具类.
 */
public class ListTool {

    private ListTool() {
    }

    @SafeVarargs
    public static <E> LinkedList<E> newLinkedList(E... elements) {
        return new LinkedList<>(Arrays.asList(elements));
    }
}
