/*
 * MyBatis mapper for NoticeEmailInterface records keyed by Integer, adding nothing to IBaseMapper.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeEmailInterface;

public interface NoticeEmailInterfaceMapper extends IBaseMapper<NoticeEmailInterface,Integer> {

}
