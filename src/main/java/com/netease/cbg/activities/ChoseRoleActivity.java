package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.PushHelper;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择角色 of a game ("product") on the server handed in ("server_info", or the login flow's
 * "selected_servers": the Server as JSON; cross server buying when "allow_cross_buy"): the role
 * given here (or the flow's "roleid", at once) is signed in on that server (login.py?act=chose_role, as the QR pay's role switch
 * does), becomes the login role, and its id goes back to the opener as "role" with RESULT_OK.
 */
public class ChoseRoleActivity extends CbgBaseActivity {
    private Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "选择角色");
        String serverInfo = getIntent().getStringExtra("server_info");
        if (serverInfo == null) {
            serverInfo = getIntent().getStringExtra("selected_servers");
        }
        server = serverInfo == null ? null : JsonUtil2.fromJson2(serverInfo, Server.class);
        if (server != null) {
            SimplePage.addRow(this, "区服", SimplePage.joinServer(server.area_name, server.server_name));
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
            if (server == null) {
                ToastUtil.show(this, "请先选择服务器");
                return;
            }
            choseRole(role);
        });
        String roleid = getIntent().getStringExtra("roleid");
        if (roleid != null && server != null) {
            roleInput.setText(roleid);
            choseRole(roleid);
        }
    }

    private void choseRole(final String roleid) {
        Map<String, String> params = new HashMap<>();
        params.put("obj_serverid", String.valueOf(server.serverid));
        params.put("device_type", "3");
        params.put("roleid", roleid);
        String deviceId = PushHelper.getDeviceId();
        if (deviceId != null) {
            params.put("device_token", deviceId);
        }
        getNonNullProductFactory().getApiClient().request("login.py?act=chose_role", params, new ProgressNetCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject response) {
                Role role = JsonUtil2.fromJson2(response.optString("role_data"), Role.class);
                if (role == null) {
                    role = new Role();
                    role.roleid = roleid;
                }
                AccountManager.getInstance().onRoleSelected(ChoseRoleActivity.this, new LoginRole(role, server)
                        .setUrs(AccountManager.getInstance().getAccountName())
                        .setLoginAccount(LoginManager.getInstance().getSavedToken(ChoseRoleActivity.this)));
                Intent data = new Intent();
                data.putExtra("role", TextUtils.isEmpty(role.roleid) ? roleid : role.roleid);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
