/*
 * Binds the con_list_item_two_level_select layout, a LinearLayout row with a selection icon, a
 * stars container, and alpha, name and subtitle text views. inflate creates the row and passes its
 * root to bind, which resolves all five children by id in a fixed order and throws at the first
 * one that is absent. Callers fill in a row through the public fields and use getRoot to place it.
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

public final class ConListItemTwoLevelSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout layoutStars;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  private ConListItemTwoLevelSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelected, @NonNull LinearLayout layoutStars, @NonNull TextView tvAlpha,
      @NonNull TextView tvName, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.layoutStars = layoutStars;
    this.tvAlpha = tvAlpha;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConListItemTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConListItemTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the row layout params from that parent. When
    // attachToParent is true the explicit addView attaches the row, and a null parent then throws.
    View root = inflater.inflate(R.layout.con_list_item_two_level_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConListItemTwoLevelSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it identifies the first missing
    // child. For example, a missing tv_name leaves id at R.id.tv_name, and tv_sub_title is never
    // searched.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.layout_stars;
      LinearLayout layoutStars = ViewBindings.findChildViewById(rootView, id);
      if (layoutStars == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // All five children were found, so the binding is built; the cast requires the row's root to
      // be a LinearLayout.
      return new ConListItemTwoLevelSelectBinding((LinearLayout) rootView, ivSelected, layoutStars,
          tvAlpha, tvName, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
