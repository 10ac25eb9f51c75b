/*
 * Second add-card screen. It collects the mobile number, the holder's name and ID number, and,
 * when the card needs them, a CVV and an expiry date, then passes the Next click to doneClick for
 * subclasses. initView binds the views and must run before initBankInputItemView, which rebuilds
 * the form in inputLayout and prefills the identity from the BaseData cache, from the masked
 * identity in BaseData.queryIdentityInfo, or from what was typed before. Text watchers keep
 * nameContent and idCardContent current and copy complete values into the cache.
 * textChangeListener undoes a masked prefill once the user edits it, and every event goes through
 * trackData.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.QueryIdentityInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.CreditCardDatePickDialog;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCard2Fragment extends FullSdkFragment implements IAddCardView, View.OnClickListener {
    public InputItemLayout phoneLayout;
    Button btnNext;
    protected boolean isNeedCvv2 = false;
    protected boolean showPeriod = true;

    InputLayout inputLayout;
    private LinearLayout llAgreement;
    protected AgreementTextView tvAgreement;

    protected TextView tvOrderDiscount;
    protected TextView tvTopGuideTip;

    protected ArrayList<SignAgreementInfo> defaultSignAgreementInfos;

    /**
     * btnNext is still null when this field is initialized, so the helper starts without a button;
     * initView passes the real button in through setButton.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);

    private String nameContent;
    private String idCardContent;
    /**
     * True while the name and ID fields show the masked identity from queryIdentityInfo. It
     * decides whether textChangeListener resets the fields and which bizScene doneClick sets.
     */
    private boolean showUrsIdentity = false;

    /**
     * Runs on every keystroke in either identity field. It caches only values that look complete
     * and unmasked: both non-empty, neither containing '*', a name of at least two characters, and
     * an ID of exactly 18 characters once spaces are removed. For example, an 18-character ID
     * typed with three grouping spaces is 21 characters long, becomes 18 after stripping, and is
     * cached.
     */
    private void saveIdentifyToCache() {
        if (TextUtils.isEmpty(nameContent) || TextUtils.isEmpty(idCardContent)
                || nameContent.contains("*") || idCardContent.contains("*")) {
            return;
        }
        String idNo = idCardContent.replace(" ", "");
        if (nameContent.length() >= 2 && idNo.length() == 18) {
            BaseData.cacheInputName = nameContent;
            BaseData.cacheInputCertNo = idNo;
        }
    }

    /**
     * A masked prefill is offered only when both the masked name and the masked certificate number
     * are present.
     */
    private boolean showUrsIdentify() {
        return BaseData.queryIdentityInfo != null
                && !TextUtils.isEmpty(BaseData.queryIdentityInfo.maskedTrueName)
                && !TextUtils.isEmpty(BaseData.queryIdentityInfo.maskedCertNo);
    }

    /**
     * cannotShowOrderAmount returns true here, so this class shows the guide texts and hides the
     * order title, amount and discount. Subclasses that return false get the title and an amount
     * filled in by AddCardUtils instead. tvOrderDiscount and tvTopGuideTip are kept in fields for
     * subclasses to use.
     */
    private void updateOrderInfo() {

        TextView tvOrderTopGuide = findV(R.id.tv_addcard_top_guide);
        TextView tvOrderTitle = findV(R.id.tv_paymethod_order_title);
        TextView tvOrderAmount = findV(R.id.tv_paymethod_order_amount);
        tvOrderDiscount = findV(R.id.tv_paymethod_order_discount);
        tvTopGuideTip = findV(R.id.tv_addcard_top_guide_tip);

        if (cannotShowOrderAmount()) {
            tvOrderTopGuide.setText(getTopGuideContent());
            tvOrderTopGuide.setVisibility(View.VISIBLE);
            tvTopGuideTip.setVisibility(View.VISIBLE);

            tvOrderTitle.setVisibility(View.GONE);
            tvOrderAmount.setVisibility(View.GONE);
            tvOrderDiscount.setVisibility(View.GONE);
        } else {
            tvOrderTitle.setVisibility(View.VISIBLE);
            AddCardUtils.updateMomeny(tvOrderAmount);

            tvOrderTopGuide.setVisibility(View.GONE);
            tvTopGuideTip.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_actv_addcard_second, null);
    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    /**
     * Assigns inputLayout, phoneLayout, llAgreement, tvAgreement and btnNext, which
     * initBankInputItemView and the click handling dereference, so it has to run first.
     */
    protected void initView() {
        updateOrderInfo();

        inputLayout = findV(R.id.inputLayout);
        phoneLayout = findV(R.id.input_phone);
        phoneLayout.setTipVisible(true);

        llAgreement = findV(R.id.llAgreement);
        tvAgreement = findV(R.id.tvAgreement);

        btnNext = findV(R.id.btn_next);
        btnNext.setText(getBtnNextText());
        btnNext.setOnClickListener(this);

        // Hands the now-inflated button to the helper that was constructed while btnNext was still
        // null.
        util.setButton(btnNext);
    }

    /**
     * 初始化带按钮输入框，需要与InputLayout完成绑定操作，点击inputLayout.clear后，遮挡层按钮只剩下下一步
     */
    @Override
    public void initBankInputItemView(boolean extraFieldRequired) {
        // Both the layout and the helper's set of watched fields are emptied first, so a repeated
        // call starts from an empty form.
        inputLayout.clear();
        util.clearEditTexts();

        // 电话号码
        util.addEditText(phoneLayout.getEditText());
        phoneLayout.setLooseValidation(true);

        // 姓名
        InputItem nameItem = inputLayout.createItem(4);
        if (!TextUtils.isEmpty(BaseData.userName)) {
            // Hints with only the last character of BaseData.userName. For example, a stored name
            // "AB" gives the hint "*B（请输入完整姓名）". The emptiness check keeps substring from running
            // on an empty string.
            nameItem.hint = String.format("*%s（请输入完整姓名）", BaseData.userName.substring(BaseData.userName.length() - 1));
        }
        inputLayout.add(nameItem);

        // 证件号
        inputLayout.add(2);

        // Items 4 (name) and 2 (ID) share textChangeListener so that editing either one undoes a
        // masked prefill.
        inputLayout.getItem(4).setOnInputTextChangeListener(textChangeListener);
        inputLayout.getItem(2).setOnInputTextChangeListener(textChangeListener);

        inputLayout.getItem(4).getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start and before both 0 means text was inserted at the very beginning with
                // nothing replaced, as when the first character goes into an empty field. This
                // keeps the input event from being tracked on every keystroke.
                if (start == 0 && before == 0) {
                    trackData("cardInfoInput", "nameInput", "input", null);
                }
                nameContent = s.toString();
                saveIdentifyToCache();
            }
        });
        inputLayout.getItem(2).getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start == 0 && before == 0) {
                    trackData("cardInfoInput", "identityNoInput", "input", null);
                }
                idCardContent = s.toString();
                saveIdentifyToCache();
            }
        });

        // The CVV item (5) and the expiry item (6) are added only when the caller asks for extra
        // fields, and each one also depends on its own flag.
        if (extraFieldRequired) {
            if (isNeedCvv2) {
                inputLayout.add(5);
                // The CVV is the last text field in this form, so the keyboard offers Done instead
                // of Next.
                inputLayout.getItem(5).setImeOptions(EditorInfo.IME_ACTION_DONE);
                inputLayout.getItem(5).getEditText().addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (start == 0 && before == 0) {
                            trackData("cardInfoInput", "cvvInput", "input", null);
                        }
                    }
                });
            }

            if (showPeriod) {
                InputItem itemPeriod = inputLayout.createItem(6);
                // The expiry item is filled only by picking a date, not by typing. Its click
                // listener opens the date dialog.
                if (itemPeriod != null)
                    itemPeriod.listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CreditCardDatePickDialog.show(getActivity(), new CreditDatePickListener() {
                                @Override
                                public void onDateSet(String expire, String yyMM) {
                                    // 回显
                                    inputLayout.getItem(6).setContent(expire);
                                    // The dialog supplies two forms of the date: expire is the
                                    // text shown in item 6, and yyMM goes to updateCreditExpire,
                                    // which does nothing here.
                                    updateCreditExpire(yyMM);
                                }
                            });
                            trackData("cardInfoInput", "validDateInput", "click", null);
                        }
                    };
                inputLayout.add(itemPeriod);
            }
        }

        // The items are inflated into views before bindButton, so the button helper is bound after
        // the form has been built.
        inputLayout.inflate();
        inputLayout.bindButton(util);

        updateViews(getView());

        llAgreement.setVisibility(View.VISIBLE);
        // Prefill order: a cached complete identity comes first, then the masked identity, then
        // whatever was typed before the form was rebuilt. Only the masked branch sets
        // showUrsIdentity.
        if (BaseData.hasCacheIdentify()) {
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            tvAgreement.setAgreementList(defaultSignAgreementInfos);
            inputLayout.getItem(4).setContent(BaseData.cacheInputName);
            inputLayout.getItem(2).setContent(BaseData.cacheInputCertNo);
        } else if (showUrsIdentify()) {
            showUrsIdentity = true;
            trackData("cardInfoInput", "nameFill", "fill", null);
            trackData("cardInfoInput", "identityNoFill", "fill", null);
            inputLayout.getItem(4).setContent(BaseData.queryIdentityInfo.maskedTrueName);
            // Modify mode is turned on for the masked values. Its click arrives in
            // textChangeListener.onModifyClick, which clears the fields.
            inputLayout.getItem(4).setModifyMode(true);
            inputLayout.getItem(2).setContent(BaseData.queryIdentityInfo.maskedCertNo);
            inputLayout.getItem(2).setModifyMode(true);
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement_from_urs));
            // The identity agreement is put first in a copy of the list, so
            // defaultSignAgreementInfos stays unchanged for the later reset.
            ArrayList<SignAgreementInfo> agreementInfos = new ArrayList<>(defaultSignAgreementInfos);
            SignAgreementInfo ursAgreementInfo = BaseData.queryIdentityInfo != null ? BaseData.queryIdentityInfo.agreementInfo : null;
            if (ursAgreementInfo != null) {
                agreementInfos.add(0, ursAgreementInfo);
            }
            tvAgreement.setAgreementList(agreementInfos);
        } else {
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            tvAgreement.setAgreementList(defaultSignAgreementInfos);
            if (!TextUtils.isEmpty(nameContent)) {
                inputLayout.getItem(4).setContent(nameContent);
            }
            if (!TextUtils.isEmpty(idCardContent)) {
                inputLayout.getItem(2).setContent(idCardContent);
            }
        }
    }

    /**
     * Watches the name and ID items while a masked identity is shown. Any deletion there, or a
     * click on modify, discards the masked values so that the user types the full ones.
     */
    private InputItemLayout.OnInputTextChangeListener textChangeListener = new InputItemLayout.OnInputTextChangeListener() {
        private void resetUrsIdentity(EditText editText) {
            // The flag is cleared before the fields are emptied, so change events raised by the
            // setText calls below cannot start another reset.
            showUrsIdentity = false;
            // Clearing the shared query result also makes showUrsIdentify false, so a later
            // rebuild of the form does not prefill the masked values again.
            BaseData.queryIdentityInfo = null;
            inputLayout.getItem(4).getEditText().setText("");
            inputLayout.getItem(4).setModifyMode(false);
            inputLayout.getItem(2).getEditText().setText("");
            inputLayout.getItem(2).setModifyMode(false);
            editText.requestFocus();
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            tvAgreement.setAgreementList(defaultSignAgreementInfos);
        }

        @Override
        public void onInputTextChange(ContentWithSpaceEditText editText, String content, int start, int count) {
            // count 0 means characters were removed without any being added. Only that case, and
            // only while the masked prefill is showing, triggers the reset.
            if (count == 0 && showUrsIdentity) {
                resetUrsIdentity(editText);
            }
        }

        @Override
        public void onModifyClick(ContentWithSpaceEditText editText) {
            // The item type is read from the EditText tag; 4 and 2 are the name and ID items.
            int itemType = (Integer) editText.getTag();
            if (4 == itemType) {
                trackData("cardInfoInput", "nameFillModify", "click", null);
            } else if (2 == itemType) {
                trackData("cardInfoInput", "identityNoFillModify", "click", null);
            }
            // Focus always goes to the name field, whichever of the two items was clicked.
            resetUrsIdentity(inputLayout.getItem(4).getEditText());
        }
    };

    /**
     * Overwrites any number already entered, unlike showPrefillMobilePhone.
     */
    public void showPrefillMobile(String mobile) {
        if (phoneLayout != null) {
            phoneLayout.setContent(mobile);
        }
    }

    @Override
    public String getMobilePhone() {
        return phoneLayout.getContent();
    }

    @Override
    public void updateAgreementAndButton(BankPayGateInfo bankPayGateInfo) {
    }

    @Override
    public void showDiscount(GetDeductionByBankMsg result) {
    }

    @Override
    public void showInputAllInfo() {
    }

    @Override
    public void setButtonEnable(boolean enable) {
    }

    @Override
    public void showCardInfo(String bankCardInfo) {
    }

    @Override
    public void showPrefillMobilePhone(String phone) {
        // Fills the number only when the field is empty, so a number the user typed is kept.
        if (null != phoneLayout && TextUtils.isEmpty(phoneLayout.getContent())) {
            phoneLayout.setContent(phone);
        }
    }

    @Override
    public void setReSignCard(String bankName, boolean needSign) {
    }

    @Override
    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    public boolean isInputCardTypeVisible() {
        return false;
    }

    @Override
    public boolean backKeyAction() {
        // An open agreement sheet takes the back key first. Only when none is showing does back go
        // to the base fragment.
        if (tvAgreement != null && tvAgreement.isActionSheetShow()) {
            tvAgreement.disMissSheet();
            return true;
        }
        return super.backKeyAction();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_next) {
            // The protocol event is tracked before doneClick runs.
            new TrackProtocolEventBiz().execute(getActivity(), tvAgreement, btnNext);
            doneClick();
        }
    }

    protected String getBtnNextText() {
        return "同意协议并继续";
    }

    protected String getTopGuideContent() {
        return "验证银行卡信息";
    }

    protected boolean cannotShowOrderAmount() {
        return true;
    }

    protected boolean checkPhoneInvalid() {
        return LogicUtil.checkPhoneInvalid(getActivity(), getMobilePhone());
    }

    protected void doneClick() {
        // Set again on every click: the optimized scene while the masked identity is in use, null
        // otherwise.
        BaseData.bizScene = showUrsIdentity ? "BIND_CARD_OPTIMIZED_WITHOUT_IDENTITY" : null;
        trackData("cardInfoInput", "nextButton", "click", null);
    }

    protected void updateCreditExpire(String yyMM) {
    }

    /**
     * Operations a presenter for this screen exposes. No class in this document implements it.
     */
    public interface IAddCardSecondPresenter {
        void initView();

        boolean isCreditCard();

        void doneClick();

        String getInputMobilePhone();

        BankPayGateInfo getBankPayGateInfo();

        void updateCreditExpire(String yyMM);
    }

    @Override
    public void trackData(String page, String element, String action, Map<String, String> params) {
        // A map passed in by the caller is modified in place: bizNo, isRealName and epayBizType
        // are added to it, and any entries with those keys are overwritten.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("bizNo", BaseData.getBus().orderId);
        params.put("isRealName", String.valueOf(BaseData.isRealName()));
        params.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "cardInfoInput", page, element, action, params);
    }
}
