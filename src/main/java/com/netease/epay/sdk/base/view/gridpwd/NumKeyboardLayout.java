package com.netease.epay.sdk.base.view.gridpwd;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;

/**
 * The SDK's number pad: 1-9, 0 and delete; for an id number the key left of 0 types "X". Each row
 * is inflated from {@link #getLayoutId()} and gets three keys. Keys type into the bound field at its
 * cursor.
 */
public class NumKeyboardLayout extends LinearLayout {
    static final String DELETE = "⌫";
    private static final String[][] ROWS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private EditText input;

    public NumKeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /** @param idCardMode the key left of 0 types "X" (the id number's last character) */
    public NumKeyboardLayout(Context context, boolean idCardMode) {
        this(context, null, idCardMode);
    }

    private NumKeyboardLayout(Context context, AttributeSet attrs, boolean idCardMode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String[] keys : ROWS) {
            ViewGroup row = (ViewGroup) inflater.inflate(getLayoutId(), this, false);
            for (String key : keys) {
                row.addView(createKey(context, "".equals(key) && idCardMode ? "X" : key),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    /** The layout of one row of keys (a horizontal container). */
    protected int getLayoutId() {
        return R.layout.epaysdk_view_keyboard_row;
    }

    private TextView createKey(Context context, final String key) {
        TextView tv = new TextView(context);
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        tv.setTextSize(22);
        if (!key.isEmpty()) {
            tv.setOnClickListener(v -> press(key));
        }
        return tv;
    }

    /** Keys type into this field. */
    public void bindInput(EditText editText) {
        this.input = editText;
    }

    void press(String key) {
        if (input == null) {
            return;
        }
        Editable text = input.getText();
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        if (DELETE.equals(key)) {
            if (from != to) {
                text.delete(from, to);
            } else if (from > 0) {
                text.delete(from - 1, from);
            }
        } else {
            text.replace(from, to, key);
        }
    }
}
