/*
 * Asks the signed-in user to confirm a QR-code login. It shows the current account name and keeps
 * the scanned text from the qrcode_text extra. Cancel closes the screen with RESULT_OK, and
 * confirm calls confirmLogin.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;

/**
 * 扫一扫，确认登录界面
 */
public class QRCodeConfirmActivity extends CbgBaseActivity implements View.OnClickListener {
    /**
     * Scanned content passed in the launching intent; it stays null if the extra is missing.
     */
    private String qrcodeText = null;
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1101)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1101);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_confirm);
        setupToolbar();
        setTitle("确认登录");
        qrcodeText = getIntent().getStringExtra("qrcode_text");
        ((TextView)findViewById(R.id.txt_urs)).setText(AccountManager.getCurrentAccountName());
        findViewById(R.id.btn_confirm_login).setOnClickListener(this);
        findViewById(R.id.btn_cancel_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1102)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1102);
                return;
            }
        }
        // Cancel reports RESULT_OK rather than RESULT_CANCELED, so the caller gets the same result
        // code either way.
        if (v.getId() == R.id.btn_cancel_login) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.btn_confirm_login) {
            confirmLogin();
        }
    }

    private void confirmLogin() {
    }
}
