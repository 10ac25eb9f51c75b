/*
 * Wraps the con_layout_multi_level_single_select_view layout, whose LinearLayout root contains
 * label, value, arrow and sub-condition areas. inflate builds the views from the layout resource
 * and passes the root to bind. bind resolves ten child views by id, stopping at the first absent
 * one, and builds the binding from them plus the root. The root is exposed twice, through getRoot
 * and through the public layoutRoot field, and both refer to the same object, so changes through
 * either affect the same view.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConLayoutMultiLevelSingleSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutLabel;

  @NonNull
  public final FrameLayout layoutLabelContainer;

  /**
   * Same object as rootView; bind sets it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSubCondition;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubLabel;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitleLabel;

  @NonNull
  public final TextView tvValue;

  private ConLayoutMultiLevelSingleSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout layoutLabel,
      @NonNull FrameLayout layoutLabelContainer, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout layoutSubCondition, @NonNull LinearLayout layoutValue,
      @NonNull TextView tvLabel, @NonNull TextView tvSubLabel, @NonNull TextView tvSymbol,
      @NonNull TextView tvTitleLabel, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.layoutLabel = layoutLabel;
    this.layoutLabelContainer = layoutLabelContainer;
    this.layoutRoot = layoutRoot;
    this.layoutSubCondition = layoutSubCondition;
    this.layoutValue = layoutValue;
    this.tvLabel = tvLabel;
    this.tvSubLabel = tvSubLabel;
    this.tvSymbol = tvSymbol;
    this.tvTitleLabel = tvTitleLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConLayoutMultiLevelSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConLayoutMultiLevelSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for that
    // parent. The explicit addView below does the attaching and dereferences parent, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.con_layout_multi_level_single_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConLayoutMultiLevelSingleSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Any failed lookup breaks out with id still naming
    // the view that was not found, and only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_label;
      LinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layout_label_container;
      FrameLayout layoutLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelContainer == null) {
        break missingId;
      }

      // The root gets no id lookup because it is the view being searched, not a descendant of it.
      // The cast throws ClassCastException if the layout root is not a LinearLayout, and it runs
      // before the remaining lookups.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layout_sub_condition;
      LinearLayout layoutSubCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubCondition == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_sub_label;
      TextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLabel == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title_label;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // layoutRoot is passed twice, once as the private root and once for the public field of the
      // same name.
      return new ConLayoutMultiLevelSingleSelectViewBinding(layoutRoot, ivArrow, layoutLabel,
          layoutLabelContainer, layoutRoot, layoutSubCondition, layoutValue, tvLabel, tvSubLabel,
          tvSymbol, tvTitleLabel, tvValue);
    }
    // Reached only after a break. The resource name gives a readable id, such as one ending in
    // id/tv_value, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
