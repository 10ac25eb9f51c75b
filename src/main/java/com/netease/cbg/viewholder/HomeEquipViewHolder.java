package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.HomeEquip;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.PriceFormatter;
import com.netease.cbg.util.ViewHelper;

/**
 * One "guess you like" row of the home list (view type "home_equip_list_item_view"): icon, name,
 * level, the recommend or summary text, area and server, and the price.
 */
public class HomeEquipViewHolder extends BaseAbsViewHolder<HomeEquip> {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView levelView;
    private final TextView descView;
    private final TextView serverView;
    private final TextView priceView;

    public HomeEquipViewHolder(View itemView) {
        super(itemView);
        iconView = findViewById(R.id.iv_equip_icon);
        nameView = findViewById(R.id.tv_equip_name);
        levelView = findViewById(R.id.tv_equip_level);
        descView = findViewById(R.id.tv_equip_desc);
        serverView = findViewById(R.id.tv_equip_server);
        priceView = findViewById(R.id.tv_equip_price);
    }

    public static HomeEquipViewHolder create(ViewGroup parent) {
        return new HomeEquipViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home_equip, parent, false));
    }

    @Override
    public void onBindData(HomeEquip equip, boolean enabled) {
        if (equip == null) {
            return;
        }
        ViewHelper.loadEquipImage(iconView, equip.icon, equip.product);
        nameView.setText(equip.format_equip_name);
        levelView.setText(equip.level_desc);
        // The recommend reason is shown when there is one, else the equip's short summary.
        descView.setText(TextUtils.isEmpty(equip.rec_desc) ? equip.desc_sumup_short : equip.rec_desc);
        serverView.setText(DisplayFormatUtil.pickDisplayText(equip.area_name, equip.server_name));
        priceView.setText("¥" + PriceFormatter.format(equip.price));
        mView.setEnabled(enabled);
    }
}
