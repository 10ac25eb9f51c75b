package com.netease.epay.sdk.risk.ui;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

/** A page of the risk check: its answer goes to the risk controller; back leaves the check. */
public abstract class RiskBaseFragment extends SdkFragment {

    protected RiskController getController() {
        return (RiskController) ControllerRouter.getController("risk");
    }

    /** The answer to the check ({"challengeInfo": {...}}). */
    protected void submitChallengeInfo(JSONObject json) {
        RiskController controller = getController();
        dismissAllowingStateLoss();
        if (controller != null) {
            controller.onChallengeAnswered(getActivity(), json);
        }
    }

    /** Back leaves the check as the user's abort. */
    public boolean onBackPressed() {
        dismissAllowingStateLoss();
        RiskController controller = getController();
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        }
        return true;
    }

    @Override
    public boolean onDialogBackPressed() {
        return onBackPressed();
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
