/*
 * Drives phone binding over TCP: requesting an SMS code, binding a number, checking a code, and
 * fetching binding info and SMS status, all sent under the tag "BindPhoneController" with sid 3.
 * responseHandler routes each reply by cid to a handle method, which wraps it in a BindPhoneEvent
 * and posts it; bind-info replies post only when they change what UserInfoHelper stores. Timeouts
 * post a local event instead. The static error-text helpers map the rcode carried by those events
 * to string resources.
 */
package com.netease.ccgroomsdk.controller.bindphone;

import android.text.TextUtils;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.ResourceUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.event.BindPhoneEvent;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.base.RxRoomController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindPhoneController extends RxRoomController {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BindPhoneController instance;

    private BindPhoneController() {
    }

    public static BindPhoneController getInstance() {
        if (instance == null) {
            synchronized (BindPhoneController.class) {
                if (instance == null) {
                    instance = new BindPhoneController();
                }
            }
        }
        return instance;
    }

    @Override
    protected void release() {
        TcpHelper.getInstance().cancel("BindPhoneController");
        super.release();
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.release();
            // Clearing the field after release makes the next getInstance build a new controller.
            instance = null;
        }
    }

    /**
     * 获取手机验证码
     *
     * @param ctCode 国际电话区号
     * @param mobile 手机号
     */
    public void requestVerifyCode(String ctCode, String mobile) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("mobile", mobile);
            // The country code is sent only when it is non-empty and not "86"; for example "852"
            // is sent, while null, "" or "86" leave ctcode out.
            if (!TextUtils.isEmpty(ctCode) && !TextUtils.equals(ctCode, "86")) {
                jsonData.mJsonData.put("ctcode", ctCode);
            }
            // The sid and cid go in as both argument pairs; cid 26 is what responseHandler uses to
            // route the reply to handleVerifyCodeResponse.
            TcpHelper.getInstance().send(
                    "BindPhoneController",
                    (short) 3,
                    (short) 26,
                    (short) 3,
                    (short) 26,
                    jsonData,
                    true, responseHandler);
        } catch (Exception e) {
            // A failure while building or sending is only logged, so listeners receive no event
            // for it.
            Log.d("BindPhoneController", "fetchBindPhoneVerificationCode", e, true);
        }
    }

    /**
     * 绑定手机
     *
     * @param ctCode     国际电话区号
     * @param verifyCode 手机验证码
     * @param mobile     手机号
     */
    public void requestBindPhone(String ctCode, String verifyCode, String mobile) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("vcode", verifyCode);
            // Applies the same country-code rule as requestVerifyCode.
            if (!TextUtils.isEmpty(ctCode) && !TextUtils.equals(ctCode, "86")) {
                jsonData.mJsonData.put("ctcode", ctCode);
            }
            jsonData.mJsonData.put("mobile", mobile);
            TcpHelper.getInstance().send(
                    "BindPhoneController",
                    (short) 3,
                    (short) 27,
                    (short) 3,
                    (short) 27,
                    jsonData,
                    true, responseHandler);
        } catch (Exception e) {
            Log.d("BindPhoneController", "requestToBindPhone", e, true);
        }
    }

    /**
     * 请求绑定信息
     */
    public void requestBindInfo() {
        // Sends an empty payload; the reply goes to handleBindInfoResponse, which may post
        // nothing.
        TcpHelper.getInstance().send(
                "BindPhoneController",
                (short) 3,
                (short) 40,
                (short) 3,
                (short) 40,
                JsonData.obtain(),
                true, responseHandler);
    }

    /**
     * 通用短信状态
     */
    public void requestSmsStatus() {
        // Sends an empty payload; the reply goes to handleSmsStatusResponse, which always posts.
        TcpHelper.getInstance().send(
                "BindPhoneController",
                (short) 3,
                (short) 41,
                (short) 3,
                (short) 41,
                JsonData.obtain(),
                true, responseHandler);
    }

    /**
     * 验证手机验证码
     *
     * @param verifyCode 手机验证码
     * @param mobile     手机号
     */
    public void submitVerifyCode(String verifyCode, String mobile) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Unlike the two other requests that carry a mobile number, this check sends no
            // country code.
            jsonData.mJsonData.put("vcode", verifyCode);
            jsonData.mJsonData.put("mobile", mobile);
            TcpHelper.getInstance().send(
                    "BindPhoneController",
                    (short) 3,
                    (short) 42,
                    (short) 3,
                    (short) 42,
                    jsonData,
                    true, responseHandler);
        } catch (Exception e) {
            Log.e("BindPhoneController", "requestToBindPhone" + e.getMessage(), false);
        }
    }

    /**
     * Maps an rcode from a verify-code reply to text: -1, which handleVerifyCodeResponse sets when
     * the reply has no data, gives the network-error text, 1 to 7 each get their own text, and any
     * other value gives the server-error text.
     */
    public static String getVerifyCodeErrorText(int errorCode) {
        int stringResId;
        switch (errorCode) {
            case -1:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_net_work_error;
                break;
            case 1:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_1;
                break;
            case 2:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_2;
                break;
            case 3:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_3;
                break;
            case 4:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_4;
                break;
            case 5:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_5;
                break;
            case 6:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_6;
                break;
            case 7:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_error_7;
                break;
            default:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_server_error;
                break;
        }
        return ResourceUtil.getString(stringResId);
    }

    /**
     * Works like getVerifyCodeErrorText for bind replies, except that 1 and 2 share one text and
     * 7, 8 and any unlisted value all give the server-error text.
     */
    public static String getBindPhoneErrorText(int errorCode) {
        int stringResId;
        switch (errorCode) {
            case -1:
                stringResId = R.string.ccgroomsdk__tip_get_verify_code_net_work_error;
                break;
            case 1:
            case 2:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_1;
                break;
            case 3:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_3;
                break;
            case 4:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_4;
                break;
            case 5:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_5;
                break;
            case 6:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_6;
                break;
            case 7:
            case 8:
            default:
                stringResId = R.string.ccgroomsdk__tip_bind_phone_error_server_error;
                break;
        }
        return ResourceUtil.getString(stringResId);
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String key, short sid, short cid, JsonData jsonData) {
            // Replies with another sid, or with a cid not listed below, are ignored.
            if (sid == 3) {
                switch (cid) {
                    case 26:
                        handleVerifyCodeResponse(jsonData);
                        break;
                    case 27:
                        handleBindResponse(jsonData);
                        break;
                    case 42:
                        handleVerifyResponse(jsonData);
                        break;
                    case 40:
                        handleBindInfoResponse(jsonData);
                        break;
                    case 41:
                        handleSmsStatusResponse(jsonData);
                        break;
                }
            }
        }

        @Override
        public void onTimeout(String key, short sid, short cid) {
            // Runs the base timeout handling first, then posts a local event that carries only the
            // sid and cid.
            super.onTimeout(key, sid, cid);
            if (sid == 3) {
                EventBus.getDefault().post(BindPhoneEvent.createLocal(sid, cid));
            }
        }
    };

    /**
     * 获取手机验证码的回应
     *
     * @param jsonData 响应数据
     */
    private void handleVerifyCodeResponse(JsonData jsonData) {
        JSONObject dataObj = jsonData.optData();
        int rcode;
        // A missing data object yields rcode -1, which getVerifyCodeErrorText shows as a network
        // error; a present object without rcode yields 0.
        if (dataObj != null) {
            rcode = dataObj.optInt("rcode");
        } else {
            rcode = -1;
        }
        BindPhoneEvent event = BindPhoneEvent.create((short) 3, (short) 26, rcode, dataObj);
        event.post();
    }

    /**
     * 绑定手机号的回应
     *
     * @param jsonData 响应数据
     */
    private void handleBindResponse(JsonData jsonData) {
        JSONObject dataObj = jsonData.optData();
        int rcode;
        if (dataObj != null) {
            rcode = dataObj.optInt("rcode");
        } else {
            rcode = -1;
        }
        BindPhoneEvent event = BindPhoneEvent.create((short) 3,
                (short) 27, rcode, dataObj);
        // rcode 0 can only come from a present data object, because a missing one gave -1, so
        // dataObj is not null here.
        if (rcode == 0) {
            String mobile = dataObj.optString("mobile", "");
            event.putExtra("mobile", mobile);
        }
        event.post();
    }

    /**
     * 绑定信息回应
     *
     * @param jsonData 响应数据
     */
    private void handleBindInfoResponse(JsonData jsonData) {
        // result is read from the top-level object, not from the data object; a missing result
        // counts as 0, success, and any failure posts no event.
        int result = jsonData.mJsonData.optInt("result");
        if (result != 0) {
            return;
        }

        JSONObject data = jsonData.optData();
        if (data == null) {
            return;
        }

        String mobile = data.optString("mobile", "");
        String lastMobile = UserInfoHelper.getBindPhone();
        // A missing mobile_bind is treated as bound.
        boolean isMobileBound = data.optInt("mobile_bind", 1) == 1;

        boolean lastIsMobileBound = UserInfoHelper.isRealBindPhone();
        // Stores and posts only on change; for example a reply that matches the stored mobile and
        // bound flag posts nothing, while a new mobile updates UserInfoHelper first and then posts
        // with the mobile extra.
        if (!mobile.equals(lastMobile) || isMobileBound != lastIsMobileBound) {
            UserInfoHelper.setBindPhone(mobile);
            UserInfoHelper.setRealBindPhone(isMobileBound);
            BindPhoneEvent.create((short) 3,
                    (short) 40, result, data)
                    .putExtra("mobile", mobile)
                    .post();
        }
    }

    /**
     * 短信状态回应
     *
     * @param jsonData 响应数据
     */
    private void handleSmsStatusResponse(JsonData jsonData) {
        int result = jsonData.mJsonData.optInt("result");
        JSONObject data = jsonData.optData();
        // Extras are attached only for results 0, 7 and 8 with data present, but the event below
        // is posted for every result.
        boolean hasData = (result == 0
                || result == 7
                || result == 8) && data != null;

        BindPhoneEvent event = BindPhoneEvent.create((short) 3,
                (short) 41, result, data);
        if (hasData) {
            // last_get_time defaults to 60 when absent, while the other three extras default to 0.
            event.putExtra("get_by_phone", data.optInt("get_by_phone"))
                    .putExtra("last_get_time", data.optInt("last_get_time", 60))
                    .putExtra("sms_phone", data.optInt("sms_phone"))
                    .putExtra("sms_word", data.optInt("sms_word"));
        }
        event.post();
    }

    /**
     * 手机号短信验证回应
     *
     * @param jsonData 响应数据
     */
    private void handleVerifyResponse(JsonData jsonData) {
        // Posts whatever result arrives, together with the data object, which may be null.
        int result = jsonData.mJsonData.optInt("result");
        BindPhoneEvent.create((short) 3, (short) 42,
                result, jsonData.optData()).post();
    }
}
