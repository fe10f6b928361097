/*
 * Reflection helpers for bean-style access: they find public getters, turn getter names into
 * property names, look up public methods, and call setters by property name. Lookup and call
 * failures become SystemException, except in getAccessibleMethod, which returns null.
 */
package org.cynevel.commons.lang.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.string.StringTool;

/**
 * 方法反射工具类.
 */
public class MethodTool {

    private MethodTool() {
    }

    /**
     * The public getters ("get" or "is", no parameter, a return value), getClass included.
     */
    public static List<Method> getReadMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            // An upper-case letter must follow the prefix, so "getName" and "isActive" match but
            // "issue" and a bare "get" do not; the return type of an "is" method is not checked.
            if (method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && method.getName().matches("^(get|is)[A-Z].*")) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * "getUserName" gives "userName".
     */
    public static String getReadProperty(Method method) {
        // Only the first leading prefix is removed, so "isActive" gives "active".
        return StringTool.uncapitalize(method.getName().replaceFirst("^is|^get", ""));
    }

    /**
     * The public method of that name and parameter types, or null.
     */
    public static Method getAccessibleMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Calls the one-parameter setter of the property.
     */
    public static void invokeSetter(Object obj, String property, Object value) {
        String name = "set" + StringTool.capitalize(property);
        // getMethods covers inherited public methods, and the first one named setX with one
        // parameter is called, whatever its parameter type.
        for (Method method : obj.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                try {
                    method.invoke(obj, value);
                    return;
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the setter arrives as InvocationTargetException
                    // and is reported here as well.
                    throw new SystemException("调用{0}.{1}失败", obj.getClass().getName(), name);
                }
            }
        }
        throw new SystemException("{0}没有方法{1}", obj.getClass().getName(), name);
    }
}
