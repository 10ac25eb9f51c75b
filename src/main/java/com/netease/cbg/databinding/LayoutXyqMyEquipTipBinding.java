/*
 * Binds an equipment-tip layout whose root is a RoundLinearLayout containing the TextViews
 * tv_goto_check and tv_my_equip_tip. bind returns what ThunderUtil.drop yields when thunderData is
 * set and canDrop agrees. Otherwise it looks up both children and builds the binding through the
 * private constructor.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutXyqMyEquipTipBinding implements ViewBinding {
  /**
   * Static and read on every bind call; null means ThunderUtil is never consulted.
   */
  public static Thunder thunderData;
    @NonNull
    public static LayoutXyqMyEquipTipBinding bind(@NonNull View paramView) {
        Thunder thunder = thunderData;
        if (thunder != null) {
            Class[] arrayOfClass = new Class[] { View.class };
            if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 15944))
                return (LayoutXyqMyEquipTipBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 15944);
        } 
        ThunderUtil.canTrace(15944);
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when both children exist.
        RoundLinearLayout roundLinearLayout = (RoundLinearLayout)paramView;
        // i names the ID under lookup. If tv_goto_check is missing, tv_my_equip_tip is never
        // searched and the message names tv_goto_check.
        int i = R.id.tv_goto_check;
        TextView textView1 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_goto_check);
        if (textView1 != null) {
            i = R.id.tv_my_equip_tip;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_my_equip_tip);
            if (textView2 != null)
                return new LayoutXyqMyEquipTipBinding(roundLinearLayout, roundLinearLayout, textView1, textView2); 
        } 
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    private final RoundLinearLayout root;

    @NonNull
    public final RoundLinearLayout container;

    @NonNull
    public final TextView tvGotoCheck;

    @NonNull
    public final TextView tvMyEquipTip;

    /**
     * bind passes the same RoundLinearLayout as both root and container, so both fields point at
     * one view.
     */
    private LayoutXyqMyEquipTipBinding(RoundLinearLayout paramRoundLinearLayout1, RoundLinearLayout paramRoundLinearLayout2, TextView paramTextView1, TextView paramTextView2) {
        this.root = paramRoundLinearLayout1;
        this.container = paramRoundLinearLayout2;
        this.tvGotoCheck = paramTextView1;
        this.tvMyEquipTip = paramTextView2;
    }
}
