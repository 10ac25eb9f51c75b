package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.cbg.databinding.LayoutFeeDiscountBinding;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.utils.MoneyUtil;

/**
 * The extra fee of buying a list row's equip from another server (as the detail page's buyer fee view shows it
 * on the detail page): the cross-server fee, or the information fee when a fair-show fee comes on
 * top. Shown only for equips offered for cross-server buying with a fee, and only where the row
 * shows promotions.
 */
public final class FeeDiscountBinder {
    public static final FeeDiscountBinder INSTANCE = new FeeDiscountBinder();

    private FeeDiscountBinder() {
    }

    public void bind(BaseEquipViewHolder.DisplayOptions displayOptions, Equip equip, View feeInfoLayout, LayoutFeeDiscountBinding binding) {
        boolean show = displayOptions.showPromotion && equip.isShowCrossBuy && equip.crossServerPoundage > 0;
        String label = equip.fairShowPoundage <= 0 ? "跨服费" : "信息费";
        String text = "另需" + label + " ¥" + MoneyUtil.fenToYuan(equip.crossServerPoundage + Math.max(0, equip.fairShowPoundage));
        if (feeInfoLayout != null) {
            feeInfoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && feeInfoLayout instanceof TextView) {
                ((TextView) feeInfoLayout).setText(text);
            }
        }
        if (binding == null) {
            return;
        }
        if (!show) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.tvDiscountLabel.setText(label);
        binding.tvDiscountDesc.setText(text);
    }
}
