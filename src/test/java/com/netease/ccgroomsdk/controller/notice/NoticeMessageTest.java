package com.netease.ccgroomsdk.controller.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A room notice as the chat controller parses it from the server's event message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeMessageTest {
    @Test
    public void noticeWithNullExtraDataParsesAndMatchesEveryRoom() throws Exception {
        NoticeMessage notice = NoticeMessage.parse(new JSONObject(
                "{\"data\":{\"bctype\":1,\"content\":\"hello\",\"extra_data\":null,\"template\":{\"method\":\"gongping\"}}}"));

        assertEquals("hello", notice.content);
        assertTrue(notice.matches(1, 5, 7));
    }
}
