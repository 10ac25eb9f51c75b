package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.netease.xyqcbg.R;

/**
 * Guide shown once over the filter drawer the first time it opens: what the filter does, closed
 * by tapping anywhere or the "I know" button.
 */
public class FilterTipDialog extends Dialog {

    public FilterTipDialog(Activity context) {
        super(context, R.style.FullScreenTipTransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.FullScreenTipsDialogStyle);
        setContentView(R.layout.dialog_filter_tip);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.layout_main).setOnClickListener(close);
        findViewById(R.id.btn_confirm).setOnClickListener(close);
    }
}
