/*
 * Shows a dialog after a failed payment that offers one recommended way to retry and a button to
 * pick another payment method, and reports the display and each click to the analytics tracker.
 * newInstance puts a SecondPayInfo into the arguments. onCreate reads it back and reports it.
 * onViewCreated then calls initView to wire the buttons and fills the title, message and recommend
 * label from it. The recommend click branches on recommendSwitchPayMethod: it either sends a pay
 * request through the hosting PayingActivity, or sets fields on the "pay" PayController and the
 * static PayData, finishes the current activity and starts another screen.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkExitKeeper;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.biz.FailGuidePopTrackEventBiz;
import com.netease.epay.sdk.base_pay.biz.SplitPayMarkBiz;
import com.netease.epay.sdk.base_pay.biz.TrackEventBiz;
import com.netease.epay.sdk.base_pay.model.SecondPayInfo;
import com.netease.epay.sdk.base_pay.model.SplitInfo;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecondPayGuideFragment extends SdkFragment {
    /**
     * Key for the SecondPayInfo, used both in the arguments bundle and when looking in the
     * saved-state bundle.
     */
    private static final String INTENT_SECOND_PAYINFO = "SecondPayInfo";
    private ImageView closeView;
    private TextView title;
    private TextView message;
    private Button recommendPay;
    private TextView otherPay;
    /**
     * Set in onCreate. onViewCreated, the click handlers and trackData dereference it without a
     * null check, so they rely on onCreate having found it.
     */
    private SecondPayInfo secondPayInfo;

    /**
     * Binds the views and attaches the three click handlers. It runs from onViewCreated before the
     * texts are set, and the handlers read secondPayInfo at click time, not at binding time.
     */
    private void initView(View rootView) {
        closeView = UiUtil.findById(rootView, R.id.iv_frag_close_c);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With null attrs, trackData sends only errorMsg and bizNo along with the
                // "closeButton" action.
                trackData("closeButton", "click", null);
                dismissAllowingStateLoss();
            }
        });

        title = UiUtil.findById(rootView, R.id.tv_titlemsg_title);
        message = UiUtil.findById(rootView, R.id.tv_titlemsg_msg);

        recommendPay = UiUtil.findById(rootView, R.id.btn_recommend_pay);
        otherPay = UiUtil.findById(rootView, R.id.btn_other_pay);
        otherPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> references = new HashMap<>();
                // The button's current label is tracked as bizType, so the value is the layout
                // text of this button.
                references.put("bizType", otherPay.getText().toString());
                trackData(null, "click", references);

                //在收银台页面时直接弹出支付方式选择
                if (getActivity() instanceof PayingActivity) {
                    // The chooser opens over the current activity before this dialog is dismissed.
                    PayChooserFragment.showPayChooserFragment(getActivity());
                    dismissAllowingStateLoss();
                } else {//否则，再次执行收银台接口，返回时会主动弹出支付方式列表
                    // finish() only schedules the activity's end, so getActivity() is still usable
                    // to start PayingActivity below.
                    getActivity().finish();
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        // The flag is set only when a pay controller is registered; without one,
                        // PayingActivity is still started.
                        controller.foceToPayChooser = true;
                    }
                    PayingActivity.startActivity(getActivity());
                }
            }
        });
        recommendPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> references = new HashMap<>();
                // Tracks whichever label onViewCreated chose, e.g. the validateFree label rather
                // than the method-specific one.
                references.put("bizType", recommendPay.getText().toString());
                trackData(null, "click", references);

                // The direct-pay path needs PayingActivity because validateFreePay casts the host
                // to it. In any other host, even with validateFree set, the click falls through to
                // the recommended-method branches.
                if (secondPayInfo.validateFree && getActivity() instanceof PayingActivity) {
                    //已免验证且在收银台页面时，直接支付
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        // isSecondPayGuide is set before the request goes out through
                        // validateFreePay.
                        controller.isSecondPayGuide = true;
                    }
                    // The request is sent before dismissing, because validateFreePay still needs
                    // getActivity().
                    validateFreePay();
                    dismissAllowingStateLoss();
                } else {
                    //否则走推荐方式
                    if ("switchWalletBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        getActivity().finish();
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        if (controller != null) {
                            // This branch and the balance branch clear quickPayId, while the
                            // other-card branch sets it. Here the chosen method travels through
                            // the static PayData.nowPayChooser instead.
                            controller.quickPayId = null;
                            controller.isSecondPayGuide = true;
                        }
                        // The static chooser is set before PayingActivity is started, so the new
                        // screen starts with wallet balance selected.
                        PayData.nowPayChooser = PayData.walletBalanceInfo;
                        PayingActivity.startActivity(getActivity());
                    } else if ("switchBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        getActivity().finish();
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        if (controller != null) {
                            controller.quickPayId = null;
                            controller.isSecondPayGuide = true;
                        }
                        PayData.nowPayChooser = PayData.balanceInfo;
                        PayingActivity.startActivity(getActivity());
                    } else if ("switchOtherCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        getActivity().finish();
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        if (controller != null) {
                            // An empty quickPayId in the pay info leaves the controller's existing
                            // value in place.
                            if (!TextUtils.isEmpty(secondPayInfo.quickPayId)) {
                                controller.quickPayId = secondPayInfo.quickPayId;
                            }
                            controller.isSecondPayGuide = true;
                        }
                        PayingActivity.startActivity(getActivity());
                    } else if ("newCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        getActivity().finish();
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        // Both fields are copied only when bankStyleId is non-empty.
                        // Boolean.parseBoolean yields true only for "true" in any case, e.g.
                        // "TRUE" gives true, while "1" or null give false.
                        if (controller != null && !TextUtils.isEmpty(secondPayInfo.bankStyleId)) {
                            controller.supportGateSign = Boolean.parseBoolean(secondPayInfo.supportGateSign);
                            controller.bankStyleId = secondPayInfo.bankStyleId;
                        }
                        // CardPayActivity starts with no extras here, unlike the rebind branch
                        // below, which passes a type.
                        JumpUtil.go2Activity(getActivity(), CardPayActivity.class, null);
                    } else if ("originCardBindAgain".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        // On AddCardDialogActivity the click does nothing, and the dialog stays
                        // open.
                        if (getActivity() instanceof AddCardDialogActivity) {
                            // 绑卡弹窗中不做处理
                        } else if (getActivity() instanceof CardPayActivity) {
                            // Inside CardPayActivity, the dialog just closes and the user stays on
                            // the card screen.
                            dismissAllowingStateLoss();
                        } else {
                            getActivity().finish();
                            Bundle bd = new Bundle();
                            // From any other host, the card screen is started with "type" set to
                            // 8.
                            bd.putInt("type", 8);
                            JumpUtil.go2Activity(getActivity(), CardPayActivity.class, bd);
                        }
                    } else if ("switchSplitPay".equals(secondPayInfo.recommendSwitchPayMethod)) {
                        getActivity().finish();
                        // When invoked from H5, the exit failure is reported only after
                        // SplitPayMarkBiz calls success. Otherwise it is reported at once. Both
                        // paths use the same code.
                        if (BaseData.invokeByH5) {
                            new SplitPayMarkBiz().execute(getActivity(), new SplitInfo(), new NetCallback() {
                                @Override
                                public void success(FragmentActivity activity, Object result) {
                                    SdkExitKeeper.callExitFailed("FC1811", null);
                                }
                            });
                        } else {
                            SdkExitKeeper.callExitFailed("FC1811", null);
                        }
                    }
                }
            }
        });
    }

    /**
     * The info travels as a Parcelable argument, so onCreate can read it again when the fragment
     * is recreated.
     */
    public static SecondPayGuideFragment newInstance(SecondPayInfo secondPayInfo) {
        SecondPayGuideFragment fragment = new SecondPayGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_SECOND_PAYINFO, secondPayInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here; views are bound later in
        // onViewCreated.
        View rootView = inflater.inflate(R.layout.epaysdk_frag_secondpay_guide, container, false);
        return rootView;
    }

    /**
     * Builds the pay request, sends it through the hosting PayingActivity, and then tracks a
     * "freeVerify" event. payMethod is "walletBalance" or "balance" for those two methods and
     * "quickpay" for every other value, including null.
     */
    private void validateFreePay() {
        JSONObject jsonObject = new JSONObject();
        String payWay = null;
        String bankId_quickId = null;
        String quickPayId = null;
        if ("switchWalletBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
            // Only the two balance branches update PayData.nowPayChooser; the quick-pay branch
            // leaves it unchanged.
            PayData.nowPayChooser = PayData.walletBalanceInfo;
            payWay = "walletBalance";
            LogicUtil.jsonPut(jsonObject, "payMethod", "walletBalance");
        } else if ("switchBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
            PayData.nowPayChooser = PayData.balanceInfo;
            payWay = "balance";
            LogicUtil.jsonPut(jsonObject, "payMethod", "balance");
        } else {//其余方式均为快捷支付
            // The bank and quick-pay ids are passed to tracking only for quick pay, and stay null
            // for balance payments.
            bankId_quickId = secondPayInfo.bankId;
            quickPayId = secondPayInfo.quickPayId;
            LogicUtil.jsonPut(jsonObject, "payMethod", "quickpay");
            payWay = "bindQuick";
        }
        // quickPayId is added in every branch, so balance requests also carry
        // secondPayInfo.quickPayId.
        LogicUtil.jsonPut(jsonObject, "quickPayId", secondPayInfo.quickPayId);
        LogicUtil.jsonPut(jsonObject, "challengeType", "none");
        LogicUtil.jsonPut(jsonObject, "bizType", "order");

        ((PayingActivity) getActivity()).sendPayRequest(jsonObject);

        new TrackEventBiz().execute(getActivity(), payWay, bankId_quickId, quickPayId, "freeVerify");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state comes first; the arguments from newInstance are used when it holds no pay info.
        Bundle data = savedInstanceState;
        // If the saved state lacks the key, the arguments are used instead.
        if (data == null || !data.containsKey(INTENT_SECOND_PAYINFO)) {
            data = getArguments();
        }
        // With neither bundle present, secondPayInfo stays null and no tracking or exit is
        // reported.
        if (data == null) {
            return;
        }

        secondPayInfo = data.getParcelable(INTENT_SECOND_PAYINFO);
        if (secondPayInfo != null) {
            // The display is tracked as a "response" event before the retry event below.
            trackData(null, "response", null);

            String payWay = null;
            String quickPayId = null;
            String bankId_quickId = null;
            // This payWay mapping is for the retry event and differs from validateFreePay, e.g.
            // wallet balance is "epayWallet" here but "walletBalance" there. An unmatched method
            // leaves all three values null.
            if ("switchWalletBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "epayWallet";
            } else if ("switchBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "balance";
            } else if ("switchOtherCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "bindQuick";
                bankId_quickId = secondPayInfo.bankId;
                quickPayId = secondPayInfo.quickPayId;
            } else if ("newCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "newQuick";
            } else if ("originCardBindAgain".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "bindQuick";
                bankId_quickId = secondPayInfo.bankId;
                quickPayId = secondPayInfo.quickPayId;
            } else if ("switchSplitPay".equals(secondPayInfo.recommendSwitchPayMethod)) {
                payWay = "splitPay";
            }
            new FailGuidePopTrackEventBiz().execute(getActivity(), "payFailGuide_retry", payWay, quickPayId, bankId_quickId);
        } else {
            // A bundle without pay info ends the business with an exit failure.
            SdkExitKeeper.callExitFailed("FC0000", "用户手动退出该业务");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when the fragment is shown with a dialog window. It fixes the width at 280dp
        // converted to pixels, and the height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // A null or empty failReason hides the title instead of showing it blank.
        if (TextUtils.isEmpty(secondPayInfo.failReason)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(secondPayInfo.failReason);
        }
        // The guide message is rendered as HTML, so markup in it is shown formatted.
        message.setText(Html.fromHtml(secondPayInfo.secondPayGuideMsg));
        if (secondPayInfo.validateFree) {
            // This label replaces all method-specific labels, although the click pays directly
            // only inside PayingActivity.
            recommendPay.setText("已完成验证，直接支付");
        } else {
            if ("switchWalletBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("藏宝阁钱包支付");
            } else if ("switchBalance".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("余额支付");
            } else if ("switchOtherCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("确认支付");
            } else if ("newCard".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("添卡支付");
            } else if ("originCardBindAgain".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("重新添卡并支付");
                // This method and split pay hide the title even when failReason is set.
                title.setVisibility(View.GONE);
            } else if ("switchSplitPay".equals(secondPayInfo.recommendSwitchPayMethod)) {
                recommendPay.setText("分次付款");
                title.setVisibility(View.GONE);
            }
        }
    }

    /************************
     * 统计
     *************************/
    public void trackData(String action, String event, Map<String, String> attrs) {
        // A null attrs becomes a new map. errorMsg and bizNo are put after the caller's entries,
        // so they overwrite any caller values under the same keys. The caller's map itself is
        // modified.
        if (attrs == null) {
            attrs = new HashMap<>();
        }
        attrs.put("errorMsg", secondPayInfo.failReason);
        attrs.put("bizNo", BaseData.getBus().orderId);
        EpayDaTrackUtil.trackEvent("cashier", "cashier", "errorPop", action, event, attrs);
    }
}
