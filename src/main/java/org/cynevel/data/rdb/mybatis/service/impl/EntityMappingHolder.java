/*
 * Builds and serves the links between entity classes, their database tables and their MyBatis
 * mappers, read from the result maps and mapper registry of a SqlSessionTemplate's Configuration.
 * setSqlSessionTemplate must be called first, then retriveMappingInfo, which fills two maps keyed
 * by entity class name: one holding EntityMappingInfo (table name, property and column maps, type
 * handlers, crypt fields), one holding the mapper interface name. The lookup methods read those
 * maps; for an entity not found there, most fall back to names derived from class or property
 * names with StringTool.
 */
package org.cynevel.data.rdb.mybatis.service.impl;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.ResultMapping;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.spring.SqlSessionTemplate;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.lang.reflect.MethodTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.security.anno.CryptEntity;
import org.cynevel.commons.support.Nonpersistent;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.model.vo.EntityMappingInfo;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;

/**
 * POJO与表之间的映射关系维护接口
 *
 */
public class EntityMappingHolder implements IEntityMappingHolder {
    private static final Log LOG = LogFactory.getLog(EntityMappingHolder.class);

    /**
     * Supplies the Configuration read by retriveMappingInfo and the mapper instances returned by
     * getMapper; must be set before either runs.
     */
    private SqlSessionTemplate sqlSessionTemplate;
    /**
     * 维护表属性名和数据库列名的关系
     * Key为对象的全名
     */
    private Map<String, EntityMappingInfo> map = new HashMap<>();

    /**
     * PO与其Mapper接口类的映射
     */
    private Map<String, String> mapperClassMap = new HashMap<>();
    /**
     * resultMap标签中id的前缀
     */
    private static final String TABLE_NAME_PREFIX = "TABLE:";

    /**
     * Runs two passes. First, each result map whose type is a proper subtype of IEntity and whose
     * id contains TABLE: becomes an EntityMappingInfo. Then each mapper interface extending
     * IBaseQueryMapper is recorded against its entity class. Running it again overwrites entries
     * with the same class names but removes none.
     */
    public void retriveMappingInfo() {
        Configuration cfg = sqlSessionTemplate.getConfiguration();
        Collection resultMaps = cfg.getResultMaps();
        for (Object obj : resultMaps) {
            if (obj instanceof ResultMap) {
                ResultMap resultMap = (ResultMap) obj;
                Class<?> type = resultMap.getType();
                /* 排除IEntity本身 */
                if ((type != null) && (type != IEntity.class)
                        && IEntity.class.isAssignableFrom(type)
                        && resultMap.getId().contains(TABLE_NAME_PREFIX)) {
                    @SuppressWarnings("unchecked")
                    Class<? extends IEntity> clazz = (Class<? extends IEntity>) type;
                    createEntityMappingInfo(clazz, resultMap);
                }
            }
        }

        /* 获取所有Mapper, 并建立PO到Mapper的映射 */
        Collection<Class<?>> mapperClasses = cfg.getMapperRegistry().getMappers();
        for (Class<?> mapperClass : mapperClasses) {
            // The base interfaces are skipped, so only concrete mapper interfaces are recorded.
            if (mapperClass == IBaseMapper.class
                    || mapperClass == IBaseQueryMapper.class) {
                continue;
            }
            if (IBaseQueryMapper.class.isAssignableFrom(mapperClass)) {
                Class<?> poClass = GenericTool.getSuperClassGenricType(mapperClass);
                // A mapper whose entity type resolves only to Object makes retriveMappingInfo
                // abort with a SystemException.
                if (poClass.equals(Object.class)) {
                    throw new SystemException("实现BaseMapper接口的类必须指定泛型参数！");
                }
                // If two mappers resolve to the same entity, the later one in iteration order
                // wins.
                mapperClassMap.put(poClass.getName(), mapperClass.getName());
            }
        }
    }

    private EntityMappingInfo createEntityMappingInfo(Class<? extends IEntity> clazz, ResultMap resultMap) {
        EntityMappingInfo entityMappingInfo = new EntityMappingInfo();
        entityMappingInfo.setEntityClass(clazz);
        String id = resultMap.getId();
        String tableName;
        if (id.contains(TABLE_NAME_PREFIX)) {
            // Removes every word-then-dot segment, then the prefix: for an id of
            // com.example.UserMapper.TABLE:user_info, the first replace leaves TABLE:user_info and
            // the second leaves user_info.
            tableName = id.replaceAll("\\w+\\.", "").replaceFirst(TABLE_NAME_PREFIX, "");
        } else {
            // Uses the same convention as the getTableName fallback.
            tableName = StringTool.humpToUnderscore(clazz.getSimpleName()).toLowerCase();
        }
        entityMappingInfo.setTableName(tableName);

        List<ResultMapping> resultMappings = resultMap.getResultMappings();

        // Each map is sized to the mapping count with load factor 1, so filling it needs no
        // rehash.
        Map<String, String> propertyMap = new HashMap<>(resultMappings.size(), 1);
        //FIXME 目前只支持唯一性映射
        Map<String, String> columnMap = new HashMap<>(resultMappings.size(), 1);
        Map<String, TypeHandler<?>> typeHandlerMap = new HashMap<>(resultMappings.size(), 1);
        for (ResultMapping resultMapping : resultMappings) {
            String property = resultMapping.getProperty();
            String column = resultMapping.getColumn();
            // A nested mapping without a column maps no column of the table.
            if (column == null) {
                continue;
            }
            // propertyMap stores the column lowercased, while columnMap keys on the column as
            // written. So getColumnName returns lowercase names, and getPropertyName must be given
            // the result map's spelling. A repeated property or column overwrites the earlier
            // entry.
            propertyMap.put(property, column.toLowerCase());
            columnMap.put(column, property);
            typeHandlerMap.put(property, resultMapping.getTypeHandler());
        }

        entityMappingInfo.setPropertyMap(propertyMap);
        entityMappingInfo.setColumnMap(columnMap);
        entityMappingInfo.setCryptProps(fromAnnotation(clazz));
        entityMappingInfo.setTypeHandlerMap(typeHandlerMap);
        // Registered first, so that buildAllColumns reads the columns of this result map. Keyed by
        // class name, so a later result map for the same entity replaces an earlier one.
        map.put(clazz.getName(), entityMappingInfo);
        Map<String, String> allColumnMap = buildAllColumns(clazz);
        entityMappingInfo.setAllColumnMap(allColumnMap);
        return entityMappingInfo;
    }

    private Map<String, String> buildAllColumns(Class<? extends IEntity> clazz) {
        // Covers every read method MethodTool returns, so properties absent from the result map
        // still get a conventional column name.
        List<Method> methods = MethodTool.getReadMethods(clazz);
        Map<String, String> map = new HashMap<>(methods.size(), 1);
        for (Method method : methods) {
            boolean trans = method.isAnnotationPresent(Nonpersistent.class);
            String methodName = method.getName();
            if (!trans && !methodName.equals("getClass")) {
                // A leading is or get is dropped and the rest uncapitalized: getUserName gives
                // userName, isActive gives active.
                String property = StringTool.uncapitalize(
                        methodName.replaceFirst("^is|^get", ""));
                String column = getColumnName(clazz, property);
                map.put(property, column);
            }
        }
        return map;
    }

    private Map<String, String> fromAnnotation(Class<? extends IEntity> clazz) {
        CryptEntity cryptEntity = clazz.getAnnotation(CryptEntity.class);
        // Stays null without the annotation; with it, each listed field maps to the annotation's
        // single password.
        Map<String, String> cryptProps = null;
        if (cryptEntity != null) {
            String[] cryptFields = cryptEntity.fields();
            cryptProps = new HashMap<>(cryptFields.length, 1);
            for (String cryptField : cryptFields) {
                cryptProps.put(cryptField, cryptEntity.password());
            }
        }
        return cryptProps;
    }

    @Override
    public EntityMappingInfo getEntityMappingInfo(Class<? extends IEntity> clazz) {
        return map.get(clazz.getName());
    }

    @Override
    public String getTableName(Class<? extends IEntity> clazz) {
        EntityMappingInfo entityMappingInfo = map.get(clazz.getName());
        if (entityMappingInfo == null) {
            return StringTool.humpToUnderscore(clazz.getSimpleName()).toLowerCase();
        }
        return entityMappingInfo.getTableName();
    }

    @Override
    public String getKeyColumnName(Class<? extends IEntity> clazz) {
        return getColumnName(clazz, "id");
    }

    @Override
    public String getColumnName(Class<? extends IEntity> clazz, String propertyName) {
        EntityMappingInfo entityMappingInfo = map.get(clazz.getName());
        if (entityMappingInfo != null) {
            String columnName = entityMappingInfo.getPropertyMap().get(propertyName);
            if (StringTool.isNotBlank(columnName)) {
                return columnName;
            }
        }
        return StringTool.humpToUnderscore(propertyName).toLowerCase();
    }

    @Override
    public String getPropertyName(Class<? extends IEntity> clazz, String columnName) {
        EntityMappingInfo entityMappingInfo = map.get(clazz.getName());
        if (entityMappingInfo != null) {
            String propertyName = entityMappingInfo.getColumnMap().get(columnName);
            if (StringTool.isNotBlank(propertyName)) {
                return propertyName;
            }
        }
        return StringTool.underscoreToHump(columnName);
    }

    @Override
    public Map<String, String> getAllColumns(Class<? extends IEntity> clazz) {
        // Returns the result-map property-to-column map, not the getter-based map from
        // buildAllColumns; an unknown class gets a new empty map.
        EntityMappingInfo entityMappingInfo = getEntityMappingInfo(clazz);
        if (entityMappingInfo == null) {
            return new HashMap<>(0, 1);
        }
        return entityMappingInfo.getPropertyMap();
    }

    @Override
    public Set<String> getAllColumnsInMapper(Class<? extends IEntity> clazz) {
        EntityMappingInfo entityMappingInfo = map.get(clazz.getName());
        if (entityMappingInfo != null) {
            // Keys are columns as spelled in the result map, without mappings that have no column.
            return entityMappingInfo.getColumnMap().keySet();
        }
        return new HashSet<>(0);
    }

    @Override
    public IBaseQueryMapper getMapper(Class<? extends IEntity> clazz) {
        // The mapper instance is fetched from the template by class name on each call. Returns
        // null when no mapper was recorded, or when the class cannot be loaded, which is logged.
        String mapperClass = mapperClassMap.get(clazz.getName());
        if (mapperClass == null) {
            return null;
        }
        try {
            return (IBaseQueryMapper) sqlSessionTemplate.getMapper(Class.forName(mapperClass));
        } catch (ClassNotFoundException e) {
            LOG.error(e);
            return null;
        }
    }

    @Override
    public Map<Class<IEntity>, IBaseQueryMapper> getAllMappers() {
        // Holds one entry per recorded entity; an entity class that cannot be loaded is logged and
        // left out, and a mapper getMapper cannot load appears as a null value.
        Map<Class<IEntity>, IBaseQueryMapper> map = new HashMap<>(mapperClassMap.size(), 1);
        for (String entityClassStr : mapperClassMap.keySet()) {
            try {
                @SuppressWarnings("unchecked")
                Class<IEntity> entityClass = (Class<IEntity>) Class.forName(entityClassStr);
                map.put(entityClass, getMapper(entityClass));
            } catch (ClassNotFoundException e) {
                LOG.error(e);
            }
        }
        return map;
    }

    @Override
    public Map<String, String> getCryptProps(Class<? extends IEntity> clazz) {
        // Returns an empty map for an unknown class, but null for a known class without
        // CryptEntity, as fromAnnotation stored it.
        EntityMappingInfo entityMappingInfo = map.get(clazz.getName());
        if (entityMappingInfo != null) {
            return entityMappingInfo.getCryptProps();
        }
        return new HashMap<>(0, 1);
    }

    public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }
}
