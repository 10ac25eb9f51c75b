package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

/**
 * A trade phone reported lost: the number and the time left until the loss report ends; 取消挂失
 * (what the pay and price pages send the user here for) cancels the report as
 * bind_phone.py?act=cancel_report_loss (an act name of this page's: the tree names none).
 */
public class MobileReportLossActivity extends MobileServerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mobileServer == null) {
            return;
        }
        Button cancelButton = findViewById(R.id.btn_page_action);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("取消挂失");
        cancelButton.setOnClickListener(v -> getNonNullProductFactory().getApiClient().request(
                "bind_phone.py?act=cancel_report_loss", null, new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        ToastUtils.showToast(MobileReportLossActivity.this, "已取消挂失");
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    @Override
    protected String describe(MobileServer server) {
        return "藏宝阁手机 " + server.cbg_mobile + " 已挂失\n剩余时间：" + server.lost_left_time;
    }
}
