/*
 * Names a field or method of a class by name and kind, and resolves it to a real member through
 * NameMatchUtil. It falls back to the given name when no member matches. toString gives the key
 * that NameMatchUtil builds from class name, name and type.
 */
package com.netease.cbg.kylin.model;

import android.text.TextUtils;

import com.netease.cbg.kylin.util.NameMatchUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NameMatcher {
    /**
     * getRealName handles only these two values. Any other type returns the given name.
     */
    public static final int TYPE_FIELD = 1;
    public static final int TYPE_METHOD = 2;

    public int type;
    public String className;
    public String name;
    public Class<?> cls;

    public NameMatcher(Class<?> clazz,String name, int type) {
        className = clazz.getName();
        cls = clazz;
        this.name = name;
        this.type = type;
    }

    /**
     * className keeps the given string, but the class is loaded from
     * NameMatchUtil.getOriginalClassName of it. It throws ClassNotFoundException if that class
     * cannot be loaded.
     */
    public NameMatcher(String className, String name, int type) throws ClassNotFoundException {
        this.className = className;
        cls = Class.forName(NameMatchUtil.getOriginalClassName(className));
        this.name = name;
        this.type = type;
    }

    /**
     * For example, with TYPE_FIELD and no matched field, or a matched name that is empty, the
     * result is the given name.
     */
    public String getRealName() {
        String realName = null;
        if(type == TYPE_FIELD){
            Field field = NameMatchUtil.matchField(this);
            if(field != null){
                realName = field.getName();
            }
        }else if(type == TYPE_METHOD){
            Method method = NameMatchUtil.matchMethod(this);
            if(method != null){
                realName = method.getName();
            }
        }
        if(TextUtils.isEmpty(realName)){
            realName = name;
        }
        return realName;
    }

    /**
     * Any failure, including a missing field, is printed and gives null, so null does not tell a
     * failure apart from a null value. object may be null for a static field.
     */
    public Object getFieldObject(Object object) {
        Object obj = null;
        try {
            Field field = cls.getDeclaredField(getRealName());
            field.setAccessible(true);
            obj = field.get(object);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return obj;
    }

    /**
     * Unlike getRealName, this does not fall back to the given name; it returns null when nothing
     * matches.
     */
    public Method getMethod() {
        Method method = NameMatchUtil.matchMethod(this);
        if(method != null){
            method.setAccessible(true);
        }
        return method;
    }

    public boolean matcher(MethodInfo methodInfo) {
        // A call whose method was never resolved never matches.
        if(methodInfo.targetMethod == null){
            return false;
        }
        return NameMatchUtil.matchMethod(this,methodInfo.targetMethod);
    }

    @Override
    public String toString() {
        return NameMatchUtil.getMatcherKey(className, name, type);
    }
}
