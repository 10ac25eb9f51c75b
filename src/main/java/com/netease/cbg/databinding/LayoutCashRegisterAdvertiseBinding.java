/*
 * Binds an existing RelativeLayout tree that holds an ad image and a tip text, and exposes both as
 * fields; the class has no inflate method. When the static thunderHolder is set, bind gives
 * ThunderUtil the first chance at the call. Otherwise it looks up iv_ad and then tv_tip, and
 * throws with the name of the first id not found.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCashRegisterAdvertiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView tip;

  private LayoutCashRegisterAdvertiseBinding(@NonNull RelativeLayout root,
      @NonNull ImageView adImage, @NonNull TextView tip) {
    this.root = root;
    this.adImage = adImage;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Every bind call shares this field. A non-null value only enables the canDrop check, and
   * canDrop must still return true for drop to supply the result.
   */
  public static Thunder thunderHolder;
  @NonNull
  public static LayoutCashRegisterAdvertiseBinding bind(@NonNull View rootView) {
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,15818)){
      return (LayoutCashRegisterAdvertiseBinding) ThunderUtil.drop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,15818);
    }
    ThunderUtil.canTrace(15818);
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Both lookups must succeed to reach the constructor. A missing iv_ad stops bind before tv_tip
    // is looked up, so the message names iv_ad.
    missingId: {
      id = R.id.iv_ad;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutCashRegisterAdvertiseBinding((RelativeLayout) rootView, adImage, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
