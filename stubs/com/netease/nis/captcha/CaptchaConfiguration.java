// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no public registry serves.
package com.netease.nis.captcha;

import java.io.Serializable;

/**
 * Settings of one captcha: the captcha id and how long the check may take. Built with Builder.
 */
public class CaptchaConfiguration implements Serializable {

    public final String captchaId;
    public final long timeout;

    private CaptchaConfiguration(Builder builder) {
        this.captchaId = builder.captchaId;
        this.timeout = builder.timeout;
    }

    public static class Builder implements Serializable {
        private String captchaId;
        private long timeout = 10000L;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /** Milliseconds the captcha may take before it reports a timeout. */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public CaptchaConfiguration build() {
            return new CaptchaConfiguration(this);
        }
    }
}
