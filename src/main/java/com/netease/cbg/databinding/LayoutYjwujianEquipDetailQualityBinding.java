/*
 * Binds the quality section of an equipment detail layout: a RoundRectLayout holding a FlowLayout
 * and a vertical divider. inflate creates the view from layout_yjwujian_equip_detail_quality and
 * passes it to bind. bind resolves the two children by ID and hands them, with the root, to the
 * private constructor. Both static methods first consult ThunderUtil when thunderData is set, and
 * may return its result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.widget.FlowLayout;

public final class LayoutYjwujianEquipDetailQualityBinding implements ViewBinding {



  /**
   * Shared by bind and inflate; while it is null, both go straight to their normal work.
   */
  public static Thunder thunderData;
  public @NonNull static LayoutYjwujianEquipDetailQualityBinding bind(@NonNull View paramView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] arrayOfClass = new Class[] { View.class };
      if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 19052))
        return (LayoutYjwujianEquipDetailQualityBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 19052);
    } 
    ThunderUtil.canTrace(19052);
    // i tracks the ID being searched, so if fl_quality is missing the message names fl_quality and
    // v_vertical_divider is never looked up.
    int i = R.id.fl_quality;
    FlowLayout flowLayout = (FlowLayout)ViewBindings.findChildViewById(paramView, R.id.fl_quality);
    if (flowLayout != null) {
      i = R.id.v_vertical_divider;
      View view = ViewBindings.findChildViewById(paramView, R.id.v_vertical_divider);
      // The root is cast to RoundRectLayout only at construction, after both children are found.
      if (view != null)
        return new LayoutYjwujianEquipDetailQualityBinding((RoundRectLayout)paramView, flowLayout, view); 
    } 
    String str = paramView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public @NonNull RoundRectLayout getRoot() {
    return this.root;
  }
  private final @NonNull RoundRectLayout root;
  public final @NonNull View verticalDivider;
  /**
   * Each field is set once here: qualityFlow gets the fl_quality view and verticalDivider gets the
   * v_vertical_divider view.
   */
  private LayoutYjwujianEquipDetailQualityBinding(@NonNull RoundRectLayout root, @NonNull FlowLayout qualityFlow, @NonNull View verticalDivider) {
    this.root = root;
    this.qualityFlow = qualityFlow;
    this.verticalDivider = verticalDivider;
  }

@NonNull
  public final FlowLayout qualityFlow;
  @NonNull
  public static LayoutYjwujianEquipDetailQualityBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] arrayOfClass = new Class[] { LayoutInflater.class, ViewGroup.class, boolean.class };
      // The boolean is boxed so it fits the Object array; its position matches boolean.class in
      // the type array.
      if (ThunderUtil.canDrop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunder, true, 19051))
        return (LayoutYjwujianEquipDetailQualityBinding)ThunderUtil.drop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunderData, true, 19051);
    } 
    ThunderUtil.canTrace(19051);
    // Passing the parent with attachToRoot false still lets it supply layout params. The view is
    // then attached by hand below, so paramViewGroup must be non-null whenever paramBoolean is
    // true.
    View view = paramLayoutInflater.inflate(R.layout.layout_yjwujian_equip_detail_quality, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    // The new view goes through bind, so a missing child surfaces as the same
    // NullPointerException.
    return bind(view);
  }
}
