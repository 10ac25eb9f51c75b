/*
 * Binds a LinearLayout-rooted grid item holding an ImageView and an option TextView. inflate
 * builds the view and delegates to bind, which finds iv_btn_select and then tv_option by id. If a
 * lookup returns null, the block is left and NullPointerException is thrown with that id's
 * resource name; otherwise the root and both children are wrapped.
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

public final class ConConditionGridButtomImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnSelect;

  @NonNull
  public final TextView tvOption;

  /**
   * Private, so every instance comes from bind with both children present.
   */
  private ConConditionGridButtomImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnSelect, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivBtnSelect = ivBtnSelect;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionGridButtomImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionGridButtomImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; when attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.con_condition_grid_buttom_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionGridButtomImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so a layout missing both children reports iv_btn_select.
      id = R.id.iv_btn_select;
      ImageView ivBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnSelect == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ConConditionGridButtomImageItemBinding((LinearLayout) rootView, ivBtnSelect,
          tvOption);
    }
    // The id of the failed lookup is turned into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
