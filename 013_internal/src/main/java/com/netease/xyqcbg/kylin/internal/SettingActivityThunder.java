/*
 * Changes how the Settings screen behaves. A tap on the about entry opens AboutActivity, and once
 * initEvents has run, that entry is made visible. canDrop decides which calls to take over. drop
 * then runs the real initEvents through reflection, with isFixingMethod set so that canDrop stays
 * out of the way during that nested call.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.activities.SettingActivity;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {
    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initEvents", 2);

    /**
     * Read only by canDrop; drop sets it while its reflective initEvents call is running.
     */
    private boolean isFixingMethod = false;

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity target = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            // run the original initEvents, then make the about entry visible
            isFixingMethod = true;
            try {
                // setAccessible lets the reflective call reach the method even if it is not
                // public.
                methodInfo.targetMethod.setAccessible(true);
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // This runs even if the invoke above threw, since both exceptions are only printed.
            View v_settingActivity_abouttextview = target.findViewById(R.id.about_textview);
            v_settingActivity_abouttextview.setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        // The result is null for every call, whether or not initEvents matched.
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // The flag is set only during drop's own call to initEvents, so that call is passed
        // through to the original code.
        if (isFixingMethod) {
            return false;
        }
        if (onClick.matcher(methodInfo)) {
            View view = (View) methodInfo.paramArray[0];
            Activity target = (Activity) methodInfo.target;
            // Only a tap on about_textview is taken over; taps on any other view fall through and
            // return false.
            if (view.getId() == R.id.about_textview) {
                target.startActivity(new Intent(target, AboutActivity.class));
                return true;
            }
        } else if (initEvents.matcher(methodInfo)) {
            return true;
        }
        return false;
    }
}
