/*
 * Wraps the equip row holder built from the layout_equip_item_root child, and adds a header above
 * it with a left text, a right status text and an optional status time line. Nearly every method
 * forwards to the NewEquipHolder. setEquip first lets that holder draw the row, then fills the
 * header from the same Equip. Each method except the three getters first offers its call to
 * ThunderUtil when the static thunder field is set, and returns early when canDrop accepts it.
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
import com.netease.cbgbase.adapter.AbsViewHolder;

public class HeaderEquipHolder extends AbsViewHolder {
    public static Thunder thunder;

    /**
     * Created once in the constructor and never reassigned here. Row state such as selection and
     * collect info is read from and written to this holder.
     */
    private NewEquipHolder newEquipHolder;
    public View viewEquipHeader;
    public TextView tvHeaderLeft;
    public TextView tvHeaderRight;
    /**
     * 装备在售卖状态期间状态展示时间描述
     */
    public TextView tvEquipStatusShowTimeDesc;
    public View itemHeaderInterval;
    public View viewMidDivider;
    public ImageView ivEquipStatusLogo;

    public HeaderEquipHolder(View view) {
        super(view);
        // NewEquipHolder.obtain builds a row holder for this child view, while the header views
        // below are looked up on the whole item view.
        newEquipHolder = NewEquipHolder.obtain(view.findViewById(R.id.layout_equip_item_root));
        viewEquipHeader = view.findViewById(R.id.item_equip_header);
        tvHeaderLeft = (TextView) view.findViewById(R.id.tv_header_left);
        tvHeaderRight = (TextView) view.findViewById(R.id.tv_header_right);
        tvEquipStatusShowTimeDesc = (TextView) view.findViewById(R.id.tv_equip_status_show_time_desc);
        itemHeaderInterval = view.findViewById(R.id.item_header_interval);
        viewMidDivider = view.findViewById(R.id.view_mid_divider);
        ivEquipStatusLogo = (ImageView) view.findViewById(R.id.iv_collect_equip_status);
    }

    public void hideCollectInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23001)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23001);
            return;
        }
        ThunderUtil.canTrace(23001);
        newEquipHolder.hideCollectInfo();
    }

    public boolean isSelected() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23007)) {
            // The value from drop is unboxed to boolean, so a null result would throw
            // NullPointerException.
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 23007);
        }
        ThunderUtil.canTrace(23007);
        return newEquipHolder.isSelected();
    }

    public void setAllowanceTag(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 23002)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 23002);
                return;
            }
        }
        ThunderUtil.canTrace(23002);
        newEquipHolder.setAllowanceTag(equip);
    }

    /**
     * Draws the row, then the header. equip must be non-null: the row gets it first, and the
     * header fields are read from it right after.
     */
    public void setEquip(Equip equip, boolean useExpireTime) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, useExpireTime}, argTypes, this, thunder, false, 22998)) {
                ThunderUtil.dropVoid(new Object[]{equip, useExpireTime}, argTypes, this, thunder, false, 22998);
                return;
            }
        }
        ThunderUtil.canTrace(22998);
        newEquipHolder.setEquip(equip, useExpireTime);
        // The left header is cleared when there is no expire description. It is also cleared when
        // status is 3 and getIsDueOffsale() returns 1, whatever the description says.
        if (TextUtils.isEmpty(equip.onsale_expire_time_desc) || (equip.status == 3 && equip.getIsDueOffsale() == 1)) {
            tvHeaderLeft.setText("");
        } else {
            tvHeaderLeft.setText(String.format("", equip.onsale_expire_time_desc));
        }

        // The right header prefers sub_status_desc and falls back to equip_status_desc, which may
        // itself be empty.
        if (!TextUtils.isEmpty(equip.sub_status_desc)) {
            tvHeaderRight.setText(equip.sub_status_desc);
        } else {
            tvHeaderRight.setText(equip.equip_status_desc);
        }
        // When empty, the time line is set to GONE rather than left blank, so it takes no space in
        // the header.
        if (!TextUtils.isEmpty(equip.equip_status_show_time_desc)) {
            tvEquipStatusShowTimeDesc.setVisibility(View.VISIBLE);
            tvEquipStatusShowTimeDesc.setText(equip.equip_status_show_time_desc);
        } else {
            tvEquipStatusShowTimeDesc.setVisibility(View.GONE);
        }
    }

    public void setPriceWithPromotionTag(Equip equip, boolean hasPriceReduce, String reducePriceDesc, boolean showAllowanceTag) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, boolean.class, String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, hasPriceReduce, reducePriceDesc, showAllowanceTag}, argTypes, this, thunder, false, 23003)) {
                ThunderUtil.dropVoid(new Object[]{equip, hasPriceReduce, reducePriceDesc, showAllowanceTag}, argTypes, this, thunder, false, 23003);
                return;
            }
        }
        ThunderUtil.canTrace(23003);
        newEquipHolder.setPriceWithPromotionTag(equip, hasPriceReduce, reducePriceDesc, showAllowanceTag);
    }

    public void setSelected(boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isSelected}, argTypes, this, thunder, false, 23005)) {
                ThunderUtil.dropVoid(new Object[]{isSelected}, argTypes, this, thunder, false, 23005);
                return;
            }
        }
        ThunderUtil.canTrace(23005);
        newEquipHolder.setSelected(isSelected);
    }

    public void setShowCollectButton(boolean isShowCollectButton) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShowCollectButton}, argTypes, this, thunder, false, 23000)) {
                ThunderUtil.dropVoid(new Object[]{isShowCollectButton}, argTypes, this, thunder, false, 23000);
                return;
            }
        }
        ThunderUtil.canTrace(23000);
        // The collect button flag maps onto setCollectFunctionVisible on the row holder.
        newEquipHolder.setCollectFunctionVisible(isShowCollectButton);
    }

    public void setShowCollectDescLayout(boolean isShowCollectDescLayout) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShowCollectDescLayout}, argTypes, this, thunder, false, 23006)) {
                ThunderUtil.dropVoid(new Object[]{isShowCollectDescLayout}, argTypes, this, thunder, false, 23006);
                return;
            }
        }
        ThunderUtil.canTrace(23006);
        newEquipHolder.setShowCollectDescLayout(isShowCollectDescLayout);
    }

    public void showSelected(boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isSelected}, argTypes, this, thunder, false, 23004)) {
                ThunderUtil.dropVoid(new Object[]{isSelected}, argTypes, this, thunder, false, 23004);
                return;
            }
        }
        ThunderUtil.canTrace(23004);
        newEquipHolder.showSelected(isSelected);
    }

    public void setEquip(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 22999)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 22999);
                return;
            }
        }
        ThunderUtil.canTrace(22999);
        // Shorthand for setEquip(equip, false). It passes through its own ThunderUtil check before
        // the two-argument method runs its own check.
        setEquip(equip, false);
    }

    public NewEquipHolder getEquipHolder() {
        return this.newEquipHolder;
    }

    /**
     * Exposes the row holder's toggle view so callers can wire it directly; this reads a field of
     * the row holder, not a view of this header.
     */
    public ImageView getToggleSelectedView() {
        return this.newEquipHolder.toggleSelectedView;
    }

    /**
     * Exposes the row holder's recommendation text view, read from the row holder as well.
     */
    public TextView getTvRecoDescView() {
        return this.newEquipHolder.recoDescView;
    }
}
