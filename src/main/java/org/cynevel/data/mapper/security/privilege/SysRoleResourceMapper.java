package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysRoleResource;

/**
 * <code>SysRoleResourceMapper</code>
 * 角色资源表数据库访问组件。
 *
 */
public interface SysRoleResourceMapper extends IBaseMapper<SysRoleResource, Integer> {

}
