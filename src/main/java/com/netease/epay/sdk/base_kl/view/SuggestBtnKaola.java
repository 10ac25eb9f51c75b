/*
 * A SuggestButton whose look is fixed at construction: a cancel style with red text, or a confirm
 * style with white text.
 */
package com.netease.epay.sdk.base_kl.view;

import android.content.Context;
import android.graphics.Color;

import com.netease.epay.sdk.base.view.SuggestButton;
import com.netease.epay.sdk.base_kl.R;

public class SuggestBtnKaola extends SuggestButton {

    public SuggestBtnKaola(Context context, boolean enableCancel) {
        super(context);
        int btnBgResId;
        int btnTextColor;
        // enableCancel only selects styling here; no click behaviour is attached.
        if (enableCancel) {
            btnBgResId = R.drawable.klpbase_roundbtn_cancel;
            btnTextColor = Color.RED;
        } else {
            btnBgResId = R.drawable.epaysdk_roundbtn_confirm;
            btnTextColor = Color.WHITE;
        }

        setTextColor(btnTextColor);
        setBackgroundResource(btnBgResId);
    }



}
