/*
 * Lists the user's auction orders in a refreshable list, with a toolbar spinner that filters them
 * by order status. Each selection rebuilds the request parameters and reloads through loadOrders,
 * which always reads the shared params field. An order-changed broadcast reloads with the same
 * filter. Tapping a row opens that order's equipment details.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.netease.analytics.tracker.ClickTracker;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.FilterSpinnerAdapter;
import com.netease.xyqcbg.common.BroadcastActivity;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.listconfig.AuctionOrderListConfig;
import com.netease.xyqcbg.model.AuctionOrder;
import com.netease.xyqcbg.net.ApiRequest;

import java.util.Arrays;

import org.json.JSONObject;

public class AuctionOrdersActivity extends BroadcastActivity implements AdapterView.OnItemClickListener {
    /**
     * Current request parameters; replaced rather than edited whenever the filter changes, and
     * read by every loadOrders call.
     */
    private Bundle params = new Bundle();

    private FlowListView flowListView;
    private AuctionOrderListConfig config;

    /**
     * Parallel to statusValues: choosing the label at index i sends the status at index i.
     */
    private static String[] filterLabels = {"全部物品", "待支付", "竞拍中", "抢付中", "竞拍失败", "已购买"};
    /**
     * A null entry means no status parameter is sent, so index 0 requests every order.
     */
    private static String[] statusValues = {null, "booked", "bidding", "open_buy", "fail", "success"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flow_list);
        setupToolbar();
        menuHelper.setupMenu();
        flowListView = (FlowListView) findViewById(R.id.flow_listview);
        flowListView.setColorSchemeResources(R.color.colorPrimary);

        config = new AuctionOrderListConfig(this) {
            @Override
            protected void onLoadSuccess(JSONObject jsonObj) {
                super.onLoadSuccess(jsonObj);
                // dataLoaded is inherited from BroadcastActivity; it is set here once the list
                // loads successfully and cleared again on each filter change.
                AuctionOrdersActivity.this.dataLoaded = true;
            }
        };

        flowListView.setConfig(config);
        flowListView.setOnItemClickListener(this);
        loadOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ClickTracker.getInstance().trackItemClick(adapterView, view, i);
        AuctionOrder order = (AuctionOrder) flowListView.getItem(i);
        Bundle args = new Bundle();
        // The extra bundle is empty and the fourth argument is null; only the server id and the
        // order number identify the item.
        EquipDetailLauncher.launch(getContext(), order.serverid, order.gameOrdersn, null, args);
    }

    public void loadOrders() {
        // A new request is built on every call so that the latest params are used.
        config.setRequest(ApiRequest.create("user_info.py?act=get_user_auction_orders", params));
        flowListView.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.equip_auction_orders, menu);
        menuHelper.addMenuItems(menu);

        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.spinner));
        spinner.setBackgroundResource(R.drawable.icon_menu_spinner_bg);
        FilterSpinnerAdapter adapter = new FilterSpinnerAdapter(this);
        adapter.setDatas(Arrays.asList(filterLabels));
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AuctionOrdersActivity.this.dataLoaded = false;

                Bundle _params;
                // Example: picking position 2 ("竞拍中") sends status=bidding, while position 0 sends
                // an empty bundle.
                if (statusValues[position] != null) {
                    _params = new Bundle();
                    _params.putString("status", statusValues[position]);
                }else {
                    _params = new Bundle();
                }
                params = _params;
                loadOrders();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        return true;
    }

    @Override
    protected String[] getBroadcastActions() {
        // The only broadcast action handed to BroadcastActivity.
        return new String[]{"local.order_changed"};
    }

    @Override
    protected void onOrderChanged() {
        // Reloads with the current params, so the chosen filter stays in effect.
        loadOrders();
    }
}
