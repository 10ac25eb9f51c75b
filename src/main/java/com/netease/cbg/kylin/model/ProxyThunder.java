/*
 * Wraps another Thunder so that exceptions from it are printed and passed to
 * Kylin.get().onException instead of being thrown. A failure gives null from drop and false from
 * canDrop. Only Exception is caught, so Errors still propagate.
 */
package com.netease.cbg.kylin.model;

import com.netease.cbg.kylin.Kylin;

public class ProxyThunder implements Thunder{
    private Thunder target;

    public ProxyThunder(Thunder thunder){
        target = thunder;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        Object ret = null;
        try {
            ret = target.drop(methodInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Kylin.get().onException(e);
        }
        return ret;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        boolean ret = false;
        try {
            ret = target.canDrop(methodInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Kylin.get().onException(e);
        }
        return ret;
    }
}
