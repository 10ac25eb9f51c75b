package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A plain single-line input of the SDK's pages (e.g. the SMS code field of the account binding). */
public class SimpleEditText extends AppCompatEditText {

    public SimpleEditText(Context context) {
        this(context, null);
    }

    public SimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
