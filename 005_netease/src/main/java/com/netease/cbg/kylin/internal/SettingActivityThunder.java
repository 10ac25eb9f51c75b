/*
 * Intercepts two SettingActivity methods to make the about entry reachable. For initAbout, canDrop
 * accepts the call and drop runs the original method by reflection with the same arguments, then
 * makes tv_about visible. Clicks are handled inside canDrop itself: a click on tv_about starts
 * AboutActivity and returns true, so drop does nothing more for it.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {
    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initAbout", 2);

    // Set while the original method runs so that its call is not intercepted again
    private boolean isFixingMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity mActivity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            // The flag is raised before the reflective invoke, so the nested initAbout call is
            // declined by canDrop and runs its own body; it is cleared only after the view is
            // shown.
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The view is shown even when the invoke failed, because both reflection exceptions
            // are only printed.
            mActivity.findViewById(R.id.tv_about).setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        } else if (onClick.matcher(methodInfo)) {
            // This assumes onClick's first argument is the clicked View; a click on any other view
            // returns false without reaching the initEvents check.
            View view = (View) methodInfo.paramArray[0];
            Activity mActivity = (Activity) methodInfo.target;
            if (view.getId() == R.id.tv_about) {
                Intent intent1 = new Intent(mActivity, AboutActivity.class);
                mActivity.startActivity(intent1);
                return true;
            }
        } else if (initEvents.matcher(methodInfo)) {
            return true;
        }
        return false;
    }
}
