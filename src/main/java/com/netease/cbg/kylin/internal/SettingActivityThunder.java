/*
 * Takes over two SettingActivity methods. For onClick, canDrop opens AboutActivity itself when
 * view_about_us is tapped and returns true, and returns false for any other view. For the method
 * matched by initEvents, canDrop returns true, and drop invokes that method reflectively and then
 * makes view_about_us visible.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.R;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {
    public final static NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    /**
     * Despite the field name, this matcher targets the method named initAbout.
     */
    public final static NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initAbout", 2);

    /**
     * True only while drop runs the inner reflective call, so canDrop answers false for it instead
     * of claiming it again.
     */
    private boolean isFixingMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity activity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                // Errors from the reflective call are only printed, and view_about_us is made
                // visible whether or not the call succeeded.
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            View view = activity.findViewById(R.id.view_about_us);
            view.setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        }
        if (onClick.matcher(methodInfo)) {
            View v = (View) methodInfo.paramArray[0];
            Activity activity = (Activity) methodInfo.target;

            // The tapped view's id alone decides: view_about_us is handled here, and any other
            // view is left to the activity.
            if (v.getId() == R.id.view_about_us) {
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            } else {
                return false;
            }
        } else if (initEvents.matcher(methodInfo)) {
            return true;
        }

        return false;
    }
}
