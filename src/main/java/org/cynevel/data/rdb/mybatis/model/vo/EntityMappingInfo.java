/*
 * Holds how one entity class maps to its table: the table name, maps in both directions between
 * properties and columns, the passwords of encrypted properties, type handlers per property, and
 * the columns of all persistent getters. It is filled through the setters and read through the
 * getters.
 */
package org.cynevel.data.rdb.mybatis.model.vo;

import java.util.Map;

import org.apache.ibatis.type.TypeHandler;
import org.cynevel.commons.bean.IEntity;

/**
 * 实体与表的映射信息, read by EntityMappingHolder from a mapper's "TABLE:" result map.
 */
public class EntityMappingInfo {

    /**
     * Has only a setter.
     */
    private Class<? extends IEntity> entityClass;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 属性名 -> 列名
     */
    private Map<String, String> propertyMap;

    /**
     * 列名 -> 属性名
     */
    private Map<String, String> columnMap;

    /**
     * 加密属性 -> 密钥
     */
    private Map<String, String> cryptProps;

    /**
     * 属性名 -> 类型转换器
     */
    private Map<String, TypeHandler<?>> typeHandlerMap;

    /**
     * 属性名 -> 列名, for every persistent getter of the class
     */
    private Map<String, String> allColumnMap;

    /**
     * Returns null for a property without a handler, as Map.get does, and throws
     * NullPointerException if the handler map was never set.
     */
    public TypeHandler<?> getTypeHandler(String property) {
        return typeHandlerMap.get(property);
    }

    public void setEntityClass(Class<? extends IEntity> entityClass) {
        this.entityClass = entityClass;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    public void setPropertyMap(Map<String, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public Map<String, String> getColumnMap() {
        return columnMap;
    }

    public void setColumnMap(Map<String, String> columnMap) {
        this.columnMap = columnMap;
    }

    public Map<String, String> getCryptProps() {
        return cryptProps;
    }

    public void setCryptProps(Map<String, String> cryptProps) {
        this.cryptProps = cryptProps;
    }

    public void setTypeHandlerMap(Map<String, TypeHandler<?>> typeHandlerMap) {
        this.typeHandlerMap = typeHandlerMap;
    }

    /**
     * Has only a setter; unlike propertyMap, it covers every persistent getter, not only the
     * mapped result columns.
     */
    public void setAllColumnMap(Map<String, String> allColumnMap) {
        this.allColumnMap = allColumnMap;
    }
}
