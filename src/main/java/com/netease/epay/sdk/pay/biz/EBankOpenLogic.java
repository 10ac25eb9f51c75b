/*
 * Opens online-bank payment for one bank entry, either by jumping to the bank app through a schema
 * URL or by routing to an H5 page. Depending on the entry's schema pull state, it jumps at once,
 * or it shows loading, registers a local receiver and starts a schema query whose broadcast later
 * calls notify. Other states go straight to H5. After an app jump it waits CHECK_FRONT_DELAY ms: a
 * resumed fragment then opens H5, otherwise a flag is set. hostResume consumes that flag by
 * querying the order, and unListen drops the receiver.
 */
package com.netease.epay.sdk.pay.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.ToastResult;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.QueryOrderInfo;
import com.netease.epay.sdk.base_pay.ticket.QueryOderInfoTicket;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.Train;

public class EBankOpenLogic {

    /**
     * Milliseconds to wait after launching the bank app before checking whether the fragment is
     * resumed.
     */
    private static final int CHECK_FRONT_DELAY = 1500;
    Fragment fragment;
    /**
     * True from posting the delayed check until it runs; open ignores repeat clicks in this
     * window.
     */
    private boolean isDelayChecking = false;
    /**
     * Set when the delayed check finds the fragment not resumed. hostResume consumes and clears
     * it.
     */
    private boolean needQueryOrderInfo = false;
    final HomeData.EbankInfo.Ebank ebank;
    /**
     * Non-null only while registered. listen uses it to register once, and unListen uses it to
     * unregister once.
     */
    BroadcastReceiver receiver;

    public EBankOpenLogic(Fragment fragment, HomeData.EbankInfo.Ebank ebank) {
        this.fragment = fragment;
        this.ebank = ebank;
    }

    /**
     * The object for the bank chosen now: current is reused for the same bank; for another one
     * current stops listening and a new object is made.
     */
    public static EBankOpenLogic forBank(EBankOpenLogic current, Fragment fragment, HomeData.EbankInfo.Ebank ebank) {
        // Banks are compared by reference, so an equal but distinct Ebank object counts as another
        // bank.
        if (current != null && current.ebank == ebank) {
            return current;
        }
        if (current != null) {
            // The old object's receiver is removed first, so its query broadcast can no longer
            // reach a stale bank.
            current.unListen(fragment.getContext());
        }
        return new EBankOpenLogic(fragment, ebank);
    }

    private void delayTaskCheckOpenResult() {
        UIDispatcher.runOnUiThread(fragment.getActivity(), new Runnable() {
            @Override
            public void run() {
                // Cleared first, so clicks work again even when the fragment has detached.
                isDelayChecking = false;
                if (fragment.isDetached()) {
                    return;
                }
                // If the fragment is resumed when the delay ends, H5 opens. If it is paused, the
                // order is queried on the next hostResume instead.
                if (fragment.isResumed()) {
                    openH5();
                } else {
                    needQueryOrderInfo = true;
                }
            }
        }, CHECK_FRONT_DELAY);
        // Set right after posting, so the flag is already true when this method returns.
        isDelayChecking = true;
    }

    private void listen(Context context) {
        if (context == null) {
            return;
        }
        // Registers once, on the application context; a second call while registered does nothing.
        if (receiver == null) {
            receiver = new EBankSchemaQueryBroadcastReceiver(this);
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter("com.netease.epaysdk.EBANK_SCHEMA_QUERY"));
        }
    }

    private void openH5() {
        FragmentActivity cashier = fragment.getActivity();
        ControllerRouter.route("h5onlinebank", cashier, ControllerJsonBuilder.getH5OnLineBankJson(ebank.ebankUrl, ebank.bankId), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // Only a successful H5 result reaches the pay controller, as an event with its
                // code and message; failures are dropped here.
                if (controllerResult.isSuccess) {
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        controller.deal(new BaseEvent(controllerResult.code, controllerResult.msg));
                    }
                }
            }
        });
    }

    public void hostResume(final FragmentActivity cashier) {
        if (needQueryOrderInfo) {
            // The query runs once per flag. The flag is cleared as soon as the request starts, not
            // on its result, so a failed query is not retried.
            Train.get(new QueryOderInfoTicket(PayData.mainOrderId)).of(cashier).exe(new IReceiver<QueryOrderInfo>() {
                @Override
                protected void success(QueryOrderInfo monitor) {
                    // A paid order ends the flow through the pay controller if one exists.
                    // Otherwise the cashier is finished and ExitUtil.failCallback gets code
                    // 000000. The success toast shows in both cases.
                    if (monitor.isPaySuccess()) {
                        BaseController controller = ControllerRouter.getController("pay");
                        if (controller != null) {
                            controller.deal(new BaseEvent("000000", null, cashier));
                        } else {
                            LogicUtil.finishActivity(cashier);
                            ExitUtil.failCallback("000000", null);
                        }
                        ToastResult.makeToast(cashier, true, R.string.epaysdk_pay_success).show();
                    }
                }
            });
            needQueryOrderInfo = false;
        }
    }

    public void notify(String schema) {
        FragmentActivity cashier = fragment.getActivity();
        // A broadcast can arrive after the fragment has left its activity; then nothing happens
        // and loading is not dismissed.
        if (cashier == null) {
            return;
        }
        LoadingHandler.getInstance().dismissRightNow(fragment.getActivity());
        // An empty or null schema opens H5. A non-empty one jumps using the entry's own
        // sdk$SchemaJumpUrl, not the broadcast value.
        if (TextUtils.isEmpty(schema)) {
            openH5();//拉起H5
        } else {
            //拉起银行App
            AppUtils.openOuterApp(cashier, ebank.sdk$SchemaJumpUrl, false);
            delayTaskCheckOpenResult();
        }
    }


    public void open(Context context) {
        // State 4 with a jump URL jumps directly. State 4 without a URL, or any state other than 3
        // and 4, falls through to H5.
        if (ebank.getSchemaPullState() == 4) {
            if (!TextUtils.isEmpty(ebank.sdk$SchemaJumpUrl)) {
                if (isDelayChecking) {
                    return;//延迟查询结果期间不允许重复点击
                }
                AppUtils.openOuterApp(fragment.getActivity(), ebank.sdk$SchemaJumpUrl, false);
                delayTaskCheckOpenResult();
                return;
            }
        } else if (ebank.getSchemaPullState() == 3) {
            //等待schema查询结果广播
            listen(context);
            LoadingHandler.getInstance().showLoading(fragment.getActivity());
            // The receiver is registered before the query starts, so a quick reply is not missed.
            EBankSchemaQuery.query(context, ebank);
            return;
        }
        openH5();//拉起H5
    }

    /**
     * After the first call, repeated calls do nothing. context must be non-null whenever a
     * receiver is registered.
     */
    public void unListen(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * A static class that holds the logic explicitly. It passes the schema extra, null when
     * absent, to notify, which handles null like empty.
     */
    public static class EBankSchemaQueryBroadcastReceiver extends BroadcastReceiver {
        EBankOpenLogic logic;

        public EBankSchemaQueryBroadcastReceiver(EBankOpenLogic logic) {
            this.logic = logic;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here, in addition to the filter.
            if (intent == null || !"com.netease.epaysdk.EBANK_SCHEMA_QUERY".equals(intent.getAction())) {
                return;
            }
            String schema = intent.getStringExtra("schema");
            logic.notify(schema);
        }
    }

}
