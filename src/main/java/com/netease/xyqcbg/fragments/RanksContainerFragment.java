package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.equiplist.RankingListView;
import com.netease.xyqcbg.net.EquipRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The collect rankings of the favourites screen (RankContainerActivity): the rank lists of the
 * current product (one rank when a rank id is given), ranked over the user's own server (本服) or
 * over all servers (全服); the switch above the lists picks the scope and reloads.
 */
public class RanksContainerFragment extends XyqBaseFragment {
    private static final String KEY_RANK_ID = "rank_id";

    private FlowListView flowListView;
    private RankingListView rankingListView;
    private TextView localServerTab;
    private TextView allServerTab;
    private boolean localServer;

    public static RanksContainerFragment newInstance(String rankId) {
        RanksContainerFragment fragment = new RanksContainerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_RANK_ID, rankId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The lists rank the user's own server (else all servers). */
    public boolean isLocalServer() {
        return localServer;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout scopeBar = new LinearLayout(inflater.getContext());
        scopeBar.setOrientation(LinearLayout.HORIZONTAL);
        allServerTab = createScopeTab(scopeBar, "全服");
        localServerTab = createScopeTab(scopeBar, "本服");
        root.addView(scopeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flowListView = new FlowListView(inflater.getContext());
        root.addView(flowListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView createScopeTab(LinearLayout bar, String text) {
        TextView tab = new TextView(bar.getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (10 * bar.getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rankingListView = new RankingListView(getContext());
        TextView emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无榜单");
        flowListView.setEmptyView(emptyView);
        flowListView.setConfig(rankingListView);
        allServerTab.setOnClickListener(v -> selectScope(false));
        localServerTab.setOnClickListener(v -> selectScope(true));
        selectScope(false);
    }

    private void selectScope(boolean local) {
        localServer = local;
        localServerTab.setSelected(local);
        allServerTab.setSelected(!local);
        localServerTab.setTextColor(local ? 0xFFFF6A2B : 0xFF666666);
        allServerTab.setTextColor(local ? 0xFF666666 : 0xFFFF6A2B);
        GameContext product = ProductFactory.getCurrent();
        Map<String, String> args = new HashMap<>();
        String rankId = getArguments() != null ? getArguments().getString(KEY_RANK_ID) : null;
        if (!TextUtils.isEmpty(rankId)) {
            args.put("rank_id", rankId);
        }
        if (local) {
            args.put("serverid", String.valueOf(product.getServerSelection().getServerId()));
        }
        rankingListView.setRequestParams(new EquipRequest(product, "rank.py?act=collect_rank_list", args));
        flowListView.reload();
    }
}
