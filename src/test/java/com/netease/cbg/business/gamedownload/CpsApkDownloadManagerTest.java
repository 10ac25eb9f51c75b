package com.netease.cbg.business.gamedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.xyqcbg.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A CPS game download's notification: once the apk is downloaded it says so and its tap opens the
 * home page with the install extras (product and from_install_cps_apk, which CbgReactActivity
 * reads); cancelNotification takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class CpsApkDownloadManagerTest {

    @Test
    public void finishedDownloadNotificationOpensHomeToInstallUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        CpsApkDownloadManager.INSTANCE.showNotification("xyq", "梦幻西游", 100, true, "/sdcard/xyq.apk");

        Notification notification = shadowOf(manager).getNotification(9998);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_install_cps_apk", false));
        assertEquals("xyq", opened.getStringExtra("download_product"));

        CpsApkDownloadManager.INSTANCE.cancelNotification();
        assertNull(shadowOf(manager).getNotification(9998));
    }
}
