package org.cynevel.data.mapper.sys;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysSiteVisitor;

/**
 * <code>SysSiteVisitorMapper</code>
 * 站点访问者信息数据库访问组件。
 *
 */
public interface SysSiteVisitorMapper extends IBaseMapper<SysSiteVisitor, Long> {

}
