package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.equiplist.CollectEquipAdapter;
import com.netease.xyqcbg.helper.CollectHelper;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * "我的收藏" of the favourites screen (RankContainerActivity): the equips the user collected on the
 * current server, page by page, with their swipe actions; a tap opens the equip. With
 * isCollectDataLoad the list loads at once, else when the page is first shown.
 */
public class MyCollectFragment extends XyqBaseFragment {
    private static final String KEY_IS_COLLECT_DATA_LOAD = "key_is_collect_data_load";

    private FlowListView flowListView;
    private CollectEquipAdapter collectAdapter;
    private boolean loaded;

    public static MyCollectFragment newInstance(boolean isCollectDataLoad) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_COLLECT_DATA_LOAD, isCollectDataLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        flowListView = new FlowListView(inflater.getContext());
        return flowListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GameContext product = ProductFactory.getCurrent();
        collectAdapter = new CollectEquipAdapter(getContext(), product);
        collectAdapter.setRequestParams(EquipRequest.create(product, "user_info.py?act=collect_list&scope=current"));
        TextView emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无收藏");
        flowListView.setEmptyView(emptyView);
        flowListView.setConfig(collectAdapter);
        // the row's swipe layout takes the tap and the 删除 action and hands them to the adapter's listeners
        collectAdapter.setItemActionListener((holder, position, item) ->
                EquipNavHelper.openEquipDetail(getContext(), item, ScanAction.XYQ_MY_COLLECT));
        collectAdapter.setCollectActionListener(new CollectEquipAdapter.CollectActionListener() {
            @Override
            public void onDelete(Equip equip) {
                new CollectHelper(getContext(), equip, removed -> flowListView.reload()).updateCollect(true, false, false);
            }

            @Override
            public void onSetMemo(Equip equip) {
            }

            @Override
            public void onPriceRemind(Equip equip) {
            }
        });
        Bundle args = getArguments();
        if (args != null && args.getBoolean(KEY_IS_COLLECT_DATA_LOAD, false) || getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && flowListView != null && !loaded) {
            load();
        }
    }

    private void load() {
        loaded = true;
        flowListView.reload();
    }

    /** The edit mode of the collected rows changed elsewhere (a child list): the rows are drawn again. */
    public void refreshEditState() {
        if (flowListView != null) {
            flowListView.notifyDataSetChanged();
        }
    }
}
