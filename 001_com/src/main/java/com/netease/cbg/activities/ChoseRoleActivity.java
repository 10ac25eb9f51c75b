package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.cbgbase.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择角色 of a game ("product") on the server handed in ("server_info", the Server as JSON; cross
 * server buying when "allow_cross_buy"): the role given here goes back to the opener as "role".
 */
public class ChoseRoleActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "选择角色");
        String serverInfo = getIntent().getStringExtra("server_info");
        if (serverInfo != null) {
            try {
                JSONObject server = new JSONObject(serverInfo);
                SimplePage.addRow(this, "区服", SimplePage.joinServer(server.optString("area_name"), server.optString("server_name")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (getIntent().getBooleanExtra("allow_cross_buy", false)) {
            SimplePage.addRow(this, "跨服", "可选择其他服务器的角色");
        }
        final EditText roleInput = SimplePage.addInput(this, "请输入角色ID", InputType.TYPE_CLASS_TEXT);
        SimplePage.setAction(this, "确定", v -> {
            String role = roleInput.getText().toString().trim();
            if (TextUtils.isEmpty(role)) {
                ToastUtil.show(this, "请输入角色ID");
                return;
            }
            Intent data = new Intent();
            data.putExtra("role", role);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
