package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.InitConfigTask;
import com.netease.cbg.common.RecentGameStore;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.xyqcbg.activities.HomeActivity;

/**
 * The older XYQ game picker's game start (GameSelectActivity), on this version's pieces: a game's
 * config is ready when its offline resources are (CbgUtil.isOfflineResourceReady), it is loaded by
 * an InitConfigTask, and a switch records the game as the current one, as GameSelectHelper does,
 * then opens the home page.
 */
public class GameLauncher {

    public interface ConfigCallback {
        void onResult(boolean isSuccess);
    }

    public static boolean isConfigReady(String identifier) {
        return CbgUtil.isOfflineResourceReady(identifier);
    }

    /** Loads the game's config; a task that did not finish still counts when the resources are there. */
    public static void loadConfig(Context context, final String identifier, final ConfigCallback callback) {
        InitConfigTask task = new InitConfigTask(context, identifier);
        task.setOnFinishedListener(finished -> {
            boolean ready = finished || CbgUtil.isOfflineResourceReady(identifier);
            if (ready) {
                AppConfigSetting.getInstance().addUsedGame(identifier);
            }
            callback.onResult(ready);
        });
        task.execute();
    }

    /**
     * Makes the game the current one and opens its home page; a switch to the game that already is
     * current only opens the home page. showHome is the picker's home-page flag (1 = show the home tab).
     */
    public static void switchGame(Activity activity, String identifier, int showHome) {
        if (!identifier.equals(GameContext.getDefaultGameName())) {
            RecentGameStore.getInstance().setCurrentIdentifier(identifier);
            AppConfigSetting.getInstance().recordRecentLoginGame(identifier);
            LocalBroadcastHelper.sendBroadcast2(activity, new Intent(BroadcastActions.switchGameSuccessAction));
        }
        HomeActivity.Companion.start(activity, showHome == 1);
    }
}
