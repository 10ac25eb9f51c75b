/*
 * First page of the add-card flow, where the user types a bank card number. onCreate takes an
 * AddCardConfig from the hosting activity and picks a presenter by config.type: 4 picks
 * BindCardPresenter, 8 picks ResignCardPresenter, and any other type picks CardPresenter. The
 * fragment then calls that presenter at three points: setNameFirstPage once the view exists,
 * submitCardNum when Next is clicked, and release on destroy. The other public methods update the
 * views, and none of them is called from this file; most need initViews to have run first, because
 * the view fields are assigned only there.
 */
package com.netease.epay.sdk.card.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportCardTypeObj;
import com.netease.epay.sdk.base.ui.ChooseCardBankFragment;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.EpayClickableSpan;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.OneClickAddCardLayout;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.card.addcard.BindCardPresenter;
import com.netease.epay.sdk.card.addcard.CardPresenter;
import com.netease.epay.sdk.card.addcard.ResignCardPresenter;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡第一页，输入银行卡号
 */

public class ResignCardFragment extends FullSdkFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView; initViews and addOneClickCards look up their views inside it.
     */
    private View rootView;

    // 用户名（银行卡持有人），根据页面接口是否有用户名显示
    private InputItemLayout nameLayout;
    // 银行卡卡号
    private InputItemLayout cardNumLayout;
    // 下方下一步按钮
    Button nextButton;
    // 补充信息等升级提示
    TextView upgradeTipView;
    // 支持的银行信息
    TextView supportBankInfosView;
    TextView supportBankTipView;
    /**
     * Stays null when no config was found, so onClick shows an error toast instead of submitting.
     */
    private AddCardNumPresenter presenter;
    /**
     * Assigned only in onCreate; stays null when the activity is not an ICardConfigMade.
     */
    private AddCardConfig config = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // config is still null here, so both events get ext_label "1" and no state parameter.
        trackEvent("enter");
        trackEvent("getBindstaus");
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }

        if (config != null) {
        // Type 4 uses the bind presenter, type 8 the resign presenter, and any other type the
        // generic card presenter.
        if (config.type == 4) {
            presenter = new BindCardPresenter(this);
        } else if (config.type == 8) {
            presenter = new ResignCardPresenter(this);
        } else {
            presenter = new CardPresenter(this);
        }
        } else {
            // Without a config the card controller is sent event FC0503 with an SDK-internal-error
            // message, and presenter is left null.
            AddOrVerifyCardController c = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (c != null) {
                c.deal(new BaseEvent("FC0503", "SDK内部出现错误退出", getActivity()));
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.epaysdk_actv_addcard_num, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is non-null only when config was found, so the flag passed here comes from
        // config.isShowNameFirstPage.
        if (presenter != null) {
            // 根据接口的第一页是否包含用户名的字段，决定是否展示 布局
            presenter.setNameFirstPage(config == null || config.isShowNameFirstPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter free its resources when the fragment is destroyed.
            presenter.release();
        }
    }

    /**
     * Does nothing until initViews has assigned cardNumLayout.
     */
    public void focusCardNum() {
        if (cardNumLayout != null) {
            LogicUtil.showSoftInput(cardNumLayout.getEditText());
        }
    }

    /**
     * Returns early without config, leaving every view field null; it needs rootView, so it must
     * run after onCreateView.
     */
    public void initViews() {
        if (config == null) return;

        ((ActivityTitleBar) rootView.findViewById(R.id.atb)).setTitle(config.titleFirstPage);
        ((TextView) findV(R.id.tv_addcardnum_top_guide)).setText(config.tipsFirstPage);
        if (!config.isShowStepView) {
            findV(R.id.step_show_view).setVisibility(View.GONE);
        }

        nextButton = (Button) findV(R.id.btn_addcardnum_next_c);
        nextButton.setOnClickListener(this);
        // The same util is passed to cardNumLayout.bindButton below, which ties the card input to
        // the Next button.
        EditBindButtonUtil util = new EditBindButtonUtil(nextButton);

        nameLayout = (InputItemLayout) findV(R.id.input_name);
        cardNumLayout = (InputItemLayout) findV(R.id.input_card);
        // The name row is shown and pre-filled only when a stored user name exists and the config
        // puts the name on the first page.
        if (!TextUtils.isEmpty(BaseData.userName) && config.isShowNameFirstPage) {
            nameLayout.setVisibility(View.VISIBLE);
            updateViews(getView());
            nameLayout.setContent(BaseData.userName);
        }
        cardNumLayout.bindButton(util);

        // 补充信息提示
        upgradeTipView = (TextView) findV(R.id.tvUpgradeTip);
        // 支持的银行
        supportBankTipView = (TextView) findV(R.id.tv_support_bank_tip);
        supportBankInfosView = (TextView) findV(R.id.tv_support_bank_infos);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_addcardnum_next_c) {
            LogicUtil.hideSoftInput(getActivity());
            if (null != presenter) {
                // The button stays disabled after submitting, and this class never re-enables it
                // itself; setNextEnabled(true) does that.
                nextButton.setEnabled(false);
                presenter.submitCardNum(cardNumLayout.getContent());
            } else {
                ToastUtil.show(getActivity(), "出错了");
            }
        }
    }

    @Override
    protected void back(View v) {
        super.back(v);
        trackEvent("backButtonClicked");
    }

    public void trackEvent(String operation) {
        trackEventWithParams(operation, null);
    }

    public void trackEventWithParams(String operation, Map<String, String> params) {
        // A map passed in by the caller is filled in place; only a null map is swapped for a new
        // one.
        if (params == null) params = new HashMap<>();

        params.put("bizType", "2");
        params.put("isNewUser", BaseData.isRealName() ? "1" : "0");
        if (config != null) params.put("ext_label", config.getDCExtLabel());
        else params.put("ext_label", "1");

        // State is added only for these three operations, and only when a config exists.
        if ((TextUtils.equals(operation, "getBindstaus") || TextUtils.equals(operation, "cardConfirm") || TextUtils.equals(operation, "nextButtonClicked"))
                && config != null) {
            if (config.type == 4) {
                params.put("state", "1");
            } else if (config.type == 8) {
                boolean isCompleteCard = false;
                AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
                if (controller != null && controller.card != null) {
                    isCompleteCard = controller.card.cardComplete();
                    params.put("bankid", controller.card.bankId);
                    params.put("quickpayid", controller.card.getBankQuickPayId());
                }

                // Type 8 reports "2" for a complete card and "3" otherwise, including when the
                // controller or its card is missing.
                params.put("state", isCompleteCard ? "2" : "3");
            } else {
                params.put("state", "1");
            }
        }

        // For back actions this records whether any card number was typed; before initViews,
        // cardNumLayout is null and counts as no input.
        if (TextUtils.equals(operation, "confirmGoBack") || "backButtonClicked".equals(operation)) {
            String cardNumText = cardNumLayout != null ? cardNumLayout.getContent() : null;
            params.put("resultdesc", TextUtils.isEmpty(cardNumText) ? "银行卡无输入" : "银行卡有输入");
        }

        // Every event goes out under the same page ("addCard") and step ("inputCardNum").
        DATrackUtil.trackEvent(operation, "addCard", "inputCardNum", params);
    }

    public void showSupportBanks(ArrayList<SupportCardTypeObj> supportCards, final String showMode) {
        // The link swaps the content for a bank chooser with the same showMode, and only when the
        // host is a FragmentLayoutActivity; any other host ignores the click.
        EpayClickableSpan addCardClickSpan = new EpayClickableSpan(false, getResources().getColor(R.color.epaysdk_text_link)) {
            @Override
            public void onClick(View v) {
                Activity activity= getActivity();
                if (activity instanceof FragmentLayoutActivity) {
                    FragmentLayoutActivity f = (FragmentLayoutActivity) activity;
                    ChooseCardBankFragment chooseCardBankFragment = ChooseCardBankFragment.getInstance_ShowMode(showMode);
                    f.setContentFragment(chooseCardBankFragment);
                }
            }
        };
        UiUtil.makeSupportBanksShortDisplay(supportCards, supportBankInfosView, supportBankTipView, addCardClickSpan);
    }

    /**
     * A null list adds nothing. Each non-null call appends one more layout to the root, so calling
     * it twice adds two layouts.
     */
    public void addOneClickCards(ArrayList<SupportAddBank> oneClickInfos) {
        if (oneClickInfos != null) {
            OneClickAddCardLayout oneClickLayout;
            // SDK 绑卡流程使用单独的一键加卡布局
            if(presenter instanceof BindCardPresenter){
                oneClickLayout =  new com.netease.epay.sdk.card.view.GuideOneClickAddCardLayout(getContext());
            }
            else{
                oneClickLayout = new OneClickAddCardLayout(getContext());
            }

            oneClickLayout.update(oneClickInfos);
            ((LinearLayout) rootView.findViewById(R.id.ll_addcard_num_root))
                    .addView(oneClickLayout, oneClickLayout.getAddCardLayoutParams());
        }
    }

    /**
     * Needs initViews to have run first; there is no null check.
     */
    public void setCardHint(String hint) {
        cardNumLayout.setHint(hint);
    }

    /**
     * On the second pass a tail of "1234" shows as "**** **** **** 1234", editing is locked and
     * the tips icon is hidden; on the first pass the tail only goes into the hint.
     */
    public void setTailCardNum(String tailCardNum, boolean secondTime) {
        if (cardNumLayout != null) {
            if (secondTime) {
                cardNumLayout.setContent("**** **** **** " + tailCardNum);
                cardNumLayout.disEnabledEditText();
                cardNumLayout.findViewById(R.id.ivTips).setVisibility(View.GONE);
            } else {
                cardNumLayout.setHint(getString(R.string.epaysdk_pls_input_tail_cardnum, tailCardNum));
            }
        }
    }

    /**
     * Needs initViews to have run first; there is no null check.
     */
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * An empty name hides the row but is still written into it, and updateViews runs after the
     * visibility change.
     */
    public void showUserName(String userName) {
        nameLayout.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
        nameLayout.setContent(userName);
        updateViews(getView());
    }

    /**
     * Only the first match is styled. For example, "Add info now" with highlight "now" spans 9 to
     * 12. With EXCLUSIVE_INCLUSIVE, text later inserted at the end of the span takes the style
     * too.
     */
    public void setUpgradeTip(String upgradeTip, String highlightText) {
        if (!TextUtils.isEmpty(upgradeTip)) {
            upgradeTipView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(highlightText) && upgradeTip.contains(highlightText)) {
                int startIndex = upgradeTip.indexOf(highlightText);
                int endIndex = startIndex + highlightText.length();
                SpannableString spannable = new SpannableString(upgradeTip);
                spannable.setSpan(new TextAppearanceSpan(getContext(), R.style.epaysdk_upgrade_highlight), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                upgradeTipView.setText(spannable);
            } else {
                upgradeTipView.setText(upgradeTip);
            }
        } else {
            // An empty or null tip hides the view entirely.
            upgradeTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes to the EditText directly rather than through setContent, and does nothing before
     * initViews.
     */
    public void setCardNumText(String cardNumber) {
        if (cardNumLayout != null) {
            cardNumLayout.getEditText().setText(cardNumber);
        }
    }

    /**
     * Implemented by the three presenter classes chosen in onCreate; the fragment uses only these
     * three calls.
     */
    public interface AddCardNumPresenter {
        void setNameFirstPage(boolean nameFirstPage);

        void submitCardNum(String cardNum);

        void release();
    }
}
