/*
 * Shows one wallet payment record in a list: the summary, a signed amount, the balance after it,
 * the time, and a capital-lock countdown when there is one. Items that can expand get an arrow.
 * Whether the details are drawn open comes from the expanded flag, which the owner sets through
 * setExpanded before calling bind. When open, bind rebuilds the sub-order rows, fills the id line,
 * and attaches a long-press copy to it. Three listeners created with the holder show the lock tip,
 * swallow clicks in the details area, and open an equip page for a tapped sub-order. A set static
 * thunder hook hands accepted calls to ThunderUtil.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.autotracker.AutoTracker;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.WalletPaymentItem;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

public class WalletPaymentViewHolder extends GenericViewHolder<WalletPaymentItem>{

    public static Thunder thunderData;

    private TextView sumupView;
    private TextView productView;
    private TextView balanceDeltaView;
    private TextView dateTimeView;
    private ImageView expandIcon;
    private LinearLayout moreTipsLayout;
    private TextView newBalanceView;
    private LinearLayout payDetailsLayout;
    private TextView idView;
    private ImageView timeIcon;
    private TextView timeCardTipView;
    private TextView fairShowView;
    private View fairShowLayout;
    private View mainPaymentLayout;
    /**
     * Captured at construction. It is restored for items that cannot expand, so a reused row drops
     * the expandable backgrounds.
     */
    private Drawable defaultMainBackground;
    /**
     * Set only by setExpanded, never by bind. It persists across binds, so the owner must set it
     * for each position before bind.
     */
    private boolean expanded;
    /**
     * Supplies the base config that holds the capital-lock tip text.
     */
    private GameContext appContext;

    public WalletPaymentViewHolder(View itemView, GameContext appContext) {
        super(itemView);
        this.appContext = appContext;
        sumupView = (TextView) itemView.findViewById(R.id.tv_sumup);
        idView = (TextView) itemView.findViewById(R.id.tv_id);
        moreTipsLayout = (LinearLayout) itemView.findViewById(R.id.layout_more_tips);
        balanceDeltaView = (TextView) itemView.findViewById(R.id.tv_balance_delta);
        dateTimeView = (TextView) itemView.findViewById(R.id.tv_date_time);
        expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
        productView = (TextView) itemView.findViewById(R.id.tv_product);
        payDetailsLayout = (LinearLayout) itemView.findViewById(R.id.layout_pay_details);
        newBalanceView = (TextView) itemView.findViewById(R.id.tv_new_balance);
        timeIcon = (ImageView) itemView.findViewById(R.id.iv_time);
        fairShowView = (TextView) itemView.findViewById(R.id.tv_fair_show);
        fairShowLayout = itemView.findViewById(R.id.layout_fair_show);
        mainPaymentLayout = itemView.findViewById(R.id.layout_main_payment_info);
        defaultMainBackground = mainPaymentLayout.getBackground();
        // Both time icons share this listener: this one here, and the one in the fair-show row in
        // bind.
        timeIcon.setOnClickListener(tipClickListener);
        // The no-op listener makes the details area clickable, so taps inside it are consumed
        // there and do not reach the enclosing row.
        payDetailsLayout.setOnClickListener(emptyClickListener);
        timeCardTipView = (TextView) itemView.findViewById(R.id.tv_time_card_tip);
    }

    public void bind(int position, final WalletPaymentItem walletPaymentItem) {
        if (thunderData != null) {
            Class[] args = new Class[]{int.class, WalletPaymentItem.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), walletPaymentItem}, args, this, thunderData, false, 3778)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position), walletPaymentItem}, args, this, thunderData, false, 3778);
                return;
            }
        }
        sumupView.setText(walletPaymentItem.sumup);
        // Positive amounts get a plus sign and the primary colour. Zero and negatives use the text
        // colour and formatCents output as is. For example, 1050 shows as + followed by
        // formatCents(1050), and -1050 as formatCents(-1050) alone.
        if (walletPaymentItem.balance_delta_fen > 0) {
            balanceDeltaView.setText("+" + StringUtils.formatCents(walletPaymentItem.balance_delta_fen));
            balanceDeltaView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.colorPrimary));
        } else {
            balanceDeltaView.setText("" + StringUtils.formatCents(walletPaymentItem.balance_delta_fen));
            balanceDeltaView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
        }
        productView.setText(walletPaymentItem.platform_name);
        // Hidden when platform_name is null or empty.
        productView.setVisibility(TextUtils.isEmpty(walletPaymentItem.platform_name) ? View.GONE : View.VISIBLE);
        newBalanceView.setText("余额:" + StringUtils.formatCents(walletPaymentItem.new_balance_fen));
        dateTimeView.setText(walletPaymentItem.date_time);

        // Sub-order rows are rebuilt on every bind, so the old rows must be cleared first. The
        // details stay GONE unless the open branch below shows them.
        moreTipsLayout.removeAllViews();
        payDetailsLayout.setVisibility(View.GONE);

        String capitalLockRemainTime = walletPaymentItem.getCapitalLockRemainTime();
        // With countdown text, both time icons and the fair-show row show. Without it, they hide
        // and the text is cleared.
        if (!TextUtils.isEmpty(capitalLockRemainTime)) {
            fairShowView.setText(String.format("考察期倒计时：%s", capitalLockRemainTime));
            timeIcon.setVisibility(View.VISIBLE);
            fairShowLayout.setVisibility(View.VISIBLE);
            fairShowLayout.findViewById(R.id.iv_time2).setOnClickListener(tipClickListener);
        } else {
            timeIcon.setVisibility(View.GONE);
            fairShowView.setText("");
            fairShowLayout.setVisibility(View.GONE);
        }

        // There are three cases: expandable and open, expandable and closed, or not expandable.
        if (walletPaymentItem.isExpand()) {
            expandIcon.setVisibility(View.VISIBLE);
            if (expanded) {
                mainPaymentLayout.setBackgroundResource(R.drawable.content_wallet_payment_background);
                payDetailsLayout.setVisibility(View.VISIBLE);
                // Tracking runs after the details become visible, each time an open item is bound.
                AutoTracker.getInstance().trackViewTree(payDetailsLayout);
                expandIcon.setImageResource(R.drawable.icon_arrow_top_v2);
                // Adds one row per more_tips entry. Rows are tappable and show an arrow only for
                // the current product. The tag carries the sub-item for subItemClickListener.
                if (walletPaymentItem.hasSubItem()) {
                    for (final WalletPaymentItem.SubPayItem subItem : walletPaymentItem.more_tips) {
                        View child = LayoutInflater.from(mContext).inflate(
                                R.layout.list_item_wallet_payment_more_tips, moreTipsLayout, false);
                        ((TextView) child.findViewById(R.id.tv_subject)).setText(subItem.subject);
                        ((TextView) child.findViewById(R.id.tv_order_id)).setText(
                                String.format(" (订单号%s)", subItem.orderid));
                        child.setBackgroundColor(Color.TRANSPARENT);
                        if (walletPaymentItem.is_current_product) {
                            child.setOnClickListener(subItemClickListener);
                            child.findViewById(R.id.iv_arrow_more).setVisibility(View.VISIBLE);
                        } else {
                            child.setOnClickListener(null);
                        }
                        child.setTag(subItem);
                        moreTipsLayout.addView(child);
                    }
                }
                // Captured as final for the long-press listener. The copied text and the clip
                // label are both this id.
                final String itemId = walletPaymentItem.id;
                // E-card items use the order-number label and show the time-card tip. Other items
                // use the serial label and hide the tip.
                if(walletPaymentItem.is_ecard_item) {
                    idView.setText(String.format("点卡中心订单号：%s(长按复制)", walletPaymentItem.id));
                    timeCardTipView.setVisibility(View.VISIBLE);
                }else{
                    idView.setText(String.format("流水号：%s(长按复制)", walletPaymentItem.id));
                    timeCardTipView.setVisibility(View.GONE);
                }
                // Each open bind attaches a new listener, replacing the previous one, so a long
                // press copies the id of the item bound at that time.
                idView.setOnLongClickListener(new View.OnLongClickListener() {
                    static public Thunder thunder;
                    @Override
                    public boolean onLongClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 3775)) {
                                return (boolean) ThunderUtil.drop(new Object[]{v}, argTypes, this, thunder, false, 3775);
                            }
                        }
                        ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(itemId, itemId));
                        // Returning true consumes the long press, so no click follows it.
                        ToastUtils.showToast(mContext, "复制成功");
                        return true;
                    }
                });
            } else {
                // In the closed state the arrow points down. The details stay GONE from the reset
                // above.
                expandIcon.setImageResource(R.drawable.icon_arrow_bottom_v2);
                mainPaymentLayout.setBackgroundResource(R.drawable.content_select_item_background);
            }
        } else {
            expandIcon.setVisibility(View.INVISIBLE);
            // Restores the background captured in the constructor.
            mainPaymentLayout.setBackgroundDrawable(defaultMainBackground);
        }
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {}
    };

    private View.OnClickListener tipClickListener = new View.OnClickListener() {
        static public Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 3776)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 3776);
                    return;
                }
            }
            // The tip is anchored to whichever time icon was tapped. Its text is read from config
            // at click time.
            TipPopupHelper.showTip(v, appContext.getBaseConfig().getCapitalLockTip());
        }
    };

    private View.OnClickListener subItemClickListener = new View.OnClickListener() {
        static public Thunder thunder;
        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 3777)) {
                    ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 3777);
                    return;
                }
            }
            // The tag set in bind is the sub-item. Nothing opens when it has no equip. The cast
            // requires mContext to be an Activity.
            WalletPaymentItem.SubPayItem subPayItem = (WalletPaymentItem.SubPayItem) view.getTag();
            if (subPayItem.equip != null) {
                EquipInfoActivity.showEquip((Activity) mContext, subPayItem.equip);
            }
        }
    };

    /**
     * Takes effect on the next bind. Calling it alone does not redraw the row.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
