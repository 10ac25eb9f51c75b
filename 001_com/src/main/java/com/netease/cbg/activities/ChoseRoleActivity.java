package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 选择角色 of a game ("product") on the server handed in ("server_info", the Server as JSON; cross
 * server buying when "allow_cross_buy"): the role given here goes back to the opener as "role". The login flow
 * hands the server as "selected_servers": there the role is logged in on it (login.py?act=chose_role) and becomes
 * the current login role before the page answers.
 */
public class ChoseRoleActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "选择角色");
        final String loginServer = getIntent().getStringExtra("selected_servers");
        String serverInfo = loginServer != null ? loginServer : getIntent().getStringExtra("server_info");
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
            if (loginServer != null) {
                loginRole(JsonUtil2.fromJson2(loginServer, Server.class), role);
                return;
            }
            Intent data = new Intent();
            data.putExtra("role", role);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void loginRole(final Server server, final String roleid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("obj_serverid", String.valueOf(server.serverid));
        params.put("roleid", roleid);
        params.put("device_type", "3");
        getNonNullProductFactory().getApiClient().request("login.py?act=chose_role", params, new ProgressNetCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject response) {
                Role role = JsonUtil2.fromJson2(response.optString("role_data"), Role.class);
                AccountManager.getInstance().onRoleSelected(ChoseRoleActivity.this, new LoginRole(role, server)
                        .setUrs(AccountManager.getInstance().getAccountName())
                        .setLoginAccount(LoginManager.getInstance().getSavedToken(ChoseRoleActivity.this)));
                setResult(RESULT_OK, new Intent().putExtra("role", roleid));
                finish();
            }
        });
    }
}
