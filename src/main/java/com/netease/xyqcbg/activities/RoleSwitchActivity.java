package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.models.CbgLoginOptions;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.common.LoginFlow;
import com.netease.xyqcbg.model.LoginRole;

import java.util.List;

/**
 * Switching to one of the XYQ roles logged in lately (LoginFlow opens it when such roles are
 * stored and nobody is logged in; "我的" opens it to change role). Tapping a role logs in with its
 * account, then signs the role in on its server; the button logs in with another one; leaving the page cancels the login. The login listener of the flow that opened the
 * page is handed over statically, since an intent cannot carry it.
 */
public class RoleSwitchActivity extends XyqBaseActivity {

    private static SelectCallback onLoginListener;

    private LoginFlow loginFlow;

    public static void setOnLoginListener(SelectCallback listener) {
        onLoginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("切换角色");
        CbgLoginOptions options = getIntent().getParcelableExtra("KEY_LOGIN_OPTIONS");
        final CbgLoginOptions loginOptions = options != null ? options : new CbgLoginOptions();

        LinearLayout rolesLayout = findViewById(R.id.layout_page_items);
        List<LoginRole> roles = getNonNullProductFactory().getGameData().getRecentLoginRoles(this);
        ((TextView) findViewById(R.id.tv_page_message)).setText(roles.isEmpty() ? "暂无最近登录的角色" : "最近登录的角色");
        for (final LoginRole loginRole : roles) {
            TextView roleView = new TextView(this);
            roleView.setPadding(0, 24, 0, 24);
            roleView.setTextSize(16);
            String server = loginRole.server != null ? loginRole.server.area_name + "-" + loginRole.server.server_name : "";
            roleView.setText(loginRole.role.nickname + "  " + loginRole.role.grade + "级  " + server);
            roleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLogin(loginOptions.clone().setOpenSdkDirectly(true).setTargetUrs(loginRole.role.urs)
                            .setServer(loginRole.server).setTargetRoleid(loginRole.role.roleid));
                }
            });
            rolesLayout.addView(roleView);
        }

        Button otherAccountButton = findViewById(R.id.btn_page_action);
        otherAccountButton.setVisibility(View.VISIBLE);
        otherAccountButton.setText("登录其他账号");
        otherAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(loginOptions.clone().setOpenSdkDirectly(true).setTargetUrs(null));
            }
        });
    }

    private void startLogin(CbgLoginOptions options) {
        loginFlow = new LoginFlow(this, getNonNullProductFactory());
        loginFlow.setLoginOptions(options);
        loginFlow.setLoginListener(new SelectCallback() {
            @Override
            public void onSelectStart() {
                // logged in: the flow that opened this page goes on
                SelectCallback listener = onLoginListener;
                onLoginListener = null;
                if (listener != null) {
                    listener.onSelectStart();
                }
                finish();
            }

            @Override
            public void onSelectFinish() {
                if (onLoginListener != null) {
                    onLoginListener.onSelectFinish();
                }
            }

            @Override
            public void onSelectCancel() {
                // a cancelled login leaves the role list on screen
            }
        });
        loginFlow.startLoginFlow();
    }

    @Override
    public void onBackPressed() {
        SelectCallback listener = onLoginListener;
        onLoginListener = null;
        if (listener != null) {
            listener.onSelectCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginFlow != null && loginFlow.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
