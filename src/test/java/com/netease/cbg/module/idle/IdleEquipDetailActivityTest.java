package com.netease.cbg.module.idle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The idle equip detail as the publish tab's idle entry opens it (PublishTabPopWindow): with the
 * configured bottom action it is a sell-entrance page, and its bottom button shows the configured
 * title.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleEquipDetailActivityTest {

    @Test
    public void fromTheSellEntranceShowsTheConfiguredBottomAction() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();

        IdleEquipDetailActivity.PageConfig config = new IdleEquipDetailActivity.PageConfig();
        config.setFromSellDot("cbg://inner_action/idle_sell");
        config.setFromModule("置换升级");
        config.setFromSellEntrance(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdleEquipDetailActivity.class);
        intent.putExtra("key_equip_sn", "idle-1");
        intent.putExtra("key_page_config", config);
        Activity activity = Robolectric.buildActivity(IdleEquipDetailActivity.class, intent).setup().get();

        assertEquals("闲置详情", activity.getTitle().toString());
        TextView button = activity.findViewById(R.id.btn_idle_bottom_action);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("置换升级", button.getText().toString());
    }
}
