package com.netease.ps.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.util.ChannelHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game centre as the Me tab opens it (its update url from the global config, pointed at the stand-ins):
 * a first open shows the bundled page, asks the server and lists its games; a game opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    @Test
    public void listsTheServersGamesAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIns standIns = new StandIns();
        GlobalManualConfig config = GlobalManualConfig.getInstance();
        JSONObject bundled = new JSONObject(config.configJson.toString());
        try {
            standIns.pointGlobalConfig();
            assertFalse("the Me tab shows its game centre entry", ChannelHelper.isGameCenterHidden());
            // as the Me tab's item_game_center starts it
            Intent intent = new Intent(app, GameCenterActivity.class)
                    .putExtra("key_update_url", GlobalManualConfig.getInstance().gameCenterUpdateUrl.getString());
            GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
            ViewGroup games = activity.findViewById(R.id.ntes_ps_gamecenter__games);
            for (int i = 0; i < 250 && games.findViewWithTag("app:com.example.dhxy") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(games, texts);
            assertTrue(texts.toString(), texts.toString().contains("梦幻西游") && texts.toString().contains("大话西游"));

            games.findViewWithTag("app:com.example.xyq").performClick();
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("梦幻西游", ((DataStructure.AppInfo) details.getSerializableExtra("app_info")).name);
        } finally {
            config.configJson = bundled;
            standIns.stop();
        }
    }

    @Test
    public void aLandscapeGameWithoutScreenshotsShowsItsDetails() throws Exception {
        StandIns standIns = new StandIns();
        GlobalManualConfig config = GlobalManualConfig.getInstance();
        JSONObject bundled = new JSONObject(config.configJson.toString());
        try {
            standIns.pointGlobalConfig();
            // a game as the server lists it, played in landscape and with no screenshots yet
            DataStructure.AppInfo app = ServerApi.parseAppInfo(new JSONObject("{\"name\":\"大话西游\",\"package\":\"com.example.dhxy\","
                    + "\"icon_url\":\"/game_center/icon/dhxy.png\",\"landscape\":1,\"short_description\":\"经典回合制\","
                    + "\"detail_description\":\"重温西游故事。\",\"download_tips\":\"\",\"download_url\":\"/game_center/download/dhxy.apk\","
                    + "\"visit_url\":\"/game_center/visit?package=com.example.dhxy\",\"extra_info\":\"\",\"screen_shots\":[]}"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("app_info", app);
            GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
            assertEquals("大话西游", ((TextView) details.findViewById(R.id.ntes_ps_gamecenter__app_name)).getText().toString());
        } finally {
            config.configJson = bundled;
            standIns.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
