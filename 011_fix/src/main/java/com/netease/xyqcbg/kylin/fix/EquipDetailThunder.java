package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.activities.EquipDetailActivity;

/**
 * Intercepts the two-argument initView of EquipDetailActivity, runs it itself and shows a toast
 * once it returns.
 */
public class EquipDetailThunder implements Thunder {

    public static final NameMatcher initView = new NameMatcher(EquipDetailActivity.class, "initView", 2);

    // Set while the original method runs so the re-entrant call is not dropped again
    private boolean isHandlerMethod = false;

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        return !isHandlerMethod && initView.matcher(methodInfo);
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        // Calls not matching initView pass through and yield null.
        if (initView.matcher(methodInfo)) {
            isHandlerMethod = true;
            methodInfo.targetMethod.setAccessible(true);
            try {
                // Invoked with no arguments even though the matcher names two; an exception is
                // passed on to the caller, and the flag is still cleared after it.
                methodInfo.targetMethod.invoke(methodInfo.target);
                ToastUtil.show((Context) methodInfo.target, "initViewMethod finish");
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                isHandlerMethod = false;
            }
        }
        return null;
    }
}
