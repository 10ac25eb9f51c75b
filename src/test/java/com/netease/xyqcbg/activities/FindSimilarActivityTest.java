package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route cbg_page/find_similar opens the find-similar page, which lists the similar equips answered for the carried equip. */
@RunWith(RobolectricTestRunner.class)
public class FindSimilarActivityTest {

    @Test
    public void routeListsTheSimilarEquips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        Equip equip = new Equip();
        equip.serverid = 12;
        equip.game_ordersn = "sn-1";
        try (CgiServer server = new CgiServer().answer("similar", "{\"status_code\":\"OK\",\"equips\":["
                + "{\"serverid\":12,\"game_ordersn\":\"sn-2\",\"equip_name\":\"逐月\",\"price\":990000,\"product\":\"xyq\"}]}")) {
            XRouter.INSTANCE.open(app, "xrouter://cbg_page/find_similar", new JSONObject().put("key_equip", equip), null);
            Intent started = shadowOf(app).getNextStartedActivity();
            FindSimilarActivity page = Robolectric.buildActivity(FindSimilarActivity.class, started).setup().get();
            MeTab.waitFor(() -> page.findViewById(R.id.flow_recycler_view) != null);

            assertEquals("找相似", page.getTitle().toString());
            assertTrue(server.askedFor("similar").contains("sn-1"));
            RecyclerView list = page.findViewById(R.id.flow_recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(1, list.getChildCount());
        }
    }
}
