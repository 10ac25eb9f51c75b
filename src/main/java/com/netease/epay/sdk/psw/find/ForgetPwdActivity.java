package com.netease.epay.sdk.psw.find;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * The find-password page of the "resetPwd" route: the user chooses how to prove who they are
 * (ChoosePwdVerificationFragment), by a bank card and its SMS (the card route's check page) or by
 * name, ID number (IdentifyFragment) and face; once proven, the new password is set through the
 * "setPwd" route and its result ends the reset.
 */
public class ForgetPwdActivity extends FragmentLayoutActivity {

    /** A user with cards is offered the card check first; a real-named user without cards the face check. */
    @Override
    public Fragment getFirstFragment() {
        boolean hasCards = BaseData.cardInfos != null && !BaseData.cardInfos.isEmpty();
        return ChoosePwdVerificationFragment.newFragment(!hasCards && BaseData.isRealName()
                ? ChoosePwdVerificationFragment.identityAndface : ChoosePwdVerificationFragment.smsAndCard);
    }

    /** Ends the reset with this result (the user left, or the new password was set or not). */
    public void deal(ControllerResult result) {
        BaseController controller = ControllerRouter.getController("resetPwd");
        if (controller != null) {
            controller.deal(new BaseEvent(result.code, result.msg, this));
        } else if (!isFinishing()) {
            finish();
        }
    }

    /** The card route's check page: pick a card (or add one) and confirm it by SMS. */
    public void go2SmsVerify() {
        JSONObject json = ControllerJsonBuilder.getCardJson(true, 3, null);
        LogicUtil.jsonPut(json, "isForgetPwd", true);
        LogicUtil.jsonPut(json, "isSupportChangeWay", true);
        ControllerRouter.route("card", this, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.activity != null && result.activity != ForgetPwdActivity.this && !result.activity.isFinishing()) {
                    result.activity.finish();
                }
                // any other end (back, "change the way") leaves the user on the choice page
                if (result.isSuccess) {
                    go2SetPwd();
                }
            }
        });
    }

    /** Name and ID number first; IdentifyFragment moves on to the face check once they match. */
    public void go2IdentifyVerify() {
        setContentFragment(IdentifyFragment.getFragment(BaseData.identityInfo == null ? null : BaseData.identityInfo.trueNameMask));
    }

    public void go2FaceVerify() {
        ControllerRouter.route("face", this, ControllerJsonBuilder.getFaceJson("base_verify", null), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    go2SetPwd();
                }
            }
        });
    }

    /** The user is proven: set the new password without asking for the old one. */
    private void go2SetPwd() {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "isNeedPsw", false);
        LogicUtil.jsonPut(json, "isForgetPwd", true);
        ControllerRouter.route("setPwd", this, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                deal(result);
            }
        });
    }
}
