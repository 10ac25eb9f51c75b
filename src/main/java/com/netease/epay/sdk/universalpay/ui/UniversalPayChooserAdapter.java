/*
 * Binds a list of IPay options to UniversalPayChooseItemLayout rows for the payment chooser.
 * getView fills each row from the option's IPayChooser: title, icon, enabled state, description
 * message, label, selection marker, coupon text, padding and divider. The type of pay method
 * decides whether the description message is shown. Coupon text appears only when no message is
 * shown. A row counts as selected when its chooser is the same object as PayData.nowPayChooser.
 * setHeadResource and isPaySelected are protected so subclasses can change the icon and selection
 * rules.
 */
package com.netease.epay.sdk.universalpay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.IPayChooserExpand;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.BaseSplitInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.NewBindCardInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountInfo;
import com.netease.epay.sdk.base_pay.view.PayChooseItemLayout;
import com.netease.epay.sdk.universalpay.model.FirstCardPayModel;
import com.netease.epay.sdk.universalpay.pay.IPay;
import com.netease.epay.sdk.universalpay.view.UniversalPayChooseItemLayout;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayChooserAdapter extends BaseAdapter {
    private Context context;
    protected List<IPay> datas;

    public UniversalPayChooserAdapter(Context context, List<IPay> datas) {
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0. A non-null list is kept by
        // reference, so later changes by the caller show up after a data set change notification.
        if (datas != null) {
            this.datas = datas;
        } else
            this.datas = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UniversalPayChooseItemLayout item;
        if (convertView == null) {
            item = new UniversalPayChooseItemLayout(context, null);
        } else {
            // The cast holds because this adapter only ever creates UniversalPayChooseItemLayout
            // rows, so any recycled view is of that type.
            item = (UniversalPayChooseItemLayout) convertView;
        }
        // A null entry returns the row without binding anything to it.
        if(datas.get(position) == null){
            return item;
        }
        IPayChooser payMethod = datas.get(position).getPayMethod();

        item.setTitle(payMethod.getTitle());
        item.setEnabled(payMethod.isUsable());
        setHeadResource(item, payMethod);

        boolean messageVisible = false;//限额等提醒

        // IPayChooserExpand is checked first, so a type that also matches a later branch lets its
        // own showDesc() decide. For types matched by no branch, messageVisible stays false and
        // the message visibility is not set in this chain.
        if (payMethod instanceof IPayChooserExpand) {
            messageVisible = ((IPayChooserExpand) payMethod).showDesc();
            item.setMessageVisibility(messageVisible);
        } else if (payMethod instanceof HomeData.PromoteLimitDto
                || payMethod instanceof NewBindCardInfo
                || payMethod instanceof BaseSplitInfo
                || payMethod instanceof HomeData.PasswdFreePayInfo) {
            messageVisible = !TextUtils.isEmpty(payMethod.getDesp());
            item.setMessageVisibility(messageVisible);
        } else if (payMethod instanceof BalanceInfo) {
            // A usable balance shows its description only when combined payment is on. An unusable
            // balance shows any non-empty description, such as the reason it cannot be used.
            if (payMethod.isUsable()) {
                messageVisible = ((BalanceInfo) payMethod).balanceCombinePay && !TextUtils.isEmpty(payMethod.getDesp());//余额不足，展示提示文案
            } else {
                messageVisible = !TextUtils.isEmpty(payMethod.getDesp());
            }
            item.setMessageVisibility(messageVisible);
        } else if (payMethod instanceof HomeData.WalletBalanceInfo) {
            if (payMethod.isUsable()) {
                messageVisible = ((HomeData.WalletBalanceInfo) payMethod).balanceCombinePay && !TextUtils.isEmpty(payMethod.getDesp());//余额不足，展示提示文案
            } else {
                messageVisible = !TextUtils.isEmpty(payMethod.getDesp());
            }
            item.setMessageVisibility(messageVisible);
        }
        item.setMessage(payMethod.getDesp());
        if (TextUtils.isEmpty(payMethod.getLabel())) {
            item.hideLabel();
        } else {
            item.showLabel(payMethod.getLabel());
        }
        item.hideLink();

        if (payMethod instanceof HomeData.PromoteLimitDto || payMethod instanceof SwitchAccountInfo || payMethod instanceof BaseSplitInfo) {//活动推广行 和 请更换绑卡 没有右侧图标
            item.setSelected(false, true);
        }
        if(payMethod instanceof BalanceInfo || payMethod instanceof Card || payMethod instanceof NewBindCardInfo
                || payMethod instanceof HomeData.PasswdFreePayInfo || payMethod instanceof HomeData.WalletBalanceInfo){//增加 “下一步” 箭头
            // The selection marker compares object identity with the current chooser; the "next"
            // tip follows balanceCombinePay for both balance types.
            item.setSelected(isPaySelected(payMethod), false);

            if (payMethod instanceof BalanceInfo) {//余额组合支付时显示“下一步”
                item.setNextTipVisibility(((BalanceInfo) payMethod).balanceCombinePay);
            }else if(payMethod instanceof HomeData.WalletBalanceInfo) {
                HomeData.WalletBalanceInfo info = ((HomeData.WalletBalanceInfo) payMethod);
                item.setNextTipVisibility(info.balanceCombinePay);
                item.setPaymethodTips(info.tips);
            }
        }else if(payMethod instanceof FirstCardPayModel){//首绑支付，标记未选形态
            item.setSelected(false, false);
        }

        // Coupon text is shown only when there is no message and the coupon text is non-empty. In
        // that case the message and the link are hidden again so they cannot appear next to the
        // coupon.
        if (!messageVisible && !shouldHideCouponInfo(payMethod)) {
            item.showCouponInfo(payMethod.getCouponInfo());
            item.setMessageVisibility(false);
            item.hideLink();
        } else {
            item.hideCouponInfo();
        }
        // A row with neither a message nor a coupon gets padding 15. A row with either gets 11,
        // for example an empty description with coupon text present.
        if (!messageVisible && shouldHideCouponInfo(payMethod)) {
            item.adjustItemPadding(15);
        } else {
            item.adjustItemPadding(11);
        }
        // With 3 items, positions 0 and 1 get a divider and position 2, the last, does not.
        item.setDividerVisibility(position != getCount() - 1);
        return item;
    }


    protected void setHeadResource(PayChooseItemLayout item, IPayChooser payMethod) {
        item.setImageResource(payMethod.getIconUrl(), payMethod.getIconDefaultRes());
    }

    @Override
    public IPayChooser getItem(int position) {
        return datas.get(position).getPayMethod();
    }

    private boolean shouldHideCouponInfo(IPayChooser data) {
        if (TextUtils.isEmpty(data.getCouponInfo())) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isPaySelected(IPayChooser payMethod){
        // Uses reference equality, so an equal but distinct chooser object is not marked as
        // selected.
        return PayData.nowPayChooser == payMethod;
    }
}
