package com.netease.xyqcbg.listconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.widget.ListConfigs;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.BidRecord;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The bid history list of an auction order (BidRecordActivity): requests its pages with the
 * request set by setRequest ("page" from 1), reads the records from the answer's "bid_list" and
 * shows each as a row of buyer, price and time, marking the leading bid and automatic bids.
 */
public class BidRecordListConfig extends ListConfigs.PagedListConfig<BidRecord> {
    private EquipRequest request;

    public BidRecordListConfig(Context context) {
        super(context);
        setAdapter(new BidRecordAdapter(context));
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
        JSONArray list = result.optJSONArray("bid_list");
        handleResult(BidRecord.parseList(list == null ? "[]" : list.toString()), result);
        onRequestFinish();
    }

    private static class BidRecordAdapter extends SimpleListAdapter<BidRecord> {
        BidRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bid_record, parent, false);
            }
            BidRecord record = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_bid_buyer)).setText(record.buyer);
            ((TextView) convertView.findViewById(R.id.tv_bid_price)).setText(record.priceDesc);
            ((TextView) convertView.findViewById(R.id.tv_bid_time)).setText(record.timeDesc);
            TextView status = convertView.findViewById(R.id.tv_bid_status);
            if (record.isLeading) {
                status.setText(R.string.bid_record_leading);
            } else {
                status.setText(R.string.bid_record_out);
            }
            convertView.findViewById(R.id.tv_bid_auto).setVisibility(record.isAutoBid ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
