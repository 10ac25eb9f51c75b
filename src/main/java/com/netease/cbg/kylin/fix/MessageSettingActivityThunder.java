/*
 * Checks method calls passed in as MethodInfo, and when one matches MessageSettingActivity's
 * onResume it appends a full-width period to the activity's notice TextView. canDrop does this
 * work as a side effect and still returns false.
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
        // This logs on every call, before any match is checked, so unmatched methods are logged
        // too.
        LogHelper.a("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString() + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            // The cast happens only when the target is an Activity.
            if (methodInfo.target instanceof Activity) {
                Activity activity = (Activity) methodInfo.target;
                TextView textView = (TextView) activity.findViewById(R.id.tv_notice_pick_mode);
                if (textView != null) {
                    LogHelper.a("MessageSettingActivityThunder", "onResume match");
                    // Text is appended on each matched onResume, so repeated resumes keep adding
                    // periods.
                    textView.setText(textView.getText().toString() + "。");
                }
            }
        }
        // The result is false for every call, matched or not.
        return false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        return null;
    }
}
