package com.netease.cc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input row of the login and bind-phone forms: one EditText whose content changes are passed
 * to the listener the screen sets.
 */
public class CustomLoginInputView extends LinearLayout {

    public interface OnInputContentChangeListener {
        void onInputContentChanged();
    }

    public interface CustomInputContentChangeListener {
        void onContentChanged();
    }

    private final EditText editText;
    private OnInputContentChangeListener inputListener;
    private CustomInputContentChangeListener contentListener;

    public CustomLoginInputView(Context context) {
        this(context, null);
    }

    public CustomLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context, attrs);
        editText.setId(NO_ID);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputListener != null) {
                    inputListener.onInputContentChanged();
                }
                if (contentListener != null) {
                    contentListener.onContentChanged();
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /** The entered text without surrounding spaces. */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setCustomInputContentChangeListener(OnInputContentChangeListener listener) {
        this.inputListener = listener;
    }

    public void setCustomInputContentChangeListener(CustomInputContentChangeListener listener) {
        this.contentListener = listener;
    }
}
