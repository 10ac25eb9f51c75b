/*
 * Keeps typed numbers to at most two decimal places: a watcher added at construction corrects the
 * text after each edit, then passes the result to an optional outer watcher set through
 * setTextWatcher.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.SimpleTextWatcher2;

/**
 * 精确到两位小数
 */

public class DecimalEditText extends AppCompatEditText {

    /**
     * Number of characters kept after the first dot; afterTextChanged removes any extra characters
     * from the end of the text.
     */
    private static final int DECIMAL_DIGITS = 2;
    public static Thunder thunder;

    public DecimalEditText(Context context) {
        super(context);
        initView();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Optional watcher, called after the correction with the current text; it is not called when a
     * leading dot clears the field.
     */
    SimpleTextWatcher2 mOutWatcher;

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8035)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8035);
            return;
        }
        // mTextWatcher is set by a field initializer, so it is ready here: Java runs initializers
        // after super() returns and before the rest of each constructor.
        addTextChangedListener(mTextWatcher);
    }

    SimpleTextWatcher2 mTextWatcher = new SimpleTextWatcher2() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable s) {
            if (thunder != null) {
                Class[] cs = {Editable.class};
                if (ThunderUtil.canDrop(new Object[]{s}, cs, this, thunder, false, 8034)) {
                    ThunderUtil.dropVoid(new Object[]{s}, cs, this, thunder, false, 8034);
                    return;
                }
            }
            //删除“.”后面超过2位后的数据
            String temp = s.toString().trim();
            // A leading "00" becomes "0" with the cursor after it; the steps below still use the
            // text read before this change.
            if (temp.startsWith("00")) {
                setText("0");
                setSelection(1);
            }
            if (temp.startsWith(".")) {
                setText("");
                return;
            }
            String[] split = temp.split("\\.");

            // Example: "12.345" splits into "12" and "345", so overCount is 1 and the text becomes
            // "12.34" with the cursor at its end; setText runs this watcher again on the shorter
            // text, which needs no further cut.
            if (split.length > 1) {
                String end = split[1];
                int overCount = end.length() - DECIMAL_DIGITS;
                if (overCount > 0) {
                    String sub = temp.substring(0, temp.length() - overCount);
                    setText(sub);
                    setSelection(sub.length());
                }
            }
            if (mOutWatcher != null) {
                mOutWatcher.afterTextChanged(getText());
            }
        }
    };

    public void setTextWatcher(SimpleTextWatcher2 textWatcher) {
        this.mOutWatcher = textWatcher;
    }

}
