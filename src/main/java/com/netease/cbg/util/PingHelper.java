/*
 * Sends two throttled heartbeat requests for the device. The first is a per-game "login.py" call
 * gated by that game's pingInterval timer. The second is a global "ping" call gated by the shared
 * pingThrottle. Both send the parameters from buildPingParams and may open the license dialog from
 * the reply, and the login reply can also trigger a fetch of the equipment display config. Each
 * timer is touched before its request goes out, so calls inside the interval are dropped, and it
 * is reset on error so the next call goes out at once.
 */
package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PushHelper;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.helper.LicenseDialogHelper;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.ExpiryTimer;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingHelper {
    /**
     * The interval is read once, at class load, from getPingInterval: 5 * 60 = 300 on online
     * builds and 60 otherwise, in the timer's own units.
     */
    private static ExpiryTimer pingThrottle = new ExpiryTimer("key_center_ping", getPingInterval(), false);

    public static int getPingInterval() {
        return BuildTypeHelper.isOnlineBuild() ? 5 * 60 : 60;
    }


    public static void login(final Context context, final GameContext gameContext) {
        if (gameContext == null) {
            return;
        }
        // pingInterval lives in the game data, so each game has its own login throttle, separate
        // from pingThrottle.
        if (!gameContext.getGameData().pingInterval.isExpired()) {
            return;
        }

        // Touching the timer before the request blocks repeat logins while this one is in flight.
        // onError resets it so a failed login can be retried at once.
        gameContext.getGameData().pingInterval.touch();

        Map<String, String> params = buildPingParams(context);
        // Only xyq games add the license flag and the conf_version JSON to the login parameters.
        if (gameContext.isXyqGame()) {
            params.put("need_check_license", "1");
            putConfVersion(params, gameContext);
        }
        gameContext.getApiClient().request(
                "login.py", params, new ProgressNetCallback(context, false) {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        checkLicense(context, jsonObject);
                        // The license dialog is handled first, then any pending config refresh.
                        handleWaitUpConf(context, jsonObject, gameContext);
                    }

                    @Override
                    protected void onError(ErrorInfo2 errorInfo) {
                        gameContext.getGameData().pingInterval.reset();
                    }
                });
    }

    /**
     * Ends the ping session of a game: clears its login throttle and the ping throttle, so the
     * login that follows (a role switch) is sent at once and restarts the session.
     */
    public static void logout(final Context context, final GameContext gameContext) {
        if (gameContext == null) {
            return;
        }
        gameContext.getGameData().pingInterval.reset();
        resetPing();
    }

    /**
     * Clears only the global ping throttle and leaves each game's login timer untouched.
     */
    public static void resetPing() {
        pingThrottle.reset();
    }

    public static void ping(Context context, boolean force) {
        pingDelayed(context, force, null);
    }

    // Pings only when forced or once the throttle interval has passed
    public static void pingDelayed(final Context context, final boolean force, final Callback2<JSONObject> callback) {
        // Runs 10 ms later on the main thread. The throttle is checked when the runnable runs, and
        // doPing touches it in that same step. So among several non-forced calls posted together,
        // only the first one sends.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (force || pingThrottle.isExpired()) {
                    doPing(context, callback);
                }
            }
        }, 10);
    }

    /**
     * The throttle is touched even when forced, so a forced ping also restarts the interval.
     * callback may be null, and it receives only successful replies, never errors.
     */
    public static void doPing(final Context context, final Callback2<JSONObject> callback) {
        pingThrottle.touch();
        // Goes through the global request helper rather than a game's API client, so no
        // GameContext is needed.
        GlobalManualConfig.getInstance().requestHelper.request(
                "ping", buildPingParams(context), new ProgressNetCallback(context, false) {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        checkLicense(context, jsonObject);

                        if (callback != null) {
                            callback.onResult(jsonObject);
                        }
                    }

                    @Override
                    protected void onError(ErrorInfo2 errorInfo) {
                        pingThrottle.reset();
                    }
                });
    }

    private static Map<String, String> buildPingParams(Context context) {
        String deviceToken = PushHelper.getDeviceId();
        // A new map is built on each call, so login can add its own keys without them reaching
        // ping requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "ping");
        params.put("device_id", CbgUtil.getDeviceId2(context));
        params.put("type", "3");
        params.put("msg_is_ngpush", "1");
        // device_token is sent only when the push id is non-empty, and imei only for the cbg app
        // type.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("device_token", deviceToken);
        }
        if (AppType.getInstance().isCbg()) {
            params.put("imei", CbgUtil.getImei(context));
        }
        params.put("app_type", AppType.getInstance().getChannelName());
        return params;
    }

    private static void checkLicense(Context context, JSONObject jsonObject) {
        // A missing key reads as false. The dialog is shown on the foreground activity if there is
        // one. Otherwise it uses context when that is an Activity that is not finishing, and if
        // neither applies nothing is shown.
        if (jsonObject.optBoolean("need_check_license")) {
            if (ActivityLifecycleHandler.getInstance().getCurrentActivity() != null) {
                new LicenseDialogHelper(ActivityLifecycleHandler.getInstance().getCurrentActivity()).show();
            } else if ((context instanceof Activity)
                    && !((Activity) context).isFinishing()) {
                new LicenseDialogHelper((Activity) context).show();
            }
        }
    }

    public static void handleWaitUpConf(Context context, JSONObject jsonObject, GameContext gameContext) {
        if (jsonObject.has("wait_up_conf")) {
            JSONArray confArr = jsonObject.optJSONArray("wait_up_conf");
            // For each entry, the display config is refetched when the current role is fake and
            // either the entry is "equip_display" or no config is stored yet. An entry that cannot
            // be read is logged and the loop moves on.
            for (int i = 0; i < confArr.length(); i++) {
                String conf;
                try {
                    conf = confArr.getString(i);

                    if (AccountManager.getInstance().isFakeRoleCurrent()
                            && ("equip_display".equals(conf)
                            || TextUtils.isEmpty(gameContext.getGameData().getEquipDisplayConfig().getValue()))) {
                        requestDisplayAlertConf(context, gameContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void putConfVersion(Map<String, String> params, GameContext gameContext) {
        JSONObject confVersionObject = new JSONObject();
        try {
            // Without a fake role, conf_version is still sent, as "{}".
            if (AccountManager.getInstance().isFakeRoleCurrent()) {
                confVersionObject.put("equip_display", gameContext.getGameData().getEquipDisplayConfigVersion().getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("conf_version", confVersionObject.toString());
    }

    public static void requestDisplayAlertConf(Context context, final GameContext gameContext) {
        // No parameter map is passed, because the act value is already in the path.
        gameContext.getApiClient().request(
                "user_info.py?act=get_display_alert_conf", null,
                new ProgressNetCallback(context, false) {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        // optString and optInt give "" and 0 when the fields are absent. On error,
                        // both stored values stay as they were.
                        gameContext.getGameData().getEquipDisplayConfig().setValue(jsonObject.optString("equip_display_conf"));
                        gameContext.getGameData().getEquipDisplayConfigVersion().setValue(jsonObject.optInt("version"));
                    }

                    @Override
                    protected void onError(ErrorInfo2 errorInfo) {
                    }
                });
    }
}
