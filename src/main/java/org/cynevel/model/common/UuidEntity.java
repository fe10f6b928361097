package org.cynevel.model.common;

import java.util.UUID;

import org.cynevel.commons.bean.AbstractEntity;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.lang.string.StringTool;

/**
 * 主键为32位UUID的实体.
 */
public abstract class UuidEntity extends AbstractEntity<String> {

    /**
     * Gives an entity of this kind with a blank id a new 32-character UUID; others are left as
     * they are.
     */
    public static void setUuid(IEntity entity) {
        if (entity instanceof UuidEntity && StringTool.isBlank(((UuidEntity) entity).getId())) {
            ((UuidEntity) entity).setId(UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
