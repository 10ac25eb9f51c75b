package com.netease.ccgroomsdk.controller.gift;

import android.app.Application;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's gift controller handling the server's gift broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftControllerTest {
    @Test
    public void giftRefreshBroadcastWithoutDataIsIgnored() throws Exception {
        GiftController.getInstance().attachFragment(null);
        try {
            TcpHelper.getInstance().processTcpRecv((short) -24520, (short) 22,
                    new JsonData(new JSONObject("{\"result\":0}")));
        } finally {
            GiftController.releaseInstance();
        }
    }
}
