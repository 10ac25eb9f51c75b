/*
 * Wraps one menu-list row layout, rooted in a ConstraintLayout, with an icon, a label and a
 * divider. inflate creates the row from the layout resource and passes it to bind. bind resolves
 * the three children by id before building the binding and throws a NullPointerException naming
 * the first id it cannot find. The static thunder hook, checked through ThunderUtil at the start
 * of both factories, can supply the returned binding in place of this work.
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

public final class DialogMenuListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id iv_dialog_menu_list_item_selector; the field name differs from the id.
   */
  @NonNull
  public final ImageView selectorIcon;

  /**
   * Bound from tv_dialog_menu_list_item_label.
   */
  @NonNull
  public final TextView labelText;

  /**
   * Bound from v_menu_divider.
   */
  @NonNull
  public final View divider;

  private DialogMenuListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectorIcon, @NonNull TextView labelText, @NonNull View divider) {
    this.rootView = rootView;
    this.selectorIcon = selectorIcon;
    this.labelText = labelText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only when thunder is non-null and canDrop returns true does drop's value, cast to this type,
    // become the result.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16744)) {
        return (DialogMenuListItemBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16744);
      }
    }
    ThunderUtil.canTrace(16744);
    // The row is inflated against parent but not attached, so it receives parent's layout params.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuListItemBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16745)) {
        return (DialogMenuListItemBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16745);
      }
    }
    ThunderUtil.canTrace(16745);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The lookup order is icon, label, divider. A row with no label and no divider reports the
    // label id.
    missingId: {
      id = R.id.iv_dialog_menu_list_item_selector;
      ImageView selectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectorIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_menu_list_item_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.v_menu_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the row's root is a ConstraintLayout.
      return new DialogMenuListItemBinding((ConstraintLayout) rootView, selectorIcon, labelText,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent child is reported, because the block exits at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Static hook shared by inflate and bind. While it is null, both methods always inflate or
     * look up views normally.
     */
    static public Thunder thunder;
}
