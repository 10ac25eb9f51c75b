/*
 * Holds typed references to the six views that the con_layout_condition_select layout must contain
 * under its LinearLayout root. inflate creates the layout and delegates to bind, which resolves
 * each child id in a fixed order. bind either returns a fully populated binding or throws, so
 * every public field is non-null once an instance exists. The FlowLayout comes from a separate
 * widget package and is reached through the same lookup as the platform views.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.widget.FlowLayout;

public final class ConLayoutConditionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout flConditionSelections;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  private ConLayoutConditionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flConditionSelections, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutTitle, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.flConditionSelections = flConditionSelections;
    this.ivClose = ivClose;
    this.layoutTitle = layoutTitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConLayoutConditionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConLayoutConditionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout params that parent would give,
    // while still returning the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.con_layout_condition_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConLayoutConditionSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a view is absent, the break leaves the id
    // of that first missing view for the error message, and later ids are never checked.
    missingId: {
      id = R.id.fl_condition_selections;
      FlowLayout flConditionSelections = ViewBindings.findChildViewById(rootView, id);
      if (flConditionSelections == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type makes
      // this throw ClassCastException.
      return new ConLayoutConditionSelectBinding((LinearLayout) rootView, flConditionSelections,
          ivClose, layoutTitle, tvTip, tvTitle, viewBottom);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, an
    // absent close icon yields a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
