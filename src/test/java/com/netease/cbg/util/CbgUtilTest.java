package com.netease.cbg.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.staticfile.StaticFileConfig;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.FileUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game's offline resources count as ready only while its config file holds readable JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CbgUtilTest {
    @Test
    public void aBrokenConfigFileIsNotReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        StaticFileManager.instanceHolder.release();
        StaticFileConfig config = new StaticFileConfig(context) {
            public String getAppName() { return "cbg"; }
            public int getAppVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            protected String getProductName() { return "http://localhost"; }
        };
        StaticFileManager.getInstance().setConfig(config);
        assertTrue(StaticFileManager.getInstance().init4());
        assertTrue(CbgUtil.isOfflineResourceReady("xyq"));

        FileUtil2.writeString(config.getStaticFile("xyq/config/config.json"), "{\"cut off");
        assertFalse(CbgUtil.isOfflineResourceReady("xyq"));
    }
}
