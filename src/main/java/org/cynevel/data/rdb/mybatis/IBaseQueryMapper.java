package org.cynevel.data.rdb.mybatis;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.SelectProvider;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;

/**
 * <code>IBaseQueryMapper</code>
 * 基础Mapper实现基本的查询功能。
 *
 */
public interface IBaseQueryMapper<T extends IEntity<PK>, PK> {

    /**
     * 根据ID查询实体
     *
     * @param id Key
     * @return 实体
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "get")
    T get(@Param(value = "id") PK id);

    /**
     * 查询<code>property</code>属性值为<code>value</code>的实体
     *
     * @param property 待比较数据库属性
     * @param value    待比较数据值
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "oneSearch")
    List<T> oneSearch(@Param(value = "property") String property, @Param(value = "value") Object value, @Param(value = "orders") Order... orders);

    /**
     * 查询<code>property</code>属性值为<code>value</code>的并返回<code>returnProperty</code>字段
     *
     * @param property       待比较数据库属性
     * @param value          待比较数据值
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "oneSearchReturnProperty")
    List oneSearchProperty(@Param(value = "property") String property, @Param(value = "value") Object value, @Param(value = "returnProperty") String returnProperty,
                           @Param(value = "orders") Order... orders);

    /**
     * 查询<code>property</code>属性值为<code>value</code>的并返回<code>returnProperties</code>字段
     *
     * @param property         待比较数据库属性
     * @param value            待比较数据值
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "oneSearchReturnProperties")
    <E> List<Map<String, E>> oneSearchProperties(@Param(value = "property") String property, @Param(value = "value") E value,
                                                    @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 查询全部实体
     *
     * @return 全部实体
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "allSearch")
    List<T> allSearch(@Param(value = "orders") Order... orders);

    /**
     * 查询全部实体并返回<code>returnProperty</code>字段
     *
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "allSearchReturnProperty")
    List allSearchProperty(@Param(value = "returnProperty") String returnProperty, @Param(value = "orders") Order... orders);

    /**
     * 查询全部实体并返回<code>returnProperties</code>字段
     *
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "allSearchReturnProperties")
    List<Map<String, Object>> allSearchProperties(@Param(value = "returnProperties") Collection<String>
                                                          returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 查询满足所有条件的实体
     *
     * @param properties 比较数据(属性-值)
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "andSearch")
    List<T> andSearch(@Param(value = "properties") Map<String, ?> properties, @Param(value = "orders") Order... orders);

    /**
     * 查询满足所有条件并经<code>returnProperty</code>字段过滤后的实体
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param properties     比较数据(属性-值)
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "andSearchReturnProperty")
    List andSearchProperty(@Param(value = "properties") Map<String, ?> properties, @Param(value = "returnProperty") String returnProperty,
                           @Param(value = "orders") Order... orders);

    /**
     * 查询满足所有条件并经<code>returnProperties</code>过滤字段过滤后的实体
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param properties       比较数据(属性-值)
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "andSearchReturnProperties")
    List<Map<String, Object>> andSearchProperties(@Param(value = "properties") Map<String, ?> properties,
                                                     @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 查询满足任一条件的实体
     *
     * @param properties 比较数据(属性-值)
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "orSearch")
    List<T> orSearch(@Param(value = "properties") Map<String, ?> properties, @Param(value = "orders") Order... orders);

    /**
     * 查询满足任一条件并经<code>returnProperty</code>字段过滤后的实体
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param properties     比较数据(属性-值)
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "orSearchReturnProperty")
    List orSearchProperty(@Param(value = "properties") Map<String, ?> properties, @Param(value = "returnProperty") String returnProperty,
                          @Param(value = "orders") Order... orders);

    /**
     * 查询满足任一条件并经<code>returnProperties</code>过滤字段过滤后的实体
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param properties       比较数据(属性-值)
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "orSearchReturnProperties")
    List<Map<String, Object>> orSearchProperties(@Param(value = "properties") Map<String, ?> properties,
                                                    @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 查询<code>property</code>属性的值在<code>elems</code>中的实体
     *
     * @param property 比较数据库属性
     * @param elems    过滤数据值
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearch")
    List<T> inSearch(@Param(value = "property") String property, @Param(value = "elems") List elems, @Param(value = "orders") Order... orders);

    /**
     * 查询<code>property</code>属性的值在<code>elems</code>中的实体并经<code>returnProperty</code>字段过滤后的实体
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param property       比较数据库属性
     * @param elems          过滤数据值
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearchReturnProperty")
    List inSearchProperty(@Param(value = "property") String property, @Param(value = "elems") List elems, @Param(value = "returnProperty") String
            returnProperty, @Param(value = "orders") Order... orders);

    /**
     * 查询<code>property</code>属性的值在<code>elems</code>中的实体
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param property         比较数据库属性
     * @param elems            过滤数据值
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearchReturnProperties")
    List<Map<String, Object>> inSearchProperties(@Param(value = "property") String property, @Param(value = "elems") List elems,
                                                    @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 根据<code>ids</code>查询多个实体
     *
     * @param ids 主键序列
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearchById")
    List<T> inSearchById(@Param(value = "elems") List<PK> ids, @Param(value = "orders") Order... orders);

    /**
     * 根据<code>ids</code>查询多个实体
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param ids            主键序列
     * @param returnProperty 返回数据库属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearchReturnPropertyById")
    List inSearchPropertyById(@Param(value = "elems") List<PK> ids, @Param(value = "returnProperty") String
            returnProperty, @Param(value = "orders") Order... orders);

    /**
     * 根据<code>ids</code>查询多个实体
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param ids              主键序列
     * @param returnProperties 返回数据库属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "inSearchReturnPropertiesById")
    List<Map<String, Object>> inSearchPropertiesById(@Param(value = "elems") List<PK> ids, @Param(value = "returnProperties") Collection<String>
            returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 按照查询条件查询实体
     *
     * @param criteria 查询条件
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "search")
    List<T> search(@Param(value = "criteria") Criteria criteria, @Param(value = "orders") Order... orders);

    /**
     * 按照条件查询并筛选<code>returnProperty</code>属性后返回满足要求的实体集合
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param criteria       查询条件
     * @param returnProperty 返回实体属性
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "searchReturnProperty")
    List searchProperty(@Param(value = "criteria") Criteria criteria, @Param(value = "returnProperty") String returnProperty,
                        @Param(value = "orders") Order... orders);

    /**
     * 按照条件查询并筛选<code>returnProperties</code>属性(可多个)后，将结果返回到与相应属性名对应的Map中
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param criteria         查询条件
     * @param returnProperties 返回实体属性
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "searchReturnProperties")
    List<Map<String, Object>> searchProperties(@Param(value = "criteria") Criteria criteria,
                                                  @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "orders") Order... orders);

    /**
     * 按照查询条件分页查询
     *
     * @param criteria 查询条件
     * @return 实体列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "pagingSearch")
    List<T> pagingSearch(@Param(value = "criteria") Criteria criteria, @Param(value = "pageNo") int pageNo,
                         @Param(value = "pageSize") int pageSize, @Param(value = "orders") Order... orders);

    /**
     * 按照条件(<code>criteria</code>)查询并筛选<code>returnProperty</code>属性，在此之前需要按照指定页码(<code>pageNo</code>)和页大小(<code>pageSize</code>)对符合条件的记录进行分页
     * 返回列表中是实体中<code>returnProperty</code>属性的值
     *
     * @param criteria       查询条件
     * @param returnProperty 返回实体属性
     * @param pageNo         页码
     * @param pageSize       页大小
     * @return 属性列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "pagingReturnProperty")
    List pagingReturnProperty(@Param(value = "criteria") Criteria criteria, @Param(value = "returnProperty") String
            returnProperty, @Param(value = "pageNo") int pageNo, @Param(value = "pageSize") int pageSize, @Param(value = "orders") Order... orders);

    /**
     * 按照条件(<code>criteria</code>)查询并筛选<code>returnProperties</code>属性(可多个)后，将结果返回到与相应属性名对应的Map中，在此之前需要按照指定页码(<code>pageNo</code>)和页大小(<code>pageSize</code>)对符合条件的记录进行分页
     * 返回列表中是实体中<code>returnProperties</code>属性的映射的列表
     *
     * @param criteria         查询条件
     * @param returnProperties 返回实体属性
     * @param pageNo           页码
     * @param pageSize         页大小
     * @return 属性值映射列表
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "pagingReturnProperties")
    List<Map<String, Object>> pagingReturnProperties(@Param(value = "criteria") Criteria criteria,
                                                        @Param(value = "returnProperties") Collection<String> returnProperties, @Param(value = "pageNo") int pageNo, @Param(value = "pageSize") int pageSize, @Param(value = "orders") Order... orders);

    /**
     * 按照查询条件统计符合要求的记录总数
     *
     * @param criteria 查询条件
     * @return 符合要求的记录总数
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "count")
    @ResultType(value = long.class)
    long count(@Param(value = "criteria") Criteria criteria);

    /**
     * 累计符合条件的实体的<code>property</code>属性的总和
     *
     * @param criteria 查询条件
     * @param property 属性名称
     * @return 符合要求的记录<code>property</code>属性的和
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "sum")
    Number sum(@Param(value = "criteria") Criteria criteria, @Param(value = "property") String property);

    /**
     * 计算符合条件的实体的<code>property</code>属性的平均值
     *
     * @param criteria 查询条件
     * @param property 属性名称
     * @return 符合要求的记录<code>property</code>属性的平均值
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "avg")
    Number avg(@Param(value = "criteria") Criteria criteria, @Param(value = "property") String property);

    /**
     * 获取符合条件记录中<code>property</code>属性的最大值
     *
     * @param criteria 查询条件
     * @param property 属性名称
     * @return 指定<code>property</code>字段的最大值
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "max")
    Object max(@Param(value = "criteria") Criteria criteria, @Param(value = "property") String property);

    /**
     * 获取符合条件记录中<code>property</code>属性的最小值
     *
     * @param criteria 查询条件
     * @param property 属性名称
     * @return 指定<code>property</code>字段的最小值
     */
    @SelectProvider(type = SqlStatementProvider.class, method = "min")
    Object min(@Param(value = "criteria") Criteria criteria, @Param(value = "property") String property);

}
