/*
 * Binds con_condition_main and exposes seven child views: two ImageViews, a LinearLayout bar, a
 * FrameLayout content area and three TextViews, all under a LinearLayout root. The inflate
 * overloads create the root and delegate to bind. bind looks up each child by id in a fixed order
 * and throws at the first one missing. Only a complete set of views reaches the private
 * constructor, so every public field is non-null. getRoot returns the same root that bind
 * received, typed as LinearLayout.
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

public final class ConConditionMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final ImageView ivSelectHelp;

  @NonNull
  public final LinearLayout layoutConditionBar;

  @NonNull
  public final FrameLayout layoutConditionContent;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  /**
   * The constructor is private and unchecked; callers go through bind, which has already verified
   * all seven views.
   */
  private ConConditionMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewArrow,
      @NonNull ImageView ivSelectHelp, @NonNull LinearLayout layoutConditionBar,
      @NonNull FrameLayout layoutConditionContent, @NonNull TextView tvSubTitle,
      @NonNull TextView txtTitle, @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.imageviewArrow = imageviewArrow;
    this.ivSelectHelp = ivSelectHelp;
    this.layoutConditionBar = layoutConditionBar;
    this.layoutConditionContent = layoutConditionContent;
    this.tvSubTitle = tvSubTitle;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to supply LayoutParams from its XML attributes;
    // the caller that later adds it provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself rather than parent, so bind searches the
    // right tree. addView then attaches it on request, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.con_condition_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    // Lookups run from imageview_arrow to txt_value_desc in the order below, and id always holds
    // the current one. For example, if layout_condition_content is absent, the first two image
    // views and the bar are found, then the break leaves id at R.id.layout_condition_content. The
    // exception names that id, and tv_sub_title, txt_title and txt_value_desc are never looked up.
    missingId: {
      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.iv_select_help;
      ImageView ivSelectHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHelp == null) {
        break missingId;
      }

      id = R.id.layout_condition_bar;
      LinearLayout layoutConditionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionBar == null) {
        break missingId;
      }

      id = R.id.layout_condition_content;
      FrameLayout layoutConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_value_desc;
      TextView txtValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDesc == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new ConConditionMainBinding((LinearLayout) rootView, imageviewArrow, ivSelectHelp,
          layoutConditionBar, layoutConditionContent, tvSubTitle, txtTitle, txtValueDesc);
    }
    // getResourceName expands the id to a package:id/entry name, giving a message such as "Missing
    // required view with ID: package:id/txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
