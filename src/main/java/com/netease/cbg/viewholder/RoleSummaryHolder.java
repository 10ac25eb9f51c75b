/*
 * Role row whose content is a RoleInfoViewHolder created inside layout_role_info, with contentView
 * set to that holder's root view.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;

public class RoleSummaryHolder extends RoleItemHolder {

    public RoleInfoViewHolder roleSummary;

    public RoleSummaryHolder(View view) {
        super(view);
        roleSummary = RoleInfoViewHolder.create((ViewGroup) view.findViewById(R.id.layout_role_info));
        contentView = roleSummary.mView;
    }
}
