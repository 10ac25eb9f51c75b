/*
 * Starts each wallet business flow in two stages: BizPrecheck.launch receives the caller's
 * EpayCallBack, a checker, a BizType and a ControllerCallback. That callback's dealResult is where
 * the flow continues, routing to a named controller with a JSON argument built by
 * ControllerJsonBuilder. Most routes use the activity carried in the precheck result, while the
 * SMS and fingerprint routes use the original context instead. The wallet and face flows chain a
 * further callback on the routed controller to finish the business, either through ExitUtil or,
 * for face, by first sending users without a short password to set one.
 */
package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.ui.ToastResult;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.messenger.R;
import com.netease.epay.sdk.model.BizType;

import org.json.JSONObject;

// 通过 ControllerCallback 连接各个页面

public class BizLauncher {

    // 主动修改短密码
    public static void openModifyPwd(final Context context, EpayCallBack callBack) {
        // Runs after the precheck and routes to the modify-password controller with no JSON
        // argument and no completion callback, so finishing the flow is left to that controller.
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("modifyPwd", result.activity, null, null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_MODIFY_PWD, cb, true);
    }

    public static void openSetPwd(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Shares the resetPwd route with openForgetPwd, and the two differ only in the
                // second argument passed to getResetPwdJson (2 here, 1 there).
                ControllerRouter.route("resetPwd", result.activity, ControllerJsonBuilder.getResetPwdJson(false, 2), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_SET_PWD, cb, true);
    }

    //被动忘记短密码
    protected static void openForgetPwd(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("resetPwd", result.activity, ControllerJsonBuilder.getResetPwdJson(false, 1), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_FORGET_PWD, cb, true);
    }

    protected static void verifyShortPwd(final Context context, EpayCallBack callBack, final String MTOKEN, final String orderId) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // verifyShortPwd and verifyLongPwd both route to verifyPwd and differ only in the
                // first two numbers given to getVerifyPwdJson (1, 2 here; 2, 3 in verifyLongPwd);
                // MTOKEN and orderId are captured as finals so the callback can use them.
                ControllerRouter.route("verifyPwd", result.activity, ControllerJsonBuilder.getVerifyPwdJson(1, 2, MTOKEN, orderId), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_VERIFY_SHORT_PWD, cb, true);
    }

    protected static void verifyLongPwd(final Context context, EpayCallBack callBack, final String MTOKEN, final String orderId) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("verifyPwd", result.activity, ControllerJsonBuilder.getVerifyPwdJson(2, 3, MTOKEN, orderId), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_VERIFY_LONG_PWD, cb, true);
    }

    protected static void verifySms(final Context context, EpayCallBack callBack, final String ctoken, final String orderId, final boolean fromApi, final String smsToken, final String quickToken) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                JSONObject json;
                // An empty or null quickToken selects the plain SMS JSON, and smsToken is then not
                // used; any non-empty quickToken selects the quick JSON, which carries both
                // tokens.
                if (TextUtils.isEmpty(quickToken))
                    json = ControllerJsonBuilder.getSMSJson(ctoken, orderId, fromApi);
                else
                    json = ControllerJsonBuilder.getQuickJson(ctoken, orderId, fromApi, smsToken, quickToken);
                // Routes with the launching context rather than result.activity, unlike most flows
                // here.
                ControllerRouter.route("verifySms", context, json, null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_VERIFY_SMS, cb, true);
    }

    protected static void verifyFinger(final Context context, EpayCallBack callBack, final String orderId) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Also routes from the original context, with orderId passed to getFingerJson.
                ControllerRouter.route("finger", context, ControllerJsonBuilder.getFingerJson(4, true, orderId), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_VERIFY_FINGER, cb, true);
    }

    public static void openIdentify(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // openIdentify and openAddCard share the card route; here no order id is given,
                // while openAddCard passes its orderId.
                ControllerRouter.route("card", result.activity, ControllerJsonBuilder.getCardJson(false, 5, null), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_IDENTIFY, cb, true);
    }

    public static void closeRisk(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("close_risk", result.activity, ControllerJsonBuilder.getCloseRiskJson(2), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(), BizType.BIZ_CLOSE_GENERAL, cb, true);
    }

    static void openAddCard(final Context context, EpayCallBack callBack, final String orderId) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("card", result.activity, ControllerJsonBuilder.getCardJson(false, 3, orderId), null);
            }
        };
        // Unlike the password and identify flows, the checker is built from the context here, as
        // it is for the wallet and face flows.
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(context), BizType.BIZ_ADD_CARD, cb, true);
    }

    public static void openWallet(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                ControllerRouter.route("wallet", result.activity, null, new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result2) {
                        // Runs when the wallet controller finishes; the global business type is
                        // reset and wallet mode is left first, so the shared CoreData values are
                        // set before ExitUtil.clearAll is handed the event.
                        CoreData.biz = BizType.BIZ_WALLET;
                        CoreData.isOnWalletMode = false;
                        // The event copies the success flag and message from the wallet
                        // controller's result and is tagged with the wallet type code.
                        EpayEvent event = new EpayEvent();
                        event.biztype = BizType.BIZ_WALLET.type();
                        event.isSucc = result2.isSuccess;
                        event.desp = result2.msg;
                        ExitUtil.clearAll(event);
                    }
                });
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(context), BizType.BIZ_WALLET, cb, true);

    }

    public static void openWalletWithFlags(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Same as openWallet except that the route gets getWalletJson(1) and launch
                // receives an extra false argument; the inner parameter named result shadows the
                // outer one, so the lines below read the wallet controller's result.
                ControllerRouter.route("wallet", result.activity, ControllerJsonBuilder.getWalletJson(1), new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        CoreData.biz = BizType.BIZ_WALLET;
                        CoreData.isOnWalletMode = false;
                        EpayEvent event = new EpayEvent();
                        event.biztype = BizType.BIZ_WALLET.type();
                        event.isSucc = result.isSuccess;
                        event.desp = result.msg;
                        ExitUtil.clearAll(event);
                    }
                });
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(context), BizType.BIZ_WALLET, cb, true, false);
    }

    protected static void openWalletPage(final Context context, EpayCallBack callBack) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Routes with getWalletJson(2) and no completion callback, so CoreData is not
                // reset here as it is in the other two wallet launchers.
                ControllerRouter.route("wallet", result.activity, ControllerJsonBuilder.getWalletJson(2), null);
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(context), BizType.BIZ_WALLET, cb, true, false);
    }

    // 人脸验证，未设置短密码时引导设置
    static void verifyFace(final Context context, EpayCallBack callBack, final String faceId, final String faceToken) {
        ControllerCallback cb = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // The face route is given a callback so that the outcome of the liveness step
                // decides what happens next.
                ControllerRouter.route("face", result.activity, ControllerJsonBuilder.getFaceJson("verify", faceId, faceToken),
                        new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result2) {
                        // 活体结束后
                        if (!result2.isSuccess) {
                            // A failed liveness result is passed straight out with its own code
                            // and message.
                            ExitUtil.failCallback(result2.code, result2.msg);
                        } else if (!BaseData.hasShortPwd && TextUtils.isEmpty(faceToken)) {
                            // The warning text is read from result2.activity, and null is passed
                            // when that activity is null, so no string lookup is made.
                            ControllerRouter.route("setPwd", result2.activity,
                                    ControllerJsonBuilder.getSetPwdJson(false, false, result2.activity != null ? result2.activity.getString(R.string.epaysdk_exit_liveness_warming) : null),
                                    new ControllerCallback() {
                                        @Override
                                        public void dealResult(ControllerResult result3) {
                                            // Success after setting the password is toasted with
                                            // the launching context rather than result3.activity.
                                            ToastResult.makeToast(context, true, R.string.epaysdk_sdk_ver_suc).show();
											ExitUtil.successCallback();
                                        }
                                    });
                        } else {
                            // Success without the extra step is toasted on the liveness activity.
                            ToastResult.makeToast(result2.activity, true, R.string.epaysdk_sdk_ver_suc).show();
							ExitUtil.successCallback();
                        }
                    }
                });
            }
        };
        BizPrecheck.launch(context, callBack, BizPrecheck.createChecker(context), BizType.BIZ_VERIFY_FACE, cb, true);
    }
}
