/*
 * Drives a cart-page banner that advertises a bank-card activity, and starts the card-binding flow
 * of the epay SDK. A host builds it from a root view to get the banner views, or from an Activity
 * alone, in which case the view fields stay null and the banner methods do nothing or return
 * false. updateActivityTip reads the server's cart_activity object, shows or hides the banner and
 * wires its click to an in-app action. startBindCard fetches signed SDK arguments for the saved
 * account, initialises EpayHelper and opens the add-card screen; this object receives the SDK
 * result and turns a matching success into a local broadcast.
 */
package com.netease.xyqcbg.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.OnlyForApp;
import com.netease.epay.sdk.core.UserCredentials;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBindHelper implements EpayCallBack {
    /**
     * When set, each method below first asks ThunderUtil.canDrop with its own id; if that accepts,
     * ThunderUtil.drop or dropVoid handles the call with the same arguments and the rest of the
     * method body is skipped.
     */
    public static Thunder thunder;
    private final Activity activity;
    private final GameContext requestHelper;
    private View bindCardLayout;
    private TextView cardTipView;
    private TextView subTipView;

    public BankCardBindHelper(View rootView, GameContext gameContext) {
        // The root view's context must be an Activity; any other Context type makes this cast
        // throw ClassCastException.
        this.activity = (Activity) rootView.getContext();
        this.requestHelper = gameContext;
        bindViews(rootView);
    }

    /**
     * Leaves bindCardLayout, cardTipView and subTipView null, so on an instance built this way
     * only startBindCard, jumpToLogin and result do real work.
     */
    public BankCardBindHelper(Activity activity, GameContext gameContext) {
        this.activity = activity;
        this.requestHelper = gameContext;
    }

    private void bindViews(View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, this, thunder, false, 5362)) {
                ThunderUtil.dropVoid(new Object[]{rootView}, clsArr, this, thunder, false, 5362);
                return;
            }
        }
        bindCardLayout = rootView.findViewById(R.id.layout_bind_card);
        cardTipView = rootView.findViewById(R.id.tv_card_tip);
        subTipView = rootView.findViewById(R.id.tv_sub_tip);
    }

    public void updateActivityTip(JSONObject json) {
        if (thunder != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, clsArr, this, thunder, false, 5363)) {
                ThunderUtil.dropVoid(new Object[]{json}, clsArr, this, thunder, false, 5363);
                return;
            }
        }
        // Once the layout is bound, a null json throws on json.has; like any other exception here,
        // it only goes to ExceptionReporter and the banner keeps its current state.
        try {
            // Null when built with the Activity constructor or when the root view has no such id;
            // the banner is then left untouched.
            if (bindCardLayout == null) {
                return;
            }
            if (!json.has("cart_activity")) {
                bindCardLayout.setVisibility(View.GONE);
                return;
            }
            JSONObject activityObj = json.optJSONObject("cart_activity");
            // An absent key and an empty object both hide the banner, so the tip from an earlier
            // response is not left on screen.
            if (JsonUtil2.isEmpty(activityObj)) {
                bindCardLayout.setVisibility(View.GONE);
                return;
            }
            bindCardLayout.setVisibility(View.VISIBLE);
            bindActivityTip(activityObj);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public boolean isActivityTipVisible() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5364)) {
                return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5364)).booleanValue();
            }
        }
        // Reflects the last visibility set here or through setLayoutVisibility; it is false
        // whenever the layout was never bound.
        return bindCardLayout != null && bindCardLayout.getVisibility() == View.VISIBLE;
    }

    private void bindActivityTip(JSONObject activityObj) {
        if (thunder != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{activityObj}, clsArr, this, thunder, false, 5365)) {
                ThunderUtil.dropVoid(new Object[]{activityObj}, clsArr, this, thunder, false, 5365);
                return;
            }
        }
        // The raw activity object is stored as the view's tag, so code holding the view can read
        // it back with getTag.
        bindCardLayout.setTag(activityObj);
        // optString yields an empty string for a missing key, so a missing tip clears the text
        // instead of failing.
        String cardTip = activityObj.optString("cart_activity_tip");
        cardTipView.setText(cardTip);
        String subTip = activityObj.optString("cart_activity_action_tip");
        if (!TextUtils.isEmpty(subTip)) {
            subTipView.setVisibility(View.VISIBLE);
            subTipView.setText(subTip);
        } else {
            subTipView.setVisibility(View.GONE);
        }
        // Read once and captured by the listener; a later updateActivityTip call installs a new
        // listener with the new action.
        String inner_action = activityObj.optString("cart_activity_inner_action");
        bindCardLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 5360)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 5360);
                        return;
                    }
                }
                // An empty action makes the click do nothing and record no tracking event.
                if (!TextUtils.isEmpty(inner_action)) {
                    ActionRouter.getInstance().openActionWithProduct(activity, requestHelper, inner_action);
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.cartAddItems, inner_action);
                }
            }
        });
    }

    public void setLayoutVisibility(int visibility) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(visibility)}, clsArr, this, thunder, false, 5366)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(visibility)}, clsArr, this, thunder, false, 5366);
                return;
            }
        }
        // Any View visibility constant is passed through as is; without a bound layout the call is
        // a no-op.
        if (bindCardLayout == null) {
            return;
        }
        bindCardLayout.setVisibility(visibility);
    }

    public void startBindCard() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5367)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5367);
                return;
            }
        }
        // Without a saved account no request is sent and the session-expired path runs instead.
        final UrsAccountInfo ursAccount = LoginManager.getInstance().getSavedAccount(activity);
        if (ursAccount == null) {
            jumpToLogin();
        } else {
            Bundle queryBundle = new Bundle();
            queryBundle.putString("loginId", ursAccount.ursDevId);
            queryBundle.putString("loginToken", ursAccount.token);
            // The account's device id and token are posted, and the reply must carry the SDK
            // context in epay_args and its signature in sign.
            requestHelper.getApiClient().request("app-api/wallet.py?act=get_epay_sdk_ctx", CbgHttpUtil.instance.bundleToBodyMap(queryBundle), new ProgressNetCallback(activity, true) {
                public static Thunder thunder;

                @Override
                @SuppressLint("JSONGetValueError")
                protected void onSuccess(JSONObject jsonObject) {
                    if (thunder != null) {
                        Class[] clsArr = {JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArr, this, thunder, false, 5361)) {
                            ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArr, this, thunder, false, 5361);
                            return;
                        }
                    }
                    try {
                        // getString throws JSONException when either field is missing, which skips
                        // SDK setup entirely; the error only reaches ExceptionReporter.
                        String epay_sdk_ctx = jsonObject.getString("epay_args");
                        String sign = jsonObject.getString("sign");
                        // EpayHelper has to be initialised with these credentials and signed
                        // arguments before addCard runs; passing this helper to OnlyForApp routes
                        // the SDK's outcome to result().
                        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken(ursAccount.token, ursAccount.ursDevId, ursAccount.ursKey),
                                epay_sdk_ctx,
                                sign));
                        new OnlyForApp(BankCardBindHelper.this).addCard(activity);
                    } catch (JSONException e) {
                        ExceptionReporter.report(e);
                    }
                }
            });
        }
    }

    protected void jumpToLogin() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5368)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5368);
                return;
            }
        }
        // Shows the session-expired dialog and then logs out with no listener, so nothing else
        // runs here after logout.
        ViewHelper.showSessionExpiredDialog(activity);
        LoginManager.getInstance().logout((Context) activity, (SelectStartListener) null);
    }

    @Override
    public void result(EpayEvent event) {
        if (thunder != null) {
            Class[] clsArr = {EpayEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, clsArr, this, thunder, false, 5369)) {
                ThunderUtil.dropVoid(new Object[]{event}, clsArr, this, thunder, false, 5369);
                return;
            }
        }
        // Only a successful event whose biztype equals 803 is broadcast; failures and every other
        // biztype are ignored. The broadcast goes through LocalBroadcastManager, so only receivers
        // registered in this app process get it.
        if (event.isSucc && event.biztype == 803) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("local.action_bank_activity_bind_success"));
        }
    }
}
