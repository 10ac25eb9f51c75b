/*
 * Polls the server for the outcome of one or more payment orders and reports it through
 * PayResultCallback. A caller builds the checker, sets a callback and calls showDialog. That shows
 * a message dialog the user cannot close, waits two seconds on the main handler, dismisses the
 * dialog and sends the check request. An unfinished result loops back into showDialog until the
 * server reports completion or three responses have come back. The final result is then split into
 * success or failure by comparing the succeeded and total counts. Methods with a numbered canDrop
 * check hand the call to ThunderUtil, skipping their own body, when the static thunder field is
 * set and canDrop accepts.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

public class PayResultChecker {
    public static Thunder thunder;
    private Activity activity;
    /**
     * Optional; when null, the final result only shows its toast and no callback runs.
     */
    private PayResultCallback callback;
    private Dialog dialog;
    /**
     * Sent unchanged as the orderid_to_epay_list form field of every query.
     */
    private String orderIds;
    private GameContext requester;
    /**
     * Counts unfinished responses and is never reset, so once it reaches three every later
     * unfinished response is treated as final.
     */
    private int retryCount = 0;

    public interface PayResultCallback {
        boolean onFailure(JSONObject jSONObject);

        void onPaySuccess(JSONObject jSONObject);
    }

    public PayResultChecker(Activity activity, String str, GameContext gameContext) {
        this.activity = activity;
        this.orderIds = str;
        // The dialog cannot be closed by the back key or by an outside touch, so it stays up for
        // the whole two-second wait.
        this.dialog = ViewHelper.createMessageDialog((Context) activity);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.requester = gameContext;
    }

    public void showDialog() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5082)) {
            try {
                this.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 2000 ms on the main thread the dialog is dismissed and the query is sent; the
            // dismiss is wrapped in try/catch, as the show is, so an exception from the dialog
            // does not stop the query.
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                public void run() {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5079)) {
                        try {
                            PayResultChecker.this.dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PayResultChecker.this.queryPayResult();
                        return;
                    }
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5079);
                }
            }, 2000);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5082);
    }

    private void queryPayResult() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5083)) {
            // The order ids are packed into a Bundle and turned into a body map by CbgHttpUtil
            // before being posted to the check_order_pay_result action.
            Bundle bundle = new Bundle();
            bundle.putString("orderid_to_epay_list", this.orderIds);
            this.requester.getApiClient().request("user_trade.py?act=check_order_pay_result", CbgHttpUtil.instance.bundleToBodyMap(bundle), new ProgressNetCallback(this.activity, true) {
                public static Thunder thunder;

                @Override
                protected void onSuccess(JSONObject jSONObject) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{jSONObject}, new Class[]{JSONObject.class}, this, thunder, false, 5080)) {
                        boolean z = true;
                        // The retry counter only advances while the payment is still unfinished
                        if (jSONObject.optBoolean("is_pay_finished") || ++PayResultChecker.this.retryCount >= 3) {
                            // Reached when the payment is finished or on the third unfinished
                            // response. The first unfinished response makes retryCount 1 and
                            // loops, the second makes it 2, and the third makes it 3 and falls
                            // through here even though the payment is unfinished.
                            String optString = jSONObject.optString("pay_result");
                            if (!TextUtils.isEmpty(optString)) {
                                ToastUtils.showToast(PayResultChecker.this.activity, optString);
                            }
                            int optInt = jSONObject.optInt("suc_num", 0);
                            int optInt2 = jSONObject.optInt("all_num", 0);
                            // Success needs a positive all_num equal to suc_num: 3 of 3 succeeds,
                            // 2 of 3 fails, and 0 of 0 or missing counts also fail because both
                            // default to 0.
                            if (optInt2 <= 0 || optInt2 != optInt) {
                                z = false;
                            }
                            // The pay_result toast is shown before this check, so it appears even
                            // without a callback.
                            if (PayResultChecker.this.callback == null) {
                                return;
                            }
                            if (z) {
                                PayResultChecker.this.callback.onPaySuccess(jSONObject);
                                return;
                            } else {
                                PayResultChecker.this.callback.onFailure(jSONObject);
                                return;
                            }
                        }
                        // Still unfinished with fewer than three responses: show the dialog again,
                        // which schedules the next query two seconds later.
                        PayResultChecker.this.showDialog();
                        return;
                    }
                    ThunderUtil.dropVoid(new Object[]{jSONObject}, new Class[]{JSONObject.class}, this, thunder, false, 5080);
                }

                @Override
                protected void onErrorResponse(JSONObject jSONObject) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{jSONObject}, new Class[]{JSONObject.class}, this, thunder, false, 5081)) {
                        // A request error ends polling at once. The server's msg is toasted, or a
                        // fixed fallback text when msg is absent, and onFailure receives the error
                        // object.
                        ToastUtils.showToast(this.mContext, jSONObject.optString("msg", "信息获取失败"));
                        if (PayResultChecker.this.callback != null) {
                            PayResultChecker.this.callback.onFailure(jSONObject);
                            return;
                        }
                        return;
                    }
                    ThunderUtil.dropVoid(new Object[]{jSONObject}, new Class[]{JSONObject.class}, this, thunder, false, 5081);
                }
            });
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5083);
    }

    public void setCallback(PayResultCallback payResultCallback) {
        this.callback = payResultCallback;
    }
}
