package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.OrderDetailActivity;
import com.netease.cbg.adapter.OrderListAdapter;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.http.cbgapi.OrderApi;
import com.netease.cbg.models.Order;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.viewholder.OrderControlViewHolder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.base.FlowHelper;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.ResponseHandler;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One tab of the order page (OrderContainerFragment): the user's orders of one server status
 * (key_status_order, empty for all), or the orders awaiting pickup (key_query_delivery), paged from
 * user_info.py. Each row offers the order's buttons; cancel and delete ask first and then go to
 * user_trade.py, pay goes to the pay flow, a row tap opens the order's detail page.
 * Subclasses (OrderSubJinyiFragment) load and act on their orders through another API by
 * overriding loadPage, cancelOrder, deleteOrder and the open methods.
 */
public class OrderSubFragment extends CbgBaseFragment implements AdapterView.OnItemClickListener,
        OrderControlViewHolder.OrderActionListener, ListFragmentAdapter.TitleProvider {

    /** Pay request code, as the order detail page uses for its direct payment. */
    private static final int REQUEST_CODE_PAY = 6;

    protected ProductFactory product;
    protected String orderStatus;
    protected boolean queryDelivery;
    protected boolean showBatchPay;
    protected String queryType;
    protected int orderFrom;
    protected ScanAction scanAction;

    protected FlowListView listLayout;
    protected OrderListAdapter orderAdapter;
    protected OrderPageLoader pageLoader;

    private final String pageTag = UUID.randomUUID().toString();

    public static OrderSubFragment newInstance(String serverStatus, boolean queryDelivery, boolean needBatchPay) {
        OrderSubFragment fragment = new OrderSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_status_order", serverStatus);
        bundle.putBoolean("key_query_delivery", queryDelivery);
        bundle.putBoolean("key_show_batch_pay", needBatchPay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        orderStatus = args.getString("key_status_order", "");
        if (orderStatus == null) {
            orderStatus = "";
        }
        queryDelivery = args.getBoolean("key_query_delivery", false);
        showBatchPay = args.getBoolean("key_show_batch_pay", false);
        queryType = args.getString("key_query_type");
        orderFrom = args.getInt("key_order_from", 0);
        scanAction = args.getParcelable("key_scan_action");
        product = getNonNullProductFactory();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listLayout = new FlowListView(inflater.getContext());
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无订单");
        listLayout.setEmptyView(emptyView);
        return listLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listLayout.setOnItemClickListener(this);
        refreshData();
    }

    /** Sets up the rows and their loader anew and loads the first page. */
    protected void refreshData() {
        orderAdapter = new OrderListAdapter(getContext(), product, this);
        pageLoader = new OrderPageLoader(getContext(), orderAdapter);
        listLayout.setConfig(pageLoader);
        listLayout.startLoad();
    }

    /** Loads one page of this tab's orders from user_info.py (page 1 replaces the list). */
    protected void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!orderStatus.isEmpty()) {
            params.put("status", orderStatus);
        }
        if (queryType != null && !queryType.isEmpty()) {
            params.put("query_type", queryType);
        }
        String api = queryDelivery ? "user_info.py?act=delivering_orders" : "user_info.py?act=my_orders";
        product.getApiClient().request(api, params, new ProgressNetCallback(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                pageLoader.onLoadStart();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                pageLoader.onLoadFinish();
            }

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                if (isActivityFinishing() || !isAdded()) {
                    return;
                }
                List<Order> orders = Order.parseList(json.optJSONArray("orders"));
                Intent intent = new Intent(BroadcastActions.updateOrderNumAction);
                intent.putExtra("unpaid_order_num", json.optInt("unpaid_order_num"));
                LocalBroadcastHelper.sendBroadcast2(getContext(), intent);
                pageLoader.onLoadSuccess(orders, json);
            }
        });
    }

    protected void cancelOrder(final Order order) {
        ResponseHandler callback = new ResponseHandler(getContext()) {
            @Override
            protected void onSuccess(JSONObject result) {
                notifyOrdersChanged();
                showToast("取消订单成功");
                listLayout.refresh();
            }
        };
        callback.setDialog("处理中...", false);
        OrderApi.INSTANCE.cancelOrder(product, order.orderid_to_epay, callback);
    }

    protected void deleteOrder(final Order order) {
        ResponseHandler callback = new ResponseHandler(getContext()) {
            @Override
            protected void onSuccess(JSONObject result) {
                notifyOrdersChanged();
                showToast("删除订单成功");
                orderAdapter.remove(order);
                orderAdapter.notifyDataSetChanged();
                if (orderAdapter.getCount() == 0) {
                    listLayout.refresh();
                }
            }
        };
        callback.setDialog("处理中...", false);
        OrderApi.INSTANCE.deleteOrder(product, order.orderid_to_epay, callback);
    }

    /**
     * Tells the other order lists (and the order counts) that orders changed, tagged with this
     * tab, and the cart, as the order detail page does, that its orders are no longer valid.
     */
    private void notifyOrdersChanged() {
        if (getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key_page_tag", getPageTag());
            RefreshHelper.sendOrderChanged(getContext(), bundle);
            LocalBroadcastHelper.sendBroadcast2(getContext(), new Intent(BroadcastActions.orderInvalidAction));
        }
    }

    /** Whether this tab offers paying its orders together (the unpaid tab). */
    protected boolean isBatchPayShown() {
        return showBatchPay;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int dataIndex = position - listLayout.getListView().getHeaderViewsCount();
        if (dataIndex >= 0 && dataIndex < orderAdapter.getCount()) {
            showOrderDetail(orderAdapter.getItem(dataIndex));
        }
    }

    /** Opens the order's detail page, where its other actions are offered. */
    protected void showOrderDetail(Order order) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("extra_order_info", order);
        intent.putExtra("product", product.getGameName());
        startActivity(intent);
    }

    /** Opens the ordered item's page (buy again). */
    protected void openEquipDetail(Order order) {
        if (getContext() != null && order.equip != null) {
            EquipInfoActivity.showEquip(getContext(), order.equip, scanAction);
        }
    }

    /** The tab's name, as its container set it (key_title). */
    @Override
    public CharSequence getTitle() {
        return getArguments() != null ? getArguments().getString("key_title", "") : "";
    }

    protected String getPageTag() {
        return pageTag;
    }

    protected void showToast(String msg) {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), msg);
        }
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    protected boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onDelete(final Order order) {
        DialogUtil.showConfirm(getContext(), "确定删除该订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(order);
            }
        });
    }

    @Override
    public void onCancel(final Order order) {
        DialogUtil.showConfirm(getContext(), "确定取消该订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(order);
            }
        });
    }

    @Override
    public void onPay(Order order) {
        if (product.getBaseConfig().supportSubstitutePayment.isTrue()) {
            PayLauncher.confirmOrder(getContext(), order);
        } else {
            PayLauncher.startPayWithAmount(getActivity(), order.orderid_to_epay, REQUEST_CODE_PAY,
                    order.equip != null ? order.equip.storage_type : 0, product.getGameName());
        }
    }

    @Override
    public void onRebuy(Order order) {
        openEquipDetail(order);
    }

    @Override
    public void onConfirm(Order order) {
        showOrderDetail(order);
    }

    @Override
    public void onCancelPrepay(Order order) {
        showOrderDetail(order);
    }

    @Override
    public void onSubstitutePay(Order order) {
        showOrderDetail(order);
    }

    @Override
    public void onShareTimeline(Order order) {
        showOrderDetail(order);
    }

    /**
     * Pages the tab's orders into its rows: the tab's loadPage asks for a page, and its reply
     * reports start, success (the page's orders and the reply) and finish here.
     */
    protected class OrderPageLoader extends FlowListHelper.FlowListAdapter<Order> {
        private FlowHelper flowHelper;

        public OrderPageLoader(Context context, SimpleListAdapter<Order> adapter) {
            super(context, adapter);
        }

        @Override
        public void setHelper(FlowHelper helper) {
            super.setHelper(helper);
            flowHelper = helper;
        }

        @Override
        public void loadPage(int page) {
            OrderSubFragment.this.loadPage(page);
        }

        public void onLoadStart() {
            flowHelper.onLoadStart();
        }

        public void onLoadSuccess(List<Order> orders, JSONObject json) {
            onPageLoaded(orders, json);
        }

        public void onLoadFinish() {
            flowHelper.onDataLoaded();
        }
    }
}
