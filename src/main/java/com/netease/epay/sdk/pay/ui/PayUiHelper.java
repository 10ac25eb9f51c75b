/*
 * Static helpers that fill the payment dialog's account-switch row and its order-amount header
 * from a PayTableShowConfig. wrapSwitchAccountConfig derives the show and switch flags,
 * description, arrow text and formatted account from the permit cached in PayData, and
 * initSwitchAccountView reads those same fields to lay out the row. Tapping the arrow calls
 * switchAccountClick, which queries the permit again and, once the switch controller reports back,
 * either restarts PayingActivity with the chooser cleared or redisplays the current pay fragment.
 * initOrderInfoView works on its own, drawing the amount in two text sizes and showing the
 * original-price, discount and return-coupon lines only when the config asks for them.
 */
package com.netease.epay.sdk.pay.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.QuerySwitchAccountPermit;

import java.util.HashMap;

/**
 * 支付相关的静态ui方法
 */
public class PayUiHelper {


    /**
     * Lays out the switch row in one of three ways: current account, tips and an optional arrow
     * when switching is shown; only PayData.accountShowName when that name is non-empty; otherwise
     * the whole row is hidden.
     */
    public static void initSwitchAccountView(final DialogFragment frag, View rootView, PayTableShowConfig config) {
        View switchAccountContainer = rootView.findViewById(R.id.rl_switch_ac);
        TextView tvCurrentAccount = rootView.findViewById(R.id.tv_current_account);
        TextView tvSwitchTips = rootView.findViewById(R.id.tv_switch_account_tips);
        final TextView tvSwitchArrow = rootView.findViewById(R.id.tv_switch_account_arrow);
        // The governance flag overrides the config: with URS login protection open, the row falls
        // back to the name-only branch even when showSwitchAccount is true.
        if (config.showSwitchAccount && !DependencyGovernConfig.query().ursLoginProtectedOpen()) {
            switchAccountContainer.setVisibility(View.VISIBLE);
            tvCurrentAccount.setText(config.currentAccount);
            if (TextUtils.isEmpty(config.switchAccountDesc)) {
                tvSwitchTips.setVisibility(View.GONE);
            } else {
                tvSwitchTips.setText(config.switchAccountDesc);
            }
            if (config.canSwitchAccount) {
                tvSwitchArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hosting activity is cast to SdkActivity, so a host of any other type
                        // fails here; frag is captured so the later callbacks act on the same
                        // dialog.
                        switchAccountClick(frag, (SdkActivity) frag.getActivity());
                    }
                });
                // switchAccountArrowRes is a string resource id; wrapSwitchAccountConfig assigns
                // it only when the bus account equals the main account.
                tvSwitchArrow.setText(config.switchAccountArrowRes);
                tvSwitchArrow.setVisibility(View.VISIBLE);
            } else {
                tvSwitchArrow.setVisibility(View.GONE);
            }
        } else {
            // 不可切换账户时，仅展示当前账户名
            if (!TextUtils.isEmpty(PayData.accountShowName)) {
                switchAccountContainer.setVisibility(View.VISIBLE);
                tvCurrentAccount.setText(PayData.accountShowName);
                tvSwitchArrow.setVisibility(View.GONE);
                tvSwitchTips.setVisibility(View.GONE);
            } else {
                switchAccountContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 点击切换账户，拉一下sw接口
     */
    public static void switchAccountClick(final DialogFragment frag, final SdkActivity activity) {
        // The anonymous query handles two callbacks: result receives the permit and passes it to
        // goSwitchAccount, and switchAccountControllerResult receives the outcome of the switch
        // itself.
        new QuerySwitchAccountPermit() {
            @Override
            protected void result(SwitchAccountPermit switchAccountPermit) {
                goSwitchAccount(switchAccountPermit, frag, activity);
            }

            @Override
            protected void switchAccountControllerResult(ControllerResult result) {
                super.switchAccountControllerResult(result);
                if (result.isSuccess) {
                    // The chosen pay method is cleared before restarting PayingActivity, so the
                    // restarted page does not reuse a chooser picked under the previous account.
                    PayData.nowPayChooser = null;
                    PayingActivity.startActivity(activity);
                } else {
                    // 切换失败，重新展示当前支付页面
                    if (activity instanceof PayingActivity) {
                        ((PayingActivity) activity).setPayingCardFromChosen();
                        ((PayingActivity) activity).showCurrentPayFragment();
                    }
                }
            }
        }.query(activity);

        // The click is tracked as soon as the query starts, whatever its outcome.
        DATrackUtil.trackEvent("clickTransferAccount", "pay", "payInfo", null);
    }

    /**
     * 对获得的切换账户config进一步解析再转换
     */
    public static void wrapSwitchAccountConfig(SdkActivity activity, PayTableShowConfig config) {
        // With no permit cached, the row is hidden and canSwitchAccount keeps its incoming value,
        // which still decides the tracked state below.
        if (PayData.switchAccountPermit != null) {
            config.canSwitchAccount = PayData.switchAccountPermit.switchable;
            if (config.canSwitchAccount) {
                config.showSwitchAccount = true;
                // When the bus account is the main account, no description is shown and the arrow
                // gets the switch label; for any other account the fixed description resource is
                // used and the arrow text is left as it was.
                if (TextUtils.equals(PayData.mainAccountId, BaseData.getBus().accountId)) {
                    config.switchAccountDesc = null;
                    config.switchAccountArrowRes = R.string.epaysdk_switch_pay_account;
                } else {
                    config.switchAccountDesc = activity.getString(R.string.epaysdk_switch_account_desc);
                }
            } else {
                // When switching is denied, the row is shown only if the permit carries a
                // non-empty disableReason to display.
                config.switchAccountDesc = PayData.switchAccountPermit.disableReason;
                config.showSwitchAccount = !TextUtils.isEmpty(config.switchAccountDesc);
            }
            if (config.showSwitchAccount) {
                String currentAccount = BaseData.getBus().displayAccountId;
                // A value containing "@" is shown unchanged; any other is passed to
                // formatPhoneNumber.
                config.currentAccount = currentAccount.contains("@") ? currentAccount : LogicUtil.formatPhoneNumber(currentAccount);
            }
        } else {
            config.showSwitchAccount = false;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // state is "1" when switching is allowed and "2" otherwise, including when no permit was
        // cached.
        map.put("state", config.canSwitchAccount ? "1" : "2");
        DATrackUtil.trackEvent("transferGrayListVerify", "pay", "transferVerifyBefore", map);

    }



    public static void initOrderInfoView(DialogFragment frag, View rootView, PayTableShowConfig config) {
        View rlOrderContainer = rootView.findViewById(R.id.rlOrderContainer);
        TextView tvOriginalPrice = rootView.findViewById(R.id.tv_original_amount);
        TextView tvDiscountDesc = rootView.findViewById(R.id.tvDiscount);
        TextView tvPayReturnDesc = rootView.findViewById(R.id.tvReturnDiscount);
        TextView tvOrderAmount = rootView.findViewById(R.id.tv_paymethod_order_amount);
        //显示订单信息
        SpannableString payMethodAmountString;
        // The ebank fragment shows the full order amount; every other fragment shows
        // realPayAmount.
        if(frag instanceof PayEbankFragment){// 网银支付展示订单金额
            payMethodAmountString = new SpannableString("¥ " + config.orderAmount);
        }else {
            payMethodAmountString = new SpannableString("¥ " + config.realPayAmount);
        }

        // Indices 0–1 are the "¥ " prefix, drawn at 22dp; the rest, e.g. "88.00" at indices 2–6 of
        // "¥ 88.00", is drawn at 34dp, with the true argument making both sizes dip.
        payMethodAmountString.setSpan(new AbsoluteSizeSpan(22, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        payMethodAmountString.setSpan(new AbsoluteSizeSpan(34, true), 2, payMethodAmountString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvOrderAmount.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tvOrderAmount.setText(payMethodAmountString);
        // The container appears only when there is a discount or a return-coupon text; without
        // either, the original-price and discount lines are hidden along with it.
        if (config.showDiscount || !TextUtils.isEmpty(config.payReturnCouponDesc)) {
            rlOrderContainer.setVisibility(View.VISIBLE);
            if (config.showOrderAmount) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                SpannableString orderAmount = new SpannableString(String.format("原价¥%s，", config.orderAmount));
                // The strike covers everything but the trailing full-width comma: for "原价¥50，" the
                // length is 6 and the span runs over indices 0–4.
                orderAmount.setSpan(new StrikethroughSpan(), 0, orderAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginalPrice.setText(orderAmount);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(config.discountDesc)) {
                tvDiscountDesc.setVisibility(View.VISIBLE);
                tvDiscountDesc.setText(config.discountDesc);
            } else {
                tvDiscountDesc.setVisibility(View.GONE);
                // With no discount text the whole llDiscount row is hidden, not just the text
                // view.
                rootView.findViewById(R.id.llDiscount).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(config.payReturnCouponDesc)) {
                tvPayReturnDesc.setVisibility(View.VISIBLE);
                tvPayReturnDesc.setText(config.payReturnCouponDesc);
            } else {
                tvPayReturnDesc.setVisibility(View.GONE);
            }

        } else {
            rlOrderContainer.setVisibility(View.GONE);
        }
    }
}
