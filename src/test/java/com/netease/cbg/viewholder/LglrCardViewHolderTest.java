package com.netease.cbg.viewholder;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.utilbox.BoxProvider;
import com.netease.cbgbase.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card of the lglr list: its version icon is the card's vs_icon image, or the level badge when
 * the card has none; a recycled card shows only its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LglrCardViewHolderTest {

    @Test
    public void aCardWithAVersionIconDropsTheBadgeOfTheCardBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        BoxProvider.context = app;
        FrameLayout card = new FrameLayout(app);
        int[] images = {R.id.iv_card_version_icon, R.id.iv_bg, R.id.iv_not_collect_full_notice};
        int[] texts = {R.id.tv_lglr_card_version, R.id.tv_lglr_card_sub_version, R.id.tv_card_name, R.id.layout_card_version};
        for (int id : images) {
            ImageView view = new ImageView(app);
            view.setId(id);
            card.addView(view);
        }
        for (int id : texts) {
            TextView view = new TextView(app);
            view.setId(id);
            card.addView(view);
        }
        LglrCardViewHolder holder = LglrCardViewHolder.FACTORY.create(card);
        ImageView versionIcon = card.findViewById(R.id.iv_card_version_icon);

        holder.bindHero(new JSONObject("{\"name\":\"a\",\"icon\":\"https://example.com/a.png\"}"), null);
        holder.bindHero(new JSONObject("{\"name\":\"b\",\"icon\":\"https://example.com/b.png\","
                + "\"vs_icon\":\"https://example.com/v.png\"}"), null);

        assertNull(versionIcon.getBackground());
    }
}
