package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "我的收藏" of the "我的" tab: the favourites screen opens on its collection page among its three tabs and asks for the collection. */
@RunWith(RobolectricTestRunner.class)
public class RankContainerActivityTest {

    @Test
    public void myCollectOpensOnTheCollectionTab() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankContainerActivity.class)
                    .putExtra("key_is_collect_data_load", true).putExtra("tab_index_select", 1)
                    .putExtra("is_single_page", false);
            RankContainerActivity activity = Robolectric.buildActivity(RankContainerActivity.class, intent).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_browse_collect);
            String[] titles = {"收藏榜", "我的收藏", "我的足迹"};
            assertEquals(3, tabs.getTabCount());
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab)).getText().toString());
            }
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_browse_collect)).getCurrentItem());
            for (int i = 0; i < 250 && server.askedFor("collect_list") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.asked.toString(), server.askedFor("collect_list") != null);
        }
    }
}
