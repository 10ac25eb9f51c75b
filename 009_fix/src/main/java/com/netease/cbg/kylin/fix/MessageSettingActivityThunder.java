/*
 * Intercepts method calls through the Thunder interface: when a call matches
 * MessageSettingActivity's onResume, it appends a full-width period to one text view on the target
 * activity, and canDrop returns false either way.
 */
package com.netease.cbg.kylin.fix;

import android.app.Activity;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.activities.MessageSettingActivity;

public class MessageSettingActivityThunder implements Thunder {

    public static final NameMatcher onResume = new NameMatcher(MessageSettingActivity.class, "onResume", 2);

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // Logs the matcher's lookup result and the incoming method name on every call, matched or
        // not.
        LogHelper.a("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString() + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            // Guards the cast, so a target that is not an Activity is skipped.
            if (methodInfo.target instanceof Activity) {
                TextView textView = (TextView) ((Activity) methodInfo.target).findViewById(2131297314);
                if (textView != null) {
                    LogHelper.a("MessageSettingActivityThunder", "onResume match");
                    // Appends on each matching call, so repeated resumes keep adding periods.
                    textView.setText(textView.getText().toString() + "。");
                }
            }
        }
        // Always false, whether or not the method matched.
        return false;
    }

    public MessageSettingActivityThunder() {
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        return null;
    }
}
