/*
 * Patch hook for calls that match the initView matcher on EquipDetailActivity: drop runs the real
 * method itself by reflection and then shows a toast. The isHandlerMethod flag is shared between
 * drop and canDrop, so the reflective call is not intercepted again.
 */
package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.activities.EquipDetailActivity;

public class EquipDetailThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(EquipDetailActivity.class, "initView", 2);
    /**
     * True only while drop's own reflective invoke is running.
     */
    private boolean isHandlerMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            isHandlerMethod = true;
            methodInfo.targetMethod.setAccessible(true);
            try {
                // The method is invoked with no arguments, and the target is later cast to
                // Context, so it must be the activity.
                methodInfo.targetMethod.invoke(methodInfo.target);
                ToastUtil.show((Context) methodInfo.target, "补丁测试，运行正常");
            } catch (Exception e) {
                e.printStackTrace();
                isHandlerMethod = false;
                throw new RuntimeException(e);
            }
            // Cleared on both paths, so a failed invoke does not leave interception off.
            isHandlerMethod = false;
        }
        // Returns null on every path, including when nothing matched.
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // 已经出现在栈帧里，目的在于在处理方法执行过程中，不再挂圈了
        if (isHandlerMethod) {
            return false;
        }
        return initView.matcher(methodInfo);
    }
}
