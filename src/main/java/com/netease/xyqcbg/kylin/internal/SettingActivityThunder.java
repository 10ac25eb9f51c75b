/*
 * Patches SettingActivity. canDrop decides which calls to take over and drop handles the taken
 * initEvents calls, with the two sharing the isFixingMethod flag. A click on the about item opens
 * AboutActivity directly inside canDrop. An initEvents call is claimed and passed to drop, which
 * runs the original method reflectively and then shows the about item.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AboutActivity;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements com.netease.cbg.kylin.model.Thunder {
    public SettingActivityThunder() {
    }

    public static final com.netease.cbg.kylin.model.NameMatcher onClick = new com.netease.cbg.kylin.model.NameMatcher(com.netease.xyqcbg.activities.SettingActivity.class, "onClick", 2);
    public static final com.netease.cbg.kylin.model.NameMatcher initEvents = new com.netease.cbg.kylin.model.NameMatcher(com.netease.xyqcbg.activities.SettingActivity.class, "initEvents", 2);

    /**
     * True while drop invokes the original initEvents, so canDrop returns false for that nested
     * call and it runs unpatched instead of being claimed again.
     */
    private boolean isFixingMethod = false;

    // Runs the original initEvents, then makes the about item visible.
    public Object drop(com.netease.cbg.kylin.model.MethodInfo methodInfo) {
        Activity activity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                // Both exception types are only printed, and execution continues, so the about
                // item is still made visible.
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            View aboutView = activity.findViewById(R.id.item_about);
            aboutView.setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        return null;
    }

    public boolean canDrop(com.netease.cbg.kylin.model.MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        }
        if (onClick.matcher(methodInfo)) {
            // Clicks on any other view fall through to false, leaving them to the original
            // onClick.
            View v = (View) methodInfo.paramArray[0];
            Activity activity = (Activity) methodInfo.target;
            if (v.getId() == R.id.item_about) {
                // AboutActivity is opened here, before true is returned; drop has no onClick
                // branch and returns null for such calls.
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            }
        } else if (initEvents.matcher(methodInfo)) {
            return true;
        }
        return false;
    }
}
