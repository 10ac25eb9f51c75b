/*
 * Shows a paged list of orders fetched through YhpOrderApi, turning each raw YhpOrderModel into an
 * Order with an attached Equip so the inherited adapter and page loader can display them. The raw
 * models are kept in orderModels in step with the adapter rows, which lets clicks look up an
 * order's sn. Cancel and delete call the API, broadcast an order change tagged with this page,
 * then either reload the whole list or remove the single row. Each method first offers its call to
 * ThunderUtil through the shared static handle and runs its own body only when that call is not
 * taken.
 */
package com.netease.cbg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.cbg.activities.GoodsOrderConfirmActivity;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.http.yhpapi.YhpOrderApi;
import com.netease.cbg.inneraction.EquipDetailRouter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.net.ResponseHandler;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSubJinyiFragment extends OrderSubFragment {
    /**
     * When this handle is non-null, every method asks ThunderUtil.canDrop with its own numeric id;
     * if that returns true, the call goes to ThunderUtil.drop or dropVoid and the normal body is
     * skipped.
     */
    public static Thunder thunderHandle;
    // Raw models of the loaded orders, indexed like the list rows
    private List<YhpOrderApi.YhpOrderModel> orderModels = new ArrayList<>();

    /**
     * Short form that delegates to the full factory with a null query type, order source 0 and no
     * scan action, so these fragments are built the same way as those from the full overload.
     */
    public static OrderSubJinyiFragment newInstance(String serverStatus, boolean isAll, boolean needBatchPay) {
        if (thunderHandle != null){
            Class[] paramTypes = {String.class, Boolean.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{serverStatus, Boolean.valueOf(isAll), Boolean.valueOf(needBatchPay)}, paramTypes, null, thunderHandle, true, 1892)) {
                return (OrderSubJinyiFragment) ThunderUtil.drop(new Object[]{serverStatus, Boolean.valueOf(isAll), Boolean.valueOf(needBatchPay)}, paramTypes, null, thunderHandle, true, 1892);
            }
        }
        return newInstance(serverStatus, isAll, needBatchPay, null, 0, null);
    }

    public static OrderSubJinyiFragment newInstance(String serverStatus, boolean isAll, boolean needBatchPay, String queryType, int orderFrom, ScanAction scanAction) {
        if (thunderHandle != null){
            Class[] paramTypes = {String.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{serverStatus, Boolean.valueOf(isAll), Boolean.valueOf(needBatchPay), queryType, Integer.valueOf(orderFrom), scanAction}, paramTypes, null, thunderHandle, true, 1894)) {
                return (OrderSubJinyiFragment) ThunderUtil.drop(new Object[]{serverStatus, Boolean.valueOf(isAll), Boolean.valueOf(needBatchPay), queryType, Integer.valueOf(orderFrom), scanAction}, paramTypes, null, thunderHandle, true, 1894);
            }
        }
        // All inputs travel in the arguments bundle rather than fields, so Android restores them
        // when it recreates the fragment.
        OrderSubJinyiFragment fragment = new OrderSubJinyiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_status_order", serverStatus);
        bundle.putBoolean("key_query_delivery", isAll);
        bundle.putBoolean("key_show_batch_pay", needBatchPay);
        bundle.putString("key_query_type", queryType);
        bundle.putInt("key_order_from", orderFrom);
        bundle.putParcelable("key_scan_action", scanAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void refreshData() {
        if (thunderHandle != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHandle, false, 1895)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHandle, false, 1895);
            return;
        }
        // The base refresh runs first and the adapter is then switched to Jinyi mode, so the flag
        // is set again on every refresh.
        super.refreshData();
        orderAdapter.setJinyiMode(true);
    }

    @Override
    protected void loadPage(final int page) {
        if (thunderHandle != null){
            Class[] paramTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(page)}, paramTypes, this, thunderHandle, false, 1896)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(page)}, paramTypes, this, thunderHandle, false, 1896);
                return;
            }
        }
        // Requests one page of orders for the inherited product and orderStatus; page numbers
        // start at 1.
        YhpOrderApi.INSTANCE.getOrderList(product, orderStatus, page, new ResponseHandler(getActivity()) {
            public static Thunder thunder;

            @Override
            public void onStart() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1886)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1886);
                    return;
                }
                super.onStart();
                // Brackets the request with onLoadStart and onLoadFinish so the page loader knows
                // when a load is in flight.
                pageLoader.onLoadStart();
            }

            @Override
            public void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1887)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1887);
                    return;
                }
                super.onFinish();
                pageLoader.onLoadFinish();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (thunder != null){
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, paramTypes, this, thunder, false, 1888)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, paramTypes, this, thunder, false, 1888);
                        return;
                    }
                }
                // The response arrives asynchronously, so it is dropped when the activity is
                // finishing or the fragment is no longer added, and nothing is handed to the page
                // loader.
                if (!isActivityFinishing() && OrderSubJinyiFragment.this.isAdded()) {
                    // Reads the array at result.orders and parses it into a list of models.
                    List<YhpOrderApi.YhpOrderModel> models = JsonUtils.parseList(jsonObject.optJSONObject("result").optJSONArray("orders").toString(), YhpOrderApi.YhpOrderModel[].class);
                    // Page 1 clears the stored models so they match the rows after a refresh:
                    // loading page 1 with 10 orders and then page 2 with 10 leaves 20 models, and
                    // row 15 maps to index 15.
                    if (page == 1) {
                        orderModels.clear();
                    }
                    orderModels.addAll(models);
                    ArrayList<Order> orderInfos = new ArrayList();
                    for (YhpOrderApi.YhpOrderModel yhpOrderModel : models) {
                        Order order = new Order();
                        order.orderid_to_epay = yhpOrderModel.getSn();
                        order.price_total = yhpOrderModel.getTotal_price();
                        // The server status is mapped to the cbg status code by the model's
                        // CREATOR; any negative result also gets the description "已失效".
                        order.status = YhpOrderApi.YhpOrderModel.CREATOR.getCbgOrderStatus(yhpOrderModel.getStatus());
                        if (order.status < 0) {
                            order.status_desc = "已失效";
                        }
                        order.remain_seconds = yhpOrderModel.getExpire_remain_secs();
                        Equip equip = new Equip();
                        // Only the first goods item is used for the display fields; when the goods
                        // list is empty, order.equip is not assigned here.
                        if (!CollectionUtils.isEmpty(yhpOrderModel.getGoods())) {
                            YhpOrderApi.YhpGoodsModel yhpGoodsModel = yhpOrderModel.getGoods().get(0);
                            equip.format_equip_name = yhpGoodsModel.getName();
                            equip.icon = yhpGoodsModel.getIcon();
                            // The xianyu value comes from the order-level price_ext, not from the
                            // goods item, and is skipped when price_ext is absent.
                            if (yhpOrderModel.getPrice_ext() != null) {
                                equip.xianyu = yhpOrderModel.getPrice_ext().getXianyu();
                            }
                            if (yhpGoodsModel.getIntro() != null) {
                                equip.level_desc = yhpGoodsModel.getIntro().getSub_title();
                                if (!CollectionUtils.isEmpty(yhpGoodsModel.getIntro().getSummary())) {
                                    equip.desc_sumup_short = yhpGoodsModel.getIntro().getSummary().get(0);
                                }
                            }
                            // game_ordersn holds the goods sn and is what the equip-detail route
                            // opens later.
                            equip.price = yhpGoodsModel.getUnit_price();
                            equip.game_ordersn = yhpGoodsModel.getSn();
                            order.equip = equip;
                        }
                        orderInfos.add(order);
                    }
                    // Publishes the unpaid order count from this response so other screens can
                    // update their badges; optInt yields 0 when the field is missing.
                    Intent intent = new Intent(BroadcastActions.updateOrderNumAction);
                    intent.putExtra("unpaid_order_num", jsonObject.optInt("unpaid_order_num"));
                    LocalBroadcastHelper.sendBroadcast2(getContext(), intent);
                    // Hands the converted orders together with the raw response to the page
                    // loader, which fills the adapter.
                    pageLoader.onLoadSuccess(orderInfos, jsonObject);
                }
            }
        });
    }

    @Override
    protected void cancelOrder(final Order order) {
        if (thunderHandle != null){
            Class[] paramTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, paramTypes, this, thunderHandle, false, 1897)) {
                ThunderUtil.dropVoid(new Object[]{order}, paramTypes, this, thunderHandle, false, 1897);
                return;
            }
        }
        // Closes the order by the sn that loadPage stored in orderid_to_epay.
        YhpOrderApi.INSTANCE.closeOrder(product, order.orderid_to_epay, new ResponseHandler(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject object) {
                if (thunder != null){
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, paramTypes, this, thunder, false, 1889)) {
                        ThunderUtil.dropVoid(new Object[]{object}, paramTypes, this, thunder, false, 1889);
                        return;
                    }
                }
                // Announces the change with this page's tag, then refreshes the whole list, which
                // reloads from page 1 and so also resets orderModels.
                Bundle bundle = new Bundle();
                bundle.putString("key_page_tag", OrderSubJinyiFragment.this.getPageTag());
                RefreshHelper.sendOrderChanged(getContext(), bundle);
                OrderSubJinyiFragment.this.showToast("取消订单成功");
                listLayout.refresh();
            }
        });
    }

    @Override
    protected void deleteOrder(final Order order) {
        if (thunderHandle != null){
            Class[] paramTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, paramTypes, this, thunderHandle, false, 1900)) {
                ThunderUtil.dropVoid(new Object[]{order}, paramTypes, this, thunderHandle, false, 1900);
                return;
            }
        }
        // Deletes by sn; on success the row is removed locally instead of reloading the list.
        YhpOrderApi.INSTANCE.deleteOrder(product, order.orderid_to_epay, new ResponseHandler(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject object) {
                if (thunder != null){
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, paramTypes, this, thunder, false, 1890)) {
                        ThunderUtil.dropVoid(new Object[]{object}, paramTypes, this, thunder, false, 1890);
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                // The deleted order travels in the broadcast along with the page tag, so listeners
                // learn which order changed.
                bundle.putParcelable("key_order", order);
                bundle.putString("key_page_tag", OrderSubJinyiFragment.this.getPageTag());
                RefreshHelper.sendOrderChanged(getContext(), bundle);
                OrderSubJinyiFragment.this.showToast("删除订单成功");
                // The adapter row and the matching raw model are both removed so the two lists
                // keep the same indexes. The search stops at the first model whose sn equals the
                // order's, so a duplicate sn loses only one entry.
                orderAdapter.remove(order);
                for (int i = 0; i < orderModels.size(); i++) {
                    if (TextUtils.equals(orderModels.get(i).getSn(), order.orderid_to_epay)) {
                        orderModels.remove(i);
                        break;
                    }
                }
                orderAdapter.notifyDataSetChanged();
                // Refreshes only when the delete emptied the list, so an empty page triggers a new
                // load.
                if (orderAdapter.getCount() == 0) {
                    listLayout.refresh();
                }
            }
        });
    }

    @Override
    protected boolean isBatchPayShown() {
        // Batch pay is always hidden here, whatever key_show_batch_pay holds in the arguments.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (thunderHandle != null){
            Class[] paramTypes = {AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, paramTypes, this, thunderHandle, false, 1901)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, paramTypes, this, thunderHandle, false, 1901);
                return;
            }
        }
        // The list position is converted by ViewUtils.headerAdjustedPosition, and any index
        // outside 0 to size minus 1 is ignored, so clicks that map to no stored model do nothing.
        int dataIndex = ViewUtils.headerAdjustedPosition(listLayout.getListView(), position);
        if (dataIndex >= 0 && dataIndex <= orderModels.size() - 1) {
            YhpOrderApi.YhpOrderModel yhpOrderModel = orderModels.get(dataIndex);
            // A model without an sn cannot be fetched, so the user only sees the "订单号异常" toast.
            if (TextUtils.isEmpty(yhpOrderModel.getSn())) {
                ToastUtils.showToast(getContext(), "订单号异常");
            } else {
                // Fetches the current state of the order by sn instead of reusing the cached list
                // model, then opens the confirm screen with the parsed result.order.
                YhpOrderApi.INSTANCE.getOrder(product, yhpOrderModel.getSn(), new ResponseHandler(getContext(), true) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (thunder != null){
                            Class[] paramTypes = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, paramTypes, this, thunder, false, 1891)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, paramTypes, this, thunder, false, 1891);
                                return;
                            }
                        }
                        // The request is asynchronous, so the launch happens only while the host
                        // activity exists and is not finishing and the fragment is still attached
                        // and added.
                        if (OrderSubJinyiFragment.this.getHostActivity() != null && !OrderSubJinyiFragment.this.getHostActivity().isFinishing()
                                && !OrderSubJinyiFragment.this.isDetached() && OrderSubJinyiFragment.this.isAdded()) {
                            GoodsOrderConfirmActivity.Launcher.launch(getContext(), null, JsonUtils.parse(jsonObject.optJSONObject("result").optJSONObject("order").toString(), YhpOrderApi.YhpOrderModel.class));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void showOrderDetail(Order order) {
        if (thunderHandle != null){
            Class[] paramTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, paramTypes, this, thunderHandle, false, 1898)) {
                ThunderUtil.dropVoid(new Object[]{order}, paramTypes, this, thunderHandle, false, 1898);
                return;
            }
        }
        // Requires both a context and an attached equip; a click on an order without goods does
        // nothing, not even the tracking event.
        if (getContext() != null && order.equip != null) {
            TrackerManager.getInstance()
                    .track(TrackEvent.ORDER_EQUIP_CLICK.copy().setPage("订单列表页"));
            // loadPage sets order.equip only for orders that have goods, so others open nothing.
            EquipDetailRouter.instance.openEquipDetail(getContext(), product, order.equip.game_ordersn);
        }
    }

    @Override
    protected void openEquipDetail(Order order) {
        if (thunderHandle != null){
            Class[] paramTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, paramTypes, this, thunderHandle, false, 1899)) {
                ThunderUtil.dropVoid(new Object[]{order}, paramTypes, this, thunderHandle, false, 1899);
                return;
            }
        }
        // Follows the same route to equipment detail as showOrderDetail but records no tracking
        // event, and only the context is checked before order.equip is read.
        if (getContext() != null) {
            EquipDetailRouter.instance.openEquipDetail(getContext(), product, order.equip.game_ordersn);
        }
    }
}
