package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "收藏" in the equip detail's menu (CbgBaseActivity) of a signed-in player: the favourites screen
 * opens, asks the game's server for the collect list and shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FavorContainerActivityTest {

    @Test
    public void favouriteMenuOpensTheCollectListWithItsRows() throws Exception {
        try (CgiServer server = new CgiServer()) {
            try {
                opensTheFavouritesFromTheMenu(server);
            } finally {
                LoginInfo.getInstance().rawUrs.setValue("");
            }
        }
    }

    private void opensTheFavouritesFromTheMenu(CgiServer server) throws Exception {
        server.answer("get_equip_detail", "{\"status_code\":\"OK\",\"equip\":{\"eid\":\"e1\",\"game_ordersn\":\"A1B2\","
                + "\"equip_name\":\"逐月\",\"format_equip_name\":\"逐月\",\"price\":990000,\"server_name\":\"紫禁城\",\"equip_desc\":\"\"}}");
        server.answer("collect_list", "{\"status_code\":\"OK\",\"equip_list\":[{\"eid\":\"e2\",\"game_ordersn\":\"C3D4\","
                + "\"equip_name\":\"九霄\",\"price\":120000,\"area_name\":\"东南区\",\"server_name\":\"紫禁城\",\"serverid\":12}],"
                + "\"collect_count_info\":{\"all_count\":1}}");
        LoginInfo.getInstance().rawUrs.setValue("player@163.com");
        Role role = new Role();
        role.roleid = "1001";
        Server roleServer = new Server();
        roleServer.serverid = 12;
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, roleServer));

        Equip equip = new Equip();
        equip.product = "xyq";
        equip.serverid = 12;
        equip.game_ordersn = "A1B2";
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EquipInfoActivity.showEquip(list, equip);
        EquipInfoActivity detail = Robolectric.buildActivity(EquipInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        for (int i = 0; i < 250 && toolbar.getMenu().findItem(R.id.id_menu_favorite) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        toolbar.getMenu().findItem(R.id.id_menu_favorite).getActionView().performClick();
        Intent favourites = shadowOf(detail).getNextStartedActivity();
        assertEquals(FavorContainerActivity.class.getName(), favourites.getComponent().getClassName());

        FavorContainerActivity activity = Robolectric.buildActivity(FavorContainerActivity.class, favourites).setup().get();
        RecyclerView rows = ((FlowRecyclerView) activity.findViewById(R.id.frv_favor_list)).getRecyclerView();
        for (int i = 0; i < 250 && rows.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.asked.toString(), server.askedFor("collect_list") != null);
        assertTrue(rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("九霄", ((TextView) row.findViewById(R.id.tv_collect_equip_name)).getText().toString());
        assertEquals("东南区-紫禁城", ((TextView) row.findViewById(R.id.tv_collect_equip_server)).getText().toString());
    }
}
