/*
 * Reads registration options from a JSON input and registers the device, either by opening the
 * transparent RegisterActivity or by running a RegisterDeviceRequest directly. Both paths end in
 * exitByCallBack. The headless path reports through requestCallback. The UI path reports through
 * deal, which the activity calls after looking this controller up in ControllerRouter under
 * "register". Successful results carry getBus() in their obj field.
 */
package com.netease.epay.sdk.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.Constants;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备注册
 */
public class DeviceRegisterController extends BaseController {

    private boolean needUI;
    private boolean mustCookie;
    private boolean needLoading;
    public boolean invokeByH5;
    private String reRegisterSalt;

    @Keep
    public DeviceRegisterController(JSONObject input, ControllerCallback callback) throws JSONException {
        super(input, callback);
        // getBoolean throws JSONException when "isNeedUI" is absent, so this key is required while
        // the others fall back to defaults.
        this.needUI = input.getBoolean("isNeedUI");
        //是否需要cookie
        this.mustCookie = input.optBoolean("isMustCookie", false);
        this.needLoading = input.optBoolean("isNeedLoading", true);
        this.invokeByH5 = input.optBoolean("invokeByH5", false);
        // optString gives an empty string when the key is missing, which start treats as a plain,
        // non-re-register request.
        this.reRegisterSalt = input.optString("reRegisterSalt");
    }

    @Keep
    @Override
    public void start(Context context) {
        if (needUI) {
            Intent intent = new Intent(context, RegisterActivity.class);
            // Only the cookie and loading options are forwarded, so reRegisterSalt takes effect
            // only on the headless branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isMustCookie", mustCookie);
            intent.putExtra("isNeedLoading", needLoading);
            context.startActivity(intent);
        } else {
            RegisterDeviceRequest request = new RegisterDeviceRequest(context, getBus(), requestCallback);
            if (!TextUtils.isEmpty(reRegisterSalt)) {
                request.setReRegister(true, reRegisterSalt);
            }
            request.execute();
        }
    }

    /**
     * On success the code is "000000" with the bus attached; on failure the server retcode and
     * retdesc pass through unchanged.
     */
    private RegisterDeviceRequest.Callback requestCallback = new RegisterDeviceRequest.Callback() {
        @Override
        public void onSuccess() {
            ControllerResult result = new ControllerResult("000000", null, null, null);
            result.obj = getBus();
            exitByCallBack(result);
        }

        @Override
        public void onFailure(NewBaseResponse response) {
            exitByCallBack(new ControllerResult(response.retcode, response.retdesc, null, null));
        }
    };

    @Override
    public void deal(BaseEvent event) {
        if (event.isSuccess) {
            // The activity is finished only on success; a failed event leaves it open and reports
            // through the global exit callback instead of exitByCallBack.
            event.activity.finish();
            ControllerResult result = new ControllerResult(event.code, event.msg, null, event.activity);
            result.obj = getBus();
            exitByCallBack(result);
        } else {
            Constants.EXIT_CALLBACK.callback(event.code, event.msg);
        }

    }
}
