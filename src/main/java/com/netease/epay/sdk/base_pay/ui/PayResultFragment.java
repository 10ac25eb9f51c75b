/*
 * Shows a successful payment as a full-screen dialog fragment, built from the shared
 * PayData.payingResp: the amount actually paid, the struck-through original amount, a breakdown of
 * discounts, payment methods, the password-free or auto-renewal status, fingerprint-opening
 * prompts and an optional activity web page. onCreateView reads the arguments, computes the
 * amounts and then calls the section builders in a fixed order. The static activeUrl outlives any
 * one instance, so a later instance reloads the same page instead of requesting red packets again.
 * exit clears activeUrl and payingResp and hands a "000000" event to the controller named by
 * controllerKey. Fingerprint opening goes through the "finger" route, and its result returns
 * through updateFingerprintStatus.
 */
package com.netease.epay.sdk.base_pay.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkExitKeeper;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.model.OpenAutoRenewalBaseInfo;
import com.netease.epay.sdk.base.ui.IFullScreenFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.StrokeColorButton;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.R;
import com.netease.epay.sdk.base_pay.biz.ClickBiometricsOpenTrackEventBiz;
import com.netease.epay.sdk.base_pay.model.PayingBiometricsInfo;
import com.netease.epay.sdk.base_pay.view.AutoRenewalResultView;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.ui.FingerprintEnhanceAllureFragment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the finish, close, fingerprint and auto-renewal
 * operator views, and also for any other view that dispatches here, which simply exits.
 */
public class PayResultFragment extends SdkFragment implements View.OnClickListener, IFullScreenFragment {

    /**
     * Static, so it is shared by every instance. loadActivePage sets it and exit is the only place
     * that clears it. While it is non-empty, onCreateView loads it directly instead of creating
     * GetRedPapersPresenter.
     */
    private static String activeUrl;//活动跳转地址

    /**
     * Stays null until onCreateView assigns it, which comes after the red packet or web page step.
     * updateFingerprintStatus returns early while it is null.
     */
    StrokeColorButton btnFinger;
    private TextView tvFingerTitle;
    private ViewStub viewStubActiveWeb;
    /**
     * Created only when activeUrl is empty, and destroyed in onDestroyView.
     */
    private GetRedPapersPresenter getRedPapersPresenter;
    /**
     * Inflated lazily from viewStubActiveWeb the first time a page loads, then detached and
     * destroyed in onDestroy.
     */
    private BaseWebView webViewActive;
    /**
     * Replaced with a new instance on each loadActivePage call. The WebChromeClient callbacks read
     * this field, not a captured copy.
     */
    private Hybrid hybrid;

    /**
     * 状态区块与指纹区块都可见时，移除状态区块底部分割线
     */
    private void adjustHeavyDividers(View v) {
        // Reads each block's visibility as it stands at the call. In onCreateView that is after
        // showPasswdFreePayOrAutoRenewalStatus has set the status block and before the fingerprint
        // builders run.
        ViewGroup rlPfpStatus = v.findViewById(R.id.rl_pfp_status);
        ViewGroup finger = v.findViewById(R.id.finger);

        if (rlPfpStatus.getVisibility() == View.VISIBLE && finger.getVisibility() == View.VISIBLE) {
            View bottomDivider = rlPfpStatus.findViewById(R.id.divider_bottom);
            // The divider is removed from the tree, not hidden, so nothing later in this class can
            // bring it back.
            rlPfpStatus.removeView(bottomDivider);
        }
    }

    /**
     * Defaults to "pay" and is replaced by the "controllerKey" argument, which becomes null if
     * that argument is absent. It selects the controller in exit and gates the coupon rules and
     * the silent auto-renewal check.
     */
    private String controllerKey = "pay";

    /**
     * Status codes passed to updateFingerprintStatus. getBioStatusInfo maps each one to a
     * bioTextMap key, and only OPEN and FAILED produce a "callResult" tracking event.
     */
    private static final int FP_STATUS_INIT = 0;
    private static final int FP_STATUS_OPEN = 1;
    private static final int FP_STATUS_FAILED = 2;

    /**
     * Values for bizType, which is sent with every trackData event. onClick resets it to
     * BIZ_TYPE_NORMAL, and setBizTypeScene can set it from outside.
     */
    public static final String BIZ_TYPE_NORMAL = "normal";
    public static final String BIZ_TYPE_GUIDE = "fingerGuide";

    ///////支付结果埋点用///////////
    private String bizType = BIZ_TYPE_NORMAL;

    /////////////自动续费/////////////////////////
    private GetAutoRenewalInfoPresenter getAutoRenewalInfoPresenter;
    /**
     * The auto-renewal views are assigned only when showOpenAutoRenewalDetail passes its checks,
     * so onClick null-checks each of them.
     */
    private ImageView ivAutoRenewalIndicator;
    private LinearLayout llAutoRenewalOperator;
    private LinearLayout llAutoRenewalInfo;
    private AutoRenewalResultView autoRenewalResultView;
    /**
     * Starts false (folded) and is inverted on each click of the operator row before the new state
     * is applied.
     */
    private boolean autoRenewalOperatorUnfold;


    /**
     * @return 网易宝支付结果展示页
     */
    public static PayResultFragment getInstance(boolean showResultView, String controllerKey) {
        // The showResultView parameter is stored under the "isClose" key, and onCreateView reads
        // it back under that key.
        Bundle args = new Bundle();
        args.putBoolean("isClose", showResultView);
        args.putString("controllerKey", controllerKey);
        PayResultFragment ret = new PayResultFragment();
        ret.setArguments(args);
        return ret;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable, so a back press or an outside tap cancels the dialog and reaches onCancel,
        // which calls exit.
        setCancelable(true);
        // Fires before any click handling, so the "enter" event always carries the default bizType
        // of "normal".
        trackData(null, null, "enter", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays false when no arguments were set.
        boolean isClose = false;
        Bundle args = getArguments();
        if (args != null) {
            isClose = args.getBoolean("isClose");
            controllerKey = args.getString("controllerKey");
        }

        View root = inflater.inflate(R.layout.epaysdk_frag_pay_result, null);

        // The close listeners are attached before the payingResp check, so even the early-return
        // view can still exit.
        root.findViewById(R.id.tv_finish).setOnClickListener(this);
        root.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);

        viewStubActiveWeb = root.findViewById(R.id.stub_webview);

        // With no response there is nothing to show. exit notifies the controller, and the
        // returned view is left unpopulated.
        if (PayData.payingResp == null) {
            exit();
            return root;
        }

        TextView tvTip = root.findViewById(R.id.tvPayResultTip);
        if (tvTip != null) {
            // The "preAuth" pay type shows the freeze-success text, and every other type shows the
            // payment-success text.
            tvTip.setText("preAuth".equals(BaseData.payType) ? "冻结成功" : "支付成功");
        }

        BigDecimal orderAmount = LogicUtil.getBigDecimalFromString(PayData.payingResp.orderAmount);
        // Parsed from the same orderAmount field. It is used only to decide whether to show the
        // struck-through original price.
        BigDecimal old_orderAmount = LogicUtil.getBigDecimalFromString(PayData.payingResp.orderAmount);
        BigDecimal prepay = LogicUtil.getBigDecimalFromString(PayData.payingResp.precardDeductionAmount);
        BigDecimal hongbao = LogicUtil.getBigDecimalFromString(PayData.payingResp.hongbaoAmount);
        BigDecimal promotion = LogicUtil.getBigDecimalFromString(PayData.payingResp.promotionAmount);

        // Treated as zero when the response has no bank points object, so the later arithmetic has
        // a value to subtract.
        BigDecimal bankJifen;
        if (PayData.payingResp.bankJifenDto != null) {
            bankJifen = LogicUtil.getBigDecimalFromString(PayData.payingResp.bankJifenDto.getDeductionAmount());
        } else {
            bankJifen = LogicUtil.getBigDecimalFromString("0.00");
        }
        BigDecimal couponAmount = LogicUtil.getBigDecimalFromString(PayData.payingResp.usedCouponAmount);

        // For the "pay" controller, usedCouponAmount is expected to equal promotion plus hongbao.
        // For example, 2.00 + 1.00 against 3.00 passes. A mismatch is reported under code EP1957,
        // but the page still renders.
        if ("pay".equals(controllerKey)) {
            if (promotion.add(hongbao).compareTo(couponAmount) != 0) {
                ExceptionUtil.uploadSentry("EP1957", "支付结果页，promotionAmount+hongbaoAmount不等于usedCouponAmount");
            }
        }

        BigDecimal channelAmount = BigDecimal.ZERO;

        // Installment keeps only the channel discount, and every other reduction is zeroed before
        // the subtraction below.
        if ("installment".equals(BaseData.payType)) {//分期只展示渠道优惠
            channelAmount = LogicUtil.getBigDecimalFromString(PayData.payingResp.channelDiscountAmount);
            prepay = BigDecimal.ZERO;
            hongbao = BigDecimal.ZERO;
            promotion = BigDecimal.ZERO;
            bankJifen = BigDecimal.ZERO;
            couponAmount = BigDecimal.ZERO;
        }
        //免密支付只保留优惠券金额
        if (!TextUtils.isEmpty(PayData.payingResp.passwdFreePayStatus)) {
            // The password-free branch runs after the installment branch and never restores a
            // value the installment branch zeroed.
            prepay = BigDecimal.ZERO;
            hongbao = BigDecimal.ZERO;
            promotion = BigDecimal.ZERO;
            bankJifen = BigDecimal.ZERO;
        } else {
            // Going by the check above, for "pay" the coupon amount overlaps promotion plus
            // hongbao, so keeping both would subtract the same reduction twice.
            if ("pay".equals(controllerKey)) {
                couponAmount = BigDecimal.ZERO;
            }
        }

        // Despite its name, this holds the amount actually paid. Example with order 100.00, prepay
        // 10, hongbao 5, promotion 3 and no password-free status under "pay": the coupon is zeroed
        // and the result is 82.00. With password-free status and a coupon of 8, the result is
        // 100.00 − 8 = 92.00.
        BigDecimal discount = orderAmount.subtract(prepay).subtract(hongbao).subtract(promotion).subtract(bankJifen).subtract(channelAmount).subtract(couponAmount);

        TextView tvDisc = root.findViewById(R.id.tv_pay_discount);
        tvDisc.setText(discount.toString());

        if (old_orderAmount != null) {
            // compareTo ignores scale, so 100 and 100.00 count as equal and the original price is
            // hidden.
            if (old_orderAmount.compareTo(discount) == 0) {
                root.findViewById(R.id.tv_amount_old).setVisibility(View.GONE);
            } else {
                TextView tvDis = root.findViewById(R.id.tv_amount_old);
                // Prefixes the currency sign. The paint flag below draws the text with a
                // strike-through.
                tvDis.setText("\u00a5" + old_orderAmount.toString());
                TextPaint tp = tvDis.getPaint();
                tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // Sums what remains after the mode-specific zeroing. The discount block is shown only if
        // this sum is positive or the response carries couponDesc text.
        boolean discountNot0 = (prepay.add(hongbao).add(promotion).add(bankJifen).add(channelAmount).add(couponAmount).compareTo(BigDecimal.ZERO) > 0);
        if (discountNot0 || !TextUtils.isEmpty(PayData.payingResp.couponDesc)) {//优惠金额>0才展现优惠blcok,优惠文字（支付立减）除外
            TextView tv_pay_jianmian = root.findViewById(R.id.tv_prepay_discount);
            // The prepay row is shown only for a positive prepay amount.
            if (prepay.compareTo(BigDecimal.ZERO) > 0) {
                tv_pay_jianmian.setText("-\u00a5" + prepay.toString());
            } else {
                root.findViewById(R.id.rl_prepay).setVisibility(View.GONE);
            }
            TextView tv_pay_youhui = root.findViewById(R.id.tv_pay_youhui);
            // Row priority is couponDesc text first, then the promotion plus hongbao amount, then
            // the bank points description, and otherwise the row is hidden.
            if (!TextUtils.isEmpty(PayData.payingResp.couponDesc)) {
                tv_pay_youhui.setText(PayData.payingResp.couponDesc);
            } else {
                if (promotion.add(hongbao).compareTo(BigDecimal.ZERO) > 0) {
                    tv_pay_youhui.setText("-\u00a5" + promotion.add(hongbao).toString());
                } else if (PayData.payingResp.bankJifenDto != null) {
                    tv_pay_youhui.setText(getString(R.string.epaysdk_pay_result_jifen_desp, LogicUtil.getSplitNum(PayData.payingResp.bankJifenDto.getBankJifenAmount()), PayData.payingResp.bankJifenDto.getBankNickName(), PayData.payingResp.bankJifenDto.getDeductionAmount()));
                } else {
                    root.findViewById(R.id.rl_zhifu_youhui).setVisibility(View.GONE);
                }
            }
            // One shared row shows either the channel discount or, failing that, the coupon
            // amount. The channel discount wins when both are positive.
            if (channelAmount.compareTo(BigDecimal.ZERO) > 0) {
                TextView tv_union_discount = root.findViewById(R.id.tv_union_discount);
                tv_union_discount.setText("-\u00a5" + channelAmount.toString());
            } else if (couponAmount.compareTo(BigDecimal.ZERO) > 0) {
                TextView tv_union_discount = root.findViewById(R.id.tv_union_discount);
                tv_union_discount.setText("-\u00a5" + couponAmount.toString());
            } else {
                root.findViewById(R.id.rl_union_discount).setVisibility(View.GONE);
            }
        } else {
            root.findViewById(R.id.llDiscount).setVisibility(View.GONE);
        }

        // Requests red packets only when no activity page is cached, and otherwise reloads the
        // cached page directly.
        if (TextUtils.isEmpty(activeUrl)) {
            getRedPapersPresenter = new GetRedPapersPresenter(this);
            getRedPapersPresenter.getRedPapers();// 红包接口
        } else {
            loadActivePage(activeUrl);
        }
        // Captured before the fingerprint builders run, because updateFingerprintStatus does
        // nothing while btnFinger is null.
        btnFinger = root.findViewById(R.id.btnFinger);
        tvFingerTitle = root.findViewById(R.id.tvFingerTitle);

        // The status block is settled first so that adjustHeavyDividers sees its final visibility.
        showPasswdFreePayOrAutoRenewalStatus(root);
        adjustHeavyDividers(root);

        showPayMethod(root);// 展示支付方式

        // This call, showFingerprintEnhanceAllure and showAutoOpenFingerprintVerify can each call
        // updateFingerprintStatus with FP_STATUS_INIT, depending on the flags in biometricsInfo.
        showFingerprintItem(root, isClose);

        showFingerprintEnhanceAllure(root);

        showPasswdFreePayUpgradeGuide(root);//升级免密支付引导框

        showAutoOpenFingerprintVerify(root);

        return root;
    }

    /**
     * An empty URL is ignored, leaving the stored activeUrl and any page already loaded unchanged.
     * Otherwise the URL is stored statically first, so a later instance reloads it.
     */
    public void loadActivePage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activeUrl = url;
        // A ViewStub can be inflated only once, so the null check on webViewActive keeps a repeat
        // call on the already inflated view.
        if (webViewActive == null && viewStubActiveWeb != null) {
            webViewActive = (BaseWebView) (viewStubActiveWeb.inflate());
        }
        if (webViewActive != null) {
            hybrid = new Hybrid();
            webViewActive.setHyBridConfigs();
            webViewActive.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    // The hybrid bridge gets first chance at every JS prompt. Unhandled prompts
                    // fall back to the default behavior.
                    if (hybrid != null) {
                        boolean handJSCallback = hybrid.handlePrompt(view, message, defaultValue, result);
                        if (handJSCallback) {
                            return true;
                        }
                    }
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (hybrid != null) {
                        // Forwards every progress step to the bridge along with the current
                        // percentage.
                        hybrid.initJSBridge(view, newProgress);
                    }
                }
            });
            webViewActive.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs with the first prefix are swallowed without loading. tel: links go to a
                    // viewer activity. nepaysdk: links are handled in-app. Any other URL takes the
                    // default path and loads in the WebView.
                    if (url.startsWith("epay163")) {
                        ///ignore
                        return true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            // If no activity can handle the link, it is dropped and the WebView
                            // still does not navigate.
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no app on this device handles phone links
                        }
                        return true;
                    } else if (url.startsWith("nepaysdk:")) {
                        return handleSdkScheme(view, url);
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            String cookieType = null;
            String cookie = null;
            // Cookies come from the top bus's user credentials. If there is no bus or no
            // credentials, both stay null.
            CustomerDataBus bus = ControllerRouter.getTopBus();
            if (bus != null) {
                UserCredentialsInternal userCredentials = bus.userCredentials;
                if (userCredentials != null) {
                    cookieType = userCredentials.cookieType;
                    cookie = userCredentials.cookie;
                }
            }
            // activeUrl was set to url at the top of this method, so this loads the requested
            // page.
            webViewActive.loadUrlWithCookie(activeUrl, cookieType, cookie);
        }
    }

    /**
     * Returns true only for the closeWebView and sdkExit hosts. A missing or unknown host returns
     * false, so the WebView falls back to default loading.
     */
    private boolean handleSdkScheme(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }

        if ("closeWebView".equals(host)) {
            exit();
            return true;
        } else if ("sdkExit".equals(host)) {
            String code = uri.getQueryParameter("code");
            if (TextUtils.isEmpty(code)) {
                code = "FC0000";
            }
            String msg = uri.getQueryParameter("message");
            if (TextUtils.isEmpty(msg)) {
                msg = "用户手动退出该业务";
            }
            SdkExitKeeper.callExitFailed(code, msg);
            return true;
        }
        return false;
    }

    private void exit() {
        // Clearing the static URL means the next result page asks for red packets again.
        activeUrl = null;
        BaseEvent event = new BaseEvent("000000", null, getActivity());

        // The auto-renewal result has to be copied into the event before the line below discards
        // payingResp.
        if (PayData.payingResp != null && !TextUtils.isEmpty(PayData.payingResp.autoRenewalResult)) {
            JSONObject obj = new JSONObject();
            LogicUtil.jsonPut(obj, "autoRenewalResult", PayData.payingResp.autoRenewalResult);
            event.obj = obj;
        }
        // Once this is cleared, a recreated instance of this fragment exits immediately in
        // onCreateView.
        PayData.payingResp = null;

        // If no controller is registered under controllerKey, the event is silently dropped.
        BaseController controller = ControllerRouter.getController(controllerKey);
        if (controller != null) {
            controller.deal(event);
        }
    }

    @Override
    public void onClick(View v) {

        // Resets the scene before any tracking, so click events report "normal" even after
        // setBizTypeScene changed it.
        setBizTypeScene(BIZ_TYPE_NORMAL);


        if (v.getId() == R.id.btnFinger) {
            openFingerprintDirectly("PAY_SUCCESS_BUTTON");
            trackData(null, "open", "click", null);
            // Opens first and then records the click, both with the PAY_SUCCESS_BUTTON scene. The
            // opening result arrives later through the route callback.
            new ClickBiometricsOpenTrackEventBiz().execute(getActivity(), "PAY_SUCCESS_BUTTON");
        } else if (v.getId() == R.id.ll_auto_renewal_operator) {
            //自动续费信息展开与收起
            autoRenewalOperatorUnfold = !autoRenewalOperatorUnfold;
            // Unfolding asks the presenter to show its info and swaps the icon. Folding only hides
            // the container and swaps the icon back.
            if (autoRenewalOperatorUnfold) {
                //展开
                //展示自动续费 info 信息
                if (getAutoRenewalInfoPresenter != null) {
                    getAutoRenewalInfoPresenter.showAutoRenewalInfo();
                }
                if (ivAutoRenewalIndicator != null) {
                    ivAutoRenewalIndicator.setImageResource(R.drawable.epaysdk_icon_fold_blue);
                }
                if (llAutoRenewalInfo != null) {
                    llAutoRenewalInfo.setVisibility(View.VISIBLE);
                }
            } else {
                //收起
                if (ivAutoRenewalIndicator != null) {
                    ivAutoRenewalIndicator.setImageResource(R.drawable.epaysdk_icon_unfold_blue);
                }
                if (llAutoRenewalInfo != null) {
                    llAutoRenewalInfo.setVisibility(View.GONE);
                }
            }
        } else if (v.getId() == R.id.iv_frag_close_c) {//关闭
            trackData(null, "back", "click", null);
            exit();
        } else if (v.getId() == R.id.tv_finish) {//完成
            trackData(null, "finishButton", "click", null);
            exit();
        } else {//其他 包括空白层点击
            // Any other view that routes its clicks here, such as the blank layer, exits without a
            // tracking event.
            exit();
        }
    }

    //////////////////////////////////////////////////// 支付方式/////////////////////////////////////////////////////////////////////////////////
    private void showPayMethod(View v) {
        // Reads the shared response directly, so callers must already have confirmed payingResp is
        // non-null.
        List<String> showPayMethodList = PayData.payingResp.showPayMethodList;
        if (showPayMethodList == null || showPayMethodList.isEmpty()) {
            v.findViewById(R.id.rl_pay_method).setVisibility(View.GONE);
            return;
        }

        String text = TextUtils.join("\n", PayData.payingResp.showPayMethodList);
        // The joined text can still be empty, for example for a list holding one empty string, in
        // which case the row is hidden.
        if (!TextUtils.isEmpty(text)) {
            v.findViewById(R.id.rl_pay_method).setVisibility(View.VISIBLE);
            TextView tv = v.findViewById(R.id.tv_pay_method);
            tv.setText(text);
        } else {
            v.findViewById(R.id.rl_pay_method).setVisibility(View.GONE);
        }
    }
    //////////////////////////////////////////////////// 支付方式内容/////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////// 指纹显示逻辑/////////////////////////////////////////////////////////////////////////////////

    private static PayingBiometricsInfo.BioStatusInfo getBioStatusInfo(int status) {
        // The caller must already have checked that biometricsInfo and bioTextMap are non-null.
        // Any status other than the three constants returns null.
        Map<String, PayingBiometricsInfo.BioStatusInfo> bioTextMap = PayData.payingResp.biometricsInfo.bioTextMap;
        if (status == FP_STATUS_INIT) {
            return bioTextMap.get("FINGER_PRINT_PAYING_OPEN");
        } else if (status == FP_STATUS_FAILED) {
            return bioTextMap.get("FINGER_PRINT_OPEN_FAIL");
        } else if (status == FP_STATUS_OPEN) {
            return bioTextMap.get("FINGER_PRINT_OPEN_SUCCESS");
        }
        return null;
    }

    /**
     * Public because the route callback in openFingerprintDirectly also calls it with the final
     * state.
     */
    public void updateFingerprintStatus(int status) {
        if (btnFinger == null) {
            return;
        }

        // During onCreateView, getView() still returns null, so the block is made visible here
        // only on later calls such as the route callback.
        View root = getView();
        if (root != null) {
            root.findViewById(R.id.finger).setVisibility(View.VISIBLE);
        }

        // The button stays clickable for INIT and FAILED, so a failed attempt can be retried. For
        // OPEN it is disabled and styled grey with an icon.
        btnFinger.setEnabled(status != FP_STATUS_OPEN);
        if (status != FP_STATUS_OPEN) {
            btnFinger.setOnClickListener(this);
            btnFinger.setCompoundDrawables(null, null, null, null);
        } else {
            btnFinger.setOnClickListener(null);
            btnFinger.setBackgroundDrawable(btnFinger.getCustomDrawableAllRadius(Color.LTGRAY));
            btnFinger.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.epaysdk_fingerprint_st_on, 0, 0, 0);
            btnFinger.setCompoundDrawablePadding(UiUtil.dp2px(getActivity(), 2));
            btnFinger.setTextColor(0xff999999);
            // This local label can be replaced just below by buttonText from the server's text
            // map.
            btnFinger.setText("已开启");
        }

        // update fp info
        if (PayData.payingResp == null || PayData.payingResp.biometricsInfo
                == null || PayData.payingResp.biometricsInfo.bioTextMap == null || PayData.payingResp.biometricsInfo.bioTextMap.isEmpty()) {
            // Without server texts, the button keeps only the local styling set above.
            return;
        }

        PayingBiometricsInfo.BioStatusInfo info = getBioStatusInfo(status);
        if (info == null) {
            return;
        }
        btnFinger.setText(info.buttonText);
        tvFingerTitle.setText(info.bioText);

        Map<String, String> map = new HashMap<>();
        // INIT produces no tracking event. FAILED and OPEN log "callResult" with FAILED or SUCCESS
        // respectively.
        if (status == FP_STATUS_FAILED || status == FP_STATUS_OPEN) {
            String value = status == FP_STATUS_FAILED ? "FAILED" : "SUCCESS";
            map.put("result", value);
            trackData(null, null, "callResult", map);
        }
    }

    private void showFingerprintEnhanceAllure(View root) {
        if (PayData.payingResp != null && PayData.payingResp.biometricsInfo != null && PayData.payingResp.biometricsInfo.showOpenDialog) {
            updateFingerprintStatus(FP_STATUS_INIT);
            // Casts the host to SdkActivity, so the fragment must be shown inside one when
            // showOpenDialog is true.
            FingerprintEnhanceAllureFragment.show((SdkActivity) getActivity());
        }
    }

    private void showFingerprintItem(View root, boolean isClose) {

        // The fingerprint block is offered only when the response explicitly sets paySuccessOpen.
        boolean shouldShowFp = PayData.payingResp != null && PayData.payingResp.biometricsInfo
                != null && PayData.payingResp.biometricsInfo.paySuccessOpen;

        if (shouldShowFp) {

            updateFingerprintStatus(FP_STATUS_INIT);
        } else {

            root.findViewById(R.id.finger).setVisibility(View.GONE);
        }
    }

    /**
     * 展示自动续费开通详情
     *
     * @param root
     */
    private void showOpenAutoRenewalDetail(View root) {

        if (root == null) {
            return;
        }
        // Requires a successful open, a non-empty renewal id and silent mode, which only the "pay"
        // controller enables. The fetched info arrives later through showOpenAutoRenewalInfo.
        if (PayData.payingResp.isAutoRenewalOpenSuccess() && !TextUtils.isEmpty(PayData.payingResp.autoRenewalId) && isOpenAutoRenewalSilent()) {
            //显示自动续费开通基本信息
            llAutoRenewalOperator = root.findViewById(R.id.ll_auto_renewal_operator);
            llAutoRenewalOperator.setVisibility(View.VISIBLE);
            llAutoRenewalOperator.setOnClickListener(this);
            ivAutoRenewalIndicator = root.findViewById(R.id.iv_auto_renewal_indicator);
            llAutoRenewalInfo = root.findViewById(R.id.ll_auto_renewal_info);
            autoRenewalResultView = new AutoRenewalResultView(getActivity());
            // The result view goes inside the collapsible container, so its content shows only
            // when the user unfolds the operator row.
            llAutoRenewalInfo.addView(autoRenewalResultView);
            //查询自动续费信息
            getAutoRenewalInfoPresenter = new GetAutoRenewalInfoPresenter(this, PayData.payingResp.autoRenewalId);
            getAutoRenewalInfoPresenter.queryAutoRenewalInfo();
        }
    }

    /**
     * Silent opening depends on PayData.openAutoRenewalSilent, but only for the "pay" controller.
     * Any other key gives false.
     */
    private boolean isOpenAutoRenewalSilent() {
        if (TextUtils.equals(controllerKey, "pay")) {
            return PayData.openAutoRenewalSilent;
        }
        return false;
    }

    public void showOpenAutoRenewalInfo(OpenAutoRenewalBaseInfo openAutoRenewalInfo) {
        // Reports under code EP1969 and leaves the result view empty when the info is missing.
        if (openAutoRenewalInfo == null || !openAutoRenewalInfo.hasAutoRenewalInfo()) {
            ExceptionUtil.uploadSentry("EP1969", "支付结果页 autoRenewalInfo is null");
            return;
        }
        if (autoRenewalResultView != null) {
            autoRenewalResultView.showInfo(openAutoRenewalInfo.autoRenewalInfo);
        }
    }

    private void showPasswdFreePayOrAutoRenewalStatus(View root) {
        String descPasswdFreePayStatus = PayData.payingResp.getPasswdFreePayStatus();
        String descAutoRenewalResult = PayData.payingResp.getAutoRenewalResult();
        // When both values are empty, the whole status block is hidden.
        if (TextUtils.isEmpty(descPasswdFreePayStatus) && TextUtils.isEmpty(descAutoRenewalResult)) {
            root.findViewById(R.id.rl_pfp_status).setVisibility(View.GONE);
            return;
        } else {
            root.findViewById(R.id.rl_pfp_status).setVisibility(View.VISIBLE);
        }

        // The password-free status takes precedence. When both are present, the auto-renewal
        // status and its detail are never shown.
        if (!TextUtils.isEmpty(descPasswdFreePayStatus)) {
            showOpenResult(root, R.string.epaysdk_passwd_free_pay_open_result, descPasswdFreePayStatus, PayData.payingResp.isPasswdFreePayOpenFail());
        } else {
            showOpenResult(root, R.string.epaysdk_auto_renewal_open_result, descAutoRenewalResult, PayData.payingResp.isAutoRenewalOpenFail());
            showOpenAutoRenewalDetail(root);
        }

    }

    public void showOpenResult(View root, int openTitleId, String openStatus, boolean openFail) {
        TextView openTitle = root.findViewById(R.id.tv_pfp_title);
        openTitle.setText(openTitleId);
        TextView openResult = root.findViewById(R.id.tv_pfp_status);
        // Only a failure changes the color. Success keeps whatever color the layout sets.
        if (openFail) {
            openResult.setTextColor(getResources().getColor(R.color.epaysdk_v2_button_bg));
        }
        openResult.setText(openStatus);
    }

    public void openFingerprintDirectly(String scene) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // The callback maps result.isSuccess onto OPEN or FAILED. With no attached activity,
        // nothing is routed.
        ControllerRouter.route("finger", fragmentActivity, ControllerJsonBuilder.getFingerOpenDirectly(scene), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                updateFingerprintStatus(result.isSuccess ? FP_STATUS_OPEN : FP_STATUS_FAILED);
            }
        });
    }

    private void showAutoOpenFingerprintVerify(View root) {
        if (getActivity() == null) {
            return;
        }
        //payingOpen 时延迟弹出指纹开通验证
        if (PayData.payingResp != null && PayData.payingResp.biometricsInfo != null && PayData.payingResp.biometricsInfo.payingOpen) {
            updateFingerprintStatus(FP_STATUS_INIT);
            // Delays the opening verification by 500 ms, then opens with the PAYING scene and
            // records it.
            UIDispatcher.runOnUiThread(null, new Runnable() {
                @Override
                public void run() {
                    openFingerprintDirectly("PAYING");
                    new ClickBiometricsOpenTrackEventBiz().execute(getActivity(), "PAYING");
                }
            }, 500);
        }
    }

    private void showPasswdFreePayUpgradeGuide(View root) {
        if (PayData.payingResp != null && PayData.payingResp.canIncreasePasswdFreeQuota) {
            JSONObject obj = new JSONObject();
            LogicUtil.jsonPut(obj, "isUpgradeAfterPay", true);
            // FC0000 results finish silently. Any other result shows its message as a toast.
            ControllerRouter.route("passwdFreePayUpgrade", getContext(), obj, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if ("FC0000".equals(result.code)) {
                        return;
                    }
                    ToastUtil.show(getContext(), result.msg);
                }
            });
        }
    }
    //////////////////////////////////////////////////// 指纹显示相关/////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////// 统计/////////////////////////////////////////////////////////////////////////////////

    public void trackData(String position, String event, String operaType, Map<String, String> extraInfo) {

        // A caller-supplied map is filled in place with the common fields, which overwrite any
        // keys of the same name.
        Map<String, String> map = extraInfo == null ? new HashMap<String, String>()
                : extraInfo;

        // common fields
        map.put("isRealName", String.valueOf(BaseData.isRealName()));
        map.put("bizNo", BaseData.getBus().orderId);
        map.put("bizType", bizType); // 业务场景
        // Bank fields are added only when the current payment choice is a Card.
        if (PayData.nowPayChooser instanceof Card) {
            map.put("bankId", ((Card) PayData.nowPayChooser).bankId);
            map.put("bankName", ((Card) PayData.nowPayChooser).bankName);
            map.put("cardType", ((Card) PayData.nowPayChooser).cardType);
        }

        EpayDaTrackUtil.trackEvent("cashier", "paySuccess", position, event, operaType, map);
    }

    public void setBizTypeScene(String typeScene) {
        this.bizType = typeScene;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to match the parent in both directions.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside tap takes the same exit path as the close and finish buttons.
        exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewActive != null) {
            // Detaches the web view from its parent before destroying it.
            ViewGroup parent = (ViewGroup) webViewActive.getParent();
            parent.removeView(webViewActive);
            webViewActive.removeAllViews();
            webViewActive.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the red packet presenter together with the view it works with.
        if (getRedPapersPresenter != null) {
            getRedPapersPresenter.destroy();
        }
    }
    //////////////////////////////////////////////////// 统计 /////////////////////////////////////////////////////////////////////////////////
}
