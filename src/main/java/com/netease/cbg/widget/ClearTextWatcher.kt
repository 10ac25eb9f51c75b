package com.netease.cbg.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * Shows ClearableEditText's clear icon while the field has focus and holds text, hides it otherwise.
 */
class ClearTextWatcher(private val editText: ClearableEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ClearableEditText.updateClearIcon(editText, ClearableEditText.isTextFocused(editText) && !s.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
