/*
 * Adds an About entry to the xyqcbg SettingActivity. canDrop takes over initEvents calls and, for
 * onClick on about_item, opens AboutActivity directly and returns true. drop runs the original
 * initEvents reflectively, then shows about_item.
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

    /**
     * True only while drop invokes initEvents, making canDrop return false so that inner call runs
     * unclaimed.
     */
    private boolean isFixingMethod = false;

    @Override
    public Object drop(MethodInfo info) {
        Activity activity = (Activity) info.target;
        if (initEvents.matcher(info)) {
            isFixingMethod = true;
            try {
                info.targetMethod.setAccessible(true);
                // Both reflection failures are printed and swallowed, so the item is made visible
                // even if initEvents failed.
                info.targetMethod.invoke(info.target, info.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            activity.findViewById(R.id.about_item).setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo info) {
        if (isFixingMethod) return false;
        if (onClick.matcher(info)) {
            View v = (View) info.paramArray[0];
            Activity activity = (Activity) info.target;
            // The activity starts inside canDrop, so matching about_item both opens the page and
            // claims the click.
            if (v.getId() == R.id.about_item) {
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            }
            return false;
        }
        return initEvents.matcher(info);
    }
}
