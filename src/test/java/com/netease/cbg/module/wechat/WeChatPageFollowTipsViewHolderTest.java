package com.netease.cbg.module.wechat;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.AdvertiseManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.advertise.AdvertiseLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The follow tip yields its place to the notification tip that is configured with a higher priority. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPageFollowTipsViewHolderTest {

    @Test
    public void notificationWithHigherPriorityComesFirst() throws Exception {
        ProductFactory xyq = ProductFactory.forProduct("xyq");
        AdvertiseManager adverts = xyq.advertiseManager();
        Field file = AdvertiseLoader.class.getDeclaredField("mAdFile");
        file.setAccessible(true);
        File adFile = (File) file.get(adverts);
        adFile.getParentFile().mkdirs();
        Files.write(adFile.toPath(), ("{\"wechat_follow_tips\":["
                + "{\"id\":\"n\",\"match_key\":\"Notification\",\"priority\":10},"
                + "{\"id\":\"w\",\"match_key\":\"WeChat\",\"priority\":5},"
                + "{\"id\":\"q\",\"match_key\":\"QiWei\",\"priority\":1}]}").getBytes(StandardCharsets.UTF_8));
        adverts.reload();

        Application app = RuntimeEnvironment.getApplication();
        LinearLayout tips = new LinearLayout(app);
        tips.addView(withId(new TextView(app), R.id.tv_top_tip_title));
        tips.addView(withId(new TextView(app), R.id.tv_top_tip_subtitle));
        tips.addView(withId(new TextView(app), R.id.tv_top_tip_action));
        tips.addView(withId(new ImageView(app), R.id.iv_tip_icon));
        tips.addView(withId(new ImageView(app), R.id.iv_close));
        WeChatPageFollowTipsViewHolder holder = new WeChatPageFollowTipsViewHolder("page_my_collect", xyq, tips);

        assertFalse(holder.isPriorityHigher());
    }

    private static <T extends View> T withId(T view, int id) {
        view.setId(id);
        return view;
    }
}
