/*
 * Builds the EffectDialog popups used by the gift panel: a plain tip, a not-enough-gold notice, a
 * recharge prompt, a mall-limit confirmation and a left-aligned text dialog. Every builder first
 * checks that the activity is not null, finishing or destroyed, and shows nothing otherwise.
 * Builders that take an old dialog dismiss it before showing the new one and return the new one. A
 * caller holding a single field can therefore swap dialogs in one step. openRechargePage is called
 * from the recharge prompt and can also be used on its own.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.guard.BindPhoneGuard;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.login.LoginController;

import org.json.JSONObject;

public class GiftDialogHelper {

    @Nullable
    public static EffectDialog showTipDialog(Activity activity, @Nullable EffectDialog oldDialog, String tip) {
        if (isActivityInvalid(activity) || TextUtils.isEmpty(tip)) {
            return null;
        }
        dismissDialog(oldDialog);
        EffectDialog dialog = new EffectDialog(activity);
        DialogUtils.showConfirmDialog(dialog, tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, true);
        return dialog;
    }

    /**
     * Returns nothing, so the caller holds no reference to close this dialog later.
     */
    public static void showGoldNotEnoughDialog(Activity activity) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Log.d("TAG_GIFT", "showGoldNotEnoughDialog");
        String tips = ResourceUtils.getResource(R.string.ccgroomsdk__tip_sent_gift_failed_562);
        EffectDialog dialog = new EffectDialog(activity);
        DialogUtils.showConfirmDialog(dialog, tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, true);
    }

    public static void showRechargeDialog(FragmentActivity activity) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // The recharge button is offered only if recharge is enabled and the URL is valid;
        // otherwise its text and listener stay null and only the close button is given.
        boolean openRecharge = FeatureConfig.isRechargeEnabled() &&
                StringUtil.isValidString(FeatureConfig.getRechargeUrl());
        EffectDialog dialog = new EffectDialog(activity);
        String btnStr = openRecharge ? ResourceUtils.getResource(R.string.ccgroomsdk__txt_to_recharge) : null;
        View.OnClickListener listener = !openRecharge ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then the recharge flow starts from the same
                // activity.
                openRechargePage(activity);
            }
        };
        DialogUtils.showNiftyDialog(dialog,
                null,
                ResourceUtils.getResource(R.string.ccgroomsdk__tip_exchange_cticket_is_not_enough),
                ResourceUtils.getResource(R.string.ccgroomsdk__txt_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                },
                btnStr,
                listener,
                true);
    }

    @Nullable
    public static EffectDialog showMallLimitDialog(Activity activity,
                                                   JsonData data, EffectDialog oldDialog) {
        if (isActivityInvalid(activity) || data == null) {
            return null;
        }
        dismissDialog(oldDialog);

        // The payload's data object supplies mall_limit and is passed whole to
        // handleGiftSentNotice when the user confirms.
        final JSONObject json = data.mJsonData.optJSONObject("data");
        int mall_limit = json.optInt("mall_limit");
        EffectDialog dialog = new EffectDialog(activity);
        String title = ResourceUtils.getResource(R.string.ccgroomsdk__txt_tips);
        // A limit of 0 selects the second message; any other value, e.g. 5, selects the first
        // message formatted with that number.
        String msg = ResourceUtils.getString(mall_limit == 0 ?
                R.string.ccgroomsdk__tip_mall_limitation_2
                : R.string.ccgroomsdk__tip_mall_limitation, mall_limit);
        String posBtnStr = ResourceUtils.getResource(R.string.ccgroomsdk__txt_send);
        String leftBtnStr = ResourceUtils.getResource(R.string.ccgroomsdk__txt_cancel);
        View.OnClickListener leftBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        View.OnClickListener posBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftController.getInstance().handleGiftSentNotice(json);
                // The current time in milliseconds is stored with setSettingLongValue after the sent
                // notice is passed on.
                AppConfig.setSettingLongValue(System.currentTimeMillis());
                dialog.dismiss();
            }
        };
        // The cancel text and its dismiss listener are set on the positive button, and the send
        // action on the negative button.
        dialog.setDialogCancelable(true)
                .setCanceledOnTouch(true)
                .setDialogTitle(title)
                .setMessage(msg)
                .setPositiveButtonText(leftBtnStr)
                .setPositiveButtonClickListener(leftBtnClickListener)
                .setNegativeButtonText(posBtnStr)
                .setNegativeButtonClickListener(posBtnClickListener);
        dialog.show();
        return dialog;
    }

    public static void showTextDialog(Activity activity, String str) {
        if (isActivityInvalid(activity) || TextUtils.isEmpty(str)) {
            return;
        }
        EffectDialog dialog = new EffectDialog(activity);
        // Unlike showTipDialog, the message is left-aligned and false is passed as the last
        // argument.
        dialog.setMessageLeftAligned(true);
        DialogUtils.showConfirmDialog(dialog, str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * 打开充值页/Open the recharge interface
     * 如果需要绑定手机，则直接打开绑定流程。
     */
    public static void openRechargePage(@NonNull FragmentActivity activity) {
        // When the user is not logged in, only notifyUnLogin is called. When logged in, the
        // bind-phone guard goes first, and the browser dialog opens only if the guard showed
        // nothing and the URL is valid.
        if (LoginController.getInstance().isLoggedIn()) {
            boolean isShow = BindPhoneGuard.showRechargeGuard(activity);
            if (!isShow) {
                String rechargeUrl = FeatureConfig.getRechargeUrl();
                if (StringUtil.isValidString(rechargeUrl)) {
                    WebBrowserBundle bundle = new WebBrowserBundle();
                    bundle.setLink(rechargeUrl);
                    FragmentUtil.showDialogIfAbsent(
                            activity.getSupportFragmentManager(),
                            RoomWebBrowserDialogFragment.newInstance(bundle));
                }
            }
        } else {
            LoginController.notifyUnLogin();
        }
    }

    /**
     * Always returns null, so callers can write dialog = dismissDialog(dialog) to drop their
     * reference.
     */
    public static EffectDialog dismissDialog(EffectDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return null;
    }

    private static boolean isActivityInvalid(Activity activity) {
        // Every builder relies on this check so that no dialog is attached to an activity that is
        // gone or going away.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
