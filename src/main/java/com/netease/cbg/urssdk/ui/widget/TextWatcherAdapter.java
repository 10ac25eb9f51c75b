package com.netease.cbg.urssdk.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only need afterTextChanged.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
