/*
 * Handles the reply to a request that sets the short payment password and decides what the flow
 * does next. Success logs a data point, sets BaseData.hasShortPwd and calls goNextStep(true). A
 * failure is logged first. Two specific retcodes then get a message dialog whose reset button
 * routes to the "setPwd" controller, and that controller's result goes to goNextStep. Any other
 * failure calls goNextStep(false) at once. Subclasses supply goNextStep, which is the only way
 * this class hands control onward.
 */
package com.netease.epay.sdk.together;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.transport.R;

import org.json.JSONObject;

public abstract class SetPwdNetCallBack extends NetCallback<Object> {
    private static final String CATEGORY_SET_SHORT = "setShortPassword";
    private static final String GET_SET_PWD_RESULT = "getSetShortPasswordResult";
    private static final String EVENT_ID_SET_AGAIN_CLICK = "setAgainClick";
    private static final String LABEL_PAY_PASS_VERIFY_FAIL_POP = "payPassVerifyFailPop";
    private static final String STATE_BIRTH = "1";
    private static final String STATE_PHONE = "2";
    /**
     * Taken from the constructor. The failure path uses this field, not the success parameter, to
     * load the button text, host the dialog and start the route.
     */
    FragmentActivity activity;

    public SetPwdNetCallBack(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(FragmentActivity activity, Object data) {
        DataCollect.append(new SdkDataPointWrapper().category(CATEGORY_SET_SHORT).label(GET_SET_PWD_RESULT).eventId(GET_SET_PWD_RESULT).appendAttrs("result", "success").appendAttrs("state", STATE_BIRTH)
                .appendAttrs("bizType", "0").build());
        // Set before goNextStep so the next step already sees that a short password exists.
        BaseData.hasShortPwd = true;
        goNextStep(true);
    }

    /**
     * Gets true after a successful set, or after a rerouted set reports success. Gets false for
     * other failures and for a null route result.
     */
    protected abstract void goNextStep(boolean isSuccess);

    @Override
    public boolean parseFailureBySelf(NewBaseResponse response) {
        DataCollect.append(new SdkDataPointWrapper().category(CATEGORY_SET_SHORT).label(GET_SET_PWD_RESULT).eventId(GET_SET_PWD_RESULT).appendAttrs("result", "fail")
                .appendAttrs("resultdesc", response.toString()).appendAttrs("state", STATE_BIRTH)
                .appendAttrs("bizType", "0").build());
        String state = null;
        // Maps retcode "062026" to STATE_BIRTH and "062027" to STATE_PHONE. Any other code, null
        // included, leaves state null and falls through to goNextStep(false).
        if ("062026".equals(response.retcode)) {
            state = STATE_BIRTH;
        } else if ("062027".equals(response.retcode)) {
            state = STATE_PHONE;
        }
        if (state != null) {
            // Copied into a final local so the anonymous callback below can capture it for its
            // data point.
            String finalState = state;
            LogicUtil.showFragmentInActivity(OnlyMessageFragment.newInstance(response.retcode, response.retdesc, activity.getString(R.string.epaysdk_reset), new OnlyMessageFragment.IOnlyMessageCallback() {
                @Override
                public void callback(String flag, String data) {
                    DataCollect.append(new SdkDataPointWrapper().category(CATEGORY_SET_SHORT).label(LABEL_PAY_PASS_VERIFY_FAIL_POP).eventId(EVENT_ID_SET_AGAIN_CLICK).appendAttrs("state", finalState).build());
                    JSONObject jsonObject = new JSONObject();
                    // Opens the "setPwd" flow with isNeedPsw and isForgetPwd both false.
                    LogicUtil.jsonPut(jsonObject, "isNeedPsw", false);
                    LogicUtil.jsonPut(jsonObject, "isForgetPwd", false);
                    ControllerRouter.route("setPwd", activity, jsonObject, new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult result) {
                            // A null result counts as failure.
                            boolean isSuccess = result != null ? result.isSuccess : false;
                            goNextStep(isSuccess);
                        }
                    });
                }
            }), activity);
            // In the dialog branch goNextStep is not called here. It runs only from the route
            // callback after the reset button is used.
            return true;
        }
        goNextStep(false);
        // Returning true in both branches tells the caller that this class has handled the failure
        // itself.
        return true;
    }
}
