/*
 * Reflection helpers that read, write and invoke members by name on objects and classes, including
 * members that are not public, by calling setAccessible before access. None of them throw for a
 * missing member or a failed call: each catches the error and returns null, -1, 0 or nothing
 * instead. Most pass the error to MLog.processSilentException; getIntFileValueFromClass does not
 * log, and neither does setSuperClassReflectFieldValue when no ancestor declares the field.
 * Lookups differ in scope: getDeclaredField and getDeclaredMethod see only members declared on
 * that exact class, while getField and getMethod see public members, inherited ones included.
 */
package com.yy.base.utils;

import com.yy.base.logger.MLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {
    public static final int INVALID_VALUE = -1;

    /**
     * Builds an instance through a declared constructor whose parameter types match types exactly,
     * private ones included. A missing class, a wrong signature or an exception thrown by the
     * constructor all yield null.
     */
    public static Object getObjectByConstructor(String objectPath, Class<?>[] types, Object[] args) {
        Constructor<?> constructor = null;
        try {
            constructor = Class.forName(objectPath).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (NoSuchMethodException e) {
            MLog.processSilentException(e);
            return null;
        } catch (Exception e2) {
            MLog.processSilentException(e2);
            return null;
        }
    }

    /**
     * Writes a String into a field declared directly on the object's runtime class. Inherited
     * fields are not found, and the field must accept a String value. A null obj throws, because
     * getClass runs before the try.
     */
    public static void modifyFileValue(Object obj, String key, String value) {
        Class<?> cls = obj.getClass();
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (NoSuchFieldException e) {
            MLog.processSilentException(e);
        } catch (Exception e2) {
            MLog.processSilentException(e2);
        }
    }

    /**
     * Primitive field values come back boxed by Field.get. Failure returns null, which cannot be
     * told apart from a field that holds null.
     */
    public static Object getFieldValue(Object obj, String key) {
        Class<?> cls = obj.getClass();
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            return field.get(obj);
        } catch (NoSuchFieldException e) {
            MLog.processSilentException(e);
            return null;
        } catch (Exception e2) {
            MLog.processSilentException(e2);
            return null;
        }
    }

    /**
     * The null receiver works only for static fields. An instance field makes Field.get throw,
     * which is caught, so the method returns null.
     */
    public static Object getStaticFieldValue(Class<?> cls, String key) {
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            return field.get(null);
        } catch (NoSuchFieldException e) {
            MLog.processSilentException(e);
            return null;
        } catch (Exception e2) {
            MLog.processSilentException(e2);
            return null;
        }
    }

    /**
     * Returns -1 (INVALID_VALUE) on failure, so a field that really holds -1 looks the same as a
     * lookup failure. getInt widens byte, short and char fields, but long or object fields fail.
     */
    public static int getIntFileValue(Object obj, String key) {
        Class<?> cls = obj.getClass();
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            return field.getInt(obj);
        } catch (NoSuchFieldException e) {
            MLog.processSilentException(e);
            return -1;
        } catch (Exception e2) {
            MLog.processSilentException(e2);
            return -1;
        }
    }

    /**
     * Unlike getIntFileValue, failures are not logged and give 0. getInt ignores the receiver for
     * static fields, so passing the Class object works only when the field is static.
     */
    public static int getIntFileValueFromClass(Class<?> cls, String key) {
        int i = 0;
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            i = field.getInt(cls);
        } catch (Exception e) {
            // failures are ignored, 0 is returned
        }
        return i;
    }

    /**
     * Tries a field of any access declared on the runtime class first. Only when that fails does
     * it fall back to a public field, which may be inherited.
     */
    public static void setReflectField(Object o, String filedName, Object val) {
        Field field = null;
        try {
            field = o.getClass().getDeclaredField(filedName);
        } catch (Exception e) {
            try {
                field = o.getClass().getField(filedName);
            } catch (Exception e2) {
                MLog.processSilentException(e2);
                return;
            }
        }
        try {
            field.setAccessible(true);
            field.set(o, val);
        } catch (Exception e3) {
            MLog.processSilentException(e3);
        }
    }

    /**
     * The walk starts at the superclass, so a field declared on the object's own class is never
     * matched. The nearest ancestor that declares the name wins. When that class is found, the
     * break ends the loop; otherwise getSuperclass eventually returns null past Object.
     */
    public static void setSuperClassReflectFieldValue(Object o, String filedName, Object val) {
        try {
            Field field = null;
            Class<?> supUtilClass = o.getClass().getSuperclass();
            while (supUtilClass != null) {
                try {
                    field = supUtilClass.getDeclaredField(filedName);
                    if (field != null) {
                        break;
                    }
                } catch (Exception e) {
                    supUtilClass = supUtilClass.getSuperclass();
                }
            }
            if (field != null) {
                field.setAccessible(true);
                field.set(o, val);
            }
        } catch (Exception e2) {
            MLog.processSilentException(e2);
        }
    }

    /**
     * The lookup mirrors setSuperClassReflectFieldValue. When no ancestor declares the field it
     * returns null without logging anything.
     */
    public static Object getSuperClassReflectFieldValue(Object o, String filedName) {
        try {
            Class<?> supUtilClass = o.getClass().getSuperclass();
            Field field = null;
            while (supUtilClass != null) {
                try {
                    field = supUtilClass.getDeclaredField(filedName);
                    if (field != null) {
                        break;
                    }
                } catch (Exception e) {
                    supUtilClass = supUtilClass.getSuperclass();
                }
            }
            if (field != null) {
                field.setAccessible(true);
                return field.get(o);
            }
            return null;
        } catch (Exception e2) {
            MLog.processSilentException(e2);
            return null;
        }
    }

    /**
     * Because o.getClass() sits inside the try and Throwable is caught, a null o or even an Error
     * gives null instead of propagating.
     */
    public static Object getReflectFieldValue(Object o, String filedName) {
        try {
            Field field = null;
            try {
                field = o.getClass().getDeclaredField(filedName);
            } catch (Exception e) {
                field = o.getClass().getField(filedName);
            }
            field.setAccessible(true);
            return field.get(o);
        } catch (Throwable e2) {
            MLog.processSilentException(e2);
            return null;
        }
    }

    /**
     * Only no-argument methods are found. A declared method of any access is tried first, then a
     * public, possibly inherited one. A void method also yields null.
     */
    public static Object invokeReflectFunction(Object o, String methodName) {
        Method method = null;
        try {
            method = o.getClass().getDeclaredMethod(methodName, new Class[0]);
        } catch (Exception e) {
            try {
                method = o.getClass().getMethod(methodName, new Class[0]);
            } catch (Exception e2) {
                MLog.processSilentException(e2);
                return null;
            }
        }
        try {
            method.setAccessible(true);
            return method.invoke(o, new Object[0]);
        } catch (Exception e3) {
            MLog.processSilentException(e3);
            return null;
        }
    }

    /**
     * Uses getMethod only, so the method must be public, though it may be inherited. paramsClass
     * must match the declared parameter types exactly. On failure re stays null.
     */
    public static Object invokeObjectMethod(Object obj, String methodName, Class<?>[] paramsClass, Object[] params) {
        Object re = null;
        try {
            re = obj.getClass().getMethod(methodName, paramsClass).invoke(obj, params);
        } catch (Exception e) {
            MLog.processSilentException(e);
        }
        return re;
    }
}
