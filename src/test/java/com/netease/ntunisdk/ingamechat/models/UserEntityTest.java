package com.netease.ntunisdk.ingamechat.models;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-game chat profile: parsed from and written back to the server's JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserEntityTest {

    @Test
    public void newUserKeepsItsProfileWhenWritten() {
        UserEntity user = new UserEntity();
        user.setName("player");
        user.setAid("aid-1");
        JSONObject json = user.getJsonObject();
        assertEquals("player", json.optString("name"));
        assertEquals("aid-1", json.optString("aid"));
    }

    @Test
    public void parsedServerConfigIsKept() throws Exception {
        JSONObject json = new JSONObject()
                .put("name", "player")
                .put("config_server", new JSONObject().put("mute", "1"));
        UserEntity user = UserEntity.getUserEntity(json);
        assertEquals("1", user.getConfigServer().get("mute"));
    }
}
