/*
 * Collects conditions on properties to be joined by AND, for CriteriaConverter to turn into SQL.
 * The position of a condition in the list is part of the MyBatis parameter path "conditions[i]",
 * so the list must not be reordered between building the SQL and binding it.
 */
package org.cynevel.commons.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件: conditions on properties, joined by AND.
 */
public class Criteria {

    /**
     * The sql text of each constant is written into the statement as it is.
     */
    public enum Operator {
        EQ("="), NE("<>"), GT(">"), GE(">="), LT("<"), LE("<="), LIKE("LIKE");

        private final String sql;

        Operator(String sql) {
            this.sql = sql;
        }

        public String getSql() {
            return sql;
        }
    }

    /**
     * Returned directly by getConditions, so callers share and can change this list.
     */
    private List<Condition> conditions = new ArrayList<>();

    /**
     * Returns this, so calls chain: new Criteria().add(...).add(...).
     */
    public Criteria add(String property, Operator operator, Object value) {
        conditions.add(new Condition(property, operator, value));
        return this;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * One condition; MyBatis binds its value, or the encrypted value that CriteriaConverter sets.
     */
    public static class Condition {

        private String property;

        private Operator operator;

        private Object value;

        /**
         * Null until CriteriaConverter encrypts the value of a property that has a password.
         */
        private String cryptValue;

        Condition(String property, Operator operator, Object value) {
            this.property = property;
            this.operator = operator;
            this.value = value;
        }

        public String getProperty() {
            return property;
        }

        public Operator getOperator() {
            return operator;
        }

        public Object getValue() {
            return value;
        }

        public String getCryptValue() {
            return cryptValue;
        }

        /**
         * Package-private, so only code in this package sets it.
         */
        void setCryptValue(String cryptValue) {
            this.cryptValue = cryptValue;
        }
    }
}
