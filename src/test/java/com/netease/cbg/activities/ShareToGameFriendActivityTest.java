package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.share.GameFriendShareProvider;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareManager;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The share panel's 游戏好友 target: the friend chosen gets the equip (share_to_friend) and the share listener hears of it. */
@RunWith(RobolectricTestRunner.class)
public class ShareToGameFriendActivityTest {

    @Test
    public void chosenFriendGetsTheEquip() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        List<Integer> results = new ArrayList<>();
        ShareManager.ShareListener listener = (provider, code) -> results.add(code);
        ShareManager.getInstance().addListener(listener);
        try (CgiServer server = new CgiServer().answer("get_friend_list", "{\"status_code\":\"OK\",\"friends_list\":["
                + "{\"uid\":\"501\",\"name\":\"小明\",\"login\":1,\"icon\":\"\"}]}")) {
            Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
            Equip equip = new Equip();
            equip.serverid = 12;
            equip.eid = "e1";
            ShareData data = new ShareData("");
            data.getExtras().putParcelable("equip", equip);
            GameFriendShareProvider provider = new GameFriendShareProvider(detail, ProductFactory.getCurrent());
            ((GameFriendShareProvider.GameFriendShareTarget) provider.resolveTarget(data, null)).share();

            Intent started = shadowOf(detail).getNextStartedActivity();
            ShareToGameFriendActivity page = Robolectric.buildActivity(ShareToGameFriendActivity.class, started).setup().get();
            ListView friends = ((FlowListView) page.findViewById(R.id.flowListView)).getListView();
            waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() - friends.getFooterViewsCount()
                    - friends.getHeaderViewsCount() == 1);
            int row = friends.getHeaderViewsCount();
            friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, 0);
            waitFor(page::isFinishing);

            String asked = server.askedFor("share_to_friend");
            assertTrue(asked, asked.contains("roleid=501") && asked.contains("eid=e1") && asked.contains("obj_serverid=12"));
            assertEquals(List.of(0), results);
        } finally {
            ShareManager.getInstance().removeListener(listener);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
