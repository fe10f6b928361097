package org.cynevel.data.rdb.mybatis;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.UpdateProvider;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.query.Criteria;

/**
 * <code>IBaseMapper</code>
 * 基础Mapper实现基本的增删改功能。
 *
 */
public interface IBaseMapper<T extends IEntity<PK>, PK> extends IBaseQueryMapper<T, PK> {

    /**
     * 创建<code>entity</code>到库中，并将经生成的Key赋值回输入参数
     *
     * @param entity 实体
     * @return 是否插入成功
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "insert")
    @Options(keyProperty = "entity.id", useGeneratedKeys = true)
    boolean insert(@Param(value = "entity") T entity);

    /**
     * 将<code>entity</code>中的<code>properties</code>属性插入到库中，并将经生成的Key赋值回输入参数
     *
     * @param entity     实体
     * @param properties 插入属性
     * @return 是否插入成功
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "insertOnly")
    @Options(keyProperty = "entity.id", useGeneratedKeys = true)
    boolean insertOnly(@Param(value = "entity") T entity, @Param(value = "properties") String... properties);

    /**
     * 将<code>entity</code>中除了<code>excludeProperties</code>属性以外的其他属性插入到库中，并将经生成的Key赋值回输入参数
     *
     * @param entity            实体
     * @param excludeProperties 不插入属性
     * @return 是否插入成功
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "insertExclude")
    @Options(keyProperty = "entity.id", useGeneratedKeys = true)
    boolean insertExclude(@Param(value = "entity") T entity, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 批量创建<code>entities</code>到库中
     *
     * @param entities 实体集合
     * @return 插入数量
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "batchInsert")
    int batchInsert(@Param(value = "entities") List<T> entities);

    /**
     * 批量将<code>entities</code>中的<code>properties</code>属性插入到库中
     *
     * @param entities   实体集合
     * @param properties 插入属性
     * @return 插入数量
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "batchInsertOnly")
    int batchInsertOnly(@Param(value = "entities") List<T> entities, @Param(value = "properties") String... properties);

    /**
     * 批量将<code>entities</code>中除了<code>excludeProperties</code>属性以外的其他属性插入到库中
     *
     * @param entities          实体集合
     * @param excludeProperties 不插入属性
     * @return 插入数量
     */
    @InsertProvider(type = SqlStatementProvider.class, method = "batchInsertExclude")
    int batchInsertExclude(@Param(value = "entities") List<T> entities, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 更新<code>entity</code>到库中
     *
     * @param entity 实体
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "update")
    boolean update(@Param(value = "entity") T entity);

    /**
     * 满足<code>criteria</code>的情况下将<code>entity</code>更新到库中
     *
     * @param entity   实体
     * @param criteria 条件
     * @return 是否更新成功
     */

    @UpdateProvider(type = SqlStatementProvider.class, method = "update")
    boolean updateWhen(@Param(value = "entity") T entity, @Param(value = "criteria") Criteria criteria);

    /**
     * 根据<code>id</code>直接将<code>properties</code>更新到库中
     *
     * @param id         目标ID
     * @param properties 更新属性
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateProperties")
    boolean updateProperties(@Param(value = "id") PK id, @Param(value = "properties") Map<String, ?> properties);

    /**
     * 根据<code>id</code>和<code>criteria</code>将<code>properties</code>更新到库中
     *
     * @param id         目标ID
     * @param properties 更新属性
     * @param criteria   条件
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateProperties")
    boolean updatePropertiesWhen(@Param(value = "id") PK id, @Param(value = "properties") Map<String, ?> properties, @Param(value = "criteria") Criteria criteria);

    /**
     * 将<code>entity</code>中的<code>properties</code>属性更新到库中
     *
     * @param entity     实体
     * @param properties 更新属性
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateOnly")
    boolean updateOnly(@Param(value = "entity") T entity, @Param(value = "properties") String... properties);

    /**
     * 满足<code>criteria</code>的情况下将<code>entity</code>中的<code>properties</code>属性更新到库中
     *
     * @param entity     实体
     * @param criteria   条件
     * @param properties 更新属性
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateOnly")
    boolean updateOnlyWhen(@Param(value = "entity") T entity, @Param(value = "criteria") Criteria criteria, @Param(value = "properties") String... properties);

    /**
     * 将<code>entity</code>中除了<code>excludeProperties</code>属性以外的其他属性更新到库中
     *
     * @param entity            实体
     * @param excludeProperties 不更新属性
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateExcludeProperties")
    boolean updateExcludeProperties(@Param(value = "entity") T entity, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 满足<code>criteria</code>的情况下将<code>entity</code>中除了<code>excludeProperties</code>属性以外的其他属性更新到库中
     *
     * @param entity            实体
     * @param criteria          条件
     * @param excludeProperties 不更新属性
     * @return 是否更新成功
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "updateExcludeProperties")
    boolean updateExcludePropertiesWhen(@Param(value = "entity") T entity, @Param(value = "criteria") Criteria criteria, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 批量更新<code>entities</code>到库中
     *
     * @param entities 实体集合
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdate")
    int batchUpdate(@Param(value = "entities") List<T> entities);

    /**
     * 满足<code>criteria</code>的情况下批量更新<code>entity</code>到库中
     *
     * @param entity   实体集合
     * @param criteria 条件
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdate")
    int batchUpdateWhen(@Param(value = "entities") List<T> entity, @Param(value = "criteria") Criteria criteria);

    /**
     * 满足<code>criteria</code>的情况下将<code>properties</code>更新到库中
     *
     * @param criteria   过滤条件
     * @param properties 更新属性
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdateProperties")
    int batchUpdateProperties(@Param(value = "criteria") Criteria criteria, @Param(value = "properties") Map<String, ?> properties);

    /**
     * 批量将<code>entities</code>中的<code>properties</code>属性更新到库中
     *
     * @param entities   实体集合
     * @param properties 更新属性
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdateOnly")
    int batchUpdateOnly(@Param(value = "entities") List<T> entities, @Param(value = "properties") String... properties);

    /**
     * 满足<code>criteria</code>的情况下批量将<code>entities</code>中的<code>properties</code>属性更新到库中
     *
     * @param entities   实体集合
     * @param criteria   条件
     * @param properties 更新属性
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdateOnly")
    int batchUpdateOnlyWhen(@Param(value = "entities") List<T> entities, @Param(value = "criteria") Criteria criteria, @Param(value = "properties") String... properties);

    /**
     * 批量将<code>entities</code>中除了<code>excludeProperties</code>属性以外的其他属性更新到库中
     *
     * @param entities          实体集合
     * @param excludeProperties 不更新属性
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdateExcludeProperties")
    int batchUpdateExcludeProperties(@Param(value = "entities") List<T> entities, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 满足<code>criteria</code>的情况下批量将<code>entities</code>中除了<code>excludeProperties</code>属性以外的其他属性更新到库中
     *
     * @param entities          实体集合
     * @param criteria          条件
     * @param excludeProperties 不更新属性
     * @return 更新数量
     */
    @UpdateProvider(type = SqlStatementProvider.class, method = "batchUpdateExcludeProperties")
    int batchUpdateExcludePropertiesWhen(@Param(value = "entities") List<T> entities, @Param(value = "criteria") Criteria criteria, @Param(value = "excludeProperties") String... excludeProperties);

    /**
     * 根据<code>id</code>删除实体
     *
     * @param id 主鍵
     * @return <code>id</code>对应实体是否被删除
     */
    @DeleteProvider(type = SqlStatementProvider.class, method = "delete")
    boolean delete(@Param(value = "id") PK id);

    /**
     * 根据<code>idList</code>批量删除实体
     *
     * @param idList 即将删除实体ID集合
     * @return 实体删除数量
     */
    @DeleteProvider(type = SqlStatementProvider.class, method = "batchDelete")
    int batchDelete(@Param(value = "elems") List<PK> idList);

    /**
     * 根据<code>criteria</code>批量删除实体
     *
     * @param criteria 删除实体查询条件
     * @return 实体删除数量
     */
    @DeleteProvider(type = SqlStatementProvider.class, method = "batchDeleteCriteria")
    int batchDeleteCriteria(@Param(value = "criteria") Criteria criteria);

}
