/*
 * Handler contract over a MethodInfo: canDrop answers with a boolean, and drop returns an Object
 * result.
 */
package com.netease.cbg.kylin.model;

public interface Thunder {

    Object drop(MethodInfo methodInfo);

    boolean canDrop(MethodInfo methodInfo);

}
