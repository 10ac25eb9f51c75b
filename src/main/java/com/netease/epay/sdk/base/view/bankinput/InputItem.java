package com.netease.epay.sdk.base.view.bankinput;

import android.view.View;
import android.widget.EditText;

/**
 * One field of an {@link InputLayout}, by type (see InputLayout's TYPE_ constants). The page may set
 * the hint and a click listener (a chooser such as the card's expiry date) before the layout is
 * inflated; the row view exists from the start, so its field can be watched at once.
 */
public class InputItem {
    public final int type;
    public String title;
    public String hint;
    /** Set for a field that is chosen rather than typed (e.g. the expiry date picker). */
    public View.OnClickListener listener;
    final InputItemLayout view;

    InputItem(int type, InputItemLayout view) {
        this.type = type;
        this.view = view;
    }

    public InputItemLayout getView() {
        return view;
    }

    public EditText getEditText() {
        return view.getEditText();
    }

    public void setContent(String content) {
        view.setContent(content);
    }

    public String getContent() {
        return view.getContent();
    }

    public void setModifyMode(boolean modifyMode) {
        view.setModifyMode(modifyMode);
    }

    public void setOnInputTextChangeListener(InputItemLayout.OnInputTextChangeListener listener) {
        view.setOnInputTextChangeListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        view.setImeOptions(imeOptions);
    }

    /** Puts title, hint and chooser listener on the row; InputLayout.inflate calls it. */
    void apply() {
        view.setTitle(title);
        view.setHint(hint);
        if (listener != null) {
            view.setListener(listener);
        }
    }
}
