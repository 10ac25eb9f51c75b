package com.netease.cbg.viewholder;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.models.HotReco;
import com.netease.cbgbase.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home header's topic cards (HomeTopViewHolder.bindTopics makes a HomeTopicViewHolder on
 * layout_topic_item_left/right of layout_home_header_top): a hot reco whose topic list came back
 * empty leaves its card with nothing to open, and a tap on it opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicViewHolderTest {

    @Test
    public void tapOnATopicCardWithoutTopicsOpensNothing() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_home_header_top, new FrameLayout(activity), false);
        HomeTopicViewHolder holder = new HomeTopicViewHolder(header.findViewById(R.id.layout_topic_item_left));
        HotReco reco = JsonUtils.fromJson("{\"game\":\"xyq\",\"game_name\":\"梦幻西游\",\"topics\":[]}", HotReco.class);

        holder.setData(reco, "#FF8D50", "#F3B95A");
        holder.mView.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
