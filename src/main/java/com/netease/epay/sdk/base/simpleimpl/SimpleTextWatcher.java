package com.netease.epay.sdk.base.simpleimpl;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher whose callers override only the steps they need; the others do nothing. */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not needed by the SDK's inputs
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // overridden by inputs that react while typing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // overridden by inputs that react to the final text
    }
}
