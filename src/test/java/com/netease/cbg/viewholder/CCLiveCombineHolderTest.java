package com.netease.cbg.viewholder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.RichContentUtil;
import com.netease.xyqcbg.model.CCLiveInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A "cc_live" entry of an equip list: RichContentUtil makes its row with a CCLiveCombineHolder,
 * which shows the entry's live rooms side by side; with one room the second half keeps its place
 * but is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CCLiveCombineHolderTest {

    private static CCLiveInfo room(String title, String nickname, int hotScore) {
        CCLiveInfo info = new CCLiveInfo();
        info.title = title;
        info.nickname = nickname;
        info.hotScore = hotScore;
        return info;
    }

    @Test
    public void liveEntryShowsItsRoomsSideBySide() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Equip equip = new Equip();
        equip.list_item_type = "cc_live";
        equip.list_item_id = "live_1";
        equip.liveList = Arrays.asList(room("梦幻直播", "主播甲", 12345), room("今晚开箱", "主播乙", 0));

        View row = RichContentUtil.INSTANCE.getView(activity, new FrameLayout(activity), equip, false);
        CCLiveCombineHolder holder = (CCLiveCombineHolder) RichContentUtil.INSTANCE.getViewHolder(row);
        holder.bind(equip);

        View first = row.findViewById(R.id.layout1);
        View second = row.findViewById(R.id.layout2);
        assertEquals("梦幻直播", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.2万", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("主播乙", ((TextView) second.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_score).getVisibility());

        equip.liveList = Arrays.asList(room("单个直播间", "主播丙", 5));
        holder.bind(equip);
        assertEquals(View.INVISIBLE, second.getVisibility());
    }
}
