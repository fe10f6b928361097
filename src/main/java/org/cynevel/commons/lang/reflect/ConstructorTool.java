/*
 * Creates instances reflectively, choosing the constructor by argument count alone, and turns
 * failures into SystemException.
 */
package org.cynevel.commons.lang.reflect;

import java.lang.reflect.Constructor;

import org.cynevel.commons.exception.SystemException;

/**
 * 构造器反射工具类.
 */
public class ConstructorTool {

    private ConstructorTool() {
    }

    /**
     * A new instance through the public constructor that takes as many arguments as given.
     */
    public static Object invokeConstructor(Class<?> clazz, Object[] args) {
        try {
            for (Constructor<?> constructor : clazz.getConstructors()) {
                // The first public constructor whose parameter count matches is used, and its
                // parameter types are not compared with the arguments.
                if (constructor.getParameterCount() == args.length) {
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any checked reflection failure, including an exception thrown inside the
            // constructor, ends here.
            throw new SystemException("创建{0}失败", clazz.getName());
        }
        throw new SystemException("{0}没有{1}个参数的构造器", clazz.getName(), args.length);
    }
}
