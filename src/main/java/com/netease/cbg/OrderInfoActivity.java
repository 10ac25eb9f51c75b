/*
 * Shows one order and lets the user pay for or delete it while its order_status is 1. onCreate
 * picks the source: for a cross-server order id it fetches the detail through loadOrder, otherwise
 * it uses an order map passed as a serializable extra; both paths end in bindOrder. bindOrder
 * fills the views, links the detail row to EquipInfoActivity and, for status 1, wires the pay and
 * delete buttons. The isCrossServer and crossServerOrderId fields, set in onCreate, decide which
 * pay and delete requests are sent and which request code payment uses, and onActivityResult acts
 * on that code.
 */
package com.netease.cbg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.BaseRequest;
import com.netease.cbg.api.CrossServerOrderDetailRequest;
import com.netease.cbg.api.DeleteCrossServerOrderRequest;
import com.netease.cbg.api.DeleteOrderRequest;
import com.netease.cbg.api.PayCrossServerOrderRequest;
import com.netease.cbg.api.PayOrderRequest;
import com.netease.cbg.api.UrlUtil;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity {

    private int orderId = -1;
    private String orderNo = null;
    /**
     * Set from the intent flag, or by comparing the order's serverid with CbgApp.serverId.
     */
    boolean isCrossServer = false;
    /**
     * Read only when isCrossServer is true; a value of -1 from the intent is reported as an error.
     */
    int crossServerOrderId;

    /**
     * Fetches the cross-server order detail and flattens its order_detail object into a string map
     * before binding it; a JSON error shows a toast and binds nothing.
     */
    private void loadOrder(int orderId) {
        ApiTask orderTask = new ApiTask(this) {

            @SuppressWarnings("unchecked")
            @Override
            protected void onSuccess(Map<String, Object> resp) {

                JSONObject jo = (JSONObject) resp.get("resp_jo");

                try {
                    JSONObject orderDetailJson = jo.getJSONObject("order_detail");
                    Map<String, String> orderDetail = new HashMap<String, String>();
                    Iterator<String> keyIter = orderDetailJson.keys();
                    while (keyIter.hasNext()) {
                        String keyName = keyIter.next();
                        // JSON null is stored as a real null so the views get no text instead of
                        // the string form of null.
                        if (orderDetailJson.isNull(keyName)) {
                            orderDetail.put(keyName, null);
                        } else {
                            orderDetail.put(keyName, orderDetailJson.getString(keyName));
                        }
                    }
                    // Only this path runs price through formatPrice; a map passed in the intent is
                    // bound with its price as given.
                    orderDetail.put("price", UrlUtil.formatPrice(orderDetail.get("price")));
                    showOrder(orderDetail);

                } catch (JSONException e) {
                    ToastUtils.show(OrderInfoActivity.this, "订单信息错误");
                }
            }
        };

        orderTask.showProgress("正在获取跨服订单信息", false);
        orderTask.execute(new CrossServerOrderDetailRequest("" + orderId));
    }

    /**
     * No bitmap is supplied, so the icon is always loaded from the app_icon URL.
     */
    private void showOrder(final Map<String, String> order) {
        bindOrder(order, null);
    }

    /**
     * Expects order_status and storage_type to hold integer strings; parsing throws otherwise.
     * equipImage may be null.
     */
    private void bindOrder(final Map<String, String> order, final Bitmap equipImage) {

        TextView desc = (TextView) findViewById(R.id.desc_sumup);
        TextView priceDescEv = (TextView) findViewById(R.id.equip_info_price);
        TextView statusEv = (TextView) findViewById(R.id.status);
        ImageView iconEv = (ImageView) findViewById(R.id.equip_info_img);

        // 顶部区域
        desc.setText(order.get("desc_sumup"));
        // The header shows price_desc, while the lower row shows price, both after a yen sign.
        priceDescEv.setText("￥" + order.get("price_desc"));
        statusEv.setVisibility(View.VISIBLE);
        statusEv.setText(order.get("order_status_desc"));

        // A supplied bitmap is used directly; only without one does ImageLoader fetch the icon.
        if (equipImage != null) {
            iconEv.setImageBitmap(equipImage);
        } else {
            ImageLoader.getInstance().displayImage(UrlUtil.getImageUrl(order.get("app_icon")), iconEv);
        }

        // 下方订单信息
        TextView orderidEv = (TextView) findViewById(R.id.orderid);
        TextView orderTimeEv = (TextView) findViewById(R.id.create_time);
        TextView paidTimeEv = (TextView) findViewById(R.id.text_value_3);
        TextView priceEv = (TextView) findViewById(R.id.price);
        orderidEv.setText(order.get("orderid"));
        orderTimeEv.setText(order.get("create_time"));
        TextView expireTimeTextEv = (TextView) findViewById(R.id.textView3);

        // Status 1 puts the expiry time in the third value row; any other status relabels that row
        // and shows the payment time.
        int orderStatus = Integer.parseInt(order.get("order_status"));
        if (1 == orderStatus) {
            expireTimeTextEv.setText("过期时间");
            paidTimeEv.setText(order.get("expire_time"));
        } else {
            expireTimeTextEv.setText("付款时间");
            paidTimeEv.setText(order.get("pay_time_desc"));
        }

        priceEv.setText("￥" + order.get("price"));

        // 手续费
        String poundageDesc = order.get("total_poundage_desc");
        // The fee rows are made visible only for a non-empty value; otherwise they keep the
        // visibility the layout gives them.
        if (poundageDesc != null && !poundageDesc.equals("")) {
            TextView poundageDescEv = (TextView) findViewById(R.id.total_poundage_desc);
            poundageDescEv.setVisibility(View.VISIBLE);
            TextView poundageValueEv = (TextView) findViewById(R.id.total_poundage_value);
            poundageValueEv.setVisibility(View.VISIBLE);
            poundageValueEv.setText(poundageDesc);
        }

        View detail = findViewById(R.id.detail);
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent equipIntent = new Intent(OrderInfoActivity.this, EquipInfoActivity.class);
                Bundle b = new Bundle();
                // The cast relies on the map being serializable, as the HashMap built in loadOrder
                // is.
                b.putSerializable("equip_info", (Serializable) order);
                equipIntent.putExtras(b);
                equipIntent.putExtra("equip_img", equipImage);
                // Integer.valueOf throws if storage_type is missing or not numeric.
                equipIntent.putExtra("storage_type", Integer.valueOf(order.get("storage_type")));
                equipIntent.putExtra("show_status", true);
                startActivity(equipIntent);
            }
        });

        // Only status 1 gets the pay and delete controls and the list_item background; every other
        // status hides them and rounds the detail row's bottom instead.
        if (1 == Integer.valueOf(order.get("order_status"))) {

            findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_layout_divider).setVisibility(View.VISIBLE);

            detail.setBackgroundResource(R.drawable.list_item);

            final Button payBtn = (Button) findViewById(R.id.pay_order_btn);
            payBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // onPreExecute disables the pay button and onResult enables it again;
                    // onPostExecute is routed through onResult so the button is restored whenever
                    // the request ends, before ApiTask's own result handling runs.
                    ApiTask payTask = new ApiTask(OrderInfoActivity.this) {
                        protected void onResult(Map<String, Object> resp) {

                            payBtn.setEnabled(true);
                            super.onResult(resp);
                        };

                        @Override
                        protected void onSuccess(Map<String, Object> resp) {

                            // The payment page opens for a result: request code 12 for a
                            // cross-server order, 11 otherwise, matching the branches in
                            // onActivityResult.
                            String url = (String) resp.get("epay_url");
                            Intent intent = new Intent(OrderInfoActivity.this, EpayActivity.class);
                            intent.putExtra("epay_url", url);
                            if (isCrossServer) {
                                startActivityForResult(intent, 12);
                            } else {
                                startActivityForResult(intent, 11);
                            }
                        }

                        @Override
                        protected void onPostExecute(Map<String, Object> result) {
                            onResult(result);
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            payBtn.setEnabled(false);
                        }
                    };

                    // Cross-server orders are paid by crossServerOrderId; other orders by the
                    // orderid in the map.
                    BaseRequest payRequest = null;
                    if (isCrossServer) {
                        payRequest = new PayCrossServerOrderRequest(crossServerOrderId);
                    } else {
                        int orderId = Integer.valueOf(order.get("orderid"));
                        payRequest = new PayOrderRequest(orderId);
                    }
                    // The session cookie is attached as NTES_SESS only when one is held.
                    if (CbgApp.sessionCookie != null) {
                        payRequest.addCookie("NTES_SESS", CbgApp.sessionCookie);
                    }
                    payTask.showProgress("处理中...", false);
                    payTask.execute(payRequest);
                }
            });

            Button delBtn = (Button) findViewById(R.id.del_order_btn);
            // The two delete paths differ in request and side effects: a normal deletion flags the
            // cart and item screens and notifies MainActivity, while a cross-server deletion flags
            // the cross-server order list and item screens.
            if (!isCrossServer) {
                delBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The positive button is the cancel action and only dismisses; the neutral
                        // button runs the deletion.
                        new AlertDialog.Builder(OrderInfoActivity.this).setMessage("您确定要删除该订单吗").setPositiveButton("取消", null)
                                .setNeutralButton("删除", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ApiTask delTask = new ApiTask(OrderInfoActivity.this) {

                                            @Override
                                            protected void onSuccess(Map<String, Object> resp) {

                                                // These flags make the other screens reload when
                                                // they next check them; the activity then closes.
                                                CartFragment.needRefresh = true;
                                                EquipInfoActivity.needReload = true;
                                                MainActivity.notifyOrderChanged();
                                                ToastUtils.show(OrderInfoActivity.this, "删除成功");
                                                finish();
                                            };
                                        };

                                        int orderId = Integer.valueOf(order.get("orderid"));
                                        delTask.showProgress("处理中...", false);
                                        delTask.execute(new DeleteOrderRequest(orderId));
                                    }
                                }).show();
                    }
                });
            } else {
                delBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new AlertDialog.Builder(OrderInfoActivity.this).setMessage("您确定要删除该跨服订单吗").setPositiveButton("取消", null)
                                .setNeutralButton("删除", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ApiTask delTask = new ApiTask(OrderInfoActivity.this) {

                                            @Override
                                            protected void onSuccess(Map<String, Object> resp) {

                                                CrossServerOrderActivity.needReload = true;
                                                EquipInfoActivity.needReload = true;
                                                ToastUtils.show(OrderInfoActivity.this, "删除成功");
                                                finish();
                                            };
                                        };

                                        // Cross-server deletion uses the id taken from the intent
                                        // or order map, not the orderid field.
                                        int orderId = crossServerOrderId;
                                        delTask.showProgress("处理中...", false);
                                        delTask.execute(new DeleteCrossServerOrderRequest(orderId));
                                    }
                                }).show();
                    }
                });
            }
        } else {
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
            findViewById(R.id.pay_layout_divider).setVisibility(View.GONE);
            detail.setBackgroundResource(R.drawable.bottom_corner);
        }
    }

    /**
     * Result codes 15 and 14 are acted on; any other result, or any other request code, is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 11) {
            if (15 == resultCode || 14 == resultCode) {
                // For a normal order the payment outcome is passed on to the caller and this
                // screen closes.
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == 12) {
            if (15 == resultCode || 14 == resultCode) {
                // For a cross-server order the screen stays and reloads the detail to show its new
                // status.
                loadOrder(crossServerOrderId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.order_info);
        setHeaderTitle("订单信息");

        // The intent flag is checked first; without it, onCreate derives cross-server status from
        // the order map.
        isCrossServer = getIntent().getBooleanExtra("is_cross_server_order", false);
        if (isCrossServer) {
            crossServerOrderId = getIntent().getIntExtra("cross_server_order_id", -1);
            // A missing id falls back to the -1 default, so only a toast is shown and nothing is
            // bound.
            if (crossServerOrderId == -1) {
                ToastUtils.show(this, "跨服订单号错误");
            } else {
                loadOrder(crossServerOrderId);
            }

        } else {
            // Requires the intent to carry extras holding an equip_info map.
            @SuppressWarnings("unchecked")
            Map<String, String> order = (Map<String, String>) getIntent().getExtras().getSerializable("equip_info");

            String serverid = order.get("serverid");
            // A missing or empty serverid means the order is treated as local.
            if (serverid == null || serverid.equals("")) {
                isCrossServer = false;
            } else {
                int orderServerId = -1;
                try {
                    orderServerId = Integer.parseInt(serverid);
                } catch (NumberFormatException ex) {
                    ToastUtils.show(this, "服务器编号解析错误");
                    // Returning here leaves the layout unbound.
                    return;
                }
                // E.g. serverid "12" with CbgApp.serverId 12 is local; any other number makes the
                // order cross-server and requires a numeric cross_server_orderid.
                if (orderServerId == CbgApp.serverId) {
                    isCrossServer = false;
                } else {
                    isCrossServer = true;
                    try {
                        crossServerOrderId = Integer.parseInt(order.get("cross_server_orderid"));
                    } catch (NumberFormatException ex) {
                        ToastUtils.show(this, "跨服订单号解析错误");
                        return;
                    }
                }
            }

            showOrder(order);
        }
    }

}
