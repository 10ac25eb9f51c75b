/*
 * Extends the equipment row with a header strip: after the base class fills the row, the left
 * header shows the off-sale countdown text and the right header shows the status text. The
 * one-argument setEquip routes into the two-argument form with showEquipStatus false, so both
 * paths fill the header the same way.
 */
package com.netease.xyqcbg.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;

public class EquipHeaderViewHolder extends EquipViewHolder {

    public View viewEquipHeader;
    public View viewMidDivider;
    public TextView tvHeaderLeft;
    public TextView tvHeaderRight;
    public View itemHeaderInterval;

    public ImageView ivEquipStatusLogo;

    public static Thunder thunder;

    public EquipHeaderViewHolder(View itemView) {
        super(itemView);
        viewEquipHeader = itemView.findViewById(R.id.item_equip_header);
        tvHeaderLeft = itemView.findViewById(R.id.tv_header_left);
        tvHeaderRight = itemView.findViewById(R.id.tv_header_right);
        itemHeaderInterval = itemView.findViewById(R.id.item_header_interval);
        viewMidDivider = itemView.findViewById(R.id.view_mid_divider);
        ivEquipStatusLogo = itemView.findViewById(R.id.iv_collect_equip_status);
    }

    @Override
    public void setEquip(Equip equip, boolean showEquipStatus) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class, boolean.class};
            Object[] parameters = new Object[]{equip, showEquipStatus};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6158)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6158);
                return;
            }
        }
        // Base binding runs first, so the header texts below are set on top of it.
        super.setEquip(equip, showEquipStatus);
        // The left header is blanked when there is no expire description, or when status is 3 and
        // getIsDueOffsale() returns 1; otherwise the description is formatted into the template.
        if (TextUtils.isEmpty(equip.onsale_expire_time_desc) || (equip.status == 3 && equip.getIsDueOffsale() == 1)) {
            tvHeaderLeft.setText("");
        } else {
            tvHeaderLeft.setText(String.format("%s后下架", equip.onsale_expire_time_desc));
        }
        // The sub-status text wins when non-empty; otherwise equip_status_desc is shown, even when
        // it is itself empty.
        if (!TextUtils.isEmpty(equip.sub_status_desc)) {
            tvHeaderRight.setText(equip.sub_status_desc);
        } else {
            tvHeaderRight.setText(equip.equip_status_desc);
        }
    }

    @Override
    public void setEquip(Equip equip) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            Object[] parameters = new Object[]{equip};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6159)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6159);
                return;
            }
        }
        setEquip(equip, false);
    }
}
