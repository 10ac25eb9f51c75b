/*
 * Shows a combination-payment screen, where one part of an order is paid from a balance or wallet
 * and the rest from a quick-pay card or a balance part. The static showPayBalanceCombineFragment
 * asks the server for combinable methods and stores them in shared PayData statics:
 * combineCardInfos, combineBalanceInfo, combineQuickPayId and nowPayChooser. It then chains to
 * updatePayBalanceCombineFragment, which fetches the split amounts into
 * PayData.combineGetPayAmount and asks PayingActivity to show the current fragment. onCreateView
 * builds the view from those statics: amounts first, then methods, then the optional password-free
 * section. Toggling the password-free checkbox fetches the amounts again and redraws, and the pay
 * button moves on to the verification step.
 */
package com.netease.epay.sdk.pay.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EpayBalanceCombineAmountBiz;
import com.netease.epay.sdk.pay.listener.BackPressedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state of its own beyond view references; everything shown is read from PayData statics,
 * so these must be filled before the fragment is created.
 */
public class PayBalanceCombineFragment extends SdkFragment implements IFullScreenDialogFragment, BackPressedListener {
    private NetLoadImageView ivCardIcon;
    private TextView tvCardTitle;
    private TextView tvSwitchCardArrow;
    private TextView tvBalanceAmount;
    private TextView tvBalanceTitle;
    private NetLoadImageView ivBalanceIcon;
    private TextView tvCardAmount;
    /**
     * The views are kept as fields so that a redraw after the password-free toggle can update
     * them. btnPay stays null if initPaymethod returns early, which is why refreshPayBtn checks
     * it.
     */
    private Button btnPay;

    /**
     * Fills the amount area from PayData.combineGetPayAmount. If that is null it reports and
     * returns, leaving the layout defaults. The method runs again after each password-free toggle,
     * so it looks up its views every time.
     */
    private void initAmount(View view) {
        GetPayAmount.Amount getPayAmount = PayData.combineGetPayAmount;
        if (getPayAmount == null) {
            ExceptionUtil.uploadSentry("EP1972", "组合支付 获取支付金额为空");
            return;
        }

        // True only for a wallet combination with no card id selected and a balance part offered.
        // In that case the card row shows displayBalanceAmount instead of displayQuickPayAmount.
        boolean showBalance = PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo &&
                TextUtils.isEmpty(PayData.combineQuickPayId) && PayData.combineBalanceInfo != null;
        String balanceAmount = showBalance ? getPayAmount.displayBalanceAmount : getPayAmount.displayQuickPayAmount;

        tvCardAmount = view.findViewById(R.id.tvCardAmount);
        // An empty amount leaves the row text as inflated.
        if (!TextUtils.isEmpty(balanceAmount)) {
            tvCardAmount.setText("¥" + balanceAmount);
        }

        View rlOrderContainer = view.findViewById(R.id.rlOrderContainer);

        TextView tvOriginalAmount = view.findViewById(R.id.tv_original_amount);
        TextView tvDiscount = view.findViewById(R.id.tvDiscount);
        TextView tvReturnDiscount = view.findViewById(R.id.tvReturnDiscount);
        TextView mPmOrderMountView = view.findViewById(R.id.tv_paymethod_order_amount);

        // The first two characters, the currency sign and a space, get 22dip and the rest gets
        // 34dip. For example, "¥ 12.50" spans 0–2 small and 2–7 large.
        SpannableString sp = new SpannableString("¥ " + getPayAmount.displayPayOrderAmount);
        sp.setSpan(new AbsoluteSizeSpan(22, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(34, true), 2, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mPmOrderMountView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mPmOrderMountView.setText(sp);

        // The coupon block is hidden when both descriptions are empty. The struck-through original
        // price is shown only inside this block.
        if (TextUtils.isEmpty(getPayAmount.orderCouponDesc) && TextUtils.isEmpty(getPayAmount.payReturnCouponDesc)) {
            rlOrderContainer.setVisibility(View.GONE);
        } else {
            rlOrderContainer.setVisibility(View.VISIBLE);

            // Compared as BigDecimal, so decimal strings are ordered exactly. For example,
            // "100.00" against "90.00" gives 1, so the original price shows struck through.
            if (new BigDecimal(getPayAmount.orderAmount).compareTo(new BigDecimal(getPayAmount.displayPayOrderAmount)) > 0) {
                tvOriginalAmount.setVisibility(View.VISIBLE);
                SpannableString sp1 = new SpannableString(String.format("原价¥%s，", getPayAmount.orderAmount));
                // The strikethrough ends one character early so the trailing full-width comma is
                // not struck.
                sp1.setSpan(new StrikethroughSpan(), 0, sp1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginalAmount.setText(sp1);
            } else {
                tvOriginalAmount.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(getPayAmount.orderCouponDesc)) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(getPayAmount.orderCouponDesc);
            } else {
                tvDiscount.setVisibility(View.GONE);
                // Also hides the llDiscount container around the discount text.
                view.findViewById(R.id.llDiscount).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(getPayAmount.payReturnCouponDesc)) {
                tvReturnDiscount.setVisibility(View.VISIBLE);
                tvReturnDiscount.setText(getPayAmount.payReturnCouponDesc);
            } else {
                tvReturnDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the balance or wallet row, the combined card row, the pay button and the switch arrow.
     * It returns early before binding anything when there is no combinable chooser.
     */
    private void initPaymethod(View view) {
        IPayChooser combinePayChooser = PayData.getNowCombinePayChooser();
        if (combinePayChooser == null) {
            ExceptionUtil.uploadSentry("EP1975", "组合支付 可组合支付方式为空");
            return;
        }

        tvBalanceTitle = view.findViewById(R.id.tvBalanceTitle);
        tvBalanceAmount = view.findViewById(R.id.tvBalanceAmount);
        ivBalanceIcon = view.findViewById(R.id.ivBalanceIcon);

        tvCardTitle = view.findViewById(R.id.tvCardTitle);
        tvSwitchCardArrow = view.findViewById(R.id.tvSwitchCardArrow);
        ivCardIcon = view.findViewById(R.id.ivCardIcon);

        btnPay = view.findViewById(R.id.btn_done);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject request is started without a callback and not awaited before moving
                // to the verification fragment.
                if (getActivity() instanceof PayingActivity) {
                    rejectFreePay();
                    ((PayingActivity) getActivity()).showBalanceCombineVerifyFragment();
                }
            }
        });
        ArrayList<BaseVerifyPolicy> baseVerifyPolicy;

        // 余额 or 钱包
        if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo) {
            // 钱包组合
            boolean showBalance = TextUtils.isEmpty(PayData.combineQuickPayId) && PayData.combineBalanceInfo != null;
            // A combination with the wallet's balance part uses balanceCombineBaseVerifyPolicy. A
            // wallet-plus-card combination uses the wallet's general policy.
            baseVerifyPolicy = showBalance ? PayData.walletBalanceInfo.balanceCombineBaseVerifyPolicy : PayData.walletBalanceInfo.getBaseVerifyPolicy();

            tvBalanceTitle.setText("藏宝阁钱包");
            tvBalanceAmount.setText("¥" + PayData.walletBalanceInfo.amount);
            ivBalanceIcon.defaultRes(PayData.walletBalanceInfo.getIconDefaultRes())
                    .setImageUrl(PayData.walletBalanceInfo.getIconUrl());

            ImageView ivPayMethodTips = view.findViewById(R.id.iv_pay_method_tips);
            if (!TextUtils.isEmpty(PayData.walletBalanceInfo.tips)) {
                ivPayMethodTips.setVisibility(View.VISIBLE);
                // The tips icon opens a message dialog holding the wallet tips text.
                ivPayMethodTips.setOnClickListener(v -> new TitleMessageFragment.Builder().setMsg(PayData.walletBalanceInfo.tips).
                        show(getActivity()));
            } else {
                ivPayMethodTips.setVisibility(View.GONE);
            }
        } else {
            // 余额组合
            baseVerifyPolicy = PayData.balanceInfo.getBaseVerifyPolicy();

            tvBalanceTitle.setText(PayData.balanceInfo.getTitle());
            tvBalanceAmount.setText("¥" + PayData.balanceInfo.amount);
            ivBalanceIcon.defaultRes(PayData.balanceInfo.getIconDefaultRes())
                    .setImageUrl(PayData.balanceInfo.getIconUrl());
        }

        tvCardTitle.setText(combinePayChooser.getTitle());
        ivCardIcon.defaultRes(combinePayChooser.getIconDefaultRes())
                .setImageUrl(combinePayChooser.getIconUrl());

        // 判断组合二级验证是否完成
        if (baseVerifyPolicy == null || baseVerifyPolicy.isEmpty()) {
            btnPay.setText("已完成验证，直接支付");
        } else {
            btnPay.setText("确认支付");
        }

        //判断是否需要显示切换卡
        if (showSwitchCombineChooser()) {
            tvSwitchCardArrow.setVisibility(View.VISIBLE);
            tvSwitchCardArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBalanceCombineChooserFragment.showPayBalanceCombineFragment(getActivity());
                }
            });
        } else {
            tvSwitchCardArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Both the close and back buttons route through handleBackPressed, so both return to the pay
     * chooser.
     */
    private void initView(View view) {
        FragmentTitleBar ftb = view.findViewById(R.id.ftb);
        ftb.setTitle("组合支付");
        ftb.setSubtitleShow(false);
        ftb.setLogoVisibility(false);

        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        ftb.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Amounts are bound before methods, and the password-free refresh runs last so its button
        // text wins.
        initAmount(view);

        initPaymethod(view);

        // When the controller is missing or the option is not selected, the password-free views
        // keep their inflated state.
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null && payController.selectedOpenPasswordFreeButton) {
            // 支付按钮 + 免密支付协议、开关、极速退款信息
            refreshPayBtn(view);
            refreshPasswdFreePayView(view);
        }
    }

    /**
     * Sets the button text and protocol visibility from the controller flag. This overrides the
     * text chosen in initPaymethod.
     */
    private void refreshPayBtn(View view) {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null && payController.selectedOpenPasswordFreeButton) {
            // checkbox 选中，文案显示同意协议并支付
            if (btnPay != null) {
                btnPay.setText("同意协议并支付");
            }
            // 显示免密支付协议
            View tvProtocol = view.findViewById(R.id.tv_protocol);
            tvProtocol.setVisibility(View.VISIBLE);
        } else {
            // checkbox 不选中，文案显示确认支付
            if (btnPay != null) {
                btnPay.setText("确认支付");
            }
            View tvProtocol = view.findViewById(R.id.tv_protocol);
            tvProtocol.setVisibility(View.GONE);
        }
    }

    // 未勾选开通免密时，通知服务端拒绝免密支付
    private void rejectFreePay() {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null && !payController.selectedOpenPasswordFreeButton) {
            if (PayData.openPasswordFreeInfo == null) {
                return;
            }
            JSONObject encryptedRealData = new JsonBuilder().build();
            HttpClient.startRequest("reject_free_pay.htm", encryptedRealData, false, getActivity(), null, false);
        }
    }

    /**
     * Posts the current balance and wallet amounts, plus payType only when it is "preAuth". The
     * endpoint is chosen by whether the chooser is a wallet. It reports and aborts when neither
     * balance info exists.
     */
    public static void showPayBalanceCombineFragment(FragmentActivity activity, IPayChooser payChooser) {
        if (PayData.balanceInfo == null && PayData.walletBalanceInfo == null) {
            ExceptionUtil.uploadSentry("EP1973", "组合支付 balanceInfo is null");
            return;
        }

        JSONObject encryptedRealData = new JsonBuilder().build();
        if (PayData.balanceInfo != null) {
            LogicUtil.jsonPut(encryptedRealData, "balanceAmount", PayData.balanceInfo.amount);
        }
        if (PayData.walletBalanceInfo != null) {
            LogicUtil.jsonPut(encryptedRealData, "walletBalanceAmount", PayData.walletBalanceInfo.amount);
        }
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(encryptedRealData, "payType", BaseData.payType);
        }

        HttpClient.startRequest(payChooser instanceof HomeData.WalletBalanceInfo ? "get_wallet_combine_pay_method.htm" : "get_quickpay_pay_method.htm", encryptedRealData, true, activity, new NetCallback<HomeData>() {
            @Override
            public void success(FragmentActivity activity, HomeData response) {
                // A null response leaves every PayData field unchanged.
                if (response == null) {
                    return;
                }
                if (payChooser instanceof BalanceInfo) {
                    // 余额组合支付，可组合的快捷支付卡为空，上报并中止
                    if (response.cardInfos == null || response.cardInfos.size() == 0) {
                        ExceptionUtil.uploadSentry("EP1971", "余额组合支付 cardInfos is null");
                        return;
                    }
                }
                // A wallet combination may go on without cards as long as PayData.balanceInfo
                // exists and the server returned a balance part.
                if (payChooser instanceof HomeData.WalletBalanceInfo) {
                    // 钱包组合支付，可组合的快捷支付卡为空且无余额时，上报并中止
                    if ((response.cardInfos == null || response.cardInfos.size() == 0) && (PayData.balanceInfo == null || response.balanceInfo == null)) {
                        ExceptionUtil.uploadSentry("EP1979", "钱包组合支付 cardInfos is null");
                        return;
                    }
                }

                // Stored before the default is chosen, so showSwitchCombineChooser sees the new
                // list.
                PayData.combineCardInfos = response.cardInfos;
                if (response.balanceInfo != null) {
                    // 可组合快捷支付卡包含余额
                    PayData.combineBalanceInfo = response.balanceInfo;
                    // Clearing the card id makes the balance part the default selection, which is
                    // what the showBalance checks in initAmount and initPaymethod test for.
                    PayData.combineQuickPayId = null;
                } else {
                    // When the server offers no balance part, the first card becomes the default
                    // combination card. The checks above have already returned if the list was
                    // empty.
                    PayData.combineBalanceInfo = null;
                    PayData.combineQuickPayId = response.cardInfos.get(0).getBankQuickPayId();
                }
                // Set only after validation passes, so an aborted fetch keeps the previous
                // chooser.
                PayData.nowPayChooser = payChooser;
                updatePayBalanceCombineFragment(activity);
            }
        });
    }

    /**
     * Cases: a null or empty list gives false, two or more cards give true, and one card plus a
     * balance part gives true. One card alone gives false, since there is no alternative.
     */
    private static boolean showSwitchCombineChooser() {
        if (PayData.combineCardInfos == null || PayData.combineCardInfos.isEmpty()) {
            return false;
        }
        // 可组合快捷支付卡列表大于1，则显示
        if (PayData.combineCardInfos.size() > 1) {
            return true;
        }
        // 包含余额组合支付的时候，可组合快捷支付卡列表等于1，则显示
        if (PayData.combineBalanceInfo != null) {
            return true;
        }
        // 不包含余额组合支付的时候，可组合快捷支付卡列表等于1，不显示
        return false;
    }

    /**
     * Requires PayData.balanceInfo. It fetches amounts for the current combineQuickPayId, which is
     * null when the balance part is selected. It then stores them and has PayingActivity redisplay
     * its current fragment.
     */
    public static void updatePayBalanceCombineFragment(final FragmentActivity activity) {
        if (PayData.balanceInfo == null) {
            ExceptionUtil.uploadSentry("EP1974", "组合支付 balanceInfo is null");
            return;
        }

        EpayBalanceCombineAmountBiz payBiz = new EpayBalanceCombineAmountBiz();
        NetCallback<GetPayAmount> callback = new NetCallback<GetPayAmount>() {
            @Override
            public void success(FragmentActivity activity, GetPayAmount response) {
                // initAmountData is called on the response before its amount is stored for
                // initAmount to read.
                response.initAmountData();
                PayData.combineGetPayAmount = response.amount;
                if (activity instanceof PayingActivity) {
                    ((PayingActivity) activity).showCurrentPayFragment();
                } else {
                    ExceptionUtil.uploadSentry("EP1981", "当前页面类型不符合预期");
                }
            }
        };
        payBiz.execute(activity, PayData.combineQuickPayId, callback);
    }

    /**
     * Shows the agreement and switcher only when the server supplied password-free opening info;
     * otherwise both are hidden.
     */
    protected void refreshPasswdFreePayView(View view) {
        if (PayData.openPasswordFreeInfo != null) {
            view.findViewById(R.id.ll_passwd_free_pay_agreement).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_passwd_free_pay_switcher).setVisibility(View.VISIBLE);
            // 刷新协议
            List<SignAgreementInfo> agreementInfos = PayData.openPasswordFreeInfo.passFreePayAgreements;
            if (agreementInfos != null && agreementInfos.size() > 0) {
                TextView tv = view.findViewById(R.id.tv_protocol);
                // Agreements become linkable text. LinkMovementMethod makes the links clickable,
                // and a transparent highlight avoids a coloured flash on tap.
                tv.setText(SignAgreementInfo.toLinkableText(getContext(), getString(R.string.epaysdk_read_and_agree), PayData.openPasswordFreeInfo.passFreePayAgreements));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setHighlightColor(Color.TRANSPARENT);
            }
            CheckBox cb = view.findViewById(R.id.cb_addcard_agree_pact);
            PayController payController = (PayController) ControllerRouter.getController("pay");
            if (payController != null) {
                cb.setClickable(true);
                cb.setFocusable(true);
                cb.setChecked(payController.selectedOpenPasswordFreeButton);
                // This guard returns when the box already matches the controller. That happens
                // when the failure path reverts the controller and then the checkbox, so the
                // revert sends no second request.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (payController.selectedOpenPasswordFreeButton == isChecked) {
                        return;
                    }
                    // The flag is updated before the request and reverted only on an unhandled
                    // failure.
                    payController.setSelectedOpenPasswordFreeButton(isChecked);

                    // 余额组合支付，切换免密 请求服务端返回最新的支付信息，更新支付信息，支付按钮
                    EpayBalanceCombineAmountBiz payBiz = new EpayBalanceCombineAmountBiz();
                    NetCallback<GetPayAmount> callback = new NetCallback<GetPayAmount>() {
                        @Override
                        public void success(FragmentActivity activity, GetPayAmount response) {
                            response.initAmountData();
                            PayData.combineGetPayAmount = response.amount;
                            // Redraws the same view in order. initPaymethod sets the button text
                            // and re-registers listeners, and refreshPayBtn then overrides the
                            // text.
                            initAmount(view);
                            initPaymethod(view);
                            refreshPayBtn(view);
                        }

                        @Override
                        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                            // After the default failure handling, the controller flag and then the
                            // checkbox are reverted to the previous state.
                            super.onUnhandledFail(activity, response);

                            // 如果设置免密失败，isChecked回退
                            payController.setSelectedOpenPasswordFreeButton(!isChecked);
                            cb.setChecked(!isChecked);
                        }
                    };
                    payBiz.execute(getActivity(), PayData.combineQuickPayId, callback);
                });
            }
            // An empty open title keeps the layout's text.
            if (!TextUtils.isEmpty(PayData.openPasswordFreeInfo.openTitle)) {
                ((TextView) view.findViewById(R.id.tv_passwd_free_pay_open_title)).setText(PayData.openPasswordFreeInfo.openTitle);
            }
            NetLoadImageView iv_passwd_free_pay_open_tip = view.findViewById(R.id.iv_passwd_free_pay_open_tip);
            // The fast-refund image loads with a bundled default drawable and is hidden when no
            // URL is given.
            if (!TextUtils.isEmpty(PayData.openPasswordFreeInfo.canFastRefundImg)) {
                iv_passwd_free_pay_open_tip.setVisibility(View.VISIBLE);
                iv_passwd_free_pay_open_tip.defaultRes(R.drawable.epaysdk_icon_free_pay_open_tip).setImageUrl(PayData.openPasswordFreeInfo.canFastRefundImg);
            } else {
                iv_passwd_free_pay_open_tip.setVisibility(View.GONE);
            }


        } else {
            view.findViewById(R.id.ll_passwd_free_pay_agreement).setVisibility(View.GONE);
            view.findViewById(R.id.rl_passwd_free_pay_switcher).setVisibility(View.GONE);
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and wrapped in MockDialogFragmentLayout for full-screen dialog
        // presentation.
        View view = inflater.inflate(R.layout.epaysdk_frag_pay_balance_combine, null);

        initView(view);
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    public boolean handleBackPressed() {
        PayChooserFragment.showPayChooserFragment(getActivity());
        return true;
    }
}
