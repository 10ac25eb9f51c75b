/*
 * Handles the phone-binding check by asking the endpoint bind_phone.py?act=show_bind_first_page
 * for the current binding state, parsing the reply into a MobileServer and acting on its
 * bind_status. fetchBindStatus first checks isServerAllowed against the configured server list. It
 * then records the outcome in needBind, optionally shows a prompt dialog and reports the status to
 * a listener; promptBindPhone is the dialog-only shortcut. checkBindPhone skips the server check
 * and opens the matching page directly. All three paths end in openBindActivity, which maps each
 * status to one of three activities.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.util.ActionDialog;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.activities.MobileReportLossActivity;
import com.netease.xyqcbg.activities.MobileServerActivity;
import com.netease.xyqcbg.activities.MobileServerBindNumActivity;
import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机绑定 逻辑
 */
public class PhoneBindHelper {
    /**
     * Same hook as elsewhere: when it is set and ThunderUtil.canDrop accepts the method's id, the
     * call is handed to ThunderUtil and the method body is skipped.
     */
    public static Thunder thunder;

    /**
     * Source of the product config, the selected server and the API client used by the requests.
     */
    private GameContext appContext;

    /**
     * default: true
     **/
    public boolean needBind = true;

    public PhoneBindHelper(GameContext appContext) {
        this.appContext = appContext;
    }

    /**
     * 根据后台指定的服务器范围判断该服是否可以开启手机绑定提示
     */
    public boolean isServerAllowed() {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 4861)) {
                return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4861)).booleanValue();
            }
        }
        // An empty config value, or a JSON array with no entries, allows every server; for example
        // "[]" returns true before the selected server is read. Otherwise a selected server is
        // required and must equal one entry, and any exception returns false. Entries are compared
        // with equals against serverid, so the JSON value's type must match as well as its value.
        ProductConfig config = this.appContext.getConfig();
        try {
            if (config.bindPhoneServerIds.isEmpty()) {
                return true;
            }
            JSONArray jsonAreas = new JSONArray(config.bindPhoneServerIds.getValue());
            if (jsonAreas.length() == 0) {
                return true;
            }
            Server currentServer = this.appContext.getGameData().getSelectedServer();
            if (currentServer == null) {
                return false;
            }
            for (int i = 0; i < jsonAreas.length(); i++) {
                if (jsonAreas.get(i).equals(currentServer.serverid)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询绑定状态并打开对应的手机绑定页面
     */
    public void checkBindPhone(Context context) {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArr, this, thunder1, false, 4858)) {
                ThunderUtil.dropVoid(new Object[]{context}, clsArr, this, thunder1, false, 4858);
                return;
            }
        }
        // Sends the request with an empty parameter map and opens the page for whatever status
        // comes back, without consulting isServerAllowed or needBind; a parse failure is only
        // printed.
        String apiUrl = "bind_phone.py?act=show_bind_first_page";
        Map<String, String> params = new HashMap<>();
        final Context finalContext = context;
        this.appContext.getApiClient().request(apiUrl, params, new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject json) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, clsArr, this, thunder, false, 4855)) {
                        ThunderUtil.dropVoid(new Object[]{json}, clsArr, this, thunder, false, 4855);
                        return;
                    }
                }
                try {
                    MobileServer result = JsonUtil2.fromJson2(json.toString(), MobileServer.class);
                    PhoneBindHelper.this.openBindActivity(finalContext, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求绑定状态，未绑定时显示绑定手机对话框
     */
    public void promptBindPhone(Context context) {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArr, this, thunder1, false, 4859)) {
                ThunderUtil.dropVoid(new Object[]{context}, clsArr, this, thunder1, false, 4859);
                return;
            }
        }
        // Shortcut for fetchBindStatus with the dialog turned on and no listener.
        fetchBindStatus(context, true, null);
    }

    public void fetchBindStatus(Context context, final boolean isShowDialog, final ActionDialog.OnResultListener listener) {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {Context.class, boolean.class, ActionDialog.OnResultListener.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Boolean(isShowDialog), listener}, clsArr, this, thunder1, false, 4860)) {
                ThunderUtil.dropVoid(new Object[]{context, new Boolean(isShowDialog), listener}, clsArr, this, thunder1, false, 4860);
                return;
            }
        }
        // When the server is not allowed, no request is sent, needBind is unchanged and the
        // listener is never called.
        if (isServerAllowed()) {
            String apiUrl = "bind_phone.py?act=show_bind_first_page";
            this.appContext.getApiClient().request(apiUrl, null, new ProgressNetCallback(context, false) {
                public static Thunder thunder;

                @Override
                protected void onError(ErrorInfo2 error) {
                }

                @Override
                protected void onSuccess(JSONObject json) {
                    if (thunder != null) {
                        Class[] clsArr = {JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{json}, clsArr, this, thunder, false, 4856)) {
                            ThunderUtil.dropVoid(new Object[]{json}, clsArr, this, thunder, false, 4856);
                            return;
                        }
                    }
                    try {
                        MobileServer result = JsonUtil2.fromJson2(json.toString(), MobileServer.class);
                        // Statuses 0 and 5 are the ones openBindActivity routes to
                        // MobileServerBindNumActivity. Only these set needBind false and, when
                        // isShowDialog is set, show the prompt; every other status sets needBind
                        // true.
                        if (result.bind_status == 0 || result.bind_status == 5) {
                            PhoneBindHelper.this.needBind = false;
                            if (isShowDialog) {
                                PhoneBindHelper.this.showBindDialog(result);
                            }
                        } else {
                            PhoneBindHelper.this.needBind = true;
                        }
                        // The listener receives the raw bind_status for every parsed reply,
                        // whichever branch ran.
                        if (listener != null) {
                            listener.onResult(result.bind_status, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showBindDialog(final MobileServer mobileServer) {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {MobileServer.class};
            if (ThunderUtil.canDrop(new Object[]{mobileServer}, clsArr, this, thunder1, false, 4862)) {
                ThunderUtil.dropVoid(new Object[]{mobileServer}, clsArr, this, thunder1, false, 4862);
                return;
            }
        }
        // Uses the activity currently on top rather than the context given to fetchBindStatus; if
        // there is none, no dialog is shown.
        final Activity activity = ActivityLifecycleHandler.getInstance().getTopActivity();
        if (activity != null) {
            DialogUtils.createBuilder(activity).setTitle("绑定手机，交易更安全").setMessage("藏宝阁手机号是您账号归属的重要凭证，请尽快完善").setPositiveButton("前往绑定", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunder != null) {
                        Class[] clsArr = {DialogInterface.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArr, this, thunder, false, 4857)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArr, this, thunder, false, 4857);
                            return;
                        }
                    }
                    // The positive button opens the page for the same status; the negative button
                    // has no listener and only closes the dialog.
                    PhoneBindHelper.this.openBindActivity(activity, mobileServer);
                }
            }).setNegativeButton("暂不绑定", null).create().show();
        }
    }

    public void openBindActivity(Context context, MobileServer mobileServer) {
        if (thunder != null) {
            Thunder thunder1 = thunder;
            Class[] clsArr = {Context.class, MobileServer.class};
            if (ThunderUtil.canDrop(new Object[]{context, mobileServer}, clsArr, this, thunder1, false, 4863)) {
                ThunderUtil.dropVoid(new Object[]{context, mobileServer}, clsArr, this, thunder1, false, 4863);
                return;
            }
        }
        // Status 0 goes to MobileServerBindNumActivity with urs_bind_key true, and 5 goes to the
        // same page with false. Statuses 1, 2 and 4 go to MobileServerActivity, and 3 and 6 go to
        // MobileReportLossActivity. Any other value leaves the intent without a target class when
        // startActivity is called.
        Intent intent = new Intent();
        // The whole MobileServer is attached as the mobile_server extra whichever page is chosen.
        intent.putExtra("mobile_server", mobileServer);
        switch (mobileServer.bind_status) {
            case 0:
                intent.setClass(context, MobileServerBindNumActivity.class);
                intent.putExtra("urs_bind_key", true);
                break;
            case 1:
            case 2:
            case 4:
                intent.setClass(context, MobileServerActivity.class);
                break;
            case 3:
            case 6:
                intent.setClass(context, MobileReportLossActivity.class);
                break;
            case 5:
                intent.setClass(context, MobileServerBindNumActivity.class);
                intent.putExtra("urs_bind_key", false);
                break;
        }
        context.startActivity(intent);
    }
}
