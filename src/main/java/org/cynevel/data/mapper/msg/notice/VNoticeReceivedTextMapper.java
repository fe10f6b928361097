/*
 * Mapper for VNoticeReceivedText keyed by Integer, extending IBaseQueryMapper rather than
 * IBaseMapper and adding nothing.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;

public interface VNoticeReceivedTextMapper extends IBaseQueryMapper<VNoticeReceivedText,Integer> {

}
