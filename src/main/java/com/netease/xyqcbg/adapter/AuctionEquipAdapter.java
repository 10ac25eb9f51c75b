package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * The seller's equips that can still go to auction (FeesDetailActivity): icon, name, description,
 * server and price, and a transfer button tagged with its equip for the screen's listener.
 */
public class AuctionEquipAdapter extends SimpleListAdapter<Equip> {
    private View.OnClickListener transferClickListener;

    public AuctionEquipAdapter(Context context) {
        super(context);
    }

    public void setOnTransferClickListener(View.OnClickListener listener) {
        transferClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_auction_equip, parent, false);
        }
        Equip equip = getItem(position);
        ImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.iv_auction_equip_icon), equip.icon);
        ((TextView) convertView.findViewById(R.id.tv_auction_equip_name)).setText(equip.equip_name);
        ((TextView) convertView.findViewById(R.id.tv_auction_equip_desc)).setText(equip.desc_sumup);
        ((TextView) convertView.findViewById(R.id.tv_auction_equip_server)).setText(equip.server_name);
        ((PriceTextView) convertView.findViewById(R.id.tv_auction_equip_price)).setPriceFen(equip.price);
        View transferButton = convertView.findViewById(R.id.btn_auction_equip_transfer);
        transferButton.setTag(equip);
        transferButton.setOnClickListener(transferClickListener);
        return convertView;
    }
}
