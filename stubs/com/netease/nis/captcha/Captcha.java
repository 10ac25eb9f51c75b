// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no public registry serves.
package com.netease.nis.captcha;

import android.content.Context;

/**
 * The captcha window. Without the vendor SDK no puzzle can be shown: validate reports an error
 * (code -1) and then that the window closed, so callers take their failure path.
 */
public class Captcha {

    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;
    private CaptchaListener listener;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration, CaptchaListener listener) {
        this.configuration = configuration;
        this.listener = listener;
        return this;
    }

    /** Takes the configuration and the listener it was built with. */
    public Captcha init(CaptchaConfiguration configuration) {
        return init(configuration, configuration == null ? null : configuration.listener);
    }

    public void validate() {
        validate(null);
    }

    public void validate(Context context) {
        if (listener != null) {
            listener.onError(-1, "captcha " + (configuration == null ? "" : configuration.captchaId) + " unavailable");
            listener.onClose(CloseType.TIP_CLOSE);
        }
    }

    public void destroy() {
        listener = null;
        configuration = null;
    }
}
