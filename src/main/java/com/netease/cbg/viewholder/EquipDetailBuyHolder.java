/*
 * Drives the buy, pay, collect and bargain bottom bar of an item detail view. bind() reads the
 * item JSON and shows either the unpaid-order pay panel (total, fees, countdown) or the status and
 * buy area, then wires the bargain and present buttons. Click handlers pass through
 * GameSelectHelper.checkGameSelected and allowAction before starting network requests or
 * activities. Fields such as unpaidOrder, collected, statusClickListener, countdownRunnable and
 * fairShowRetryTimes are written during bind and read by click handlers and callbacks, so bind
 * must run before any click. Most methods begin with a ThunderUtil check that can take over the
 * call.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.netease.cbg.R;
import com.netease.cbg.ViewExtKt;
import com.netease.cbg.activities.AddOrderActivity;
import com.netease.cbg.activities.BargainActivity;
import com.netease.cbg.activities.BargainActivityV2;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.http.EquipApi;
import com.netease.cbg.http.cbgapi.WeChatBindInfoKt;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.module.account.ChooseFriendRoleActivity;
import com.netease.cbg.module.account.InputUrsFragment;
import com.netease.cbg.module.account.SelectedInfo;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.share.CommonShareContentView;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActionDialog;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.EquipUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.PriceFormatter;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.dialog.PureViewDialog;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.ResponseHandler;
import com.netease.xyqcbg.notification.SubscribeNotifier;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipDetailBuyHolder extends EquipItemHolder {

    /**
     * When non-null, most methods first ask ThunderUtil.canDrop about their arguments and id. If
     * it agrees, ThunderUtil.drop or dropVoid runs instead of the method body and its result is
     * returned. Anonymous classes declare their own field of this name; lambdas use this one.
     */
    public static Thunder thunderState;
    private Button buyButton = null;
    private TextView collectButton = null;
    private CountDownTextView countDownView;
    private TextView buyerPoundageView;
    private View payLayout;
    private TextView totalMoneyView;
    private View buyBtnArea;
    private TextView statusDescView;
    private TextView statusSubDescView;
    private ImageView statusTipView;
    private View statusDescLayout;

    /**
     * Counts refreshes requested because the unpaid order reported no remaining seconds.
     * showUnpaidOrder caps it at one and resets it to zero once a positive value arrives.
     */
    private int retryCount = 0;
    /**
     * Set from has_collect on each bind and flipped by CollectRequest.onSuccess. It decides add
     * versus del in requestCollect and which dialog createProtectionClickListener builds.
     */
    private boolean collected = false;
    /**
     * Optional. It is forwarded to the bargain and order screens, and sent as from_shareid only on
     * add-collect requests when non-empty.
     */
    private String fromShareId;

    /**
     * unpaid_user_order from the last bind, or null. When it is present and the item is not in
     * random drawing, the bar switches to the pay panel. payByEpay and fetchOrderAndPay read
     * orderid_to_epay from it.
     */
    private JSONObject unpaidOrder;
    /**
     * Package-private so CollectRefreshCallback can replace it. Each updateStatusView resets it to
     * null before deciding. When set, it takes over both status-area clicks and bargain clicks.
     */
    View.OnClickListener statusClickListener = null;
    private Coupon coupon;
    /**
     * When true, bind clicks the bargain button after wiring it, but only if the item is
     * bargainable.
     */
    private boolean autoClickBargain;
    /**
     * True only while the buy button is offered as a fair-show preorder; every updateStatusView
     * clears it first.
     */
    private boolean fairShowPreorder;
    private TextView bargainButton;
    private TextView buyTipView;

    /**
     * Single handler for the collect, pay and buy buttons, dispatching on view id. Other ids fall
     * through and do nothing.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        public static Thunder thunderState;

        // Passed as the game-selection callback. It clicks the same view again so onClick runs the
        // switch from the start.
        private static void clickView(View view) {
            if (thunderState != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) null, thunderState, true, (int) 3581)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) null, thunderState, true, (int) 3581);
                    return;
                }
            }
            view.performClick();
        }

        @Override
        public void onClick(View v) {
            if (thunderState != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3580)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3580);
                    return;
                }
            }
            // When checkGameSelected returns false, the handler stops at that case. The callback
            // re-clicks the view whenever it is invoked, which repeats the whole check.
            GameSelectHelper.SelectGameCallback callback = () -> clickView(v);
            switch (v.getId()) {
                case R.id.btn_collect:
                    // The operation sent depends on the current collected flag: cancel when
                    // already collected, add otherwise.
                    if (!GameSelectHelper.checkGameSelected(activity, equip.product, collected ? OPERATION.CANCEL_COLLECT : OPERATION.ADD_COLLECT, callback)) {
                        return;
                    }
                    requestCollect();
                    break;
                case R.id.btn_pay:
                    if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.PAY, callback)) {
                        return;
                    }
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.payButton, "order_equip|" + equip.getEidOrSn());
                    // A config flag chooses between loading the full order first and paying
                    // directly with the order's epay id.
                    if (factory.getConfig().useOrderDetailPay.isEnabled()) {
                        fetchOrderAndPay();
                    } else {
                        payByEpay();
                    }
                    break;
                case R.id.btn_buy:
                    if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.ADD_ORDER, callback)) {
                        return;
                    }
                    PageTracker.getInstance().trackEvent(ClickEvent.payButton.copy().setText(String.format("pay_equip_detail|%s", equip.getEidOrSn())));
                    startBuy();
                    break;

            }
        }
    };

    /**
     * Pays straight from unpaidOrder's orderid_to_epay. It is only reachable from the pay button
     * inside the pay panel, and that panel is only shown when unpaidOrder is non-null.
     */
    private void payByEpay() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3600)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3600);
            return;
        }
        PayLauncher.startPayWithAmount((Activity) mContext,
                unpaidOrder.optString("orderid_to_epay"),
                6,
                equip.storage_type, factory.getProduct());
    }

    /**
     * Requests get_order_detail from user_info.py for the unpaid order's epay id, showing a
     * progress dialog. On success it parses the order object and hands it to
     * PayLauncher.confirmOrder.
     */
    private void fetchOrderAndPay() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3601)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3601);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("act", "get_order_detail");
        param.put("serverid", equip.serverid + "");
        param.put("orderid_to_epay", unpaidOrder.optString("orderid_to_epay"));
        ProgressNetCallback callback = new ProgressNetCallback(activity, "数据加载中") {

            public static Thunder thunderState;

            @Override
            public void onSuccess(JSONObject resp) {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{resp}, argTypes, (Object) this, thunderState, false, (int) 3582)) {
                        ThunderUtil.dropVoid(new Object[]{resp}, argTypes, (Object) this, thunderState, false, (int) 3582);
                        return;
                    }
                }
                // A missing or malformed order key throws JSONException. The user then sees an
                // error toast and no payment starts.
                try {
                    Order order = Order.parse(resp.getJSONObject("order"));
                    PayLauncher.confirmOrder(activity, order);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, "获取订单信息错误");
                }
            }
        };
        factory.getHttp().request("user_info.py", param, callback);

    }

    /**
     * Looks up the fixed views once, then wires the three action buttons and the receiver
     * observers. The collect button and bargain views are looked up again on every bind instead.
     */
    public EquipDetailBuyHolder(CbgBaseActivity activity, View rootView) {
        super(activity, rootView);
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyBtnArea = findViewById(R.id.buy_btn_area);
        statusDescView = (TextView) findViewById(R.id.tv_equip_status_desc_bottom);
        statusSubDescView = (TextView) findViewById(R.id.tv_equip_status_sub_desc_bottom);
        statusTipView = (ImageView) findViewById(R.id.iv_equip_status_tip);
        statusDescLayout = findViewById(R.id.layout_equip_status_desc_bottom);
        buyTipView = (TextView) findViewById(R.id.tv_buy_tip);
        countDownView = (CountDownTextView) findViewById(R.id.count_time_left);
        buyerPoundageView = (TextView) findViewById(R.id.txt_buyer_poundage);
        totalMoneyView = (TextView) findViewById(R.id.txt_total_money);
        payLayout = findViewById(R.id.layout_pay);
        bindClickListeners();
        registerRoleChooser(activity);
    }

    /**
     * Both keys deliver a SelectedInfo to buyWithReceiver. Choosing a friend role or entering an
     * account therefore both lead to the order screen with that receiver attached.
     */
    private void registerRoleChooser(CbgBaseActivity activity) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{CbgBaseActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, (Object) this, thunderState, false, (int) 3598)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, (Object) this, thunderState, false, (int) 3598);
                return;
            }
        }
        BikeHelper.Companion.observe("KEY_CHOOSE_RECEIVE_ROLE", activity, info -> buyWithReceiver((SelectedInfo) info));
        BikeHelper.Companion.observe("KEY_CHOOSE_RECEIVE_URS", activity, info -> buyWithReceiver((SelectedInfo) info));
    }

    /**
     * The pay button lives in the pay panel and the other two in the buy area, but all three share
     * actionClickListener.
     */
    private void bindClickListeners() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3599)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3599);
            return;
        }
        findViewById(R.id.btn_pay).setOnClickListener(this.actionClickListener);
        findViewById(R.id.btn_collect).setOnClickListener(this.actionClickListener);
        buyButton.setOnClickListener(this.actionClickListener);
    }

    /**
     * Order matters here. super.bind must fill equip and equipData first, and bindBargainButton
     * must set bargainButton before the auto-click. updateStatusView, reached through the else
     * branch, sets statusClickListener, which the bargain click reads.
     */
    @Override
    public void bind(JSONObject data, Equip equip) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{data, equip}, argTypes, (Object) this, thunderState, false, (int) 3602)) {
                ThunderUtil.dropVoid(new Object[]{data, equip}, argTypes, (Object) this, thunderState, false, (int) 3602);
                return;
            }
        }
        super.bind(data, equip);
        // Re-read on every bind, so a paid or expired order disappears as soon as the new data
        // lacks the key.
        unpaidOrder = data.optJSONObject("unpaid_user_order");
        bindCollectButton();
        bindBargainButton();
        // During random drawing an existing order does not switch to the pay panel. The status
        // view is built instead, and buyWithReceiver later answers the buy click with a
        // wait-for-the-draw notice.
        if (unpaidOrder != null && !isRandomDrawing()) {
            showUnpaidOrder();
        } else {
            updateStatusView();
        }
        // Runs after the status view is built, so a protection listener, if present, intercepts
        // this automatic click too.
        if (isBargainable() && autoClickBargain && bargainButton != null) {
            bargainButton.performClick();
        }
        // The present entry is only made visible here, never hidden, and the button listener is
        // rebound on each bind that supports it.
        if (EquipUtil.isSupportPresent(this.equip, factory)) {
            findViewById(R.id.layout_present).setVisibility(View.VISIBLE);
            ViewExtKt.setClickListener(findViewById(R.id.btn_present), (CbgBaseActivity) mContext, (view) -> {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3644)) {
                        return (Unit) ThunderUtil.drop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3644);
                    }
                }
                PageTracker.getInstance().trackEvent(ClickEvent.detailGiftFriend);
                // Items without a role receiver open account input. Otherwise the friend-role
                // picker opens, given cross_buy_serverid_list when allow_cross_buy is true and
                // null otherwise.
                if (EquipUtil.isNoRoleReceiver(this.equip, factory)) {
                    ContainerActivity.showFragment(mContext, InputUrsFragment.class);
                } else {
                    String allowServerIds = null;
                    if (equipData.optBoolean("allow_cross_buy")) {
                        allowServerIds = equipData.optString("cross_buy_serverid_list");
                    }
                    ChooseFriendRoleActivity.Companion
                            .start(mContext, 1, factory.getProduct(), allowServerIds);
                }
                // The Kotlin listener type expects Unit; null is returned in its place.
                return null;
            });
        }

    }

    public boolean isBuyButtonShown() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3603)) {
            return (Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3603);
        }
        // View.isShown also requires every ancestor to be visible. This is therefore false while
        // the buy area or pay panel hides the button, even if the button itself is VISIBLE.
        return buyButton.isShown();
    }

    public void setFromShareId(String fromShareId) {
        this.fromShareId = fromShareId;
    }

    /**
     * Static so it can run without a holder. The activity must be a CbgBaseActivity, because the
     * bind-mobile click listener casts it.
     */
    public static void showBindMobileTip(Activity activity, String tips) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Activity.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, tips}, argTypes, (Object) null, thunderState, true, (int) 3625)) {
                ThunderUtil.dropVoid(new Object[]{activity, tips}, argTypes, (Object) null, thunderState, true, (int) 3625);
                return;
            }
        }
        final PureViewDialog dialog = new PureViewDialog(activity);
        View tipView = LayoutInflater.from(activity).inflate(R.layout.dialog_channel_bind_mobile_tip_view, null);

        View closeButton = tipView.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public static Thunder thunderState;

            @Override
            public void onClick(View v) {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3593)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3593);
                        return;
                    }
                }
                dialog.dismiss();
            }
        });

        ViewExtKt.setClickListener(tipView.findViewById(R.id.tv_bind_mobile), (CbgBaseActivity) activity,
                (view) -> onBindMobileClick(activity, view));

        TextView tv = (TextView) tipView.findViewById(R.id.bind_mobile_tips);
        // The caller's text, for example the collect-success message, goes into the dialog's tip
        // line.
        tv.setText(tips);

        dialog.setDialogView(tipView);
        dialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        dialog.show();
    }

    /**
     * Stops both timers: the pay-panel countdown view and the fair-show tick runnable on the main
     * handler, so neither keeps updating views after reset.
     */
    @Override
    public void onReset() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3604)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3604);
            return;
        }
        if (countDownView != null) {
            countDownView.cancelCountDown();
        }
        if (this.countdownRunnable != null) {
            HandlerUtil.getMainHandler().removeCallbacks(this.countdownRunnable);
        }
    }

    public void setAutoClickBargain(boolean auto) {
        this.autoClickBargain = auto;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Adds the integer at index 1 of every buyer_fee_list entry. For example, [["a",100],["b",50]]
     * gives 150. Malformed entries are logged and skipped; with no order or no list the result is
     * 0.
     */
    private int sumBuyerFee() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3605)) {
            return (Integer) ThunderUtil.drop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3605);
        }
        int sum = 0;
        if (unpaidOrder != null) {
            JSONArray buyerFeeList = unpaidOrder.optJSONArray("buyer_fee_list");
            if (buyerFeeList != null) {
                for (int i = 0; i < buyerFeeList.length(); i++) {
                    try {
                        sum += buyerFeeList.getJSONArray(i).getInt(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sum;
    }

    private void showUnpaidOrder() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3606)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3606);
            return;
        }
        // The pay panel replaces the buy area; updateStatusView does the reverse.
        buyBtnArea.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        int sumBuyerFee = sumBuyerFee();
        // The fee line appears only for a positive sum. Otherwise it is cleared and hidden, so a
        // leftover fee from an earlier order is not shown.
        if (sumBuyerFee > 0) {
            buyerPoundageView.setText(String.format("(包含信息费￥%s)", PriceFormatter.format(sumBuyerFee)));
            buyerPoundageView.setVisibility(View.VISIBLE);
        } else {
            buyerPoundageView.setText("");
            buyerPoundageView.setVisibility(View.GONE);
        }
        totalMoneyView.setText(String.format("￥%s", PriceFormatter.format(unpaidOrder.optInt("total_price"))));

        // Zero or missing remain_seconds posts one notifyRefresh after 2000 ms and hides the
        // countdown. If the refreshed data is still zero, retryCount is already 1, so the method
        // returns without starting a countdown or posting again.
        long endSeconds = unpaidOrder.optInt("remain_seconds");
        if (endSeconds <= 0 && retryCount < 1) {
            retryCount++;
            totalMoneyView.postDelayed(new Runnable() {
                public static Thunder thunderState;

                @Override
                public void run() {
                    if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3583)) {
                        ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3583);
                        return;
                    }
                    notifyRefresh();
                }
            }, 2000);
            // The countdown stays hidden until the refresh brings a positive value.
            countDownView.setVisibility(View.GONE);
            return;
        } else if (endSeconds <= 0) {
            return;
        } else {
            retryCount = 0;
            // A positive value resets the retry cap and is scaled by 1000 before start. For
            // example, 90 becomes 90000.
            endSeconds *= 1000L;
        }
        countDownView.setVisibility(View.VISIBLE);
        countDownView.start(endSeconds);
        // When the countdown finishes, notifyRefresh is called so the panel can be rebuilt from
        // new data.
        countDownView.setOnCountEndListener(new CountDownTextView.OnCountEndListener() {

            public static Thunder thunderState;

            @Override
            public void onCountEnd() {
                if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3584)) {
                    ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3584);
                    return;
                }
                notifyRefresh();
            }
        });
        countDownView.setTimeFormator(new CountDownTextView.TimeFormator() {

            public static Thunder thunderState;

            @Override
            public CharSequence formatTime(int hours, int minutes, int seconds) {
                return formatHms(hours, minutes, seconds);
            }

            public String formatHms(int hours, int minutes, int seconds) {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{hours, minutes, seconds}, argTypes, (Object) this, thunderState, false, (int) 3585)) {
                        return (String) ThunderUtil.drop(new Object[]{hours, minutes, seconds}, argTypes, (Object) this, thunderState, false, (int) 3585);
                    }
                }
                // Zero-pads each field to two digits. For example, 1, 5 and 9 become 01:05:09.
                return String.format("%02d:%02d:%02d", new Object[]{hours, minutes, seconds});
            }
        });
    }

    /**
     * Rebuilds the status area from scratch. It first resets the listener, the preorder flag,
     * panel visibility and the layout's click handler. It then picks desc, subDesc, tip, buyTip
     * and renting (whether the buy button shows) from login, status and fair-show data, and
     * finally applies them with one click behaviour chosen by priority.
     */
    private void updateStatusView() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3607)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3607);
            return;
        }
        boolean renting = false;
        String subDesc = "";
        String tip = "";
        String buyTip = null;
        int remindOnsaleStatus = 0; // 0 无催上架入口，1 可点击催上架
        statusClickListener = null;
        fairShowPreorder = false;
        buyBtnArea.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        statusDescLayout.setOnClickListener(null);

        int status = equip.status;
        String desc = equip.status_desc;

        int passFairShow = equip.pass_fair_show;
        boolean allowFairShowBuy = equipData.optBoolean("allow_fair_show_buy");

        // fairShowRetryTimes only grows in updateCountdownText. This event therefore fires on
        // every status rebuild after a fair-show retry has begun, recording whether pass_fair_show
        // is now 1.
        statusSubDescView.setVisibility(View.GONE);
        // 公示结束多次重试，上报打点
        if (fairShowRetryTimes > 0) {
            TrackEvent event = new TrackEvent("misc", "", true);
            event.putParam("misc_type", "FAIR_SHOW_END");
            event.putParam("fair_show_end_eid", equip.eid);
            event.putParam("fair_show_end_retry_times", fairShowRetryTimes + "");
            event.putParam("fair_show_end_success", (passFairShow == 1) + "");
            PageTracker.getInstance().trackEvent(event);
        }

        // The branches are exclusive and checked in order: login channel, instalment, non-sellable
        // status, then the sellable path. The first three leave renting false, so the buy button
        // is hidden and desc is shown.
        if (AccountManager.getInstance().isLoginChannelValid()) {
            desc = "第三方平台账号暂不支持购买";
        } else if (equipData.optInt("instalment_status") == 1) {
            desc = DisplayFormatUtil.getSoldStatusText(equipData);
        } else if (status != 2
                && (status != 3 || !equipData.optBoolean("allow_multi_order"))) {
            //是否需要提醒卖家上架
            if (equip.isSupportRemindOnsale(factory.getConfig())
                    && AccountManager.getInstance().hasAccount()) {
                // Reached for any status other than 2, and for status 3 unless allow_multi_order
                // is set. The remind-onsale entry also needs feature support and a logged-in
                // account; without them desc stays status_desc.
                if (equip.has_remind_onsale) {
                    desc = "已提醒卖家上架";
                    buyTip = "该商品未上架";
                } else {
                    // A non-zero value makes the status area a clickable remind request further
                    // down.
                    remindOnsaleStatus = 1;
                    desc = "催上架";
                    buyTip = "该商品未上架，快来提醒他重新上架吧";
                }
            }
        } else {
            // Without a pass_fair_show key, renting stays false, so even status 2 shows the status
            // text instead of the buy button.
            if (equipData.has("pass_fair_show")) {
                if (passFairShow == 0) {
                    // pass_fair_show 0 offers the buy button as a preorder only when the item
                    // allows fair-show buying and the product config has hasFairShowBuy == 1.
                    if (allowFairShowBuy && factory.getConfig().hasFairShowBuy == 1) {
                        renting = true;
                    } else if (GameListConfig2.getInstance().isMobileGame(factory.getProduct()) && !AppType.getInstance().isChannel()) {
                        // A fixed end time is shown only when no countdown is needed and no retry
                        // has happened. After any retry the countdown path runs instead, showing
                        // 00:00 while retries continue.
                        if (!CbgFairShowUtil.isNeedShowCountDown(equip, factory) && fairShowRetryTimes == 0) {
                            desc = DisplayFormatUtil.formatDateMinutes(equipData.optString("fair_show_end_time")) + "后可购买";
                            if (equip.open_fair_show_end_notice) {
                                subDesc = "已设置提醒";
                            } else if (CbgFairShowUtil.isNeedShowShareForNotice(equip)) {
                                subDesc = "分享后可设置提醒";
                            }
                        } else {
                            // 倒计时
                            desc = "公示期中";
                            subDesc = " ";
                            // A single space keeps subDesc non-empty, so the sub-description view
                            // stays visible. The runnable posted by scheduleCountdown runs after
                            // this method and overwrites the space with the countdown.
                            scheduleCountdown(true, statusSubDescView, false);
                        }
                    } else {
                        desc = "公示期中";
                        if (!CbgFairShowUtil.isNeedShowCountDown(equip, factory) && fairShowRetryTimes == 0) {
                            subDesc = DisplayFormatUtil.formatDateMinutes(equipData.optString("fair_show_end_time")) + "后可购买";
                        } else {
                            // 倒计时
                            subDesc = " ";
                            scheduleCountdown(true, statusSubDescView, false);
                        }
                    }
                } else if (passFairShow == 1) {
                    renting = true;
                }
            }

            // These overrides run in sequence, later ones win, and each forces renting false:
            // protection, due offsale, reviewing, own-role-full, appointed buyer.
            // statusClickListener set by protection remains even when a later override replaces
            // the text.
            if (isOnsaleProtection()) {
                desc = "交易保护中";
                subDesc = String.format("%s 后可购买", equip.onsale_protection_end_time);
                tip = "";
                statusClickListener = createProtectionClickListener();
                renting = false;
            }

            if (equip.is_due_offsale()) {
                desc = "已下架";
                subDesc = "";
                tip = "";
                renting = false;
            }
            // Status 2 with review time still remaining is shown as under review, not buyable.
            if (status == 2 && equip.onsale_reviewing_remain_seconds > 0) {
                desc = "审核中";
                subDesc = "暂不可购买";
                tip = "";
                renting = false;
            }
            if (equip.is_own_role_full) {
                desc = "不可购买";
                // A non-empty tip turns on the tip icon and makes the status area open a popup
                // with it.
                tip = factory.getConfig().ownRoleFullTip.getString();
                subDesc = "";
                renting = false;
            }
            if (equipData.optBoolean("is_appointed_buyer_equip")
                    && !equipData.optBoolean("is_appointed_to_me")) {
                desc = "指定交易不可购买";
                subDesc = "";
                tip = "";
                renting = false;
            }
        }

        // No buy button: desc, subDesc, buyTip and tip are applied, then one click behaviour is
        // attached.
        if (!renting) {
            buyButton.setVisibility(View.GONE);
            statusTipView.setVisibility(View.GONE);
            statusDescView.setText(desc);
            statusDescLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(buyTip)) {
                buyTipView.setVisibility(View.VISIBLE);
                buyTipView.setText(buyTip);
            }
            if (TextUtils.isEmpty(subDesc)) {
                statusSubDescView.setVisibility(View.GONE);
            } else {
                statusSubDescView.setVisibility(View.VISIBLE);
                statusSubDescView.setText(subDesc);
            }

            // Click priority: a tip popup first, then statusClickListener, then none. The
            // share-reminder and remind-onsale branches below may replace whichever listener was
            // set here.
            if (!TextUtils.isEmpty(tip)) {
                statusTipView.setVisibility(View.VISIBLE);
                final String finalTip = tip;
                statusDescLayout.setOnClickListener(new View.OnClickListener() {

                    public static Thunder thunderState;

                    @Override
                    public void onClick(View v) {
                        if (thunderState != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3586)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3586);
                                return;
                            }
                        }
                        showStatusTip(statusTipView, finalTip);
                    }
                });
            } else if (statusClickListener != null) {
                // Reads the field at click time, so a replacement such as the one in
                // CollectRefreshCallback takes effect without rebuilding the view.
                statusDescLayout.setOnClickListener(view -> {
                    if (thunderState != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3643)) {
                            ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3643);
                            return;
                        }
                    }
                    statusClickListener.onClick(view);
                });
            } else {
                statusDescLayout.setOnClickListener(null);
            }
            // The share-for-reminder entry needs a non-channel login and app, a share-eligible
            // item, pass_fair_show 0 and a mobile-game product. It overrides any listener attached
            // above.
            if (!AccountManager.getInstance().isLoginChannelValid()
                    && !AppType.getInstance().isChannel()
                    && CbgFairShowUtil.isNeedShowShareForNotice(equip)
                    && passFairShow == 0
                    && GameListConfig2.getInstance().isMobileGame(factory.getProduct())) {
                statusDescLayout.setBackground(CbgSkinUtil.instance.getDrawable(mContext, R.drawable.btn_visit_selector));
                statusDescLayout.setOnClickListener((view) -> {
                    if (thunderState != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3642)) {
                            ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3642);
                            return;
                        }
                    }
                    // Checked again at click time, because eligibility can change between building
                    // the view and the click.
                    if (equip.open_fair_show_end_notice) {
                        ToastUtils.showToast(mContext, "已设置提醒");
                    } else if (CbgFairShowUtil.isNeedShowShareForNotice(equip)) {
                        // checkAndLogin makes sure the user is logged in before shareFairShow
                        // runs.
                        activity.checkAndLogin(this::shareFairShow);
                    } else {
                        ToastUtils.showToast(mContext, "商品公示期在2小时内，不支持设置提醒", Toast.LENGTH_LONG);
                        // When the item is no longer share-eligible, rebuilding the view removes
                        // this entry, because the condition above now fails.
                        updateStatusView();
                    }
                });
            } else if (remindOnsaleStatus != 0) {
                statusDescLayout.setBackground(CbgSkinUtil.instance.getDrawable(mContext, R.drawable.btn_visit_selector));
                // Sends remind_onsale for this item with a progress dialog.
                statusDescLayout.setOnClickListener((view) -> {
                    if (thunderState != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3641)) {
                            ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3641);
                            return;
                        }
                    }
                    PageTracker.getInstance().trackEvent(ClickEvent.favoritesUpShelfPress.copy()
                            .putParam("page_id", "商品详情").putParam("game_ordersn", equip.game_ordersn));
                    Map<String, String> param = new HashMap<>();
                    param.put("serverid", equip.serverid + "");
                    param.put("game_ordersn", equip.game_ordersn);
                    factory.getHttp().request("app-api/user_trade.py?act=remind_onsale", param, new ProgressNetCallback(mContext, true) {

                        public static Thunder thunderState;

                        @Override
                        protected void onSuccess(JSONObject data) {

                            if (thunderState != null) {
                                Class[] argTypes = new Class[]{JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3597)) {
                                    ThunderUtil.dropVoid(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3597);
                                    return;
                                }
                            }
                            ToastUtils.showToast(mContext, "卖家已收到您的提醒，重新上架后会通知您");
                            // Setting the flag before rebuilding makes the view show the
                            // already-reminded text, with remindOnsaleStatus left at 0 and no
                            // click entry.
                            equip.has_remind_onsale = true;
                            updateStatusView();

                            // Other observers of this key receive the updated item.
                            BikeHelper.Companion.post("KEY_EQUIP_REMAIND_ONSALE_CHANGED", equip);
                        }

                    });
                });
            } else {
                // Plain grey background when no interactive entry applies.
                statusDescLayout.setBackground(new ColorDrawable(Color.parseColor("#CCCCCC")));
            }
        } else {
            buyButton.setVisibility(View.VISIBLE);
            // Fair-show preorder changes the button text. If is_fairshow_buy_protect is set, the
            // button is disabled and a tip with the protect time appears; otherwise an
            // EquipInfoActivity host shows its guide.
            if (passFairShow == 0 && allowFairShowBuy) {
                buyButton.setText("公示期预订");
                if (equipData.optBoolean("is_fairshow_buy_protect")) {
                    buyButton.setEnabled(false);
                    buyTipView.setVisibility(View.VISIBLE);
                    buyTipView.setText(String.format("物品处于公示期保护期，请于%s后回来购买", equipData.optString("fairshow_buy_protect_hit")));
                } else if (activity instanceof EquipInfoActivity) {
                    ((EquipInfoActivity) activity).showUnpassFairGuide();
                }
                fairShowPreorder = true;
            } else {
                // Normal buy text. The button keeps the listener bound in the constructor.
                buyButton.setText("立即购买");
            }
            statusDescLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Package-private so CollectRefreshCallback can check it.
     */
    final boolean isOnsaleProtection() {
        return equip.is_onsale_protection_period;
    }

    private static void dismissClick(DialogInterface dialog, int which) {
    }

    /**
     * Chooses the dialog from collected at the moment of creation. An already-collected item gets
     * a plain notice; otherwise the user is offered to collect now, which calls requestCollect.
     * The listener is a snapshot, so it has to be rebuilt whenever collected changes.
     */
    final View.OnClickListener createProtectionClickListener() {
        return this.collected ? (view) -> {
            if (thunderState != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3640)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3640);
                    return;
                }
            }
            DialogUtils.createBuilder(mContext).setMessage("商品处于交易保护中，暂不支持还价或购买，请晚点再来～")
                    .setPositiveButton("我知道了", (dialog, which) -> dismissClickAlt(dialog, which)).create().show();
        } : (view) -> {
            if (thunderState != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3638)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3638);
                    return;
                }
            }
            // HtmlCompat renders the protection end time in red inside the message.
            DialogUtils.createBuilder(mContext).setMessage(HtmlCompat.fromHtml(String.format("商品处于交易保护中，<font color='#E74E4B'>%s</font> 后可进行购买或还价，是否先收藏该商品？", equip.onsale_protection_end_time), HtmlCompat.FROM_HTML_MODE_COMPACT))
                    .setPositiveButton("立即收藏", (dialog, which) -> {
                        if (thunderState != null) {
                            Class[] argTypes2 = new Class[]{DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes2, (Object) this, thunderState, false, (int) 3639)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes2, (Object) this, thunderState, false, (int) 3639);
                                return;
                            }
                        }
                        requestCollect();
                    }).setNegativeButton("取消", (dialog, which) -> dismissClick(dialog, which)).create().show();
        };
    }

    /**
     * Set by the host. updateCountdownText schedules refetches only while this is non-null.
     */
    private RetryListener retryCallback = null;
    /**
     * The single fair-show tick runnable, reused across ticks. onReset removes it from the main
     * handler, and scheduleCountdown(true, ...) replaces it.
     */
    private Runnable countdownRunnable = null;
    /**
     * Number of fair-show refetches requested, at most 2. Nothing in this class resets it, so once
     * positive the view keeps taking the countdown path showing 00:00.
     */
    private int fairShowRetryTimes = 0;

    /**
     * onRetry receives the attempt number reached so far, 1 or 2.
     */
    public interface RetryListener {
        void onRetry(int allowRetryTimes);
    }

    public void setRetryCallback(RetryListener callback) {
        retryCallback = callback;
    }

    /**
     * 公示期显示开售倒计时
     */
    private void scheduleCountdown(boolean removeCallback, TextView countdownView, boolean delayPost) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Boolean.TYPE, TextView.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{removeCallback, countdownView, delayPost}, argTypes, (Object) this, thunderState, false, (int) 3608)) {
                ThunderUtil.dropVoid(new Object[]{removeCallback, countdownView, delayPost}, argTypes, (Object) this, thunderState, false, (int) 3608);
                return;
            }
        }
        // removeCallback true cancels any pending tick and creates a new runnable bound to the
        // given view. False reuses the existing runnable, which is how each tick re-posts itself.
        if (removeCallback && countdownRunnable != null) {
            HandlerUtil.getMainHandler().removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
        if (countdownRunnable == null) {
            countdownRunnable = () -> updateCountdownText(countdownView);
        }
        // The first tick is posted with no delay; each later tick is posted 1000 ms after the
        // previous one.
        HandlerUtil.getMainHandler().postDelayed(countdownRunnable, delayPost ? 1000 : 0);
    }

    private void updateCountdownText(TextView countdownView) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{TextView.class};
            if (ThunderUtil.canDrop(new Object[]{countdownView}, argTypes, (Object) this, thunderState, false, (int) 3636)) {
                ThunderUtil.dropVoid(new Object[]{countdownView}, argTypes, (Object) this, thunderState, false, (int) 3636);
                return;
            }
        }
        // Each tick reads the remaining seconds again from the item, so the text follows real time
        // rather than a local counter.
        long seconds = CbgFairShowUtil.getTimeDiffSeconds(equip);
        CharSequence timeText = CbgFairShowUtil.formatTimeDuration(seconds);
        // While seconds are positive and no retry has happened, the tick re-schedules itself. At
        // zero, or after any retry, the text is fixed at 00:00 and ticking stops.
        if (seconds <= 0 || fairShowRetryTimes > 0) {
            timeText = "00:00";
            if (retryCallback != null && fairShowRetryTimes < 2) {
                fairShowRetryTimes++;
                // The first refetch waits 2000 ms and the second 5000 ms. A third is never
                // scheduled because the guard requires fewer than 2.
                int delay = fairShowRetryTimes == 1 ? 2000 : fairShowRetryTimes == 2 ? 5000 : 0;
                HandlerUtil.getMainHandler().postDelayed(() -> retryFetch(), delay);
            }
        } else {
            scheduleCountdown(false, countdownView, true);
        }
        // For example, 3725 seconds is formatted by CbgFairShowUtil.formatTimeDuration and
        // followed by the can-buy suffix.
        countdownView.setText(String.format("%s 后可购买", timeText));
    }

    /**
     * Posted only when retryCallback was non-null at scheduling time. It passes the current
     * attempt count.
     */
    private void retryFetch() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3637)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3637);
        } else {
            retryCallback.onRetry(fairShowRetryTimes);
        }
    }

    /**
     * 分享公示期
     */
    private void shareFairShow() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3609)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3609);
        } else {
            // Opens a share sheet for the home page URL tagged from=fairshow. A completed share
            // registers the fair-show-end reminder.
            PageTracker.getInstance().trackEvent(ClickEvent.settingsReminder);
            BottomShareDialog.create(activity, dialog -> {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{BottomShareDialog.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog}, argTypes, (Object) this, thunderState, false, (int) 3634)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, argTypes, (Object) this, thunderState, false, (int) 3634);
                        return;
                    }
                }
                String containerUrl = GlobalManualConfig.getInstance().getHomePageUrl();
                containerUrl = StringUtils.appendQuery(containerUrl, "from=fairshow");
                CommonShareContentView view = new CommonShareContentView(containerUrl);
                dialog.putExtra("share_type", "fairshow");
                dialog.setSource("fairshow");
                ShareData shareData = new ShareData("分享邀请好友");
                shareData.setUrl(containerUrl);
                shareData.type = 4;
                shareData.setTitle("邀请下载藏宝阁");
                shareData.setText("扫码查看");
                dialog.setShareContent(shareData);
                dialog.setShowMore(false);
                // Two columns with no "more" entry; the content view built from the same URL is
                // the share provider.
                dialog.setColumns(2);
                dialog.setShareProvider(view);

                dialog.setShareCallback((result, target) -> {
                    if (thunderState != null) {
                        Class[] argTypes2 = new Class[]{Integer.TYPE, ShareTargetProvider.class};
                        if (ThunderUtil.canDrop(new Object[]{result, target}, argTypes2, (Object) this, thunderState, false, (int) 3635)) {
                            ThunderUtil.dropVoid(new Object[]{result, target}, argTypes2, (Object) this, thunderState, false, (int) 3635);
                            return;
                        }
                    }
                    // Result 2 updates the reminder flag and text at once, before the server
                    // request returns, then registers the reminder. Result 3 shows a failure
                    // toast, and any other result does nothing.
                    if (result == 2) {
                        equip.open_fair_show_end_notice = true;
                        statusSubDescView.setText("已设置提醒");
                        EquipApi.INSTANCE.requestFairShowNotice(equip.game_ordersn, equip.serverid, factory,
                                new ResponseHandler(mContext, true) {

                                    public static Thunder thunderState;

                                    @Override
                                    protected void onSuccess(JSONObject data) {
                                        if (thunderState != null) {
                                            Class[] argTypes3 = new Class[]{JSONObject.class};
                                            if (ThunderUtil.canDrop(new Object[]{data}, argTypes3, (Object) this, thunderState, false, (int) 3596)) {
                                                ThunderUtil.dropVoid(new Object[]{data}, argTypes3, (Object) this, thunderState, false, (int) 3596);
                                                return;
                                            }
                                        }
                                        // 是否已绑定微信
                                        WeChatBindInfoKt.requestBindWeChatInfo(new ResponseHandler(mContext, true) {

                                            public static Thunder thunderState;

                                            @Override
                                            protected void onSuccess(JSONObject data) {
                                                if (thunderState != null) {
                                                    Class[] argTypes = new Class[]{JSONObject.class};
                                                    if (ThunderUtil.canDrop(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3594)) {
                                                        ThunderUtil.dropVoid(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3594);
                                                        return;
                                                    }
                                                }
                                                showRemindDialog(data.optBoolean("is_bind"));
                                            }

                                            @Override
                                            protected void onError(ErrorInfo2 data) {

                                                if (thunderState != null) {
                                                    Class[] argTypes = new Class[]{ErrorInfo2.class};
                                                    if (ThunderUtil.canDrop(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3595)) {
                                                        ThunderUtil.dropVoid(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3595);
                                                        return;
                                                    }
                                                }
                                                showRemindDialog(true);
                                            }
                                        });
                                    }
                                });
                    } else if (result == 3) {
                        ToastUtils.showToast(mContext, "分享失败");
                    }
                });
                dialog.show();
            });
        }
    }

    /**
     * Four button layouts from isBound and pushEnabled. Both on: close only. Push on, not bound:
     * bind WeChat and close. Bound, push off: open push and close. Neither: open push and bind
     * WeChat, with a close icon.
     */
    private void showRemindDialog(boolean isBound) {

        if (thunderState != null) {
            Class[] argTypes = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{isBound}, argTypes, (Object) this, thunderState, false, (int) 3610)) {
                ThunderUtil.dropVoid(new Object[]{isBound}, argTypes, (Object) this, thunderState, false, (int) 3610);
                return;
            }
        }
        boolean pushEnabled = SubscribeNotifier.isNotificationEnabled();
        DialogUtils.DialogBuilder2 builder2 = DialogUtils.createBuilder(mContext)
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .setTitle("分享成功")
                .setMessage("公示期结束前20分钟，为您推送App及微信提醒");

        if (isBound && pushEnabled) {
            // 关闭
            builder2.setPositiveButton("关闭", null);
        } else if (!isBound && pushEnabled) {
            // 绑定微信
            builder2.setPositiveButton("绑定微信", (dialog, which) -> {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3633)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3633);
                        return;
                    }
                }
                // The WeChat page opens only when the config enables the tip; otherwise the click
                // does nothing further.
                if (factory.getConfig().isWechatShowTip()) {
                    String weChatUrl = factory.getConfig().wechatUrl.getValue();
                    WebViewUtil.INSTANCE.openUrl(mContext, weChatUrl, "微信提醒服务");
                }
            }).setNegativeButton("关闭", null);
        } else if (isBound && !pushEnabled) {
            // 打开推送
            builder2.setPositiveButton("打开推送", (dialog, which) -> {

                if (thunderState != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3632)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3632);
                        return;
                    }
                }
                SubscribeNotifier.openNotificationSettings(mContext);
            }).setNegativeButton("关闭", null);
        } else {
            // 都没开启
            builder2.setPositiveButton("打开推送", (dialog, which) -> {

                if (thunderState != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3631)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3631);
                        return;
                    }
                }
                SubscribeNotifier.openNotificationSettings(mContext);
            }).setNegativeButton("绑定微信", (dialog, which) -> {

                if (thunderState != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3630)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, (Object) this, thunderState, false, (int) 3630);
                        return;
                    }
                }
                if (factory.getConfig().isWechatShowTip()) {
                    String weChatUrl = factory.getConfig().wechatUrl.getValue();
                    WebViewUtil.INSTANCE.openUrl(mContext, weChatUrl, "微信提醒服务");
                }
            }).setIcon(R.drawable.ic_advertise_close_2, null).create();
        }
        Dialog dialog = builder2.create();
        // Skin colours and the title icon are applied when the dialog shows, and only CustomDialog
        // instances get the view-level changes.
        dialog.setOnShowListener(d -> {

            if (thunderState != null) {
                Class[] argTypes = new Class[]{Dialog.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.class};
                if (ThunderUtil.canDrop(new Object[]{dialog, Boolean.valueOf(isBound), Boolean.valueOf(pushEnabled), d}, argTypes, (Object) this, thunderState, false, (int) 3629)) {
                    ThunderUtil.dropVoid(new Object[]{dialog, Boolean.valueOf(isBound), Boolean.valueOf(pushEnabled), d}, argTypes, (Object) this, thunderState, false, (int) 3629);
                    return;
                }
            }
            // dialog changes for skin
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (dialog instanceof CustomDialog) {
                CustomDialog cd = (CustomDialog) dialog;
                cd.titleView.setCompoundDrawablesWithIntrinsicBounds(CbgSkinUtil.instance.getDrawable(mContext, R.drawable.icon_green_background_with_white_yes), null, null, null);
                cd.titleView.setCompoundDrawablePadding(ResourceUtil.getDimen(R.dimen.padding_M));
                cd.titleView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
                cd.messageView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor2));
                // The cancel slot, when visible, gets the main text colour; when it is gone, the
                // confirm button gets it instead.
                if (cd.cancelButton.getVisibility() == View.GONE) {
                    cd.confirmButton.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
                } else {
                    cd.cancelButton.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
                }
                // In the neither case the cancel slot holds the bind-WeChat action and is
                // recoloured with the red dialog colour.
                if (!isBound && !pushEnabled) {
                    ((CustomDialog) dialog).cancelButton.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.base_btn_custom_red_dialog));
                }
            }
        });
        dialog.show();
    }

    private static void dismissClickAlt(DialogInterface dialog, int which) {
    }

    /**
     * Static, shared by every bind-mobile tip dialog. It tracks the click and opens ActionDialog,
     * returning null as the Kotlin Unit.
     */
    private static Unit onBindMobileClick(Activity activity, View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Activity.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{activity, view}, argTypes, (Object) null, thunderState, true, (int) 3626)) {
                return (Unit) ThunderUtil.drop(new Object[]{activity, view}, argTypes, (Object) null, thunderState, true, (int) 3626);
            }
        }
        PageTracker.getInstance().trackEvent(ClickEvent.phoneService);
        new ActionDialog(activity).show();
        return null;
    }

    private void bindCollectButton() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3611)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3611);
            return;
        }
        collectButton = (TextView) findViewById(R.id.btn_collect);

        collectButton.setVisibility(View.VISIBLE);
        collectButton.setTag(R.id.tree_click_event_log_action, ClickEvent.walletCoupons);
        // Re-read from the server data on every bind, so it overrides any local toggle from an
        // earlier collect request.
        collected = equipData.optBoolean("has_collect");

        refreshCollectText();
    }

    private void bindBargainButton() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3612)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3612);
            return;
        }
        // Looked up on each bind. The layout is shown only for bargainable items and hidden
        // otherwise.
        View bargainLayout = findViewById(R.id.layout_bargain);
        bargainButton = (TextView) bargainLayout.findViewById(R.id.btn_bargain);
        bargainButton.setTag(R.id.tree_click_event_log_action, ClickEvent.bottomBarBargain);
        if (isBargainable()) {
            // Alpha dimming only applies when bargain V2 or V3 is enabled.
            if (factory.getConfig().canAcceptBargainV2 || factory.getConfig().canAcceptBargainV3.isTrue()) {
                applyBargainAlpha(bargainButton);
            }
            bargainButton.setOnClickListener(view -> {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3627)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) this, thunderState, false, (int) 3627);
                        return;
                    }
                }
                // A protection or other status listener takes over the click completely, skipping
                // game selection and all bargain checks.
                if (statusClickListener != null) {
                    statusClickListener.onClick(view);
                    return;
                }
                GameSelectHelper.SelectGameCallback callback = () -> performBargainClick(view);
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.BARGAIN, callback)) {
                    return;
                }
                // The legacy path opens BargainActivity after allowAction with refreshCallback. V2
                // and V3 go through startBargain's extra checks and dialogs.
                if (!factory.getConfig().canAcceptBargainV2 && !factory.getConfig().canAcceptBargainV3.isTrue()) {
                    if (!allowAction(refreshCallback)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, BargainActivity.class);
                    intent.putExtra("key_equip", (Parcelable) equip);
                    intent.putExtra("key_from_share_id", fromShareId);
                    mContext.startActivity(intent);
                } else {
                    startBargain();
                }
            });
            bargainLayout.setVisibility(View.VISIBLE);
        } else {
            bargainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static replay used as the game-selection callback: clicking the bargain button again repeats
     * its listener.
     */
    private static void performBargainClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, (Object) null, thunderState, true, (int) 3628)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, (Object) null, thunderState, true, (int) 3628);
                return;
            }
        }
        view.performClick();
    }

    private boolean isRandomDrawing() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3613)) {
            return (Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3613);
        }
        // Only the value 1 counts as drawing; a missing key reads as 0.
        return equipData.optInt("random_draw_status") == 1;
    }

    /**
     * Passed to allowAction; its onSelectStart calls notifyRefresh.
     */
    SelectCallback refreshCallback = new FullSelectAdapter() {

        public static Thunder thunderState;

        @Override
        public void onSelectStart() {
            if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3587)) {
                ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3587);
                return;
            }
            notifyRefresh();
        }
    };

    /**
     * Starts dimmed at 0.3 and returns early for each blocking condition; reaching the end
     * restores 1.0. A positive last_accept_price lifts alpha to 1.0 before the remaining checks,
     * so later early returns leave it undimmed. For example, a mobile game with no share add-ons,
     * no error, 0 bargains left and last_accept_price 0 stays at 0.3.
     */
    private void applyBargainAlpha(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3614)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, (Object) this, thunderState, false, (int) 3614);
                return;
            }
        }
        v.setAlpha(0.3f);
        if (isFairShowLocked()
                || isRandomDrawing() || isOnsaleProtection()) {
            return;
        }
        if (equip.bargain_info != null) {
            if (equip.bargain_info.last_accept_price > 0) {
                v.setAlpha(1.0f);
            }

            if (GameListConfig2.getInstance().isMobileGame(factory.getProduct())) {
                if (equip.bargain_info.avail_share_addon_times <= 0) {
                    if (!TextUtils.isEmpty(equip.bargain_info.error)) {
                        return;
                    }
                    if (equip.bargain_info.today_remain_bargain_count <= 0) {
                        return;
                    }
                }
                if (equip.bargain_info.last_accept_price > 0
                        && !TextUtils.isEmpty(equip.bargain_info.error)) {
                    return;
                }
            } else if (!TextUtils.isEmpty(equip.bargain_info.error)) {
                return;
            } else {
                if (equip.bargain_info.today_remain_bargain_count <= 0) {
                    return;
                }
            }

        }
        v.setAlpha(1.0f);
    }

    private boolean isFairShowLocked() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3615)) {
            return (Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3615);
        }
        // && binds tighter than ||. Product "my" is locked whenever the item is selling, has the
        // key and pass_fair_show is 0. Other products are locked only if, in addition,
        // hasFairShowBuy is 0 or allow_fair_show_buy is false.
        return "my".equals(factory.getProduct()) && equip.isSellingStatus()
                && equipData.has("pass_fair_show")
                && equip.pass_fair_show == 0 || equip.isSellingStatus()
                && equipData.has("pass_fair_show")
                && equip.pass_fair_show == 0
                && (factory.getConfig().hasFairShowBuy == 0 || !equipData.optBoolean("allow_fair_show_buy"));

    }

    /**
     * Checks run in order: fair-show lock, random drawing, allowAction, then the bargain_info
     * limits. Each failure shows a message and stops before BargainActivityV2 opens.
     */
    private void startBargain() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3616)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3616);
        } else if (isFairShowLocked()) {
            DialogUtils.showMessage(mContext, "抱歉，商品处于公示期，暂不支持还价，请晚点再来", "我知道了");
        } else if (isRandomDrawing()) {
            DialogUtils.createBuilder(mContext).setStyle(1)
                    .setMessage("抱歉，商品处于抽签期，\n暂不支持还价，请晚点再来")
                    .setPositiveButton("我知道了", null).create().show();
        } else if (allowAction(refreshCallback)) {
            if (equip.bargain_info != null) {
                // Mobile games skip the error and daily-limit checks while share add-ons remain,
                // but still refuse when a previous accepted price exists together with an error.
                if (GameListConfig2.getInstance().isMobileGame(factory.getProduct())) {
                    if (equip.bargain_info.avail_share_addon_times <= 0) {
                        if (!TextUtils.isEmpty(equip.bargain_info.error)) {
                            DialogUtils.showMessage(mContext, equip.bargain_info.error, "我知道了");
                            return;
                        } else if (equip.bargain_info.today_remain_bargain_count <= 0) {
                            DialogUtils.showMessage(mContext, "抱歉，您今天总还价次数已达上限，请明天再来", "我知道了");
                            return;
                        }
                    }
                    if (equip.bargain_info.last_accept_price > 0
                            && !TextUtils.isEmpty(equip.bargain_info.error)) {
                        DialogUtils.showMessage(mContext, equip.bargain_info.error, "我知道了");
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(equip.bargain_info.error)) {
                        DialogUtils.showMessage(mContext, equip.bargain_info.error, "我知道了");
                        return;
                    } else if (equip.bargain_info.today_remain_bargain_count <= 0) {
                        DialogUtils.showMessage(mContext, "抱歉，您今天总还价次数已达上限，请明天再来", "我知道了");
                        return;
                    }
                }
            }

            Intent intent = new Intent(mContext, BargainActivityV2.class);
            intent.putExtra("key_equip", (Parcelable) equip);
            intent.putExtra("key_scan_action", (Parcelable) scanAction);
            intent.putExtra("key_loc", "equip_detail");
            intent.putExtra("key_from_share_id", fromShareId);
            // The result returns to the hosting activity with request code 23.
            activity.startActivityForResult(intent, 23);
        }
    }

    private void refreshCollectText() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3617)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3617);
            return;
        }
        if (collected) {
            collectButton.setText("已收藏");
        } else {
            collectButton.setText("收藏");
        }
        // Selected state and text both follow collected, so the button's look matches the label.
        collectButton.setSelected(collected);
        collectButton.requestLayout();
    }

    private void requestCollect() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3619)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3619);
            return;
        }
        // allowAction with no callback gates the request. If it refuses, nothing is sent and the
        // button stays enabled.
        if (!allowAction((SelectCallback) null)) {
            return;
        }
        String action;
        if (collected) {
            action = "del";
        } else {
            action = "add";
        }
        Map<String, String> param = new HashMap<>();
        if (action.equals("add")) {
            param.put("act", "add_collect");
            // Only add requests carry the share id, and only when it is non-empty.
            if (!TextUtils.isEmpty(fromShareId)) {
                param.put("from_shareid", fromShareId);
            }
        } else {
            if (!action.equals("del")) {
                return;
            }
            param.put("act", "del_collect");
        }
        // refer is added only when a scan action is present.
        if (scanAction != null) {
            param.put("refer", scanAction.getViewLoc());
        }
        param.put("serverid", "" + equip.serverid);
        param.put("game_ordersn", equipData.optString("game_ordersn"));
        param.put("type", "3");
        // CollectRefreshCallback extends CollectRequest, so a success also rebuilds the protection
        // listener.
        ProgressNetCallback callback = new CollectRefreshCallback(this, (Activity) mContext, action);
        // Shows a processing dialog for the duration of the request.
        callback.setDialog("处理中，请稍候...", false);
        factory.getHttp().request("user_info.py", param, callback);
    }

    /**
     * Disables the collect button for the request's duration. On success it updates the holder's
     * collected flag and collect_num in both equipData and equip, then broadcasts
     * myFavorInvalidAction.
     */
    class CollectRequest extends ProgressNetCallback {

        public static Thunder thunderState;
        private String action;

        public CollectRequest(Activity context, String action) {
            super(context);
            this.action = action;
        }

        @Override
        public void onStart() {
            if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3588)) {
                ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3588);
                return;
            }
            super.onStart();
            // Disabled from start to finish, so a second tap cannot send an overlapping request.
            collectButton.setEnabled(false);
        }

        @Override
        public void onFinish() {
            if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3589)) {
                ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3589);
                return;
            }
            super.onFinish();
            collectButton.setEnabled(true);
        }

        @Override
        public void onSuccess(JSONObject data) {
            if (thunderState != null) {
                Class[] argTypes = new Class[]{JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3590)) {
                    ThunderUtil.dropVoid(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3590);
                    return;
                }
            }
            // The count is adjusted locally, not read from the response. For example, collect_num
            // 10 becomes 11 after add or 9 after del.
            int collectCount = equipData.optInt("collect_num");
            if (action.equals("add")) {
                collected = true;
                collectCount++;
                // The response is read only for show_bind_mobile_tips, which upgrades the success
                // toast to the bind-mobile dialog.
                if (data.optBoolean("show_bind_mobile_tips")) {
                    showBindMobileTip(activity, "收藏成功");
                } else {
                    ToastUtils.showToast(activity, "收藏成功");
                }
            } else if (action.equals("del")) {
                collected = false;
                collectCount--;
                ToastUtils.showToast(activity, "已取消收藏");
            }
            try {
                equipData.put("collect_num", collectCount);
                equip.collect_num = collectCount;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onClose();
            // The text is refreshed after the flag changes, and the broadcast tells other screens
            // that the favourite list changed.
            refreshCollectText();
            LocalBroadcastHelper.sendBroadcast2(getContext(), new Intent(BroadcastActions.myFavorInvalidAction));
        }
    }

    /**
     * Public entry that opens the order screen directly, bypassing the game-selection, random-draw
     * and allowAction checks that the buy button goes through.
     */
    public void onBuyClicked() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3622)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3622);
            return;
        }
        openAddOrder((SelectedInfo) null);
    }

    private void startBuy() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3620)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3620);
        } else {
            buyWithReceiver((SelectedInfo) null);
        }
    }

    /**
     * Shared by the buy button (receiver null) and the two receiver observers. A random-drawing
     * item with an existing order only gets a notice. Otherwise allowAction must pass, with a
     * callback whose onSelectStart calls notifyRefresh.
     */
    private void buyWithReceiver(SelectedInfo receiver) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class};
            if (ThunderUtil.canDrop(new Object[]{receiver}, argTypes, (Object) this, thunderState, false, (int) 3621)) {
                ThunderUtil.dropVoid(new Object[]{receiver}, argTypes, (Object) this, thunderState, false, (int) 3621);
                return;
            }
        }
        if (isRandomDrawing() && unpaidOrder != null) {
            DialogUtils.createBuilder(mContext).setStyle(1)
                    .setMessage("您已参与此商品抽签购买\n请等候抽签结果")
                    .setPositiveButton("我知道了", null).create().show();
        } else if (allowAction(new FullSelectAdapter() {

            public static Thunder thunderState;

            @Override
            public void onSelectStart() {
                if (thunderState != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3592)) {
                    ThunderUtil.dropVoid(new Object[0], (Class[]) null, (Object) this, thunderState, false, (int) 3592);
                    return;
                }
                notifyRefresh();
            }
        })) {
            openAddOrder(receiver);
        }
    }

    /**
     * Passes the item data without equip_desc, together with product, searchKey, receiver, view
     * location, coupon and share id. The result returns to the hosting activity with request code
     * 7.
     */
    public void openAddOrder(SelectedInfo receiver) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class};
            if (ThunderUtil.canDrop(new Object[]{receiver}, argTypes, (Object) this, thunderState, false, (int) 3623)) {
                ThunderUtil.dropVoid(new Object[]{receiver}, argTypes, (Object) this, thunderState, false, (int) 3623);
                return;
            }
        }
        Intent intent = new Intent(mContext, AddOrderActivity.class);
        Bundle bundle = new Bundle();
        try {
            // Parsing the serialized string yields a separate object, so removing equip_desc does
            // not change the holder's equipData.
            JSONObject equipData = new JSONObject(this.equipData.toString());
            equipData.remove("equip_desc");
            bundle.putString("detail_equip_info", equipData.toString());
            bundle.putBoolean("key_is_low_average_price", this.equipData.optBoolean("is_low_history_average_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("key_product", factory.getProduct());
        intent.putExtra("key_game_ordersn", searchKey);
        // The receiver and coupon extras are added only when present.
        if (receiver != null) {
            intent.putExtra("key_receiver_info", receiver);
        }
        // This method requires scanAction to be set.
        bundle.putString("key_view_loc", scanAction.getViewLoc());
        if (!TextUtils.isEmpty(scanAction.getViewLocAlias())) {
            bundle.putString(ScanAction.KEY_VIEW_LOC_ALIA, scanAction.getViewLocAlias());
        }
        intent.putExtras(bundle);

        if (coupon != null) {
            intent.putExtra("key_coupon", coupon);
        }

        intent.putExtra("key_from_share_id", fromShareId);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * Shows the tip as a popup anchored to the given view, here the status tip icon.
     */
    public void showStatusTip(View anchorView, String tip) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{anchorView, tip}, argTypes, (Object) this, thunderState, false, (int) 3624)) {
                ThunderUtil.dropVoid(new Object[]{anchorView, tip}, argTypes, (Object) this, thunderState, false, (int) 3624);
                return;
            }
        }
        TipPopupHelper.showTip(anchorView, tip);
    }

}
