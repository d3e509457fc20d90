package com.yy.base.taskexecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods that are not accessible, looking through the superclasses.
 * Failures give null instead of an exception.
 */
public class ReflectionHelper {

    public static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Object getFieldValue(Object target, String name) {
        if (target == null) {
            return null;
        }
        try {
            Field field = findField(target.getClass(), name);
            return field == null ? null : field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Calls [methodName] on [target]; a Class target means a static method of that class.
     */
    public static Object invokeObjectMethod(Object target, String methodName, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        Class<?> start = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target instanceof Class ? null : target, args);
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
