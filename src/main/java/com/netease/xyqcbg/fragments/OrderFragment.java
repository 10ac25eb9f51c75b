/*
 * Shows one paged list of the user's orders from a given request path, and handles row taps and
 * the pay, cancel, reorder and delete buttons on each row. newInstance stores the path, title,
 * scan action and origin in the arguments, onCreate reads them back, and onViewCreated hands an
 * OrderListAdapter and an ApiRequest to a FlowListHelper that loads pages into the list. Loading
 * is deferred: loadIfNeeded reloads only while the page is visible and hasLoaded is false, and
 * both onResume and setUserVisibleHint call it. After a cancel or delete succeeds, an
 * order-changed broadcast tagged with this instance's pageTag marks other lists stale so they
 * reload on their next showing, while this instance skips its own broadcast and refreshes itself
 * directly.
 */
package com.netease.xyqcbg.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.InstalmentActivity;
import com.netease.xyqcbg.activities.OrderConfirmActivity;
import com.netease.xyqcbg.activities.OrderDetailActivity;
import com.netease.xyqcbg.adapter.OrderListAdapter;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.model.Order;
import com.netease.xyqcbg.net.ApiRequest;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.util.FlowListHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 我的订单 - 某一状态的订单列表
 */
public class OrderFragment extends BaseReceiverFragment implements AdapterView.OnItemClickListener,
        ListFragmentAdapter.TitleProvider, OrderListAdapter.OnOrderButtonClickListener {

    /**
     * Static hook shared by all instances; while it is null the methods below run their normal
     * bodies.
     */
    public static Thunder thunder;

    private FlowListView flowListView;
    private CbgRefreshLayout refreshLayout;

    private OrderListAdapter adapter;
    /**
     * Request path for this list; OrderGroupFragment may pass one with a status query appended.
     */
    private String cgi;
    private String title;
    private ScanAction scanAction;
    /**
     * Origin flag read from the arguments and also handed to the adapter; 1 limits the request to
     * the last 30 days, and it decides in onItemClick where a row tap goes.
     */
    private int orderFrom;
    /**
     * Receives row taps when orderFrom is not 0; may stay null.
     */
    private OnOrderClickListener listener;

    /**
     * False until the first successful load; a foreign "local.order_changed" or order-invalid broadcast resets it
     * so the list reloads the next time it becomes visible.
     */
    private boolean hasLoaded = false;
    /**
     * Random id unique to this instance, put on the order-changed broadcasts it sends so
     * onReceiveAction can tell its own broadcasts from those of other lists.
     */
    private final String pageTag = UUID.randomUUID().toString();

    public interface OnOrderClickListener {
        void onOrderClick(Order order);
    }

    public static OrderFragment newInstance(String cgi, String title, ScanAction scanAction) {
        // The methods here open with the same guard: when thunder is set and ThunderUtil.canDrop
        // accepts the arguments with the given id, ThunderUtil.drop or dropVoid handles the call
        // and the rest of the body is skipped.
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, String.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{cgi, title, scanAction}, clsArray, null, thunder, true, 7165)) {
                return (OrderFragment) ThunderUtil.drop(new Object[]{cgi, title, scanAction}, clsArray, null, thunder, true, 7165);
            }
        }
        // Defaults orderFrom to 0, so a row tap opens the order detail page.
        return OrderFragment.newInstance(cgi, title, scanAction, 0);
    }

    public static OrderFragment newInstance(String cgi, String title, ScanAction scanAction, int orderFrom) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, String.class, ScanAction.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{cgi, title, scanAction, Integer.valueOf(orderFrom)}, clsArray, null, thunder, true, 7166)) {
                return (OrderFragment) ThunderUtil.drop(new Object[]{cgi, title, scanAction, Integer.valueOf(orderFrom)}, clsArray, null, thunder, true, 7166);
            }
        }
        OrderFragment orderFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("key_cgi", cgi);
        args.putString("key_title", title);
        args.putInt("key_order_from", orderFrom);
        args.putParcelable("key_scan_action", scanAction);
        // The fields are set on the instance as well as in the arguments so getTitle returns the
        // title before onCreate has run; the arguments are what a re-created fragment gets back,
        // since onCreate reads every field from them.
        orderFragment.cgi = cgi;
        orderFragment.title = title;
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArray, this, thunder, false, 7167)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArray, this, thunder, false, 7167);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; without them getArguments() returns
        // null here.
        cgi = getArguments().getString("key_cgi");
        title = getArguments().getString("key_title");
        scanAction = getArguments().getParcelable("key_scan_action");
        // Falls back to 0 when the key is absent, the same default the three-argument newInstance
        // uses.
        orderFrom = getArguments().getInt("key_order_from", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArray, this, thunder, false, 7168)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArray, this, thunder, false, 7168);
            }
        }
        return inflater.inflate(R.layout.xyq_fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, clsArray, this, thunder, false, 7169)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, clsArray, this, thunder, false, 7169);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        flowListView = findViewById(R.id.flow_listview);
        // Clearing both the divider and its height leaves no separator line between rows.
        flowListView.getListView().setDivider(null);
        flowListView.getListView().setDividerHeight(0);
        refreshLayout = findViewById(R.id.swipe_layout);
        // The swipe layout serves as the empty state: hidden at first, shown only when the first
        // page comes back empty, and hidden again whenever a reload starts.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7157)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7157);
                    return;
                }
                // Pulling down on the empty state hides it, stops its spinner at once and reloads
                // the list; onPageDataLoaded shows it again if page 1 is still empty.
                refreshLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                flowListView.reload();
            }
        });
        // Row taps go to onItemClick and the buttons inside rows to onOrderButtonClick.
        flowListView.setOnItemClickListener(this);
        adapter = new OrderListAdapter(getContext());
        adapter.setOrderFrom(orderFrom);
        adapter.setOnOrderButtonClickListener(this);
        ApiRequest apiRequest;
        // 只加载最近30天的订单，加载完后提示没有更多订单
        if (orderFrom == 1) {
            Bundle extra = new Bundle();
            extra.putInt("recent_time", 30);
            apiRequest = ApiRequest.create(cgi, extra);
            flowListView.setLoadFinishTip("最近30天没有更多订单了");
        } else {
            apiRequest = ApiRequest.create(cgi);
        }
        // The helper binds the request and the adapter to the list, and attach ties it to this
        // fragment and to the layout's reload view.
        flowListView
                .setConfig(
                        new FlowListHelper<Order>(getContext(), apiRequest, adapter) {
                            @Override
                            protected void onLoadSuccess(JSONObject result) {
                                if (thunder != null) {
                                    Class[] clsArray = new Class[]{JSONObject.class};
                                    if (ThunderUtil.canDrop(new Object[]{result}, clsArray, this, thunder, false, 7158)) {
                                        ThunderUtil.dropVoid(new Object[]{result}, clsArray, this, thunder, false, 7158);
                                        return;
                                    }
                                }
                                super.onLoadSuccess(result);
                                // hasLoaded turns true only in this callback, so until it is
                                // reached the next resume or visible tab switch calls reload
                                // again.
                                hasLoaded = true;
                            }

                            @Override
                            protected void onPageDataLoaded(int page, List<Order> orderList, JSONObject resultJson) {
                                if (thunder != null) {
                                    Class[] clsArray = new Class[]{Integer.TYPE, List.class, JSONObject.class};
                                    if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(page), orderList, resultJson}, clsArray, this, thunder, false, 7159)) {
                                        ThunderUtil.dropVoid(new Object[]{Integer.valueOf(page), orderList, resultJson}, clsArray, this, thunder, false, 7159);
                                        return;
                                    }
                                }
                                super.onPageDataLoaded(page, orderList, resultJson);
                                // Only the first page decides the empty state: page 1 with 0
                                // orders shows the swipe layout, page 1 with 5 orders hides it,
                                // and later pages leave it as it is.
                                if (page == 1) {
                                    if (CollectionUtil.isEmpty(orderList)) {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                                .attach(this, findViewById(R.id.layout_reload_view))
                );
    }

    @Override
    protected void collectReceiverActions(List<String> actions) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{actions}, clsArray, this, thunder, false, 7170)) {
                ThunderUtil.dropVoid(new Object[]{actions}, clsArray, this, thunder, false, 7170);
                return;
            }
        }
        // Both actions are handled the same way in onReceiveAction.
        actions.add("local.order_changed");
        actions.add(BroadcastActions.orderInvalidAction);
    }

    @Override
    protected void onReceiveAction(String action, Intent intent) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{action, intent}, clsArray, this, thunder, false, 7171)) {
                ThunderUtil.dropVoid(new Object[]{action, intent}, clsArray, this, thunder, false, 7171);
                return;
            }
        }
        if (TextUtils.equals(action, "local.order_changed")
                || TextUtils.equals(action, BroadcastActions.orderInvalidAction)) {
            // Broadcasts carrying this instance's own pageTag are skipped because cancelOrder and
            // deleteOrder already refresh this list; any other sender, including one with no tag,
            // marks the list stale. Nothing reloads here; the reload happens in loadIfNeeded on
            // the next resume or when the page becomes visible.
            if (!TextUtils.equals(intent.getStringExtra("key_page_tag"), getPageTag())) {
                hasLoaded = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(isVisibleToUser)}, clsArray, this, thunder, false, 7172)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(isVisibleToUser)}, clsArray, this, thunder, false, 7172);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Pager tab switches arrive here, and becoming visible runs the deferred load.
        if (isVisibleToUser) {
            loadIfNeeded();
        }
    }

    @Override
    public void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7173)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7173);
        } else {
            super.onResume();
            // A fragment resumed while its page is off screen loads nothing, because loadIfNeeded
            // also checks getUserVisibleHint.
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7174)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7174);
            return;
        }
        // Each check has a reason: hasLoaded prevents repeat loads, flowListView is null until
        // onViewCreated even though the visibility hint can arrive earlier, and getUserVisibleHint
        // keeps off-screen pages idle. For example, a hidden tab marked stale by a broadcast stays
        // stale until shown, then reloads once.
        if (!hasLoaded && flowListView != null && getUserVisibleHint()) {
            flowListView.reload();
            // Hides the empty state while the new load runs; refreshLayout is set alongside
            // flowListView in onViewCreated, so it is not null here.
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 7175)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 7175);
                return;
            }
        }
        // The row's Order comes from the list view's item lookup by position.
        Order order = (Order) flowListView.getItem(position);
        // orderFrom 0 opens the detail page keyed by orderid_to_epay with the scan action
        // forwarded; any other value hands the order to the listener, and the tap is dropped if no
        // listener is set.
        if (orderFrom == 0) {
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("key_orderid_to_epay", order.orderid_to_epay);
            intent.putExtra("key_scan_action", (Parcelable) scanAction);
            startActivity(intent);
        } else {
            if (listener != null) {
                listener.onOrderClick(order);
            }
        }
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrderButtonClick(final Order order, View view) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Order.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{order, view}, clsArray, this, thunder, false, 7176)) {
                ThunderUtil.dropVoid(new Object[]{order, view}, clsArray, this, thunder, false, 7176);
                return;
            }
        }
        // Dispatches on the id of the clicked button; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.btn_pay_order:
                // 如果是分期订单，选中了就直接跳到对应的分期页面去
                if (order.instalment_status != 0) {
                    InstalmentActivity.start(getActivity(), order.orderid_to_epay);
                } else {
                    payOrder(order);
                }
                break;
            case R.id.btn_cancel_order:
                // Cancelling asks for confirmation first; the dialog listener calls cancelOrder
                // with the row's order, which is final so the anonymous class can capture it.
                DialogUtil.showConfirmDialog(getContext(), R.string.cancel_this_order_or_not, R.string.confirm,
                        R.string.not_now, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] clsArray = new Class[]{DialogInterface.class, Integer.TYPE};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 7160)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 7160);
                                        return;
                                    }
                                }
                                cancelOrder(order);
                            }
                        });
                break;
            case R.id.btn_reorder:
                // Logs the same PAY_ORDER event as payOrder, with a value such as
                // pay_order_cro|<game_ordersn> when is_cross_buy_order is true and
                // pay_order_in|<game_ordersn> otherwise, before asking the server for a new
                // preview.
                String cross = order.is_cross_buy_order ? "pay_order_cro"
                        : "pay_order_in";
                StatTracker.getInstance().track(StatActions.PAY_ORDER.copy()
                        .withValue(String.format("%s|%s", cross, order.game_ordersn)));
                reorder(order);
                break;
            case R.id.btn_delete_order:
                // Deleting also needs confirmation; the dialog listener calls deleteOrder with the
                // captured order.
                DialogUtil.showConfirmDialog(getContext(), R.string.delete_this_order_or_not, R.string.confirm,
                        R.string.not_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] clsArray = new Class[]{DialogInterface.class, Integer.TYPE};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 7161)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 7161);
                                        return;
                                    }
                                }
                                deleteOrder(order);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private String getPageTag() {
        return pageTag;
    }

    private void cancelOrder(final Order order) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArray, this, thunder, false, 7177)) {
                ThunderUtil.dropVoid(new Object[]{order}, clsArray, this, thunder, false, 7177);
                return;
            }
        }
        // Only orderid_to_epay is sent to the cancel endpoint.
        Bundle params = new Bundle();
        params.putString("orderid_to_epay", order.orderid_to_epay);
        HttpRequester.request(getContext(), "user_trade.py?act=cancel_order", params,
                new JsonResponseCallback() {

                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (thunder != null) {
                            Class[] clsArray = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{result}, clsArray, this, thunder, false, 7162)) {
                                ThunderUtil.dropVoid(new Object[]{result}, clsArray, this, thunder, false, 7162);
                                return;
                            }
                        }
                        // Other order lists are marked stale through the broadcast, tagged with
                        // this page so this instance's onReceiveAction ignores it, and this list
                        // then reloads itself.
                        Bundle params = new Bundle();
                        params.putString("key_page_tag", getPageTag());
                        RefreshHelper.sendOrderChanged(getContext(), params);
                        showToast("取消订单成功");
                        flowListView.reload();
                    }
                });
    }

    private void deleteOrder(final Order order) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArray, this, thunder, false, 7178)) {
                ThunderUtil.dropVoid(new Object[]{order}, clsArray, this, thunder, false, 7178);
                return;
            }
        }
        Bundle params = new Bundle();
        params.putString("orderid_to_epay", order.orderid_to_epay);
        HttpRequester.request(getContext(), "user_trade.py?act=delete_order", params,
                new JsonResponseCallback() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (thunder != null) {
                            Class[] clsArray = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{result}, clsArray, this, thunder, false, 7163)) {
                                ThunderUtil.dropVoid(new Object[]{result}, clsArray, this, thunder, false, 7163);
                                return;
                            }
                        }
                        // The broadcast also carries the deleted order under key_order; this
                        // fragment's own handler reads only the tag.
                        Bundle params = new Bundle();
                        params.putParcelable("key_order", order);
                        params.putString("key_page_tag", getPageTag());
                        RefreshHelper.sendOrderChanged(getContext(), params);
                        showToast("删除订单成功");
                        // The row is removed locally instead of reloading every page; only when
                        // the last row goes, e.g. the count drops from 1 to 0, is a reload run to
                        // fetch further orders or show the empty state.
                        adapter.remove(order);
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() == 0) {
                            flowListView.reload();
                        }
                    }
                });
    }

    private void payOrder(final Order order) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArray, this, thunder, false, 7179)) {
                ThunderUtil.dropVoid(new Object[]{order}, clsArray, this, thunder, false, 7179);
                return;
            }
        }
        // 确认跳转到确认支付页，记录相应的埋点数据
        String cross = order.is_cross_buy_order ? "pay_order_cro"
                : "pay_order_in";
        StatTracker.getInstance().track(StatActions.PAY_ORDER.copy()
                .withValue(String.format("%s|%s", cross, order.game_ordersn)));
        // The confirm screen takes a list of orders; here it gets a one-element list holding this
        // order, plus the same cro or in tag as key_pay_loc.
        Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
        intent.putParcelableArrayListExtra("key_order_list",
                new ArrayList<>(Arrays.asList(order)));
        intent.putExtra("key_pay_loc", order.is_cross_buy_order ? "pay_order_cro"
                : "pay_order_in");
        startActivity(intent);
    }

    private void reorder(final Order order) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArray, this, thunder, false, 7180)) {
                ThunderUtil.dropVoid(new Object[]{order}, clsArray, this, thunder, false, 7180);
                return;
            }
        }
        Bundle params = new Bundle();
        // Asks the server to preview a new order for the same item, identified by serverid and
        // eid, instead of reusing the old order.
        params.putInt("serverid", order.serverid);
        params.putString("eid", order.eid);
        HttpRequester.request(getContext(), "user_trade.py?act=preview_order_by_eid", params,
                new JsonResponseCallback() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (thunder != null) {
                            Class[] clsArray = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{result}, clsArray, this, thunder, false, 7164)) {
                                ThunderUtil.dropVoid(new Object[]{result}, clsArray, this, thunder, false, 7164);
                                return;
                            }
                        }
                        LogHelper.log(result.toString());
                        try {
                            // The orders string in the response is parsed into Order objects and
                            // passed to the confirm screen with the scan action's view location; a
                            // missing orders key or a parse error is printed and the screen is not
                            // opened.
                            List<Order> orderList = JsonUtil.parseList(result.getString("orders"),
                                    Order[].class);
                            Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
                            intent.putExtra("key_view_loc", scanAction.getViewLoc());
                            intent.putParcelableArrayListExtra("key_order_list",
                                    (ArrayList) orderList);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
