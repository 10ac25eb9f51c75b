// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no public registry serves.
package com.netease.nis.captcha;

/**
 * What a captcha reports: ready, the user's answer (validate), an error, or that it was closed.
 */
public interface CaptchaListener {

    void onReady();

    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType type);
}
