/*
 * Shows a list of menu titles for an equipment description and opens a detail screen when one is
 * tapped. setMenuItems copies the titles and installs an adapter that draws each one as a 50dp
 * HorizontalItem. The click listener turns the tapped row into an index into menuItems and
 * branches on the inherited storageType. Type 4 starts EquipDescScrollView with every title; type
 * 2 starts EquipDescItemActivity with the tapped title only; other types do nothing. Before
 * starting either screen, the listener stores equipDesc in LruStringCache under equipCacheKey and
 * passes only that key in the extras. bind adds nothing to the parent's bind beyond the
 * interception check.
 */
package com.netease.cbg.viewholder;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipDescItemActivity;
import com.netease.cbg.common.LruStringCache;
import com.netease.cbg.fragments.EquipDescScrollView;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EquipDescMenuHolder extends EquipCacheHolder {

    /**
     * When set and ThunderUtil.canDrop agrees, calls are handed to ThunderUtil.drop or dropVoid
     * instead of running the body. The anonymous adapter and the click listener each keep their
     * own separate static field of this kind.
     */
    public static Thunder thunder;
    private ListView submenuList;           // menu item
    private List<String> menuItems;

    /**
     * The inflated layout must contain submenu_list and equip_desc_menu_list; the latter is made
     * visible here.
     */
    public EquipDescMenuHolder(View inflate, String product) {
        super(inflate, product);
        submenuList = (ListView) findViewById(R.id.submenu_list);
        // Registered once; the listener reads menuItems at click time, so a later setMenuItems
        // call is reflected without re-registering.
        submenuList.setOnItemClickListener(new SubmenuItemClickListener());
        findViewById(R.id.equip_desc_menu_list).setVisibility(View.VISIBLE);
    }

    public void setMenuItems(List<String> equipDescMenuItems) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equipDescMenuItems}, new Class[]{List.class}, this, thunder, false, 3857)) {
            ThunderUtil.dropVoid(new Object[]{equipDescMenuItems}, new Class[]{List.class}, this, thunder, false, 3857);
            return;
        }
        // Builds a new list, so the caller's later changes to its own list do not alter the menu;
        // a null argument yields an empty menu.
        menuItems = new ArrayList<>();
        if (equipDescMenuItems != null) {
            menuItems.addAll(equipDescMenuItems);
        }
        // A fresh adapter is created on every call and replaces whatever adapter the list had
        // before.
        SimpleListAdapter<String> adapter = new ViewHolderAdapter<String, com.netease.cbgbase.adapter.CommonHolder>(mContext) {
            public static Thunder thunder;

            @Override
            protected com.netease.cbgbase.adapter.CommonHolder createViewHolder(int position, ViewGroup parent) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, new Class[]{Integer.TYPE, ViewGroup.class}, this, thunder, false, 3854)) {
                    return (com.netease.cbgbase.adapter.CommonHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, new Class[]{Integer.TYPE, ViewGroup.class}, this, thunder, false, 3854);
                }
                HorizontalItem item = new HorizontalItem(getContext());
                // Each row fills the list width and is fixed at 50dp, converted to pixels.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenExt.dpToPx(50));
                item.setLayoutParams(params);
                return new com.netease.cbgbase.adapter.CommonHolder(item);
            }

            @Override
            protected void setUpdateView(com.netease.cbgbase.adapter.CommonHolder holder, int position) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, new Class[]{com.netease.cbgbase.adapter.CommonHolder.class, Integer.TYPE}, this, thunder, false, 3855)) {
                    ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, new Class[]{com.netease.cbgbase.adapter.CommonHolder.class, Integer.TYPE}, this, thunder, false, 3855);
                    return;
                }
                ((HorizontalItem) holder.mView).setText(getItem(position));
            }

        };
        adapter.setDatas(menuItems);
        // A transparent drawable and a zero height together remove the separator lines between
        // rows.
        submenuList.setDivider(new ColorDrawable(0));
        submenuList.setDividerHeight(0);
        submenuList.setAdapter(adapter);
    }

    @Override
    public void bind(JSONObject equip) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3858)) {
            ThunderUtil.dropVoid(new Object[]{equip}, new Class[]{JSONObject.class}, this, thunder, false, 3858);
            return;
        }
        super.bind(equip);
    }

    private class SubmenuItemClickListener implements AdapterView.OnItemClickListener {

        public static Thunder thunder;

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int itemPosition, long id) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{parent, v, new Integer(itemPosition), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunder, false, 3856)) {
                ThunderUtil.dropVoid(new Object[]{parent, v, new Integer(itemPosition), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunder, false, 3856);
                return;
            }
            // Header rows take up list positions, so they are subtracted to index menuItems: with
            // one header, tapping position 3 gives index 2.
            int fromPosition = itemPosition - submenuList.getHeaderViewsCount();
            // The role screen receives every title so it can move between them, and currentIdx
            // marks where it starts.
            if (storageType == 4) {
                List<Map<String, Object>> dataList = new ArrayList<>();
                for (int i = 0; i < menuItems.size(); i++) {
                    Map<String, Object> data = new HashMap<>();
                    // Each entry carries its index as a string, the title, role.html, an empty
                    // desc and create_time. optString gives an empty string when equipData lacks
                    // create_time.
                    data.put("index", String.valueOf(i));
                    data.put("title", menuItems.get(i));
                    data.put("file", "role.html");
                    data.put("desc", "");
                    data.put("create_time", equipData.optString("create_time"));
                    dataList.add(data);
                }

                Intent intent = new Intent(mContext, EquipDescScrollView.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentIdx", fromPosition);
                bundle.putInt("storage_type", storageType);
                // ArrayList and HashMap are both Serializable, so the cast holds for this list.
                bundle.putSerializable("data_list", (Serializable) dataList);
                bundle.putString("product", productName);
                bundle.putString("desc_cache_key", equipCacheKey);
                intent.putExtras(bundle);
                // The description text goes into the cache rather than the intent; only
                // desc_cache_key travels in the bundle.
                LruStringCache.put2(equipCacheKey, equipDesc);
                mContext.startActivity(intent);
            } else if (storageType == 2) {
                Bundle bundle = new Bundle();
                Map<String, Object> itemData = new HashMap<>();
                itemData.put("file", "pet.html");
                // fromPosition must fall within menuItems, or get throws
                // IndexOutOfBoundsException.
                itemData.put("title", menuItems.get(fromPosition));
                itemData.put("create_time", equipData.optString("create_time"));
                bundle.putSerializable("data", (Serializable) itemData);
                bundle.putInt("currentIdx", fromPosition);
                bundle.putString("product", productName);
                bundle.putString("desc_cache_key", equipCacheKey);
                LruStringCache.put2(equipCacheKey, equipDesc);
                Intent intent = new Intent(mContext, EquipDescItemActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
