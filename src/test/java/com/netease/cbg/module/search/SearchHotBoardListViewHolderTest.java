package com.netease.cbg.module.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SearchActivity;
import com.netease.xyqcbg.activities.EquipListActivity;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A search hot board lists its words by rank, at most as many as its card shows, and a tapped word
 * is searched: the XYQ equip list opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHotBoardListViewHolderTest {

    @Test
    public void boardListsItsTopWordsAndSearchesTheTappedOne() throws Exception {
        Intent intent = new Intent().putExtra("product", "xyq");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View card = activity.getLayoutInflater().inflate(R.layout.layout_search_hot_board_list, parent, false);
        parent.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SearchHotBoardListViewHolder board = new SearchHotBoardListViewHolder(card, 2, ScanAction.KEY_SACN_RECO_HOT_SEARCH_KEY);
        board.bindTitle("热搜榜", 0);
        board.bindRankList(new JSONArray("[{\"sort\":1,\"key\":\"无级别\",\"up_down\":1},"
                + "{\"sort\":2,\"key\":\"神兽\"},{\"sort\":3,\"key\":\"召唤兽\"}]"));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);

        RecyclerView list = card.findViewById(R.id.recyclerView);
        assertEquals("the card shows only its top two words", 2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_rank_num)).getText().toString());
        assertEquals("无级别", ((TextView) first.findViewById(R.id.tv_rank_title)).getText().toString());

        first.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("无级别", search.getStringExtra(SearchActivity.KEY_SEARCH_WORD));
    }
}
