/*
 * Implements a MyBatis plugin on ResultSetHandler.handleResultSets that builds query results
 * directly from the JDBC ResultSet for statements declared on an IBaseQueryMapper interface. The
 * entity class comes from the mapper's generic type, and its property-to-column mapping from
 * IEntityMappingHolder. The type of the statement's first result map decides whether each row
 * becomes an entity, a Map or a single column value. Values go through getRsValue, which converts
 * BigDecimal and array values with type handlers and AES-decrypts the configured properties. When
 * nothing is built, the call falls through to MyBatis's own handling, and the result set is closed
 * in every case.
 */
package org.cynevel.data.rdb.mybatis;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.resultset.DefaultResultSetHandler;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;
import org.apache.ibatis.type.TypeHandler;
import org.cynevel.commons.bean.AbstractEntity;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.collections.MapTool;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.lang.reflect.ConstructorTool;
import org.cynevel.commons.lang.reflect.MethodTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.security.CryptoTool;
import org.cynevel.data.rdb.mybatis.model.vo.EntityMappingInfo;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;
import org.cynevel.data.support.BaseDataBeanFactory;

/**
 * Mybatis拦截器
 * 拦截ResultSet对象，对ResultSet进行遍历，封装为List<IEntity>对象
 */
@Intercepts({@Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})})
public class ResultSetInterceptor implements Interceptor {
    private static final Log LOG = LogFactory.getLog(ResultSetInterceptor.class);
    // Fetched lazily from BaseDataBeanFactory on the first intercepted call and kept for every
    // later call.
    private IEntityMappingHolder entityMappingHolder;//实体配置映射保持类，即一个全局上下文，存储了实体对象的映射缓存

    private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();
    private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();

    /**
     * 拦截 ResultSetHandler 里的 handleResultSets 方法
     *
     * @param invocation 回调方法
     * @return
     * @throws Throwable
     * @see org.apache.ibatis.executor.resultset.ResultSetHandler
     */
    public Object intercept(Invocation invocation) throws Throwable {
        if (entityMappingHolder == null) {
            entityMappingHolder = BaseDataBeanFactory.getEntityMappingHolder();
        }
        Object result = null;
        Object target = invocation.getTarget();
        ResultSet rs = null;
        try {
            // Only a DefaultResultSetHandler target is handled, since its mappedStatement field is
            // read below; any other target goes straight to proceed.
            if (target instanceof DefaultResultSetHandler) {
                // The single argument of handleResultSets is the Statement; only its current
                // result set is consumed.
                Statement stmt = (Statement) invocation.getArgs()[0];
                rs = stmt.getResultSet();

                // MetaObject reads the handler's non-public mappedStatement field by name.
                MetaObject metaObject = MetaObject.forObject(target, DEFAULT_OBJECT_FACTORY,
                        DEFAULT_OBJECT_WRAPPER_FACTORY);
                //取得单个实体类
                Class<? extends IEntity> clazz = getEntityClass(metaObject);
                // A null class means the statement does not come from an IBaseQueryMapper, so
                // MyBatis maps it normally.
                if (clazz != null) {
                    //取得mapper映射对象
                    MappedStatement mappedStmt = (MappedStatement) metaObject.getValue("mappedStatement");
                    //仅获取resultMap中的第一个结果类型
                    Class<?> type = getClassType(mappedStmt);
                    //获取属性与数据库字段映射
                    Map<String, String> propAndCols = entityMappingHolder.getAllColumns(clazz);
                    if (!propAndCols.isEmpty()) {
                        result = createResultByType(propAndCols, clazz, rs, type);
                        // For an entity result type whose intercepted method does not declare
                        // List, the first built entity is returned on its own.
                        if (IEntity.class.isAssignableFrom(type) && invocation.getMethod().getReturnType() != List.class) {
                            List<IEntity> temp = (List<IEntity>) result;
                            if (temp.size() > 0) {
                                result = temp.get(0);
                            }
                        }
                    }
                }
            }
            // A null result means none of the branches above produced anything, zero rows
            // included, so MyBatis handles the call itself.
            result = (result == null ? invocation.proceed() : result);
        } finally {
            // Closes the result set even when proceed was used or an exception is thrown.
            if (rs != null) {
                if (!rs.isClosed()) {
                    rs.close();
                }
                rs = null;
            }
        }
        return result;
    }

    /**
     * 获取方法查询结果类型
     *
     * @param mappedStmt
     * @return
     */
    private Class<?> getClassType(MappedStatement mappedStmt) {
        List<ResultMap> resultMaps = mappedStmt.getResultMaps();
        // Only the first result map's type counts; any further result maps are ignored.
        ResultMap resultMap = resultMaps.get(0);
        return resultMap.getType();
    }

    private Object createResultByType(Map<String, String> propAndCols, Class<? extends IEntity> clazz, ResultSet rs,
                                      Class<?> type) throws Throwable {
        Object result = null;
        EntityMappingInfo entityMappingInfo = entityMappingHolder.getEntityMappingInfo(clazz);
        // The count is used only as the initial list capacity; a forward-only set gives -1, which
        // falls back to 10.
        int size = getRecordCount(rs);
        if (size == -1) {
            size = 10;
        }
        // next() has already moved onto row 1, so each branch uses do-while to process that row;
        // an empty set leaves result null.
        if (rs.next()) {
            //获取数据库字段与属性映射
            Map<String, String> columnAndProps = MapTool.invertMap(propAndCols);
            // Result types that are neither IEntity nor Map, such as String or Long, keep only the
            // first column of each row.
            if (IEntity.class.isAssignableFrom(type)) {
                result = new ArrayList<IEntity>(size);
                do {
                    createEntityResult(result, type, rs, rs.getMetaData(), columnAndProps, entityMappingInfo);
                } while (rs.next());
            } else if (Map.class.isAssignableFrom(type)) {
                result = new ArrayList<Map<String, Object>>(size);
                do {
                    createMapResult(result, type, rs, rs.getMetaData(), columnAndProps, entityMappingInfo);
                } while (rs.next());
            } else {
                result = new ArrayList<Object>(size);
                do {
                    createSingleColumnResult(result, type, rs, rs.getMetaData(), columnAndProps, entityMappingInfo);
                } while (rs.next());
            }
        }
        return result;
    }

    /**
     * 获取记录数
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    private int getRecordCount(ResultSet rs) throws SQLException {
        // A scrollable set is moved to the last row, whose number is the count (3 rows give 3),
        // then rewound with beforeFirst so the following next() lands on row 1.
        if (rs.getType() != ResultSet.TYPE_FORWARD_ONLY) {//仅可前滚训结果集TYPE_FORWARD_ONLY
            rs.last();//不仅支持last，first，当前记录等移动
            int recordCount = rs.getRow();
            rs.beforeFirst();
            return recordCount;
        }
        return -1;
    }

    /**
     * 仅获取单个实体类
     *
     * @param metaObject
     * @return
     */
    private Class<? extends IEntity> getEntityClass(MetaObject metaObject) {
        Class<? extends IEntity> clazz = null;
        MappedStatement mappedStatement = (MappedStatement) metaObject.getValue("mappedStatement");
        //mapper资源路径
        String resource = mappedStatement.getResource();
        // Annotation-based statements carry a resource such as "org/a/UserMapper.java (best
        // guess)", which becomes "org.a.UserMapper"; a resource without ".java" yields null.
        int index = resource.indexOf(".java");
        if (index != -1) {
            String className = resource.substring(0, index).replaceAll("/", ".");
            try {
                Class<?> mapperClazz = Class.forName(className);
                if (IBaseQueryMapper.class.isAssignableFrom(mapperClazz)) {
                    clazz = (Class<? extends IEntity>) GenericTool.getSuperClassGenricType(mapperClazz);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return clazz;
    }

    /**
     * 将返回结果映射为List<IEntity>类型
     *
     * @param obj
     * @param type
     * @param rs
     * @throws Throwable
     */
    @SuppressWarnings("unchecked")
    private void createEntityResult(Object obj, Class<?> type, ResultSet rs, ResultSetMetaData rsm,
                               Map<String, String> columnAndProps, EntityMappingInfo entityMappingInfo) throws Throwable {
        List<IEntity> objList = (List<IEntity>) obj;
        // The result type must offer a no-argument constructor, since it is invoked with an empty
        // argument array.
        IEntity entity = (IEntity) ConstructorTool.invokeConstructor(type, new Object[0]);
        fillEntity(entity, type, rs, rsm, columnAndProps, entityMappingInfo);
        objList.add(entity);
    }

    /**
     * 将返回结果映射为IEntity类型
     *
     * @param obj 当前映射对象
     * @param rs  返回结果集
     * @throws Throwable
     */
    private void fillEntity(Object obj, Class<?> type, ResultSet rs, ResultSetMetaData rsm, Map<String, String> columnAndProps, EntityMappingInfo entityMappingInfo) throws Throwable {
        // JDBC column indexes start at 1, and labels rather than names are used, so SQL aliases
        // match the mapping; a failing setter is logged and the remaining columns are still
        // filled.
        int col = rsm.getColumnCount();
        for (int index = 1; index <= col; index++) {
            String colName = rsm.getColumnLabel(index);
            String propName = columnAndProps.get(colName);
            if (propName == null) {
                // The "__clean__" column is skipped silently; for an AbstractEntity, other
                // unmapped columns are logged only when its isNoColunmnPropsLog flag is set.
                if (!"__clean__".equals(colName)) {
                    if (obj instanceof AbstractEntity) {
                        if (((AbstractEntity) obj).isNoColunmnPropsLog()) {
                            LOG.debug("实体类{0}缺少字段{1}对应的属性！", type, colName);
                        }
                    } else {
                        LOG.debug("实体类{0}缺少字段{1}对应的属性！", type, colName);
                    }
                }
            } else {
                try {
                    Object value = getRsValue(type, rs, colName, entityMappingInfo);
                    MethodTool.invokeSetter(obj, propName, value);
                } catch (Exception ex) {
                    LOG.error(ex, "设置Entity属性错误");
                }
            }
        }
    }

    /**
     * 将返回结果映射为Map<String,Object>类型
     *
     * @param obj
     * @param type
     * @param rs
     * @throws Throwable
     */
    @SuppressWarnings("unchecked")
    private void createMapResult(Object obj, Class<?> type, ResultSet rs, ResultSetMetaData rsm, Map<String, String> columnAndProps, EntityMappingInfo entityMappingInfo) throws Throwable {
        int col = rsm.getColumnCount();
        List<Map<String, Object>> objList = (List<Map<String, Object>>) obj;
        // Capacity col with load factor 1 holds all col entries without a rehash.
        Map<String, Object> valueMap = new HashMap<String, Object>(col, 1);
        for (int i = 0; i < col; i++) {
            String colName = rsm.getColumnLabel(i + 1);
            String propName = columnAndProps.get(colName);
            Object value = getRsValue(type, rs, colName, entityMappingInfo);
            // Unmapped columns are stored under their column label.
            valueMap.put(propName == null ? colName : propName, value);
        }
        objList.add(valueMap);
    }

    /**
     * 获取返回结果集上各字段对应的值
     *
     * @param type
     * @param rs
     * @param colName
     * @return
     * @throws SQLException
     */
    private Object getRsValue(Class<?> type, ResultSet rs, String colName, EntityMappingInfo entityMappingInfo) throws SQLException {
        // The property is looked up in the entity's column map, which is separate from the
        // inverted columnAndProps map, and it drives the type-handler and decryption lookups
        // below.
        String propName = entityMappingInfo.getColumnMap().get(colName);
        Object value = rs.getObject(colName);
        // Only BigDecimal and java.sql.Array values are converted; all other JDBC objects pass
        // through as getObject returned them.
        if (value instanceof BigDecimal) {
            // Read again through the property's type handler, so that the property gets its own
            // type; without one, converted to Double through its string form, so 12.50 becomes 12.5.
            TypeHandler typeHandler = entityMappingInfo.getTypeHandler(propName);
            value = typeHandler == null ? Double.valueOf(value + "") : typeHandler.getResult(rs, colName);
        } else if (value instanceof Array) {//数组类型处理
            TypeHandler typeHandler = entityMappingInfo.getTypeHandler(propName);
            // With no handler, the raw java.sql.Array is kept as the value after the error is
            // logged.
            if (typeHandler == null) {
                LOG.error("实体类{0}缺少字段{1}对应的类型转换器！", type, colName);
            } else {
                value = typeHandler.getResult(rs, colName);
            }
        }
        Map<String, String> cryptProps = entityMappingInfo.getCryptProps();//处理敏感字段解密
        // Decryption runs after any conversion and only for a non-blank value, using the key
        // mapped to that property; null and blank values come back unchanged.
        if (cryptProps != null && cryptProps.containsKey(propName)) {
            if (value != null && StringTool.isNotBlank(value.toString())) {
                value = CryptoTool.aesDecrypt(value.toString(), cryptProps.get(propName));
            }
        }
        return value;
    }

    /**
     * 对单字段数据的映射封装,能不用就不用
     *
     * @param obj
     * @param type
     * @param rs
     * @param columnAndProps
     * @throws Throwable
     */
    private void createSingleColumnResult(Object obj, Class<?> type, ResultSet rs, ResultSetMetaData rsm, Map<String, String> columnAndProps, EntityMappingInfo entityMappingInfo) throws Throwable {
        // Unlike getRsValue, no BigDecimal or array conversion happens here; the raw getObject
        // value is only decrypted when needed.
        Map<String, String> cryptProps = entityMappingInfo.getCryptProps();//处理敏感字段解密
        List<Object> valueList = (List<Object>) obj;
        // Only column 1 is read. As in getRsValue, the crypt lookup uses the property name.
        String propName = columnAndProps.get(rsm.getColumnLabel(1));
        Object value = rs.getObject(1);
        if (cryptProps != null && cryptProps.containsKey(propName)) {
            if (value != null && StringTool.isNotBlank(value.toString())) {
                value = CryptoTool.aesDecrypt(value.toString(), cryptProps.get(propName));
            }
        }
        valueList.add(value);
    }

    @Override
    public Object plugin(Object o) {
        // Plugin.wrap proxies only targets matching the @Intercepts signature, a ResultSetHandler,
        // and returns all other objects unchanged.
        return Plugin.wrap(o, this);
    }

    @Override
    public void setProperties(Properties properties) {

    }
}
