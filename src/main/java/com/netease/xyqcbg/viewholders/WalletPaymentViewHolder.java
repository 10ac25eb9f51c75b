/*
 * Binds one wallet transaction row: summary, signed amount, platform, new balance and time in the
 * main part, plus an optional lock countdown and an expandable detail section. The detail section
 * is drawn only when the item's isExpand() and the holder's expandable flag, set through
 * setExpandable(), are both true. In that case it lists the sub-payments from more_tips and shows
 * the serial or point-card order number. The clock icon opens the configured detail notice in a
 * dialog, sub-payment rows open the equipment of their order, and the detail layout gets a
 * listener that does nothing. bind() clears the tip rows and hides the detail section before
 * refilling them.
 */
package com.netease.xyqcbg.viewholders;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.autotracker.AutoTracker;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.dialog.ToastDialog;
import com.netease.cbg.models.WalletPaymentItem;

public class WalletPaymentViewHolder extends TypedViewHolder<WalletPaymentItem> {
    /**
     * Same static call hook as the other holders: when set and accepted by ThunderUtil.canDrop,
     * the method body is skipped.
     */
    public static Thunder thunder;
    /**
     * A flag for the whole holder, not for each item: while true, every item whose isExpand() is
     * true binds in its opened state, and a new value takes effect on the next bind().
     */
    private boolean expandable;
    private GameContext dataProvider;
    private TextView sumupView;
    private TextView idView;
    private LinearLayout moreTipsContainer;
    private TextView balanceDeltaView;
    private TextView dateTimeView;
    private ImageView expandIcon;
    private LinearLayout payDetailsLayout;
    private TextView newBalanceView;
    private ImageView timeIcon;
    private TextView fairShowView;
    private View mainPaymentInfo;
    /**
     * Background taken from the layout at construction and restored for items that cannot expand,
     * since the expandable branches replace it with drawable resources.
     */
    private Drawable defaultMainBackground;
    private TextView productView;
    private TextView timeCardTipView;

    public WalletPaymentViewHolder(View itemView, GameContext dataProvider) {
        super(itemView);
        this.dataProvider = dataProvider;
        sumupView = (TextView) itemView.findViewById(R.id.tv_sumup);
        idView = (TextView) itemView.findViewById(R.id.tv_id);
        moreTipsContainer = (LinearLayout) itemView.findViewById(R.id.layout_more_tips);
        balanceDeltaView = (TextView) itemView.findViewById(R.id.tv_balance_delta);
        dateTimeView = (TextView) itemView.findViewById(R.id.tv_date_time);
        expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
        payDetailsLayout = (LinearLayout) itemView.findViewById(R.id.layout_pay_details);
        newBalanceView = (TextView) itemView.findViewById(R.id.tv_new_balance);
        timeIcon = (ImageView) itemView.findViewById(R.id.iv_time);
        fairShowView = (TextView) itemView.findViewById(R.id.tv_fair_show);
        mainPaymentInfo = itemView.findViewById(R.id.layout_main_payment_info);
        defaultMainBackground = mainPaymentInfo.getBackground();
        productView = (TextView) itemView.findViewById(R.id.tv_product);

        timeIcon.setOnClickListener(expandClickListener);
        // Giving the detail layout a listener with an empty body makes it clickable, so taps on it
        // are consumed there and do nothing.
        payDetailsLayout.setOnClickListener(emptyClickListener);
        timeCardTipView = (TextView) itemView.findViewById(R.id.tv_time_card_tip);
    }

    public void bind(int adapterPosition, WalletPaymentItem item) {
        if (thunder != null){
            Class[] argTypes = {int.class , WalletPaymentItem.class};
            if (ThunderUtil.canDrop(new Object[] {new Integer(adapterPosition) , item},argTypes,this,thunder,false,6206)) {
                ThunderUtil.dropVoid(new Object[] {new Integer(adapterPosition) , item},argTypes,this,thunder,false,6206);
                return;
            }
        }
        // principal part
        sumupView.setText(item.sumup);
        // 收入前显示+号
        if (item.balance_delta_fen > 0) {
            balanceDeltaView.setText("+" + StringUtils.formatCents(item.balance_delta_fen));
            balanceDeltaView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.colorPrimary));
        } else {
            balanceDeltaView.setText("" + StringUtils.formatCents(item.balance_delta_fen));
            balanceDeltaView.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.textColor));
        }
        productView.setText(item.platform_name);
        // TextUtils.isEmpty covers both null and "", so the platform line is hidden in either
        // case.
        productView.setVisibility(TextUtils.isEmpty(item.platform_name)?View.GONE:View.VISIBLE);
        newBalanceView.setText(StringUtils.formatCents(item.new_balance_fen));
        dateTimeView.setText(item.date_time);

        // sub part
        moreTipsContainer.removeAllViews();
        payDetailsLayout.setVisibility(View.GONE);

        String remainTime = item.getCapitalLockRemainTime();
        // The countdown and its clock icon show only for a non-empty remaining time; otherwise
        // both are hidden and the text is cleared.
        if (!TextUtils.isEmpty(remainTime)) {
            fairShowView.setText(String.format("考察期倒计时：%s", remainTime));
            timeIcon.setVisibility(View.VISIBLE);
            fairShowView.setVisibility(View.VISIBLE);
        } else {
            timeIcon.setVisibility(View.GONE);
            fairShowView.setVisibility(View.GONE);
            fairShowView.setText("");
        }
        // 只有有详情信息的时候才能展开
        if (item.isExpand()) {
            expandIcon.setVisibility(View.VISIBLE);
            // Open state: detail background, visible details and an up arrow; every opened bind
            // also reports the detail layout to AutoTracker.
            if (expandable) {
                mainPaymentInfo.setBackgroundResource(R.drawable.content_wallet_payment_background);
                payDetailsLayout.setVisibility(View.VISIBLE);
                AutoTracker.getInstance().trackView(payDetailsLayout);
                expandIcon.setImageResource(R.drawable.ic_arrow_top);
                if (item.hasSubItem()) {
                    // One row per sub-payment, tagged with its SubPayItem for
                    // subItemClickListener. Only items of the current product are clickable; the
                    // others hide the right arrow, keeping its space, and drop any listener left
                    // over from reuse.
                    for (WalletPaymentItem.SubPayItem mSubPayItem : item.more_tips) {
                        View subItemView = LayoutInflater.from(mContext)
                                .inflate(R.layout.list_item_wallet_payment_more_tips, moreTipsContainer, false);
                        TextView subjectText = (TextView) subItemView.findViewById(R.id.tv_subject);
                        subjectText.setText(mSubPayItem.subject);
                        TextView orderIdText = (TextView) subItemView.findViewById(R.id.tv_order_id);
                        orderIdText.setText(String.format(" (订单号%s)", mSubPayItem.orderid));
                        if (item.is_current_product) {
                            subItemView.setOnClickListener(subItemClickListener);
                        } else {
                            subItemView.findViewById(R.id.iv_right_icon).setVisibility(View.INVISIBLE);
                            subItemView.setOnClickListener(null);
                        }
                        subItemView.setTag(mSubPayItem);
                        moreTipsContainer.addView(subItemView);
                    }
                }
                // The id label depends on the item kind: point-card items get the point-card
                // order-number label and the time-card tip, and other items get the serial-number
                // label with the tip hidden.
                if (item.is_ecard_item) {
                    idView.setText(String.format("点卡中心订单号：%s", item.id));
                    timeCardTipView.setVisibility(View.VISIBLE);
                } else {
                    idView.setText(String.format("流水号：%s", item.id));
                    timeCardTipView.setVisibility(View.GONE);
                }
            } else {
                // Closed but expandable: down arrow and a selectable background; the detail layout
                // stays hidden from the reset above.
                expandIcon.setImageResource(R.drawable.ic_arrow_bottom);
                mainPaymentInfo.setBackgroundResource(R.drawable.content_select_item_background);
            }
        } else {
            // Items that cannot expand keep the arrow's space but hide it, and get back the
            // background captured in the constructor.
            expandIcon.setVisibility(View.INVISIBLE);
            mainPaymentInfo.setBackgroundDrawable(defaultMainBackground);
        }
    }

    /**
     * Only bind() reads this flag, so callers must rebind the item for a new value to show.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        public static Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null){
                Class[] argTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[] {v},argTypes,this,thunder,false,6204)) {
                    ThunderUtil.dropVoid(new Object[] {v},argTypes,this,thunder,false,6204);
                    return;
                }
            }
            // The dialog text comes from the config's detailNotice each time the clock icon is
            // tapped.
            new ToastDialog(v.getContext())
                    .setMessage(dataProvider.getConfig().detailNotice.getValue())
                    .show();
        }
    };

    private View.OnClickListener subItemClickListener = new View.OnClickListener() {
        public static Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null){
                Class[] argTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[] {v},argTypes,this,thunder,false,6205)) {
                    ThunderUtil.dropVoid(new Object[] {v},argTypes,this,thunder,false,6205);
                    return;
                }
            }
            // Reads the SubPayItem that bind() stored in the row tag. Without an equip the click
            // only logs the order id through PageTracker and opens nothing.
            WalletPaymentItem.SubPayItem item = (WalletPaymentItem.SubPayItem) v.getTag();
            if (item.equip != null) {
                EquipNavHelper.openEquipDetail(mContext, item.equip, null);
            } else {
                PageTracker.getInstance().logDefaultException(String.format("payments equip not exist:%s", item.orderid));
            }
        }
    };

}
