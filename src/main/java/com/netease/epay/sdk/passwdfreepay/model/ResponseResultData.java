package com.netease.epay.sdk.passwdfreepay.model;

/** The answer of a password-free payment (passwd_free_pay.htm); on a failure it may say what to do next. */
public class ResponseResultData {
    public PayFailGuideInfo payFailGuideInfo;

    /** Where a failed password-free payment sends the user (e.g. to pay with the password instead). */
    public static class PayFailGuideInfo {
        public String guideTitle;
        public String guideDesc;
        public String guideButton;
    }
}
