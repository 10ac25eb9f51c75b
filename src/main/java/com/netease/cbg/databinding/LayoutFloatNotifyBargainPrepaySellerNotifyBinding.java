/*
 * Gathers the six required child views of a layout into one typed holder with a LinearLayout root:
 * a button, a frame, a rounded tips row, a price view and two texts. The inflate method creates
 * the view unattached, adds it to the parent if asked, then passes it to bind. Bind looks up each
 * id in a fixed order and builds the holder only when all six are found. When thunderRef is set,
 * ThunderUtil may return a result for either factory before any of that runs.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.thirdwidgetcompat.PriceTextViewCompat;
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutFloatNotifyBargainPrepaySellerNotifyBinding implements ViewBinding {
  /**
   * Static, so one assignment affects every later call of both factories in this class; while it
   * is null, the ThunderUtil checks are skipped.
   */
  public static Thunder thunderRef;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnHandle;

  @NonNull
  public final FrameLayout layoutEquip;

  @NonNull
  public final RoundLinearLayout layoutTips;

  @NonNull
  public final PriceTextViewCompat priceTextView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSubDesc;

  private LayoutFloatNotifyBargainPrepaySellerNotifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button btnHandle, @NonNull FrameLayout layoutEquip,
      @NonNull RoundLinearLayout layoutTips, @NonNull PriceTextViewCompat priceTextView,
      @NonNull TextView tvDesc, @NonNull TextView tvSubDesc) {
    this.rootLayout = rootLayout;
    this.btnHandle = btnHandle;
    this.layoutEquip = layoutEquip;
    this.layoutTips = layoutTips;
    this.priceTextView = priceTextView;
    this.tvDesc = tvDesc;
    this.tvSubDesc = tvSubDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFloatNotifyBargainPrepaySellerNotifyBinding inflateFloatNotifyBargainPrepaySellerNotify(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // Boxes attachToParent so it fits the Object array. canDrop and drop receive identical
      // argument and type arrays, and a true answer makes drop's return value the result.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18447)) {
        return (LayoutFloatNotifyBargainPrepaySellerNotifyBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18447);
      }
    }
    ThunderUtil.canTrace(18447);
    View root = inflater.inflate(R.layout.layout_float_notify_bargain_prepay_seller_notify, parent, false);
    if (attachToParent) {
      // Added only after inflation so the binding still wraps the layout's root rather than the
      // parent; a true flag needs a non-null parent here.
      parent.addView(root);
    }
    return bindFloatNotifyBargainPrepaySellerNotify(root);
  }

  @NonNull
  public static LayoutFloatNotifyBargainPrepaySellerNotifyBinding bindFloatNotifyBargainPrepaySellerNotify(
      @NonNull View rootView) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18448)) {
        return (LayoutFloatNotifyBargainPrepaySellerNotifyBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18448);
      }
    }
    ThunderUtil.canTrace(18448);
    // On a missing child view, id holds the id reported in the exception.
    int id;
    // Lookups run in constructor-argument order, so when several ids are missing only the first is
    // reported. For example, a layout without tv_desc and tv_sub_desc leaves id at R.id.tv_desc,
    // and the message names that entry alone.
    missingId: {
      id = R.id.btn_handle;
      // findChildViewById is generic, so this assignment casts the found view. A view of another
      // class under this id throws ClassCastException instead of taking the missing-id path.
      Button btnHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.layout_equip;
      FrameLayout layoutEquip = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquip == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      RoundLinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      PriceTextViewCompat priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_sub_desc;
      TextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDesc == null) {
        break missingId;
      }

      return new LayoutFloatNotifyBargainPrepaySellerNotifyBinding((LinearLayout) rootView, btnHandle,
          layoutEquip, layoutTips, priceTextView, tvDesc, tvSubDesc);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message reads like
    // "Missing required view with ID: <package>:id/tv_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
