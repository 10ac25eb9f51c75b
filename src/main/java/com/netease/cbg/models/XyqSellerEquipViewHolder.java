/*
 * Binds one of the seller's own Equip objects to a row that shows the item header plus sale
 * controls: off-sale, put-on-sale, received bargains, quick-sell and due-off-sale. setData
 * rebuilds every view from the equip's status fields on each call and stores the equip as each
 * button's tag. One shared click listener maps the tapped button's id to an EquipAction and passes
 * it, with the tagged equip, to the registered OnEquipActionListener. The divider and multi-pay
 * flags are read inside setData, so they take effect on the next bind. Each method first yields to
 * ThunderUtil when its static thunder hook is set and accepts the call.
 */
package com.netease.cbg.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.xyqcbg.dialog.SampleTipPopup;
import com.netease.xyqcbg.viewholders.EquipHeaderViewHolder;

/**
 * 卖家出售：添加了出售按钮的物品详情
 */
public class XyqSellerEquipViewHolder extends EquipHeaderViewHolder {

    public static Thunder thunder;

    /**
     * Actions reported to OnEquipActionListener; each value maps to exactly one button id in
     * mListener.
     */
    public enum EquipAction {
        PUT_ON_SALE,
        OFF_SALE,
        MY_BARGAIN,
        QUICK_SELL,
        DUE_OFF_SALE,
        ;

        public static Thunder thunder;
    }

    /**
     * Receives the chosen action and the equip stored as the tapped button's tag.
     */
    public interface OnEquipActionListener {
        void onAction(XyqSellerEquipViewHolder.EquipAction action, Equip equip);
    }

    private XyqSellerEquipViewHolder.OnEquipActionListener mOnEquipActionListener;
    /**
     * When true, setData hides the header divider for position 0 only.
     */
    private boolean mHideFirstDivider;
    /**
     * Off by default. The multi-pay icon and money text appear only when this is true and the
     * equip has is_instalment_paid.
     */
    private boolean mShowMultiMoneyTip = false;

    private final Button mBtnMyBargain;
    private final Button mBtnOffSale;
    private final Button mBtnPutOnSale;
    private final View mOrderLockedTipsContainer;
    private final Button mBtnQuickSell;
    private final View mLayoutControlButton;
    private final ImageView mIvMultiPayTip;
    private final TextView mTvMoneyGo;
    private final TextView mTvSecKillStatus;
    private final Button mBtnDueOffSale;
    private final TextView mTvKeyData;
    private final View mLayoutEquipInfo;
    private final View mLayoutFooterInfo;
    private final TextView mTvFooterRightDesc;

    /**
     * Looks up all child views once. Every id must exist in the given view, because setData uses
     * these fields without checks.
     */
    public XyqSellerEquipViewHolder(View view) {
        super(view);

        mBtnMyBargain = (Button) findViewById(R.id.btn_my_bargain);
        mBtnOffSale = (Button) findViewById(R.id.btn_offsale);
        mBtnPutOnSale = (Button) findViewById(R.id.btn_put_on_sale);
        mOrderLockedTipsContainer = findViewById(R.id.equip_locked_tips);
        mBtnQuickSell = (Button) findViewById(R.id.btn_quick_sell);
        mLayoutControlButton = findViewById(R.id.layout_control_button);
        mIvMultiPayTip = (ImageView) findViewById(R.id.iv_multi_pay_tip);
        mTvMoneyGo = (TextView) findViewById(R.id.tv_pay_money_go);
        mTvSecKillStatus = (TextView) findViewById(R.id.tv_sec_kill_status);
        mBtnDueOffSale = (Button) findViewById(R.id.btn_order_offsale);
        mTvKeyData = (TextView)findViewById(R.id.tv_key_data);
        mLayoutEquipInfo =  findViewById(R.id.layout_equip_info );
        mLayoutFooterInfo = findViewById(R.id.layout_footer_info);
        mTvFooterRightDesc = (TextView) findViewById(R.id.tv_footer_right_desc);
    }

    /**
     * One listener shared by all five buttons. It reads the equip from the tapped button's tag, so
     * it always reports the equip from the most recent setData.
     */
    private final View.OnClickListener mListener = new View.OnClickListener() {
        public static Thunder thunder;


        public void onClick(View v) {
            if (thunder != null) {
                Class[] clsArray = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, clsArray, this, thunder, false, 2817)) {
                    ThunderUtil.dropVoid(new Object[]{v}, clsArray, this, thunder, false, 2817);
                    return;
                }
            }



            EquipAction action = null;
            switch (v.getId()) {
                case R.id.btn_offsale:
                    action = EquipAction.OFF_SALE;
                    break;
                case R.id.btn_put_on_sale:
                    action = EquipAction.PUT_ON_SALE;
                    break;
                case R.id.btn_my_bargain:
                    action = EquipAction.MY_BARGAIN;
                    break;
                case R.id.btn_quick_sell:
                    action = EquipAction.QUICK_SELL;
                    break;
                case R.id.btn_order_offsale :
                    action = EquipAction.DUE_OFF_SALE;
                    break;
            }
            // An unmatched id or an unset listener makes the tap do nothing.
            if (action != null && mOnEquipActionListener != null) {

                mOnEquipActionListener.onAction(action, (Equip) v.getTag());
            }
        }
    };

    public void setData(Equip equip, int position) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Equip.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equip, position}, clsArray, this, thunder, false, 2821)) {
                ThunderUtil.dropVoid(new Object[]{equip, position}, clsArray, this, thunder, false, 2821);
                return;
            }
        }



        // Listeners and tags are set on every call, so each bind replaces the equip left by any
        // earlier one.
        mBtnMyBargain.setOnClickListener(mListener);
        mBtnOffSale.setOnClickListener(mListener);
        mBtnPutOnSale.setOnClickListener(mListener);
        mBtnQuickSell.setOnClickListener(mListener);
        mBtnDueOffSale.setOnClickListener(mListener);

        // Header and footer defaults are restored before setEquip so nothing from an earlier bind
        // remains. The footer is shown again only for sub_status 701.
        setShowCollectButton(false);
        itemHeaderInterval.setVisibility(View.VISIBLE);
        mLayoutFooterInfo.setVisibility(View.GONE);
        setEquip(equip, false);
        hideCollectInfo();
        // Only the row at position 0 loses its divider; all others keep it.
        if (mHideFirstDivider) {
            itemHeaderInterval.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        mBtnMyBargain.setTag(equip);
        mBtnOffSale.setTag(equip);
        mBtnPutOnSale.setTag(equip);
        mBtnQuickSell.setTag(equip);
        mBtnDueOffSale.setTag(equip);

        mBtnMyBargain.setVisibility(equip.accept_bargain ? View.VISIBLE : View.GONE);
        String myBargainBtnText = "收到的还价";
        // The count is appended only when non-zero and is capped: 5 gives "(5)", 99 gives "(99)",
        // and 100 or more gives "(99+)".
        if (equip.unreplied_bargain_count != 0) {
            myBargainBtnText = myBargainBtnText + (equip.unreplied_bargain_count >= 100 ? "(99+)" : ("(" + equip.unreplied_bargain_count + ")"));
        }
        mBtnMyBargain.setText(myBargainBtnText);
        mTvKeyData.setVisibility(View.VISIBLE);
        // Each count is capped on its own. For example, 12000 views, 3 bargains and 1000
        // collections give "浏览:9999+ 还价:3 收藏:999+".
        String viewStr = equip.views > 9999 ? "浏览:9999+ " : "浏览:" + equip.views + " ";
        String bargainTimesStr = equip.total_bargain_times > 999 ? "还价:999+ " : "还价:" + equip.total_bargain_times + " ";
        String interestingStr = equip.collect_num > 999 ? "收藏:999+ " : "收藏:" + equip.collect_num;
        StringBuilder builder = new StringBuilder();
        builder.append(viewStr).append(bargainTimesStr).append(interestingStr);
        mTvKeyData.setText(builder);
        // Hidden here; only the equip_locked step at the end shows it again.
        mOrderLockedTipsContainer.setVisibility(View.GONE);

        // equip_status picks the button set. Status 2 shows off-sale, 1 shows put-on-sale, and 3
        // shows due-off-sale unless getIsDueOffsale() returns 1. Any other status hides the
        // control bar.
        if (equip.equip_status == 2) {  //在售
            mLayoutControlButton.setVisibility(View.VISIBLE);
            mBtnOffSale.setVisibility(View.VISIBLE);
            mBtnPutOnSale.setVisibility(View.GONE);
            mBtnDueOffSale.setVisibility(View.GONE);
        } else if (equip.equip_status == 1) { //下架
            mLayoutControlButton.setVisibility(View.VISIBLE);
            mBtnOffSale.setVisibility(View.GONE);
            mBtnPutOnSale.setVisibility(View.VISIBLE);
            mBtnDueOffSale.setVisibility(View.GONE);
            // Text and enabled state are reset first so an earlier bind's values do not remain.
            // sub_status 101 then disables the button, and 102 relabels it.
            mBtnPutOnSale.setText("上架");
            mBtnPutOnSale.setEnabled(true);
            if (equip.sub_status == 101) {
                mBtnPutOnSale.setEnabled(false);
            } else if (equip.sub_status == 102) {
                mBtnPutOnSale.setText("重新上架");
            }
        } else if (equip.equip_status == 3) {
            if (equip.getIsDueOffsale() == 1) { //到期下架
                mLayoutControlButton.setVisibility(View.GONE);
            } else {
                mLayoutControlButton.setVisibility(View.VISIBLE);
                mBtnOffSale.setVisibility(View.GONE);
                mBtnPutOnSale.setVisibility(View.GONE);
                mBtnDueOffSale.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutControlButton.setVisibility(View.GONE);
            // For statuses outside 1 to 3, sub_status 701 shows the footer with
            // sub_status_long_desc.
            if (equip.sub_status == 701) {
                mLayoutFooterInfo.setVisibility(View.VISIBLE);
                mTvFooterRightDesc.setText(equip.sub_status_long_desc);
            }
        }
        // Copies the control bar's visibility as set by the status branch, so this step must come
        // after that branch.
        mLayoutEquipInfo.setVisibility( mLayoutControlButton.getVisibility());

        // A new tip listener is attached on each bind that shows the icon, replacing any earlier
        // one.
        if (mShowMultiMoneyTip && equip.is_instalment_paid) {
            mIvMultiPayTip.setVisibility(View.VISIBLE);
            mTvMoneyGo.setVisibility(View.VISIBLE);
            mIvMultiPayTip.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;


                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] clsArray = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, clsArray, this, thunder, false, 2818)) {
                            ThunderUtil.dropVoid(new Object[]{v}, clsArray, this, thunder, false, 2818);
                            return;
                        }
                    }



                    // The popup opens below the icon, shifted 20dp to the left.
                    new SampleTipPopup(mContext, "被买家付费预定的商品，货款将在考察期结束后自动转入网易支付余额（功能测试期间货款暂不进入藏宝阁钱包）")
                            .showAsDropDown(mIvMultiPayTip, -DimenUtils.dpToPx(mContext, 20.0F), 0);
                }
            });
        } else {
            mTvMoneyGo.setVisibility(View.GONE);
            mIvMultiPayTip.setVisibility(View.GONE);
        }


        // Quick sell appears only for items on sale (status 2) that have cut_price_guide_flag.
        if (equip.cut_price_guide_flag && equip.equip_status == 2) {
            mBtnQuickSell.setVisibility(View.VISIBLE);
        } else {
            mBtnQuickSell.setVisibility(View.GONE);
        }

        // The sec-kill label needs status 2 or 3 and apply_sec_kill_status equal to 1.
        boolean showSecKillStatus = false;
        if (equip.equip_status == 2 || equip.equip_status == 3) {
            showSecKillStatus = true;
        }
        mTvSecKillStatus.setVisibility(showSecKillStatus && equip.apply_sec_kill_status == 1 ? View.VISIBLE : View.GONE);


        // Runs last so that a lock hides the control bar even after the status branch has shown
        // it.
        if (equip.equip_locked) { //如果物品是freeze状态 显示锁图表 其他一律不显示
            tvHeaderRight.setVisibility(View.GONE);
            mOrderLockedTipsContainer.setVisibility(View.VISIBLE);
            mOrderLockedTipsContainer.setOnClickListener(view -> {
                if (thunder != null) {
                    Class[] clsArray = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, clsArray, this, thunder, false, 2823)) {
                        ThunderUtil.dropVoid(new Object[]{view}, clsArray, this, thunder, false, 2823);
                        return;
                    }
                }


                // The phone number is read from the base config on each tap, not at bind time.
                String text = "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：" + GameContext.getDefault().getBaseConfig().customerServicePhone.getValue();
                TipPopupHelper.showTip(mOrderLockedTipsContainer.findViewById(R.id.iv_equip_status_locked_tips), text, true);
            });
            mLayoutControlButton.setVisibility(View.GONE);
        } else {
            tvHeaderRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever shows the suggestion. With no message, it leaves mTvRecoDesc's visibility, text
     * and colour as they were.
     */
    public void setSuggest(Equip equip) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArray, this, thunder, false, 2822)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArray, this, thunder, false, 2822);
                return;
            }
        }



        if (equip.sell_suggest != null && !TextUtils.isEmpty(equip.sell_suggest.msg)) {
            mTvRecoDesc.setVisibility(View.VISIBLE);
            mTvRecoDesc.setText(equip.sell_suggest.msg);
            mTvRecoDesc.setTextColor(CbgSkinUtil.instance.getColor(mContext, R.color.red_1));
        }
    }

    /**
     * Read at click time, so it can be set before or after setData.
     */
    public void setOnEquipActionListener(XyqSellerEquipViewHolder.OnEquipActionListener onEquipActionListener) {
        mOnEquipActionListener = onEquipActionListener;
    }

    public void setHideFirstDivider(boolean hideFirstDivider) {
        mHideFirstDivider = hideFirstDivider;
    }

    public void setShowMultiMoneyTip(boolean showMultiMoneyTip) {
        mShowMultiMoneyTip = showMultiMoneyTip;
    }

}
