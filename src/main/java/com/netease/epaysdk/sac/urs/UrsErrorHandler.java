package com.netease.epaysdk.sac.urs;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.qconfig.SwitchAccountConfig;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;

/**
 * Tells the user why a URS login step failed. The switch-account config names, per URS error
 * code, the message and whether it is an alert (with a button opening a page, e.g. to unlock the
 * account); other codes are toasted.
 */
public final class UrsErrorHandler {
    static final String DEFAULT_MSG = "系统错误，请稍后再试";

    private UrsErrorHandler() {
    }

    public static void handleError(final FragmentActivity activity, String code, Object result) {
        if (activity == null) {
            return;
        }
        final SwitchAccountConfig.UrsErr err = SwitchAccountConfig.query().getUrsErrByCode(code);
        if (err == null) {
            ToastUtil.show(activity, DEFAULT_MSG + "(" + code + ")");
            return;
        }
        final String msg = TextUtils.isEmpty(err.msg) ? DEFAULT_MSG : err.msg;
        if (!err.isAlert) {
            ToastUtil.show(activity, msg);
            return;
        }
        LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public CharSequence getMsg() {
                return msg;
            }

            @Override
            public String getCode() {
                return err.code;
            }

            @Override
            public String getRight() {
                return TextUtils.isEmpty(err.btnTitle) ? "确定" : err.btnTitle;
            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(err.url)) {
                    WebViewActivity.launch(activity, err.url);
                }
            }
        }), activity);
    }
}
