/*
 * Shows the payment result as a cancelable dialog fragment. It computes the paid amount from the
 * order amount minus the prepaid-card, hongbao, promotion and jifen deductions held in
 * PayDataHolder.payInfo, and shows only the discount rows that apply. A fingerprint-pay row is
 * offered when fingerprint pay is not already open and can be set. The page below loads in a
 * lazily inflated web view, from a URL cached in a static field or fetched by PayResultPresenter.
 * Finishing, closing or cancelling all lead to exitPay, which clears the shared state and notifies
 * the pay controller.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.StrokeColorButton;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.PayDataHolder;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.password.PayResultPresenter;

import java.math.BigDecimal;

public class PayResultDialog extends SdkFragment implements View.OnClickListener {

    private BaseWebView webView;
    private ViewStub webViewStub;
    /**
     * The URL is static, so it outlives this instance. A dialog created later loads it directly
     * instead of fetching it again, until exitPay clears it.
     */
    private static String payUrl;
    private PayResultPresenter payPresenter;
    private Hybrid hybrid;

    /**
     * The flag is put in the arguments so it survives fragment recreation. onCreateView reads it
     * back and treats missing arguments as false.
     */
    public static PayResultDialog newInstance(boolean isClose) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClose", isClose);
        PayResultDialog fragment = new PayResultDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.epaysdk_DialogTranslucent);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isClose;
        Bundle bundle = getArguments();
        if(bundle != null) {
            isClose = bundle.getBoolean("isClose");
        }else{
            isClose = false;
        }
        View view = inflater.inflate(R.layout.epaysdk_frag_pay_result, null);
        view.findViewById(R.id.tv_finish).setOnClickListener(this);
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);
        webViewStub = (ViewStub) view.findViewById(R.id.stub_webview);
        // Without payInfo no amounts can be computed, so the dialog exits the payment and returns
        // the bare layout.
        if (PayDataHolder.payInfo == null) {
            exitPay();
            return view;
        }
        BigDecimal priceOld = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.orderAmount);
        BigDecimal priceNew = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.orderAmount);
        BigDecimal priceUserCard = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.precardDeductionAmount);
        BigDecimal hongbao = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.hongbaoAmount);
        BigDecimal promotion = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.promotionAmount);
        BigDecimal jifen;
        if(PayDataHolder.payInfo.bankJifenDto != null) {
            jifen = LogicUtil.getBigDecimalFromString(PayDataHolder.payInfo.bankJifenDto.getDeductionAmount());
        }else{
            jifen = LogicUtil.getBigDecimalFromString("0.00");
        }
        // For example, an order amount of 100.00 with a 10.00 prepaid card, a 5.00 hongbao and no
        // promotion or jifen gives 100.00 - 10.00 - 5.00 - 0 - 0 = 85.00. That differs from the
        // order amount, so the old price is shown struck through.
        priceNew = priceNew.subtract(priceUserCard).subtract(hongbao).subtract(promotion).subtract(jifen);
        ((TextView) view.findViewById(R.id.tv_pay_discount)).setText("¥" + priceNew.toString());
        //原价===优惠后
        if (priceOld != null && priceOld.compareTo(priceNew) == 0) {
            view.findViewById(R.id.tv_amount_old).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_amount_old)).setText("¥" + priceOld.toString());
            ((TextView) view.findViewById(R.id.tv_amount_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // BigDecimal.compareTo returns only -1, 0 or 1, so flag is 1 exactly when the summed
        // deductions are positive. With the 10.00 and 5.00 example the sum is 15.00, so the
        // discount block stays visible.
        int flag = priceUserCard.add(hongbao).add(promotion).add(jifen).compareTo(BigDecimal.ZERO);
        if (flag == 1) {
            TextView prepayAmount = (TextView) view.findViewById(R.id.tv_prepay_discount);
            // The prepaid-card row is shown only when its amount is positive. The divider is
            // hidden when there is no hongbao or promotion amount.
            if (priceUserCard.compareTo(BigDecimal.ZERO) == 1) {
                prepayAmount.setText("-¥" + priceUserCard.toString());
                if (hongbao.add(promotion).compareTo(BigDecimal.ZERO) == 0 && view.findViewById(R.id.v_divier) != null) {
                    view.findViewById(R.id.v_divier).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.rl_prepay).setVisibility(View.GONE);
                if (view.findViewById(R.id.v_divier) != null) {
                    view.findViewById(R.id.v_divier).setVisibility(View.GONE);
                }
            }
            TextView zhifuyouhui_amount = (TextView) view.findViewById(R.id.tv_pay_youhui);
            // Hongbao and promotion are shown as one sum; for example, 2.00 and 3.00 show as
            // -¥5.00. If that sum is zero, the row instead describes the bank jifen deduction
            // using the points amount, bank nickname and deduction amount. If there is no jifen
            // either, the row is hidden.
            if (promotion.add(hongbao).compareTo(BigDecimal.ZERO) == 1) {
                zhifuyouhui_amount.setText("-¥" + promotion.add(hongbao).toString());
            } else if (PayDataHolder.payInfo.bankJifenDto != null) {
                zhifuyouhui_amount.setText(getString(R.string.epaysdk_pay_result_jifen_desp, LogicUtil.getSplitNum(PayDataHolder.payInfo.bankJifenDto.getBankJifenAmount()),
                        PayDataHolder.payInfo.bankJifenDto.getBankNickName(), PayDataHolder.payInfo.bankJifenDto.getDeductionAmount()));
            } else {
                view.findViewById(R.id.rl_zhifu_youhui).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.llDiscount).setVisibility(View.GONE);
        }
        if (!PayData.isOpenFingerprintPay && PayData.isCanSetFingerprintPay) {
            view.findViewById(R.id.finger).setVisibility(View.VISIBLE);
            StrokeColorButton btnFinger = (StrokeColorButton) view.findViewById(R.id.btnFinger);
            btnFinger.setEnabled(isClose);
            // When isClose is true, the button is enabled, a tap opens fingerprint setup, and its
            // drawables are removed. Otherwise it stays disabled and is restyled with the fixed
            // background, text colour and label.
            if (isClose) {
                btnFinger.setOnClickListener(this);
                btnFinger.setCompoundDrawables(null, null, null, null);
            } else {
                btnFinger.setBackgroundDrawable(btnFinger.getCustomDrawableAllRadius(-3355444));
                btnFinger.setTextColor(-6710887);
                btnFinger.setText("已开启");
                btnFinger.setPadding(25, 0, 0, 0);
            }
        } else {
            view.findViewById(R.id.finger).setVisibility(View.GONE);
        }

        //payUrl为空时由presenter获取；否则直接加载缓存的url
        if(TextUtils.isEmpty(payUrl)){
            payPresenter = new PayResultPresenter(this);
            payPresenter.fetchPayUrl();
        }else{
            loadPayUrl(payUrl);
        }
        return view;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Because the dialog is cancelable, back presses and outside taps also end the payment.
        exitPay();
    }

    @Override
    public void onClick(View v) {
        // Any other registered click, the finish text or the close icon, exits the payment.
        if(v.getId() == R.id.btnFinger){
            FingerprintPayOpener.open((SdkActivity) getActivity());
        }else{
            exitPay();
        }
    }

    public void loadPayUrl(String url){
        // An empty URL is ignored, so any previously cached URL is kept.
        if(TextUtils.isEmpty(url)){
            return;
        }
        payUrl = url;
        // A ViewStub can be inflated only once, so the web view is created on the first load and
        // reused after that.
        if (webView == null && webViewStub != null) {
            webView = (BaseWebView) webViewStub.inflate();
        }
        if (webView != null) {
            // A new Hybrid and new clients are installed on each load, replacing any set by an
            // earlier call.
            hybrid = new Hybrid();
            webView.setHyBridConfigs();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message,
                                          String defaultValue, JsPromptResult result) {
                    // Returning true consumes the prompt when the Hybrid handles it. Otherwise the
                    // default WebChromeClient behaviour applies.
                    if (hybrid != null && hybrid.handlePrompt(view, message, defaultValue, result)) {
                        return true;
                    }
                    return super.onJsPrompt(view, url, message, defaultValue, result);

                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The Hybrid gets every progress update, not just the final one, to set up the
                    // JS bridge.
                    if (hybrid != null) hybrid.initJSBridge(view, newProgress);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links with the epay163 scheme are consumed without loading anything.
                    if (url.startsWith("epay163")) return true;
                    else if (url.startsWith("tel:")) {
                        // tel: links are handed to whichever app handles ACTION_VIEW. If none
                        // exists, the exception is swallowed, and the link is still consumed so
                        // the web view does not try to load it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no app on this device handles phone links
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            // The cookie type and cookie come from the top customer data bus. If there is no bus
            // or no credentials, both are passed as null.
            CustomerDataBus dataBus = ControllerRouter.getTopBus();
            String cookieType = null;
            String cookie = null;
            if(dataBus != null && dataBus.userCredentials != null){
                cookieType = dataBus.userCredentials.cookieType;
                cookie = dataBus.userCredentials.cookie;
            }
            webView.loadUrlWithCookie(url, cookieType, cookie);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(payPresenter != null){
            // The presenter is released with the view, while the web view itself is torn down
            // later, in onDestroy.
            payPresenter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void exitPay(){
        // Clearing the static URL and payInfo makes the next payment fetch a new URL, and makes a
        // recreated dialog exit at once.
        payUrl = null;
        PayDataHolder.payInfo = null;
        PayController c = (PayController) ControllerRouter.getController("pay");
        if(c != null){
            // Sends the event code "000000" with the current activity to the pay controller.
            // Nothing is sent when no pay controller is registered.
            c.deal(new BaseEvent("000000",null, getActivity()));
        }
    }

}
