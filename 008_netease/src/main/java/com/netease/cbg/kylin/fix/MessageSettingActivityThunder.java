/*
 * Acts as a Thunder that watches MessageSettingActivity's onResume: canDrop logs each method it
 * sees, edits the invite-friend text on a match, and returns false on every path.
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

    // Never drops the call; on onResume it only appends a mark to the text view.
    public boolean canDrop(MethodInfo methodInfo) {
        // Logs before matching, so every method passed in is recorded, not only onResume.
        LogHelper.a("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString() + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            Object target = methodInfo.target;
            if (target instanceof Activity) {
                Activity activity = (Activity) target;
                TextView text = (TextView) activity.findViewById(R.id.text_invite_friend);
                // Skips when the current layout has no such view.
                if (text != null){
                    LogHelper.a("MessageSettingActivityThunder", "onResume match");
                    // Each matching resume appends one more mark, so after three resumes the text
                    // ends in three marks.
                    text.setText(text.getText().toString() + "。");
                }
            }
        }
        return false;
    }

    public Object drop(MethodInfo methodInfo) {
        return null;
    }
}
