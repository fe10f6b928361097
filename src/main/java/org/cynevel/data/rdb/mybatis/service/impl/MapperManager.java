/*
 * Prepares MyBatis mappers after configuration. For each registered mapper that extends
 * IBaseQueryMapper, it first has ReturnMapModifier set the entity type on the result maps. Then it
 * has EntityMappingHolder read the entity mappings. Its three collaborators are injected through
 * setters and must be set before manage runs.
 */
package org.cynevel.data.rdb.mybatis.service.impl;

import org.mybatis.spring.SqlSessionTemplate;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.service.IMapperManager;
import org.cynevel.data.rdb.mybatis.service.IReturnMapModifier;

/**
 * Mapper管理器: fixes the result maps of every mapper, then reads the entity mappings. Runs once
 * the session factory is built and again after each reload.
 */
public class MapperManager implements IMapperManager {

    private SqlSessionTemplate sqlSessionTemplate;

    private IReturnMapModifier returnMapModifier;

    private EntityMappingHolder entityMappingHolder;

    @Override
    @SuppressWarnings("unchecked")
    public void manage() {
        // Covers every mapper interface registered with the configuration behind the session
        // template.
        for (Class<?> mapperClass : sqlSessionTemplate.getConfiguration().getMapperRegistry().getMappers()) {
            // The two base interfaces have no concrete entity type, so only their subinterfaces
            // are changed.
            if (mapperClass != IBaseMapper.class && mapperClass != IBaseQueryMapper.class
                    && IBaseQueryMapper.class.isAssignableFrom(mapperClass)) {
                // The isAssignableFrom test above is what makes this unchecked cast hold.
                returnMapModifier.modify((Class<? extends IBaseQueryMapper>) mapperClass);
            }
        }
        // Runs only after the result maps of all mappers have been changed.
        entityMappingHolder.retriveMappingInfo();
    }

    public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }

    public void setReturnMapModifier(IReturnMapModifier returnMapModifier) {
        this.returnMapModifier = returnMapModifier;
    }

    public void setEntityMappingHolder(EntityMappingHolder entityMappingHolder) {
        this.entityMappingHolder = entityMappingHolder;
    }
}
