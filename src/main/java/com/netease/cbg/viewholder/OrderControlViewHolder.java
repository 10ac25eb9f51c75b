/*
 * Drives the action area of one order row: it binds an Order to buttons, status texts, price and
 * countdown views, and passes button taps to an OrderActionListener. bindOrder first resets most
 * controls to hidden or default. It then picks what to show by instalment_status and, within some
 * of those values, by status. Some branches start a countdown whose per-second callback runs
 * bindOrder again with the stored order and lock flag, so the row redraws itself. Without a
 * listener, ensureDefaultState hides every button and onClick ignores taps. A static map shared by
 * all holders records, per page class, whether the price guide may still be shown on the pay
 * button.
 */
package com.netease.cbg.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.ListItemOrderControlBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.attributes.order.EquipDetailReportInfo;
import com.netease.cbg.models.attributes.order.PasswdFreePaySupportCancelOrderAttribute;
import com.netease.cbg.models.attributes.order.TryFitInfoAttribute;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.pay.PayItem;


import java.util.HashMap;
import java.util.Locale;

import com.netease.cbg.skin.ColorHelper;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.web.XyqClothWebHook;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.dialog.TipPopupHelper;

/**
 * Keeps the last bound order and lock flag in fields because countdown ticks and click handlers
 * run after bindOrder has returned and need them again.
 */
public class OrderControlViewHolder extends AbsViewHolder implements View.OnClickListener {
    /**
     * When this static is non-null, each method of the outer class first asks ThunderUtil.canDrop
     * whether to hand the call to ThunderUtil and, if so, returns without running its own body;
     * when it is null the body always runs.
     */
    public static Thunder thunderInfo;
    public Button deleteButton;
    public Button rebuyButton;
    public Button cancelButton;
    public Button cancelSubstituteButton;
    public Button payButton;
    public Button shareTimelineButton;
    public Button refundProgressButton;
    public TextView orderDescView;
    public CountDownTextView orderSubDescView;
    public CountDownTextView drawFinishTimeView;
    /**
     * Task started by tapping the auto-confirm countdown; every bind and every new tap cancels the
     * previous one first, so this holder keeps at most one running.
     */
    private TextBlock payTask;
    public TextView priceView;
    public View equipLockedTips;
    public Button buyRemainTryonButton;
    public Button confirmEquipButton;
    public TextView cancelPrepayView;
    public Button substitutePayButton;
    public View bottomBarView;
    /**
     * Read only in the status 2/6 branch of bindOrder, so a change takes effect on the next bind.
     */
    private boolean showTimeline;
    /**
     * Stored so that countdown ticks can call bindOrder again with the same value.
     */
    private boolean isLocked;

    /**
     * Read by onClick and by the countdown callbacks; clicks that reach the delete branch
     * dereference it, so bindOrder must have run first.
     */
    private Order order;
    /**
     * When null, ensureDefaultState hides all buttons at the end of each bind and onClick returns
     * at once.
     */
    private OrderActionListener listener;
    /**
     * Source of the config switches, the try-on URL and the identifier used for the pay item and
     * the order plugin.
     */
    private ProductFactory appContext;
    /**
     * Used only for the auto-confirm countdown view inside the row root.
     */
    private ListItemOrderControlBinding binding;

    /**
     * One callback per row action, each given the holder's current order. Refund progress, try-on
     * and the locked-equipment tip are handled inside the holder and never reach the listener.
     */
    public interface OrderActionListener {
        void onDelete(Order order);

        void onCancel(Order order);

        void onConfirm(Order order);

        void onCancelPrepay(Order order);

        void onPay(Order order);

        void onRebuy(Order order);

        void onSubstitutePay(Order order);

        void onShareTimeline(Order order);
    }

    /**
     * Looks up every view once and routes most taps to onClick. The refund-progress button gets no
     * listener here. The try-on button's listener is replaced by a lambda in bindOrder, and
     * onClick has no branch for it, so before the first bind that tap does nothing.
     */
    public OrderControlViewHolder(View itemView, ProductFactory appContext) {
        super(itemView);
        this.appContext = appContext;

        // The generated binding wraps the layout_list_item_root child, not itemView itself.
        binding = ListItemOrderControlBinding.bind(itemView.findViewById(R.id.layout_list_item_root));
        deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
        cancelPrepayView = (TextView) itemView.findViewById(R.id.btn_cancel_prepay_order);
        refundProgressButton = (Button) itemView.findViewById(R.id.btn_refund_progress);
        payButton = (Button) itemView.findViewById(R.id.btn_pay);
        shareTimelineButton = (Button) itemView.findViewById(R.id.btn_share_game_timeline);
        cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);
        cancelSubstituteButton = (Button) itemView.findViewById(R.id.btn_cancel_when_show_substitute);
        rebuyButton = (Button) itemView.findViewById(R.id.btn_rebuy);
        substitutePayButton = (Button) itemView.findViewById(R.id.btn_substitute_pay_by_other);

        buyRemainTryonButton = (Button) itemView.findViewById(R.id.btn_buy_remain_tryon);
        confirmEquipButton = (Button) itemView.findViewById(R.id.btn_confirm_equip);

        orderDescView = (TextView) itemView.findViewById(R.id.tv_order_desc);
        orderSubDescView = (CountDownTextView) itemView.findViewById(R.id.tv_order_sub_desc);

        equipLockedTips = itemView.findViewById(R.id.equip_locked_tips);

        priceView = (TextView) findViewById(R.id.tv_price_my_order);
        drawFinishTimeView = (CountDownTextView) findViewById(R.id.tv_draw_finis_time_my_order);

        // Row layouts may carry either bottom-bar id, so the shopping-cart id is tried first and
        // the plain one second; the layout must contain one of them, because bindOrder always sets
        // its visibility.
        bottomBarView = findViewById(R.id.view_bottom_order_shopping_cart);
        if (bottomBarView == null) {
            bottomBarView = findViewById(R.id.view_bottom_order);
        }

        rebuyButton.setOnClickListener(this);
        // The tag stored under tree_click_event_log_action carries the tracking event for the
        // button; the pay button gets its tag only in the balance-payment branch of bindOrder.
        rebuyButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_REBUY);
        deleteButton.setOnClickListener(this);
        deleteButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_DELETE);
        cancelButton.setOnClickListener(this);
        cancelButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_CANCEL);
        cancelSubstituteButton.setOnClickListener(this);
        cancelSubstituteButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_CANCEL);
        payButton.setOnClickListener(this);
        cancelPrepayView.setOnClickListener(this);
        substitutePayButton.setOnClickListener(this);
        buyRemainTryonButton.setOnClickListener(this);
        shareTimelineButton.setOnClickListener(this);
        shareTimelineButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_SHARE_TIMELINE);

        // A tap on the locked tip opens a popup from onClick; it is not part of the listener's
        // actions.
        equipLockedTips.setOnClickListener(this);
        confirmEquipButton.setOnClickListener(this);
    }

    /**
     * Records the refund-progress click, then opens the order's refund detail URL in a web view
     * with a fixed title; bindOrder attaches it only when that URL is non-empty.
     */
    private void openRefundDetail(Order order, View view) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {Order.class, View.class};
            // The same check in every method: the arguments, their types, the receiver and a
            // per-method id go to ThunderUtil, and a positive answer sends the call to dropVoid
            // (or drop for methods returning a value) instead of the body.
            if (ThunderUtil.canDrop(new Object[]{order, view}, parameterTypes, this, thunderInfo, false, 20153)) {
                ThunderUtil.dropVoid(new Object[]{order, view}, parameterTypes, this, thunderInfo, false, 20153);
                return;
            }
        }
        // Reached only when the call was not handed off; the body then runs normally.
        ThunderUtil.canTrace(20153);
        TrackerManager.getInstance().trackClick(view, TrackEvent.ORDER_REFUND_PROGRESS);
        WebViewUtil.INSTANCE.openUrl(mContext, order.epay_order_refund_detail_url, "退款进度");
    }

    /**
     * Builds the try-on page URL by appending "try_fit_id=<id>&from_my_order=1" to the configured
     * clothTryOnUrl; for a try-fit id of abc the appended parameters are
     * try_fit_id=abc&from_my_order=1.
     */
    private void openTryFit(TryFitInfoAttribute attribute, View view) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {TryFitInfoAttribute.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{attribute, view}, parameterTypes, this, thunderInfo, false, 20152)) {
                ThunderUtil.dropVoid(new Object[]{attribute, view}, parameterTypes, this, thunderInfo, false, 20152);
                return;
            }
        }
        ThunderUtil.canTrace(20152);
        TrackerManager.getInstance().trackClick(view, TrackEvent.ORDER_TRY_FIT);
        XyqClothWebHook.openWithUrl(mContext, MoneyUtil.appendUrlParams(appContext.getConfig().clothTryOnUrl.value(),
                "try_fit_id=" + attribute.getTryFitId() + "&from_my_order=1"));
    }

    /**
     * Called last in bindOrder, after the status branches and the order plugin, so a holder
     * without a listener shows no buttons whatever the order's status. Texts and countdowns are
     * left untouched.
     */
    public void ensureDefaultState() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20143)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20143);
                return;
            }
        }
        ThunderUtil.canTrace(20143);
        if (listener == null) {
            hideAllButtons();
        }
    }

    /**
     * Starts the sub-description countdown for ms milliseconds, ticking each second. A value of 0
     * starts nothing, but a negative value is passed through. The formatter is replaced on every
     * call.
     */
    public void startCountdown(long ms) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(ms)}, parameterTypes, this, thunderInfo, false, 20142)) {
                ThunderUtil.dropVoid(new Object[]{new Long(ms)}, parameterTypes, this, thunderInfo, false, 20142);
                return;
            }
        }
        ThunderUtil.canTrace(20142);
        if (ms == 0L) {
            return;
        }
        // The formatter only triggers a rebind; bindOrder cancels this countdown and starts a new
        // one from the freshly computed remaining time whenever the order is still in a timed
        // state.
        orderSubDescView.setTimeFormator(new CountDownTextView.TimeFormatCallback() {
            public static Thunder formatThunder;

            // 每次倒计时回调都重新绑定当前订单以刷新展示
            @Override
            public void format(int hours, int minutes, int seconds) {
                if (formatThunder != null) {
                    Class[] parameterTypes = {int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, parameterTypes, this, formatThunder, false, 20137)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, parameterTypes, this, formatThunder, false, 20137);
                        return;
                    }
                }
                ThunderUtil.canTrace(20137);
                bindOrder(order, isLocked);
            }
        });
        // The first argument is the total duration and the second the tick interval, both in
        // milliseconds.
        orderSubDescView.startWithInterval(ms, 1000L);
    }

    // 隐藏所有按钮
    public void hideAllButtons() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20141)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20141);
                return;
            }
        }
        ThunderUtil.canTrace(20141);
        // Hides the ten action buttons only; the cancel-prepay text, the locked tip, the texts and
        // the countdowns keep their state.
        deleteButton.setVisibility(View.GONE);
        refundProgressButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        rebuyButton.setVisibility(View.GONE);
        shareTimelineButton.setVisibility(View.GONE);
        cancelSubstituteButton.setVisibility(View.GONE);
        substitutePayButton.setVisibility(View.GONE);
        buyRemainTryonButton.setVisibility(View.GONE);
        confirmEquipButton.setVisibility(View.GONE);
    }

    /**
     * The delete button appears only if the caller asks for it and the orderDeleteSwitch config is
     * on; with the switch off, show is ignored.
     */
    private void setDeleteVisible(boolean show) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(show)}, parameterTypes, this, thunderInfo, false, 20140)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(show)}, parameterTypes, this, thunderInfo, false, 20140);
                return;
            }
        }
        ThunderUtil.canTrace(20140);
        if (ProductFactory.current().getConfig().orderDeleteSwitch.isOn()) {
            deleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the buttons and description with the locked tip. bindOrder hides the tip at its
     * end, so this must be called after bindOrder to stay visible.
     */
    public void showEquipLocked() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20146)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20146);
                return;
            }
        }
        ThunderUtil.canTrace(20146);
        hideAllButtons();
        equipLockedTips.setVisibility(View.VISIBLE);
        orderDescView.setVisibility(View.GONE);
    }

    /**
     * Resets the row, then picks visible controls from instalment_status and, within some of those
     * values, order.status. It then lets the order plugin adjust the holder, applies
     * ensureDefaultState, and finally may show the price guide. Countdown ticks call it again with
     * the stored order, so everything it sets must be derived from the order alone.
     */
    public void bindOrder(Order order, boolean isLocked) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {Order.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{order, new Boolean(isLocked)}, parameterTypes, this, thunderInfo, false, 20144)) {
                ThunderUtil.dropVoid(new Object[]{order, new Boolean(isLocked)}, parameterTypes, this, thunderInfo, false, 20144);
                return;
            }
        }
        ThunderUtil.canTrace(20144);
        // Saved before any branch runs because the countdown callbacks and click handlers started
        // below read these fields later.
        this.order = order;
        this.isLocked = isLocked;

        // A locked row hides the whole bottom bar; the branches below still set its children,
        // which stay hidden with it.
        bottomBarView.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        cancelPrepayView.setVisibility(View.GONE);
        // The reset phase clears what a previous bind or tick left behind, so each branch below
        // only needs to turn on what it wants.
        orderDescView.setText("");
        payButton.setText("立即支付");
        if (order.equip.equip_locked) {
            orderDescView.setVisibility(View.GONE);
        } else {
            orderDescView.setVisibility(View.VISIBLE);
        }
        rebuyButton.setVisibility(View.GONE);


        cancelButton.setVisibility(View.GONE);
        cancelSubstituteButton.setVisibility(View.GONE);
        substitutePayButton.setVisibility(View.GONE);
        shareTimelineButton.setVisibility(View.GONE);
        refundProgressButton.setVisibility(View.GONE);
        confirmEquipButton.setVisibility(View.GONE);
        setDeleteVisible(false);
        deleteButton.setAlpha(1.0F);
        payButton.setVisibility(View.GONE);
        orderSubDescView.setVisibility(View.GONE);
        // Cancelling here means only the countdown started by the branch chosen in this bind can
        // keep running.
        orderSubDescView.cancelCountDown();
        priceView.setText(null);
        priceView.setVisibility(View.GONE);
        drawFinishTimeView.setVisibility(View.GONE);
        binding.autoConfirmCountDown.cancelCountDown();
        binding.autoConfirmCountDown.setVisibility(View.GONE);
        // Stops a pay task left over from the auto-confirm tap of an earlier bind.
        if (payTask != null) {
            payTask.cancel();
        }

        // The second button row is shown only by the pay-for-other branch of a status 1 order.
        mView.findViewById(R.id.second_row_btn_container).setVisibility(View.GONE);
        // The refund entry needs both a non-empty refund URL and the refundProgressSwitch config;
        // the lambda captures this bind's order.
        if (!TextUtils.isEmpty(order.epay_order_refund_detail_url)
                && appContext.getConfig().refundProgressSwitch.isOn()) { // 有退款查询入口的状态
            refundProgressButton.setVisibility(View.VISIBLE);
            refundProgressButton.setOnClickListener(view -> openRefundDetail(order, view));
        } else {
            refundProgressButton.setVisibility(View.GONE);
        }

        // The try-on button needs tryOn support in config and a try-fit attribute with a non-empty
        // id.
        TryFitInfoAttribute attribute = order.getAttribute(TryFitInfoAttribute.class);
        if (appContext.getConfig().supportTryOn.isEnabled() && attribute != null && !TextUtils.isEmpty(attribute.getTryFitId())) {
            buyRemainTryonButton.setVisibility(View.VISIBLE);
            buyRemainTryonButton.setOnClickListener(view -> openTryFit(attribute, view));
        } else {
            buyRemainTryonButton.setVisibility(View.GONE);
        }

        // Values 0, 8 and 2 go on to the per-status switch; 3 and 4 show the deposit-forfeited
        // state, 5 and 6 cancelled, 1 awaiting the balance; any other value keeps the reset state.
        switch (order.instalment_status) {
            case 0:
            case 8:
            case 2:
                switch (order.status) {
                    case 1: {
                        PasswdFreePaySupportCancelOrderAttribute cancelOrderAttribute
                                = order.getAttribute(PasswdFreePaySupportCancelOrderAttribute.class);
                        // A non-empty draw number picks one of three draw displays. The delete
                        // button may show dimmed to 0.3 alpha, but onClick refuses deletion while
                        // status is 1 and a draw number exists.
                        if (!TextUtils.isEmpty(order.random_draw_no)) {
                            if (ProductFactory.current().getConfig().randomDrawSwitch.isOn()) {
                                drawFinishTimeView.setVisibility(View.GONE);
                                setDeleteVisible(true);
                                deleteButton.setAlpha(0.3f);
                                orderDescView.setText(String.format("等待抽签（您的抽签码：%s）", order.random_draw_no));

                                // The same remaining time feeds both the formatted text and
                                // startCountdown, which starts nothing when it is 0.
                                long time = AreaServerFormatter.parseRemainMillis(this.order.random_draw_finish_time);
                                String str = AreaServerFormatter.formatDuration(time);
                                orderSubDescView.setText(
                                        TextFormatter.toStyled(String.format("抽签结果将于%s后产生，请静候佳音", str)));
                                orderSubDescView.setVisibility(View.VISIBLE);
                                startCountdown(time);
                            } else {
                                // With the draw switch off and no finish time, the limit is shown
                                // in whole seconds; an adjusted value of 90000 ms shows as 90 s
                                // and counts down for 90000 ms.
                                if (TextUtils.isEmpty(order.random_draw_finish_time)) {
                                    drawFinishTimeView.setVisibility(View.GONE);
                                    setDeleteVisible(true);
                                    deleteButton.setAlpha(0.3f);
                                    orderDescView.setText(String.format("等待抽签（您的抽签码：%s）", order.random_draw_no));
                                    orderSubDescView.setText(String.format("抽签结果将于%ss内产生，请静候佳音", order.getFixedLeftTimeSinceJSONParse(order.random_draw_time_limit) / 1000L));
                                    orderSubDescView.setVisibility(View.VISIBLE);
                                    startCountdown(order.getFixedLeftTimeSinceJSONParse(order.random_draw_time_limit));
                                } else {
                                    // With a finish time, the separate draw-finish view counts
                                    // down instead of the sub-description, and the delete button
                                    // stays hidden.
                                    setDeleteVisible(false);
                                    orderDescView.setText(String.format("待抽签（您的抽签码：%s）", order.random_draw_no));
                                    drawFinishTimeView.setVisibility(View.VISIBLE);
                                    long time = AreaServerFormatter.parseRemainMillis(order.random_draw_finish_time);
                                    drawFinishTimeView.setTimeFormator((hours, minutes, seconds) -> formatCountdown(hours, minutes, seconds));
                                    drawFinishTimeView.setOnCountEndListener(this::refreshResult);
                                    // A remaining time of 0 or less skips the countdown and shows
                                    // the refresh prompt at once, the same text refreshResult sets
                                    // when a countdown ends.
                                    if (time > 0L) {
                                        drawFinishTimeView.start(time);
                                    } else {
                                        drawFinishTimeView.setText("刷新查看结果");
                                    }
                                }
                            }
                        } else if (cancelOrderAttribute != null && cancelOrderAttribute.isInPasswdFreePayOrderAutoConfirmStatus()) {
                            // The auto-confirm branch applies to status 1 orders whose
                            // password-free-pay attribute reports the auto-confirm state, and uses
                            // the binding's own countdown view.
                            binding.autoConfirmCountDown.setVisibility(View.VISIBLE);
                            binding.autoConfirmCountDown.setTimeFormator(new TimeFormator() {
                                public static Thunder formatorThunder;

                                // The formatter hides the view on the zero tick and otherwise uses
                                // the parent formatting.
                                @NonNull
                                @Override
                                public CharSequence formatTime(int hour, int minutes, int seconds) {
                                    if (formatorThunder != null) {
                                        Class[] parameterTypes = {int.class, int.class, int.class};
                                        if (ThunderUtil.canDrop(new Object[]{new Integer(hour), new Integer(minutes), new Integer(seconds)}, parameterTypes, this, formatorThunder, false, 20138)) {
                                            return (CharSequence) ThunderUtil.drop(new Object[]{new Integer(hour), new Integer(minutes), new Integer(seconds)}, parameterTypes, this, formatorThunder, false, 20138);
                                        }
                                    }
                                    ThunderUtil.canTrace(20138);
                                    // The view hides only when a tick reports zero hours, zero
                                    // minutes and zero seconds.
                                    if (hour == 0 && minutes == 0 && seconds == 0) {
                                        binding.autoConfirmCountDown.setVisibility(View.GONE);
                                    }
                                    return super.formatTime(hour, minutes, seconds);
                                }
                            });
                            orderDescView.setText("付款完成");
                            // The countdown length comes from the attribute, not from the order's
                            // remain_seconds.
                            binding.autoConfirmCountDown.start(cancelOrderAttribute.getRemainMillisecondsCountDownLeft());
                            // Binds the auto-confirm exposure event to this view, so its showing
                            // is tracked.
                            TrackEvent.ORDER_AUTO_CONFIRM_COUNTDOWN.bindExposure(binding.autoConfirmCountDown);
                            binding.autoConfirmCountDown.setOnClickListener(new View.OnClickListener() {
                                public static Thunder clickThunder;

                                @Override
                                public void onClick(View v) {
                                    if (clickThunder != null) {
                                        Class[] parameterTypes = {View.class};
                                        if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, clickThunder, false, 20139)) {
                                            ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, clickThunder, false, 20139);
                                            return;
                                        }
                                    }
                                    ThunderUtil.canTrace(20139);
                                    // The pay item uses the holder's current order at tap time,
                                    // while the remaining time below comes from the attribute
                                    // captured when this listener was set.
                                    PayItem payItem = new PayItem(OrderControlViewHolder.this.order.orderid_to_epay, appContext.getIdentifier());
                                    if (payTask != null) {
                                        payTask.cancel();
                                    }
                                    // Any previous task is cancelled above, so repeated taps leave
                                    // one task running.
                                    payTask = new TextBlock(appContext, mContext, payItem);
                                    payTask.start(cancelOrderAttribute.getRemainMillisecondsCountDownLeft());
                                }
                            });
                        } else {
                            // The plain awaiting-payment case shows the pay button with its
                            // default text, which the price-guide check at the end of bindOrder
                            // depends on.
                            drawFinishTimeView.setVisibility(View.GONE);

                            payButton.setVisibility(View.VISIBLE);
                            payButton.setText("立即支付");

                            // Pay-for-other orders show the second row with the substitute cancel
                            // and substitute-pay buttons instead of the plain cancel button.
                            if (order.pay_for_other) {
                                mView.findViewById(R.id.second_row_btn_container).setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.GONE);
                                cancelSubstituteButton.setVisibility(View.VISIBLE);
                                substitutePayButton.setVisibility(View.VISIBLE);
                            } else {
                                mView.findViewById(R.id.second_row_btn_container).setVisibility(View.GONE);
                                cancelButton.setVisibility(View.VISIBLE);
                                cancelSubstituteButton.setVisibility(View.GONE);
                                substitutePayButton.setVisibility(View.GONE);
                            }

                            orderDescView.setText("待付款");
                            // remain_seconds is turned into milliseconds for the adjustment and
                            // back into seconds for display; 900 s becomes 900000 ms and, with no
                            // adjustment, shows as 900 s.
                            orderSubDescView.setText(AreaServerFormatter.formatSeconds(order.getFixedLeftTimeSinceJSONParse(order.remain_seconds * 1000L) / 1000L));
                            orderSubDescView.setVisibility(View.VISIBLE);
                            startCountdown(order.getFixedLeftTimeSinceJSONParse(order.remain_seconds * 1000L));
                        }
                        break;
                    }
                    // Statuses 3, 4, 5 and 7 allow deletion and, when the equipment can still be
                    // bought, rebuy. The not-drawn text needs the draw switch on, a draw number
                    // and no hit.
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        setDeleteVisible(true);
                        rebuyButton.setVisibility(order.equip.can_buy ? View.VISIBLE : View.GONE);

                        if (ProductFactory.current().getConfig().randomDrawSwitch.isOn() && !TextUtils.isEmpty(order.random_draw_no) && !order.is_random_draw_hit) {
                            orderDescView.setText("未中签");
                        } else {
                            orderDescView.setText("已取消");
                        }
                        break;
                    // Deletion is hidden while the order waits to be taken or sits in the
                    // before-use confirmation state; the timeline button needs
                    // setShowTimeline(true) before this bind.
                    case 2:
                    case 6: {
                        boolean show = !order.isWaitingTaked() && !EquipDetailReportInfo.Companion.isInBeforeUseConfirmState(order);
                        setDeleteVisible(show);
                        if (showTimeline) {
                            shareTimelineButton.setVisibility(View.VISIBLE);
                        }
                        EquipDetailReportInfo reportInfo = EquipDetailReportInfo.Companion.get(order);
                        // In the before-use confirmation state, report status 2 shows the checking
                        // text. Status 3 with time left shows a confirm countdown and the confirm
                        // button. Any other report status leaves the description empty from the
                        // reset.
                        if (reportInfo != null && reportInfo.isBeforeUseConfirmState()) {
                            orderSubDescView.setVisibility(View.GONE);
                            if (reportInfo.getStatus() == 2) {
                                orderDescView.setText("校验中");
                            } else if (reportInfo.getStatus() == 3
                                    && reportInfo.getExpireRemainMillis() > 0L) {
                                orderDescView.setText("待确认");
                                orderSubDescView.setText(TextFormatter
                                        .toStyled(String.format("剩余确认时间：%s",
                                                AreaServerFormatter.formatMillis(order.getFixedLeftTimeSinceJSONParse(reportInfo.getExpireRemainMillis())))));
                                orderSubDescView.setVisibility(View.VISIBLE);
                                startCountdown(order.getFixedLeftTimeSinceJSONParse(reportInfo.getExpireRemainMillis()));
                                confirmEquipButton.setVisibility(View.VISIBLE);
                            }
                        } else if (order.isWaitingTradeFinish()) {
                            // Later checks run only if this one fails: waiting for trade finish,
                            // then a storage type listed in tradeSuccessStorageTypes, then the
                            // equipment status checks.
                            orderDescView.setText(R.string.waiting_trade_finish);
                        } else if (ProductFactory.current().getConfig().tradeSuccessStorageTypes.contains(order.equip.storage_type)) {
                            orderDescView.setText("交易成功");
                        } else {
                            // Equipment status 6 is checked first; statuses 4 and 5 count only
                            // when pickUpStatusSwitch is enabled; each text gets the draw-hit
                            // prefix when is_random_draw_hit is set.
                            if (order.equip.status == 6) {
                                if (order.is_random_draw_hit) {
                                    orderDescView.setText("已中签，物品取走");
                                } else {
                                    orderDescView.setText("物品取走");
                                }
                            } else if (ProductFactory.current().getConfig().pickUpStatusSwitch.isEnabled()
                                    && (order.equip.status == 4
                                    || order.equip.status == 5)) {
                                if (order.is_random_draw_hit) {
                                    orderDescView.setText("已中签，待取货");
                                } else {
                                    orderDescView.setText("待取货");
                                }
                            } else {
                                if (order.is_random_draw_hit) {
                                    orderDescView.setText("已中签，付款完成");
                                } else {
                                    orderDescView.setText("付款完成");
                                }
                            }
                        }
                        break;
                    }

                    default: {
                        // Unlisted statuses show the order's own status_desc.
                        orderDescView.setText(order.status_desc);
                        break;
                    }
                }
                break;
            case 3:
            case 4:
                // The balance after the deposit is price_total minus the deposit. With price_total
                // 10000 and deposit 2000 it is 8000 fen, so a left amount of 0 adds the refund
                // note, and 8000 does not.
                setDeleteVisible(true);
                orderDescView.setText("已超时，订金扣除");
                long substitutePayAmount = order.price_total - order.instalment_deposit_amount_fen;
                if (order.instalment_left_amount_fen < substitutePayAmount) {
                    orderSubDescView.setText("尾款已原路退回");
                    orderSubDescView.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
            case 6:
                setDeleteVisible(true);
                orderDescView.setText("已取消");
                break;
            case 1:
                // The balance branch renames the pay button, which also stops the price guide at
                // the end of bindOrder, since that needs the default text.
                payButton.setVisibility(View.VISIBLE);
                payButton.setTag(R.id.tree_click_event_log_action, TrackEvent.ORDER_PAY_REMAINING);
                payButton.setText("支付尾款");
                // Paid so far is price_total minus what is left: 10000 minus 7000 gives 3000 fen,
                // which MoneyUtil.fenToYuan converts for the label.
                long paid = order.price_total - order.instalment_left_amount_fen;
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("(已付¥" + MoneyUtil.fenToYuan(paid) + ")");
                priceView.setTextColor(ColorHelper.ColorResolver.getColor(R.color.colorPrimary));
                orderDescView.setText("待付尾款");
                orderSubDescView.setVisibility(View.VISIBLE);
                orderSubDescView.setText(AreaServerFormatter.formatSeconds(order.getFixedLeftTimeSinceJSONParse(order.instalment_pay_remain_seconds * 1000L) / 1000L));
                startCountdown(order.getFixedLeftTimeSinceJSONParse(order.instalment_pay_remain_seconds * 1000L));
                break;
        }
        // Cleared on every bind, so showEquipLocked has to be called afterwards.
        equipLockedTips.setVisibility(View.GONE);

        // The plugin handler sees the holder after the status branches and may change its views
        // before ensureDefaultState runs.
        if (OrderPlugin.of(appContext.getIdentifier()).isAvailable()) {
            OrderPlugin.of(appContext.getIdentifier()).getHandler().onBindOrder(order, this);
        }

        ensureDefaultState();

        // The price guide is tried only for a visible pay button with its default text on a page
        // whose flag is set. The flag is cleared only when tryShowGuide reports true, so one page
        // shows the guide once until its flag is set again.
        if (payButton.getVisibility() == View.VISIBLE
                && TextUtils.equals(payButton.getText().toString(), "立即支付")
                && isContextFlagged(mContext)
                && PriceCheckHelper.INSTANCE.tryShowGuide(payButton, this.order.equip.price, appContext, mContext, "order_list")) {
            setContextFlag(mContext, false);
        }
    }

    /**
     * Dispatches a tap by view id to the matching listener call, with the holder's current order.
     * Delete, equip-lock tip, cancel-prepay and confirm have extra handling. Ids with no branch,
     * such as the try-on button before its first bind, do nothing.
     */
    @Override
    public void onClick(View view) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunderInfo, false, 20145)) {
                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunderInfo, false, 20145);
                return;
            }
        }
        ThunderUtil.canTrace(20145);
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.btn_delete) {
            // Matches the dimmed delete button of the draw branches: while the order is at status
            // 1 with a draw number, a toast is shown instead of deleting.
            if (order.status == 1 && !TextUtils.isEmpty(order.random_draw_no)) {
                ToastUtil2.show(mContext, "抽签结果未公布\n无法删除订单");
            } else {
                listener.onDelete(order);
            }
        } else if (view.getId() == R.id.btn_rebuy) {
            listener.onRebuy(order);
        } else if (view.getId() == R.id.btn_cancel || view.getId() == R.id.btn_cancel_when_show_substitute) {
            // Both cancel buttons, plain and the one shown beside substitute pay, lead to the same
            // callback.
            listener.onCancel(order);
        } else if (view.getId() == R.id.btn_pay) {
            listener.onPay(order);
        } else if (view.getId() == R.id.btn_substitute_pay_by_other) {
            listener.onSubstitutePay(order);
        } else if (view.getId() == R.id.btn_share_game_timeline) {
            listener.onShareTimeline(order);
        } else if (view.getId() == R.id.equip_locked_tips) {
            // The popup is anchored to the status-lock icon and takes its text from the
            // equipment-lock config.
            TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips),
                    ProductFactory.current().getConfig().getEquipLockConfig()
                    .getLockedTipText(), true);
        } else if (view.getId() == R.id.btn_cancel_prepay_order) {
            // These two taps are tracked here, since their views carry no tracking tag from the
            // constructor.
            TrackerManager.getInstance().trackClick(view, TrackEvent.ORDER_CANCEL_PREPAY);
            listener.onCancelPrepay(order);
        } else if (view.getId() == R.id.btn_confirm_equip) {
            // Confirmation is reported with trackAction rather than trackClick before calling the
            // listener.
            TrackerManager.getInstance().trackAction(view, TrackEvent.ORDER_CONFIRM_EQUIP);
            listener.onConfirm(order);
        }
    }

    // 以页面类名为键记录的开关
    public static final HashMap<String, Boolean> contextFlags = new HashMap<>();

    /**
     * Stores the flag in the shared contextFlags map under the context's class canonical name, so
     * every instance of one page class shares a single entry. A null context is ignored. A class
     * with no canonical name maps to the null key, which HashMap accepts.
     */
    public static void setContextFlag(Context context, boolean flag) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {Context.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Boolean(flag)}, parameterTypes, null, thunderInfo, true, 20148)) {
                ThunderUtil.dropVoid(new Object[]{context, new Boolean(flag)}, parameterTypes, null, thunderInfo, true, 20148);
                return;
            }
        }
        ThunderUtil.canTrace(20148);
        if (context == null) {
            return;
        }

        contextFlags.put(context.getClass().getCanonicalName(), flag);
    }

    /**
     * Returns true only for a stored Boolean.TRUE; a null context, a missing key or a stored false
     * or null value all give false.
     */
    public static boolean isContextFlagged(Context context) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, parameterTypes, null, thunderInfo, true, 20149)) {
                return (boolean) ThunderUtil.drop(new Object[]{context}, parameterTypes, null, thunderInfo, true, 20149);
            }
        }
        ThunderUtil.canTrace(20149);
        if (context != null && contextFlags.containsKey(context.getClass().getCanonicalName())) {
            Boolean b = contextFlags.get(context.getClass().getCanonicalName());
            return Boolean.TRUE.equals(b);
        }

        return false;
    }

    /**
     * ensureDefaultState reads the listener during bindOrder, so setting it later does not bring
     * buttons back until the next bind.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next bindOrder call.
     */
    public void setShowTimeline(boolean showTimeline) {
        this.showTimeline = showTimeline;
    }

    /**
     * Stops the sub-description countdown so its ticks no longer run bindOrder on this holder.
     */
    @Override
    protected void onViewDestroy() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20147)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20147);
                return;
            }
        }
        ThunderUtil.canTrace(20147);
        super.onViewDestroy();
        if (orderSubDescView != null) {
            orderSubDescView.cancelCountDown();
        }
    }

    /**
     * Formats the draw-finish countdown: with hours above 0 it shows hours, minutes and seconds
     * (1, 5, 9 gives 01:05:09), otherwise minutes and seconds (0, 5, 9 gives 05:09). Locale.CHINA
     * keeps the digit format fixed.
     */
    private static CharSequence formatCountdown(int hours, int minutes, int seconds) {
        if (thunderInfo != null) {
            Class[] parameterTypes = {int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, parameterTypes, null, thunderInfo, true, 20151)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, parameterTypes, null, thunderInfo, true, 20151);
            }
        }
        ThunderUtil.canTrace(20151);
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Runs when the draw-finish countdown ends and replaces the time with the refresh prompt; the
     * result itself appears only after the order is loaded and bound again.
     */
    private void refreshResult() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20150)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20150);
                return;
            }
        }
        ThunderUtil.canTrace(20150);
        drawFinishTimeView.setText("刷新查看结果");
    }
}
