/*
 * Shows the first screen of the stand-alone add-card flow, the bank list and card entry. onCreate
 * reads AddCardConfig from the activity and sets the base class's two presenters. The config type
 * then decides the title-bar skip button, bank filtering, automatic jumps to a bank and the scan
 * button's visibility. Choosing a bank routes to one of three next screens inside AddCardActivity.
 * It also stores or clears the recommended re-sign card on the shared "card" controller, and
 * OnlyAddCard2Fragment reads that card first when picking its presenter. autoJumpToFirstBankPage,
 * bankFilter and updateScanViewVisible read config.type directly, so they expect onCreate to have
 * found a config.
 */
package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.card.biz.OnlyCardBankDetailHelper;
import com.netease.epay.sdk.card.presenter.AddCardFirstPresenter;
import com.netease.epay.sdk.card.presenter.OnlyAddCardPresenter;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.ArrayList;

public class OnlyAddCardFragment extends AddCardFragment {

    private AddCardConfig config = null;

    public OnlyAddCardFragment() {
    }

    @Override
    protected boolean cannotShowOrderAmount() {
        return true;
    }

    private void initNoCardView() {
        ActivityTitleBar atb = findV(R.id.atb);
        // Only config type 13 shows a "暂不添加" (not now) button. Tapping it sends the controller an
        // FC0000 user-exit event, which ends the business.
        if (config != null && config.type == 13) {
            atb.setDoneShow(true);
            TextView tvDone = atb.getTvDone();
            tvDone.setText("暂不添加");
            tvDone.setTextColor(getResources().getColor(R.color.epaysdk_v2_text_link));
            tvDone.setOnClickListener(v -> {
                AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
                if (controller != null) {
                    controller.deal(new BaseEvent("FC0000", "用户手动退出该业务"));
                }
            });
        } else {
            atb.setDoneShow(false);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initNoCardView();
    }

    @Override
    protected String getTopGuideContent() {
        // Without a config the base guide text is kept; otherwise the config's first-page title is
        // used.
        return config == null ? super.getTopGuideContent() : config.titleFirstPage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }
        presenter = new OnlyAddCardPresenter(this);
        firstPresenter = new AddCardFirstPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back to this screen clears any recommended re-sign card. Without this, a
            // later ordinary bank choice would reach step 2 with the stale card and get the
            // re-sign presenter.
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                controller.recommendReSignCard = null;
            }
        }
    }

    @Override
    protected void jumpToRecommendBanks(String bankId) {
        ((AddCardActivity) getContext()).setContentFragment(OnlyRecommendBankListFragment.getInstance(bankId));
    }

    @Override
    public void jumpToBankPage(SupportAddBank bank) {
        // The route is chosen only when hosted by AddCardActivity. A recommended card is stored on
        // the controller before opening step 1. A bank that supports gate signing opens the bank
        // detail page through the helper. Any other bank opens step 1 directly.
        super.jumpToBankPage(bank);
        if (getContext() instanceof AddCardActivity) {
            if (bank.isRecommendCard()) {
                AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
                if (controller != null && getContext() instanceof AddCardActivity) {
                    controller.recommendReSignCard = bank.getRecommendCard();
                    ((AddCardActivity) getContext()).setContentFragment(new OnlyAddCard1Fragment());
                }
            } else if (bank.supportGateSign()) {
                new OnlyCardBankDetailHelper().jumpToCardBankDetail((AddCardActivity) getContext(), bank.toString());
            } else {
                ((AddCardActivity) getContext()).setContentFragment(new OnlyAddCard1Fragment());
            }
        }

    }

    /**
     * Scans in order and returns the first bank whose bankStyleId equals the given one. A null
     * list or no match gives null.
     */
    private SupportAddBank queryOneClickAddCardBank(String bankStyleId, ArrayList<SupportAllBank> data) {
        if (data == null) return null;

        for (SupportAddBank supportAddBank : data) {
            if (TextUtils.equals(supportAddBank.bankStyleId, bankStyleId)) {
                return supportAddBank;
            }
        }
        return null;
    }

    @Override
    public void autoJumpToFirstBankPage(ArrayList<SupportAllBank> data) {
        if (data == null) return;

        // Config type 12 with a non-empty list fills the list and opens the first bank. Otherwise
        // a bankStyleId on the controller preselects the matching bank. Nothing happens when
        // nothing matches, and a null list returns early.
        if (config.type == 12 && !data.isEmpty()) {
            lvBanks.updateListData(data, true);
            jumpToBankPage(data.get(0));
        } else {
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null && !TextUtils.isEmpty(controller.bankStyleId)) {
                SupportAddBank defaultAppointCard = queryOneClickAddCardBank(controller.bankStyleId, data);
                if (defaultAppointCard != null) {
                    jumpToBankPage(defaultAppointCard);
                }
            }
        }
    }

    @Override
    public boolean bankFilter() {
        // Filtering is on only for config type 12.
        return config.type == 12;
    }


    public void setUpgradeTip(String tip, String highlight) {
        View headerView = getHeaderView();
        if (headerView == null) {
            return;
        }
        TextView tvUpgradeTip = headerView.findViewById(R.id.tvUpgradeTip);
        if (!TextUtils.isEmpty(tip)) {
            tvUpgradeTip.setVisibility(View.VISIBLE);
            // Only the first occurrence is styled. For example, tip "abcde" with highlight "cd"
            // gives start 2 and end 4. An empty tip hides the view, and a highlight that is
            // missing from the tip shows the plain text.
            if (!TextUtils.isEmpty(highlight) && tip.contains(highlight)) {
                int start = tip.indexOf(highlight);
                int end = start + highlight.length();
                SpannableString span = new SpannableString(tip);
                span.setSpan(new TextAppearanceSpan(getContext(), R.style.epaysdk_upgrade_highlight), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvUpgradeTip.setText(span);
            } else {
                tvUpgradeTip.setText(tip);
            }
        } else {
            tvUpgradeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateScanViewVisible(View scan) {
        // The scan button shows only when bank OCR is supported and the saved scan state is true.
        // Config types 5, 6 and 7 hide it in every case.
        int visible = View.GONE;
        if (ControllerRouter.isSupportBankOcr()) {
            boolean scanState = SharedPreferencesUtil.readBoolean(getContext(), "epaysdk_bankcard_scan_state", false);
            visible = scanState ? View.VISIBLE : View.GONE;
        }
        int type = config.type;
        scan.setVisibility((type == 6 || type == 7 || type == 5) ? View.GONE : visible);
    }
}
