/*
 * Null-tolerant collection helpers: an emptiness test and a symmetric difference built from
 * contains lookups over both inputs.
 */
package org.cynevel.commons.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类.
 */
public class CollectionTool {

    private CollectionTool() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The symmetric difference: the elements that stand in only one of the two.
     */
    public static <E> List<E> disjunction(Collection<E> a, Collection<E> b) {
        // Duplicates are kept as they are found, and elements of a come before those of b:
        // a=[1,1,2] and b=[2,3] give [1,1,3].
        List<E> result = new ArrayList<>();
        for (E e : a) {
            if (!b.contains(e)) {
                result.add(e);
            }
        }
        for (E e : b) {
            if (!a.contains(e)) {
                result.add(e);
            }
        }
        return result;
    }
}
