package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.model.security.privilege.po.VSysUserRole;

/**
 * <code>VSysUserRoleMapper</code>
 * 用户角色表数据库访问组件。
 *
 */
public interface VSysUserRoleMapper extends IBaseQueryMapper<VSysUserRole, Integer> {
}
