/*
 * Declares an activity that only defers creation to CbgBaseActivity, adding no behaviour of its
 * own.
 */
package com.netease.cbg.kylin.fix;

import android.os.Bundle;

import com.netease.cbg.activities.CbgBaseActivity;

public class KylinActivity extends CbgBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
