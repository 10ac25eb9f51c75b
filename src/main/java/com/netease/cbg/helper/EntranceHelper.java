package com.netease.cbg.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.netease.cbg.adapter.EntranceAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.HomeEntrance;

import java.util.List;

/**
 * The entrance tiles of the older home pages: the game's home entrances in a grid inside the given
 * container (and its optional outer frame), hidden when the game has none.
 */
public class EntranceHelper {
    private final ViewGroup mContainer;
    private final View mOuterView;

    public EntranceHelper(ViewGroup container, View outerView) {
        mContainer = container;
        mOuterView = outerView;
    }

    /** The outermost view of the entrance area. */
    public View getView() {
        return mOuterView != null ? mOuterView : mContainer;
    }

    public void show() {
        if (mContainer == null) {
            return;
        }
        List<HomeEntrance> entrances = ProductFactory.getCurrent().getConfig().homeEntrance.getList();
        if (entrances == null || entrances.isEmpty()) {
            getView().setVisibility(View.GONE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);
        mContainer.removeAllViews();
        GridView gridView = new GridView(mContainer.getContext());
        gridView.setNumColumns(Math.min(entrances.size(), 5));
        EntranceAdapter adapter = new EntranceAdapter(mContainer.getContext());
        adapter.setDatas(entrances);
        gridView.setAdapter(adapter);
        mContainer.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
