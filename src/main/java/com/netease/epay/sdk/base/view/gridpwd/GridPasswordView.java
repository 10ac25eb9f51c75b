package com.netease.epay.sdk.base.view.gridpwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.brick.shareid.crypto.CryptoHelper;

import java.nio.charset.StandardCharsets;

/**
 * The six-digit payment password grid: each typed digit shows as a dot in its cell. The listener
 * hears every change (finished once all six are in); text pasted in at once is a risky input,
 * which clears the grid. The digits never leave the view in plain form but through the listener.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    public static final int PASSWORD_LENGTH = 6;
    private final EditText input;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setCursorVisible(false);
        input.setAlpha(0f);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#222222"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.parseColor("#CCCCCC"));
            cell.setBackground(border);
            cells[i] = cell;
            addView(cell, new LayoutParams(size, size));
        }
        input.addTextChangedListener(new TextWatcher() {
            private boolean riskyPaste;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 1) {
                    riskyPaste = true;
                    if (listener != null) {
                        listener.riskInput(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (riskyPaste) {
                    riskyPaste = false;
                    s.clear();
                    return;
                }
                onInput(s.toString());
            }
        });
        setOnClickListener(v -> showKeyBoard());
    }

    private void onInput(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (!digits.equals(text)) {
            input.setText(digits);
            return;
        }
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            cells[i].setText(i < digits.length() ? "\u25CF" : "");
        }
        if (listener != null) {
            listener.onPwdChanged(digits.length() == PASSWORD_LENGTH, digits);
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        listener = onPasswordChangedListener;
    }

    @Override
    public void clearPassword() {
        input.setText("");
    }

    /** The entry sealed with the server's public key (X.509, base64). */
    @Override
    public String getPassWord(String rsaKey) {
        return CryptoHelper.rsaEncrypt(rsaKey, input.getText().toString().getBytes(StandardCharsets.UTF_8));
    }

    public void showKeyBoard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The keyboard is shown again for the new orientation while the grid has the focus. */
    public void screenOrientationChange() {
        if (input.hasFocus()) {
            showKeyBoard();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
