package org.cynevel.data.rdb.mybatis.service;

/**
 * Mapper管理器, 用于处理Mapper接口和动态SQL
 *
 */
public interface IMapperManager {

    /**
     * 管理Mapper中的sql
     *
     */
    void manage();

}
