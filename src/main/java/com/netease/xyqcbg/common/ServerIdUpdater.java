/*
 * Checks the selected server's id against the order helper. When the helper does not know it, asks
 * the server to confirm the id and saves a corrected one back. The current id is sent with the
 * request. The response is applied only if the selected server's id and name have not changed
 * while the request was in flight, and only if the returned id is positive and differs from the
 * one sent.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.xyqcbg.net.NoProgressNetCallback;

import org.json.JSONObject;

public class ServerIdUpdater {
    public static Thunder thunder;
    /**
     * Id captured from the selected server when updateServerId starts. The response is compared
     * against it.
     */
    private int serverId;

    public void updateServerId(final Activity activity, final GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{activity, gameContext}, argTypes, this, thunder, false, 5106)) {
                ThunderUtil.dropVoid(new Object[]{activity, gameContext}, argTypes, this, thunder, false, 5106);
                return;
            }
        }
        final Server currentServer = gameContext.getGameData().getSelectedServer();
        // The assignment inside the condition stores the id before the check. Nothing is sent when
        // no server is selected or the id is 0 or less.
        if (currentServer == null || (this.serverId = currentServer.serverid) <= 0) {
            return;
        }
        // Only an id the order helper cannot resolve triggers the request.
        if (gameContext.getOrderHelper().getServerById(serverId) == null) {
            try {
                Bundle b = new Bundle();
                b.putInt("serverid", serverId);
                gameContext.getApiClient().request("mobile_service.py?act=update_serverid", CbgHttpUtil.instance.bundleToBodyMap(b), new NoProgressNetCallback(activity) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 5105)) {
                                ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 5105);
                                return;
                            }
                        }
                        Server serverInfo = gameContext.getGameData().getSelectedServer();
                        // The user may have picked another server while the request ran. Any
                        // change of id or name drops the response.
                        if (serverInfo == null
                                || serverInfo.serverid != currentServer.serverid
                                || !TextUtils.equals(serverInfo.server_name, currentServer.server_name)) {
                            return;
                        }
                        // Compared as strings: a local 12 against a response of "12" matches, and
                        // nothing is saved. A response of "15" is written into currentServer in
                        // place and then persisted.
                        if (!TextUtils.equals("" + serverId, data.optString("serverid"))) {
                            int newServerId = data.optInt("serverid");
                            // An id of 0 or less (including a missing field) is neither written into
                            // currentServer nor saved.
                            if (newServerId <= 0) {
                                return;
                            }
                            currentServer.serverid = newServerId;
                            gameContext.getGameData().saveSelectedServer(currentServer);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
