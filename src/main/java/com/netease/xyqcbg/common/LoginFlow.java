/*
 * Drives the login sequence and reports its outcome to a SelectCallback. It chooses one of four
 * routes: the web login (when the options ask for it directly, or when there is no account and no
 * recent roles), area selection when an account already exists, or the recent-role switcher for
 * the xyq game. Area and role pickers are started for a result, so the host activity must pass its
 * results to onActivityResult, which turns them into notifyReady or notifyCancelled. The options
 * and listener are instance state and must be set before startLoginFlow() runs. Most methods first
 * offer their call to the static thunder hook.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.LoginManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.cbg.activities.ChoseRoleActivity;
import com.netease.xyqcbg.activities.RoleSwitchActivity;
import com.netease.xyqcbg.callback.SelectCallback;

import java.io.Serializable;

public class LoginFlow {
    /**
     * Static hook shared by all instances: when it is non-null and ThunderUtil.canDrop accepts a
     * call, the guarded method hands the call to ThunderUtil and skips its own body.
     */
    public static Thunder thunder;

    public Activity activity;
    /**
     * Built on the constructor's activity; only startWebLogin uses it.
     */
    public LoginManager webLoginHelper;

    /**
     * Checked by startLoginFlow to decide whether the recent-role switcher applies.
     */
    private GameContext roleSource;
    private SelectCallback loginListener;
    /**
     * Starts as a default CbgLoginOptions so startLoginFlow() works without setLoginOptions; it is
     * read without null checks, so it must not be set to null.
     */
    private CbgLoginOptions loginOptions = new CbgLoginOptions();


    // 构造方法
    public LoginFlow(Activity activity, GameContext roleSource) {
        this.activity = activity;
        webLoginHelper = new LoginManager(activity);
        this.roleSource = roleSource;
    }

    public void setLoginListener(SelectCallback loginListener) {
        this.loginListener = loginListener;
    }

    public void setLoginOptions(CbgLoginOptions loginOptions) {
        this.loginOptions = loginOptions;
    }

    /**
     * 开始登录流程
     */
    public void startLoginFlow() {
        // Checks run in this order: the hook, then isOpenSdkDirectly, then an existing account,
        // then recent roles. So a direct-SDK request goes to web login even when an account is
        // present.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4820)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4820);
        } else if (loginOptions.isOpenSdkDirectly()) {
            startWebLogin(loginOptions.getTargetUrs());
        } else if (AccountManager.getInstance().isAccountPresent()) {
            // 已经又登录态时，直接选区
            selectServer();
        } else {
            // Example: xyq game with two recent roles opens RoleSwitchActivity; zero roles, or
            // another game, falls through to web login.
            if (roleSource.isXyqGame() && CollectionUtils.size(roleSource.getGameData().getRecentLoginRoles(activity)) > 0) {
                // The listener is handed over statically because it cannot travel in the intent;
                // RoleSwitchActivity reports the outcome itself, not through onActivityResult
                // here.
                RoleSwitchActivity.setOnLoginListener(loginListener);
                Intent intent = new Intent(activity, RoleSwitchActivity.class);
                intent.putExtra("KEY_LOGIN_OPTIONS", this.loginOptions);
                activity.startActivity(intent);
            } else {
                startWebLogin(loginOptions.getTargetUrs());
            }
        }
    }

    /** Runs the flow with these options (none: the default ones) and tells the callback its outcome. */
    public void start(CbgLoginOptions options, SelectCallback callback) {
        // Null options become defaults. Unlike the two-argument startLoginFlow, this path skips
        // the mobile-account restriction check.
        setLoginOptions(options != null ? options : new CbgLoginOptions());
        setLoginListener(callback);
        startLoginFlow();
    }

    public Context getContext() {
        return activity;
    }

    /**
     * 打开登录流程
     */
    private void startWebLogin(String targetUrs) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{targetUrs}, new Class[]{String.class}, this, thunder, false, 4821)) {
            ThunderUtil.dropVoid(new Object[]{targetUrs}, new Class[]{String.class}, this, thunder, false, 4821);
        } else {
            // Maps the web login outcome: start goes on to server selection, finish is reported as
            // failure, and cancel as cancellation.
            webLoginHelper.loginWithAccount(targetUrs, new SelectCallback() {
                // This anonymous callback has its own static hook, separate from
                // LoginFlow.thunder.
                public static Thunder thunder;

                @Override
                public void onSelectStart() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4817)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4817);
                    } else {
                        selectServer();
                    }
                }

                @Override
                public void onSelectFinish() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4818)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4818);
                    } else {
                        notifyFailed();
                    }
                }

                @Override
                public void onSelectCancel() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4819)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4819);
                    } else {
                        notifyCancelled();
                    }
                }
            });
        }
    }

    /**
     * 打开区服选择
     */
    public void selectServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4822)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4822);
        } else if (loginOptions.getServer() == null) {
            Intent intent = new Intent(getContext(), AreaSelectActivity.class);
            intent.putExtra("key_is_login_select", true);
            // The whitelist is only passed when set; the cast means it must be Serializable at
            // runtime, otherwise a ClassCastException is thrown here.
            if (loginOptions.getServerWhiteList() != null) {
                intent.putExtra("key_white_list", (Serializable) loginOptions.getServerWhiteList());
            }
            // The result comes back under request code 1257 only if the host forwards it to
            // onActivityResult.
            activity.startActivityForResult(intent, 1257);
        } else {
            selectRole();
        }
    }

    /**
     * 打开角色选择
     */
    private void selectRole() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4823)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4823);
            return;
        }
        Intent intent = new Intent(getContext(), ChoseRoleActivity.class);
        // The preset server travels as a JSON string built by JsonUtil2, along with the target
        // role id from the options.
        intent.putExtra("selected_servers", JsonUtil2.toJson2(loginOptions.getServer()));
        intent.putExtra("roleid", loginOptions.getTargetRoleid());
        // Returns under request code 1258, which onActivityResult also accepts.
        activity.startActivityForResult(intent, 1258);
    }

    /**
     * Forwards to onSelectFinish; with no listener set, the outcome is dropped.
     */
    public void notifyFailed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4824)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4824);
            return;
        }
        if (loginListener != null) {
            loginListener.onSelectFinish();
        }
    }

    public void notifyCancelled() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4825)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4825);
            return;
        }
        if (loginListener != null) {
            loginListener.onSelectCancel();
        }
    }

    /**
     * Success is reported through onSelectStart.
     */
    public void notifyReady() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4826)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4826);
            return;
        }
        if (loginListener != null) {
            loginListener.onSelectStart();
        }
    }

    /**
     * 开始登录
     *
     * @param loginOptions 登录参数
     * @param loginListener 登录回调
     */
    public void startLoginFlow(CbgLoginOptions loginOptions, SelectCallback loginListener) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{loginOptions, loginListener}, new Class[]{CbgLoginOptions.class, SelectCallback.class}, this, thunder, false, 4828)) {
            ThunderUtil.dropVoid(new Object[]{loginOptions, loginListener}, new Class[]{CbgLoginOptions.class, SelectCallback.class}, this, thunder, false, 4828);
        } else {
            if (loginOptions == null) {
                loginOptions = new CbgLoginOptions();
            }

            // The restriction check is skipped when the SDK is opened directly. When the handler
            // returns true it has taken over, and this flow's options and listener stay unchanged.
            if (!loginOptions.isOpenSdkDirectly() && com.netease.xyqcbg.common.LoginManager.handleMobileAccountRestriction(getContext(), loginOptions, loginListener)) {
                return;
            }

            setLoginOptions(loginOptions);
            setLoginListener(loginListener);
            startLoginFlow();
        }
    }

    /**
     * 处理登录及相关流程的返回
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunder, false, 4829)) {
            return ((Boolean) ThunderUtil.drop(new Object[]{requestCode, resultCode, data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunder, false, 4829)).booleanValue();
        }

        // Any other request code returns false, so the caller can handle it itself.
        if (requestCode != 1257
                && requestCode != 1258) {
            return false;
        }

        // Any result other than RESULT_OK, including a user cancel, is reported as cancellation.
        if (resultCode == Activity.RESULT_OK) {
            notifyReady();

            CollectToastUtil.show(activity);
            // The recent game is recorded only after role selection (1258), and only when the app
            // type is cbg.
            if (requestCode == 1258 && AppType.getInstance().isCbg()) {
                // 登录时只记录了大app流程是否登陆过
                AppConfigSetting.getInstance().recordRecentLoginGame("xyq");

            }
        } else {
            notifyCancelled();
        }

        return true;
    }

}
