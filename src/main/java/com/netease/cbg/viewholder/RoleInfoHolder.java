package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Role;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader;

/**
 * A game role card (layout_buyer_role_info): icon, nickname, "area server" and level. bind's flag
 * marks the card as the chosen one.
 */
public class RoleInfoHolder extends CommonHolder {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView serverView;
    private final TextView levelView;

    public RoleInfoHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.iv_role_icon);
        nameView = view.findViewById(R.id.tv_role_name);
        serverView = view.findViewById(R.id.tv_role_server);
        levelView = view.findViewById(R.id.tv_role_level);
    }

    public void bind(Role role, boolean selected) {
        if (role == null) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mView.setSelected(selected);
        if (TextUtils.isEmpty(role.icon)) {
            iconView.setImageResource(R.drawable.icon_role_default);
        } else {
            ImageLoader.getInstance().load(iconView, role.icon);
        }
        nameView.setText(role.nickname);
        String server = TextUtils.isEmpty(role.area_name) ? role.server_name
                : role.area_name + " " + (role.server_name == null ? "" : role.server_name);
        serverView.setText(server);
        if (TextUtils.isEmpty(role.user_level_desc)) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText(role.user_level_desc);
        }
    }
}
