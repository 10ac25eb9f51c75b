/*
 * Adds an entry to SettingActivity's screen by hooking two of its methods. For initEvents, canDrop
 * returns true and drop invokes the original method reflectively, then makes the view with id
 * 2131296278 visible. For onClick, canDrop itself starts AboutActivity when the clicked view has
 * that same id and returns true; clicks on other views give false. isFixingMethod is set during
 * the reflective call so that canDrop declines every method while it runs.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.activities.SettingActivity;

import java.lang.reflect.InvocationTargetException;

/**
 * 在设置页显示"关于"入口，点击后跳转到关于页面
 */
public class SettingActivityThunder implements Thunder {
    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initEvents", 2);
    /**
     * True only while drop re-invokes initEvents, so that nested call is not claimed again by
     * canDrop.
     */
    private boolean isFixingMethod;

    public SettingActivityThunder() {
        isFixingMethod = false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity activity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                // Invocation errors are only printed; the entry is still made visible even if
                // initEvents failed.
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            activity.findViewById(2131296278).setVisibility(View.VISIBLE);

            isFixingMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        }

        // The launch happens inside canDrop, so drop does nothing for onClick and just returns
        // null.
        if (onClick.matcher(methodInfo)) {
            // Takes the first parameter as the clicked View and compares its id with the entry's
            // id.
            View onClick_paramView = (View) methodInfo.paramArray[0];
            Activity activity = (Activity) methodInfo.target;
            int id = onClick_paramView.getId();
            if (id == 2131296278) {
                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
                return true;
            }
        } else if (initEvents.matcher(methodInfo)) {
            return true;
        }
        return false;
    }
}
