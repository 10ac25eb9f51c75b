package com.netease.epay.sdk.base.view.bankinput;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;

/**
 * One input row of the add-card pages: a title, the input field and a tip line. In modify mode the
 * field shows a prefilled (masked) value that can't be edited; a tap on it tells the listener so the
 * page can clear the prefill. With a click listener set the row is a chooser (e.g. the card type):
 * the field is not typed in, a tap opens the choice.
 */
public class InputItemLayout extends LinearLayout {

    public interface OnInputTextChangeListener {
        /** The text changed: count 0 is a deletion. */
        void onInputTextChange(ContentWithSpaceEditText editText, String text, int start, int count);

        /** The user tapped a prefilled value to change it. */
        void onModifyClick(ContentWithSpaceEditText editText);
    }

    private final TextView tvTitle;
    private final ContentWithSpaceEditText etContent;
    private final TextView tvTip;
    private OnInputTextChangeListener inputTextChangeListener;
    private OnClickListener listener;
    private boolean modifyMode;
    /** With loose validation the content is taken as typed, without the space grouping. */
    private boolean looseValidation;

    public InputItemLayout(Context context) {
        this(context, null);
    }

    public InputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        row.setMinimumHeight(minHeight);
        tvTitle = new TextView(context);
        tvTitle.setVisibility(GONE);
        row.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        etContent = new ContentWithSpaceEditText(context);
        etContent.setBackground(null);
        etContent.setSingleLine(true);
        row.addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvTip = new TextView(context);
        tvTip.setVisibility(GONE);
        addView(tvTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputTextChangeListener != null) {
                    inputTextChangeListener.onInputTextChange(etContent, s == null ? "" : s.toString(), start, count);
                }
            }
        });
        etContent.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(InputItemLayout.this);
            } else if (modifyMode && inputTextChangeListener != null) {
                inputTextChangeListener.onModifyClick(etContent);
            }
        });
    }

    public EditText getEditText() {
        return etContent;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    public void setContent(String content) {
        etContent.setText(content);
        if (content != null && etContent.isFocused()) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    /** The typed value; grouped numbers come without their spaces unless validation is loose. */
    public String getContent() {
        return looseValidation ? etContent.getText().toString().trim() : etContent.getTextWithoutSpace();
    }

    public void setLooseValidation(boolean looseValidation) {
        this.looseValidation = looseValidation;
    }

    /** A prefilled value is shown read-only; a tap asks to change it (onModifyClick). */
    public void setModifyMode(boolean modifyMode) {
        this.modifyMode = modifyMode;
        etContent.setFocusable(!modifyMode && listener == null);
        etContent.setFocusableInTouchMode(!modifyMode && listener == null);
        etContent.setCursorVisible(!modifyMode);
    }

    public boolean isModifyMode() {
        return modifyMode;
    }

    public void setOnInputTextChangeListener(OnInputTextChangeListener listener) {
        this.inputTextChangeListener = listener;
    }

    /** Makes the row a chooser: the field takes no typing and a tap calls the listener. */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
        boolean typed = listener == null && !modifyMode;
        etContent.setFocusable(typed);
        etContent.setFocusableInTouchMode(typed);
        etContent.setCursorVisible(typed);
        setOnClickListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        etContent.setImeOptions(imeOptions);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setTipVisible(boolean visible) {
        tvTip.setVisibility(visible && !TextUtils.isEmpty(tvTip.getText()) ? VISIBLE : GONE);
    }
}
