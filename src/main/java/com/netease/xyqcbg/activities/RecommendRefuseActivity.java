/*
 * Shows one equipment item passed in as JSON at the top of the screen, with a paged list of
 * recommended equipment for that item loaded from the server below it. onCreate parses the intent
 * extra into equip, initViews binds the views and adds the header row, and loadRecommendList
 * builds the request and starts loading; each step relies on the one before it. Tapping the header
 * row opens the detail screen through an explicit intent, while tapping a list row goes through
 * EquipNavHelper. Every method first asks ThunderProxy whether a hook replaces it, and if so runs
 * only the hook.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.netease.analytics.tracker.ClickTracker;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.equiplist.EquipListView;
import com.netease.xyqcbg.kylin.Thunder;
import com.netease.xyqcbg.kylin.ThunderProxy;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class RecommendRefuseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Hook shared by all instances of the activity. While it is null, every method runs its own
     * body; when it is set and its canDrop returns true for a method's key, that method's body is
     * skipped entirely.
     */
    public static Thunder thunder;
    private FlowListView flowListView;
    private String equipTag;
    /**
     * Parsed from equipTag in onCreate. Both the header row and the request parameters read it, so
     * it must be set before initViews and loadRecommendList run.
     */
    private Equip equip;
    private LinearLayout equipLayout;
    private EquipListView recommendPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The index 981 goes into the lookup key. On the dropped path, super.onCreate and all
        // layout setup below are skipped as well.
        if (thunder != null && ThunderProxy.canDrop(new Object[]{savedInstanceState}, this, thunder, false, 981)) {
            ThunderProxy.dropVoid(new Object[]{savedInstanceState}, this, thunder, false, 981);
        } else {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_recommend_refuse);
            equipTag = getIntent().getStringExtra("equip_item_tag");
            // The extra holds a JSON array of Equip, and only its first element is used.
            equip = JsonUtils.parseList(equipTag.toString(), Equip[].class).get(0);

            setupToolbar();
            // Must run after setContentView, because it looks up views in the inflated layout.
            initViews();
            // Must follow initViews, which assigns flowListView.
            loadRecommendList();
        }
    }

    private void loadRecommendList() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 982)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 982);
        } else {
            recommendPresenter = new EquipListView(this);

            Bundle bundle = new Bundle();
            // Example: serverid 12 and game_ordersn "abc" give [[12,"abc"]], a one-entry array of
            // server and order pairs.
            bundle.putString("equips", String.format("[[%s,\"%s\"]]", equip.serverid, equip.game_ordersn));
            bundle.putString("serverid", equip.serverid + "");
            bundle.putString("cross_server", "1");
            bundle.putString("count", "8");
            bundle.putString("client_type", "android");
            bundle.putString("view_loc", ScanAction.REFUSE_RECOMMEND.getValue());

            // The list pages the request itself (page 1, 2, ... as the list scrolls).
            EquipRequest request = new EquipRequest(ProductFactory.getCurrent(), "recommend.py", CbgHttpUtil.instance.bundleToBodyMap(bundle));
            // The request is attached to the presenter before the presenter is given to the list,
            // and loading starts only after both are wired.
            recommendPresenter.setRequestParams(request);
            flowListView.setConfig(recommendPresenter);
            flowListView.startLoad();
        }
    }

    private void initViews() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 983)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 983);
        } else {
            equipLayout = (LinearLayout) findViewById(R.id.ll_equip_layout);
            flowListView = (FlowListView) findViewById(R.id.flow_listview);
            flowListView.setColorSchemeResources(R.color.colorPrimary);
            // Rows of the recommendation list report to onItemClick. The header row added below
            // uses its own click listener instead.
            flowListView.setOnItemClickListener(this);
            addEquipView();
        }
    }

    private void addEquipView() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 984)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 984);
        } else {
            // Inflated with attachToRoot false so the row takes its layout params from
            // equipLayout; it is added explicitly at the end of this method.
            View equipView = getLayoutInflater().inflate(R.layout.list_item_equip_new, equipLayout, false);

            EquipViewHolder vh = EquipViewHolder.createEquipViewHolder(equipView);
            // The row shows no select box; its server line is always bound by setEquip.
            vh.showSelected(false);
            vh.setEquip(equip);

            // itemClickListener is a field initializer, so it is already set when this runs from
            // onCreate.
            equipView.setOnClickListener(itemClickListener);
            // onClick reads the equip back under this same key.
            equipView.setTag(R.layout.equip_list_item, equip);

            equipLayout.addView(equipView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null && ThunderProxy.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, this, thunder, false, 985)) {
            ThunderProxy.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, thunder, false, 985);
        } else {
            ClickTracker.getInstance().trackItemClick(parent, view, position);

            // The tapped adapter item is cast to Equip, so the list must hold only Equip objects.
            Equip e = (Equip) flowListView.getItem(position);
            EquipNavHelper.openEquipDetail(getContext(), e, null);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // Hook for this listener alone, separate from the activity's thunder field; index 980 is
        // looked up against it.
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null && ThunderProxy.canDrop(new Object[]{v}, this, thunder, false, 980)) {
                ThunderProxy.dropVoid(new Object[]{v}, this, thunder, false, 980);
            } else {
                ClickTracker.getInstance().trackClick(v);
                // Reads back the Equip that addEquipView stored under the R.layout.equip_list_item
                // key.
                Equip equip = (Equip) v.getTag(R.layout.equip_list_item);
                // Only serverid and game_ordersn are passed; the detail screen does not receive
                // the full Equip here.
                Intent intent = new Intent(getContext(), EquipDetailActivity.class);
                intent.putExtra("key_param_serverid", equip.serverid);
                intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
                startActivity(intent);
            }
        }
    };
}
