package com.netease.ccgroomsdk.controller.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.netease.cc.common.tcp.JsonData;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The send reply's error text and admin flag, as the chat controller reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatErrorMessagesTest {
    @Test
    public void intervalReplyWithoutJsShowsTheUnknownErrorAndIsNoAdmin() throws Exception {
        Context before = CCGRoomSDKMgr.mContext;
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
        JsonData reply = new JsonData(new JSONObject("{\"result\":771}"));
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ccgroomsdk__tip_send_chat_unknown_error, 771),
                    ChatErrorMessages.getSendErrorMessage(reply));
            assertFalse(ChatErrorMessages.isAdminResult(reply));
        } finally {
            CCGRoomSDKMgr.mContext = before;
        }
    }
}
