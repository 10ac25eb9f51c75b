/*
 * Intercepts calls that the initView matcher accepts. canDrop claims them, and drop then runs the
 * real method on the target by reflection and shows a toast. The isHandlerMethod flag marks that
 * this reflective run is in progress.
 */
package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.xyqcbg.activities.EquipDetailActivity;

public class EquipDetailThunder implements Thunder {

    @Deprecated
    public static final NameMatcher initView = new NameMatcher(EquipDetailActivity.class, "initView", 2);
    private boolean isHandlerMethod = false;

    @Override
    public boolean canDrop(MethodInfo source) {
        // While drop is running the real method, that nested call is not claimed again. It reaches
        // the original code instead of recursing forever.
        if (isHandlerMethod) return false;
        if (initView.matcher(source)) {
            return true;
        }
        return false;
    }

    @Override
    public Object drop(MethodInfo source) {
        if (initView.matcher(source)) {
            // The flag is cleared after invoke returns, or before its failure is passed on.
            isHandlerMethod = true;
            source.targetMethod.setAccessible(true);
            try {
                // The method is invoked with no arguments. Any failure is rethrown, wrapped in a
                // RuntimeException.
                source.targetMethod.invoke(source.target);
                // The target is cast to Context, so it must be a Context subclass.
                ToastUtil2.show((Context) source.target, "补丁测试，运行正常");
            } catch (Exception e) {
                e.printStackTrace();
                isHandlerMethod = false;
                throw new RuntimeException(e);
            }
            isHandlerMethod = false;
        }
        // Returns null whether or not the call matched.
        return null;
    }

}
