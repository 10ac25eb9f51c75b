/*
 * Adds a visible mark to the phone-number label of MessageSettingActivity each time a matched
 * onResume call passes through the check, without ever taking over the call. canDrop does all the
 * work as a side effect; drop is never meant to be reached.
 */
package com.netease.cbg.kylin.fix;

import android.app.Activity;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.MessageSettingActivity;

public class MessageSettingActivityThunder implements Thunder {
    public static final NameMatcher onResume = new NameMatcher(MessageSettingActivity.class, "onResume", 2);

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        LogHelper.log("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString() + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            // The instanceof check guards the cast, because findViewById needs an Activity.
            if (methodInfo.target instanceof Activity) {
                final TextView vUserName = (TextView) ((Activity) methodInfo.target).findViewById(
                        R.id.vLabelPhoneNo
                );
                // Null when the current layout has no such view, so nothing is changed.
                if (vUserName != null) {
                    LogHelper.log("MessageSettingActivityThunder", "onResume match");
                    // Appends on every match, so after two resumes the text ends in "。。".
                    vUserName.setText(vUserName.getText().toString() + "。");
                }
            }
        }
        // Always false, whether or not the method matched.
        return false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        return null;
    }
}
