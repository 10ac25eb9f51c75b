/*
 * Progress dialog with a text tip. A tip passed to the constructor, or to setTip before the layout
 * exists, is stored and applied in onCreate. Later setTip calls update the text view directly.
 */
package com.netease.cbgbase.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;

public class ProgressDialog2 extends BaseDialog {

    private TextView tipView;

    private String tip;

    public ProgressDialog2(@NonNull Context context, String tip) {
        super(context, R.style.base_progressDialog);
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_custom_progress);
        tipView = findViewById(R.id.tv_progress_tip);
        if (tip != null) {
            setTip(tip);
        }

    }

    public void setTip(String text) {
        this.tip = text;
        // tipView is null until onCreate runs, so before that the text is only stored.
        if (tipView != null) {
            tipView.setText(tip);
        }
    }
}
