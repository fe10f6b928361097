/*
 * Entity with a string key, since it extends UuidEntity, so UuidEntity.setUuid fills a blank id
 * with a 32-character UUID.
 */
package org.cynevel.model.mq.po;

import java.util.Date;

import org.cynevel.model.common.UuidEntity;

/**
 * <code>MqExceptionMsg</code>
 * 消息队列异常消息, 表mq_exception_msg.
 */
public class MqExceptionMsg extends UuidEntity {

    private String content;

    private Date createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
