package org.cynevel.commons.bean;

import org.springframework.beans.BeanUtils;

/**
 * Bean工具类.
 */
public class BeanTool {

    private BeanTool() {
    }

    /**
     * Copies each readable property of source to the writable property of the same name and type
     * in target.
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
