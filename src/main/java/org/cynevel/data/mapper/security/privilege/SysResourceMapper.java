package org.cynevel.data.mapper.security.privilege;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysResource;

/**
 * <code>SysResourceMapper</code>
 * 资源表数据库访问组件。
 *
 */
public interface SysResourceMapper extends IBaseMapper<SysResource, Integer> {
    
}
