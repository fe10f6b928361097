package org.cynevel.data.rdb.mybatis.service;

import java.util.Map;
import java.util.Set;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.model.vo.EntityMappingInfo;

/**
 * POJO与表之间的映射关系维护接口
 *
 */
public interface IEntityMappingHolder {

    /**
     * Full mapping record for one entity class; the other lookups here each read one part of it.
     */
    EntityMappingInfo getEntityMappingInfo(Class<? extends IEntity> clazz);

    /**
     * 返回对象对应的表名
     *
     * @param clazz
     * @return
     */
    String getTableName(Class<? extends IEntity> clazz);

    /**
     * 主键列
     *
     * @param clazz
     * @return
     */
    String getKeyColumnName(Class<? extends IEntity> clazz);

    /**
     * 获取属性对应表的列名
     *
     * @param clazz
     * @param propertyName
     * @return
     */
    String getColumnName(Class<? extends IEntity> clazz, String propertyName);

    /**
     * 获取属性名
     *
     * @param clazz
     * @param columnName
     * @return
     */
    String getPropertyName(Class<? extends IEntity> clazz, String columnName);

    /**
     * 返回表中所有列的映射关系(属性名 -> 列名)
     */
    Map<String, String> getAllColumns(Class<? extends IEntity> clazz);

    /**
     * 返回映射中所有列, 即查询中返回的列的对应属性(列名)
     *
     * @param clazz
     * @return
     */
    Set<String> getAllColumnsInMapper(Class<? extends IEntity> clazz);

    /**
     * 由PO获取对应的Mapper
     *
     * @param clazz
     * @return
     */
    IBaseQueryMapper getMapper(Class<? extends IEntity> clazz);

    /**
     * Every entity class that has a Mapper, paired with that Mapper, so callers can walk all
     * mapped tables at once.
     */
    Map<Class<IEntity>, IBaseQueryMapper> getAllMappers();

    /**
     * 获取需要加解密的数据库字段及其密钥
     *
     * @return
     * @deprecated
     */
    @Deprecated
    Map<String, String> getCryptProps(Class<? extends IEntity> clazz);

}
