/*
 * Pairs a HorizontalItem view with the pay type and label it stands for, and keeps a typed
 * reference to the item.
 */
package com.netease.cbg.viewholder;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayType;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.adapter.CommonHolder;

public class HorizontalItemViewHolder extends CommonHolder {
    public static Thunder thunder;
    public HorizontalItem itemView;
    public PayType payType;
    public String label;

    public HorizontalItemViewHolder(HorizontalItem itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public String toString() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3566)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3566);
        }
        // Puts the pay type before the inherited text. For example, a null payType gives "null:"
        // followed by super.toString().
        return payType + ":" + super.toString();
    }
}
