/*
 * Lists the roles of one account and, when one is picked, asks the server to make it the current
 * role. On success it writes the role, account and area/server values into CbgApp's static fields
 * and finishes with RESULT_OK. onCreate builds the list inside a FrameLayout, then parseIntentArgs
 * fills the area, server and account fields, either from intent extras (use type "1" or "3") or
 * from CbgApp (use type "2"); bindRoleList runs only if that succeeds. Some error codes from the
 * select call open an OptAuth or PpcAuth input dialog. Once that check succeeds, selectRole is
 * called again with selectedRoleName.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.netease.cbg.api.AccountInfoParser;
import com.netease.cbg.api.ApiRequest;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.OptAuthRequest;
import com.netease.cbg.api.PpcAuthRequest;
import com.netease.cbg.api.SelectRoleByTypeRequest;
import com.netease.cbg.api.SelectRoleRequest;
import com.netease.cbg.common.AppListAdapter;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.InputCallback;
import com.netease.cbg.common.LoadCallback;
import com.netease.cbg.common.LoadingDialog;
import com.netease.cbg.common.PpcAuthHelper;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleSelectActivity extends BaseActivity
{
    /**
     * Role maps taken from accountInfo's role_info, capped at six by bindRoleList.
     */
    List roleList = null;
    ListView listView = null;
    private SimpleAdapter adapter = null;
    private FrameLayout container = null;
    Map accountInfo = null;
    /**
     * Passed to selectRole as the role id after an auth step succeeds, so it must hold a role_info
     * key rather than a display name.
     */
    String selectedRoleName = null;
    /**
     * These four are filled by parseIntentArgs and copied into CbgApp only when selection
     * succeeds.
     */
    int areaId;
    int serverId;
    String areaName;
    String serverName;
    /**
     * "1" and "3" read the intent and send SelectRoleByTypeRequest; "2" reuses CbgApp's login
     * state and sends SelectRoleRequest; any other value makes parseIntentArgs fail.
     */
    private String useType = null;
    /**
     * Kept so a failed PpcAuth attempt can reopen the dialog with the same coordinate.
     */
    String ppcCoordinate = "";
    /**
     * Both auth dialogs are created on first use and reused afterwards.
     */
    private PpcAuthHelper ppcAuthHelper = null;
    private LoadingDialog optAuthHelper = null;

    private void selectRole(final String roleid)
    {
        ApiTask task = new ApiTask(this)
        {
            protected void onSuccess(Map result)
            {
                // The globals are set before saveRoleInfo so that the saved state reflects this
                // selection; roleDetail is cleared because it described the previous role.
                CbgApp.roleId = roleid;
                CbgApp.accountInfo = accountInfo;
                CbgApp.areaId = areaId;
                CbgApp.areaName = areaName;
                CbgApp.serverId = serverId;
                CbgApp.serverName = serverName;
                CbgApp.roleDetail = null;
                CbgApp.saveRoleInfo(RoleSelectActivity.this);     //选择角色后保存角色信息。

                // Raises refresh flags so other screens reload their data for the new role.
                MainActivity.notifyRoleChanged();
                MyCbgFragment.needRefresh = true;
                CartFragment.needRefresh = true;

                // resp_jo is optional. getString throws if any of the four keys is missing, which
                // skips the second save without an error.
                JSONObject respJo = (JSONObject)result.get("resp_jo");
                if(respJo != null) {
                    try {
                        String nonce = respJo.getString("nonce");
                        String expireTime = respJo.getString("expire_time");
                        String signature = respJo.getString("signature");
                        String pushAccount = respJo.getString("push_account");
                        CbgApp.saveRoleInfo(RoleSelectActivity.this);
                    } catch (JSONException e) {
                    }
                }

                setResult(RESULT_OK);
                finish();
            }

            protected void onError(Map result)
            {
                // Without a JSON body there is no code to inspect, so the base error handling
                // runs.
                JSONObject respJo = (JSONObject)result.get("resp_jo");
                if (respJo == null)
                {
                    super.onError(result);
                } else
                {
                    try
                    {
                        String code = respJo.getString("code");
                        String msg = respJo.getString("msg");
                        // Code 102 closes the screen after the toast, 4 asks for OptAuth, 5 asks
                        // for PpcAuth and 6 only shows the message. Other codes, or a body missing
                        // code or msg, fall through to super.onError.
                        if (code.equals("102"))
                        {
                            ToastUtils.show(RoleSelectActivity.this, msg);
                            finish();
                            return;
                        }
                        if (code.equals("4"))
                        {
                            showOptAuth();
                            return;
                        }
                        if (code.equals("5"))
                        {
                            // A code 5 reply without a coordinate cannot build the PpcAuth dialog,
                            // so only a toast is shown.
                            if (!respJo.has("ppc_coordinate"))
                            {
                                ToastUtils.show(RoleSelectActivity.this, "服务端错误：未返回密保卡座标");
                                return;
                            }
                            ppcCoordinate = respJo.getString("ppc_coordinate");
                            showPpcAuth(ppcCoordinate);
                            return;
                        }
                        if (code.equals("6"))
                        {
                            ToastUtils.show(RoleSelectActivity.this, msg);
                            return;
                        }
                    }
                    catch (JSONException e)
                    {
                    }
                    super.onError(result);
                }
            }
        };
        // The progress indicator is drawn inside the activity's own container.
        task.setProgressContainer(container);

        if(useType.equals("1") || useType.equals("3")) {
            task.execute(new ApiRequest[] { new SelectRoleByTypeRequest(roleid) });
        } else {
            task.execute(new ApiRequest[] { new SelectRoleRequest(roleid) });
        }
    }

    /**
     * Returns false after a toast when a required value is missing, or silently when the use type
     * is unknown; onCreate then leaves the list empty.
     */
    private boolean parseIntentArgs()
    {
        useType = getIntent().getStringExtra("choose_role_use_type");
        if(useType.equals("1") || useType.equals("3")) {
            // -1 is the getIntExtra default, so a missing extra is caught here; a real id of -1
            // would be rejected the same way.
            areaId = getIntent().getIntExtra("area_id", -1);
            if (areaId == -1) {
                ToastUtils.show(this, "区id错误");
                return false;
            }
            serverId = getIntent().getIntExtra("server_id", -1);
            if (serverId == -1) {
                ToastUtils.show(this, "服务器id错误");
                return false;
            }
            areaName = getIntent().getStringExtra("area_name");
            if (areaName == null) {
                ToastUtils.show(this, "区名称错误");
                return false;
            }
            serverName = getIntent().getStringExtra("server_name");
            if (serverName == null) {
                ToastUtils.show(this, "服务器名称错误");
                return false;
            }
            try {
                // A malformed account_info_json throws JSONException and fails the whole parse.
                accountInfo = AccountInfoParser.parse(getIntent().getStringExtra("account_info_json"));
            } catch (JSONException e) {
                ToastUtils.show(this, "角色信息错误");
                return false;
            }
        } else if (useType.equals("2")) {
            // This path depends on an earlier login having stored both values in CbgApp.
            if (CbgApp.loginInfo == null || CbgApp.accountInfo == null) {
                ToastUtils.show(this, "请先登录");
                return false;
            }
            areaId = CbgApp.areaId;
            serverId = CbgApp.serverId;
            areaName = CbgApp.areaName;
            serverName = CbgApp.serverName;
            accountInfo = CbgApp.accountInfo;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds one list entry per role_info key, in the map's iteration order, and stops at six; for
     * example, eight roles show only the first six reached. The "selected" flag is written into
     * the account's own role maps: "1" marks the role matching CbgApp.roleId.
     */
    private void bindRoleList()
    {
        roleList = new ArrayList();
        Map roles = (Map)accountInfo.get("role_info");
        for (Iterator iterator = roles.keySet().iterator(); iterator.hasNext();)
        {
            if (roleList.size() >= 6)
            {
                break;
            }
            String rid = (String)iterator.next();
            Map role = (Map)roles.get(rid);
            if(CbgApp.roleId != null && CbgApp.roleId.equals(rid)) {
                role.put("selected", "1");
            } else {
                role.put("selected", "0");
            }
            roleList.add(role);
        }

        // The from-keys and to-ids are paired by position, so both arrays must keep the same order
        // and length.
        adapter = new AppListAdapter(this, roleList, R.layout.role_list_item, new String[] {
            "icon_img", "nickname", "desc_sumup", "selected"
        }, new int[] {
            R.id.role_icon, R.id.nickname, R.id.desc_sumup, R.id.selected
        });
        adapter.setViewBinder(new RoleViewBinder(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RoleItemClickListener(this));
    }

    /**
     * The layout is set up before parsing so that container and listView exist for bindRoleList
     * and for selectRole's progress display.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        container = new FrameLayout(this);
        listView = (ListView)getLayoutInflater()
                .inflate(R.layout.common_list_view, null);
        container.addView(listView);
        setContentView(container);

        setTopTitle("选择角色");
        if (parseIntentArgs())
        {
            bindRoleList();
        }
    }

    /**
     * The first call creates the helper with the coordinate. Later calls swap in the new
     * coordinate and reset the old input before showing it again.
     */
    final void showPpcAuth(final String ppkCoor)
    {
        if (ppcAuthHelper == null)
        {
            InputCallback inputCallback = new InputCallback()
            {
                public void onCancel()
                {
                }

                public void onInput(String s)
                {
                    requestPpcAuth(s);
                }
            };
            ppcAuthHelper = new PpcAuthHelper(this, inputCallback, ppkCoor);
        } else
        {
            ppcAuthHelper.setCoordinate(ppkCoor);
            ppcAuthHelper.reset();
        }
        ppcAuthHelper.show();
    }

    /**
     * reset runs on every show, including the first, so each attempt starts from an empty input.
     */
    final void showOptAuth()
    {
        if (optAuthHelper == null)
        {
            LoadCallback loadCallback = new LoadCallback()
            {
                public void onCancel()
                {
                }

                public void onInput(String s)
                {
                    requestOptAuth(s);
                }
            };
            optAuthHelper = new LoadingDialog(this, loadCallback);
        }
        optAuthHelper.reset();
        optAuthHelper.show();
    }

    /**
     * Sends the PpcAuth input. On success the original role selection is retried; on failure the
     * server message is shown and the dialog reopens with the stored coordinate, so this repeats
     * until it succeeds or the user cancels.
     */
    final void requestPpcAuth(String s)
    {
        ApiTask task = new ApiTask(this)
        {
            protected void onSuccess(Map result)
            {
                selectRole(selectedRoleName);
            }

            protected void onError(Map result)
            {
                String msg = (String)result.get("msg");
                ToastUtils.show(RoleSelectActivity.this, msg);
                showPpcAuth(ppcCoordinate);
            }
        };
        task.showProgressDialog(getResources().getString(R.string.activity_equip_info_in_ppc_auth), false);
        task.execute(new ApiRequest[] { new PpcAuthRequest(s) });
    }

    /**
     * Same retry loop as requestPpcAuth, but for the OptAuth dialog.
     */
    final void requestOptAuth(String s)
    {
        ApiTask task = new ApiTask(this)
        {
            protected void onSuccess(Map result)
            {
                selectRole(selectedRoleName);
            }

            protected void onError(Map result)
            {
                String msg = (String)result.get("msg");
                ToastUtils.show(RoleSelectActivity.this, msg);
                showOptAuth();
            }
        };
        task.showProgressDialog(getResources().getString(R.string.activity_equip_info_in_opt_auth), false);
        task.execute(new ApiRequest[] { new OptAuthRequest(s) });
    }
}
