/*
 * A two-button message dialog with the buttons stacked vertically. It reuses
 * TwoButtonMessageFragment and only changes the layout it inflates.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.epay.sdk.base.simpleimpl.TwoBtnFragCallback;
import com.netease.epay.sdk.base0.R;

public class VerticalTwoButtonMessageFragment extends TwoButtonMessageFragment{

    public static VerticalTwoButtonMessageFragment getInstance(TwoBtnFragCallback callback) {
        return getInstance(false, callback);
    }

    /**
     * The underline flag goes into the arguments Bundle. The callback is set directly on the
     * field, so only this instance holds it and it is not saved with the arguments.
     */
    public static VerticalTwoButtonMessageFragment getInstance(boolean showMsgLinkUnderLine, TwoBtnFragCallback callback) {
        VerticalTwoButtonMessageFragment fragment = new VerticalTwoButtonMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showLinkUnderLine", showMsgLinkUnderLine);
        fragment.setArguments(bundle);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected View getInflaterLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.epaysdk_frag_titlemsg2btn_vertical, null);
    }
}
