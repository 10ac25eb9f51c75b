/*
 * Base activity for the SDK's screens: onCreate registers it with AppActivityManager, and
 * onDestroy removes it, dismisses the shared progress dialog and runs LeakFixHelper. Subclasses
 * call initTopBar after setContentView to wire the title and back button. The back button goes
 * through onBack, which runs the onBeforeFinish hook before finish. getResources pins the font
 * scale to 1 for every subclass.
 */
package com.netease.ccgroomsdk.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.NiftyProgressDialog;
import com.netease.cc.utils.AppActivityManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.LeakFixHelper;
import com.netease.ccgroomsdk.R;

public class BaseActivity extends FragmentActivity {

    protected TextView titleText;
    protected ImageView backButton;
    protected NiftyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppActivityManager.getInstance().addActivity(this);

    }

    /**
     * Routes the top-bar back button through onBack, so subclasses change back behaviour by
     * overriding onBack or onBeforeFinish rather than the listener.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBack();
        }
    };

    protected void onBack() {
        onBeforeFinish();
        finish();
    }

    /**
     * Empty hook that runs just before finish when the user presses back.
     */
    protected void onBeforeFinish(){}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed without the needsDialog guard, which skips a finishing or destroyed activity,
        // so a dialog still showing here does not leak its window.
        DialogUtils.dismissDialog(dialog);
        AppActivityManager.getInstance().removeActivity(this);
        LeakFixHelper.fixLeaks(this);
    }

    /**
     * Needs a content view that already holds both top-bar ids; otherwise findViewById returns
     * null and setText throws.
     */
    protected final void initTopBar(String title) {
        titleText = (TextView) findViewById(R.id.ccgroomsdk__txt_toptitle);
        backButton = (ImageView) findViewById(R.id.ccgroomsdk__btn_topback);
        titleText.setText(title);
        backButton.setOnClickListener(backClickListener);
    }


    protected boolean needsDialog() {
        // Short-circuits to false for a destroyed activity without touching the dialog; otherwise
        // it returns whatever dismissDialog reports.
        return !DeviceInfo.isActivityDestroyed(this) && DialogUtils.dismissDialog(dialog);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resets any system font scale, such as 1.3, to 1.0 so text sizes ignore the user's font
        // setting. Updating only when the scale differs avoids calling updateConfiguration on
        // every call.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
