package com.netease.xyqcbg.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hms.push.RemoteMessage;
import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.inner.pushclient.huawei.MessageReceiver;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.EquipListActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.activities.NotificationHandlerActivity;
import com.netease.xyqcbg.activities.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A message a push channel receives reaches the app's handler: the Huawei channel broadcasts it,
 * the app's NgPushReceiver (registered in the manifest) takes it and, with no screen of the app in
 * front, posts a system notification whose tap opens NotificationHandlerActivity with the message;
 * with a screen in front (a page, the home) it shows the message in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageDeliveryTest {

    @Test
    public void receivedMessageIsPostedAsNotificationThatOpensTheHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no screen of the app in front (tests share one JVM: an earlier test's screens may still count as started)
        ActivityLifecycleHandler screens = ActivityLifecycleHandler.getInstance();
        while (screens.isAppForeground()) {
            screens.onActivityStopped(null);
        }
        MessageReceiver channel = Robolectric.setupService(MessageReceiver.class);
        String ext = "{\"action_url\":\"inner-action://show_msg_detail?msgid=9\",\"cbg_push_id\":\"p1\"}";
        JSONObject body = new JSONObject().put("title", "还价").put("msg", "卖家接受了还价").put("ext", ext);
        Bundle extras = new Bundle();
        extras.putString("message_body", body.toString());
        channel.onMessageReceived(new RemoteMessage(extras));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("还价", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandlerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("卖家接受了还价", tap.getStringExtra("key_content"));
        assertEquals(ext, tap.getStringExtra("key_ext"));
    }

    /** With a screen of the app in front, a received message is shown in the app (under its title bar). */
    @Test
    @Config(application = CbgApp.class)
    public void messageWhileTheAppIsInFrontShowsInApp() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        CbgApp app = (CbgApp) RuntimeEnvironment.getApplication();
        app.handleDeviceIdEnabledCallback();
        // StartupInitializer registers the screen tracker with the first app of the JVM only (tests share one JVM)
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance());
        Robolectric.buildActivity(EquipListActivity.class, new Intent(app, EquipListActivity.class)
                .putExtra("key_kind_id", "27").putExtra("key_kind_name", "武器")).setup();
        MessageReceiver channel = Robolectric.setupService(MessageReceiver.class);
        JSONObject body = new JSONObject().put("title", "还价").put("msg", "卖家接受了还价")
                .put("ext", "{\"action_url\":\"inner-action://show_msg_detail?msgid=9\"}");
        Bundle extras = new Bundle();
        extras.putString("message_body", body.toString());
        channel.onMessageReceived(new RemoteMessage(extras));
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertEquals("卖家接受了还价", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    /** With the home in front, a received message shows in the app (under the home's message anchor); its tap opens the message's link. */
    @Test
    @Config(application = CbgApp.class)
    public void messageOnTheHomeShowsInAppAndItsTapOpensIt() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        CbgApp app = (CbgApp) RuntimeEnvironment.getApplication();
        app.handleDeviceIdEnabledCallback();
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens the home opened itself
        }
        MessageReceiver channel = Robolectric.setupService(MessageReceiver.class);
        JSONObject body = new JSONObject().put("title", "订单").put("msg", "您的订单待支付")
                .put("ext", "{\"action_url\":\"netease-xyqcbg://open_order_detail?orderid_to_epay=77\"}");
        Bundle extras = new Bundle();
        extras.putString("message_body", body.toString());
        channel.onMessageReceived(new RemoteMessage(extras));
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertEquals("您的订单待支付", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
        popup.getContentView().findViewById(R.id.layout_notification_main).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("77", opened.getStringExtra("key_orderid_to_epay"));
    }
}
