/*
 * Wraps the password-free promotion dialog layout: a FrameLayout root holding a title and a
 * promotion text view. There are two inflate overloads; the one-argument form delegates to the
 * three-argument form, which inflates the layout resource and hands the root to bind. bind
 * requires both text views and throws a NullPointerException naming the first absent id. Every
 * factory first lets the static thunder hook, through ThunderUtil.canDrop and drop, supply its
 * result in place of this path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogLayoutPasswordFreePromoteInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPromotionInfo;

  private DialogLayoutPasswordFreePromoteInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPromotionInfo) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPromotionInfo = tvPromotionInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutPasswordFreePromoteInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This check runs again inside the three-argument overload, because that overload is also
    // entered through the delegation below.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, argClz, null, thunder, true, 16737)) {
        return (DialogLayoutPasswordFreePromoteInfoBinding) ThunderUtil.drop(new Object[]{inflater}, argClz, null, thunder, true, 16737);
      }
    }
    ThunderUtil.canTrace(16737);
    // A null parent with attach false means the root is neither attached nor given layout params
    // from a parent. The caller decides where to place it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutPasswordFreePromoteInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16738)) {
        return (DialogLayoutPasswordFreePromoteInfoBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16738);
      }
    }
    ThunderUtil.canTrace(16738);
    // Passing parent while keeping attach false lets parent supply layout params; the add is done
    // manually below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_password_free_promote_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutPasswordFreePromoteInfoBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16739)) {
        return (DialogLayoutPasswordFreePromoteInfoBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16739);
      }
    }
    ThunderUtil.canTrace(16739);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The title is resolved first, then the promotion text. If both are absent, the error reports
    // tv_dialog_title.
    missingId: {
      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_promotion_info;
      TextView tvPromotionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new DialogLayoutPasswordFreePromoteInfoBinding((FrameLayout) rootView, tvDialogTitle,
          tvPromotionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message concatenates the full resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Static hook consulted by each factory method. While it is null, all three factories always
     * inflate and look up views normally.
     */
    static public Thunder thunder;
}
