package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavigator;
import com.netease.xyqcbg.request.RecommendRequest;
import com.netease.xyqcbg.statistics.location.ViewLocations;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.list.FlowListDataSource;
import com.netease.xyqcbg.viewholders.EquipItemViewHolder;

/**
 * Screen shown after a bargain is refused: the refused item on top and a paged list of recommended
 * items below.
 */
public class BargainRefuseRecommendActivity extends BaseToolbarActivity implements AdapterView.OnItemClickListener{

    private LinearLayout equipLayout;
    private FlowListView flowListView;
    private String equipItemTag;
    private FlowListDataSource listConfig;
    private Equip equip;

    public static Thunder thunder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method opens with this check: when thunder is set and canDrop agrees for that
        // method's id, the call goes to dropVoid and the body is skipped. The ids 129 to 134 each
        // belong to one method.
        if (thunder != null) {
            Class[] classes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, classes, this, thunder, false, 130)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, classes, this, thunder, false, 130);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_refuse);
        equipItemTag = getIntent().getStringExtra("equip_item_tag");
        // The intent extra holds a JSON array, and only its first element is used; an empty array
        // throws here.
        equip = (Equip) JsonUtil.parseList(equipItemTag, Equip[].class).get(0);
        setupToolbar();
        // Must run before loadRecommendList, which calls flowListView and would fail while it is
        // still null.
        initViews();
        loadRecommendList();
    }

    private void loadRecommendList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0],
                null, this, thunder, false, 131)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 131);
            return;
        }
        listConfig = new FlowListDataSource(this);

        Bundle params = new Bundle();
        // The recommendation request takes a nested array of [serverid, "ordersn"] pairs, here
        // with one pair for the refused item.
        params.putString("equips", String.format("[[%s,\"%s\"]]", equip.serverid, equip.game_ordersn));
        params.putString("serverid", equip.serverid + "");
        params.putString("cross_server", "1");
        // Asks for 8 items per page, across servers, with paging turned on below.
        params.putString("count", "8");
        params.putString("client_type", "android");
        params.putString("view_loc", ViewLocations.REFUSE_RECOMMEND.getValue());
        RecommendRequest request = RecommendRequest.create("recommend.py", params);
        request.setPaging(true);
        listConfig.setRequest(request);
        flowListView.setConfig(listConfig);
        flowListView.refresh();
    }

    private void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0],
                null, this, thunder, false, 132)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 132);
            return;
        }
        equipLayout = (LinearLayout) findViewById(R.id.ll_equip_layout);
        flowListView = (FlowListView) findViewById(R.id.flow_listview);
        flowListView.setOnItemClickListener(this);
        addEquipItem();
    }

    private void addEquipItem() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0],
                null, this, thunder, false, 133)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 133);
            return;
        }
        View v = this.getLayoutInflater().inflate(R.layout.list_item_equip_new, equipLayout, false);
        EquipItemViewHolder viewHolder = EquipItemViewHolder.create(v);
        viewHolder.setSelectable(false);
        viewHolder.setShowServer(true);
        viewHolder.bind(equip);
        v.setOnClickListener(itemClickListener);
        // Stores the item under a layout id used as the tag key, which itemClickListener reads
        // back.
        v.setTag(R.layout.equip_list_item, equip);
        equipLayout.addView(v);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // This thunder is its own field, separate from the activity's one.
        public static Thunder thunder;
        @Override
        public void onClick(View v) {

            if (thunder != null) {
                Class[] classes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 129)) {
                    ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 129);
                    return;
                }
            }
            Equip equip = (Equip) v.getTag(R.layout.equip_list_item);
            Intent intent = new Intent(getContext(), EquipDetailActivity.class);
            intent.putExtra("key_param_serverid", equip.serverid);
            intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
            startActivity(intent);
        }
    };


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (thunder != null) {
            Class[] classes = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(i), new Long(l)}, classes, this, thunder, false, 134)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, classes, this, thunder, false, 134);
                return;
            }
        }
        // The position comes straight from the click, so it is assumed to match the list's item
        // index.
        Equip item = (Equip) flowListView.getItem(i);
        EquipNavigator.open(getContext(), item, null);
    }
}
