package com.netease.xyqcbg.fragment.auction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.ListConfigs;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.model.Model;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.widget.PriceTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the auction house (AuctionHouseActivity): the equips of the page's auction list
 * (getApiPath, paged from 1, "equip_list" as on the fee comparison page) as rows of icon, name,
 * description, server and price; a row opens the equip's detail page.
 */
abstract class AuctionEquipsFragment extends Fragment {
    private FlowListView flowListView;

    /** The auction list this page shows. */
    protected abstract String getApiPath();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_equips, container, false);
        flowListView = view.findViewById(R.id.flow_listview);
        final EquipListConfig config = new EquipListConfig(requireContext());
        flowListView.setConfig(config);
        flowListView.setOnItemClickListener((parent, itemView, position, id) -> {
            Object item = flowListView.getItem(position);
            if (item instanceof Equip) {
                EquipDetailLauncher.launch(requireContext(), (Equip) item, null);
            }
        });
        flowListView.refresh();
        return view;
    }

    private class EquipListConfig extends ListConfigs.PagedListConfig<Equip> {
        EquipListConfig(Context context) {
            super(context);
            setAdapter(new EquipAdapter(context));
        }

        @Override
        public void onLoadPage(int page) {
            Bundle args = new Bundle();
            args.putString("page", String.valueOf(page));
            onRequestStart();
            HttpRequester.request(context, getApiPath(), args, new JsonResponseCallback(false) {
                @Override
                protected void onSuccess(JSONObject result) {
                    JSONArray list = result.optJSONArray("equip_list");
                    List<Equip> equips = list == null ? new ArrayList<>() : Model.parseList(list.toString(), Equip[].class);
                    handleResult(equips, result);
                    onRequestFinish();
                }

                @Override
                protected void onError(ErrorInfo2 errorInfo) {
                    super.onError(errorInfo);
                    onRequestFinish();
                }
            });
        }
    }

    private static class EquipAdapter extends SimpleListAdapter<Equip> {
        EquipAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_auction_house_equip, parent, false);
            }
            Equip equip = getItem(position);
            ImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.iv_auction_equip_icon), equip.icon);
            ((TextView) convertView.findViewById(R.id.tv_auction_equip_name)).setText(equip.equip_name);
            ((TextView) convertView.findViewById(R.id.tv_auction_equip_desc)).setText(equip.desc_sumup);
            ((TextView) convertView.findViewById(R.id.tv_auction_equip_server)).setText(equip.server_name);
            ((PriceTextView) convertView.findViewById(R.id.tv_auction_equip_price)).setPriceFen(equip.price);
            return convertView;
        }
    }
}
