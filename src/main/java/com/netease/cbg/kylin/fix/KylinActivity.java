/*
 * Activity that adds nothing to CbgBaseActivity; onCreate only delegates to the superclass.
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
