/*
 * Lets the user add a bank card by typing a bank name to search the bank list or by typing,
 * pasting or scanning a card number. A text watcher on the card field switches between two states:
 * an empty field shows the bank list, and digits hide it and reveal the next button. At twelve
 * digits the card BIN is queried through firstPresenter. The presenter then calls back into
 * showCardInfo, updateAgreementAndButton, initBankInputItemView and showPrefillMobilePhone to
 * build the rest of the form. Scan requests travel as local broadcasts that this fragment
 * registers for in onCreate and unregisters in onDestroy, and every tracked event passes through
 * trackData.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.IdentityInfo;
import com.netease.epay.sdk.base.model.PayGateInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.model.SupportCouponInfo;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.CreditCardDatePickDialog;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.VerticalTwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.inbar.InnerBarUtils;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.bankinput.InputItem;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base.view.bankinput.InputLayout;
import com.netease.epay.sdk.base.view.listener.CreditDatePickListener;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.biz.AddCardLogic;
import com.netease.epay.sdk.base_card.biz.AddCardUtils;
import com.netease.epay.sdk.base_card.biz.TrackProtocolEventBiz;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.presenter.AddCardPresenter;
import com.netease.epay.sdk.base_card.presenter.IAddCardPresenter;
import com.netease.epay.sdk.base_card.ui.view.CardBankListView;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCardFragment extends FullSdkFragment implements IAddCardView, View.OnClickListener {

    /**
     * Created outside this class. onViewCreated calls its initView only when it is non-null.
     */
    protected AddCardPresenter presenter;

    /**
     * Receives every user action: card BIN queries, next clicks, card-type changes, expiry updates
     * and discount formatting. Most callers check it for null and show a toast instead.
     * isIdentified does not check it, so it must be set before that method runs.
     */
    protected IAddCardPresenter firstPresenter;

    protected CardBankListView lvBanks;

    private CardBankAdapter adapter;

    /**
     * Agreements stored by updateAgreementAndButton and applied to tvAgreement when
     * initBankInputItemView shows the identified-user form.
     */
    private ArrayList<SignAgreementInfo> defaultSignAgreementInfos;

    private ContentWithSpaceEditText cardLayout;
    private InputLayout inputLayout;
    protected Button btnNext;
    private TextView tvOrderDiscount;
    private AgreementTextView tvAgreement;
    private LinearLayout llAgreement;
    private TextView tvInputCardHint;
    private View scanView;
    /**
     * btnNext is still null when this field initializes. The real button is attached later in
     * initAddCardView through setButton, so until then util is bound to no button.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);
    private View inputCardTypeDivider;
    private InputItemLayout inputCardTypeLayout;
    private View inputPhoneDivider;
    private InputItemLayout inputPhoneLayout;

    /**
     * Card type text set by showCardInfo. The next button refuses to continue while it is empty.
     */
    private String cardInfo;
    /**
     * Expiry value chosen in the date picker and forwarded to the presenter through
     * updateCreditExpire.
     */
    private String creditExpire = null;
    /**
     * Defaults used until updateAgreementAndButton receives a pay gate. They decide whether
     * initBankInputItemView adds input item 5 and the date item 6.
     */
    private boolean isNeedCvv2 = false;
    private boolean showPeriod = true;

    /**
     * Start offset and digit count from the last onTextChanged. They let the watcher skip edits
     * that change no digits and tell a paste from the start apart from typing.
     */
    private int cardNumInputStart = 0;
    private int cardNumLength = 0;

    /**
     * Handles the scan broadcast that both scan buttons send. It opens the bankcardScan route and,
     * on success, puts the recognized number into the bank list view.
     */
    BroadcastReceiver bankScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ControllerRouter.route("bankcardScan", getActivity(), ControllerJsonBuilder.getBankScanJson(BaseData.userName), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult res) {
                    if (res.isSuccess) {
                        lvBanks.setBankCardNumber(res.msg);
                    } else {
                        // A failure with code FC0000 is dropped silently. Any other failure shows
                        // its message.
                        if (!"FC0000".equals(res.code)) {
                            ToastUtil.show(getContext(), res.msg);
                        }
                    }
                }
            });
        }
    };

    /**
     * Replaces the recommended banks with the list carried as JSON in the broadcast extra.
     */
    BroadcastReceiver recommendCardsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.netease.epaysdk.addcard.change.recommend.card".equals(intent.getAction())) {
                String bankJson = intent.getStringExtra("epay_bundle_bank_json");
                ArrayList<SupportAllBank> supportBanks = LogicUtil.json2Array(bankJson, SupportAllBank.class);
                updateRecommendBanks(supportBanks);
            }
        }
    };

    /**
     * Ties the card field to the rest of the screen. An empty field brings back the discount text,
     * the scan entry, the hint and the bank list. A digits-only value hides the list. Bank-name
     * text leaves the list state as it is.
     */
    private void addCardLayoutListener() {
        cardLayout.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputCard = s.toString();
                if (inputCard.length() == 0) {
                    // tvOrderDiscount stays null until updateOrderInfo has run, which is why it is
                    // checked here. BaseData.amountDesc is the value updateOrderInfo stored.
                    if (tvOrderDiscount != null && !TextUtils.isEmpty(BaseData.amountDesc)) {
                        tvOrderDiscount.setVisibility(View.VISIBLE);
                        tvOrderDiscount.setText(BaseData.amountDesc);
                    }
                    cardLayout.setCompoundDrawables(null, null, null, null);
                    updateScanViewVisible(scanView);
                    tvInputCardHint.setVisibility(View.VISIBLE);
                    showBankCardListView(); //展示银行列表
                } else {
                    // The drawable at the right edge is the clear icon. It is removed again when
                    // the field becomes empty.
                    cardLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_cleanup, 0);
                    scanView.setVisibility(View.GONE);
                    tvInputCardHint.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    // Removes the formatting spaces of the card field so that, for example, "6222
                    // 0212" becomes "62220212" before the digit test.
                    String inputStr = inputCard.replace(" ", "");
                    if (inputStr.matches("\\d+")) {
                        //输入纯数字时不展示银行列表
                        hideBankCardListView();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //清空头部优惠提示
                if (start == 0 && before == 0 && tvOrderDiscount != null) {
                    tvOrderDiscount.setText("");
                }

                if (s == null)
                    return;
                String inputStr = s.toString();
                if (TextUtils.isEmpty(inputStr)) {
                    cardNumInputStart = 0;
                    cardNumLength = 0;
                    return;
                }
                inputStr = inputStr.replace(" ", "");
                //首先，非纯数字（也就是有输入银行名称的）直接采集，然后返回
                if (!inputStr.matches("\\d+")) {
                    if (start == 0 && before == 0) {
                        Map<String, String> parma = new HashMap<>();
                        parma.put("bankName", inputStr);
                        trackData("searchBankBind", "bankNameInput", "input", parma);
                    }
                    return;
                }
                //重复输入
                if (cardNumLength == inputStr.length()) {
                    return;
                }

                cardNumInputStart = start;
                cardNumLength = inputStr.length();

                //在到达12位时触发查卡，或者从头粘贴进来12位及以上数字时触发查卡
                if (cardNumLength == 12 || (cardNumInputStart == 0 && cardNumLength >= 12)) {
                    queryCardBin(inputStr);

                    Map<String, String> param = new HashMap<>();
                    //cardNum为实际输入的卡号位数
                    param.put("cardNum", String.valueOf(cardNumLength));
                    //卡号前12位
                    param.put("cardPrefix", inputStr.substring(0, 12));
                    trackData("normalBind", "cardNoInput", "input", param);
                }
            }
        });
        cardLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_edittext_gray_shape));
            } else {
                v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_container_gray));
            }
        });
    }

    /**
     * Runs from initView after lvBanks exists. The button starts hidden with the text "确认", the
     * same state that showBankCardListView restores.
     */
    private void initAddCardView() {
        cardLayout = findV(R.id.input_card);
        cardLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);

        tvInputCardHint = findV(R.id.tv_input_card_hint);
        tvInputCardHint.setVisibility(View.VISIBLE);

        scanView = findV(R.id.ll_camera_scan);
        // The scan entry inside the input area sends the same local broadcast as the outside one.
        // bankScanReceiver does the actual scanning.
        scanView.setOnClickListener(v -> {
            Intent intent = new Intent("com.netease.epaysdk.scan.bankcard");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        });
        addCardLayoutListener();

        llAgreement = findV(R.id.llAgreement);
        tvAgreement = findV(R.id.tvAgreement);

        btnNext = findV(R.id.btn_next);
        btnNext.setText("确认");
        btnNext.setVisibility(View.GONE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogicUtil.hideSoftInput(getActivity());

                //未选择卡类型时，先提示选择银行卡类型
                if (TextUtils.isEmpty(cardInfo)) {
                    ToastUtil.show(getActivity(), "请选择银行卡类型");
                    return;
                }

                String card = cardLayout.getTextWithoutSpace();
                if (TextUtils.isEmpty(card))
                    return;

                // A number of 12 digits or fewer passes only after the user confirms in a dialog.
                // The left button continues with the same number and the right button returns
                // focus to the field. Both choices are tracked.
                if (card.length() < 13) {  //13位以下需要再次确认
                    VerticalTwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                        @Override
                        public void leftClick() {
                            nextClick(card);
                            trackData("cardNoIncompletePop", "continueBind", "click", null);
                        }

                        @Override
                        public void rightClick() {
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
                    trackData("cardNoIncompletePop", null, "enter", null);
                } else {
                    nextClick(card);
                }
            }
        });

        // Connects the button to the card field, now that btnNext has been looked up.
        util.setButton(btnNext);
        util.addEditText(cardLayout);

        inputCardTypeLayout = findV(R.id.input_card_type);
        inputCardTypeLayout.getEditText().setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
        inputCardTypeDivider = findV(R.id.divider_input_card_type);

        inputPhoneDivider = findV(R.id.divider_input_phone);
        inputPhoneLayout = findV(R.id.input_phone);
        inputLayout = findV(R.id.inputLayout);
    }

    @Override
    public void initBankInputItemView(boolean searchMobilePhone) {

        if (isIdentified()) {
            util.clearEditTexts();
            util.addEditText(cardLayout);
            util.addEditText(inputPhoneLayout.getEditText());

            inputPhoneDivider.setVisibility(View.VISIBLE);
            inputPhoneLayout.setVisibility(View.VISIBLE);

            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getBtnNextText());

            llAgreement.setVisibility(View.VISIBLE);
            AddCardUtils.updateAgreementView(tvAgreement, getString(R.string.epaysdk_addcard_detail_agreement));
            tvAgreement.setAgreementList(defaultSignAgreementInfos);

            if (searchMobilePhone) {
                inputLayout.setVisibility(View.VISIBLE);
                // The layout is cleared first so that repeated calls do not stack duplicate items.
                inputLayout.clear();
                if (isNeedCvv2) {
                    inputLayout.add(5);
                    inputLayout.getItem(5).setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                if (showPeriod) {
                    InputItem item = inputLayout.createItem(6);
                    if (item != null) {
                        // Choosing a date shows the display form in item 6 and sends the expiry
                        // form to the presenter.
                        item.listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CreditCardDatePickDialog.show(getActivity(), new CreditDatePickListener() {
                                    @Override
                                    public void onDateSet(String displayDate, String expireDate) {
                                        inputLayout.getItem(6).setContent(displayDate);
                                        creditExpire = expireDate;
                                        updateCreditExpire(creditExpire);
                                    }
                                });
                            }
                        };
                    }
                    inputLayout.add(item);

                }
                inputLayout.inflate();
                // Adds the new input items to util, so they also count for the button state.
                inputLayout.bindButton(util);
            }
        }
        updateViews(getView());
    }

    @Override
    public void setReSignCard(String nums, boolean lock) {
        if (cardLayout != null) {
            if (lock) {
                cardLayout.setText("**** **** **** " + nums);
                cardLayout.setEnabled(false);
                cardLayout.setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
                cardLayout.setCompoundDrawables(null, null, null, null);
            } else {
                cardLayout.setHint(getString(R.string.epaysdk_pls_input_tail_cardnum, nums));
            }
        }
    }

    @Override
    public void showCardInfo(String cardInfo) {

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

        inputCardTypeLayout.setListener(view -> {
            LogicUtil.hideSoftInput(getActivity());
            changeCard();
        });

        btnNext.setVisibility(View.VISIBLE);

        // Identified users keep the text set in initBankInputItemView. Others see "下一步".
        if (!isIdentified()) {
            btnNext.setText("下一步");
        }

    }

    protected void changeCard() {
        if (firstPresenter != null) {
            firstPresenter.changeCard();
        } else {
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    @Override
    protected void initStatusBarColor() {
        // Uses the themed nav background colour when it is defined, and R.color.epaysdk_v3_BG
        // otherwise.
        int statusBarBgResId = LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", R.color.epaysdk_v3_BG);
        InnerBarUtils.initStatusBarColor(getActivity(), statusBarBgResId);
    }

    /**
     * Called from onCreateView. It sets up the bank list and its callbacks before initAddCardView
     * looks up the input views.
     */
    public void initView(View rootView) {
        View scanView = rootView.findViewById(R.id.ll_camera_scan_outside);
        updateScanViewVisible(scanView);
        scanView.setOnClickListener(this);

        lvBanks = rootView.findViewById(R.id.lv_banks);
        adapter = new CardBankAdapter(getContext());
        lvBanks.setAdapter(adapter);
        lvBanks.setOnCardBankListViewChangedListener(new CardBankListView.OnCardBankListViewChangedListener() {
            @Override
            public void jumpToAddBankPage(ArrayList<SupportAllBank> tempSupportBanks) {
                // Of the matched banks only the first one is opened, but the whole list is
                // tracked.
                if (tempSupportBanks == null || tempSupportBanks.isEmpty()) {
                    return;
                }
                SupportAllBank bank = tempSupportBanks.get(0);
                // 只取第一个
                jumpToBankPage(bank);
                trackRecommendCards(tempSupportBanks);
            }

            @Override
            public void jumpToRecommendBankList(ArrayList<SupportAllBank> arrRecommendBanks) {
                if (arrRecommendBanks == null || arrRecommendBanks.isEmpty()) {
                    return;
                }
                String bankJson = SdkGson.getGson().toJson(arrRecommendBanks);
                jumpToRecommendBanks(bankJson);
                trackRecommendCards(arrRecommendBanks);
            }

            @Override
            public boolean filter() {
                return bankFilter();
            }

            @Override
            public void setScanViewVisible(View arg) {
                updateScanViewVisible(arg);
            }
        });

        // Passes the root view to the list view as its overlay view.
        lvBanks.setOverlayView(rootView);

        // An empty 30dp footer adds spacing at the end of the list.
        View footerView = new View(getContext());
        footerView.setMinimumHeight(UiUtil.dp2px(getContext(), 30));
        lvBanks.addFooterView(footerView);

        initAddCardView();

    }

    /**
     * Splits the banks by their recommend-card flag and tracks both groups. The position is
     * "recommendCard" when at least one recommended card exists and "recommendBank" otherwise.
     */
    private void trackRecommendCards(ArrayList<SupportAllBank> supportAllBanks) {
        ArrayList<SupportAddBank> tempSupportBanks = new ArrayList<>();
        ArrayList<SupportAddBank> tempRecommendCards = new ArrayList<>();
        for (SupportAddBank bank : supportAllBanks) {
            if (bank.isRecommendCard()) {
                tempRecommendCards.add(bank);
            } else {
                tempSupportBanks.add(bank);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("bindRecommendBankList", AddCardLogic.getRecommendBankData(tempSupportBanks));
        map.put("bindRecommendCardList", AddCardLogic.getRecommendCardData(tempRecommendCards));
        if (tempRecommendCards.isEmpty()) {
            trackData("recommendBankBind", "recommendBank", "click", map);
        } else {
            trackData("recommendBankBind", "recommendCard", "click", map);
        }
    }

    private void hideBankCardListView() {
        // Passing null empties the list while card digits are being typed.
        lvBanks.updateListData(null, true);
    }

    /**
     * Returns the form to its initial state: all card-detail rows, the agreement and the button
     * are hidden, and the button text is reset to "确认".
     */
    private void showBankCardListView() {
        inputCardTypeLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        inputCardTypeDivider.setVisibility(View.GONE);

        inputPhoneDivider.setVisibility(View.GONE);
        inputPhoneLayout.setVisibility(View.GONE);

        llAgreement.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnNext.setText("确认");
    }

    @Override
    protected void back(View view) {
        trackData("topNavigationBar", "back", "click", null);
        super.back(view);
    }

    /**
     * Default filter result passed to the bank list view. Subclasses can override it.
     */
    public boolean bankFilter() {
        return false;
    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    /**
     * The header belongs to the bank list, so nothing happens before lvBanks has one. This is the
     * only place tvOrderDiscount is assigned. When no order amount may be shown, the guide texts
     * replace the title and amount. A coupon description is also stored in BaseData.amountDesc, so
     * the card watcher can bring it back when the field is cleared.
     */
    public void updateOrderInfo(SupportCouponInfo supportCouponInfo) {

        View headerView = getHeaderView();
        if (headerView == null) {
            return;
        }

        TextView guideView = headerView.findViewById(R.id.tv_addcard_top_guide);
        TextView guideTipView = headerView.findViewById(R.id.tv_addcard_top_guide_tip);
        TextView orderTitle = headerView.findViewById(R.id.tv_paymethod_order_title);
        TextView orderAmount = headerView.findViewById(R.id.tv_paymethod_order_amount);
        tvOrderDiscount = headerView.findViewById(R.id.tv_paymethod_order_discount);

        if (cannotShowOrderAmount()) {
            guideView.setText(getTopGuideContent());
            guideView.setVisibility(View.VISIBLE);
            guideTipView.setVisibility(View.VISIBLE);
            orderTitle.setVisibility(View.GONE);
            orderAmount.setVisibility(View.GONE);
            tvOrderDiscount.setVisibility(View.GONE);

        } else {
            orderTitle.setVisibility(View.VISIBLE);
            AddCardUtils.updateMomeny(orderAmount);
            guideView.setVisibility(View.GONE);
            guideTipView.setVisibility(View.GONE);
        }
        if (supportCouponInfo == null || TextUtils.isEmpty(supportCouponInfo.amountDesc)) {  //amountDesc为空
            tvOrderDiscount.setVisibility(View.GONE);
        } else {
            BaseData.amountDesc = supportCouponInfo.amountDesc;
            tvOrderDiscount.setVisibility(View.VISIBLE);
            tvOrderDiscount.setText(BaseData.amountDesc);
            guideTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 不能展示"支付金额"时，头部展示引导文案
     */
    protected boolean cannotShowOrderAmount() {
        return AddCardUtils.cannotShowOrderAmount();
    }

    @Override
    public void showPrefillMobilePhone(String mobilePhone) {
        // 与当前输入一致时不再重新设置
        if (!TextUtils.isEmpty(mobilePhone) && TextUtils.equals(mobilePhone, inputPhoneLayout.getContent())) {
            return;
        }
        inputPhoneDivider.setVisibility(View.VISIBLE);
        inputPhoneLayout.setVisibility(View.VISIBLE);
        inputPhoneLayout.setContent(mobilePhone);
        if (!TextUtils.isEmpty(mobilePhone)) {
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
        } else {
            inputPhoneLayout.setTipVisible(true);
        }
        util.clearEditTexts();
        util.addEditText(cardLayout);
        util.addEditText(inputPhoneLayout.getEditText());
        inputPhoneLayout.setLooseValidation(true);
    }

    /**
     * Depends on lvBanks, so it is only valid after initView.
     */
    public View getHeaderView() {
        return lvBanks.getHeaderView();
    }

    @Override
    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    public String getMobilePhone() {
        return inputPhoneLayout.getContent();
    }

    /**
     * Empty in this class. Subclasses can override it.
     */
    public void autoJumpToFirstBankPage(ArrayList<SupportAllBank> tempSupportBanks) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_camera_scan_outside) {
            Intent intent = new Intent("com.netease.epaysdk.scan.bankcard");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            trackData("normalBind", "cardPhoto", "click", null);
        }
    }

    @Override
    public boolean isInputCardTypeVisible() {
        return inputCardTypeLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackData(null, null, "enter", null);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bankScanReceiver, new IntentFilter("com.netease.epaysdk.scan.bankcard"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(recommendCardsChangedReceiver, new IntentFilter("com.netease.epaysdk.addcard.change.recommend.card"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent.
        rootView = inflater.inflate(R.layout.epaysdk_frag_addcard, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter initializes only after initView has created every view it may touch.
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.initView();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering both receivers here matches their registration in onCreate. The presenter
        // is then released.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bankScanReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(recommendCardsChangedReceiver);
        if (firstPresenter != null) {
            firstPresenter.destory();
        }
    }

    /**
     * Replaces the adapter data and rebuilds the letter index from it. Tapping a bank goes through
     * jumpToBankPage.
     */
    public void updateBankListView(ArrayList<SupportAllBank> tempSupportBanks) {
        adapter.setData(tempSupportBanks);
        adapter.setOnItemClickListener(bank -> jumpToBankPage(bank));
        lvBanks.updateArrLetters(adapter.getArrLetters());
    }

    public void updateInputCardHint() {
        if (lvBanks != null) {
            lvBanks.updateInputCardHint();
        }
        if (tvInputCardHint == null) {
            return;
        }
        IdentityInfo identityInfo = BaseData.identityInfo;
        // Only identified users get the hint with their masked real name. Otherwise the existing
        // text stays.
        if (identityInfo != null && identityInfo.identified) {
            tvInputCardHint.setText(String.format("输入银行名称或%s的银行卡号", identityInfo.trueNameMask));
        }
    }

    public void updateScanViewVisible(View scanView) {
        // Shown only when bank-card OCR is supported and the stored scan flag is true. The flag
        // defaults to false when it has never been saved.
        scanView.setVisibility(ControllerRouter.isSupportBankOcr() && SharedPreferencesUtil.readBoolean(getContext(), "epaysdk_bankcard_scan_state", false) ? View.VISIBLE : View.GONE);
    }

    public void updateRecommendBanks(ArrayList<SupportAllBank> arrRecommendBanks) {
        lvBanks.updateRecommendBanks(arrRecommendBanks);
    }

    /**
     * Uses presenter without a null check.
     */
    public void jumpToOneKeyAddCardBankList() {
        presenter.jumpToOneKeyAddCardBankList();
    }

    /**
     * Empty in this class. Subclasses can override it to open the recommended banks from their
     * JSON.
     */
    protected void jumpToRecommendBanks(String bankJson) {
    }

    /**
     * In this class it only clears the search focus and records an event. Search results are
     * tracked as searchBankBind, and gate-sign banks outside a search as noCardInputBind. Any
     * other bank records nothing.
     */
    public void jumpToBankPage(SupportAddBank bank) {
        lvBanks.clearSearchFocus();
        HashMap<String, String> p = new HashMap<>();
        if (bank != null) {
            p.put("recommendInfo", bank.bankName);
        }
        if (adapter.isFilter()) { //用户搜索跳卡档
            trackData("searchBankBind", "searchBankList", "click", p);
        } else if (bank != null && bank.supportGateSign()) { //非用户搜索跳卡挡
            trackData("noCardInputBind", "noCardInputList", "click", p);
        }
    }

    /**
     * A visible phone field that fails the phone check stops the submit. Otherwise the button is
     * disabled before the presenter call, so repeated taps do not send twice. setButtonEnable is
     * the view method that enables it again.
     */
    protected void nextClick(String cardNum) {
        if (inputPhoneLayout != null && inputPhoneLayout.getVisibility() == View.VISIBLE && LogicUtil.checkPhoneInvalid(getActivity(), getMobilePhone())) {
            return;
        }

        if (firstPresenter != null) {
            btnNext.setEnabled(false);
            firstPresenter.nextClick(cardNum);
        } else {
            ExceptionUtil.uploadSentry("EP1922_P", "AddCardFragment firstPresenter is null");
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    protected void queryCardBin(String cardNum) {
        if (firstPresenter != null) {
            firstPresenter.queryCardBin(cardNum);
        }
    }

    /**
     * Called from the date picker in initBankInputItemView.
     */
    protected void updateCreditExpire(String creditExpire) {
        if (firstPresenter != null) {
            firstPresenter.updateCreditExpire(creditExpire);
        }
    }

    @Override
    public void setButtonEnable(boolean isSuccess) {
        btnNext.setEnabled(isSuccess);
    }

    protected boolean isIdentified() {
        return firstPresenter.isIdentified();
    }

    protected String getBtnNextText() {
        return "同意协议并继续";
    }

    protected String getTopGuideContent() {
        return "添加银行卡";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initStatusBarColor();
        }
    }

    @Override
    public void updateAgreementAndButton(BankPayGateInfo bankPayGateInfo) {
        if (bankPayGateInfo == null) {
            return;
        }
        this.defaultSignAgreementInfos = bankPayGateInfo.signAgreementInfos;
        PayGateInfo payGateInfo = bankPayGateInfo.payGateInfo;
        if (payGateInfo != null) {
            this.isNeedCvv2 = payGateInfo.isNeedCvv2;
            this.showPeriod = payGateInfo.showPeriod;
        }
    }

    @Override
    public void showDiscount(GetDeductionByBankMsg getDeductionByBankMsg) {
        if (tvOrderDiscount == null) {
            return;
        }
        if (getDeductionByBankMsg == null) {
            tvOrderDiscount.setText("");
            return;
        }
        if (firstPresenter != null) {
            firstPresenter.showDiscount(tvOrderDiscount, getDeductionByBankMsg);
        }
    }

    @Override
    public void showInputAllInfo() {
        // Hands the agreement view and the button to TrackProtocolEventBiz.
        new TrackProtocolEventBiz().execute(getActivity(), tvAgreement, btnNext);
    }

    /**
     * @param pageName 页面名
     * @param position 操作位置名
     * @param type     事件类型，如enter、click、input
     * @param data     附加参数，可为null
     */
    @Override
    public void trackData(String pageName, String position, String type, Map<String, String> data) {
        // A map passed in by the caller is changed in place. Each event gets the order number, the
        // real-name flag and the bind-card business type, all sent under the cardBind and addCard
        // categories.
        Map<String, String> map = data;
        if (data == null) {
            map = new HashMap<>();
        }
        map.put("bizNo", BaseData.getBus().orderId);//bizNo：订单号
        map.put("isRealName", String.valueOf(BaseData.isRealName()));
        map.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "addCard", pageName, position, type, map);
    }
}
