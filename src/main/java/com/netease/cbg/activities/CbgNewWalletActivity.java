/*
 * Shows the wallet screen and keeps it in step with user data from the MessageManager singleton.
 * onCreate registers the activity as a listener and binds the current data through a
 * WalletController built on the wallet container. onResume asks for a refresh, and
 * onUserDataUpdate rebinds whatever arrives. onDestroy removes the listener. A visible help button
 * opens the help center page. Every method first checks the static hook: when it is set and
 * ThunderUtil.canDrop returns true, ThunderUtil.dropVoid runs with the same arguments instead of
 * the body.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.helper.WalletController;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActivityHelper;
import com.netease.xyqcbg.R;

public class CbgNewWalletActivity extends CbgBaseActivity implements View.OnClickListener, OnUserDataUpdateListener {
    public static Thunder thunderHook;
    private TextView helpButton;
    private WalletController walletController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 362)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_wallet);
            setupToolbar();
            setTitle("");
            this.mToolbar.setNavigationIcon(R.drawable.ic_back_white);
            // Paired with the removal in onDestroy, so the singleton stops calling back into this
            // activity once it is gone.
            MessageManager.getInstance().addUserDataListener((OnUserDataUpdateListener) this);
            // Must follow setContentView, since the container view is looked up from the inflated
            // layout.
            this.walletController = new WalletController(findViewById(R.id.layout_wallet_container));
            // Binds whatever user data is already held before refresh runs, so the screen is
            // filled at once.
            this.walletController.bindData(MessageManager.getInstance().getUserData());
            this.walletController.refresh();
            this.helpButton = (TextView) findViewById(R.id.btn_help);
            this.helpButton.setVisibility(View.VISIBLE);
            this.helpButton.setOnClickListener(this);
            return;
        }
        ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 362);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 363)) {
            super.onPostCreate(savedInstanceState);
            ActivityHelper.setupStatusBar(this);
            ActivityHelper.setStatusBarDarkMode(this, false);
            return;
        }
        ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 363);
    }

    @Override
    protected void onResume() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 364)) {
            super.onResume();
            // Runs on every return to the foreground; updates come back through onUserDataUpdate
            // because this activity is registered as a listener.
            MessageManager.getInstance().refreshUserData((Activity) this);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 364);
    }

    private void openHelpCenter() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 365)) {
            // The click is tracked before the page opens, so it is counted even if opening fails.
            StatTracker.getInstance().track(TrackEvent.WALLET_HELP_CLICK);
            // Any exception while reading the configured URL or starting the page is printed and
            // swallowed, so the click does nothing instead of crashing.
            try {
                WebActivity.startWithTitle(this, this.mProductFactory.getConfig().helpCenterUrl.getValue(), "帮助中心");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 365);
        }
    }

    @Override
    protected void onDestroy() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 366)) {
            super.onDestroy();
            MessageManager.getInstance().removeUserDataListener((OnUserDataUpdateListener) this);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 366);
    }

    @Override
    public void onClick(View view) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunderHook, false, 367)) {
            // Only the help button is handled; clicks from any other view id are ignored.
            switch (view.getId()) {
                case R.id.btn_help:
                    openHelpCenter();
                    return;
                default:
                    return;
            }
        } else {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunderHook, false, 367);
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{userData}, new Class[]{WalletInfo.class}, this, thunderHook, false, 368)) {
            // Relies on walletController, which onCreate sets; an update delivered before onCreate
            // would find it null.
            this.walletController.bindData(userData);
        } else {
            ThunderUtil.dropVoid(new Object[]{userData}, new Class[]{WalletInfo.class}, this, thunderHook, false, 368);
        }
    }
}
