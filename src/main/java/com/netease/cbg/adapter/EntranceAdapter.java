package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.BaseListAdapter;

/**
 * The entrance tiles of the game's home (icon, name, corner flag); a tap opens the entrance's action
 * for the current game.
 */
public class EntranceAdapter extends BaseListAdapter<HomeEntrance> {

    public EntranceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_home_entrance, parent, false);
        final HomeEntrance entrance = getItem(position);
        ImageView iconView = view.findViewById(R.id.iv_entrance_icon);
        TextView nameView = view.findViewById(R.id.tv_entrance_name);
        TextView flagView = view.findViewById(R.id.tv_entrance_flag);
        nameView.setText(entrance.name);
        if (!TextUtils.isEmpty(entrance.icon)) {
            ViewHelper.loadImage(iconView, entrance.icon);
        } else {
            iconView.setImageResource(R.drawable.app_icon);
        }
        flagView.setVisibility(TextUtils.isEmpty(entrance.flag) ? View.GONE : View.VISIBLE);
        flagView.setText(entrance.flag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter.getInstance().openActionWithProduct(v.getContext(), ProductFactory.getCurrent(), entrance.action);
            }
        });
        return view;
    }
}
