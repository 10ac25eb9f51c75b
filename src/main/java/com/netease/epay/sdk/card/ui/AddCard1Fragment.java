/*
 * Drives the first bank-card-binding page, where the user enters a card number and possibly a
 * phone number, then goes on. onCreate reads an AddCardConfig from the host activity and picks a
 * presenter by config.type; onViewCreated hands control to that presenter, which calls back into
 * the public setters here to fill the page. Typing in the card field triggers a card-bin query at
 * twelve digits. The Next button is disabled on click and the presenter re-enables it through
 * setButtonEnable. Every analytics event goes through trackData, which adds shared fields to the
 * page values.
 */
package com.netease.epay.sdk.card.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SupportCardTypeObj;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.WebViewDialogActivity;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.EpayClickableSpan;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.ui.ChooseCardBankFragment;
import com.netease.epay.sdk.base_card.ui.view.OneClickAddCardLayout;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.card.presenter.AddCardFirstPresenter;
import com.netease.epay.sdk.card.presenter.ReSignCardFirstPresenter;
import com.netease.epay.sdk.card.presenter.UpgradeIdentityAddCardFirstPresenter;
import com.netease.epay.sdk.card.view.OnlyOneClickAddCardLayout;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCard1Fragment extends FullSdkFragment implements View.OnClickListener {
    private LinearLayout llAddCardView;
    private InputItemLayout cardLayout;
    private InputItemLayout inputCardTypeLayout;
    private InputItemLayout inputPhoneLayout;
    private LinearLayout llAgreement;
    private AgreementTextView tvAgreement;
    private Button btnNext;
    TextView tvSupportBankTip;
    TextView tvSupportBankWarming;
    TextView tvUpgradeTip;
    private View inputCardTypeDivider;
    private View inputPhoneDivider;
    /**
     * Built while btnNext is still null, because fields initialize before any view exists;
     * initView attaches the real button with setButton once it is found.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);
    /**
     * Stays null if the host activity is not an ICardConfigMade; in that case onCreate ends the
     * card flow and initView does nothing.
     */
    private AddCardConfig config = null;
    private IAddCardFistPresenter presenter;
    private View rootView;
    private LinearLayout llOneClickAddCard;
    private OneClickAddCardLayout oneClickAddCardLayout;
    private TextView tvAddCardNumGuide;
    private TextView tvQueryCardNum;
    private TextView tvNoCard;

    /**
     * Bank and card type text last passed to showCardInfo; the Next click refuses to continue
     * while it is empty.
     */
    private String cardInfo;

    /**
     * Edit start offset and digit count from the previous card-number change, used to fire the
     * card-bin query only on real digit changes.
     */
    private int cardNumInputStart = 0;
    private int cardNumLength = 0;

    /**
     * Contract the presenters chosen in onCreate implement, so the fragment can forward clicks,
     * card numbers and teardown without knowing which flow is active.
     */
    public interface IAddCardFistPresenter {

        void initView(boolean nameVisible);

        void nextClick(String cardNumber);

        void changeCard();

        void queryCardBin(String cardNumberStr);

        boolean canSendAuthCode();

        void destory();
    }


    /**
     * Wires the card-number field: a tap collapses the expanded one-click bank list, and digit
     * changes may start a card-bin lookup.
     */
    private void addCardLayoutListener() {
        cardLayout.getEditText().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (oneClickAddCardLayout != null && oneClickAddCardLayout.isExpanded()) {
                    // Collapses the list when the finger lifts, so the expanded list does not stay
                    // over the field while typing.
                    oneClickAddCardLayout.collapseBanksList();
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still focuses and
            // places the cursor.
            return false;
        });
        cardLayout.setOnInputTextChangeListener((s, start, count) -> {
            if (TextUtils.isEmpty(s)) {
                cardNumInputStart = 0;
                cardNumLength = 0;
                // Clearing the field resets both counters, so the next twelve digits start a fresh
                // query.
                return;
            } else {
                //用于输入和删除键
                String cardNum = s.replace(" ", "");
                // Spaces are stripped before comparing, so formatting changes that leave the digit
                // count the same return here without a query.
                if (cardNumLength == cardNum.length()) return;
                cardNumInputStart = start;
                cardNumLength = cardNum.length();
            }
            //卡号达到12位时查询卡bin
            if (presenter != null && (cardNumLength == 12 || (cardNumInputStart == 0 && cardNumLength >= 12))) {
                presenter.queryCardBin(s.replace(" ", ""));
            }
        });
    }

    /**
     * The "no card" exit is offered only when config.type is 13; it is hidden for every other
     * type.
     */
    private void initNoCardView() {
        tvNoCard = findV(R.id.tv_no_card);
        if (config != null && config.type == 13) {
            tvNoCard.setVisibility(View.VISIBLE);
            tvNoCard.setOnClickListener(this);
        } else {
            tvNoCard.setVisibility(View.GONE);
        }
    }

    /**
     * Uses changes in the visible window height, such as the soft keyboard opening or closing, as
     * the moment to log the card number typed so far.
     */
    private void rootViewObserver() {
        //监听界面Root view高度变化，与上一次记录的值进行比较
        final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(rootLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A finishing or detached activity removes the listener here, since onDestroyView
                // may not run before the next layout pass.
                if (getActivity() == null || getActivity().isFinishing()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rootLayoutListener = null;
                    return;
                }
                if (!isVisible()) {
                    return;
                }
                try {
                    View v = getActivity().getWindow().getDecorView();
                    Rect r = new Rect();
                    v.getWindowVisibleDisplayFrame(r);
                    // Visible frame height; an unchanged value since the last pass returns early
                    // so each resize logs at most once.
                    int nContentHeight = r.bottom - r.top;
                    if (nContentHeight == contentHeight)
                        return;
                    contentHeight = nContentHeight;
                    if (cardLayout != null && !TextUtils.isEmpty(cardLayout.getContent())) {
                        Map<String, String> pageValue = new HashMap<>();
                        String cardNum = cardLayout.getContent();
                        pageValue.put("cardNum", String.valueOf(cardNum.length()));
                        // Logs only the digit count and at most the first 10 characters, never the
                        // full card number.
                        pageValue.put("cardPrefix", cardNum.length() > 10 ? cardNum.substring(0, 10) : cardNum);
                        trackData("normalBind", "cardNoInput", "input", pageValue);
                    }
                } catch (Exception e) {
                    ExceptionUtil.handleException(e, "EP0411");
                }
            }
        });
    }

    /**
     * Last visible frame height seen by the layout listener; 0 until the first pass.
     */
    private int contentHeight = 0;

    /**
     * Held so onDestroyView can remove the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener rootLayoutListener;

    @Override
    protected int epayLogoBg() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void back(View v) {
        super.back(v);
        trackData("topNavigationBar", "back", "click", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is kept as rootView for later lookups.
        rootView = inflater.inflate(R.layout.epaysdk_actv_addcard_num, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the global layout listener before the view goes away, so it is not called
        // against a destroyed view.
        if (rootView != null && rootLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootLayoutListener);
            rootLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Presenter teardown runs after the fragment's own onDestroy.
            presenter.destory();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a config the name field is shown by default.
        if (presenter != null)
            presenter.initView(config == null || config.isShowNameFirstPage);
    }

    /**
     * Looks up and wires the page's views from the config; it returns at once when config is null,
     * so every view field stays null in that case.
     */
    public void initView() {
        if (config == null)
            return;

        rootViewObserver();

        llAddCardView = rootView.findViewById(R.id.ll_addcard_num_root);
        llOneClickAddCard = rootView.findViewById(R.id.ll_one_click_add_card);
        ((TextView) findV(R.id.tv_addcard_top_guide)).setText(config.titleFirstPage);
        tvAddCardNumGuide = findV(R.id.tv_addcardnum_guide);
        tvAddCardNumGuide.setText(config.tipsFirstPage);
        tvQueryCardNum = findV(R.id.tv_query_card_num);
        tvQueryCardNum.setOnClickListener(this);
        llAgreement = findV(R.id.llAgreement);
        tvAgreement = findV(R.id.tvAgreement);
        // Agreement row starts hidden; updateAgreementAndButton shows it once a pay gate allows
        // sending an auth code.
        llAgreement.setVisibility(View.GONE);


        btnNext = findV(R.id.btn_next);
        btnNext.setText("下一步");
        btnNext.setOnClickListener(this);
        util.setButton(btnNext);

        cardLayout = findV(R.id.input_card);
        addCardLayoutListener();

        // Card types 5, 6 and 7 turn off the card field's tip.
        if (config.type == 6
                || config.type == 7
                || config.type == 5) {
            cardLayout.setTip(false);
        }
        // Registers the card field with the button helper, so it can enable Next from the field's
        // content.
        cardLayout.bindButton(util);

        tvUpgradeTip = findV(R.id.tvUpgradeTip);
        tvSupportBankTip = findV(R.id.tv_support_bank_tip);
        tvSupportBankWarming = findV(R.id.tv_support_bank_infos);

        inputCardTypeDivider = findV(R.id.divider_input_card_type);
        inputCardTypeLayout = findV(R.id.input_card_type);

        inputPhoneDivider = findV(R.id.divider_input_phone);
        inputPhoneLayout = findV(R.id.input_phone);
        // Logs a phone-input event only for an edit at offset 0 that removes nothing, such as the
        // first character typed into an empty field.
        inputPhoneLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start == 0 && before == 0) {
                    trackData("normalBind", "mobileInput", "input", null);
                }
            }
        });

        initNoCardView();
    }


    @Override
    public void onClick(View view) {
        // Hides the keyboard first, then requires a chosen card type before handing the number to
        // the presenter.
        if (view.getId() == R.id.btn_next) {
            LogicUtil.hideSoftInput(getActivity());
            if (TextUtils.isEmpty(cardInfo)) {
                ToastUtil.show(getActivity(), "请选择银行卡类型");
                return;
            }
            if (presenter != null) {
                // Disabled before the request to prevent double submits; the presenter must call
                // setButtonEnable(true) to allow another try.
                btnNext.setEnabled(false);
                presenter.nextClick(cardLayout.getContent());
            } else {
                ToastUtil.show(getActivity(), "出错了");
                ExceptionUtil.uploadSentry("EP0403");
            }
        } else if (view.getId() == R.id.tv_query_card_num) {
            if (!TextUtils.isEmpty(BaseData.queryCardGuideUrl))
                WebViewDialogActivity.startActivity(getActivity(), BaseData.queryCardGuideUrl);
            trackData("normalBind", "cardNoSelect", "click", null);
        } else if (view.getId() == R.id.tv_no_card) {
            // The "no card" choice ends the card flow through the controller with a user-exit
            // event.
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                controller.deal(new BaseEvent("FC0000", "用户手动退出该业务"));
            }
        }
    }

    public String getMobilePhone() {
        return inputPhoneLayout.getContent();
    }

    public void setButtonEnable(boolean isEnable) {
        btnNext.setEnabled(isEnable);
    }

    public void setHint(String hint) {
        cardLayout.setHint(hint);
    }

    /**
     * Setting the text also runs the field's change listener; the presenter is then asked for the
     * card bin explicitly with the given number.
     */
    public void setBankCardNumber(String cardNum) {
        if (cardLayout != null) {
            cardLayout.getEditText().setText(cardNum);
        }
        if (presenter != null) {
            presenter.queryCardBin(cardNum);
        }
    }

    /**
     * Shows the tip only when content is non-empty; the first occurrence of highLightText gets the
     * highlight style, e.g. content "abcde" with "cd" styles offsets 2 to 4.
     */
    public void setUpgradeTip(String content, String highLightText) {
        if (!TextUtils.isEmpty(content)) {
            tvUpgradeTip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(highLightText) && content.contains(highLightText)) {
                int start = content.indexOf(highLightText);
                int end = start + highLightText.length();
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.epaysdk_upgrade_highlight), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvUpgradeTip.setText(spannableString);
            } else {
                tvUpgradeTip.setText(content);
            }
        } else {
            tvUpgradeTip.setVisibility(View.GONE);
        }
    }

    /**
     * A null list leaves the page unchanged; otherwise a one-click bank list is added above the
     * manual entry and the guide text is replaced.
     */
    public void showOnceAddCardLayout(ArrayList<SupportAddBank> bankList) {
        if (bankList != null) {
            oneClickAddCardLayout = new OnlyOneClickAddCardLayout(getContext());
            oneClickAddCardLayout.update(bankList);
            llOneClickAddCard.addView(oneClickAddCardLayout, oneClickAddCardLayout.getAddCardLayoutParams());
            tvAddCardNumGuide.setText(R.string.epaysdk_onekey_addcard_num_tip);
        }
    }

    /**
     * Stores the chosen card type for the Next check and shows a selectable row; an empty value
     * shows a prompt to choose. The supported-bank hints are hidden while this row is shown.
     */
    public void showCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
        inputCardTypeDivider.setVisibility(View.VISIBLE);
        inputCardTypeLayout.setVisibility(View.VISIBLE);
        inputCardTypeLayout.setContent(TextUtils.isEmpty(cardInfo) ? "选择银行和卡类型" : cardInfo);
        inputCardTypeLayout.setListener(v -> {
            if (presenter != null) {
                presenter.changeCard();
            } else {
                ToastUtil.show(getActivity(), "出错了");
            }
        });
        tvSupportBankTip.setVisibility(View.GONE);
        tvSupportBankWarming.setVisibility(View.GONE);
    }

    /**
     * Fills the supported-bank hint views; tapping the link opens the bank list screen, but only
     * when the host is a FragmentLayoutActivity.
     */
    public void show(ArrayList<SupportCardTypeObj> list, String respStr) {
        UiUtil.makeSupportBanksShortDisplay(list, tvSupportBankWarming, tvSupportBankTip,
                new EpayClickableSpan(false, getResources().getColor(R.color.epaysdk_text_link)) {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() instanceof FragmentLayoutActivity) {
                            ChooseCardBankFragment fragment = ChooseCardBankFragment.getInstance_ShowMode(respStr);
                            ((FragmentLayoutActivity) getActivity()).setContentFragment(fragment);
                        }
                    }
                }
        );
    }

    public void showFirstBindDesc(String tip) {
        TextView tv = findV(R.id.tv_discount_tip);
        tv.setVisibility(View.VISIBLE);
        tv.setText(tip);
    }

    /**
     * Runs when the number is empty or differs from the field, and then the button helper is
     * rebuilt to watch both the card and phone fields. Setting the same non-empty number again
     * changes nothing.
     */
    public void showPrefillMobilePhone(String mobilePhone) {
        if (TextUtils.isEmpty(mobilePhone) || !TextUtils.equals(mobilePhone, inputPhoneLayout.getContent())) {
            inputPhoneDivider.setVisibility(View.VISIBLE);
            inputPhoneLayout.setVisibility(View.VISIBLE);
            inputPhoneLayout.setContent(mobilePhone);

            util.clearEditTexts();
            util.addEditText(cardLayout.getEditText());
            util.addEditText(inputPhoneLayout.getEditText());
        }
    }

    /**
     * A masked tail shows a locked "**** **** **** tail" value and hides the tip icon; otherwise
     * only the hint asks for the card ending in tailNumber.
     */
    public void setReSignCard(String tailNumber, boolean isTailCardNoMask) {
        if (cardLayout != null) {
            if (isTailCardNoMask) {
                cardLayout.setContent("**** **** **** " + tailNumber);
                cardLayout.disEnabledEditText();
                cardLayout.findViewById(R.id.ivTips).setVisibility(View.GONE);
            } else {
                cardLayout.setHint(getString(R.string.epaysdk_pls_input_tail_cardnum, tailNumber));
            }
        }
    }

    /**
     * A null pay gate leaves the agreement row and button text unchanged. The button text switches
     * to "agree and continue" only while the agreement list is shown.
     */
    public void updateAgreementAndButton(BankPayGateInfo payGateInfo) {
        if (payGateInfo == null) {
            return;
        }
        if (presenter != null && presenter.canSendAuthCode()) {
            llAgreement.setVisibility(View.VISIBLE);
            tvAgreement.setAgreementList(payGateInfo.signAgreementInfos);
            btnNext.setText("同意协议并继续");
        } else {
            llAgreement.setVisibility(View.GONE);
            btnNext.setText("下一步");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter event is logged before config is read, so it carries no re-sign bizNo.
        trackData(null, null, "enter", null);
        FragmentActivity activity = getActivity();
        if (activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }
        if (config != null) {
            // Type 4 selects the identity-upgrade presenter, type 8 the re-sign presenter, and any
            // other type the plain add-card presenter.
            switch (config.type) {
                default:
                    presenter = new AddCardFirstPresenter(this);
                    break;
                case 4:
                    presenter = new UpgradeIdentityAddCardFirstPresenter(this);
                    break;
                case 8:
                    presenter = new ReSignCardFirstPresenter(this);
                    break;
            }
        } else {
            //退出sdk
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                controller.deal(new BaseEvent("FC0503", "SDK内部出现错误退出", getActivity()));
            }
        }
    }

    public void showAddCardView() {
        llAddCardView.setVisibility(View.VISIBLE);
    }

    public void showSoftInput() {
        if (cardLayout != null)
            LogicUtil.showSoftInput(cardLayout.getEditText());
    }

    /**
     * Every event gets isRealName and the app business type; a null pageValue is replaced by a new
     * map. For type 8 (re-sign), the re-signed card's quick-pay id is added as bizNo when the
     * controller holds one.
     */
    public void trackData(String category, String pageName, String action, Map<String, String> pageValue) {
        if (pageValue == null) {
            pageValue = new HashMap<>();
        }
        if (config != null && config.type == 8) {
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                Card reSignCard = controller.reSignCard;
                if (reSignCard != null) {
                    pageValue.put("bizNo", reSignCard.getBankQuickPayId());
                }
            }
        }
        pageValue.put("isRealName", String.valueOf(BaseData.isRealName()));
        AddOrVerifyCardController.appendAppBizType(pageValue);
        EpayDaTrackUtil.trackEvent("cardBind", "addCard", category, pageName, action, pageValue);
    }

}
