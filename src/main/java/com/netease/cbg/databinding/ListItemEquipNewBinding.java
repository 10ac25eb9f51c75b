/*
 * Wraps the list_item_equip_new layout, whose root is a FrameLayout with no child views bound.
 * inflate builds the view and passes it to bind, which only checks and casts the root. Both
 * methods consult ThunderUtil first when the static thunderData is set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ListItemEquipNewBinding implements ViewBinding {
  public static Thunder thunderData;
    @NonNull
    public static ListItemEquipNewBinding bind(@NonNull View paramView) {
        Thunder thunder = thunderData;
        if (thunder != null) {
            Class[] arrayOfClass = new Class[] { View.class };
            if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 16151))
                return (ListItemEquipNewBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 16151);
        } 
        ThunderUtil.canTrace(16151);
        // With no children to look up, these are the only checks: a null view throws
        // NullPointerException with the message rootView, and a root that is not a FrameLayout
        // throws ClassCastException.
        if (paramView != null)
            return new ListItemEquipNewBinding((FrameLayout)paramView); 
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
    @NonNull
    private final FrameLayout root;

    /**
     * The root is the only state, assigned once.
     */
    private ListItemEquipNewBinding(FrameLayout paramFrameLayout) { this.root = paramFrameLayout; }
  @NonNull
  public static ListItemEquipNewBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] arrayOfClass = new Class[] { LayoutInflater.class, ViewGroup.class, boolean.class };
      if (ThunderUtil.canDrop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunder, true, 16150))
        return (ListItemEquipNewBinding)ThunderUtil.drop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunderData, true, 16150);
    } 
    ThunderUtil.canTrace(16150);
    // When paramBoolean is true, the inflated view is added to paramViewGroup by hand, so that
    // parent must be non-null in that case.
    View view = paramLayoutInflater.inflate(R.layout.list_item_equip_new, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    return bind(view);
  }
}
