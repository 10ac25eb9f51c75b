/*
 * Bundles a captcha CaptchaConfiguration.Builder with an Android Context and a switch that says
 * whether the verification code is used. The static factory fills the builder and context and
 * leaves the switch at its default of true; setUseVerifyCode can turn it off.
 */
package com.netease.loginapi.expose.vo;

import android.content.Context;

import com.netease.loginapi.expose.Reserved;
import com.netease.nis.captcha.CaptchaConfiguration;

public class URSCaptchaConfiguration implements Reserved {
    private Context contextVerifyCode;
    private boolean useVerifyCode = true;
    private CaptchaConfiguration.Builder captchaConfigurationBuilder;

    /**
     * Neither argument is checked, so later readers of the builder or context get exactly what was
     * passed, null included.
     */
    public static URSCaptchaConfiguration createCaptchaConfigurationBuilder(CaptchaConfiguration.Builder builder, Context context) {
        URSCaptchaConfiguration ursCaptchaConfiguration = new URSCaptchaConfiguration();
        ursCaptchaConfiguration.setCaptchaConfigurationBuilder(builder);
        ursCaptchaConfiguration.setContextVerifyCode(context);
        return ursCaptchaConfiguration;
    }


    public Context getContextVerifyCode() {
        return contextVerifyCode;
    }

    public void setContextVerifyCode(Context contextVerifyCode) {
        this.contextVerifyCode = contextVerifyCode;
    }

    public boolean isUseVerifyCode() {
        return useVerifyCode;
    }

    public void setUseVerifyCode(boolean useVerifyCode) {
        this.useVerifyCode = useVerifyCode;
    }

    public CaptchaConfiguration.Builder getCaptchaConfigurationBuilder() {
        return captchaConfigurationBuilder;
    }

    public void setCaptchaConfigurationBuilder(CaptchaConfiguration.Builder captchaConfigurationBuilder) {
        this.captchaConfigurationBuilder = captchaConfigurationBuilder;
    }
}
