package com.netease.cbg.activities;

import android.content.Intent;

import com.netease.cbgbase.common.BaseActivity;

/**
 * Layer under CbgBaseActivity: the contract by which views inside a page (filter conditions,
 * server pickers) start another activity and get its result back through the host page.
 */
public class CbgBaseActivity0 extends BaseActivity {

    /** A page that starts an activity for a callback and hands the result back to it. */
    public interface ActivityRequestResultHost {
        void startActivityForResult(ActivityRequestResultCallback callback, Intent intent);
    }

    /** Receives the result of an activity started through an ActivityRequestResultHost. */
    public interface ActivityRequestResultCallback {
        void onActivityResult(Intent data, int resultCode);
    }
}
