/*
 * A send-SMS button drawn as a text link: it drops the parent's background, uses the link color
 * when enabled and a muted color when disabled, and in updateTextContent shows the remaining time
 * in whole seconds, also in the muted color.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.epay.sdk.base.R;

public class CardSendSmsButton extends SendSmsButton {

    public CardSendSmsButton(Context context) {
        super(context);
    }

    public CardSendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initBackground() {
        setBackground(null);
    }

    @Override
    protected void initTextColor() {
        setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Link));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Link));
        } else {
            setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
        }
    }


    @Override
    protected void updateTextContent(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows as "4s" and the last second shows as
        // "0s".
        setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
        setTextColor(getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
    }
}
