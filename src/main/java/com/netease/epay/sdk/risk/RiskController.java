package com.netease.epay.sdk.risk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.RiskChallengeType;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.ui.RiskActivity;
import com.netease.epay.sdk.risk.ui.RiskFingerPrintFragment;
import com.netease.epay.sdk.risk.ui.RiskShortPwdFragment;

import org.json.JSONObject;

/**
 * The server's risk control asked for an extra check (ControllerJsonBuilder.getRiskJson: the
 * answer's riskType, the caller's request body as extraParams). The check runs on the transparent
 * RiskActivity: a notice to confirm, the short password or the fingerprint, or the face check.
 * Its answer goes back to the caller (otherParams: the challenge info with the risk token added),
 * which sends its request again with it.
 */
public class RiskController extends BaseController {
    public static final String CHALLENGE_SHORT_PWD = "payShortPassword";
    public static final String CHALLENGE_FINGERPRINT = "payFingerPrint";
    public static final String CHALLENGE_FACE = "face";

    /** The check was asked by the verify policy of a payment, not by a server answer. */
    public final boolean fromBaseVerify;
    private final RiskChallengeType riskType;
    private final JSONObject extraParams;

    @Keep
    public RiskController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        Object type = params == null ? null : params.opt("riskType");
        if (type instanceof RiskChallengeType) {
            riskType = (RiskChallengeType) type;
        } else if (type != null) {
            riskType = SdkGson.toObject(type.toString(), RiskChallengeType.class);
        } else {
            riskType = null;
        }
        fromBaseVerify = riskType != null && riskType.fromBaseVerify;
        extraParams = params == null ? null : params.optJSONObject("extraParams");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if (riskType == null) {
            deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.PARAM_ERROR));
            return;
        }
        Intent intent = new Intent(context, RiskActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The kind of check asked for ("payShortPassword", "payFingerPrint", "face"), null for a notice. */
    public String getChallengeType() {
        return riskType == null ? null : riskType.challengeType;
    }

    /** The caller's request body the answer is for. */
    public JSONObject getExtraParams() {
        return extraParams;
    }

    /** RiskActivity is up: shows the check the server asked for. */
    public void onActivityCreated(final SdkActivity activity) {
        if (riskType.riskNotice != null) {
            showNotice(activity);
            return;
        }
        String challenge = riskType.challengeType;
        if (CHALLENGE_FINGERPRINT.equals(challenge)) {
            LogicUtil.showFragmentInActivity(RiskFingerPrintFragment.newInstance(), activity);
        } else if (CHALLENGE_SHORT_PWD.equals(challenge)) {
            LogicUtil.showFragmentInActivity(RiskShortPwdFragment.newInstance(), activity);
        } else if (CHALLENGE_FACE.equals(challenge)) {
            String scene = fromBaseVerify ? "fraud_base_verify" : "fraud_verify";
            ControllerRouter.route("face", activity, ControllerJsonBuilder.getFaceJson(scene, null), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if (result.isSuccess) {
                        onChallengeAnswered(activity, new JSONObject());
                    } else {
                        deal(new BaseEvent(result.code, result.msg, activity));
                    }
                }
            });
        } else {
            deal(new BaseEvent(ErrorConstant.FAIL_ERROR_CODE, "不支持的验证方式：" + challenge, activity));
        }
    }

    private void showNotice(final SdkActivity activity) {
        TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public CharSequence getMsg() {
                return riskType.riskNotice.riskNoticeMsg;
            }

            @Override
            public String getRight() {
                return activity.getString(R.string.epaysdk_risk_notice_go_on);
            }

            @Override
            public void leftClick() {
                deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, activity));
            }

            @Override
            public void rightClick() {
                JSONObject answer = new JSONObject();
                LogicUtil.jsonPut(answer, "riskNoticeToken", riskType.riskNotice.riskNoticeToken);
                onChallengeAnswered(activity, answer);
            }
        }).show(activity.getSupportFragmentManager(), "riskNotice");
    }

    /** The user answered the check: the answer, with the risk token, goes back to the caller. */
    public void onChallengeAnswered(FragmentActivity activity, JSONObject answer) {
        if (!TextUtils.isEmpty(riskType.riskToken)) {
            LogicUtil.jsonPut(answer, "riskToken", riskType.riskToken);
        }
        BaseEvent event = new BaseEvent(ErrorConstant.CUSTOM_CODE.SUCCESS, activity);
        event.obj = answer;
        deal(event);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        JSONObject answer = event.obj instanceof JSONObject ? (JSONObject) event.obj : null;
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg, answer, event.activity));
        }
        if (event.activity instanceof RiskActivity && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}
