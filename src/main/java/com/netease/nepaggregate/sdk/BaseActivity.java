package com.netease.nepaggregate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * The aggregate pay SDK's bridge pages (e.g. UnionPayActivity): a page without a title of its own
 * that hands the payment to the channel's app and ends once that app answers.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /** The channel's answer is in: the page ends (subclasses read the answer after this call). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
