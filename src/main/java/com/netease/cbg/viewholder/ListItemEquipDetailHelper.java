/*
 * Shows an item's detail menu as a plain list and opens a detail screen for the tapped entry.
 * setMenuData turns JSON entries into labels, remembers each label's key, and passes the labels to
 * showSubmenu. showSubmenu builds the list adapter and refreshes the loader. bind fills the
 * inherited detail state and then derives the two description cache keys. A tap reads menuItems,
 * the cache keys, equipInfo and descriptionText, so bind and showSubmenu must both have run before
 * a row is clicked. On a tap the description is put in DescCache and an activity is started that
 * receives only the key.
 */
package com.netease.cbg.viewholder;

import tracing.TraceHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipDescItemActivity;
import com.netease.cbg.fragments.EquipDescScrollView;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.HorizontalItem;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netease.cbgbase.utils.DensityUtil;

import manager.DescCache;

import org.json.JSONObject;

public class ListItemEquipDetailHelper extends BaseEquipDetailHelper {
    /**
     * When set, each method of this class first offers its call to ThunderUtil.canDrop; if the
     * call is accepted, ThunderUtil runs it and the body is skipped.
     */
    public static Thunder thunder;

    /**
     * Labels in display order. After the header offset is removed, a row position is an index into
     * this list. Every showSubmenu call replaces it with a fresh copy.
     */
    private List<String> menuItems;
    private ListView submenuList;
    protected String cacheKey;
    protected String altCacheKey;
    /**
     * Maps each label to its key and is filled by setMenuData. It is never cleared, so entries
     * from earlier menus stay, and a repeated label keeps the key of its last occurrence.
     */
    private HashMap<String, String> labelToKey = new HashMap<>();

    /**
     * Attaches the click listener to the submenu list and makes the equip_desc_menu_list view
     * visible.
     */
    public ListItemEquipDetailHelper(View root, String product) {
        super(root, product);
        submenuList = findViewById(R.id.submenu_list);
        submenuList.setOnItemClickListener(new SubmenuClickListener());
        View divider = findViewById(R.id.equip_desc_menu_list);
        divider.setVisibility(View.VISIBLE);
    }

    private class SubmenuClickListener implements AdapterView.OnItemClickListener {
        public static Thunder thunder;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Same ThunderUtil hand-off as the outer methods, under id 20525. When the call is
            // handed off, the click is not processed here.
            if (thunder != null) {
                Class[] parameterTypes = {AdapterView.class, View.class, int.class, long.class};
                if (ThunderUtil.canDrop(new Object[]{adapterView, view, i, l}, parameterTypes, this, thunder, false, 20525)) {
                    ThunderUtil.dropVoid(new Object[]{adapterView, view, i, l}, parameterTypes, this, thunder, false, 20525);
                    return;
                }
            }
            ThunderUtil.canTrace(20525);
            // The detail switch picks both the cache key and what is cached. When on, the whole
            // equipInfo JSON goes under altCacheKey. When off, descriptionText goes under
            // cacheKey.
            boolean useClassicDetail = dataProvider.getConfig().detailConfig.getSwitch().isOn();
            // The listener's position counts header rows, so they are subtracted to index
            // menuItems. With one header, tapping the third row gives i = 2.
            i -= submenuList.getHeaderViewsCount();
            // Only storage types 4 and 2 react to a tap. A tap on any other type has no effect.
            if (storageType == 4) {
                // role: hand every menu page to the scrollable viewer
                final ArrayList<Map<String, String>> dataList = new ArrayList<>();
                // Builds one page description for every menu entry, not just the tapped one, so
                // the viewer gets all pages. currentIdx tells it which page to start on.
                for (int j = 0; j < menuItems.size(); j++) {
                    Map<String, String> data = new HashMap<>();
                    data.put("index", String.valueOf(j));
                    data.put("title", menuItems.get(j));
                    data.put("file", "role.html");
                    data.put("desc", "");
                    data.put("create_time", equipInfo.optString("create_time"));
                    data.put("serverid", equipInfo.optString("serverid"));
                    data.put("game_ordersn", equipInfo.optString("game_ordersn"));
                    data.put("eid", equipInfo.optString("eid"));
                    data.put("is_classic_server", equipInfo.optString("is_classic_server"));
                    data.put("server_type", equipInfo.optString("server_type"));
                    // name is added only after setMenuData has filled labelToKey. A label that is
                    // absent from the map gives a null name.
                    if (!labelToKey.isEmpty()) {
                        String key = menuItems.get(j);
                        data.put("name", labelToKey.get(key));
                    }
                    dataList.add(data);
                }
                Intent intent = new Intent(mContext, EquipDescScrollView.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentIdx", i);
                bundle.putInt("storage_type", storageType);
                bundle.putSerializable("data_list", dataList);
                bundle.putString("product", product);
                if (useClassicDetail) {
                    // The started screen gets only the key in the bundle. The text itself travels
                    // through DescCache under that same key.
                    bundle.putString(EquipDescItemActivity.N, altCacheKey);
                    DescCache.put(altCacheKey, equipInfo.toString());
                } else {
                    bundle.putString("desc_cache_key", cacheKey);
                    DescCache.put(cacheKey, descriptionText);
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
            if (storageType == 2) {
                // pet: open only the selected page
                Bundle bundle = new Bundle();
                Map<String, String> data = new HashMap<>();
                data.put("file", "pet.html");
                // i comes from the tapped row, so it must lie within menuItems. This branch
                // describes only that one page.
                data.put("title", menuItems.get(i));
                bundle.putInt("currentIdx", i);
                data.put("create_time", equipInfo.optString("create_time"));
                data.put("serverid", equipInfo.optString("serverid"));
                data.put("game_ordersn", equipInfo.optString("game_ordersn"));
                data.put("eid", equipInfo.optString("eid"));
                bundle.putSerializable("data", (Serializable) data);
                bundle.putString("product", product);

                if (useClassicDetail) {
                    bundle.putString(EquipDescItemActivity.N, altCacheKey);
                    // The O flag is set to true only here, in the pet branch with the classic
                    // detail switch on.
                    bundle.putBoolean(EquipDescItemActivity.O, true);
                    DescCache.put(altCacheKey, equipInfo.toString());
                } else {
                    bundle.putString("desc_cache_key", cacheKey);
                    DescCache.put(cacheKey, descriptionText);
                }

                Intent intent = new Intent(mContext, EquipDescItemActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Copies data into a new menuItems list, where null gives an empty menu. It then installs a
     * new adapter of single-line rows, records the trace key and refreshes the loader if there is
     * one.
     */
    public void showSubmenu(List<String> data) {
        if (thunder != null) {
            Class[] parameterTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 20527)) {
                ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 20527);
                return;
            }
        }
        ThunderUtil.canTrace(20527);
        menuItems = new ArrayList<>();
        if (data != null) {
            menuItems.addAll(data);
        }
        // Each row is a HorizontalItem 50 dp high, and its text is the label at that position.
        BaseListAdapter<String, AbsViewHolder> menuAdapter = new BaseListAdapter<String, AbsViewHolder>(mContext) {
            public static Thunder thunder;

            @Override
            protected AbsViewHolder createViewHolder(int viewType, ViewGroup viewGroup) {
                if (thunder != null) {
                    Class[] parameterTypes = {int.class, ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{viewType, viewGroup}, parameterTypes, this, thunder, false, 20361)) {
                        return (AbsViewHolder) ThunderUtil.drop(new Object[]{viewType, viewGroup}, parameterTypes, this, thunder, false, 20361);
                    }
                }
                ThunderUtil.canTrace(20361);
                View itemView = new HorizontalItem(getContext());
                // Rows in a ListView take AbsListView.LayoutParams. DensityUtil.dp converts the 50
                // dp height to pixels.
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp(50)));
                return new AbsViewHolder(itemView);
            }

            @Override
            protected void setUpdateView(AbsViewHolder holder, int pos) {
                if (thunder != null) {
                    Class[] parameterTypes = {AbsViewHolder.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{holder, pos}, parameterTypes, this, thunder, false, 20362)) {
                        ThunderUtil.dropVoid(new Object[]{holder, pos}, parameterTypes, this, thunder, false, 20362);
                        return;
                    }
                }
                ThunderUtil.canTrace(20362);
                HorizontalItem menuItem = (HorizontalItem) holder.mView;
                int position = pos;
                menuItem.setText(getItem(position));
            }
        };
        menuAdapter.setDatas(menuItems);
        // A transparent divider of height 0 removes the separator lines between rows.
        submenuList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        submenuList.setDividerHeight(0);
        submenuList.setAdapter(menuAdapter);
        TraceHelper.tracer.record(dataProvider.getTraceKey());

        // The loader, when present, is refreshed only after the new menu is in place.
        if (loader != null) {
            loader.refresh();
        }
    }

    /**
     * A null or empty list is ignored and the previous menu stays. Otherwise, in list order, each
     * object's label becomes a row and its key is stored for that label. showSubmenu is called
     * after all entries are read.
     */
    public void setMenuData(List<JSONObject> menuDatas) {
        if (thunder != null) {
            Class[] parameterTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{menuDatas}, parameterTypes, this, thunder, false, 20526)) {
                ThunderUtil.dropVoid(new Object[]{menuDatas}, parameterTypes, this, thunder, false, 20526);
                return;
            }
        }
        ThunderUtil.canTrace(20526);
        if (menuDatas != null && !menuDatas.isEmpty()) {
            List<String> submenuData = new ArrayList<>();
            for (int i = 0; i < menuDatas.size(); i++) {
                JSONObject item = menuDatas.get(i);
                String key = item.optString("key");
                String label = item.optString("label");
                submenuData.add(label);
                labelToKey.put(label, key);
            }
            showSubmenu(submenuData);
        }
    }

    /**
     * The base class binds info first, then both cache keys are recomputed. A rebind with a new
     * item therefore replaces the keys that later taps use.
     */
    @Override
    public void bind(JSONObject info) {
        if (thunder != null) {
            Class[] parameterTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{info}, parameterTypes, this, thunder, false, 20528)) {
                ThunderUtil.dropVoid(new Object[]{info}, parameterTypes, this, thunder, false, 20528);
                return;
            }
        }
        ThunderUtil.canTrace(20528);
        super.bind(info);
        cacheKey = getCacheKey();
        altCacheKey = getAltCacheKey();
    }

}
