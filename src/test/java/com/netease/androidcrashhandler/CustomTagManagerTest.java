package com.netease.androidcrashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Custom tags reach the report parameters, within the 20-key and 100-character caps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomTagManagerTest {

    @Test
    public void tagsGoToTheReportParamsWithinTheCaps() throws Exception {
        CustomTagManager tags = new CustomTagManager();
        for (int i = 0; i < 25; i++) {
            tags.setCustomTag("k" + i, "v" + i);
        }
        tags.setCustomTag("k0", "changed");
        StringBuilder longValue = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            longValue.append('x');
        }
        tags.setCustomTag("k1", longValue.toString());

        JSONObject raw = new JSONObject(NTCrashHunterKit.sharedKit().getmCurrentParamsInfo()
                .getmParamsJson().getString("custom_data_raw"));
        assertEquals(20, raw.length());
        assertEquals("changed", raw.getString("k0"));
        assertEquals("v1", raw.getString("k1"));
        assertFalse(raw.has("k20"));
    }
}
