/*
 * Adds SysUser statements to the inherited generic IBaseMapper operations: findOwner by department
 * id, plus updates that increment or reset the login-error count and record logout.
 */
package org.cynevel.data.mapper.security.privilege;

import java.util.List;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUser;

/**
 * <code>SysUserMapper</code>
 * 用户表数据库访问组件。
 *
 */
public interface SysUserMapper extends IBaseMapper<SysUser, Integer> {

    List<SysUser> findOwner(Integer deptId);

    int incLoginErrorTimes(Integer id);

    int resetLoginErrorTimes(Integer id);

    int updateByLogout(Integer id);

}
