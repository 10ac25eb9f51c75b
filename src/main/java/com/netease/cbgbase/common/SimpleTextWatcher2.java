package com.netease.cbgbase.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callers override only the callbacks they need; the others do nothing.
 */
public abstract class SimpleTextWatcher2 implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // the callers watch the change itself, not the text before it
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // overridden by the callers that react while the text changes
    }

    @Override
    public void afterTextChanged(Editable s) {
        // overridden by the callers that react to the changed text
    }
}
