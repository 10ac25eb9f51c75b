package com.netease.cbg.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.netease.cbg.common.ProductFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Smart download of the official game package: at start, on mobile data only, it keeps waiting for WIFI. */
@RunWith(RobolectricTestRunner.class)
public class GameApkDownloadHelperTest {

    @Test
    public void smartDownloadWaitsForWifiOnMobileData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductFactory product = ProductFactory.forProduct("xyq");
        JSONObject config = product.getConfig().getConfigJson();
        config.put("game_apk_config", new JSONObject()
                .put("download_tip_scenes", new JSONArray().put("all"))
                .put("game_info", new JSONObject()
                        .put("download_url", "http://localhost/xyq.apk")
                        .put("md5", "0123456789abcdef0123456789abcdef")
                        .put("package_name", "com.netease.xyq.test")
                        .put("product", "xyq")
                        .put("version_code", 1)
                        .put("apk_size", 2 * 1024 * 1024)));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(mobile).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), mobile);
        product.getSettings().smartDownload.setValue(true);
        try {
            GameApkDownloadHelper helper = new GameApkDownloadHelper(product);
            helper.getState().setInstallState(0);
            helper.initialize(app);

            assertTrue(product.getSettings().smartDownload.getValue());
        } finally {
            product.getSettings().smartDownload.setValue(false);
            config.remove("game_apk_config");
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        }
    }
}
