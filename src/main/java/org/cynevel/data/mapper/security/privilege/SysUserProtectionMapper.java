/*
 * Gives SysUserProtection, keyed by Integer, only the inherited generic IBaseMapper operations.
 */
package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUserProtection;

public interface SysUserProtectionMapper extends IBaseMapper<SysUserProtection, Integer> {
}
