package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A dialog's suggested-action button (e.g. the kaola dialogs' confirm or cancel): a plain button,
 * centred text, no caps; subclasses pick its background and text colour.
 */
public class SuggestButton extends Button {

    public SuggestButton(Context context) {
        this(context, null);
    }

    public SuggestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }
}
