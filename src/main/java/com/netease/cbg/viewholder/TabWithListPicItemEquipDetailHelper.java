package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbgbase.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The equip description as picture items grouped by tab: cbgDatas is a JSON array of groups, each
 * with its tab name ("tab_name", or "title") and its items ("list", or "items": a picture "img"/"icon"
 * and a text "name"/"desc"). Each group shows its title and its items one under the other; a tab
 * scrolls the page's scroll view to its group, and scrolling selects the tab of the group at the top
 * of the visible area (between the toolbar and the bottom bar, see setVisibleArea).
 */
public class TabWithListPicItemEquipDetailHelper extends EquipCacheHolder {
    private final TabLayout tabLayout;
    private final LinearLayout groupContainer;
    private final List<View> groupViews = new ArrayList<>();
    private NestedScrollView scrollView;
    private int visibleTop;
    private int visibleBottom;
    private boolean selectingFromScroll;

    public TabWithListPicItemEquipDetailHelper(View view, String product) {
        super(view, product);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_equip_desc);
        groupContainer = (LinearLayout) findViewById(R.id.layout_desc_groups);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selectingFromScroll) {
                    scrollToGroup(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToGroup(tab.getPosition());
            }
        });
    }

    public void setCbgDatas(String cbgDatas) throws JSONException {
        tabLayout.removeAllTabs();
        groupContainer.removeAllViews();
        groupViews.clear();
        if (TextUtils.isEmpty(cbgDatas)) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        JSONArray groups = new JSONArray(cbgDatas);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null) {
                continue;
            }
            String title = group.optString("tab_name", group.optString("title"));
            LinearLayout groupView = new LinearLayout(mContext);
            groupView.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = (TextView) inflater.inflate(R.layout.item_equip_desc_group_title, groupView, false);
            titleView.setText(title);
            groupView.addView(titleView);
            JSONArray items = group.optJSONArray("list");
            if (items == null) {
                items = group.optJSONArray("items");
            }
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                if (item == null) {
                    continue;
                }
                View itemView = inflater.inflate(R.layout.item_equip_desc_pic, groupView, false);
                String img = item.optString("img", item.optString("icon"));
                ImageView imageView = itemView.findViewById(R.id.iv_desc_pic);
                if (TextUtils.isEmpty(img)) {
                    imageView.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().load(imageView, img);
                }
                ((TextView) itemView.findViewById(R.id.tv_desc_text)).setText(item.optString("name", item.optString("desc")));
                groupView.addView(itemView);
            }
            groupContainer.addView(groupView);
            groupViews.add(groupView);
            tabLayout.addTab(tabLayout.newTab().setText(title), groupViews.size() == 1);
        }
        tabLayout.setVisibility(groupViews.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** The window's y range in which the description shows (below the toolbar, above the bottom bar). */
    public void setVisibleArea(int top, int bottom) {
        visibleTop = top;
        visibleBottom = bottom;
    }

    public void bindScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void scrollToGroup(int position) {
        if (scrollView == null || position < 0 || position >= groupViews.size()) {
            return;
        }
        int[] loc = new int[2];
        groupViews.get(position).getLocationInWindow(loc);
        int offset = loc[1] - visibleTop - tabLayout.getHeight();
        scrollView.smoothScrollBy(0, offset);
    }

    @Override
    public void onSlotChanged(int slot) {
        if (groupViews.isEmpty() || visibleBottom <= visibleTop) {
            return;
        }
        int current = 0;
        int[] loc = new int[2];
        for (int i = 0; i < groupViews.size(); i++) {
            groupViews.get(i).getLocationInWindow(loc);
            if (loc[1] <= visibleTop + tabLayout.getHeight()) {
                current = i;
            }
        }
        if (tabLayout.getSelectedTabPosition() != current) {
            selectingFromScroll = true;
            tabLayout.selectTab(tabLayout.getTabAt(current));
            selectingFromScroll = false;
        }
    }
}
