/*
 * Binds one wallet payment record into a list row showing the summary, a signed amount, the new
 * balance, the time and an optional lock countdown. Rows whose item reports isExpand get an arrow.
 * When setExpanded(true) was called before bindItem, the row also gets a details panel with
 * sub-order rows, an id line that copies on long press, and a withdraw-detail link. bindItem reads
 * the holder's own expanded flag rather than the item, so the caller must set it before each bind.
 * The presenter supplies the countdown tip text. Each method and listener first offers its call to
 * ThunderUtil when its static thunderInfo is set, and otherwise runs its own body.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.WalletPaymentItem;
import com.netease.cbg.pay.PayRefundNavigator;
import com.netease.cbgbase.utils.MoneyUtil;

import decor.ViewDecorator;

import util.EntranceListUtils;

import core.CartConfig;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbg.skin.ColorHelper;

import tips.TipUtil;

public class WalletPaymentHolder extends ItemViewHolder<WalletPaymentItem> {
    public static Thunder thunderInfo;
    private TextView sumupText;
    private TextView idText;
    private LinearLayout moreTipsLayout;
    private TextView balanceDeltaText;
    private TextView dateTimeText;
    private ImageView expandIcon;
    private TextView productText;
    private LinearLayout payDetailsLayout;
    private TextView newBalanceText;
    private ImageView timeIcon;
    private TextView fairShowText;
    private View fairShowLayout;
    private View mainPaymentLayout;
    private TextView timeCardTipText;
    private View withdrawDetailLayout;
    /**
     * Holder state, not item state: it keeps its last value across rebinds until setExpanded
     * changes it.
     */
    private boolean expanded;
    private ProductFactory presenter;
    // Consumes clicks on the details area so they do not reach the item
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * One instance is shared by every sub-order row. It reads the SubPayItem from the row's tag,
     * so each row it is attached to must carry that tag. It opens equipment detail only when the
     * sub item has an equip, and it casts mContext to Activity, so the holder must live in an
     * Activity.
     */
    private View.OnClickListener subItemClickListener = new View.OnClickListener() {
        public static Thunder thunderInfo;

        @Override
        public void onClick(View v) {
            if (thunderInfo != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderInfo, false, 20156)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderInfo, false, 20156);
                    return;
                }
            }
            ThunderUtil.canTrace(20156);
            WalletPaymentItem.SubPayItem item = (WalletPaymentItem.SubPayItem) v.getTag();
            if (item.equip != null) {
                EquipInfoActivity.showEquip((Activity) mContext, item.equip);
            }

        }
    };

    /**
     * presenter is kept only for onFairShowClick, which asks its config for the tip text.
     */
    public WalletPaymentHolder(View view, ProductFactory presenter) {
        super(view);
        this.presenter = presenter;

        sumupText = (TextView) view.findViewById(R.id.tv_sumup);
        idText = (TextView) view.findViewById(R.id.tv_id);
        moreTipsLayout = (LinearLayout) view.findViewById(R.id.layout_more_tips);
        balanceDeltaText = (TextView) view.findViewById(R.id.tv_balance_delta);
        dateTimeText = (TextView) view.findViewById(R.id.tv_date_time);
        expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
        productText = (TextView) view.findViewById(R.id.tv_product);

        payDetailsLayout = (LinearLayout) view.findViewById(R.id.layout_pay_details);
        newBalanceText = (TextView) view.findViewById(R.id.tv_new_balance);
        timeIcon = (ImageView) view.findViewById(R.id.iv_time);

        fairShowText = (TextView) view.findViewById(R.id.tv_fair_show);
        fairShowLayout = view.findViewById(R.id.layout_fair_show);
        mainPaymentLayout = view.findViewById(R.id.layout_main_payment_info);
        payDetailsLayout.setOnClickListener(emptyClickListener);
        CbgBaseActivity.ignoreTraceView(payDetailsLayout);

        timeCardTipText = (TextView) view.findViewById(R.id.tv_time_card_tip);
        withdrawDetailLayout = view.findViewById(R.id.layout_withdraw_detail);
    }

    /**
     * Records the click, then shows the presenter's tip anchored to the tapped view; the tip text
     * varies with whether the item is a flash sell.
     */
    private void onFairShowClick(WalletPaymentItem item, View v) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{WalletPaymentItem.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{item, v}, argTypes, this, thunderInfo, false, 20158)) {
                ThunderUtil.dropVoid(new Object[]{item, v}, argTypes, this, thunderInfo, false, 20158);
                return;
            }
        }
        ThunderUtil.canTrace(20158);
        TrackerManager.getInstance().trackClick(v, TrackEvent.WALLET_FAIR_SHOW_TIME);
        TipUtil.showTip(v,
                presenter.getConfig().getFairShowTip(item.isFlashSell()));
    }

    public void bindItem(int position, final WalletPaymentItem item) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{int.class, WalletPaymentItem.class};
            if (ThunderUtil.canDrop(new Object[]{position, item}, argTypes, this, thunderInfo, false, 20157)) {
                ThunderUtil.dropVoid(new Object[]{position, item}, argTypes, this, thunderInfo, false, 20157);
                return;
            }
        }
        ThunderUtil.canTrace(20157);
        sumupText.setText(item.sumup);
        // Positive amounts get a leading "+" and the primary color. Zero and negative amounts show
        // formatFen's own output in the normal text color.
        if (item.balance_delta_fen > 0) {
            balanceDeltaText.setText("+" + MoneyUtil.formatFen(item.balance_delta_fen));
            balanceDeltaText.setTextColor(ColorHelper.Resolver.getColor(mContext, R.color.colorPrimary));
        } else {
            balanceDeltaText.setText("" + MoneyUtil.formatFen(item.balance_delta_fen));
            balanceDeltaText.setTextColor(ColorHelper.Resolver.getColor(mContext, R.color.textColor));
        }
        productText.setText(item.platform_name);
        // The product line is hidden when the platform name is null or empty.
        productText.setVisibility(TextUtils.isEmpty(item.platform_name) ? View.GONE : View.VISIBLE);
        newBalanceText.setText("余额:" + MoneyUtil.formatFen(item.new_balance_fen));
        dateTimeText.setText(item.date_time);
        // Reset before any branching: sub rows from a previous bind are cleared and the panel is
        // hidden, so a recycled row shows no stale details, and only the expanded branch adds them
        // back.
        moreTipsLayout.removeAllViews();
        payDetailsLayout.setVisibility(View.GONE);
        // A null or empty countdown hides both the time icon and the countdown row. Otherwise the
        // icon and iv_time2 share one listener bound to this item.
        String remainTime = item.getCapitalLockRemainTime();
        if (!TextUtils.isEmpty(remainTime)) {
            fairShowText.setText(String.format("考察期倒计时：%s", remainTime));
            timeIcon.setVisibility(View.VISIBLE);
            fairShowLayout.setVisibility(View.VISIBLE);
            // The lambda captures the current item, and it is reassigned on every bind, so the tip
            // always matches the record now shown.
            View.OnClickListener listener = v -> onFairShowClick(item, v);
            fairShowLayout.findViewById(R.id.iv_time2).setOnClickListener(listener);
            timeIcon.setOnClickListener(listener);
        } else {
            timeIcon.setVisibility(View.GONE);
            fairShowText.setText("");
            fairShowLayout.setVisibility(View.GONE);
        }

        if (item.isExpand()) {
            final String itemId = item.id;
            expandIcon.setVisibility(View.VISIBLE);
            // A withdraw layout is chosen only for a non-e-card item whose op_type is 4 and when
            // the cart config has not disabled withdraw details.
            final boolean isWithDraw = !item.is_ecard_item && item.op_type == 4
                    && !CartConfig.getInstance().isWithdrawDetailDisabled();
            withdrawDetailLayout.setVisibility(isWithDraw ? View.VISIBLE : View.GONE);
            // Collapsed: down arrow and selectable background; the panel stays hidden from the
            // reset above.
            if (!expanded) {
                expandIcon.setImageResource(R.drawable.icon_arrow_bottom_v2);
                mainPaymentLayout.setBackgroundResource(R.drawable.content_select_item_background);
            } else {
                mainPaymentLayout.setBackgroundResource(R.drawable.content_wallet_payment_background);
                payDetailsLayout.setVisibility(View.VISIBLE);
                // The decorator is applied each time the panel is shown on a bind.
                ViewDecorator.getInstance().decorate(payDetailsLayout);
                expandIcon.setImageResource(R.drawable.icon_arrow_top_v2);

                // Sub rows are inflated fresh on every expanded bind, unattached, and then added
                // one by one in more_tips order.
                if (item.hasSubItem()) {
                    for (WalletPaymentItem.SubPayItem subItem : item.more_tips) {
                        View view = LayoutInflater.from(mContext).inflate
                                (R.layout.list_item_wallet_payment_more_tips,
                                        moreTipsLayout, false);
                        ((TextView) view.findViewById(R.id.tv_subject)).setText
                                (subItem.subject);
                        ((TextView) view.findViewById(R.id.tv_order_id)).setText(
                                String.format(" (订单号%s)", subItem.orderid));
                        view.setBackgroundColor(Color.TRANSPARENT);

                        // Only rows of the current product respond to taps and show the more
                        // arrow; other rows have their click listener cleared.
                        if (item.is_current_product) {
                            view.setOnClickListener(subItemClickListener);
                            view.findViewById(R.id.iv_arrow_more).setVisibility(View.VISIBLE);
                        } else {
                            view.setOnClickListener(null);
                        }
                        // Every row gets its sub item as tag, which subItemClickListener reads
                        // back.
                        view.setTag(subItem);
                        moreTipsLayout.addView(view);
                    }
                }

                // E-card items use the time-card string and show the time-card tip. Other items
                // use the newline variant of the withdraw string when isWithDraw holds, otherwise
                // the plain one. Every variant formats item.id into the text.
                if (item.is_ecard_item) {
                    idText.setText(mContext.getResources().getString(R.string
                            .tip_payment_time_card, item.id));
                    timeCardTipText.setVisibility(View.VISIBLE);
                } else {
                    int textId = isWithDraw ? R.string.tip_payment_withdraw_newline : R.string
                            .tip_payment_withdraw;
                    idText.setText(mContext.getResources().getString(textId, item.id));
                    timeCardTipText.setVisibility(View.GONE);
                }
                // A new listener is set on each expanded bind. It copies the itemId captured for
                // this record and returns true, so the long press is consumed.
                idText.setOnLongClickListener(new View.OnLongClickListener() {
                    public static Thunder thunderInfo;

                    @Override
                    public boolean onLongClick(View v) {
                        if (thunderInfo != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderInfo, false, 20154)) {
                                return (Boolean) ThunderUtil.drop(new Object[]{v}, argTypes, this, thunderInfo, false, 20154);
                            }
                        }
                        ThunderUtil.canTrace(20154);
                        EntranceListUtils.copyText(mContext, itemId, "复制成功");
                        return true;
                    }
                });
                // Records the click and opens the refund navigator with the tapped view's context.
                withdrawDetailLayout.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunderInfo;

                    @Override
                    public void onClick(View v) {
                        if (thunderInfo != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderInfo, false, 20155)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderInfo, false, 20155);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(20155);
                        TrackerManager.getInstance().trackClick(v, TrackEvent.WALLET_WITHDRAW_DETAIL);
                        PayRefundNavigator.open(v.getContext());
                    }
                });
            }
        } else {
            // Not expandable: INVISIBLE keeps the arrow's space so rows line up, and the details
            // stay hidden from the reset above.
            expandIcon.setVisibility(View.INVISIBLE);
            mainPaymentLayout.setBackgroundResource(R.drawable.content_select_item_background);
        }
    }

    /**
     * Only stores the flag; the row changes on the next bindItem, so the caller has to rebind
     * after calling this.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
