/*
 * Holds the two text views of a role-info row and fills them from a SaleInfoWrapper. The
 * constructor is protected, so createRoleInfo is how code outside the package and subclasses gets
 * an instance. createRoleInfo inflates the row layout with the given parent and wraps the view it
 * returns. bind formats the wrapper's title into a role-name string and shows its desc as given.
 * Each method first offers its call to the static thunder hook.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbgbase.adapter.AbsViewHolder;

public class RoleInfoViewHolder2 extends AbsViewHolder {
    /** Hot-patch hook; when set, it may take over the calls of this class. */
    public static Thunder thunder;
    public TextView roleNameView;
    public TextView areaServerView;

    protected RoleInfoViewHolder2(View itemView) {
        super(itemView);
        // Both lookups rely on the layout holding these ids; if an id is missing, the field is
        // null and bind would fail on it.
        roleNameView = itemView.findViewById(R.id.tv_role_name);
        areaServerView = itemView.findViewById(R.id.tv_area_server);
    }

    public static RoleInfoViewHolder2 createRoleInfo(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 20535)) {
                return (RoleInfoViewHolder2) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true,
                        20535);
            }
        }
        ThunderUtil.canTrace(20535);

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_role_info2, parent);
        return new RoleInfoViewHolder2(itemView);
    }

    public void setBackgroundColorRes(int colorId) {
        if (thunder != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(colorId)}, paramTypes, this, thunder, false, 20533)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(colorId)}, paramTypes, this, thunder, false, 20533);
                return;
            }
        }
        ThunderUtil.canTrace(20533);
        // colorId is a color resource id, which is resolved here to a color value; passing a raw
        // color int would not work.
        mView.setBackgroundColor(mContext.getResources().getColor(colorId));
    }

    public void bind(SaleInfoWrapper<?> saleInfoWrapper) {
        if (thunder != null) {
            Class[] paramTypes = {SaleInfoWrapper.class};
            if (ThunderUtil.canDrop(new Object[]{saleInfoWrapper}, paramTypes, this, thunder, false, 20534)) {
                ThunderUtil.dropVoid(new Object[]{saleInfoWrapper}, paramTypes, this, thunder, false, 20534);
                return;
            }
        }
        ThunderUtil.canTrace(20534);
        // The title fills the agent_equip_my_role string resource, and the result becomes the
        // role-name text.
        roleNameView.setText(areaServerView.getContext().getString(R.string.agent_equip_my_role, saleInfoWrapper.title));
        // desc is shown unformatted in the area-server view.
        areaServerView.setText(saleInfoWrapper.desc);
    }

}
