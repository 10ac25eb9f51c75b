/*
 * Shows the list of overall-search kinds taken from ConditionManager in a ListView; tapping a kind
 * opens ConditionActivity with that kind. When the product config enables keyword search, a
 * search-box row is added as a list header, and tapping it opens SearchActivity. onViewCreated
 * sets up the toolbar and menu, builds the header view and adapter, and then fills the list
 * through initKindList.
 */
package com.netease.cbg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.cbg.activities.ConditionActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.adapter.OverallSearchKindAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.conditionparser.ConditionManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbg.util.ActivityHelper;
import com.netease.xyqcbg.R;

public class NewOverallSearchFragment extends BaseHomeFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private OverallSearchKindAdapter adapter;
    private View searchBoxView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, parameterTypes, this, thunder, false, 2834)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, parameterTypes, this, thunder, false, 2834);
            }
        }
        // Inflating with a null root means the layout parameters on the layout's root element are
        // not applied.
        return inflater.inflate(R.layout.fragment_overall_search_new,
                null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, parameterTypes, this, thunder, false, 2835)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, parameterTypes, this, thunder, false, 2835);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.fitStatusBar(findViewById(R.id.status_bar));
        setupToolbar();
        setTitle("");
        menuHelper.reset();
        menuHelper.bindMenu(mToolbar.getMenu());

        listView = (ListView) view.findViewById(R.id.lv_overall_kinds);
        // The list is passed as parent only so the row gets list layout parameters; it is not
        // attached here and only becomes a header when initKindList adds it.
        searchBoxView = LayoutInflater.from(getContext()).inflate(R.layout.bar_search_box_2, listView, false);
        searchBoxView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 2833)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 2833);
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        adapter = new OverallSearchKindAdapter(getContext());
        listView.setOnItemClickListener(this);
        initKindList();
    }

    private void initKindList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2836)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2836);
            return;
        }
        // The header is added before setAdapter, which older platform versions of ListView
        // require.
        if (ProductFactory.getCurrentProduct().getConfig().showKeywordSearch) {
            listView.addHeaderView(searchBoxView);
        }
        adapter.setDatas(ConditionManager.getInstance().getOverAllSearchKinds());
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (thunder != null) {
            Class[] parameterTypes = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, i, l}, parameterTypes, this, thunder, false, 2837)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, i, l}, parameterTypes, this, thunder, false, 2837);
                return;
            }
        }
        // Header rows share the position count with the kinds, so the search-box row is skipped
        // here; its own click listener handles it. Example: with the header present, i = 1 maps to
        // adapter position 0, the first kind.
        if (i < listView.getHeaderViewsCount()) {
            return;
        }
        int position = i - listView.getHeaderViewsCount();
        OverAllSearchKind searchKind = adapter.getItem(position);
        Intent intent = new Intent(getContext(), ConditionActivity.class);
        intent.putExtra("EXTRA_OVERALL_SEARCH_KIND", searchKind);
        startActivity(intent);
    }

    public static Thunder thunder;
}
