/*
 * Collects the views of one inflated layout, a rounded root that holds a description text and a
 * countdown label, into typed fields so callers need no lookups of their own. Callers either use
 * the inflate method, which passes the new view on to bind, or hand an already inflated view
 * straight to bind. Both factories first let ThunderUtil supply the result when thunderRef is set
 * and canDrop agrees. Otherwise bind checks each required child and throws, naming the first one
 * that is missing.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.CountDownTextView;

public final class LayoutFeeDiscountEquipDetailV3Binding implements ViewBinding {
  /**
   * Static and shared by every call, so setting it affects both factories; while it is null, they
   * skip the ThunderUtil.canDrop check and run their own body.
   */
  public static Thunder thunderRef;

  @NonNull
  private final RoundLinearLayout rootLayout;

  @NonNull
  public final RoundLinearLayout contentLayout;

  @NonNull
  public final TextView tvDiscountDesc;

  @NonNull
  public final CountDownTextView tvDiscountLabel;

  private LayoutFeeDiscountEquipDetailV3Binding(@NonNull RoundLinearLayout rootLayout,
      @NonNull RoundLinearLayout contentLayout, @NonNull TextView tvDiscountDesc,
      @NonNull CountDownTextView tvDiscountLabel) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvDiscountLabel = tvDiscountLabel;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFeeDiscountEquipDetailV3Binding inflateFeeDiscountEquipDetailV3(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When canDrop accepts these arguments, the value from ThunderUtil.drop is returned as it is,
    // and neither canTrace nor inflation runs.
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18426)) {
        return (LayoutFeeDiscountEquipDetailV3Binding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18426);
      }
    }
    ThunderUtil.canTrace(18426);
    // Inflating with attach set to false returns the layout's own root, which bind must cast. With
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_fee_discount_equip_detail_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindFeeDiscountEquipDetailV3(root);
  }

  @NonNull
  public static LayoutFeeDiscountEquipDetailV3Binding bindFeeDiscountEquipDetailV3(@NonNull View rootView) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18427)) {
        return (LayoutFeeDiscountEquipDetailV3Binding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18427);
      }
    }
    ThunderUtil.canTrace(18427);
    // On a missing child view, id holds the id reported in the exception.
    int id;
    missingId: {
      // Taken from rootView with no lookup, so this field can never reach the missing-id path. A
      // root of another type fails here with ClassCastException before any child is searched.
      RoundLinearLayout contentLayout = (RoundLinearLayout) rootView;

      id = R.id.tv_discount_desc;
      TextView tvDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      CountDownTextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      return new LayoutFeeDiscountEquipDetailV3Binding((RoundLinearLayout) rootView, contentLayout,
          tvDiscountDesc, tvDiscountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
