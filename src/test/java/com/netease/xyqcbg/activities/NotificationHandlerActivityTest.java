package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on a pushed notification goes to NotificationHandlerActivity (NgPushReceiver's intent):
 * when the message's extra data can't be read, the tap opens the app from its launcher, and the
 * handler closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerActivityTest {

    @Test
    public void unreadableMessageOpensTheAppAndCloses() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class)
                .putExtra("key_title", "title")
                .putExtra("key_content", "content")
                .putExtra("key_ext", "not json");
        Activity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, tap).create().get();

        Intent next = shadowOf(handler).getNextStartedActivity();
        assertNotNull("the tap opened a screen", next);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(handler.isFinishing());
    }
}
