package com.netease.cbg.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbgbase.common.LogHelper;

/**
 * A page activity whose set-up cannot crash the app, the activity form of SafePageFragment: the
 * page builds itself in onSafeCreate, and an exception thrown there is logged and leaves the page
 * as far as it got.
 */
public class SafePageActivity extends CbgBaseActivity {

    protected static final String TAG = "SafePageActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            onSafeCreate(savedInstanceState);
        } catch (RuntimeException e) {
            LogHelper.logError(TAG, e);
        }
    }

    /** The page's own set-up (layout, views, first load), run once from onCreate. */
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
    }
}
