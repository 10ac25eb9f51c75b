package com.netease.cbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.ToastUtil2;

/**
 * Intercepts the matched method once, re-runs it by reflection with no arguments, then shows a
 * toast; the flag lets that nested call through to the original body.
 */
public class EquipDetailThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(EquipInfoActivity.class, "getEquipDetailInfo", 2);
    private boolean isHandlerMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            // Set before invoking so the re-entrant canDrop returns false instead of intercepting
            // again and recursing.
            isHandlerMethod = true;
            methodInfo.targetMethod.setAccessible(true);
            try {
                // Invoked with no arguments, so it only works if the matched method takes none;
                // failures are printed and passed on.
                methodInfo.targetMethod.invoke(methodInfo.target);
                ToastUtil2.show((Context) methodInfo.target, "补丁测试，运行正常");
            } catch (Exception e) {
                e.printStackTrace();
                isHandlerMethod = false;
                throw new RuntimeException(e);
            }
            // Reset on both paths so a thrown invoke still re-enables interception.
            isHandlerMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // 已经出现在栈帧里，目的在于在处理方法执行过程中，不再挂圈了
        if (isHandlerMethod) {
            // Re-entry from our own invoke must run the real method.
            return false;
        }
        return initView.matcher(methodInfo);
    }
}
