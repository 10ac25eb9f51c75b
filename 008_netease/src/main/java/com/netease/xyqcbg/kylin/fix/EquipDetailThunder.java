package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.l.x;
import com.netease.xyqcbg.activities.EquipDetailActivity;

public class EquipDetailThunder implements Thunder {

    public static final NameMatcher initView = new NameMatcher(EquipDetailActivity.class, "initView", 2);
    // Set while the original method is invoked from drop, so that call is not dropped again.
    private boolean isHandlerMethod = false;


    public boolean canDrop(MethodInfo methodInfo) {
        // While drop re-invokes initView the flag is set, so that inner call runs instead of
        // recursing.
        return !isHandlerMethod && initView.matcher(methodInfo);
    }

    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            isHandlerMethod = true;
            // The method may be non-public, so access is forced before the reflective call.
            methodInfo.targetMethod.setAccessible(true);
            try {
                methodInfo.targetMethod.invoke(methodInfo.target);
                x.a((Context) methodInfo.target, "补丁测试，运行正常");
            } catch (Exception e) {
                e.printStackTrace();
                isHandlerMethod = false;
                throw new RuntimeException(e);
            }
            // Cleared on both paths so a failing call does not leave every later initView
            // undropped.
            isHandlerMethod = false;
        }
        return null;
    }
}
