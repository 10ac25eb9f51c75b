package com.netease.loginapi;

/**
 * A solved captcha: the validate text the server checks and the captcha version it asked for.
 */
public class CaptchaResult {
    public String validate;
    public String captureVersion;
}
