/*
 * Takes over EquipDetailActivity.initView, runs the real method by reflection, then shows a test
 * toast. The isHandlerMethod flag is shared between canDrop and drop so that the reflective call
 * is not intercepted again.
 */
package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.activities.EquipDetailActivity;

public class EquipDetailThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(EquipDetailActivity.class, "initView", 2);

    /**
     * True only while drop is running the original method.
     */
    private boolean isHandlerMethod = false;

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // 在 drop 中调用原方法期间不再拦截
        return !isHandlerMethod && initView.matcher(methodInfo);
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            isHandlerMethod = true;
            // Lets reflection call initView even if it is not public.
            methodInfo.targetMethod.setAccessible(true);
            try{
                // Passes no arguments, so this only suits a zero-parameter initView.
                methodInfo.targetMethod.invoke(methodInfo.target);
                // The cast requires the target to be a Context.
                ToastUtils.showToast((Context) methodInfo.target, "补丁测试，运行正常");
            }catch (Exception e){
                e.printStackTrace();
                isHandlerMethod = false;
                throw new RuntimeException(e);
            }
            // The flag is reset on both paths, so a failed call does not leave interception off.
            isHandlerMethod = false;
        }
        // The result of initView is discarded.
        return null;
    }
}
