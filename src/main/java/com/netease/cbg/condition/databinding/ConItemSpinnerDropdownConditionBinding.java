/*
 * Binds the con_item_spinner_dropdown_condition layout, a LinearLayout row with a label TextView
 * and a divider view. Both inflate overloads end in bind, which resolves the label and then the
 * divider by id, stopping at the first one missing. The root is exposed both by getRoot and by
 * layoutRoot, which point at one object.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConItemSpinnerDropdownConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvLabel;

  /**
   * Typed as a plain View, so bind accepts any view class under view_divider.
   */
  @NonNull
  public final View viewDivider;

  private ConItemSpinnerDropdownConditionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull TextView tvLabel, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvLabel = tvLabel;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemSpinnerDropdownConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemSpinnerDropdownConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.con_item_spinner_dropdown_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemSpinnerDropdownConditionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast, not looked up, so id is not set here. A non-LinearLayout root throws
      // ClassCastException.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // tv_label is checked before view_divider. If both are absent, only tv_label is reported.
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root fills both the rootView and layoutRoot.
      return new ConItemSpinnerDropdownConditionBinding((LinearLayout) rootView, layoutRoot, tvLabel,
          viewDivider);
    }
    // Example: if tv_label exists but view_divider does not, id is R.id.view_divider, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
