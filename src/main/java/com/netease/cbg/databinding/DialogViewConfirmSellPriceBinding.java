/*
 * Binds the dialog_view_confirm_sell_price layout, a ConstraintLayout holding a check image, a
 * DecimalEditText price input, a price hint, a unit label, a failure hint and two text views. The
 * single-argument inflate forwards to the three-argument one with no parent. That method inflates
 * the layout and passes its root to bind, which resolves all seven children before building the
 * binding. Each static method can instead return ThunderUtil.drop's result when thunderData is set
 * and canDrop returns true; otherwise canTrace is called before the normal work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class DialogViewConfirmSellPriceBinding implements ViewBinding {
  /**
   * One static value for the whole class; when null, no factory method consults
   * ThunderUtil.canDrop.
   */
  public static Thunder thunderData;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView confirmFailTextHint;

  @NonNull
  public final DecimalEditText editInputPrice;

  @NonNull
  public final TextView priceHintText;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText2;

  private DialogViewConfirmSellPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView confirmFailTextHint,
      @NonNull DecimalEditText editInputPrice, @NonNull TextView priceHintText,
      @NonNull TextView priceUnit, @NonNull TextView tvText, @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.confirmFailTextHint = confirmFailTextHint;
    this.editInputPrice = editInputPrice;
    this.priceHintText = priceHintText;
    this.priceUnit = priceUnit;
    this.tvText = tvText;
    this.tvText2 = tvText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewConfirmSellPriceBinding inflate(@NonNull LayoutInflater inflater) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 16911)) {
        return (DialogViewConfirmSellPriceBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunderData, true, 16911);
      }
    }
		ThunderUtil.canTrace(16911);
    // Result is detached from any parent until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewConfirmSellPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderData != null) {
      Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16912)) {
        return (DialogViewConfirmSellPriceBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16912);
      }
    }
		ThunderUtil.canTrace(16912);
    // Inflating without attaching keeps root equal to the layout's ConstraintLayout, which bind
    // then casts. Attaching is done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_view_confirm_sell_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewConfirmSellPriceBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16913)) {
        return (DialogViewConfirmSellPriceBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16913);
      }
    }
		ThunderUtil.canTrace(16913);
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Children are checked in a fixed order: check_image_view, confirm_fail_text_hint,
    // edit_input_price, price_hint_text, price_unit, text, text2. If price_hint_text is absent,
    // the three views already found are dropped and the error names price_hint_text.
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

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

      id = R.id.price_hint_text;
      TextView priceHintText = ViewBindings.findChildViewById(rootView, id);
      if (priceHintText == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      // IDs text and text2 fill tvText and tvText2; the field names differ from the IDs.
      id = R.id.text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogViewConfirmSellPriceBinding((ConstraintLayout) rootView, checkImageView,
          confirmFailTextHint, editInputPrice, priceHintText, priceUnit, tvText, tvText2);
    }
    // id holds the last ID tried, which is the one that was not found; getResourceName gives its
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
