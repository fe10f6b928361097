package org.cynevel.data.mapper.security.privilege;

import java.util.List;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.model.security.privilege.po.VSysUserResource;

/**
 * <code>VSysUserResourceMapper</code>
 * 用户资源表数据库访问组件。
 *
 */
public interface VSysUserResourceMapper extends IBaseQueryMapper<VSysUserResource, Integer> {

    /**
     * 根据子系统编码查询用户资源
     *
     *
     */
    List<VSysUserResource> getResourceBySubSysCode(Map<String, Object> sqlMap);
}
