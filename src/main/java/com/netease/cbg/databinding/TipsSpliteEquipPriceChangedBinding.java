/*
 * Binds the tips_splite_equip_price_changed layout, whose root is a LinearLayout, to a confirm
 * text and a description text. inflateAttach inflates the layout, optionally attaches it to
 * parent, and hands the root to bind, which looks up both children and constructs the instance.
 * Either static method may first return the result of ThunderUtil.drop when thunderState is set
 * and canDrop agrees.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class TipsSpliteEquipPriceChangedBinding implements ViewBinding {
    public static Thunder thunderState;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTipsDesc;

  private TipsSpliteEquipPriceChangedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView tvTipsDesc) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvTipsDesc = tvTipsDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }



  /**
   * There is no one-argument overload; callers wanting a detached view pass a null parent and
   * false.
   */
  @NonNull
  public static TipsSpliteEquipPriceChangedBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // When drop is used, its result is cast to this binding type and returned without inflating.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19325)) {
          return (TipsSpliteEquipPriceChangedBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19325);
      }
      ThunderUtil.canTrace(19325);
      // Attach false makes inflate return the layout's own root, which bind needs; when
      // attachToParent is true, parent must be non-null for the addView below.
      View root = inflater.inflate(R.layout.tips_splite_equip_price_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsSpliteEquipPriceChangedBinding bind(@NonNull View rootView) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19326)) {
          return (TipsSpliteEquipPriceChangedBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19326);
      }
      ThunderUtil.canTrace(19326);

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view breaks to the throw below with id still set to the failed lookup.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips_desc;
      TextView tvTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new TipsSpliteEquipPriceChangedBinding((LinearLayout) rootView, btnConfirm,
          tvTipsDesc);
    }
    // Example: if only tv_tips_desc is missing, btn_confirm was found, id equals
    // R.id.tv_tips_desc, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
