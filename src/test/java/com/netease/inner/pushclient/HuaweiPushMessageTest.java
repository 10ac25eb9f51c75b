package com.netease.inner.pushclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;
import com.netease.inner.pushclient.huawei.MessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The Huawei push channel's service hands a received message on to the app's push receiver: the
 * message's fields, in either payload shape (top level or "msgContent" with a JSON "data"), go out
 * in one broadcast limited to the app's package; a payload that does not parse is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuaweiPushMessageTest {

    @Test
    public void aReceivedMessageIsBroadcastToTheAppAndABrokenOneIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageReceiver service = Robolectric.setupService(MessageReceiver.class);

        service.onMessageReceived(message("{\"msgContent\":{\"data\":\"{\\\"title\\\":\\\"还价\\\",\\\"msg\\\":\\\"卖家接受了还价\\\",\\\"notify_id\\\":\\\"7\\\",\\\"reqid\\\":\\\"r1\\\"}\"}}"));
        service.onMessageReceived(message("not json"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int messages = 0;
        JSONObject delivered = null;
        for (Intent intent : sent) {
            if (PushClientReceiver.createMessageIntent().getAction().equals(intent.getAction())) {
                messages++;
                assertEquals(app.getPackageName(), intent.getPackage());
                delivered = new JSONObject(intent.getStringExtra("message"));
            }
        }
        assertEquals("only the message that parses is broadcast", 1, messages);
        assertEquals("还价", delivered.getString("title"));
        assertEquals("卖家接受了还价", delivered.getString("msg"));
        assertEquals(7, delivered.getInt("notifyid"));
        assertEquals("r1", delivered.getString("reqid"));
    }

    private static RemoteMessage message(String body) {
        Bundle extras = new Bundle();
        extras.putString("message_body", body);
        extras.putString("message_id", "m1");
        return new RemoteMessage(extras);
    }
}
