/*
 * Holds two values of possibly different types, set once in the constructor and only read
 * afterwards.
 */
package org.cynevel.commons.bean;

/**
 * 二元组.
 */
public class Pair<A, B> {

    private A first;

    private B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
