/*
 * Payment-management screen that shows and toggles the password, secure-phone, gen protection and
 * fingerprint settings, reading each state from AccountDetailHolder. onCreateSdkActivity binds the
 * views and calls refreshViews, which draws the sections from the holder. onClick sends each
 * tapped view to a handler that routes to another controller through ControllerRouter, then
 * updates the views or the holder from the callback result. The forget/set-password flow and the
 * add-card broadcast set needRefresh, and onResume then fetches account detail again and redraws.
 * The password handlers change CoreData.biz before routing, and onDestroy puts it back to
 * BIZ_WALLET.
 */
package com.netease.epay.sdk.wallet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.AccountDetail;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.finger.FingerController;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.util.WalletDATrackUtil;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;
import com.netease.epay.sdk.wallet.AccountDetailHolder;
import com.netease.epay.sdk.wallet.model.CBGAccountDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付管理
 */
public class WalletPayManagerActivity extends SdkActivity implements View.OnClickListener {
    private TextView pwdText;
    private View pwdDivider;
    private View modifyPwdLabel;
    private View forgetPwdButton;
    private TextView modifyPhoneText;
    private TextView maskedPhoneText;
    private View modifyPwdButton;
    private View closeGenButton;
    private View fingerSwitch;
    private CheckBox genStatusBox;
    private CheckBox fingerStatusBox;

    /**
     * Read from the intent extra in onCreate and defaults to true; when false, onCreateSdkActivity
     * empties tvModifyPwdHint and shrinks it to 12dp.
     */
    private boolean showModifyPwdHint;

    /**
     * Set by the forget/set-password flow and by addCardReceiver; onResume uses it up to fetch
     * account detail once and redraw.
     */
    private boolean needRefresh = false;
    /**
     * Found under the "wallet" key; its walletMode picks the endpoint onResume calls, and when it
     * is null no refresh happens.
     */
    private WalletController walletController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        walletController = (WalletController) ControllerRouter.getController("wallet");
        showModifyPwdHint = getIntent().getBooleanExtra("showModifyPwdHint", true);
        super.onCreate(savedInstanceState);
        FrameworkActivityManager.getInstance().setTempKeepActivityClass(this);
        IntentFilter addCardFilter = new IntentFilter("com.netease.epay.sdk.add.card.suc");
        // Registered on the application-context LocalBroadcastManager; onDestroy unregisters
        // through getInstance(this), which returns the same per-application instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(addCardReceiver, addCardFilter);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        trackEvent("enter", null);
        setContentView(R.layout.epaysdk_actv_wallet_pay_manager);

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.epaysdk_actv_bg_withlogo));
            contentView.setContentDescription("epaysdk_bg|GradientDrawable");
        }

        // pwdText and forgetPwdButton are the same view (tv_forget_pwd), and so are modifyPwdLabel
        // and modifyPwdButton (tv_modify_pwd); one reference sets text or visibility, the other is
        // compared by identity in onClick.
        pwdText = findViewById(R.id.tv_forget_pwd);
        pwdDivider = findViewById(R.id.v_divier1);
        modifyPwdLabel = findViewById(R.id.tv_modify_pwd);
        forgetPwdButton = findViewById(R.id.tv_forget_pwd);
        modifyPhoneText = findViewById(R.id.tvModifySecurePhoneNo);
        maskedPhoneText = findViewById(R.id.tvMaskPhoneNo);
        modifyPwdButton = findViewById(R.id.tv_modify_pwd);
        closeGenButton = findViewById(R.id.v_close_gen);
        fingerSwitch = findViewById(R.id.v_switch_finger);

        forgetPwdButton.setOnClickListener(this);
        modifyPwdButton.setOnClickListener(this);
        closeGenButton.setOnClickListener(this);
        fingerSwitch.setOnClickListener(this);

        if (!showModifyPwdHint) {
            TextView tvModifyPwdHint = findViewById(R.id.tvModifyPwdHint);
            tvModifyPwdHint.setText("");
            tvModifyPwdHint.setHeight(UiUtil.dp2px(this, 12));
        }

        refreshViews();
    }

    /**
     * Redraws the screen from AccountDetailHolder, both on create and after each onResume fetch.
     * The secure-phone row and the password views switch both ways, while the gen and fingerprint
     * rows are only ever made visible here.
     */
    private void refreshViews() {
        if (AccountDetailHolder.isProtectPhoneShown()) {
            findViewById(R.id.flModifySecurePhoneNo).setVisibility(View.VISIBLE);
            maskedPhoneText.setText(AccountDetailHolder.getMaskProtectPhone());
            // The listener is attached only when the row is shown, so the modifyPhoneText branch
            // of onClick can fire only then.
            modifyPhoneText.setOnClickListener(this);
        } else {
            findViewById(R.id.flModifySecurePhoneNo).setVisibility(View.GONE);
        }

        // showGenStatus looks up genStatusBox, so its checked state can only be set afterwards;
        // the box mirrors whether free-pass protection is on.
        showGenStatus(AccountDetailHolder.hasProtectPhoneAndCard());
        if (genStatusBox != null) {
            genStatusBox.setChecked(AccountDetailHolder.isFreePassProtect());
        }

        updatePwdViews(AccountDetailHolder.hasShortPwd());

        // Has to be found before showFingerStatus, which sets its checked state.
        fingerStatusBox = findViewById(R.id.cb_finger_status);
        showFingerStatus(FingerController.isSupportFinger(this, AccountDetailHolder.isFingerprintPayOpen(),
                AccountDetailHolder.canSetFingerprintPay()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrameworkActivityManager.getInstance().removeTempKeepActivityClass(this);
        // The password click handlers switch CoreData.biz to a password flow before routing;
        // leaving this screen restores the wallet type.
        CoreData.biz = BizType.BIZ_WALLET;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addCardReceiver);
    }


    /**
     * Both page fields are "payManagement"; additionalData is null for every event here except
     * fingerPayClick.
     */
    private void trackEvent(String eventId, Map additionalData) {
        WalletDATrackUtil.trackCommonData(eventId,
                "payManagement",
                "payManagement",
                additionalData);
    }


    private void showGenStatus(boolean hasPhone) {
        genStatusBox = findViewById(R.id.cb_gen_status);
        if (hasPhone) {
            findViewById(R.id.fl_close_gen).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_close_gen_tips).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a short password the modify entry and its divider are hidden and the forget-password
     * view becomes a set-password entry; with one, both are shown and it reads as forgot-password.
     */
    private void updatePwdViews(boolean hasPwd) {
        if (!hasPwd) {
            pwdDivider.setVisibility(View.GONE);
            modifyPwdLabel.setVisibility(View.GONE);
            pwdText.setText("设置手机支付密码");
        } else {
            pwdDivider.setVisibility(View.VISIBLE);
            modifyPwdLabel.setVisibility(View.VISIBLE);
            pwdText.setText("忘记手机支付密码");
        }
    }

    private void showFingerStatus(boolean isSupportFinger) {
        if (isSupportFinger) {
            findViewById(R.id.fl_open_finger).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_open_finger_tips).setVisibility(View.VISIBLE);
            fingerStatusBox.setChecked(AccountDetailHolder.isFingerprintPayOpen());
        }

    }

    /**
     * Picks BIZ_FORGET_PWD and reset type 1 when a short password exists, otherwise BIZ_SET_PWD
     * and type 2.
     */
    private void onForgetPwdClick(View v) {
        if (AccountDetailHolder.hasShortPwd()) {
            CoreData.biz = BizType.BIZ_FORGET_PWD;
            trackEvent("findPasswordClick", null);
        } else {
            CoreData.biz = BizType.BIZ_SET_PWD;
            trackEvent("setPasswordClick", null);
        }

        ControllerRouter.route("resetPwd", this, ControllerJsonBuilder.getResetPwdJson(false, AccountDetailHolder.hasShortPwd() ? 1 : 2),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult cResult) {
                        // On success the holder is marked as having a short password and the views
                        // switch to the modify/forget layout at once, before any refresh.
                        if (cResult.isSuccess) {
                            updatePwdViews(true);
                            AccountDetailHolder.setShortPwd(true);
                        }
                    }
                });

        // Set as soon as the route starts, whatever its outcome, so the next onResume fetches
        // account detail again.
        needRefresh = true;
    }

    private void onModifyPwdClick(View v) {
        CoreData.biz = BizType.BIZ_MODIFY_PWD;
        ControllerRouter.route("modifyPwd", this, null, null);
    }


    private void onCloseGenClick(View v) {
        // Sends 1 when the box is checked and 2 when it is not, and flips the box only on success.
        // For example: checked, request 1, success, unchecked. A failure leaves it as it was.
        ControllerRouter.route("close_risk", this, ControllerJsonBuilder.getCloseRiskJson(genStatusBox.isChecked() ? 1 : 2),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult cResult) {
                        if (cResult.isSuccess) {
                            genStatusBox.setChecked(!genStatusBox.isChecked());
                        }
                    }
                });
    }

    /**
     * A checked box means fingerprint pay is on. Closing it first needs the confirm dialog and
     * then a finger route with mode 2, while opening it routes straight away with mode 1 and the
     * canSetFingerprintPay flag. The tracked state is the intended action, logged at click time
     * before any result.
     */
    private void onFingerClick(View v) {
        String eventId;
        if (fingerStatusBox.isChecked()) {
            eventId = "closeFingerPay";
            TwoButtonMessageFragment twoButtonMessageFragment = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public void rightClick() {
                    ControllerRouter.route("finger", WalletPayManagerActivity.this, ControllerJsonBuilder.getFingerJson(2, false, null),
                            new ControllerCallback() {
                                @Override
                                public void dealResult(ControllerResult cResult) {
                                    if (cResult.isSuccess) {
                                        onFingerResult(false, null);
                                    } else {
                                        // A failed close keeps fingerprint pay on and toasts the
                                        // error message.
                                        onFingerResult(true, cResult.msg);
                                    }
                                }
                            });
                }

                @Override
                public String getMsg() {
                    return "确定暂停使用指纹支付";
                }

                @Override
                public String getRight() {
                    return "暂停使用";
                }
            });
            twoButtonMessageFragment.show(getSupportFragmentManager(), "closeFinger_confirm");

        } else {
            eventId = "openFingerPay";
            ControllerRouter.route("finger", this,
                    ControllerJsonBuilder.getFingerJson(1, AccountDetailHolder.canSetFingerprintPay(), null),
                    new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult cResult) {
                            if (cResult.isSuccess) {
                                onFingerResult(true, null);
                            } else {
                                onFingerResult(false, "FC0000".equals(cResult.code) ? null : cResult.msg); // 错误码 FC0000 不弹 toast
                            }
                        }
                    });
        }
        Map<String, String> data = new HashMap<>();
        data.put("state", eventId);
        trackEvent("fingerPayClick", data);
    }

    /**
     * Shared end of both fingerprint paths: it clears the activity's fragments, which removes the
     * confirm dialog, writes the new state to the holder and the checkbox, and toasts only a
     * non-empty message, so the null passed for FC0000 shows nothing.
     */
    public void onFingerResult(boolean newStatus, String message) {
        LogicUtil.clearAllFragments(WalletPayManagerActivity.this);
        AccountDetailHolder.setFingerprintPayOpen(newStatus);
        fingerStatusBox.setChecked(newStatus);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(WalletPayManagerActivity.this, message);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the request so one flag causes one fetch; when walletController is
            // null the flag is still used up.
            needRefresh = false;
            if (walletController == null) {
                return;
            }
            JSONObject data = new JsonBuilder().build();
            // Mode 0 loads AccountDetail from main.htm and mode 1 loads the CBG_WALLET detail; any
            // other mode sends nothing. Each success stores the result in its holder field and
            // redraws.
            switch (walletController.walletMode) {
                case 0:
                    HttpClient.startRequest("main.htm", data, false, this, new NetCallback<AccountDetail>() {
                        @Override
                        public void success(FragmentActivity activity, AccountDetail obj) {
                            applyAccountDetail(obj);
                        }

                        private void applyAccountDetail(AccountDetail obj) {
                            AccountDetailHolder.accountDetail = obj;
                            refreshViews();
                        }
                    });
                    break;
                case 1:
                    LogicUtil.jsonPut(data, "walletType", "CBG_WALLET");
                    HttpClient.startRequest("get_merchant_wallet_balance.htm", data, false, this, new NetCallback<CBGAccountDetail>() {
                        @Override
                        public void success(FragmentActivity activity, CBGAccountDetail obj) {
                            applyCbgAccountDetail(obj);
                        }

                        private void applyCbgAccountDetail(CBGAccountDetail obj) {
                            AccountDetailHolder.cbgAccountDetail = obj;
                            refreshViews();
                        }
                    });
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Branches match by view identity, so each one fires only for the exact reference bound in
        // onCreateSdkActivity.
        if (v == forgetPwdButton) {
            onForgetPwdClick(v);
        } else if (v == modifyPwdButton) {
            trackEvent("fmodifyPasswordClick", null);
            onModifyPwdClick(v);
        } else if (v == closeGenButton) {
            onCloseGenClick(v);
        } else if (v == fingerSwitch) {
            onFingerClick(v);
        } else if (v == modifyPhoneText) {
            trackEvent("modifyMobileClick", null);
            JSONObject param = new JSONObject();
            // The current masked phone goes into the request as verifyPhone.
            LogicUtil.jsonPut(param, "verifyPhone", AccountDetailHolder.getMaskProtectPhone());
            ControllerRouter.route("modifyPhone", this, param, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult cResult) {
                    // The result's activity is finished whether or not the change succeeded; the
                    // new masked number is stored and shown only on success with a String payload.
                    if (cResult.activity != null) {
                        cResult.activity.finish();
                    }

                    if (cResult.isSuccess && cResult.obj instanceof String) {
                        ToastUtil.show(WalletPayManagerActivity.this, R.string.epaysdk_modify_success);
                        if (cResult.obj instanceof String) {
                            AccountDetailHolder.setMaskProtectPhone((String) cResult.obj);
                            maskedPhoneText.setText(AccountDetailHolder.getMaskProtectPhone());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fires on the add-card-success action and only sets the flag, leaving the fetch to the next
     * onResume.
     */
    BroadcastReceiver addCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh = true;
        }
    };
}
