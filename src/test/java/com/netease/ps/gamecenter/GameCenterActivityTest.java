package com.netease.ps.gamecenter;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game centre (opened from the Me tab) lists the games of the home page it kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameCenterActivityTest {

    @Test
    public void listsTheGamesOfTheKeptHomePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject game = new JSONObject().put("name", "梦幻西游").put("package", "com.example.game")
                .put("icon_url", "http://127.0.0.1:1/icon.png").put("landscape", 0)
                .put("short_description", "回合制").put("detail_description", "desc")
                .put("download_tips", "tips").put("download_url", "http://127.0.0.1:1/game.apk")
                .put("visit_url", "http://127.0.0.1:1/").put("extra_info", "").put("screen_shots", new JSONArray());
        File home = new File(app.getFilesDir(), "ntes_ps_gamecenter/home.json");
        home.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(home)) {
            out.write(new JSONObject().put("version", "1").put("applications", new JSONArray().put(game))
                    .toString().getBytes(StandardCharsets.UTF_8));
        }

        Intent intent = new Intent(app, GameCenterActivity.class).putExtra("key_update_url", "http://127.0.0.1:1/home");
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();

        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("梦幻西游"));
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
