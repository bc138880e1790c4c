/*
 * Static reflection helpers for the plugin loader. invokeStatic and invokeMethod pick the first
 * declared method with the given name and argument count and throw when none exists. newInstance
 * and invokeStaticWithTypes match exact parameter types, log any failure and return null. Lookups
 * see only members declared on the class itself, not inherited ones.
 */
package com.hpplay.plugin;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {


    private static short[] encoded = {8589, 8623, 8612, 8629, 8620, 8613, 8588, 8623, 8609, 8612, 8597, 8628, 8617, 8620, 8627, 7040, 7074, 7081, 7096, 7073, 7080, 7041, 7074, 7084, 7081, 7064, 7097, 7076, 7073, 7102, 9595, 9561, 9554, 9539, 9562, 9555, 9594, 9561, 9559, 9554, 9571, 9538, 9567, 9562, 9541, 614, 580, 591, 606, 583, 590, 615, 580, 586, 591, 638, 607, 578, 583, 600, 3848, 3882, 3873, 3888, 3881, 3872, 3849, 3882, 3876, 3873, 3856, 3889, 3884, 3881, 3894};
    /**
     * The log tag is built from the last 15-element slice of encoded.
     */
    public static String logTag = decrypt(60, 75, 3909);

    /**
     * 调用拥有指定参数方法
     */
    public static Object invokeStatic(String className,
                                      String methodName, Object... args) throws ClassNotFoundException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Class<?> clazz = Class.forName(className);
        Method targetMethod = null;
        // Only the argument count is checked, not the types, so among overloads with the same
        // count the first one in getDeclaredMethods order is used, and that order is unspecified.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)
                    && method.getParameterTypes().length == args.length) {
                targetMethod = method;
                // setAccessible lets private methods be called as well.
                targetMethod.setAccessible(true);
                break;
            }
        }
        if (targetMethod == null) {
            throw new NoSuchMethodException(className + "." + methodName);
        }
        // For a static method the receiver argument is ignored, so passing the Class object works.
        return targetMethod.invoke(clazz, args);
    }

    /**
     * 调用拥有指定参数方法
     */
    public static Object invokeMethod(Object target, String methodName,
                                      Object... args) throws IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        Class<?> clazz = target.getClass();
        Method targetMethod = null;
        for (Method method : clazz.getDeclaredMethods()) {
            // Logs the name of each declared method it checks, up to the match.
            Log.i(decrypt(15, 30, 7117), method.getName());
            if (method.getName().equals(methodName)
                    && method.getParameterTypes().length == args.length) {
                targetMethod = method;
                targetMethod.setAccessible(true);
                break;
            }
        }
        if (targetMethod == null) {
            throw new NoSuchMethodException(clazz.getName() + "." + methodName);
        }
        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
        return targetMethod.invoke(target, args);
    }

    /**
     * Reads a declared field, private ones included, by exact name from the target's own class; a
     * field declared only in a superclass is not found and causes NoSuchFieldException.
     */
    public static Object getField(Object target, String fieldName)
            throws IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = target.getClass();
        Field targetField = null;
        for (Field field : clazz.getDeclaredFields()) {
            Log.i(decrypt(0, 15, 8640), field.getName());
            if (field.getName().equals(fieldName)) {
                targetField = field;
                targetField.setAccessible(true);
                break;
            }
        }
        if (targetField == null) {
            throw new NoSuchFieldException(clazz.getName() + "." + fieldName);
        }
        return targetField.get(target);
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes,
                                      Object[] parameters) {
        try {
            Class<?> clazz = Class.forName(className);

            // getConstructor finds only public constructors, and a null parameterTypes array
            // selects the no-argument one; any exception, including one thrown by the constructor
            // itself, is logged and turns into null.
            return clazz.getConstructor(parameterTypes).newInstance(parameters);
        } catch (Exception ex) {
            Log.w(decrypt(45, 60, 555), ex);
        }
        return null;
    }

    public static Object invokeStaticWithTypes(String className, String methodName,
                                               Class<?>[] parameterTypes, Object[] parameters) {
        try {
            Class<?> clazz = Class.forName(className);
            // getDeclaredMethod needs the exact parameter types, and null means none. A failure
            // returns null, just like a static method that returns null, so callers cannot tell
            // the two apart.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            return method.invoke(clazz, parameters);
        } catch (Exception ex) {
            Log.w(decrypt(30, 45, 9526), ex);
        }
        return null;
    }

    /**
     * Each character is the array element XORed with key, over the half-open range from start to
     * end.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[i + start] ^ key);
        }
        return new String(chars);
    }
}
