/*
 * Edit field whose constructors chain to the three-argument one, which sets a fixed hint asking
 * for the SMS verification code.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoSmsAuthCodeEditText extends EditText {

    public AutoSmsAuthCodeEditText(Context context) {
        this(context, null);
    }

    public AutoSmsAuthCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoSmsAuthCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The small tags make the hint render smaller than the typed text.
        setHint(Html.fromHtml("<small>请输入短信验证码<small>"));
    }
}
