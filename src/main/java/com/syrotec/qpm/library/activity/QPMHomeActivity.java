package com.syrotec.qpm.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.syrotec.qpm.library.R;
import com.syrotec.qpm.library.monitor.LogController;

/**
 * The monitor's home page: whether the floating window is shown, with a button to show or hide it.
 */
public class QPMHomeActivity extends Activity {
    private TextView stateText;
    private Button toggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpm_activity_home);
        stateText = findViewById(R.id.tv_qpm_state);
        toggleButton = findViewById(R.id.btn_qpm_toggle);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LogController.getInstance().isFloatViewShown()) {
                    LogController.getInstance().hideFloatView();
                } else {
                    PerformanceMonitor.getInstance().showFloatingView();
                }
                updateState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateState();
    }

    private void updateState() {
        boolean shown = LogController.getInstance().isFloatViewShown();
        stateText.setText(shown ? R.string.qpm_float_shown : R.string.qpm_float_hidden);
        toggleButton.setText(shown ? R.string.qpm_hide_float : R.string.qpm_show_float);
    }
}
