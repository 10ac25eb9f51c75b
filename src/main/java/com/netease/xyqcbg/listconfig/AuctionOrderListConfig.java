package com.netease.xyqcbg.listconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.util.PriceFormatter;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.widget.ListConfigs;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.AuctionOrder;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The user's auction orders (AuctionOrdersActivity): requests its pages with the request set by
 * setRequest ("page" from 1), reads the orders from the answer's "orders" and shows each as a row
 * of icon, name, server, state, description, the user's highest bid, the bid count, the deposit
 * lines and the expiry text.
 */
public class AuctionOrderListConfig extends ListConfigs.PagedListConfig<AuctionOrder> {
    private EquipRequest request;

    public AuctionOrderListConfig(Context context) {
        super(context);
        setAdapter(new AuctionOrderAdapter(context));
    }

    public void setRequest(EquipRequest request) {
        this.request = request;
    }

    @Override
    public void onLoadPage(int page) {
        if (request == null) {
            return;
        }
        Bundle args = new Bundle();
        if (request.extraArgs != null) {
            for (Map.Entry<String, String> entry : request.extraArgs.entrySet()) {
                args.putString(entry.getKey(), entry.getValue());
            }
        }
        args.putString("page", String.valueOf(page));
        onRequestStart();
        request.createRequest(context, args, new ResponseHandler(context, false) {
            @Override
            protected void onSuccess(JSONObject result) {
                onLoadSuccess(result);
            }

            @Override
            public void onErrorEnd(ErrorInfo2 error) {
                super.onErrorEnd(error);
                onRequestFinish();
            }
        }).send();
    }

    protected void onLoadSuccess(JSONObject result) {
        JSONArray list = result.optJSONArray("orders");
        handleResult(AuctionOrder.parseList(list == null ? "[]" : list.toString()), result);
        onRequestFinish();
    }

    private static class AuctionOrderAdapter extends SimpleListAdapter<AuctionOrder> {
        AuctionOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_auction_order, parent, false);
            }
            AuctionOrder order = getItem(position);
            ImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.iv_auction_icon), order.icon);
            ((TextView) convertView.findViewById(R.id.tv_auction_name)).setText(order.equipName);
            ((TextView) convertView.findViewById(R.id.tv_auction_server)).setText(order.serverName);
            ((TextView) convertView.findViewById(R.id.tv_auction_status)).setText(order.statusDesc);
            setTextOrHide((TextView) convertView.findViewById(R.id.tv_auction_subtitle), order.subTitle);
            TextView bidView = convertView.findViewById(R.id.tv_auction_my_bid);
            if (order.selfBidPriceFen > 0) {
                bidView.setVisibility(View.VISIBLE);
                bidView.setText(getContext().getString(R.string.auction_order_my_bid,
                        PriceFormatter.fen2yuan(order.selfBidPriceFen), order.auctionBidCount));
            } else {
                bidView.setVisibility(View.GONE);
            }
            setTextOrHide((TextView) convertView.findViewById(R.id.tv_auction_deposit),
                    TextUtils.join("\n", order.depositDescList));
            setTextOrHide((TextView) convertView.findViewById(R.id.tv_auction_expire), order.sellExpireTimeDesc);
            return convertView;
        }

        private static void setTextOrHide(TextView view, String text) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
    }
}
