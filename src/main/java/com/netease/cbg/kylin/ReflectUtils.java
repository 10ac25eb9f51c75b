/*
 * Wraps Java reflection so that code can read and write a class's own fields and call its own
 * methods by name, with access checks turned off on each lookup. Every public helper first
 * resolves the member through getField or getMethod. A null class or an empty name gives a null
 * member, and the helper then does nothing or returns null. A name that the class itself does not
 * declare throws NoSuchFieldException or NoSuchMethodException. Lookups use getDeclaredField and
 * getDeclaredMethod, so inherited members are not found and the declaring class must be passed.
 * Nothing is cached, so each call repeats the lookup.
 */
package com.netease.cbg.kylin;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Returns null instead of throwing when clazz is null or fieldName is null or empty.
     * setAccessible lets private fields be read and written.
     */
    private static Field getField(Class clazz, String fieldName) throws NoSuchFieldException {
        Field field = null;
        if(clazz != null && !TextUtils.isEmpty(fieldName)){
            field = clazz.getDeclaredField(fieldName);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
        }
        return field;
    }

    public static Object getFieldValue(Class clazz, String fieldName, Object clsObj) throws IllegalAccessException, NoSuchFieldException {
        // The field is looked up twice per read. clsObj may be null for a static field.
        return getField(clazz,fieldName) != null?getField(clazz, fieldName).get(clsObj):null;
    }

    /**
     * Each primitive overload uses the matching Field setter, which allows widening only. For
     * example, setInt works on a long field, but on a short field it throws
     * IllegalArgumentException.
     */
    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,int value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setInt(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,double value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setDouble(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,float value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setFloat(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,boolean value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setBoolean(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,byte value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setByte(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,char value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setChar(clsObj,value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,long value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setLong(clsObj, value);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,short value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.setShort(clsObj, value);
        }
    }

    /**
     * A boxed argument such as an Integer picks this overload under Java overload rules. Field.set
     * unwraps it when the field is primitive.
     */
    public static void setFieldValue(Class clazz, String fieldName, Object clsObj,Object value) throws IllegalAccessException, NoSuchFieldException {
        Field field = getField(clazz, fieldName);
        if(field != null){
            field.set(clsObj,value);
        }
    }

    /**
     * parameterTypes must match the declared signature exactly. Passing no types finds the
     * no-argument method.
     */
    public static Method getMethod(Class clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method m = null;
        if(clazz != null && !TextUtils.isEmpty(methodName)){
            m = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
        }
        return m;
    }

    public static Method getMethod(Class clazz, String methodName) throws NoSuchMethodException {
        Method m = null;
        if(clazz != null && !TextUtils.isEmpty(methodName)){
            m = clazz.getDeclaredMethod(methodName);
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
        }
        return m;
    }

    /**
     * args is passed as-is to invoke, and objClass is null for a static method. An exception
     * thrown inside the called method arrives wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Class clazz, String methodName,Object objClass, Object[]args,Class<?>... parameterTypes) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = getMethod(clazz,methodName,parameterTypes);
        return m == null?null:m.invoke(objClass,args);
    }

    /**
     * Calls the no-argument method only. It returns null both when the lookup gives null and when
     * the method returns null or is void.
     */
    public static Object invokeMethod(Class clazz, String methodName,Object objClass) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = getMethod(clazz,methodName);
        return m == null?null:m.invoke(objClass);
    }
}
