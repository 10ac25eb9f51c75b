/*
 * Holds the views shared by role rows, found in the row view by id: status text, selection icon,
 * divider and root layout. contentView is left for subclasses such as RoleCardHolder and
 * RoleSummaryHolder to assign.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.CommonHolder;

public class RoleItemHolder extends CommonHolder {
    public TextView statusView;
    public ImageView selectedIcon;
    public View dividerView;
    public View rootLayout;
    public View contentView;

    public RoleItemHolder(View view) {
        super(view);
        statusView = (TextView) view.findViewById(R.id.tv_role_status);
        selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
        dividerView = view.findViewById(R.id.view_divider);
        rootLayout = view.findViewById(R.id.layout_root);
    }
}
