package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysRole;

/**
 * <code>SysRoleMapper</code>
 * 角色表数据库访问组件。
 *
 */
public interface SysRoleMapper extends IBaseMapper<SysRole, Integer> {

}
