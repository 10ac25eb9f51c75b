package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The browse history page of the favourites screen (RankContainerActivity): the equips the
 * current product's BrowseHistory keeps, read again each time the page resumes; a tap opens the
 * equip's detail.
 */
public class BrowseHistoryFragment extends XyqBaseFragment {
    private EquipAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xyq_fragment_browse_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.list_browse_history);
        listView.setEmptyView(view.findViewById(R.id.tv_browse_history_empty));
        adapter = new EquipAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Equip equip = adapter.getItem(position);
            EquipDetailLauncher.launch(getContext(), equip.serverid, equip.game_ordersn, ScanAction.HISTORY_LIST, null);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setDatas(ProductFactory.getCurrent().getMainHelper().getEquips());
            adapter.notifyDataSetChanged();
        }
    }
}
