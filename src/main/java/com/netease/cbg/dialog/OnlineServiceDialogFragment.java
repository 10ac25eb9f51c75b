package com.netease.cbg.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.PriceFormatter;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The exclusive customer service page's picker (helper.OnlineServiceHelper,
 * xyqcbg.common.OnlineServiceLinkHandler): the page asks through an onlineservice:// link for the
 * user's orders (type 2, "orderQuery") or recently viewed equips (type 1, "recentViewed"); the
 * chosen one is handed back to the page's cbgOnlineServiceCallback(type, item).
 */
public class OnlineServiceDialogFragment extends BottomSheetDialogFragment {
    public static final int TYPE_BROWSE_HISTORY = 1;
    public static final int TYPE_ORDER = 2;
    private static final String KEY_CONTENT_TYPE = "key_content_type";

    private WebView webView;
    private int contentType;
    private final List<JSONObject> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static OnlineServiceDialogFragment newInstance(int contentType) {
        OnlineServiceDialogFragment fragment = new OnlineServiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    /** The customer service page the chosen item goes back to. */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_online_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentType = getArguments() == null ? TYPE_BROWSE_HISTORY : getArguments().getInt(KEY_CONTENT_TYPE, TYPE_BROWSE_HISTORY);
        TextView title = view.findViewById(R.id.tv_online_service_title);
        title.setText(contentType == TYPE_ORDER ? R.string.online_service_choose_order : R.string.online_service_choose_browse);
        emptyView = view.findViewById(R.id.tv_online_service_empty);
        ListView listView = view.findViewById(R.id.list_online_service);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                sendToPage(items.get(position));
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_online_service_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        GameContext product = ProductFactory.getCurrent();
        if (product == null) {
            showItems(new ArrayList<JSONObject>());
        } else if (contentType == TYPE_ORDER) {
            loadOrders(product);
        } else {
            List<JSONObject> equips = new ArrayList<>();
            for (Equip equip : product.getMainHelper().getEquips()) {
                equips.add(equipItem(equip));
            }
            showItems(equips);
        }
    }

    private void loadOrders(GameContext product) {
        emptyView.setText(R.string.online_service_loading);
        product.getApiClient().request("user_info.py?act=all_orders", null, new ResponseHandler(getContext()) {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                if (!isAdded()) {
                    return;
                }
                List<JSONObject> orders = new ArrayList<>();
                for (Order order : Order.parseList(response.optJSONArray("orders"))) {
                    JSONObject item = order.equip == null ? new JSONObject() : equipItem(order.equip);
                    item.put("orderid_to_epay", order.orderid_to_epay);
                    item.put("price", order.price);
                    orders.add(item);
                }
                showItems(orders);
            }
        });
    }

    private static JSONObject equipItem(Equip equip) {
        JSONObject item = new JSONObject();
        try {
            item.put("game_ordersn", equip.game_ordersn);
            item.put("serverid", equip.serverid);
            item.put("server_name", equip.server_name);
            item.put("equip_name", equip.equip_name);
            item.put("icon", equip.icon);
            item.put("price", equip.price);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which these fields are not
            throw new IllegalStateException(e);
        }
        return item;
    }

    private void showItems(List<JSONObject> list) {
        items.clear();
        items.addAll(list);
        List<String> lines = new ArrayList<>();
        for (JSONObject item : list) {
            lines.add(String.format("%s  %s  ¥%s", item.optString("equip_name"), item.optString("server_name"),
                    PriceFormatter.format(item.optLong("price"))));
        }
        adapter.clear();
        adapter.addAll(lines);
        emptyView.setText(contentType == TYPE_ORDER ? R.string.online_service_no_order : R.string.online_service_no_browse);
    }

    private void sendToPage(JSONObject item) {
        if (webView == null) {
            return;
        }
        final String script = String.format("javascript:cbgOnlineServiceCallback(%s,%s)", contentType, item);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
