/*
 * Department bean holding only a name; SysUser refers to a department through its deptId.
 */
package org.cynevel.model.security.privilege.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysDept</code>
 * 部门, 表sys_dept.
 */
public class SysDept extends AbstractEntity<Integer> {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
