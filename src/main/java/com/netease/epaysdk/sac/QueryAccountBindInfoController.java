package com.netease.epaysdk.sac;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epaysdk.sac.ui.QueryAccoutBindInfoAction;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The "queryAccountBind" business: asks the server whether the user's URS account is bound to a
 * pay account. With the pay's demotion switch on (queryOnly) it only reports the flags (FC1642);
 * otherwise a bound account ends it at once ("000000") and an unbound one opens the bind pages.
 */
public class QueryAccountBindInfoController extends BaseController {
    /** Only the bind flags are wanted: no bind page opens. */
    public final boolean queryOnly;
    private SdkActivity entrance;
    private List<SignAgreementInfo> registerAgreements;
    private boolean ursAccountBound;

    @Keep
    public QueryAccountBindInfoController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        queryOnly = args != null && args.optBoolean("isPayDemotionSwitchOn");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        CommonEntranceActivity.start(context, "queryAccountBind", QueryAccoutBindInfoAction.class.getCanonicalName(), UUID.randomUUID().toString());
    }

    /** The entrance screen the query runs on; it closes when the business ends. */
    public void attachActivity(SdkActivity activity) {
        entrance = activity;
    }

    /** The server said the URS account is bound already: the result says so. */
    public void onUrsAccountBound() {
        ursAccountBound = true;
    }

    public void setRegisterAgreements(List<SignAgreementInfo> agreements) {
        registerAgreements = agreements;
    }

    /** The agreements a new pay account signs (the bind pages show them). */
    public List<SignAgreementInfo> getRegisterAgreements() {
        return registerAgreements;
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (ursAccountBound && !(event.obj instanceof JSONObject)) {
            JSONObject flags = new JSONObject();
            LogicUtil.jsonPut(flags, "bindUrsAccountFlag", true);
            event.obj = flags;
        }
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg,
                    event.obj instanceof JSONObject ? (JSONObject) event.obj : null, event.activity);
            exitByCallBack(result);
        }
        if (entrance != null && !entrance.isFinishing()) {
            entrance.finish();
        }
        if (event.activity != null && event.activity != entrance && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}
