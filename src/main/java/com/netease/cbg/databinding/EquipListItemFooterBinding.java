/*
 * Binds the footer part of a list item: bind looks up an ai analyse container, hands it to
 * LayoutAiAnalyseBinding.bind, then finds two text views, and stores all three under the
 * LinearLayout root. As in the other bindings here, a non-null static thunder lets ThunderUtil
 * supply the result instead. Otherwise the first missing id ends the lookup with a
 * NullPointerException that names it.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class EquipListItemFooterBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    public final LayoutAiAnalyseBinding aiAnalyse;
    @NonNull
    public final TextView equipAdditionDesc;
    @NonNull
    public final TextView equipDescDiy;
    @NonNull
    private final LinearLayout root;

    private EquipListItemFooterBinding(@NonNull LinearLayout rootView, @NonNull LayoutAiAnalyseBinding aiAnalyse2, @NonNull TextView equipAdditionDesc2, @NonNull TextView equipDescDiy2) {
        this.root = rootView;
        this.aiAnalyse = aiAnalyse2;
        this.equipAdditionDesc = equipAdditionDesc2;
        this.equipDescDiy = equipDescDiy2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EquipListItemFooterBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 15866)) {
                return (EquipListItemFooterBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15866);
            }
        }
        ThunderUtil.canTrace(15866);
        int i = R.id.container_ai_analyse;
        View aiAnalyse2 = ViewBindings.findChildViewById(rootView, i);
        if (aiAnalyse2 != null) {
            // The nested bind runs before the two text lookups, so a missing view inside the ai
            // analyse container is reported ahead of equip_addition_desc or equip_desc_diy.
            LayoutAiAnalyseBinding bind = LayoutAiAnalyseBinding.bind(aiAnalyse2);
            i = R.id.equip_addition_desc;
            TextView equipAdditionDesc2 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (equipAdditionDesc2 != null) {
                i = R.id.equip_desc_diy;
                TextView equipDescDiy2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (equipDescDiy2 != null) {
                    // The root must be a LinearLayout for this cast; EquipListItemBinding.bind
                    // calls this method with the footer container it found.
                    return new EquipListItemFooterBinding((LinearLayout) rootView, bind, equipAdditionDesc2, equipDescDiy2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
