/*
 * MyBatis mapper for NoticeSend records keyed by Integer; increateSuccessCount and
 * increateFailCount each take an Integer pair to update a count.
 */
package org.cynevel.data.mapper.msg.notice;

import org.cynevel.commons.bean.Pair;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.msg.notice.po.NoticeSend;

public interface NoticeSendMapper extends IBaseMapper<NoticeSend,Integer> {
    void increateSuccessCount(Pair<Integer,Integer> pair);

    void increateFailCount(Pair<Integer,Integer> pair);
}
