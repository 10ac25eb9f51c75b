/*
 * Binds the dialog_view_confirm_lower_sell_price layout, a ConstraintLayout holding a
 * DecimalEditText price input, a unit label, a title, body text and a failure hint.
 * inflate(LayoutInflater) forwards with a null parent. The three-argument inflate inflates the
 * layout and gives its root to bind, which looks up the five children in a fixed order before
 * calling the private constructor. Any of the three static methods returns ThunderUtil.drop's
 * result instead when thunderData is non-null and canDrop agrees; otherwise canTrace is called
 * first.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.DecimalEditText;

public final class DialogViewConfirmLowerSellPriceBinding implements ViewBinding {
  /**
   * Shared static switch read by all three factory methods; null leaves each on its normal path.
   */
  public static Thunder thunderData;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmFailTextHint;

  @NonNull
  public final DecimalEditText editInputPrice;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private DialogViewConfirmLowerSellPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmFailTextHint, @NonNull DecimalEditText editInputPrice,
      @NonNull TextView priceUnit, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confirmFailTextHint = confirmFailTextHint;
    this.editInputPrice = editInputPrice;
    this.priceUnit = priceUnit;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewConfirmLowerSellPriceBinding inflate(@NonNull LayoutInflater inflater) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 16908)) {
        return (DialogViewConfirmLowerSellPriceBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunderData, true, 16908);
      }
    }
		ThunderUtil.canTrace(16908);
    // No parent is given, so the caller is responsible for placing getRoot() into a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewConfirmLowerSellPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderData != null) {
      Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16909)) {
        return (DialogViewConfirmLowerSellPriceBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16909);
      }
    }
		ThunderUtil.canTrace(16909);
    // Attach is always false here so that root is the inflated ConstraintLayout, not the parent,
    // when it reaches bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_view_confirm_lower_sell_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewConfirmLowerSellPriceBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16910)) {
        return (DialogViewConfirmLowerSellPriceBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16910);
      }
    }
		ThunderUtil.canTrace(16910);
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first missing child, so only one ID is reported even when several are
    // absent; views found before it are discarded.
    missingId: {
      id = R.id.confirm_fail_text_hint;
      TextView confirmFailTextHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmFailTextHint == null) {
        break missingId;
      }

      id = R.id.edit_input_price;
      DecimalEditText editInputPrice = ViewBindings.findChildViewById(rootView, id);
      if (editInputPrice == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      // The ID text fills the field tvText, so a rename on either side changes the mapping.
      id = R.id.text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view stops being a
      // ConstraintLayout.
      return new DialogViewConfirmLowerSellPriceBinding((ConstraintLayout) rootView,
          confirmFailTextHint, editInputPrice, priceUnit, tvText, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the missing ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
