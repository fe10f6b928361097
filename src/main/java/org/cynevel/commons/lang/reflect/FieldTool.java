/*
 * Reads and writes fields by name, whatever their access, by searching the object's class and then
 * its superclasses. The field is made accessible before use, and lookup or access failures become
 * SystemException.
 */
package org.cynevel.commons.lang.reflect;

import java.lang.reflect.Field;

import org.cynevel.commons.exception.SystemException;

/**
 * 字段反射工具类, 不论访问权限读写字段.
 */
public class FieldTool {

    private FieldTool() {
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T forceRead(Object obj, String fieldName) {
        try {
            return (T) getField(obj, fieldName).get(obj);
        } catch (IllegalAccessException e) {
            throw new SystemException("读取字段{0}失败", fieldName);
        }
    }

    public static void forceWrite(Object obj, String fieldName, Object value) {
        try {
            getField(obj, fieldName).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new SystemException("写入字段{0}失败", fieldName);
        }
    }

    /**
     * Looks for the field in the class and then up its superclasses.
     */
    private static Field getField(Object obj, String fieldName) {
        // The search goes up to Object, so a field declared in a subclass hides a field of the
        // same name in a superclass.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                // Without this, private and protected fields would throw IllegalAccessException on
                // get and set.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        throw new SystemException("{0}没有字段{1}", obj.getClass().getName(), fieldName);
    }
}
