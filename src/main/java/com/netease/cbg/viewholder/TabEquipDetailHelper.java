package com.netease.cbg.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.common.LruStringCache;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.fragments.EquipDescScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The equip description page (EquipDescWebHolder) under a row of tabs: the tabs come from the
 * product's desc tabs or the equip data's tab names ({"label": ...}), or from the description menus.
 * A tab asks the page to show that part; with the menu tab enabled a menu tab opens the menu's
 * description page instead, like EquipDescMenuHolder. An outer copy of the tab row (shown while the
 * inner one is scrolled away) keeps the same selection.
 */
public class TabEquipDetailHelper extends EquipDescWebHolder {
    private final TabLayout tabLayout;
    private TabLayout syncTabLayout;
    private final List<String> tabLabels = new ArrayList<>();
    private List<String> menus = new ArrayList<>();
    private boolean menuTabEnabled;
    private boolean syncing;

    public TabEquipDetailHelper(View view, String product) {
        super(view, product);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_equip_desc);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChosen(tab.getPosition(), syncTabLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabChosen(tab.getPosition(), syncTabLayout);
            }
        });
    }

    /** Tabs as {"label": name} objects; entries without a label are skipped. */
    public void setTabs(JSONArray tabs) {
        tabLabels.clear();
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                String label = tab == null ? null : tab.optString("label", null);
                if (label != null && label.length() > 0) {
                    tabLabels.add(label);
                }
            }
        }
        menuTabEnabled = false;
        buildTabs();
    }

    public void setMenuTabEnabled(boolean enabled) {
        menuTabEnabled = enabled;
    }

    /** The description menus as tabs. */
    public void setMenus(List<String> menuList) {
        menus = menuList == null ? new ArrayList<>() : new ArrayList<>(menuList);
        tabLabels.clear();
        tabLabels.addAll(menus);
        buildTabs();
    }

    /** The outer tab row kept in step with this one (ignored unless it is a TabLayout). */
    public void setSyncTabLayout(View view) {
        if (!(view instanceof TabLayout)) {
            return;
        }
        syncTabLayout = (TabLayout) view;
        syncTabLayout.clearOnTabSelectedListeners();
        fillTabs(syncTabLayout);
        syncTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChosen(tab.getPosition(), tabLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void buildTabs() {
        syncing = true;
        fillTabs(tabLayout);
        if (syncTabLayout != null) {
            fillTabs(syncTabLayout);
        }
        syncing = false;
        tabLayout.setVisibility(tabLabels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void fillTabs(TabLayout layout) {
        layout.removeAllTabs();
        for (String label : tabLabels) {
            layout.addTab(layout.newTab().setText(label), false);
        }
        if (layout.getTabCount() > 0) {
            layout.selectTab(layout.getTabAt(0));
        }
    }

    private void onTabChosen(int position, TabLayout other) {
        if (syncing) {
            return;
        }
        if (other != null && other.getSelectedTabPosition() != position && position < other.getTabCount()) {
            syncing = true;
            other.selectTab(other.getTabAt(position));
            syncing = false;
        }
        if (equipData == null || position < 0 || position >= tabLabels.size()) {
            return;
        }
        if (menuTabEnabled && !menus.isEmpty()) {
            openMenu(position);
        } else {
            webView.loadUrl(String.format("javascript:setup({data:%s, tab:%s});", equipData.toString(),
                    JSONObject.quote(tabLabels.get(position))));
        }
    }

    private void openMenu(int position) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            Map<String, Object> data = new HashMap<>();
            data.put("index", String.valueOf(i));
            data.put("title", menus.get(i));
            data.put("file", storageType == 2 ? "pet.html" : "role.html");
            data.put("desc", "");
            data.put("create_time", equipData.optString("create_time"));
            dataList.add(data);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("currentIdx", position);
        bundle.putInt("storage_type", storageType);
        bundle.putSerializable("data_list", (Serializable) dataList);
        bundle.putString("product", productName);
        bundle.putString("desc_cache_key", equipCacheKey);
        LruStringCache.put2(equipCacheKey, equipDesc);
        mContext.startActivity(new Intent(mContext, EquipDescScrollView.class).putExtras(bundle));
    }

    /**
     * The tabbed description as a page of its own (EquipDetailTabFragmentExpandedDialog shows it
     * full screen): the arguments give the product ("key_product", else the current one), the
     * equip record as JSON text ("key_equip") and the tabs as a JSON array of {"label": ...}
     * ("key_tabs"); without tabs the description shows untabbed.
     */
    public static class EquipDetailTabFragment extends Fragment {
        public static final String KEY_PRODUCT = "key_product";
        public static final String KEY_EQUIP = "key_equip";
        public static final String KEY_TABS = "key_tabs";

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.layout_equip_desc_tab, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            String product = args.getString(KEY_PRODUCT);
            if (product == null) {
                product = ProductFactory.getCurrent().getGameName();
            }
            TabEquipDetailHelper helper = new TabEquipDetailHelper(view, product);
            try {
                String tabs = args.getString(KEY_TABS);
                helper.setTabs(tabs == null ? null : new JSONArray(tabs));
                String equip = args.getString(KEY_EQUIP);
                if (equip != null) {
                    helper.bind(new JSONObject(equip));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
