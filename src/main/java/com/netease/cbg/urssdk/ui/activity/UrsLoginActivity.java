/*
 * Hosts the login flow. On creation it reads the account to prefill and its type from the
 * launching intent, then picks the navigation graph's start screen from those values and from the
 * stored accounts. It then handles any third-party login result the intent carries, and does the
 * same for each new intent delivered while the activity is live. Across pause and resume it parks
 * the UrsLoginManager callback and puts it back. Back presses report a cancelled login to the
 * manager, and a granted phone-state permission is rebroadcast locally.
 */
package com.netease.cbg.urssdk.ui.activity;

import action.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.UrsNoFactoryDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.PermissionHelper;

public class UrsLoginActivity extends AppCompatActivity {

    private UrsLoginManager ursSdk;
    private String defaultAccount;
    private int loginType = 1;
    private AppCompatDelegate delegate = null;
    private UrsLoginManager.LoginCallback savedLoginCallback;

    /**
     * Detaches the manager's login callback while the activity is out of the foreground, and keeps
     * it here so onResume can reattach it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedLoginCallback = UrsLoginManager.getInstance().getCallback();
        UrsLoginManager.getInstance().setCallback(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of the saved state means the nav host starts without restored
        // fragments, so the graph set in initNavGraph decides the screen even after recreation.
        super.onCreate(null);
        setContentView(R.layout.urs_activity_urs_login);
        // Order matters: initNavGraph reads ursSdk, defaultAccount and loginType, which
        // initArguments sets, and handleIntent runs only once the graph is in place.
        initArguments();
        initNavGraph();
        handleIntent(getIntent());
    }

    /**
     * 处理登录结果类型
     */
    private void handleIntent(Intent intent) {
        // An absent or empty code means the intent carries no third-party result, so a plain
        // launch falls through here untouched.
        String thirdCode = intent.getStringExtra("mpay_third_code");
        if (TextUtils.isEmpty(thirdCode)) {
            return;
        }
        switch (thirdCode) {
            // Code "0" passes the ticket and request code to the registered third-party delegate
            // only when both are non-empty; otherwise the message is only logged and the activity
            // stays open.
            case "0":
                String userTicket = intent.getStringExtra("mpay_user_ticket");
                String reqCode = intent.getStringExtra("req_code");
                if (!TextUtils.isEmpty(userTicket) && !TextUtils.isEmpty(reqCode)) {
                    if (UrsLoginManager.thirdLoginDelegate != null) {
                        UrsLoginManager.thirdLoginDelegate.onThirdLoginResult(userTicket, reqCode, this);
                    } else {
                        ToastUtils.show(this, "");
                    }
                } else {
                    Log.d("third_cacount_tag", "" + intent.getStringExtra("mpay_third_msg"));
                }
                break;
            // Code "1", code "2" and every other value log the message and close the activity.
            case "1":
                Log.e("third_cacount_tag", "\u7528\u6237\u53d6\u6d88\u767b\u9646" + intent.getStringExtra("mpay_third_msg"));
                finish();
                break;
            case "2":
                Log.e("third_cacount_tag", "" + intent.getStringExtra("mpay_third_msg"));
                finish();
                break;
            default:
                Log.e("third_cacount_tag", "" + intent.getStringExtra("mpay_third_msg"));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Restores the parked callback only if no new one was set while paused, so a callback
        // registered in between is not overwritten.
        if (UrsLoginManager.getInstance().getCallback() == null && savedLoginCallback != null) {
            UrsLoginManager.getInstance().setCallback(savedLoginCallback);
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void initNavGraph() {
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.urs_nav_host_fragment);
        NavController navController = fragment.getNavController();
        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.urs_nav_graph);
        Bundle args = new Bundle();
        // With a prefilled account, the start screen follows loginType. A value of 1 opens mail
        // login with the account under key_urs_default, and 2 opens the mobile check with it under
        // key_phone_number_default. Any other value throws.
        if (!TextUtils.isEmpty(defaultAccount)) {
            if (loginType == 1) {
                navGraph.setStartDestination(R.id.ursMailLoginFragment);
                args.putString("key_urs_default", defaultAccount);
            } else if (loginType == 2) {
                args.putString("key_phone_number_default", defaultAccount);
                navGraph.setStartDestination(R.id.ursMobileLoginCheckFragment);
            } else {
                throw new IllegalArgumentException("wrong login type fro account:mToLoginAccountType=" + loginType);
            }
        } else {
            // Without a prefilled account, no stored accounts leads to login-type selection when
            // getRetryCount() is exactly 3 and to mail login otherwise. Any stored account opens
            // the account manager instead. getRetryCount() is also the argument passed to
            // getAllAccounts.
            if (UrsAccountStore.getInstance(this).getAllAccounts(ursSdk.getRetryCount()).size() == 0) {
                boolean hasLoginTypeChoice = ursSdk.getRetryCount() == 3;
                navGraph.setStartDestination(hasLoginTypeChoice ? R.id.ursLoginTypeSelectFragment : R.id.ursMailLoginFragment);
            } else {
                navGraph.setStartDestination(R.id.ursAccountManagerFragment);
            }
        }
        // args become the start destination's arguments; the bundle stays empty when no account
        // was prefilled.
        navController.setGraph(navGraph, args);
    }

    private void initArguments() {
        ursSdk = UrsLoginManager.getInstance();
        // Without the manager's appContext the activity finishes, and defaultAccount and loginType
        // keep their default values.
        if (ursSdk.appContext == null) {
            finish();
            return;
        }
        defaultAccount = getIntent().getStringExtra("key_to_login_account");
        loginType = getIntent().getIntExtra("key_to_login_account_type", 1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation steps back inside the nav host; the result says whether the controller
        // could navigate up.
        NavController navController = Navigation.findNavController(this, R.id.urs_nav_host_fragment);
        return navController.navigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The manager hears of the cancel on every back press, before the default back handling
        // runs.
        UrsLoginManager.getInstance().onLoginCancel();
        super.onBackPressed();
    }


    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // asked for in attachBaseContext, before the activity has a window: the delegate takes
            // the activity's window itself in onCreate (on a device getWindow() is still null here)
            delegate = new UrsNoFactoryDelegate(UrsLoginActivity.this, null, UrsLoginActivity.this);
        }
        return delegate;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1 the permission is checked again instead of reading grantResults. When
        // READ_PHONE_STATE is held, receivers registered with LocalBroadcastManager get
        // INTENT_PHONE_STATE_PERMISSION_AGREED.
        if (1 == requestCode) {
            if (PermissionHelper.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("INTENT_PHONE_STATE_PERMISSION_AGREED"));
            }
        }
    }

}
