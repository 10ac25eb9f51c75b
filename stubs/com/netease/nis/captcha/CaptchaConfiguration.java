// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which no public registry serves.
package com.netease.nis.captcha;

import android.content.Context;

import java.io.Serializable;

/**
 * Settings of one captcha: the captcha id and how long the check may take. Built with Builder.
 */
public class CaptchaConfiguration implements Serializable {

    /** How the captcha asks: the no-sense mode checks without a puzzle unless the risk is high. */
    public enum ModeType {
        MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE
    }

    public final String captchaId;
    public final long timeout;
    public final ModeType mode;
    public final boolean touchOutsideDisappear;
    public final boolean debug;
    public final boolean hideCloseButton;
    public final String extraData;
    final transient CaptchaListener listener;

    private CaptchaConfiguration(Builder builder) {
        this.captchaId = builder.captchaId;
        this.timeout = builder.timeout;
        this.mode = builder.mode;
        this.touchOutsideDisappear = builder.touchOutsideDisappear;
        this.debug = builder.debug;
        this.hideCloseButton = builder.hideCloseButton;
        this.extraData = builder.extraData;
        this.listener = builder.listener;
    }

    public static class Builder implements Serializable {
        private String captchaId;
        private long timeout = 10000L;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private boolean touchOutsideDisappear = true;
        private boolean debug;
        private boolean hideCloseButton;
        private String extraData;
        private transient CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /** Milliseconds the captcha may take before it reports a timeout. */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            this.touchOutsideDisappear = disappear;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Receives what this captcha reports once Captcha.init(configuration) took it. */
        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            this.hideCloseButton = hide;
            return this;
        }

        /** Business data handed to the check along with the answer. */
        public Builder extraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public CaptchaConfiguration build() {
            return new CaptchaConfiguration(this);
        }

        /** Builds the configuration for a captcha shown over the given screen. */
        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
