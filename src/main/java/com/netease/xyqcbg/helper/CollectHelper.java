/*
 * Adds an equip to, or removes it from, the user's collection through the game's API client,
 * running up to two asynchronous checks before an add. sendCollectRequest, usually entered through
 * updateCollect, requires a login. For adds it may ask the server whether the equip's server can
 * be collected from, and may check the collect-count limit. The success callbacks call
 * updateCollect again with the finished check turned off, so the chain ends in a del_collect or
 * add_collect_by_eid request. Apart from the constructor, each method first gives the static
 * thunder a chance to take the call through ThunderUtil.
 */
package com.netease.xyqcbg.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Server;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.setting.SettingsAccessor;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectHelper {
    // Hot-patch hook; when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
    /**
     * Used to build the network progress callbacks and to show the toast.
     */
    private final Context context;
    /**
     * Supplies product, which selects the GameContext and its API client, plus serverid, eid and
     * game_ordersn for the request parameters.
     */
    private final Equip equip;
    /**
     * Receives true after a successful add or remove; may be null.
     */
    private final Callback2<Boolean> callback;

    public CollectHelper(Context context, Equip equip, Callback2<Boolean> callback) {
        this.context = context;
        this.equip = equip;
        this.callback = callback;
    }

    public boolean checkLogin() {
        if (thunder != null) {
            Class[] argTypes = null;
            // When thunder is set and ThunderUtil.canDrop accepts this call, ThunderUtil.drop
            // supplies the result and the body below is skipped; the other methods and callbacks
            // here open with the same guard.
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 8537)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 8537);
            }
        }
        // A current fake role counts as logged in. Otherwise the login flow is started, and false
        // tells sendCollectRequest to send nothing.
        if (AccountManager.getInstance().isFakeRoleCurrent()) {
            return true;
        }
        LoginManager.login(context);
        return false;
    }

    /**
     * Asks the server whether the equip can be collected from the current server.
     * Returns false when the equip is on the current server and no check is needed.
     */
    private boolean checkCanCollect(final boolean remove, final boolean checkCollectNumLimit) {
        // Example: the equip is on server 5 and the current server is 3, so the check request is
        // sent and true is returned. If both were 5, false would be returned at once and the
        // caller would go on synchronously.
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{remove, checkCollectNumLimit}, argTypes, this, thunder, false, 8538)) {
                return (boolean) ThunderUtil.drop(new Object[]{remove, checkCollectNumLimit}, argTypes, this, thunder, false, 8538);
            }
        }
        if (equip.serverid == AccountManager.getInstance().getCurrentServerId()) {
            return false;
        }

        // obj_serverid goes out as a string here, while sendCollectRequest puts it as an int.
        Bundle params = new Bundle();
        params.putString("obj_serverid", equip.serverid + "");
        params.putString("eid", equip.eid);
        GameContext.obtain(equip.product).getApiClient().request("user_info.py?act=check_can_collect_by_eid", CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 8530)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 8530);
                        return;
                    }
                }
                // The check passed. Re-entering with isNeedSwitchServer false skips this check, so
                // the flow moves on to the count check or the collect request.
                updateCollect(remove, checkCollectNumLimit, false);
            }

            @Override
            protected void onErrorResponse(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 8531)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 8531);
                        return;
                    }
                }
                final boolean need_switch_server = jsonObject.optBoolean("need_switch_server");
                JSONArray switch_serverids = jsonObject.optJSONArray("switch_serverids");
                // Only errors flagged need_switch_server are handled here; any other error goes to
                // the default ProgressNetCallback handling.
                if (need_switch_server)
                    if (switch_serverids != null && switch_serverids.length() > 0) {
                        // Switching servers relies on CbgBaseActivity's login, so any other
                        // context just gets a failure toast.
                        if (mContext instanceof CbgBaseActivity) {
                            // With at most one switch id and the equip's own server known locally,
                            // the dialog names that server. The login then targets the server
                            // looked up by equip.serverid.
                            if (switch_serverids.length() <= 1 && GameContext.obtain(equip.product).getOrderHelper().getServerById(equip.serverid) != null) {
                                final Server server = GameContext.obtain(equip.product).getOrderHelper().getServerById(equip.serverid);

                                DialogUtils.showDialog(mContext, String.format("需要登录到%s-%s，是否继续?",
                                        server.area_name, server.server_name),
                                        (dialog, which) -> loginWithServer(server, remove, checkCollectNumLimit, dialog, which));
                            } else {
                                // Entries that are not integers are logged and skipped, so the
                                // list can be shorter than the response array.
                                List<Integer> switchServerIds = new ArrayList<>();
                                for (int i = 0; i < switch_serverids.length(); i++) {
                                    try {
                                        switchServerIds.add(switch_serverids.getInt(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                DialogUtils.showDialog(mContext, "需要登录到可跨服购买的服务器，是否继续？",
                                        (dialog, which) -> loginWithServerIds(switchServerIds, remove, checkCollectNumLimit, dialog, which));
                            }
                        } else {
                            CollectHelper.this.showToast("收藏失败");
                        }
                    } else {
                        // need_switch_server without any server ids: a fake role proceeds as if
                        // the check had passed, and anyone else gets a failure toast.
                        if (AccountManager.getInstance().isFakeRoleCurrent()) {
                            updateCollect(remove, checkCollectNumLimit, false);
                        } else {
                            CollectHelper.this.showToast("收藏失败");
                        }
                    }
                else
                    super.onErrorResponse(jsonObject);
            }

            // Confirm handler: logs in with one of the listed servers. After login, updateCollect
            // runs with isNeedSwitchServer true, so the server check is repeated against the new
            // current server; a match then returns false and the add continues.
            private void loginWithServerIds(List<Integer> switchServerIds, boolean remove, boolean checkCollectNumLimit, DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{List.class, boolean.class, boolean.class, DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{switchServerIds, remove, checkCollectNumLimit, dialog, which}, argTypes, this, thunder, false, 8533)) {
                        ThunderUtil.dropVoid(new Object[]{switchServerIds, remove, checkCollectNumLimit, dialog, which}, argTypes, this, thunder, false, 8533);
                        return;
                    }
                }
                ((CbgBaseActivity) mContext).login(switchServerIds, new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onLoginSuccess() {
                        if (thunder != null) {
                            Class[] argTypes = null;
                            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 8529)) {
                                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 8529);
                                return;
                            }
                        }
                        updateCollect(remove, checkCollectNumLimit, true);
                    }
                });
            }

            // Same as loginWithServerIds, but logs in to the single Server named in the dialog.
            private void loginWithServer(Server server, boolean remove, boolean checkCollectNumLimit, DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Server.class, boolean.class, boolean.class, DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{server, remove, checkCollectNumLimit, dialog, which}, argTypes, this, thunder, false, 8532)) {
                        ThunderUtil.dropVoid(new Object[]{server, remove, checkCollectNumLimit, dialog, which}, argTypes, this, thunder, false, 8532);
                        return;
                    }
                }
                ((CbgBaseActivity) mContext).login(server, new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onLoginSuccess() {
                        if (thunder != null) {
                            Class[] argTypes = null;
                            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 8528)) {
                                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 8528);
                                return;
                            }
                        }
                        updateCollect(remove, checkCollectNumLimit, true);
                    }
                });
            }
        }.setCancelable(false));
        // true means the outcome now rests on the pending request, so sendCollectRequest must
        // return without sending anything.
        return true;
    }

    /**
     * Adds the collect refer value as an extra parameter. Callers that need other parameters can
     * call sendCollectRequest directly with their own bundle.
     */
    public synchronized void updateCollect(final boolean remove, final boolean checkCollectNumLimit, final boolean isNeedSwitchServer) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{remove, checkCollectNumLimit, isNeedSwitchServer}, argTypes, this, thunder, false, 8539)) {
                ThunderUtil.dropVoid(new Object[]{remove, checkCollectNumLimit, isNeedSwitchServer}, argTypes, this, thunder, false, 8539);
                return;
            }
        }
        Bundle params = new Bundle();
        params.putString("refer", ScanAction.COLLECT.getRefer());
        sendCollectRequest(remove, checkCollectNumLimit, isNeedSwitchServer, params);
    }

    /**
     * remove chooses delete over add. checkCollectNumLimit and isNeedSwitchServer request the
     * count check and the server check, which run only for adds. extraParams is merged into the
     * request last and may be null.
     */
    public synchronized void sendCollectRequest(final boolean remove, final boolean checkCollectNumLimit, final boolean isNeedSwitchServer, final Bundle extraParams) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, boolean.class, boolean.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{remove, checkCollectNumLimit, isNeedSwitchServer, extraParams}, argTypes, this, thunder, false, 8540)) {
                ThunderUtil.dropVoid(new Object[]{remove, checkCollectNumLimit, isNeedSwitchServer, extraParams}, argTypes, this, thunder, false, 8540);
                return;
            }
        }
        // Nothing is sent without a login; checkLogin has already started the login flow.
        if (!checkLogin()) {
            return;
        }

        // Removals skip both checks and go straight to del_collect.
        if (!remove) {
            // A pending server check or collect-count check continues the flow asynchronously
            if (isNeedSwitchServer && checkCanCollect(remove, checkCollectNumLimit)) {
                return;
            }
            // The count check runs only while the guide setting is enabled and the caller asked
            // for it. Once a check passes, or the tip has already been shown, the setting is
            // disabled, so later adds skip it.
            if (SettingsAccessor.getGuideSetting().collectNumCheck.isEnabled()) {
                if (checkCollectNumLimit) {
                    checkCollectNumLimit(remove, isNeedSwitchServer);
                    return;
                }
            }
        }
        String url;
        Bundle params = new Bundle();
        // Removal is keyed by game_ordersn and adding by eid; both send the equip's server id.
        if (remove) {
            url = "user_info.py?act=del_collect";
            params.putString("order_sn", equip.game_ordersn);
        } else {
            url = "user_info.py?act=add_collect_by_eid";
            params.putString("eid", equip.eid);
        }
        params.putInt("obj_serverid", equip.serverid);
        // putAll runs after the fixed keys, so an extra parameter with the same name, such as
        // obj_serverid, replaces the fixed value.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        GameContext.obtain(equip.product).getApiClient().request(url, CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject obj) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{obj}, argTypes, this, thunder, false, 8534)) {
                        ThunderUtil.dropVoid(new Object[]{obj}, argTypes, this, thunder, false, 8534);
                        return;
                    }
                }
                // Broadcasts the collection change first, then reports success to the caller if
                // one was given.
                CollectToastUtil.sendCollectChanged(mContext);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Asks the server whether this role's collects count toward the collect number. The flow then
     * re-enters updateCollect with the count check turned off, either at once or after the user
     * confirms.
     */
    private void checkCollectNumLimit(final boolean remove, final boolean isNeedSwitchServer) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{remove, isNeedSwitchServer}, argTypes, this, thunder, false, 8541)) {
                ThunderUtil.dropVoid(new Object[]{remove, isNeedSwitchServer}, argTypes, this, thunder, false, 8541);
                return;
            }
        }
        // The query sends no body parameters; the answer depends only on the current account.
        GameContext.obtain(equip.product).getApiClient().request("user_info.py?act=if_add_collect_num", null,
                new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject obj) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{obj}, argTypes, this, thunder, false, 8535)) {
                        ThunderUtil.dropVoid(new Object[]{obj}, argTypes, this, thunder, false, 8535);
                        return;
                    }
                }
                // A missing or non-boolean can_add_collect_num is treated as false, which leads to
                // the dialog below.
                boolean can_add_collect_num;
                try {
                    can_add_collect_num = obj.getBoolean("can_add_collect_num");
                } catch (Exception e) {
                    e.printStackTrace();
                    can_add_collect_num = false;
                }

                // Example: the first uncounted add shows the dialog and marks the tip shown. The
                // next add takes this branch, disables collectNumCheck, and collects without
                // asking again.
                if (can_add_collect_num || SettingsAccessor.getGuideSetting().collectNumTip.isShown()) {
                    SettingsAccessor.getGuideSetting().collectNumCheck.disable();
                    updateCollect(remove, false, isNeedSwitchServer);
                } else {
                    DialogUtils.showDialog(mContext,
                            "您好！由于您的角色等级不足50级，收藏该商品后，将不计算在商品收藏数当中，但是收藏功能（查看收藏、降价提醒等）可正常使用，您确定要收藏该商品吗？",
                            (dialog, which) -> loginWithCollect(remove, isNeedSwitchServer, dialog, which));
                    // Marked right after the dialog is shown, whatever the user picks, so later
                    // checks take the branch above.
                    SettingsAccessor.getGuideSetting().collectNumTip.markShown();
                }
            }

            // Confirm handler for the dialog. It proceeds with the count check off and keeps the
            // server-check flag as passed in.
            private void loginWithCollect(boolean remove, boolean isNeedSwitchServer, DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{boolean.class, boolean.class, DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{remove, isNeedSwitchServer, dialog, which}, argTypes, this, thunder, false, 8536)) {
                        ThunderUtil.dropVoid(new Object[]{remove, isNeedSwitchServer, dialog, which}, argTypes, this, thunder, false, 8536);
                        return;
                    }
                }
                updateCollect(remove, false, isNeedSwitchServer);
            }
        });
    }

    protected void showToast(String toastMsg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{toastMsg}, argTypes, this, thunder, false, 8542)) {
                ThunderUtil.dropVoid(new Object[]{toastMsg}, argTypes, this, thunder, false, 8542);
                return;
            }
        }
        // Shows the message with a custom centred layout rather than Toast.makeText. It uses the
        // helper's own context, not the callback's mContext.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_center_success, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(toastMsg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
