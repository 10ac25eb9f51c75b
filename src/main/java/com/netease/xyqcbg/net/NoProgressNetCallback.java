/*
 * Callback base that shows no loading dialog and ignores every error; failures still log out
 * expired sessions and finish.
 */
package com.netease.xyqcbg.net;

import android.content.Context;

import com.netease.cbg.kylin.model.Thunder;

public abstract class NoProgressNetCallback extends ProgressNetCallback {
    public static Thunder thunder;
    public NoProgressNetCallback(Context context) {//不显示对话框
        super(context, false);
    }

    @Override
    protected void onError(ErrorInfo2 errorInfo) {
        // 不显示错误提示框
    }
}
