package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;

/**
 * The SMS code field of the card pages: digits only, at most {@link #CODE_LENGTH}; it tells its
 * listener of each change (lastKeyPressed 1 for a digit typed, 0 for a deletion) and, once all the
 * digits are in, hands over the complete code.
 */
public class SmsAuthCodeEditText extends EditText {
    public static final int CODE_LENGTH = 6;

    public interface OnTextInputListener {
        void onTextInputChanged(String val, int lastKeyPressed);

        void onTextInputCompleted(String val);
    }

    private OnTextInputListener listener;
    private int lastLength;

    public SmsAuthCodeEditText(Context context) {
        this(context, null);
    }

    public SmsAuthCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();
                int lastKeyPressed = val.length() > lastLength ? 1 : 0;
                lastLength = val.length();
                if (listener == null) {
                    return;
                }
                listener.onTextInputChanged(val, lastKeyPressed);
                if (val.length() == CODE_LENGTH) {
                    listener.onTextInputCompleted(val);
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }
}
