/*
 * Holds the details of one method call: receiver, class and method names, arguments, and the
 * resolved reflective class and method.
 */
package com.netease.cbg.kylin.model;

import java.lang.reflect.Method;

public class MethodInfo {
    public Object target;
    public String className;
    public String methodName;
    public Object[] paramArray;
    public Class<?> targetClass;
    public Method targetMethod;
    public MethodInfo(String className,String methodName){
        this.className = className;
        this.methodName = methodName;
    }

    /**
     * Only target is checked, so a null receiver counts as static.
     */
    public boolean isStatic(){
        return target == null;
    }
}
