/*
 * Binds an existing LinearLayout tree that holds a tip text and a tip action text, and exposes
 * both as fields. There is no inflate, so callers supply a view inflated elsewhere. bind first
 * offers the call to ThunderUtil when the static thunderHolder is set. Otherwise it finds tv_tip
 * and then tv_tip_action, and throws with the name of the first one missing.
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

public final class LayoutCashPayFeeBottomTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tipAction;

  private LayoutCashPayFeeBottomTipBinding(@NonNull LinearLayout root, @NonNull TextView tip,
      @NonNull TextView tipAction) {
    this.root = root;
    this.tip = tip;
    this.tipAction = tipAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * While this is null, bind skips the ThunderUtil check and does the lookups itself.
   */
  public static Thunder thunderHolder;
  @NonNull
  public static LayoutCashPayFeeBottomTipBinding bind(@NonNull View rootView) {
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,15824)){
      return (LayoutCashPayFeeBottomTipBinding) ThunderUtil.drop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,15824);
    }
    ThunderUtil.canTrace(15824);
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks here to the exception. For example, with tv_tip present but
    // tv_tip_action absent, the message names tv_tip_action.
    missingId: {
      id = R.id.tv_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_tip_action;
      TextView tipAction = ViewBindings.findChildViewById(rootView, id);
      if (tipAction == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException after both
      // children were found.
      return new LayoutCashPayFeeBottomTipBinding((LinearLayout) rootView, tip, tipAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
