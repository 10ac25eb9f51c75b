package com.netease.epay.sdk.risk.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

/**
 * A risk check page that takes one input (the fingerprint's sealed token, a password) and sends
 * it as the check's answer: a host that takes the input itself says so in handleInputCompleted,
 * otherwise onVerifyRisk hands it to the risk controller. Close leaves the check.
 */
public abstract class RiskFragment extends RiskBaseFragment {
    /** Widest the dialog-like content gets in landscape, in dp. */
    private static final int LANDSCAPE_CONTENT_WIDTH_DP = 375;

    /** The title bar's close leaves the check. */
    protected void setupTitleBarAction(FragmentTitleBar ftb) {
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                abortRisk();
            }
        });
    }

    /** The user left the check. */
    protected void abortRisk() {
        RiskController controller = getController();
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        }
    }

    /**
     * The page's input is complete. A host that takes the input itself (a verify step of a pay)
     * overrides this and answers true; here the input goes on as the risk check's answer.
     */
    public boolean handleInputCompleted(String input) {
        return false;
    }

    /** The answer to the check ({"challengeInfo": {...}}) goes to the risk controller. */
    public void onVerifyRisk(JSONObject json) {
        submitChallengeInfo(json);
    }

    /**
     * The check's answer was refused; true when the page deals with it itself. A page that has a
     * fallback (the fingerprint page switches to the password) overrides this; here the refusal
     * is left to the controller.
     */
    public boolean interceptRiskError() {
        return false;
    }

    /**
     * The fingerprint prompt sits at the bottom like the password pages; in landscape it keeps a
     * phone's width, centred, instead of spanning the screen.
     */
    protected void adjustFPLayout(MockDialogFragmentLayout layout) {
        View content = layout.getContentView();
        if (content == null || !UiUtil.isLandScape(getResources())) {
            return;
        }
        int width = Math.min(UiUtil.getScreenWidthInPixels(getContext()),
                UiUtil.dp2px(getContext(), LANDSCAPE_CONTENT_WIDTH_DP));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        content.setLayoutParams(lp);
    }
}
