package com.netease.epay.sdk.base.event;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.NewBaseResponse;

/**
 * A result inside one business flow: code and message, the activity it happened in and any extra
 * object. Only the code "000000" counts as success.
 */
public class BaseEvent {
    public String code;
    public String msg;
    public FragmentActivity activity;
    public Object obj;
    public boolean isSuccess;
    public String biztype;

    public BaseEvent(String code, String msg) {
        this(code, msg, null);
    }

    public BaseEvent(String code, String msg, FragmentActivity activity) {
        this.code = code;
        this.msg = msg;
        this.activity = activity;
        this.isSuccess = TextUtils.equals("000000", code);
    }

    public BaseEvent(ErrorConstant.CUSTOM_CODE customCode) {
        this(customCode.getCode(), customCode.getMsg(), null);
    }

    public BaseEvent(ErrorConstant.CUSTOM_CODE customCode, FragmentActivity activity) {
        this(customCode.getCode(), customCode.getMsg(), activity);
    }

    public BaseEvent(NewBaseResponse response, FragmentActivity activity) {
        this(response.retcode, response.retdesc, activity);
    }

    @Override
    public String toString() {
        return code + "&" + msg;
    }
}
