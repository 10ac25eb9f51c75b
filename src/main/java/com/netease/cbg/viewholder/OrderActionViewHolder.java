/*
 * Drives the action area of an order row. bindOrder first resets every button and label, then
 * chooses one state from the order's instalment status, order status and draw fields, and shows
 * the matching text, buttons and countdown. Clicks come back through onClick, which passes the
 * bound order to the OrderActionListener set by setListener. setShowShareButton must be called
 * before bindOrder to take effect. setServicePhone, called after bindOrder, switches the row into
 * a locked mode. Gated methods first offer the call to ThunderUtil when thunder is set.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.CountDownTextView;

import java.util.Locale;

public class OrderActionViewHolder extends CommonHolder implements View.OnClickListener {
    public static Thunder thunder;
    public Button deleteButton;
    public Button payButton;
    public Button shareGameTimelineButton;
    public Button cancelButton;
    public Button cancelSubstituteButton;
    public Button rebuyButton;
    public Button substitutePayButton;
    public TextView orderDescView;
    public TextView orderSubDescView;
    public View equipLockedTipsView;
    /**
     * Set only by bindOrder and read by onClick for every action it forwards.
     */
    private Order order;

    private View bottomOrderView;
    private TextView priceMyOrderView;
    public CountDownTextView countDownView;

    /**
     * Null until setListener is called. While it is null, onClick ignores every click, including
     * the locked tip.
     */
    private OrderActionListener listener;
    /**
     * Read only in bindOrder's paid branch, so it must be set before bindOrder runs.
     */
    private boolean showShareButton;
    /**
     * Appended to the locked-item tip text, and stays null until setServicePhone is called.
     */
    private String servicePhone;

    public interface OrderActionListener {
        void onDeleteOrder(Order order);

        void onCancelOrder(Order order);

        void onPayOrder(Order order);

        void onRebuyOrder(Order order);

        void onSubstitutePayByOther(Order order);

        void onShareGameTimeline(Order order);
    }

    /**
     * This holder is the click listener for all seven buttons and the locked tip, and onClick
     * tells them apart by view id.
     */
    public OrderActionViewHolder(View itemView) {
        super(itemView);
        deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
        payButton = (Button) itemView.findViewById(R.id.btn_pay);
        shareGameTimelineButton = (Button) itemView.findViewById(R.id.btn_share_game_timeline);
        cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);
        cancelSubstituteButton = (Button) itemView.findViewById(R.id.btn_cancel_when_show_substitute);
        rebuyButton = (Button) itemView.findViewById(R.id.btn_rebuy);
        substitutePayButton = (Button) itemView.findViewById(R.id.btn_substitute_pay_by_other);
        orderDescView = (TextView) itemView.findViewById(R.id.tv_order_desc);
        orderSubDescView = (TextView) itemView.findViewById(R.id.tv_order_sub_desc);
        equipLockedTipsView = itemView.findViewById(R.id.equip_locked_tips);

        bottomOrderView = findViewById(R.id.view_bottom_order);
        priceMyOrderView = (TextView) findViewById(R.id.tv_price_my_order);
        countDownView = (CountDownTextView) findViewById(R.id.tv_draw_finis_time_my_order);

        rebuyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelSubstituteButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        substitutePayButton.setOnClickListener(this);
        shareGameTimelineButton.setOnClickListener(this);
        equipLockedTipsView.setOnClickListener(this);
    }

    /**
     * The supportDeleteOrder config switch overrides the per-order flag: when it is closed, the
     * button stays hidden even for orderCanDelete true.
     */
    private void updateDeleteButton(boolean orderCanDelete) {
        if (thunder != null) {
            Class[] argTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(orderCanDelete)}, argTypes, this, thunder, false, 3787)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(orderCanDelete)}, argTypes, this, thunder, false, 3787);
                return;
            }
        }
        if (GameContext.getDefault().getBaseConfig().supportDeleteOrder.isOpen()) { // 是否开放删除订单
            deleteButton.setVisibility(orderCanDelete ? View.VISIBLE : View.GONE); // 当前订单是否可删除
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all seven buttons but leaves the texts, price, countdown and locked tip as they are.
     */
    public void hideAllButtons() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3788)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3788);
            return;
        }
        deleteButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        rebuyButton.setVisibility(View.GONE);
        shareGameTimelineButton.setVisibility(View.GONE);
        cancelSubstituteButton.setVisibility(View.GONE);
        substitutePayButton.setVisibility(View.GONE);
    }

    /**
     * Holders are reused, so everything a previous order may have shown is reset first. Each
     * branch below then turns on only what its state needs.
     */
    public void bindOrder(Order order, boolean bottomViewHide) {
        if (thunder != null) {
            Class[] argTypes = {Order.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{order, new Boolean(bottomViewHide)}, argTypes, this, thunder, false, 3789)) {
                ThunderUtil.dropVoid(new Object[]{order, new Boolean(bottomViewHide)}, argTypes, this, thunder, false, 3789);
                return;
            }
        }
        bottomOrderView.setVisibility(bottomViewHide ? View.GONE : View.VISIBLE);
        this.order = order;
        rebuyButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        cancelSubstituteButton.setVisibility(View.GONE);
        substitutePayButton.setVisibility(View.GONE);
        shareGameTimelineButton.setVisibility(View.GONE);
        updateDeleteButton(false);
        // Alpha must be reset here because the draw-pending branch dims the delete button to 0.3.
        deleteButton.setAlpha(1.0f);
        payButton.setVisibility(View.GONE);
        orderSubDescView.setVisibility(View.GONE);
        orderDescView.setVisibility(View.VISIBLE);
        priceMyOrderView.setText(null);
        priceMyOrderView.setVisibility(View.GONE);
        countDownView.setVisibility(View.GONE);
        // The second button row is hidden by default and shown again only for pay-for-other
        // orders.
        mView.findViewById(R.id.second_row_btn_container).setVisibility(View.GONE);

        // Instalment statuses 0, 2 and 8 fall through to the normal order-status handling. Any
        // other instalment status is handled here; one with no case keeps the reset state.
        if (order.instalment_status != 0 && order.instalment_status != 8 && order.instalment_status != 2) {
            // 分期订单
            switch (order.instalment_status) {
                case 1: {
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setText("支付尾款");
                    // The paid part is the total minus what is left. Example: price_total 10000
                    // fen with 7000 left gives 3000, which is formatted by
                    // StringUtils.formatCents.
                    long pay = order.price_total - order.instalment_left_amount_fen;
                    priceMyOrderView.setVisibility(View.VISIBLE);
                    priceMyOrderView.setText("(已付¥" + StringUtils.formatCents(pay) + ")");
                    priceMyOrderView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    orderDescView.setText("待付尾款");
                    orderSubDescView.setVisibility(View.VISIBLE);
                    orderSubDescView.setText(DisplayFormatUtil.formatPayCountdownHtml(order.instalment_pay_remain_seconds));
                    break;
                }
                case 3:
                case 4: {
                    updateDeleteButton(true);
                    orderDescView.setText("已超时，订金扣除");
                    // depositPrice is the total minus the deposit, for example 10000 minus 2000
                    // gives 8000. The refund note shows only when the amount left is below that,
                    // such as 5000.
                    long depositPrice = order.price_total - order.instalment_deposit_amount_fen;
                    if (order.instalment_left_amount_fen < depositPrice) {
                        orderSubDescView.setText("尾款已原路退回");
                        orderSubDescView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Statuses 5 and 6 show cancelled and allow deletion.
                case 5:
                case 6:
                    updateDeleteButton(true);
                    orderDescView.setText("已取消");
                    break;
                default:
                    break;
            }
        } else if (order.status == 1) {
            // A status-1 order with a draw number is a draw order, and it gets no pay button. One
            // without a number gets the pay-pending layout.
            if (!TextUtils.isEmpty(order.random_draw_no)) {
                // 抽签订单
                if (!TextUtils.isEmpty(order.random_draw_finish_time)) {
                    // With a finish time known, the row counts down to it. When the countdown
                    // ends, or the time has already passed, the refresh hint is shown instead.
                    updateDeleteButton(false);
                    orderDescView.setText(String.format("待抽签（你的抽签号码：%s）", order.random_draw_no));
                    countDownView.setVisibility(View.VISIBLE);
                    long seconds = DisplayFormatUtil.getSecondsUntil(order.random_draw_finish_time);
                    // formatCountdown ignores hours, so the countdown shows only minutes and
                    // seconds.
                    countDownView.setTimeFormator(OrderActionViewHolder::formatCountdown);
                    countDownView.setOnCountEndListener(OrderActionViewHolder.this::showRefreshHint);
                    // A value of 0 or below means the finish time has passed, so no countdown
                    // starts.
                    if (seconds > 0) {
                        countDownView.startCountDown(seconds);
                    } else {
                        countDownView.setText("刷新查看结果");
                    }
                } else {
                    // With no finish time yet, delete is visible but dimmed to 0.3, and onClick
                    // still refuses deletion with a toast while random_draw_no is set.
                    countDownView.setVisibility(View.GONE);
                    updateDeleteButton(true);
                    deleteButton.setAlpha(0.3f);
                    orderDescView.setText(String.format("等待抽签（你的号码：%s）", order.random_draw_no));
                    orderSubDescView.setText(String.format("抽签结果将于%ss内产生，请静侯佳音", order.random_draw_time_limit));
                    orderSubDescView.setVisibility(View.VISIBLE);
                }
            } else {
                countDownView.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
                payButton.setText("立即支付");
                // Pay-for-other orders swap the normal cancel button for the second-row cancel
                // button and the pay-by-other button.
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
                // A real_expire_time of 0 falls back to the order's remain_seconds. Otherwise the
                // remaining seconds come from the local clock: an expiry 90000 ms ahead gives 90.
                if (order.real_expire_time == 0) {
                    orderSubDescView.setText(DisplayFormatUtil.formatPayCountdownHtml((long) order.remain_seconds));
                } else {
                    orderSubDescView.setText(DisplayFormatUtil.formatPayCountdownHtml(
                            (order.real_expire_time - System.currentTimeMillis()) / 1000));
                }
                orderSubDescView.setVisibility(View.VISIBLE);
            }
        } else if (order.status != 3 && order.status != 4 && order.status != 5 && order.status != 7) {
            if (order.status != 2 && order.status != 6) {
                orderDescView.setText(order.status_desc);
            } else {
                updateDeleteButton(!order.isWaitingTaked()); // 待取货成功后才可以删除
                if (showShareButton) {
                    shareGameTimelineButton.setVisibility(View.VISIBLE);
                }
                // Storage types listed in tradeSuccessStorageTypes always show trade success. For
                // other types the text comes from equip.status: 6 means taken away, 4 or 5 means
                // awaiting pickup only while pickUpStatusSwitch is enabled, and anything else
                // means payment complete. This branch needs order.equip to be non-null.
                if (GameContext.getDefault().getBaseConfig().tradeSuccessStorageTypes.contains(order.equip.storage_type)) {
                    orderDescView.setText("交易成功");
                } else {
                    if (order.equip.status == 6) {
                        orderDescView.setText("物品取走");
                    } else if (GameContext.getDefault().getBaseConfig().pickUpStatusSwitch.isEnabled()
                            && (order.equip.status == 4
                            || order.equip.status == 5
                    )) {
                        orderDescView.setText("待取货");
                    } else {
                        orderDescView.setText("付款完成");
                    }
                }
            }
        } else {
            updateDeleteButton(true);
            // Rebuy is offered only when the item can still be bought.
            rebuyButton.setVisibility(order.equip.can_buy ? View.VISIBLE : View.GONE);
            orderDescView.setText("已取消");
        }
        // The locked tip is always hidden here. OrderListItemViewHolder calls setServicePhone
        // after bindOrder to show it for locked items.
        equipLockedTipsView.setVisibility(View.GONE);
    }

    /**
     * The hours argument is ignored, so 1 h 5 min 9 s shows as "05:09".
     */
    private static CharSequence formatCountdown(int hours, int minutes, int seconds) {
        if (thunder != null) {
            Class[] argTypes = {int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, argTypes, null, thunder, true, 3793)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, argTypes, null, thunder, true, 3793);
            }
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Called by the countdown view when it ends. It shows the same refresh hint that bindOrder
     * shows when the finish time has already passed.
     */
    private void showRefreshHint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3792)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3792);
            return;
        }
        countDownView.setText("刷新查看结果");
    }


    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    /**
     * Deletion is refused with a centered toast for a status-1 order that has a draw number, which
     * matches the dimmed delete button. Both cancel buttons map to onCancelOrder. The locked tip
     * opens a popup showing servicePhone instead of calling the listener.
     */
    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 3790)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 3790);
                return;
            }
        }
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_delete) {
            if (order.status == 1 && !TextUtils.isEmpty(order.random_draw_no)) {
                ToastUtils.showCenteredToast(mContext, "抽签结果未公布\n无法删除订单");
                return;
            }
            listener.onDeleteOrder(order);
        } else if (v.getId() == R.id.btn_rebuy) {
            listener.onRebuyOrder(order);
        } else if (v.getId() == R.id.btn_cancel || v.getId() == R.id.btn_cancel_when_show_substitute) {
            listener.onCancelOrder(order);
        } else if (v.getId() == R.id.btn_pay) {
            listener.onPayOrder(order);
        } else if (v.getId() == R.id.btn_substitute_pay_by_other) {
            listener.onSubstitutePayByOther(order);
        } else if (v.getId() == R.id.btn_share_game_timeline) {
            listener.onShareGameTimeline(order);
        } else if (v.getId() == R.id.equip_locked_tips) {
            TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips), "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：" + servicePhone, true);
        }
    }

    /**
     * Besides storing the phone, this switches the row to locked mode: every button and the
     * description are hidden and the tip is shown. It must follow bindOrder, because bindOrder
     * hides the tip and shows the description again.
     */
    public void setServicePhone(String servicePhone) {
        if (thunder != null) {
            Class[] argTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{servicePhone}, argTypes, this, thunder, false, 3791)) {
                ThunderUtil.dropVoid(new Object[]{servicePhone}, argTypes, this, thunder, false, 3791);
                return;
            }
        }
        hideAllButtons();
        equipLockedTipsView.setVisibility(View.VISIBLE);
        this.servicePhone = servicePhone;
        orderDescView.setVisibility(View.GONE);
    }
}
