/*
 * Binds the con_item_multiple_level_group layout, a LinearLayout whose arrow image, content
 * container, title bar and two text views are exposed as final fields. Both inflate overloads
 * funnel into bind. bind resolves each child by id in a fixed order, then either builds the
 * binding or throws an exception that names the first view it could not find.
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

public final class ConItemMultipleLevelGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutTitleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLabel;

  private ConItemMultipleLevelGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout layoutContainer,
      @NonNull LinearLayout layoutTitleBar, @NonNull TextView tvDesc, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.layoutContainer = layoutContainer;
    this.layoutTitleBar = layoutTitleBar;
    this.tvDesc = tvDesc;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemMultipleLevelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no container-derived layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemMultipleLevelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.con_item_multiple_level_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemMultipleLevelGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the view that was
      // missing. Views after it are not searched.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      LinearLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null. The cast requires the inflated root to
      // be a LinearLayout.
      return new ConItemMultipleLevelGroupBinding((LinearLayout) rootView, ivArrow, layoutContainer,
          layoutTitleBar, tvDesc, tvLabel);
    }
    // Example: if layout_title_bar is absent, id holds R.id.layout_title_bar, and the message ends
    // with that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
