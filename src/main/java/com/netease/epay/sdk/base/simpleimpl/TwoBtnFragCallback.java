package com.netease.epay.sdk.base.simpleimpl;

import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;

/** A two-button dialog callback whose message may be left empty (e.g. when only the buttons matter). */
public abstract class TwoBtnFragCallback implements TwoButtonMessageFragment.ITwoBtnFragCallback {
    @Override
    public CharSequence getMsg() {
        return "";
    }
}
