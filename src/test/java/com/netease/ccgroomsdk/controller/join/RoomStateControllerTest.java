package com.netease.ccgroomsdk.controller.join;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Entering a room: the server's answer to the enter-room request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomStateControllerTest {
    @Test
    public void successCallbackSeesTheEnteredRoomIds() throws Exception {
        final RoomStateController controller = RoomStateController.getInstance();
        final int[] seen = new int[3];
        Field callback = RoomStateController.class.getDeclaredField("enterCallback");
        callback.setAccessible(true);
        callback.set(controller, (RoomStateController.EnterRoomCallback) (resultCode, pendingEnter) -> {
            seen[0] = controller.getRoomId();
            seen[1] = controller.getSubCid();
            seen[2] = controller.getTopCid();
        });
        TcpHelper.getInstance().setTcpHandler((sid, cid, timeoutSid, timeoutCid, jsonData, isTimeoutEvent, useRc4) -> { });
        try {
            controller.enterRoomWithPwd("test", 5, 6, null, null);
            TcpHelper.getInstance().processTcpRecv((short) 512, (short) 1, new JsonData(
                    new JSONObject("{\"result\":0,\"roomId\":5,\"subcid\":6,\"topcid\":7}")));

            assertArrayEquals(new int[]{5, 6, 7}, seen);
        } finally {
            TcpHelper.getInstance().setTcpHandler(null);
            RoomStateController.releaseInstance();
        }
    }
}
