/*
 * Does the same job as the cbg variant for the xyqcbg SettingActivity, keyed on initEvents and the
 * ll_about view. A call to initEvents is accepted, then re-run through reflection with the
 * original arguments, after which ll_about is made visible. An onClick whose view is ll_about
 * starts AboutActivity from within canDrop and returns true; drop has no branch for clicks and
 * returns null.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.SettingActivity;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {
    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initEvents", 2);

    // Set while the original method runs so that its call is not intercepted again
    private boolean isFixingMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity mActivity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            // While this is true, canDrop returns false for every call, including the reflective
            // initEvents call below, so that call runs its original body.
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // This runs after the invoke whether it succeeded or threw one of the two caught
            // exceptions.
            mActivity.findViewById(R.id.ll_about).setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        } else if (onClick.matcher(methodInfo)) {
            // A click on any view other than ll_about returns false here, so the original onClick
            // handles it.
            View view = (View) methodInfo.paramArray[0];
            Activity mActivity = (Activity) methodInfo.target;
            if (view.getId() == R.id.ll_about) {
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
