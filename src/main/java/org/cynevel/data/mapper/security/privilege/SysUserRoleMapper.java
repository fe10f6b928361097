package org.cynevel.data.mapper.security.privilege;

import java.util.List;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUserRole;

/**
 * <code>SysUserRoleMapper</code>
 * 用户角色表数据库访问组件。
 *
 */
public interface SysUserRoleMapper extends IBaseMapper<SysUserRole, Integer> {

    /**
     * 通过资源URL和站点ID查询拥有此资源权限的用户的ID
     *
     * @param   map  资源URL和站点ID
     */
    List<Integer> findUserIdByUrlAndSiteId(Map map);

    /**
     * 通过资源URL查询拥有此资源权限的用户的ID
     *
     * @param   resourceUrl  资源URL
     */
    List<Integer> findUserIdByUrl(String resourceUrl);

}
