package com.netease.cbg.common;

import android.app.Activity;

/**
 * The user-guide helper of one screen; CbgBaseActivity makes it on first use.
 */
public class UserGuideHelper {
    private final Activity mActivity;

    public UserGuideHelper(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
