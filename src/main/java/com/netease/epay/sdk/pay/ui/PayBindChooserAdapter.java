/*
 * Turns one account's homeData into an ordered list of pay choices and renders each choice as a
 * PayChooseItemLayout row. The order comes from homeData.payMethods when it is present; otherwise
 * cards are listed with a usable balance first. While account.expandPayMethod is false only the
 * first choice is counted, and PayBindAccountItemLayout sets the flag and calls
 * notifyDataSetChanged to show the rest.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.BindAccount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.view.PayChooseItemLayout;

import java.util.ArrayList;

public class PayBindChooserAdapter extends BaseAdapter {

    /**
     * Choices in display order, filled once by prepareData in the constructor.
     */
    protected ArrayList<IPayChooser> datas;

    private Context context;

    private BindAccount account;
    private HomeData homeData;

    public PayBindChooserAdapter(Context context, BindAccount account) {
        this.context = context;
        datas = new ArrayList<>();
        this.account = account;
        // account.homeData must be non-null; PayBindAccountItemLayout creates this adapter only
        // after it is loaded.
        this.homeData = account.homeData;
        prepareData();

        // Fewer than two choices forces expansion; for example, one card gives 1 entry and the
        // more row is hidden. This also keeps a collapsed count of 1 from exceeding an empty list.
        if (datas.size() < 2) {
            account.expandPayMethod = true;
        }
    }

    @Override
    public int getCount() {
        // When collapsed, only the first choice is counted.
        return account.expandPayMethod ? datas.size() : 1;
    }

    @Override
    public IPayChooser getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PayChooseItemLayout itemView;
        if (convertView == null) {
            itemView = new PayChooseItemLayout(context, null);
        } else {
            itemView = (PayChooseItemLayout) convertView;
        }

        // A null entry returns the row without setting any of its fields.
        if(datas.get(i)==null){
            return itemView;
        }
        IPayChooser data = datas.get(i);

        itemView.setTitle(data.getTitle());

        itemView.setEnabled(data.isUsable());
        setHeadResource(itemView, data);

        boolean hasOtherMessage = false;// 其他信息和优惠信息只需要显示一个
        // The balance shows its description only when it is unusable and has one, and its title is
        // always replaced with the fixed balance text.
        if (data instanceof BalanceInfo) {
            hasOtherMessage = !data.isUsable() && !TextUtils.isEmpty(data.getDesp());
            itemView.setMessageVisibility(hasOtherMessage);
            itemView.setTitle("余额");// 余额需要强制指定
        }
        itemView.setMessage(data.getDesp());
        if (TextUtils.isEmpty(data.getLabel())) {
            itemView.hideLabel();
        } else {
            itemView.showLabel(data.getLabel());
        }
        // Coupon text takes priority: when it is shown, the message and link are hidden, so a
        // usable card with a coupon shows only the coupon. For non-balance rows hasOtherMessage
        // stays false, so only an empty couponInfo hides the coupon.
        if (hasOtherMessage || shouldHideCouponInfo(data)) {// 其他信息和优惠信息只需要显示一个
            itemView.hideCouponInfo();
        } else {
            itemView.showCouponInfo(data.getCouponInfo());
            itemView.setMessageVisibility(false);
            itemView.hideLink();// 优惠信息和其他信息 互斥,其他信息和链接 互斥, 同时存在优先使用优惠信息
        }

        // No divider under the last counted row, so a collapsed list of one row has none.
        itemView.setDividerVisibility(i == getCount() - 1 ? false : true);

        // Rows never show a selected state; selection is kept on the whole account item.
        itemView.setSelected(false);

        return itemView;
    }




    private boolean shouldHideCouponInfo(IPayChooser data) {
        String value = data.getCouponInfo();
        if (TextUtils.isEmpty(value)) return true;
        return false;
    }

    private void addUnAvailableCardInfo() {
        if (homeData.cardInfos != null && homeData.cardInfos.size() > 0) {
            for (int i = 0; i < homeData.cardInfos.size(); i++) {
                IPayChooser data = homeData.cardInfos.get(i);
                if (!data.isUsable()) {
                    this.datas.add(data);
                }
            }
        }
    }

    private void addAvailableCardInfo() {
        if (homeData.cardInfos != null && homeData.cardInfos.size() > 0) {
            for (int i = 0; i < homeData.cardInfos.size(); i++) {
                IPayChooser data = homeData.cardInfos.get(i);
                if (data.isUsable()) {
                    this.datas.add(data);
                }
            }
        }
    }

    private void addBalanceInfo() {
        if (homeData.balanceInfo != null && homeData.balanceInfo.display) {
            this.datas.add(homeData.balanceInfo);
        }
    }

    /**
     * Unknown method names add nothing, and a repeated name adds its entries again.
     */
    private void addOrderedPayMethod(String method) {
        if ("BALANCE".equals(method)) {
            addBalanceInfo();
        } else if ("AVAILABLE_CARD".equals(method)) {
            addAvailableCardInfo();
        } else if ("UN_AVAILABLE_CARD".equals(method)) {
            addUnAvailableCardInfo();
        }
    }

    protected void prepareData() {
        // Any non-null payMethods list replaces the default order, even an empty one, which leaves
        // no choices.
        if (preparePayMethodData()) {
            return;
        }
        // no payMethods order given: cards first, usable balance on top
        if (homeData.cardInfos != null && homeData.cardInfos.size() > 0) {
            for (int i = 0; i < homeData.cardInfos.size(); i++) {
                IPayChooser data = homeData.cardInfos.get(i);
                this.datas.add(data);
            }
        }
        if (homeData.balanceInfo != null && homeData.balanceInfo.display) {
            if (homeData.balanceInfo.isUsable()) {
                // Example: cards A and B plus a displayed, usable balance give [balance, A, B]; if
                // the balance is unusable, the list is [A, B, balance].
                this.datas.add(0, homeData.balanceInfo);
            } else {
                this.datas.add(homeData.balanceInfo);
            }
        }
    }

    protected boolean preparePayMethodData() {
        if (homeData.payMethods == null) {
            return false;
        }
        // Example: [AVAILABLE_CARD, BALANCE, UN_AVAILABLE_CARD] lists usable cards, then the
        // balance if it is displayed, then unusable cards.
        for (int i = 0; i < homeData.payMethods.size(); i++) {
            addOrderedPayMethod(homeData.payMethods.get(i));
        }
        return true;
    }

    protected void setHeadResource(PayChooseItemLayout itemView, IPayChooser data) {
        itemView.setImageResource(data.getIconUrl(), data.getIconDefaultRes());
    }

}
