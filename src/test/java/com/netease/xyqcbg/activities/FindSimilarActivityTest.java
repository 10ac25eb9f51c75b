package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route cbg_page/find_similar opens the find-similar page about the equip it carries. */
@RunWith(RobolectricTestRunner.class)
public class FindSimilarActivityTest {

    @Test
    public void routeOpensThePageAboutTheCarriedEquip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        Equip equip = new Equip();
        equip.equip_name = "逐月";
        equip.area_name = "东南区";
        equip.server_name = "紫禁城";
        equip.price = 990000;

        XRouter.INSTANCE.open(app, "xrouter://cbg_page/find_similar", new JSONObject().put("key_equip", equip), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        FindSimilarActivity page = Robolectric.buildActivity(FindSimilarActivity.class, started).setup().get();

        assertEquals("找相似", page.getTitle().toString());
        assertEquals("逐月\n东南区-紫禁城\n¥9900.00", ((TextView) page.findViewById(R.id.tv_page_message)).getText().toString());
    }
}
