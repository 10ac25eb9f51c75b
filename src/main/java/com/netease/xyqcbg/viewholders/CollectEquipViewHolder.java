/*
 * Binds a CollectEquip into the equipment header row inherited from EquipHeaderViewHolder, then
 * adds the server name and, when it is positive, a struck-through price line. The constructor sets
 * the strike-through paint once, so each bind only changes that line's text and visibility.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.CollectEquip;

public class CollectEquipViewHolder extends EquipHeaderViewHolder {
    public static Thunder thunder;

    public CollectEquipViewHolder(View itemView) {
        super(itemView);
        // setFlags replaces every paint flag at once, so anti-aliasing has to be listed again next
        // to strike-through.
        txtServerInfo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void bindEquip(Context context, CollectEquip item) {
        // When the static thunder is set and ThunderUtil.canDrop accepts this call,
        // ThunderUtil.dropVoid handles it and the normal binding below is skipped.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context, item}, new Class[]{Context.class, CollectEquip.class}, this, thunder, false, 6199)) {
            ThunderUtil.dropVoid(new Object[]{context, item}, new Class[]{Context.class, CollectEquip.class}, this, thunder, false, 6199);
            return;
        }
        // The shared header fields are filled first; the lines below then set the fields specific
        // to this row.
        super.setEquip(item);

        itemHeaderInterval.setVisibility(View.VISIBLE);
        tvHeaderLeft.setText(item.server_name);

        if (item.origin_price_fen > 0) {
            txtServerInfo.setVisibility(View.VISIBLE);
            txtServerInfo.setText("原价：¥" + StringUtils.formatCents(item.origin_price_fen));
        } else {
            // INVISIBLE keeps the line's space, so rows with and without a price keep the same
            // height.
            txtServerInfo.setVisibility(View.INVISIBLE);
        }
    }

}
