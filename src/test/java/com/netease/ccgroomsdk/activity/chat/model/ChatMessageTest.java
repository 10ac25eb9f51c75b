package com.netease.ccgroomsdk.activity.chat.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A gift line as the chat controller parses it: long nicks are cut in portrait only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageTest {
    @Test
    public void longNickIsCutInPortraitAndKeptInLandscape() throws Exception {
        Context before = CCGRoomSDKMgr.mContext;
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
        JSONObject gift = new JSONObject("{\"fromnick\":\"abcdefghijklmnop\",\"num\":1}");
        try {
            assertEquals("abcdefghijklm...", ChatMessage.parse(gift, false, false).senderNick);
            assertEquals("abcdefghijklmnop", ChatMessage.parse(gift, true, false).senderNick);
        } finally {
            CCGRoomSDKMgr.mContext = before;
        }
    }
}
