package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.model.RoleEquipConfig;

/**
 * The equip slots of the role page's grid (RoleUniqueConfigActivity): each slot's kind icon and
 * name; an empty slot (no equip worn of that kind) is shown faded.
 */
public class RoleEquipAdapter extends SimpleListAdapter<RoleEquipConfig> {

    public RoleEquipAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_role_equip_config, parent, false);
        }
        RoleEquipConfig config = getItem(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_role_equip_icon);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_role_equip_kind);
        if (!TextUtils.isEmpty(config.image)) {
            ImageLoader.getInstance().load(iconView, config.image);
        } else {
            iconView.setImageDrawable(null);
        }
        nameView.setText(config.kindname);
        convertView.setAlpha(config.empty ? 0.5f : 1f);
        return convertView;
    }
}
