package org.cynevel.commons.bean;

import org.cynevel.commons.support.Nonpersistent;

/**
 * 实体基类, 持有主键.
 */
public abstract class AbstractEntity<PK> implements IEntity<PK> {

    private PK id;

    /**
     * Whether a result column without a property is logged; false unless set.
     */
    private boolean noColunmnPropsLog;

    @Override
    public PK getId() {
        return id;
    }

    public void setId(PK id) {
        this.id = id;
    }

    @Nonpersistent
    public boolean isNoColunmnPropsLog() {
        return noColunmnPropsLog;
    }

    public void setNoColunmnPropsLog(boolean noColunmnPropsLog) {
        this.noColunmnPropsLog = noColunmnPropsLog;
    }
}
