package com.example.unimpdemo.expand;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import registry.ModuleRegistry;

/** A mini-program's call goes to the handler registered for its event; other events answer success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HmProcessModuleTest {

    @After
    public void tearDown() {
        ModuleRegistry.getHandlers().clear();
    }

    @Test
    public void callGoesToTheEventsHandler() {
        ModuleRegistry.getHandlers().put("getUser", new EventHandler() {
            @Override
            public JsonObject handle(JsonObject options) {
                JsonObject result = new JsonObject();
                result.addProperty("user", options.get("id").getAsString());
                return result;
            }
        });
        JSONObject options = new JSONObject();
        options.put("event", "getUser");
        options.put("id", "u1");
        JSONObject other = new JSONObject();
        other.put("event", "unknown");

        HmProcessModule module = new HmProcessModule();
        assertEquals("u1", module.testSyncFunc(options).getString("user"));
        assertEquals("success", module.testSyncFunc(other).getString("code"));
    }
}
