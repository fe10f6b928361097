/*
 * Pairs a property name, not a column, with an ASC or DESC direction for sorting.
 */
package org.cynevel.commons.query.sort;

/**
 * 排序: a property and its direction.
 */
public class Order {

    public enum Direction {
        ASC, DESC
    }

    /**
     * A property name that must be mapped to a column before it is used in SQL.
     */
    private String property;

    private Direction direction;

    public Order(String property, Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    public String getProperty() {
        return property;
    }

    public Direction getDirection() {
        return direction;
    }
}
