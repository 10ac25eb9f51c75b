/*
 * Runs the add-bank-card step where the user either confirms name and ID-card number or, once
 * identified, picks which supported card to bind. Creation builds the presenter first, then the
 * view. initRealNameLayout picks one of two layouts from presenter.isIdentified(). The presenter
 * calls back into updataCardChooseLayout, updateIdentityInfo and changeBankCard as bank data
 * arrives. Pressing next runs checkRealNameStatus: unidentified users are validated locally, then
 * checked with check_identity_info.htm, and handleDoneClick hands control to the presenter. The
 * global BaseData fields queryIdentityInfo, cacheInputName, cacheInputCertNo and bizScene are read
 * and written here, and every tracking event passes through trackData.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.Constants;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.model.QueryIdentityInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.model.SupportCouponInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AES;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base.view.gridpwd.NumKeyboardLayout;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.biz.AddCardUtils;
import com.netease.epay.sdk.base_card.biz.TrackProtocolEventBiz;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.view.BankCardChooseLayout;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardBankDetailFragment extends SdkFragment implements IFullScreenDialogFragment, View.OnClickListener {
    //------页面控件相关------//
    private BankCardChooseLayout cardChooseLayout;//展示银行卡信息的layout(已三要素后用于展示，用户选择当前要支付的卡信息，未三要素时，展示默认的一张卡)
    private TextView tvOrderDiscount;//立减内容

    private ImageView ivNext;//全部银行卡
    private TextView bankNameView;//银行名
    private Button btnNext;//协议按钮
    private TextView bankChangeView;//切换银行卡
    private NetLoadImageView bankIconView;//银行图标
    /**
     * btnNext is still null when this initializer runs, so initView later calls util.setButton
     * with the inflated button; initRealNameLayout then registers the two identity fields with
     * util.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);
    private LinearLayout llKeyboard;//键盘
    private View blankFillView;//补齐键盘空白View
    private AgreementTextView tvAgreement;//协议
    private LinearLayout llRealname;//实名布局
    private LinearLayout llSubmitLayout;//提交布局
    private InputItemLayout inputName;//姓名输入框
    private InputItemLayout inputIdCard;//身份证输入框

    protected CardBankDetailPresenter presenter;
    /**
     * True while the masked identity from BaseData.queryIdentityInfo is prefilled in both fields.
     * resetUrsIdentity clears it, and checkRealNameStatus reads it to choose BaseData.bizScene.
     */
    private boolean showUrsIdentity = false;

    /**
     * Shared by both identity fields so that editing or tapping modify on either one discards the
     * prefilled masked identity as a whole.
     */
    private InputItemLayout.OnInputTextChangeListener textChangeListener = new InputItemLayout.OnInputTextChangeListener() {

        @Override
        public void onInputTextChange(ContentWithSpaceEditText editText, String s, int start, int count) {
            // Resets only while the prefilled identity is showing and the callback reports count
            // 0, so typing into manually entered fields never clears them.
            if (count == 0 && showUrsIdentity) {
                resetUrsIdentity(editText);
            }
        }

        @Override
        public void onModifyClick(ContentWithSpaceEditText editText) {
            // Focus always goes to the name field, whichever field's modify control was tapped.
            resetUrsIdentity(inputName.getEditText());
        }

        // Clears BaseData.queryIdentityInfo so the masked identity is not prefilled again. It then
        // empties both fields, leaves modify mode, and restores the default agreement text and the
        // presenter's agreement list, dropping any identity agreement that updateIdentityInfo had
        // prepended.
        private void resetUrsIdentity(EditText focusEditText) {
            showUrsIdentity = false;
            BaseData.queryIdentityInfo = null;
            inputName.getEditText().setText("");
            inputName.setModifyMode(false);
            inputIdCard.getEditText().setText("");
            inputIdCard.setModifyMode(false);
            focusEditText.requestFocus();
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            updateAgreementInfos(presenter.getCurrentSignAgreementInfos());
        }
    };

    public static Fragment getInstance(String addableBanks) {
        return setArguments(new CardBankDetailFragment(), addableBanks);
    }

    /** After the real-name page: the bank list with the identity the server accepted. */
    public static CardBankDetailFragment getInstance(String addableBanks, String trueName, String certNo) {
        CardBankDetailFragment f = (CardBankDetailFragment) getInstance(addableBanks);
        f.getArguments().putString("addcard_true_name", trueName);
        f.getArguments().putString("addcard_cert_no", certNo);
        return f;
    }

    /**
     * Returns null for a null fragment; otherwise replaces the fragment's arguments with a new
     * Bundle holding the supported-banks string under "addcard_support_banks".
     */
    public static Fragment setArguments(Fragment f, String supportBanks) {
        if (f == null) {
            return null;
        }
        Bundle arguments = new Bundle();
        arguments.putString("addcard_support_banks", supportBanks);
        f.setArguments(arguments);
        return f;
    }

    /**
     * Protected so a subclass can install its own presenter; it runs from onCreate, before any
     * view code uses the presenter.
     */
    protected void initPresenter() {
        presenter = new CardBankDetailPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initView and initRealNameLayout call presenter
        // methods right away.
        initPresenter();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is wrapped in a MockDialogFragmentLayout rather than returned
        // directly, so the page is presented as a full-screen dialog.
        View view = inflater.inflate(R.layout.epaysdk_addcard_detail, null);
        initView(view);
        // Arguments are handed to the presenter only after the views exist, since presenter
        // callbacks such as updataCardChooseLayout write into those views.
        presenter.initArguments();
        trackData(null, null, "enter");
        return new MockDialogFragmentLayout(getContext(), view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded so the presenter can react each time the page comes back to the
        // foreground.
        presenter.hostResume();
    }

    public void initView(View view) {
        View closeBtn = view.findViewById(R.id.iv_frag_close_c);
        if (closeBtn != null) {
            // Closing is tracked as a click, then handled exactly like a back press.
            closeBtn.setOnClickListener(v -> {
                trackData("cardTypeSelect", "close", "click");
                onDialogBackPressed();
            });
        }
        btnNext = view.findViewById(R.id.btn_next);
        if (btnNext != null) {
            btnNext.setOnClickListener(this);
            // The label comes from an overridable hook, so subclasses can change the button text.
            btnNext.setText(getBtnNextText());
        }
        util.setButton(btnNext);
        tvAgreement = view.findViewById(R.id.tvAgreement);

        initOrderInfoView(view);
        initRealNameLayout(view);
    }

    protected String getBtnNextText() {
        // Default label meaning "agree to the agreements and continue".
        return "同意协议并继续";
    }

    /**
     * 订单信息设置
     */
    private void initOrderInfoView(View view) {
        TextView page_title = view.findViewById(R.id.tv_page_title);
        TextView tvOrderAmount = view.findViewById(R.id.tv_paymethod_order_amount);
        tvOrderDiscount = view.findViewById(R.id.tv_paymethod_order_discount);

        // When no amount may be shown, a fixed "add bank card" title replaces the order amount;
        // otherwise the title is hidden and AddCardUtils fills in the amount.
        if (cannotShowOrderAmount()) {
            page_title.setVisibility(View.VISIBLE);
            page_title.setText("添加银行卡");
            tvOrderAmount.setVisibility(View.GONE);
        } else {
            page_title.setVisibility(View.GONE);
            AddCardUtils.updateMomeny(tvOrderAmount);
        }
    }

    /**
     * Protected hook delegating to AddCardUtils, so a subclass can decide differently.
     */
    protected boolean cannotShowOrderAmount() {
        return AddCardUtils.cannotShowOrderAmount();
    }


    /**
     * 实名信息布局初始化
     */
    private void initRealNameLayout(View view) {
        cardChooseLayout = view.findViewById(R.id.bankCardChooseLayout);
        llRealname = view.findViewById(R.id.ll_realname);
        llSubmitLayout = view.findViewById(R.id.ll_submit_layout);
        inputName = view.findViewById(R.id.input_name);
        inputIdCard = view.findViewById(R.id.input_idcard);
        bankIconView = view.findViewById(R.id.iv_item_cards_icon);
        bankNameView = view.findViewById(R.id.tv_item_cards_card_name);
        bankChangeView = view.findViewById(R.id.tv_item_cards_card_switch);
        ivNext = view.findViewById(R.id.iv_item_cards_next);
        llKeyboard = view.findViewById(R.id.ll_keyboard);
        blankFillView = view.findViewById(R.id.blank_fill);

        // Unidentified users see the name and ID-card form. The prefill source is chosen in order:
        // values cached from an earlier input, then the identity in BaseData.queryIdentityInfo,
        // then nothing, in which case focus and the keyboard go to the name field.
        if (!presenter.isIdentified()) {
            // 读取用户之前输入过的三要素缓存信息
            if (BaseData.hasCacheIdentify()) {
                AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
                updateAgreementInfos(null);
                inputName.setContent(BaseData.cacheInputName);
                inputIdCard.setContent(BaseData.cacheInputCertNo);
            } else {
                // 默认展示手机网易身份信息
                QueryIdentityInfo queryIdentityInfo = BaseData.queryIdentityInfo;
                if (queryIdentityInfo != null) {
                    updateIdentityInfo(queryIdentityInfo);
                } else {
                    AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
                    updateAgreementInfos(null);
                    forceShowKeyboard(inputName.getEditText());
                }
            }
            cardChooseLayout.setVisibility(View.GONE);
            llRealname.setVisibility(View.VISIBLE);
            // The white container background is applied only in the form layout; the identified
            // branch removes it.
            llSubmitLayout.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_container_white));
            // Only the two identity fields are registered with util, which was bound to btnNext in
            // initView.
            util.clearEditTexts();
            util.addEditText(inputName.getEditText());
            inputName.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 只埋一次
                    if (start == 0 && before == 0) {
                        trackData("twoElementsVerify", "nameInput", "input");
                    }
                    // Caching is attempted on every edit; saveIdentifyToCache itself rejects
                    // incomplete or masked values.
                    saveIdentifyToCache();
                }
            });
            util.addEditText(inputIdCard.getEditText());
            // The ID-card field uses loose validation, so completeness is judged later by the
            // 18-character check in checkRealNameInfo.
            inputIdCard.setLooseValidation(true);
            inputIdCard.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // 只埋一次
                    if (s != null && s.length() == 1) {
                        trackData("twoElementsVerify", "identityNoInput", "input");
                    }
                    saveIdentifyToCache();
                }
            });

            inputName.setOnInputTextChangeListener(textChangeListener);
            inputIdCard.setOnInputTextChangeListener(textChangeListener);

            // Both the switch label and the arrow ask the presenter to change card, and both are
            // guarded against a null presenter.
            bankChangeView.setOnClickListener(view1 -> {
                if (presenter != null) {
                    presenter.changeCard();
                }
            });

            ivNext.setOnClickListener(view1 -> {
                if (presenter != null) {
                    presenter.changeCard();
                }
            });


            // Only the unidentified layout has an ID-card field, so the numeric security keyboard
            // is added only here.
            addSecurityKeyboard();
        } else {
            // Identified users pick from the card list. Each selection goes through changeBankCard
            // so the presenter, agreements, discount and tracking stay in step.
            cardChooseLayout.setVisibility(View.VISIBLE);
            cardChooseLayout.setOnItemSelectedListener(new BankCardChooseLayout.OnCardSelectListener() {
                @Override
                public void onSelect(SupportBankCard supportBankCard) {
                    changeBankCard(supportBankCard);
                }

            });
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            updateAgreementInfos(presenter.getCurrentSignAgreementInfos());
            llRealname.setVisibility(View.GONE);
            llSubmitLayout.setBackground(null);
            // The real-name block is hidden here, so the submit area's side margins are zeroed to
            // span the full width.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llSubmitLayout.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            llSubmitLayout.setLayoutParams(layoutParams);
        }
    }

    private void saveIdentifyToCache(){
        String trueName = inputName.getContent();
        String certNo = inputIdCard.getContent();
        // Caches only a complete, unmasked pair. For example, a two-character name with an
        // 18-character number is stored, while a name containing "*" from a masked prefill, or a
        // 17-character number, leaves the earlier cached values untouched.
        if (!TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(certNo) && !trueName.contains("*") && !certNo.contains("*") && trueName.length() >= 2 && certNo.length() == 18) {
            BaseData.cacheInputName = trueName;
            BaseData.cacheInputCertNo = certNo;
        }
    }

    /**
     * The final step for both identified and freshly verified users. If the presenter is null, the
     * error is reported with code EP1505 and a generic "something went wrong" toast is shown.
     */
    private void handleDoneClick() {
        if (presenter != null) {
            trackData("cardTypeSelect", "nextButton", "click");
            presenter.doneClick();
        } else {
            ExceptionUtil.uploadSentry("EP1505", "CardBankDetailFragment presenter is null");
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    /**
     * 添加安全键盘
     */
    private void addSecurityKeyboard() {
        if (llKeyboard == null || inputIdCard == null) {
            return;
        }
        // The keyboard is bound to the ID-card field, and bindCustomKeyBoard makes that field use
        // it.
        NumKeyboardLayout securityKeyboard = new NumKeyboardLayout(getContext(), true);
        llKeyboard.addView(securityKeyboard);
        final ContentWithSpaceEditText et = (ContentWithSpaceEditText) inputIdCard.getEditText();
        securityKeyboard.bindInput(et);
        et.bindCustomKeyBoard();
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the keyboard and its blank filler appear and the system soft
                // input is hidden, unless the keyboard is already visible. On losing focus both
                // are hidden.
                if (hasFocus) {
                    if (llKeyboard.getVisibility() != View.VISIBLE) {
                        llKeyboard.setVisibility(View.VISIBLE);
                        blankFillView.setVisibility(View.VISIBLE);
                        LogicUtil.hideSoftInput(getActivity());
                    }
                } else {
                    llKeyboard.setVisibility(View.GONE);
                    blankFillView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            // The protocol-agreement tracking event fires before validation, so it is recorded
            // even when validation later stops the flow.
            new TrackProtocolEventBiz().execute(getActivity(), tvAgreement, btnNext);
            checkRealNameStatus();
        }
    }


    /**
     * 检查实名信息
     */
    protected void checkRealNameStatus() {
        // Sets bizScene while the prefilled identity is showing. Otherwise it is reset to null so
        // a value from an earlier attempt is not carried into this submission.
        if (showUrsIdentity) {
            BaseData.bizScene = "BIND_CARD_OPTIMIZED_WITHOUT_IDENTITY";
        } else {
            // 重置bizScene
            BaseData.bizScene = null;
        }

        if (!presenter.isIdentified()) {
            checkRealNameInfo();
        } else {
            handleDoneClick();
        }
    }

    /**
     * Stops at the first failing check with a toast: empty name, empty ID number, then any ID
     * length other than 18. For example, a 15-digit number is rejected before any request is made.
     */
    protected void checkRealNameInfo() {
        String name = this.inputName.getContent();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getActivity(), "请填写本人姓名");
            return;
        }
        String idCard = this.inputIdCard.getContent();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show(getActivity(), "请输入身份证号");
            return;
        }
        if (idCard.length() != 18) {
            ToastUtil.show(getActivity(), "请输入正确的持卡人身份证号");
            return;
        }
        requestCheckIdentityInfo(name, idCard);
    }

    protected void requestCheckIdentityInfo(String trueName, String certNo) {
        JSONObject jsonObject = new JsonBuilder().build();
        // Both values are AES-encrypted with a key derived from the top bus and then
        // Base64-encoded. If either is empty, neither is added and the request is sent with only
        // the base JSON.
        if (!TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(certNo)) {
            String key = DigestUtil.getAesKey(ControllerRouter.getTopBus());
            String encryConfirmId = SdkBase64.encode(AES.encode(trueName, key));
            String encryCardNo = SdkBase64.encode(AES.encode(certNo, key));
            LogicUtil.jsonPut(jsonObject, "trueName", encryConfirmId);
            LogicUtil.jsonPut(jsonObject, "certNo", encryCardNo);
        }
        HttpClient.startRequest("check_identity_info.htm", jsonObject, false, getActivity(), new NetCallback<Object>() {

            @Override
            public boolean parseFailureBySelf(NewBaseResponse data) {
                // Codes in ErrorConstant.alertErrorList are shown as a blocking alert and reported
                // as handled by returning true, so the failure tracking below is skipped for them.
                if (ErrorConstant.alertErrorList.contains(data.retcode)) {
                    showErrorAlert(data.retcode, data.retdesc);
                    return true;
                }

                Map<String, String> customMap = new HashMap<>();
                customMap.put("result", "FAILED");
                customMap.put("errorSource", "after");
                customMap.put("errorCode", data.retcode);
                customMap.put("errorMsg", data.retdesc);
                customMap.put("frid", clientRequestId);
                trackData("cardTypeSelect", "nextButton", "callResult", customMap);
                return super.parseFailureBySelf(data);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse dataBack) {
                // Retcode 050023 replaces the default failure handling with the security dialog.
                // For 069124 the default handling runs first and then the dealError hook.
                if ("050023".equals(dataBack.retcode)) {
                    showSecurityDialog(dataBack.retdesc);
                } else {
                    super.onUnhandledFail(activity, dataBack);
                    if ("069124".equals(dataBack.retcode)) {
                        dealError(dataBack);
                    }
                }
            }


            @Override
            public void success(FragmentActivity activity, Object data) {
                Map<String, String> customMap = new HashMap<>();
                customMap.put("result", "SUCCESS");
                customMap.put("frid", clientRequestId);
                trackData("cardTypeSelect", "nextButton", "callResult", customMap);
                // The presenter receives certNo before trueName, matching the order of its
                // initRealNameInfo parameters, before the flow continues as if the user were
                // identified.
                if (presenter != null) presenter.initRealNameInfo(certNo, trueName);
                handleDoneClick();
            }

        });
    }

    /**
     * Empty hook called for retcode 069124 after default failure handling; subclasses override it
     * to add their own handling.
     */
    protected void dealError(NewBaseResponse dataBack){

    }


    /**
     * 切换银行卡统计数据点
     *
     * @param supportBankCard
     */
    public void changeBankCard(SupportBankCard supportBankCard) {
        // The presenter is updated first because getCurrentSignAgreementInfos, read next, depends
        // on the selected card.
        presenter.setSelectedCard(supportBankCard);
        updateAgreementInfos(presenter.getCurrentSignAgreementInfos());
        updateDiscountInfo(supportBankCard);
        trackData("cardTypeSelect", "cardType", "click");
    }

    /**
     * 身份证号或姓名错误弹窗
     *
     * @param error
     */
    public void showSecurityDialog(String error) {
        // A two-button dialog. The message falls back to a default text when the server supplies
        // none; the left button only tracks, while the right one closes this page and asks the
        // presenter to open manual card-number entry.
        LogicUtil.showFragmentKeepAll(TwoButtonMessageFragment
                .getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                    @Override
                    public String getLeft() {
                        return "重新选择";
                    }

                    @Override
                    public String getMsg() {
                        return TextUtils.isEmpty(error) ? "此身份信息暂不支持免输卡号添加，可重新输入持卡人信息，或选择输入卡号添加。" : error;
                    }

                    @Override
                    public String getRight() {
                        return "输入卡号添加";
                    }

                    @Override
                    public void leftClick() {
                        trackData("changePop", "quitButton", "click");

                    }

                    @Override
                    public void rightClick() {
                        trackData("changePop", "changeButton", "click");
                        onDialogBackPressed();
                        if (presenter != null) {
                            presenter.jumpToAddCard1();
                        }
                    }
                }), "SecurityDialogFragment", getActivity());
    }

    public void trackData(String pageId, String elementId, String action) {
        trackData(pageId, elementId, action, null);
    }

    public void trackData(String pageId, String elementId, String action, Map<String, String> customMap) {
        /* 未实名状态下，页面名称统一成 twoElementsVerify */
        if ("cardTypeSelect".equals(pageId) && !presenter.isIdentified()) {
            pageId = "twoElementsVerify";
        }
        if (customMap == null) {
            customMap = new HashMap<>();
        }
        // Bank attributes of the presenter's current card are added only when a card exists, so
        // early events such as "enter" may carry none.
        if (presenter != null && presenter.card != null) {
            customMap.put("bankId", presenter.card.bankId);
            customMap.put("bankName", presenter.card.bankName);
            customMap.put("cardType", presenter.card.cardType);
        }
        customMap.put("isRealName", String.valueOf(BaseData.isRealName()));
        customMap.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        // Subclasses add attributes through appendAttrs after the common ones, and they may
        // overwrite them because the same map is passed.
        appendAttrs(customMap);
        EpayDaTrackUtil.trackEvent("cardBind", "noCardInputAddCard", pageId, elementId,
                action, customMap);

    }

    /**
     * Empty hook; overriding it adds extra fields to every tracking event.
     */
    protected void appendAttrs(Map<String, String> customMap) {

    }

    /**
     * C端绑卡若三要素且后台返回一张卡 改成一张卡的样式
     */
    public void updataCardChooseLayout(SupportAddBank supportBanks) {
        if (supportBanks == null) {
            return;
        }

        // Identified users get the full selectable list, and the button is enabled once the list
        // has a selected card. Unidentified users get the default card shown as a single row, and
        // the switch controls are hidden when only one card exists.
        if (presenter.isIdentified()) {
            cardChooseLayout.update(supportBanks);
            if (getSelectedCard() != null) {
                setButtonEnable(true);
            }
        } else {
            SupportBankCard card = supportBanks.getDefalutCard();
            if (card != null) {
                updateShowCard(card);
            }
            if (supportBanks.onlyOneCard()) {
                bankChangeView.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 协议更新
     */
    public void updateAgreementInfos(ArrayList<SignAgreementInfo> signAgreementInfos) {
        // A null argument means "use the presenter's agreements for the current card", so callers
        // can pass null after changing only the header text.
        ArrayList<SignAgreementInfo> infos = signAgreementInfos == null ? presenter.getCurrentSignAgreementInfos() : signAgreementInfos;
        tvAgreement.setAgreementList(infos);
    }


    /**
     * 更新立减活动信息
     */
    public void updateDiscountInfo(SupportBankCard card) {
        // The discount line is hidden when the card has no coupon or an empty description;
        // otherwise it shows that description.
        SupportCouponInfo couponInfo = card.couponInfo;
        if (couponInfo == null || TextUtils.isEmpty(couponInfo.amountDesc)) {
            tvOrderDiscount.setVisibility(View.GONE);
        } else {
            tvOrderDiscount.setVisibility(View.VISIBLE);
            tvOrderDiscount.setText(card.couponInfo.amountDesc);
        }
    }

    /**
     * 自动填充手机网易身份信息
     */
    public void updateIdentityInfo(QueryIdentityInfo identityInfo) {
        ArrayList<SignAgreementInfo> tmpSignAgreementInfos = presenter.getCurrentSignAgreementInfos();
        // Prefills only when both the masked name and the masked number are non-empty. The fields
        // enter modify mode, the agreement header switches to the identity-source text, and the
        // identity's own agreement, if any, is placed at index 0 of the list obtained from the
        // presenter.
        if (identityInfo != null && !TextUtils.isEmpty(identityInfo.maskedTrueName) && !TextUtils.isEmpty(identityInfo.maskedCertNo)) {
            showUrsIdentity = true;

            // The two fill events record that the fields were filled automatically rather than
            // typed.
            trackData("twoElementsVerify", "identityNoFill", "fill");
            trackData("twoElementsVerify", "nameFill", "fill");

            inputName.setContent(identityInfo.maskedTrueName);
            inputName.setModifyMode(true);

            inputIdCard.setContent(identityInfo.maskedCertNo);
            inputIdCard.setModifyMode(true);
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement_from_urs));

            SignAgreementInfo signAgreementInfo = identityInfo.agreementInfo;
            if (signAgreementInfo != null) {
                tmpSignAgreementInfos.add(0, signAgreementInfo);
            }
        } else {
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
        }

        updateAgreementInfos(tmpSignAgreementInfos);
    }

    /**
     * 未三要素假一张卡，主要信息：卡名和图标
     */
    public void updateShowCard(SupportBankCard card) {
        // Routing through changeBankCard makes the presenter select this default card and
        // refreshes agreements and discount before the row's icon, "bank name plus card type"
        // label, and switch text are set.
        changeBankCard(card);
        // The default bank icon is used until, or unless, the URL image loads.
        bankIconView.defaultRes(R.drawable.epaysdk_icon_bankdefault).setImageUrl(card.getIconUrl());
        bankNameView.setText(card.bankName + " " + card.getBankTypeName());
        bankChangeView.setText("切换" + card.getChangeCardType());
    }

    public SupportBankCard getSelectedCard() {
        return cardChooseLayout.getSelectedCard();
    }


    public void setButtonEnable(boolean enable) {
        btnNext.setEnabled(enable);
    }

    /**
     * 错误弹窗
     */
    public void showErrorAlert(String code, String error) {
        LogicUtil.showFragmentKeepAll(OnlyMessageFragment.getInstance(
                code, error, Constants.EXIT_CALLBACK), "AlertErrorFragment", getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes the hosting activity, because this page is the
        // activity's whole content.
        getActivity().finish();
    }

    @Override
    public boolean onDialogBackPressed() {
        // An open agreement action sheet is dismissed first, so it does not outlive the page.
        if (tvAgreement != null && tvAgreement.isActionSheetShow()) {
            tvAgreement.disMissSheet();
        }
        dismissAllowingStateLoss();
        if (getActivity() != null) {
            getActivity().finish();
        }
        FrameworkActivityManager.getInstance().popActivity(getActivity());
        // Returns true so the back press counts as consumed by this page.
        return true;
    }

}
