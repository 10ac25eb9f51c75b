/*
 * A numeric keyboard that reuses NumKeyboardLayout and only substitutes its own row layout through
 * getLayoutId.
 */
package com.netease.epay.sdk.base_kl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.epay.sdk.base.view.gridpwd.NumKeyboardLayout;
import com.netease.epay.sdk.base_kl.R;

public class KLNumKeyboardLayout extends NumKeyboardLayout {
    public KLNumKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is ignored; both constructors end in the two-argument super call.
        this(context, attrs);
    }

    public KLNumKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.klpsdk_view_keyboard_row;
    }
}
