/*
 * Runs the first step of adding a bank card: the card number field (typed or filled by the scan
 * route), the bank and card type row, an optional phone row, the security code and expiry rows,
 * the agreement text and the next button. Each change in the number of digits is tracked, and
 * reaching 12 digits calls queryCardBin. Callers of the IAddCardView methods then feed results
 * back through showCardInfo, updateAgreementAndButton, initBankInputItemView and
 * showPrefillMobilePhone. updateAgreementAndButton sets the flags and agreement list that
 * initBankInputItemView reads, so it has to run first. Subclasses supply isIdentified,
 * queryCardBin, changeCard, nextClick and updateCreditExpire, and every tracked event goes through
 * trackData.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.IdentityInfo;
import com.netease.epay.sdk.base.model.PayGateInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.CreditCardDatePickDialog;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.VerticalTwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewDialogActivity;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.bankinput.InputItem;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base.view.bankinput.InputLayout;
import com.netease.epay.sdk.base.view.listener.CreditDatePickListener;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.biz.AddCardUtils;
import com.netease.epay.sdk.base_card.biz.TrackProtocolEventBiz;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCard1Fragment extends FullSdkFragment implements IAddCardView, View.OnClickListener {

    // controller
    protected Button btnNext;
    protected TextView tvAddCardNumGuide;// 添加银行卡号的标题

    private View scanView;
    private ContentWithSpaceEditText cardLayout;// 银行卡号输入框
    private LinearLayout llAgreement;
    private AgreementTextView tvAgreement;
    private View inputCardTypeDivider;
    private InputItemLayout inputCardTypeLayout;// 发卡行
    private InputItemLayout inputPhoneLayout;
    private View inputPhoneDivider;
    private InputLayout inputLayout;// cvv,有效期等（如果需要的话）

    /**
     * Holds the edit texts that decide whether btnNext is enabled. The real button is attached in
     * initAddCardView through setButton once the view exists. The list of edit texts is rebuilt in
     * initBankInputItemView and showPrefillMobilePhone.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);

    protected TextView tvOrderDiscount;
    protected View rootView;

    // data
    private String creditExpire = null;// 有效期
    /**
     * Set by showCardInfo. While it is empty, tapping btn_next only shows the "choose card type"
     * toast.
     */
    private String cardInfo; // 银行卡信息（银行+卡类型）
    /**
     * Filled by updateAgreementAndButton and handed to tvAgreement in initBankInputItemView.
     */
    private ArrayList<SignAgreementInfo> defaultSignAgreementInfos;// 默认标准拼接协议信息

    /**
     * Both flags are overwritten from payGateInfo in updateAgreementAndButton. They are read only
     * when initBankInputItemView builds the input layout.
     */
    private boolean isNeedCvv2 = false;// 是否需要安全码
    private boolean showPeriod = true;// 是否有有效期(默认有)

    /**
     * cardNumInputStart is where the last change in digit count began. cardNumLength is the digit
     * count with spaces removed. Together they decide when queryCardBin fires.
     */
    private int cardNumInputStart = 0;
    private int cardNumLength = 0;

    // change outer copywriting behavior
    protected String getBtnNextText(){
        // Used as the button text only on the identified path in initBankInputItemView.
        return "同意协议并继续";
    }

    protected String getTopGuideContent(){
        return "添加银行卡";
    }

    protected boolean cannotShowOrderAmount(){
        return AddCardUtils.cannotShowOrderAmount();
    }

    // input listener
    private void addCardLayoutListener() {
        cardLayout.addTextChangedListener(new SimpleTextWatcher() {//银行卡号变化监听

            @Override
            public void afterTextChanged(Editable editable) {

                // A null editable is treated as empty text.
                String content = (editable == null) ? "" : editable.toString();
                int position = content.length();

                // When the field is cleared, the clear icon goes away, scan visibility is checked
                // again, and any discount text is shown again.
                if (position == 0) {
                    cardLayout.setCompoundDrawables(null, null, null, null);
                    updateScanViewVisible(scanView);

                    if (tvOrderDiscount != null && !TextUtils.isEmpty(BaseData.amountDesc)) {
                        tvOrderDiscount.setVisibility(View.VISIBLE);
                        tvOrderDiscount.setText(BaseData.amountDesc);
                    }

                } else {//cardNumLayout输入时隐藏扫码按钮
                    cardLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_cleanup, 0);
                    scanView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // start 0 with before 0 means text was inserted at the very front without
                // replacing anything, such as the first digit or a paste into an empty field. The
                // discount line is blanked then.
                if (start == 0 && before == 0 && tvOrderDiscount != null) {
                    tvOrderDiscount.setText("");
                }

                if (charSequence == null) return;

                String cardNum = charSequence.toString();

                if (TextUtils.isEmpty(cardNum)) {
                    cardNumInputStart = 0;
                    cardNumLength = 0;

                } else {
                    // Removing spaces makes the length a pure digit count, so "6222 0212 3456"
                    // counts as 12.
                    cardNum = cardNum.replace(" ", "");// 去掉空格后银行卡号的位数

                    // Changes that only move spaces leave the digit count unchanged. They return
                    // here, so neither tracking nor the card bin query repeats.
                    if (cardNumLength == cardNum.length()) {// 位数未变化则不处理
                        return;
                    } else {
                        cardNumInputStart = start;
                        cardNumLength = cardNum.length();
                    }

                    // Typing one digit at a time fires the query only at the 12th digit, because
                    // the 13th digit is inserted with start > 0. A 16-digit paste into an empty
                    // field has start 0, so it fires too. Deleting from 13 digits back to 12 fires
                    // again.
                    if (cardNumLength == 12 || (cardNumInputStart == 0 && cardNumLength >= 12)) {
                        queryCardBin(cardNum);
                        Map<String, String> data = new HashMap<>();
                        data.put("cardNum", String.valueOf(cardNumLength));
                        // Both branches of the condition guarantee at least 12 digits, so
                        // substring(0,12) stays in range.
                        data.put("cardPrefix", cardNum.substring(0,12));// 卡号前12位
                        trackData("normalBind","cardNoInput","input", data);
                    }

                }


            }
        });

        cardLayout.setOnFocusChangeListener((view, b) -> {//改变卡号聚焦时的背景
            if(b){
                view.setBackground(view.getResources().getDrawable(R.drawable.epaysdk_bg_edittext_gray_shape));
            }else{
                view.setBackground(view.getResources().getDrawable(R.drawable.epaysdk_bg_container_gray));
            }
        });
    }

    // view
    private void initAddCardView() {
        cardLayout = findV(R.id.input_card);
        cardLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);
        IdentityInfo info = BaseData.identityInfo;
        if (info != null && info.identified) {
            // A verified user sees the masked real name in the hint.
            cardLayout.setHint(String.format("输入%s的银行卡号", info.trueNameMask));
        } else {
            cardLayout.setHint("输入您的银行卡号");
        }
        // Typed input is limited to digits, '*' and space.
        cardLayout.setKeyListener(DigitsKeyListener.getInstance("0123456789* "));
        cardLayout.setCompoundDrawables(null, null, null, null);

        scanView = findV(R.id.ll_camera_scan);
        updateScanViewVisible(scanView);
        // A successful scan writes the number into the field, which runs the watcher above and can
        // trigger the card bin query. A failure shows its message, except for result code FC0000.
        scanView.setOnClickListener(view ->
                ControllerRouter.route("bankcardScan", getActivity(), ControllerJsonBuilder.getBankScanJson(BaseData.userName), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    cardLayout.setText(result.msg);

                } else if (!"FC0000".equals(result.code)) {
                    ToastUtil.show(getContext(), result.msg);
                }
            }
        }));
        addCardLayoutListener();

        llAgreement = findV(R.id.llAgreement);
        tvAgreement = findV(R.id.tvAgreement);

        btnNext = findV(R.id.btn_next);
        // This placeholder text is later replaced, by getBtnNextText when identified or by "下一步"
        // in showCardInfo.
        btnNext.setText("确认");
        btnNext.setOnClickListener(this);
        // Attaches the now-inflated button to util, with the card field as the first input that
        // gates it.
        util.setButton(btnNext);
        util.addEditText(cardLayout);

        inputCardTypeLayout = findV(R.id.input_card_type);
        inputCardTypeDivider = findV(R.id.divider_input_card_type);
        inputPhoneDivider = findV(R.id.divider_input_phone);
        inputPhoneLayout = findV(R.id.input_phone);
        inputLayout = findV(R.id.inputLayout);

    }

    private void updateOrderInfo() {
        TextView topGuide = findV(R.id.tv_addcard_top_guide);
        TextView topGuideTip = findV(R.id.tv_addcard_top_guide_tip);
        TextView orderTitle = findV(R.id.tv_paymethod_order_title);
        TextView orderAmount = findV(R.id.tv_paymethod_order_amount);
        tvOrderDiscount = findV(R.id.tv_paymethod_order_discount);
        // Either the guide header or the order amount is shown, never both.
        if (cannotShowOrderAmount()) {
            topGuide.setText(getTopGuideContent());
            topGuide.setVisibility(View.VISIBLE);
            topGuideTip.setVisibility(View.VISIBLE);
            orderTitle.setVisibility(View.GONE);
            orderAmount.setVisibility(View.GONE);
            tvOrderDiscount.setVisibility(View.GONE);
        } else {
            orderTitle.setVisibility(View.VISIBLE);
            AddCardUtils.updateMomeny(orderAmount);
            topGuide.setVisibility(View.GONE);
            topGuideTip.setVisibility(View.GONE);
        }

        // A discount description shows in either branch and hides the guide tip.
        if (!TextUtils.isEmpty(BaseData.amountDesc)) {
            tvOrderDiscount.setVisibility(View.VISIBLE);
            tvOrderDiscount.setText(BaseData.amountDesc);
            topGuideTip.setVisibility(View.GONE);
        } else {
            tvOrderDiscount.setVisibility(View.GONE);
        }

    }

    @Override
    public void initBankInputItemView(boolean withInputLayout) {
        // Only the identified path rebuilds the gated inputs as card plus phone and shows the
        // agreement. Otherwise this method only runs updateViews.
        if (isIdentified()) {
            util.clearEditTexts();
            util.addEditText(cardLayout);
            util.addEditText(inputPhoneLayout.getEditText());
            inputPhoneDivider.setVisibility(View.VISIBLE);
            inputPhoneLayout.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getBtnNextText());
            llAgreement.setVisibility(View.VISIBLE);
            String detail = getString(R.string.epaysdk_addcard_detail_agreement);
            AddCardUtils.updateAgreementView(tvAgreement, detail);
            tvAgreement.setAgreementList(defaultSignAgreementInfos);

            // inputLayout.clear() runs first, so calling this again does not stack duplicate rows.
            if (withInputLayout) {
                inputLayout.setVisibility(View.VISIBLE);
                inputLayout.clear();
                if (isNeedCvv2) {
                    // Item 5 gets the done action, because when it is present it sits before any
                    // expiry row in the layout.
                    inputLayout.add(5);// 安全码
                    InputItem item = inputLayout.getItem(5);
                    item.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                if (showPeriod) {
                    InputItem item = inputLayout.createItem(6);// 有效期
                    if (item != null) {
                        // Tapping the expiry row opens the date picker. It shows displayDate in
                        // the row, keeps the raw expire value, and passes it to the
                        // updateCreditExpire hook.
                        item.listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CreditCardDatePickDialog.show(getActivity(), new CreditDatePickListener() {
                                    @Override
                                    public void onDateSet(String displayDate, String expire) {
                                        inputLayout.getItem(6).setContent(displayDate);
                                        creditExpire = expire;
                                        updateCreditExpire(creditExpire);
                                    }
                                });
                            }
                        };
                    }
                    inputLayout.add(item);
                }

                // inflate runs after every item is added. bindButton then lets the new rows gate
                // btnNext as well.
                inputLayout.inflate();
                inputLayout.bindButton(util);
            }
        }
        updateViews(getView());
    }

    /**
     * No-op hook called after each expiry pick. Subclasses can override it to consume the value.
     */
    protected void updateCreditExpire(String creditExpire) {

    }

    @Override
    public void showInputAllInfo() {
        // Passes the agreement text and next button to TrackProtocolEventBiz.
        new TrackProtocolEventBiz().execute(getActivity(),tvAgreement,btnNext);
    }

    @Override
    public boolean isInputCardTypeVisible() {
        return inputCardTypeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Called from onViewCreated. initAddCardView runs before updateOrderInfo, so tvOrderDiscount
     * is still null when the watcher is attached; the watcher null-checks it.
     */
    public void initView() {
        tvAddCardNumGuide = findV(R.id.tv_addcardnum_guide);
        tvAddCardNumGuide.setText("输入卡号添加");

        findV(R.id.tv_query_card_num).setOnClickListener(this);

        initAddCardView();
        updateOrderInfo();

        View panel = findV(R.id.fl_addcardnum_panel);
        // Tapping the panel background hides the keyboard and drops focus from the card field.
        panel.setOnClickListener(view -> {
            if (LogicUtil.isSoftInputActive(getContext())) {
                LogicUtil.hideSoftInput(getActivity());
                cardLayout.clearFocus();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Checks run in this order: hide the keyboard, require cardInfo, require a non-empty
        // number, validate the phone only while its row is visible. Then numbers under 13 digits
        // get a confirmation dialog, and longer ones go straight to nextClick.
        if (view.getId() == R.id.btn_next) {
            LogicUtil.hideSoftInput(getActivity());

            if (TextUtils.isEmpty(cardInfo)) {//未获取cardInfo
                ToastUtil.show(getActivity(), "请选择银行卡类型");
                return;
            }

            String cardNumStr = cardLayout.getTextWithoutSpace();//卡号
            if (TextUtils.isEmpty(cardNumStr)) return;
            // 手机号输入框不可见时跳过校验
            if (inputPhoneLayout != null && inputPhoneLayout.getVisibility() == View.VISIBLE && LogicUtil.checkPhoneInvalid(getActivity(), getMobilePhone())) {
                return;
            }

            // With a 12-digit number, for example, the dialog asks the user to confirm. Left
            // continues with nextClick, and right returns focus to the card field.
            if (cardNumStr.length() < 13) {
                VerticalTwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                    @Override
                    public void leftClick() {//弹窗左侧按钮   继续绑定
                        nextClick(cardNumStr);
                        trackData("cardNoIncompletePop", "continueBind", "click", null);
                    }

                    @Override
                    public void rightClick() {//弹窗右侧按钮  重新输入
                        cardLayout.requestFocus();

                        trackData("cardNoIncompletePop", "renewInput", "click", null);
                    }

                    @Override
                    public String getLeft() {
                        return getString(R.string.epaysdk_addcard_num_uncompleted_ok);
                    }

                    @Override
                    public String getMsg() {
                        return getString(R.string.epaysdk_addcard_num_uncompleted_tip);
                    }

                    @Override
                    public String getRight() {
                        return getString(R.string.epaysdk_addcard_num_uncompleted_repeat);
                    }
                }).show(getFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());

                // The "enter" event for the incomplete-number dialog is tracked as soon as the
                // dialog is shown.
                trackData("cardNoIncompletePop",null,"enter", null);

            } else {
                nextClick(cardNumStr);

            }
        } else if (view.getId() == R.id.tv_query_card_num) {//解决忘记卡号
            // The guide page opens only when a URL is set, but the click is tracked either way.
            if(!TextUtils.isEmpty(BaseData.queryCardGuideUrl)) {
                WebViewDialogActivity.startActivity(getActivity(), BaseData.queryCardGuideUrl);
            }

            trackData("normalBind","cardNoSelect","click",null);
        }

    }

    /**
     * No-op hook that receives the space-free card number after validation.
     */
    protected void nextClick(String cardNumStr) {
        //由子类实现
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the page "enter" event once for each fragment creation.
        trackData(null,null,"enter", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.epaysdk_frag_addcard1, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume puts focus back on the card field and opens the keyboard.
        cardLayout.requestFocus();
        LogicUtil.showSoftInput(cardLayout, true);

    }

    @Override
    protected void back(View view) {
        trackData("topNavigationBar","back","click",null);
        LogicUtil.hideSoftInput(getActivity());
        super.back(view);
    }

    @Override
    public boolean backKeyAction() {//协议选择框展示时，返回键先收起
        // While the agreement action sheet is open, back closes it, and returning true consumes
        // the key.
        if (tvAgreement != null && tvAgreement.isActionSheetShow()) {
            tvAgreement.disMissSheet();
            return true;
        }
        return super.backKeyAction();
    }

    /**
     * Defaults to false. It decides whether initBankInputItemView sets up phone and agreement, and
     * whether showCardInfo sets the "下一步" text.
     */
    protected boolean isIdentified() {
        return false;
    }

    @Override
    public void setReSignCard(String lastFour, boolean needClear) {
        // Hides the guide row for re-signing.
        View view = findV(R.id.rl_addcardnum_guide);
        view.setVisibility(View.GONE);

        if (cardLayout != null) {
            // With needClear, the field shows only the masked last four digits, greyed and
            // disabled. Otherwise only the hint asks for the tail digits.
            if (needClear) {
                cardLayout.setText("**** **** **** " + lastFour);
                cardLayout.setEnabled(false);
                cardLayout.setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
                cardLayout.setCompoundDrawables(null, null, null, null);
                cardLayout.setBackgroundResource(R.drawable.epaysdk_bg_container_gray);
            } else {
                cardLayout.setHint(getString(R.string.epaysdk_pls_input_tail_cardnum, lastFour));
            }
        }
    }

    @Override
    public void showPrefillMobilePhone(String mobilePhone) {
        // A non-empty prefill equal to the current phone content is skipped. An empty prefill
        // still reveals the phone row.
        if (!TextUtils.isEmpty(mobilePhone) && TextUtils.equals(mobilePhone, inputPhoneLayout.getContent())) {//预填手机号与当前内容一致时不再处理
            return;
        }
        inputPhoneDivider.setVisibility(View.VISIBLE);
        inputPhoneLayout.setVisibility(View.VISIBLE);
        inputPhoneLayout.setContent(mobilePhone);
        if (!TextUtils.isEmpty(mobilePhone)) {
            // A prefilled number is in modify mode. The first deletion (count 0) or a modify click
            // wipes the whole field and turns modify mode off. showMobilePhone then goes false, so
            // later deletions behave normally.
            inputPhoneLayout.setModifyMode(true);
            inputPhoneLayout.setOnInputTextChangeListener(new InputItemLayout.OnInputTextChangeListener() {
                boolean showMobilePhone = true;

                void clearInputText() {
                    showMobilePhone = false;
                    inputPhoneLayout.getEditText().setText("");
                    inputPhoneLayout.setModifyMode(false);
                    inputPhoneLayout.getEditText().requestFocus();
                }

                @Override
                public void onInputTextChange(ContentWithSpaceEditText editText, String text, int start, int count) {
                    if (count == 0 && showMobilePhone) {
                        clearInputText();
                    }
                }

                @Override
                public void onModifyClick(ContentWithSpaceEditText editText) {
                    clearInputText();
                }
            });
        }
        // The gated inputs become exactly the card field and the phone field.
        util.clearEditTexts();
        util.addEditText(cardLayout);
        util.addEditText(inputPhoneLayout.getEditText());
    }

    @Override
    public void showCardInfo(String cardInfo) {
        // An empty value shows the placeholder in the lowest text color, and a real value uses the
        // primary color.
        this.cardInfo = cardInfo;

        inputCardTypeLayout.setVisibility(View.VISIBLE);
        inputCardTypeDivider.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(cardInfo)) {
            inputCardTypeLayout.setContent("选择银行和卡类型");
            inputCardTypeLayout.getEditText().setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
        } else {
            inputCardTypeLayout.setContent(cardInfo);
            inputCardTypeLayout.getEditText().setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Primary));
        }

        // Tapping the row hides the keyboard and hands over to the changeCard hook.
        inputCardTypeLayout.setListener(view -> {
            LogicUtil.hideSoftInput(getActivity());
            changeCard();
        });

        if(!isIdentified()){
            btnNext.setText("下一步");
        }
    }

    @Override
    public void showDiscount(GetDeductionByBankMsg getDeductionByBankMsg) {
        //由子类实现
    }

    /**
     * No-op hook called from the card watcher with the space-free number of at least 12 digits.
     */
    protected void queryCardBin(String cardNumStr) {
        //由子类实现
    }

    protected void changeCard() {
        //由子类实现
    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    @Override
    public void setButtonEnable(boolean enabled) {
        btnNext.setEnabled(enabled);
    }

    @Override
    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    public String getMobilePhone() {
        return inputPhoneLayout.getContent();
    }

    @Override
    public void trackData(String zone, String event, String action, Map<String,String> data) {
        // A null map is replaced with a new one. A map passed in by the caller gets the shared
        // fields added to it directly.
        if(data == null){
            data = new HashMap<>();
        }
        data.put("bizNo", BaseData.getBus().orderId);
        data.put("isRealName", String.valueOf(BaseData.isRealName()));
        data.put("epayBizType", CoreData.biz.getBindCardEpayBizType());

        // Every event from this page is logged under the same category and page names, with zone,
        // event and action varying.
        EpayDaTrackUtil.trackEvent("cardBind", "cardInfoInput", zone, event, action, data);
    }

    @Override
    public void updateAgreementAndButton(BankPayGateInfo api) {
        // A null api changes nothing. A null payGateInfo keeps the current flags, which start as
        // no security code and expiry shown.
        if (api == null) return;
        defaultSignAgreementInfos = api.signAgreementInfos;
        PayGateInfo payGateInfo = api.payGateInfo;
        if (payGateInfo != null) {
            isNeedCvv2 = payGateInfo.isNeedCvv2;
            showPeriod = payGateInfo.showPeriod;
        }
    }

    public void updateScanViewVisible(View scanView){
        // The scan entry shows only when bank OCR is supported and the stored scan preference is
        // true. The preference defaults to false when missing.
        scanView.setVisibility(ControllerRouter.isSupportBankOcr() && SharedPreferencesUtil.readBoolean(getContext(), "epaysdk_bankcard_scan_state", false) ? View.VISIBLE : View.GONE);
    }
}
