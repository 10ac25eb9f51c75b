package com.netease.xyqcbg.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.cbg.pay.PayType;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.PayResultChecker;
import com.netease.xyqcbg.common.PayResultTips;
import com.netease.xyqcbg.pay.PayItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 钱包支付 of one order. The opener hands over the order as a PayItem ("key_pay_item") whose pay
 * info lists the ways to pay: the NetEase Pay cards and a new card ("pure_pay_info", with the time
 * left to pay), WeChat ("wxpay_pay_info") and UnionPay ("quick_pass_pay_info"). The user picks one
 * and pays; NetEase Pay, WeChat or UnionPay report back, and the order's state is then asked of
 * the server before the result is shown.
 */
public class WalletPayActivity extends XyqBaseActivity implements EpayCallBack {
    public static final String KEY_PAY_ITEM = "key_pay_item";

    /** The order being paid: its id and the server's pay info for it. */
    public static class OrderInfo {
        public final String orderId;
        public final JSONObject extras;

        public OrderInfo(String orderId, JSONObject extras) {
            this.orderId = orderId;
            this.extras = extras != null ? extras : new JSONObject();
        }
    }

    protected OrderInfo orderInfo;
    protected String orderSn;
    protected PayType payType = PayType.PAY_TYPE_NO_SELECT;
    protected Button payButton;
    /** Set once the time left to pay has run out. */
    protected boolean payExpired;

    private RadioGroup payTypeGroup;
    private TextView remainTimeView;
    private CountDownTimer remainTimer;
    /** The bound card chosen for PAY_TYPE_QUICK_PAY. */
    private String quickPayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayItem payItem = getIntent().getParcelableExtra(KEY_PAY_ITEM);
        if (payItem == null) {
            finish();
            return;
        }
        orderSn = payItem.orderIdToEpayList;
        orderInfo = new OrderInfo(payItem.orderIdToEpayList, payItem.payInfo);
        setContentView(R.layout.activity_xyq_wallet_pay);
        setupToolbar();
        setTitle("钱包支付");
        initView();
    }

    /** Shows the price and the ways to pay; in the default flow the pay button pays the way chosen. */
    protected void initView() {
        payButton = findViewById(R.id.btn_pay);
        payTypeGroup = findViewById(R.id.rg_pay_types);
        remainTimeView = findViewById(R.id.tv_pay_remain_time);
        ((TextView) findViewById(R.id.tv_pay_price)).setText("￥" + PriceUtil.formatPrice(orderInfo.extras.optLong("price_fen")));
        initPayTypes();
        addAppPayType(PayType.PAY_TYPE_WX, "微信支付", "wxpay_pay_info");
        addAppPayType(PayType.PAY_TYPE_UP_PAY, "云闪付", "quick_pass_pay_info");
        if (isDefaultPayFlow()) {
            payButton.setOnClickListener(this::onDefaultPayClicked);
        }
    }

    /** The default flow pays with the params the opener's pay info carries; a subclass may ask for them at pay time. */
    protected boolean isDefaultPayFlow() {
        return true;
    }

    protected boolean isPayTypeSupported(PayType payType) {
        return true;
    }

    /** The card pay types of the default flow, from the pay info's "pure_pay_info". */
    protected void initPayTypes() {
        try {
            initPurePayInfo(orderInfo.extras.optJSONObject("pure_pay_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** One choice a bound card ("cards"), then a new card; starts the count-down of the time left to pay. */
    protected void initPurePayInfo(JSONObject purePayInfo) throws JSONException {
        if (purePayInfo == null) {
            return;
        }
        JSONArray cards = purePayInfo.optJSONArray("cards");
        if (cards != null && isPayTypeSupported(PayType.PAY_TYPE_QUICK_PAY)) {
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                String tail = card.optString("card_no_tail");
                String label = card.optString("bank_name") + (TextUtils.isEmpty(tail) ? "" : "(" + tail + ")");
                addPayType(PayType.PAY_TYPE_QUICK_PAY, label, card.optString("quick_pay_id"));
            }
        }
        if (isPayTypeSupported(PayType.PAY_TYPE_ADD_NEW_CARD)) {
            addPayType(PayType.PAY_TYPE_ADD_NEW_CARD, "使用新卡支付", null);
        }
        if (purePayInfo.has("min_order_remain_seconds")) {
            startRemainTimer(purePayInfo.optLong("min_order_remain_seconds"));
        }
    }

    private void addAppPayType(PayType type, String label, String infoKey) {
        JSONObject info = orderInfo.extras.optJSONObject(infoKey);
        if (info == null || !info.optBoolean("pay_method_visible") || !isPayTypeSupported(type)) {
            return;
        }
        RadioButton button = addPayType(type, label, null);
        button.setEnabled(info.optBoolean("pay_method_available"));
    }

    private RadioButton addPayType(final PayType type, String label, final String cardQuickPayId) {
        RadioButton button = new RadioButton(this);
        button.setId(View.generateViewId());
        button.setText(label);
        button.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                payType = type;
                quickPayId = cardQuickPayId;
            }
        });
        payTypeGroup.addView(button);
        return button;
    }

    private void startRemainTimer(long seconds) {
        if (remainTimer != null) {
            remainTimer.cancel();
        }
        if (seconds <= 0) {
            onPayTimeOut();
            return;
        }
        remainTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                remainTimeView.setText(String.format(Locale.CHINA, "剩余支付时间 %02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onFinish() {
                onPayTimeOut();
            }
        };
        remainTimer.start();
    }

    private void onPayTimeOut() {
        payExpired = true;
        remainTimeView.setText("支付时间已过");
    }

    private void onDefaultPayClicked(View view) {
        if (payExpired) {
            showToast("支付时间已过，请重新下单～");
            return;
        }
        switch (payType) {
            case PAY_TYPE_ADD_NEW_CARD:
                payWithNewCard();
                break;
            case PAY_TYPE_QUICK_PAY:
                quickPay(orderSn);
                break;
            case PAY_TYPE_WX:
                payByWechat(orderInfo.extras.optJSONObject("wxpay_pay_info").optString("token"));
                break;
            case PAY_TYPE_UP_PAY:
                payByUnionPay(orderInfo.extras.optJSONObject("quick_pass_pay_info").optString("token"));
                break;
            default:
                showToast("请先选择支付方式");
                break;
        }
    }

    /** The NetEase Pay order params and their sign. */
    protected String getPayParams() {
        return orderInfo.extras.optString("params");
    }

    protected String getPaySign() {
        return orderInfo.extras.optString("sign");
    }

    /** The NetEase Pay order the card pays. */
    protected String getPartnerPaySn() {
        return orderInfo.extras.optString("partner_pay_sn");
    }

    private EpayHelper initEpay() {
        EpayHelper.initParams(new EpayInitParams(null, getPayParams(), getPaySign()));
        return new EpayHelper(this);
    }

    /** Pays with a card the user adds in NetEase Pay now. */
    protected void payWithNewCard() {
        initEpay().cashier_AddCard(this, getPartnerPaySn());
    }

    /** Pays order orderSn with the bound card chosen. */
    protected void quickPay(String orderSn) {
        if (TextUtils.isEmpty(quickPayId)) {
            showToast("请先选择支付方式");
            return;
        }
        initEpay().cashier_payQuickCard(this, getPartnerPaySn(), quickPayId);
    }

    protected void payByWechat(String token) {
        new NEPAggregatePay(this).wxPay(token, this::onAppPayResult);
    }

    protected void payByUnionPay(String token) {
        new NEPAggregatePay(this).unionPay(token, this::onAppPayResult);
    }

    private void onAppPayResult(NEPAggregatePayResult result) {
        if (result.code == NEPAggregatePayResult.PayCode.SUCCESS) {
            queryPayResult();
        } else {
            showToast(result.code.getPayDesc());
        }
    }

    /** NetEase Pay's end of a card payment: a paid one is checked with the server, else the user may try again. */
    @Override
    public void result(EpayEvent event) {
        if (event.isSucc) {
            queryPayResult();
        } else if (!TextUtils.isEmpty(event.desp)) {
            showToast(event.desp);
        }
    }

    /** Asks the server whether the order is paid now, then shows the result. */
    public void queryPayResult() {
        PayResultChecker checker = new PayResultChecker(this, orderInfo.orderId, mProductFactory);
        checker.setCallback(new PayResultChecker.PayResultCallback() {
            @Override
            public boolean onFailure(JSONObject result) {
                onPayFailed();
                return true;
            }

            @Override
            public void onPaySuccess(JSONObject result) {
                setResult(RESULT_OK);
                WalletPayActivity.this.onPaySuccess();
            }
        });
        checker.showDialog();
    }

    /** The order is paid: says so (with the tip set for it) and closes the screen. */
    protected void onPaySuccess() {
        showResult("支付成功", true);
    }

    /** The order is not paid: says so (with the tip set for it); the user may try again. */
    protected void onPayFailed() {
        showResult("支付失败", false);
    }

    private void showResult(String title, final boolean finishAfter) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(PayResultTips.getInstance().takeTip())
                .setPositiveButton("确定", (dialog, which) -> {
                    if (finishAfter) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (remainTimer != null) {
            remainTimer.cancel();
        }
        super.onDestroy();
    }
}
