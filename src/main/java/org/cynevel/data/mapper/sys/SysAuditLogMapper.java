package org.cynevel.data.mapper.sys;

import java.util.List;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.so.SysAuditLogSo;

/**
 * <code>SysAuditLogMapper</code>
 * 审计表数据库访问组件。
 *
 */
public interface SysAuditLogMapper extends IBaseMapper<SysAuditLog, String> {

    /**
     * 查询审计日志，并只返回[audit user name]、[audit user id]、[count]、[session id]列
     *
     *
     */
    List<SysAuditLog> queryWithOtherUserCount(SysAuditLogSo sysAuditLogSo);

    /**
     * 查询某个资源在某个时间内的被操作者ID列表
     *
     *
     */
    List<Integer> queryOperatorId(SysAuditLogSo sysAuditLogSo);
}
