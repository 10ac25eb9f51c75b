package com.netease.epay.sdk.base.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;

/** Enables a button only while all its inputs are filled and all its check boxes are ticked. */
public class EditBindButtonUtil {
    private View button;
    private final ArrayList<EditText> editTexts = new ArrayList<>();
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // the state is decided on the final text
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // the state is decided on the final text
        }

        @Override
        public void afterTextChanged(Editable s) {
            update();
        }
    };

    public EditBindButtonUtil(View button) {
        this.button = button;
        update();
    }

    public void setButton(View button) {
        this.button = button;
        update();
    }

    public EditBindButtonUtil addEditText(EditText editText) {
        if (editText != null && !editTexts.contains(editText)) {
            editTexts.add(editText);
            editText.addTextChangedListener(watcher);
            update();
        }
        return this;
    }

    public EditBindButtonUtil addCheckBox(CheckBox checkBox) {
        if (checkBox != null && !checkBoxes.contains(checkBox)) {
            checkBoxes.add(checkBox);
            checkBox.setOnCheckedChangeListener((b, checked) -> update());
            update();
        }
        return this;
    }

    /** Stops watching the inputs (before they are replaced). */
    public void clearEditTexts() {
        for (EditText e : editTexts) {
            e.removeTextChangedListener(watcher);
        }
        editTexts.clear();
        update();
    }

    private void update() {
        if (button == null) {
            return;
        }
        boolean enabled = true;
        for (EditText e : editTexts) {
            if (e.getText() == null || e.getText().toString().trim().length() == 0) {
                enabled = false;
                break;
            }
        }
        for (CheckBox c : checkBoxes) {
            if (!c.isChecked()) {
                enabled = false;
                break;
            }
        }
        button.setEnabled(enabled);
    }
}
