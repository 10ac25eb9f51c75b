/*
 * Shows the user's unpaid cart orders and lets them pay for all of them at once. d creates the
 * list view once, a reattaches it to each new container, and k reloads it when the static
 * needRefresh flag is set or a minute has passed. The pay button sums the order prices, asks for
 * confirmation, sends one pay request for all order ids and opens the payment page at the returned
 * URL.
 */
package com.netease.cbg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.netease.cbg.api.ApiRequest;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.CartListRequest;
import com.netease.cbg.api.CartPayRequest;
import com.netease.cbg.common.BaseFragment;
import com.netease.xyqcbg.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Public and static so other code can request a reload; it is set to true again whenever d
     * runs.
     */
    public static Boolean needRefresh = true;
    CartListView cartList = null;
    private long lastRefreshTime = 0L;

    /**
     * The button is hidden with INVISIBLE, which keeps its layout space, whenever the cart list is
     * empty.
     */
    final void updatePayButton()
    {
        Button bt = addRightButton(e().getString(R.string.fragment_cart_pay_btn_text), this);
        if (cartList.getEquipList().isEmpty()) {
            bt.setVisibility(View.INVISIBLE);
        } else {
            bt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);

        // The same cartList outlives each view built here, so it is first detached from its
        // earlier parent. That parent must be a FrameLayout, or the cast fails.
        if (cartList.getParent() != null) {
            ((FrameLayout)cartList.getParent()).removeAllViews();
        }
        return cartList;
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);
        needRefresh = true;
        cartList = new CartListView(this, activity, new CartListRequest(1));
        cartList.setEmptyResultText(e().getString(R.string.fragment_cart_empty));
        Intent orderInfoIntent = new Intent(activity, OrderInfoActivity.class);
        orderInfoIntent.putExtra("is_unpaid_order", true);
        cartList.setIntent(orderInfoIntent);
    }

    @Override
    public void k()
    {
        super.k();
        setTitleText(e().getString(R.string.title_fragment_cart));
        updatePayButton();
        // Example: after a refresh at time T, any call after T + 60000 ms forces a reload.
        // lastRefreshTime starts at 0, so it is already stale on first use.
        if (System.currentTimeMillis() > lastRefreshTime + 1000 * 60) {
            needRefresh = true;
        }
        if (needRefresh) {
            cartList.load();
            cartList.refresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v)
    {
        List<Map<String, Object>> equipList = cartList.getEquipList();
        if (equipList.size() == 0) {
            return;
        }

        final String[] orderIds = new String[equipList.size()];
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (int i = 0; i < equipList.size(); ++i) {
            orderIds[i] = (String)equipList.get(i).get("orderid");
            // Prices are summed as decimals from string values; a missing or non-numeric
            // "total_price" throws here.
            totalPrice = totalPrice.add(new BigDecimal((String)equipList.get(i).get("total_price")));
        }

        // The message gets the order count and total as strings. Example: orders of 10.50 and 3
        // give "2" and "13.50".
        String msg = String.format(e().getString(R.string.fragment_cart_msg), String.valueOf(equipList.size()), String.valueOf(totalPrice));

        // The positive button carries the cancel text and only closes the dialog; the neutral
        // button confirms and sends the pay request.
        new AlertDialog.Builder(activity).setMessage(msg)
            .setPositiveButton(e().getString(R.string.fragment_cart_btn_cancel), null)
            .setNeutralButton(e().getString(R.string.fragment_cart_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiTask task = new ApiTask(activity) {
                    @Override
                    protected void onSuccess(Map result) {
                        // The returned epay_url is opened in EpayActivity, started for a result
                        // with request code 0.
                        String epayUrl = (String)result.get("epay_url");
                        Intent intent = new Intent(activity, EpayActivity.class);
                        intent.putExtra("epay_url", epayUrl);
                        activity.startActivityForResult(intent, 0);
                    }
                };
                ApiRequest request = new CartPayRequest(orderIds);
                // The session cookie is sent as a request parameter only when one is held.
                if (CbgApp.sessionCookie != null) {
                    request.addParam("NTES_SESS", CbgApp.sessionCookie);
                }
                task.execute(request);
            }
        }).show();
    }
}
