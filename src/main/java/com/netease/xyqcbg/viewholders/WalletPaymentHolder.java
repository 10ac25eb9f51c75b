/*
 * Binds one wallet payment record to a list row: the balance change, the new balance, the time,
 * the platform name and an optional countdown label. It also fills a details panel, but only for
 * items whose isExpand() is true and only while the holder's expanded flag is set. The caller sets
 * that flag through setExpanded before bindItem runs, because bindItem reads it to choose between
 * the collapsed and the expanded layout. In the expanded panel each sub-item becomes an inflated
 * row whose tag carries its SubPayItem, which the shared subItemClickListener reads back to open
 * the linked equipment. Each listener and bindItem first offer the call to ThunderUtil through
 * their own static thunderInstance and return early when it is taken.
 */
package com.netease.xyqcbg.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayRefundNavigator;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.cbg.models.WalletPaymentItem;

import df.PaymentInfoDialog;

import g4.ViewTraceManager;

import ia.EntranceListUtils;

import com.netease.cbg.skin.ColorHelper;

import o4.CartConfig;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import ye.EquipRouter;

public class WalletPaymentHolder extends ItemViewHolder<WalletPaymentItem> {
    /**
     * When this is set and ThunderUtil.canDrop accepts a call, bindItem's body is skipped and the
     * call goes to ThunderUtil.dropVoid instead.
     */
    public static Thunder thunderInstance;
    private ProductFactory pageHost;
    private TextView sumupView;
    private TextView idView;
    private TextView balanceDeltaView;
    private TextView newBalanceView;
    private TextView dateTimeView;
    private ImageView timeIcon;
    private TextView fairShowView;
    private ImageView expandArrow;
    /**
     * Holder-wide rather than per item: setExpanded writes it and bindItem reads it, so it must be
     * updated before the bind that should reflect it.
     */
    private boolean expanded;
    private LinearLayout payDetailsLayout;
    private LinearLayout moreTipsLayout;
    /**
     * Its body is empty; attaching it makes payDetailsLayout clickable, so taps inside the details
     * panel are taken there instead of reaching the row behind it.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * The constructor attaches this to timeIcon, not to the arrow; a tap records
     * WALLET_PAYMENT_CLICK and opens a PaymentInfoDialog that shows pageHost's current product
     * name.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        public static Thunder thunderInstance;

        @Override
        public void onClick(View v) {
            if (thunderInstance != null) {
                Class[] argType = {View.class};
                // Same hand-off as in bindItem, passing the number 23068 and using this anonymous
                // class's own static thunderInstance.
                if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunderInstance, false, 23068)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunderInstance, false, 23068);
                    return;
                }
            }
            ThunderUtil.canTrace(23068);
            TrackerManager.getInstance().trackClick(v, TrackEvent.WALLET_PAYMENT_CLICK);
            new PaymentInfoDialog(v.getContext())
                    .setProductName(pageHost.getCurrentProduct().getProductName())
                    .show();
        }
    };
    /**
     * One instance is shared by every sub-item row; bindItem attaches it only when the item
     * is_current_product and stores the row's SubPayItem as the view tag, which this cast depends
     * on.
     */
    private View.OnClickListener subItemClickListener = new View.OnClickListener() {
        public static Thunder thunderInstance;

        @Override
        public void onClick(View v) {
            if (thunderInstance != null) {
                Class[] argType = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunderInstance, false, 23069)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunderInstance, false, 23069);
                    return;
                }
            }
            ThunderUtil.canTrace(23069);
            WalletPaymentItem.SubPayItem item = (WalletPaymentItem.SubPayItem) v.getTag();
            // Without linked equipment the tap opens nothing and only reports an error naming the
            // order, e.g. "payments equip not exist:123" for orderid 123.
            if (item.equip != null) {
                EquipRouter.openEquipDetail(mContext, item.equip, null);
            } else {
                TrackerManager.getInstance().trackError(String.format("payments equip not exist:%s", item.orderid));
            }
        }
    };
    private TextView productView;
    private View mainPaymentInfoLayout;
    private View withdrawDetailLayout;
    private TextView timeCardTipView;

    /**
     * Looks up all fixed child views once so bindItem can rebind a reused row without further
     * findViewById calls; pageHost is kept only for the dialog's product name.
     */
    public WalletPaymentHolder(View view, ProductFactory pageHost) {
        super(view);
        this.pageHost = pageHost;
        this.sumupView = (TextView) view.findViewById(R.ViewIds.tv_sumup);
        this.idView = (TextView) view.findViewById(R.ViewIds.tv_id);
        this.moreTipsLayout = (LinearLayout) view.findViewById(R.ViewIds.layout_more_tips);
        this.balanceDeltaView = (TextView) view.findViewById(R.ViewIds.tv_balance_delta);
        this.dateTimeView = (TextView) view.findViewById(R.ViewIds.tv_date_time);
        this.expandArrow = (ImageView) view.findViewById(R.ViewIds.iv_expand);
        this.payDetailsLayout = (LinearLayout) view.findViewById(R.ViewIds.layout_pay_details);
        this.newBalanceView = (TextView) view.findViewById(R.ViewIds.tv_new_balance);
        this.timeIcon = (ImageView) view.findViewById(R.ViewIds.iv_time);
        this.fairShowView = (TextView) view.findViewById(R.ViewIds.tv_fair_show);
        this.mainPaymentInfoLayout = view.findViewById(R.ViewIds.layout_main_payment_info);
        this.productView = (TextView) view.findViewById(R.ViewIds.tv_product);
        timeIcon.setOnClickListener(expandClickListener);
        payDetailsLayout.setOnClickListener(emptyClickListener);
        this.timeCardTipView = (TextView) view.findViewById(R.ViewIds.tv_time_card_tip);
        this.withdrawDetailLayout = view.findViewById(R.ViewIds.layout_withdraw_detail);
        // Excludes the details panel from view tracing; bindItem does the same through
        // ViewTraceManager each time the panel is shown.
        CbgBaseActivity.ignoreTraceView(payDetailsLayout);
    }

    /**
     * Takes effect only at the next bindItem call; nothing here updates the views.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void bindItem(int position, final WalletPaymentItem item) {
        if (thunderInstance != null) {
            Class[] argType = {int.class, WalletPaymentItem.class};
            if (ThunderUtil.canDrop(new Object[]{position, item}, argType, this, thunderInstance, false, 23070)) {
                ThunderUtil.dropVoid(new Object[]{position, item}, argType, this, thunderInstance, false, 23070);
                return;
            }
        }
        ThunderUtil.canTrace(23070);
        sumupView.setText(item.sumup);
        // Only a strictly positive change gets the "+" prefix and the primary colour, so 500 fen
        // shows as "+" followed by formatMoney(500); zero and negative amounts show formatMoney's
        // text as is, in the plain text colour.
        if (item.balance_delta_fen > 0) {
            balanceDeltaView.setText("+" + MoneyUtil.formatMoney(item.balance_delta_fen));
            balanceDeltaView.setTextColor(ColorHelper.ColorResolver.getColor(mContext, R.color.colorPrimary));
        } else {
            balanceDeltaView.setText("" + MoneyUtil.formatMoney(item.balance_delta_fen));
            balanceDeltaView.setTextColor(ColorHelper.ColorResolver.getColor(mContext, R.color.textColor));
        }
        productView.setText(item.platform_name);
        // A null or empty platform name hides the label so it takes no space.
        productView.setVisibility(TextUtils.isEmpty(item.platform_name) ? View.GONE : View.VISIBLE);
        newBalanceView.setText(MoneyUtil.formatMoney(item.new_balance_fen));
        dateTimeView.setText(item.date_time);
        // Clearing the sub-item rows and hiding the panel first keeps a reused holder from showing
        // the previous item's details; the expanded branch below adds them back.
        moreTipsLayout.removeAllViews();
        payDetailsLayout.setVisibility(View.GONE);
        String remainTimeCountDownText = item.getCapitalLockRemainTime();
        // An empty countdown hides both the clock icon and the label and clears the text, so the
        // icon's dialog tap target disappears with it.
        if (!TextUtils.isEmpty(remainTimeCountDownText)) {
            fairShowView.setText(String.format("考察期倒计时：%s", remainTimeCountDownText));
            timeIcon.setVisibility(View.VISIBLE);
            fairShowView.setVisibility(View.VISIBLE);
        } else {
            timeIcon.setVisibility(View.GONE);
            fairShowView.setVisibility(View.GONE);
            fairShowView.setText("");
        }
        // Three layouts: not expandable (arrow invisible but still taking space), expandable and
        // collapsed (down arrow), and expandable and expanded (up arrow, panel shown and filled).
        if (item.isExpand()) {
            expandArrow.setVisibility(View.VISIBLE);
            // The withdraw-detail entry shows only for a non-ecard item whose op_type is 4 while
            // CartConfig reports that refunds are not possible; the same flag later picks the id
            // text variant.
            boolean isWithdrawDetailVisible = (!item.is_ecard_item)
                    && (item.op_type == 4)
                    && (!CartConfig.getInstance().canRefund());
            withdrawDetailLayout.setVisibility(isWithdrawDetailVisible ? View.VISIBLE : View.GONE);
            if (expanded) {
                mainPaymentInfoLayout.setBackgroundResource(R.drawable.content_wallet_payment_background);
                payDetailsLayout.setVisibility(View.VISIBLE);
                ViewTraceManager.getInstance().ignoreTrace(payDetailsLayout);
                expandArrow.setImageResource(R.drawable.icon_arrow_top_v2);
                if (item.hasSubItem()) {
                    for (WalletPaymentItem.SubPayItem subItem : item.more_tips) {
                        // Inflated with attachToRoot false and added explicitly below, one row per
                        // SubPayItem in more_tips.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_wallet_payment_more_tips, moreTipsLayout, false);
                        ((TextView) view.findViewById(R.ViewIds.tv_subject)).setText(subItem.subject);
                        ((TextView) view.findViewById(R.ViewIds.tv_order_id)).setText(String.format(" (订单号%s)", subItem.orderid));
                        // Rows of another product keep the arrow's space with INVISIBLE and drop
                        // any click listener, so they cannot be tapped.
                        if (item.is_current_product) {
                            view.findViewById(R.ViewIds.iv_arrow_more).setVisibility(View.VISIBLE);
                            view.setOnClickListener(subItemClickListener);
                        } else {
                            view.findViewById(R.ViewIds.iv_arrow_more).setVisibility(View.INVISIBLE);
                            view.setOnClickListener(null);
                        }
                        // subItemClickListener reads this tag, so it is set on every row, whether
                        // or not the row got the listener.
                        view.setTag(subItem);
                        moreTipsLayout.addView(view);
                    }
                }
                // Captured as a final local so the long-press listener copies the id from this
                // binding.
                final String paymentId = item.id;
                if (item.is_ecard_item) {
                    idView.setText(mContext.getResources().getString(R.string.tip_payment_time_card, item.id));
                    timeCardTipView.setVisibility(View.VISIBLE);
                } else {
                    // When the withdraw-detail entry is visible, the newline variant of the id
                    // text is used.
                    idView.setText(mContext.getResources().getString(isWithdrawDetailVisible ? R.string.tip_payment_withdraw_newline : R.string.tip_payment_withdraw, item.id));
                    timeCardTipView.setVisibility(View.GONE);
                }
                // A new listener is created on every expanded bind; a long press copies the
                // payment id and returns true so the press is consumed.
                idView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static Thunder thunderInstance;

                    @Override
                    public boolean onLongClick(View v) {
                        if (thunderInstance != null) {
                            Class[] argType = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunderInstance, false, 23066)) {
                                // This hand-off returns a value, so the Boolean from
                                // ThunderUtil.drop becomes the long-press result.
                                return (Boolean) ThunderUtil.drop(new Object[]{v}, argType, this, thunderInstance, false, 23066);
                            }
                        }
                        ThunderUtil.canTrace(23066);
                        EntranceListUtils.copyText(mContext, paymentId, "复制成功");
                        return true;
                    }
                });

                // Tapping the withdraw-detail entry records WALLET_REFUND_CLICK and opens the
                // refund screen through PayRefundNavigator.
                withdrawDetailLayout.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunderInstance;

                    @Override
                    public void onClick(View v) {
                        if (thunderInstance != null) {
                            Class[] argType = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunderInstance, false, 23067)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunderInstance, false, 23067);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(23067);
                        TrackerManager.getInstance().trackClick(v, TrackEvent.WALLET_REFUND_CLICK);
                        PayRefundNavigator.openRefund(v.getContext());
                    }
                });
            } else {
                expandArrow.setImageResource(R.drawable.icon_arrow_bottom_v2);
                mainPaymentInfoLayout.setBackgroundResource(R.drawable.content_select_item_background);
            }
        } else {
            expandArrow.setVisibility(View.INVISIBLE);
            mainPaymentInfoLayout.setBackgroundResource(R.drawable.content_select_item_background);
        }
    }

}
