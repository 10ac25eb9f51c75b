package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that shows long numbers in groups of four ("6222 0212 3456 7890") while
 * getTextWithoutSpace gives the plain number.
 */
public class ContentWithSpaceEditText extends EditText {
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // grouping is done once the text has changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // grouping is done once the text has changed
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String plain = s.toString().replace(" ", "");
                String grouped = group(plain);
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    private static String group(String plain) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    /** Input comes from the SDK's own keyboard (e.g. the id number pad): the system one stays hidden. */
    public void bindCustomKeyBoard() {
        setShowSoftInputOnFocus(false);
    }
}
