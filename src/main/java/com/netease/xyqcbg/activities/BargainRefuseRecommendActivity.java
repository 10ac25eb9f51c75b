/*
 * Screen that shows one equip, passed as JSON in the intent, above a flowing list of recommended
 * equips loaded from "recommend.py". onCreate parses the equip, then initViews builds the header
 * row and wires the list, then loadRecommendList configures and starts the request. The header row
 * opens EquipDetailActivity through its click listener, while list rows open details through
 * EquipNavHelper. Each method first checks a static thunder field: when it is set and
 * ThunderUtil.canDrop accepts the call, ThunderUtil.dropVoid is invoked and the method body is
 * skipped.
 */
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
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.equiplist.EquipListView;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class BargainRefuseRecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private LinearLayout equipLayout;
    private FlowListView flowListView;
    private String equipItemTag;
    private EquipListView listConfig;
    private Equip equip;

    public static Thunder thunder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // The extra must be a JSON array with at least one element; only the first is used, and an
        // empty array makes get(0) throw.
        equip = JsonUtil.parseList(equipItemTag, Equip[].class).get(0);
        // equip must be set before initViews, which binds it in the header row, and initViews must
        // run before loadRecommendList, which uses flowListView.
        setupToolbar();
        initViews();
        loadRecommendList();
    }

    private void loadRecommendList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0],
                null, this, thunder, false, 131)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 131);
            return;
        }
        listConfig = new EquipListView(this);

        Bundle params = new Bundle();
        // With serverid 12 and game_ordersn "abc" this gives [[12,"abc"]]; serverid is also sent
        // on its own as a string.
        params.putString("equips", String.format("[[%s,\"%s\"]]", equip.serverid, equip.game_ordersn));
        params.putString("serverid", equip.serverid + "");
        params.putString("cross_server", "1");
        params.putString("count", "8");
        params.putString("client_type", "android");
        params.putString("view_loc", ScanAction.REFUSE_RECOMMEND.getValue());
        // The list pages the request itself (page 1, 2, ... as the list scrolls).
        EquipRequest request = new EquipRequest(ProductFactory.getCurrent(), "recommend.py", CbgHttpUtil.instance.bundleToBodyMap(params));
        listConfig.setRequestParams(request);
        // The config holds the request, so it is set before refresh starts loading.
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
        // Inflated with attachToRoot false so the holder can bind it before addView puts it into
        // equipLayout.
        View v = this.getLayoutInflater().inflate(R.layout.list_item_equip_new, equipLayout, false);
        EquipViewHolder viewHolder = EquipViewHolder.createEquipViewHolder(v);
        // The row shows no select box; its server line is always bound by setEquip.
        viewHolder.showSelected(false);
        viewHolder.setEquip(equip);
        v.setOnClickListener(itemClickListener);
        // The equip is stored under the R.layout.equip_list_item key, the same key the click
        // listener reads back.
        v.setTag(R.layout.equip_list_item, equip);
        equipLayout.addView(v);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // This thunder belongs to the anonymous listener and is separate from the activity's field
        // of the same name.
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
            // Only the server id and order number go to the detail screen, not the whole equip.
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
            // The int and long arguments are boxed so they fit in the Object array checked against
            // the declared primitive classes.
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(i), new Long(l)}, classes, this, thunder, false, 134)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, classes, this, thunder, false, 134);
                return;
            }
        }
        // The list's items are cast to Equip, so the EquipListView config must supply Equip
        // objects.
        Equip item = (Equip) flowListView.getItem(i);
        EquipNavHelper.openEquipDetail(getContext(), item, null);
    }
}
