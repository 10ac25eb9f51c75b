/*
 * Binds the con_condition_range_input layout to typed fields: two EditText inputs, two ImageViews,
 * an inner LinearLayout, an AdaptTableLayout and a TextView, all under a LinearLayout root.
 * Callers either inflate the layout here or pass an already inflated root to bind. Both paths end
 * in bind, which resolves the seven children in the listed order and throws on the first one
 * missing. Construction is private, so a caller only ever gets a fully resolved instance.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.xyqcbg.widget.AdaptTableLayout;

public final class ConConditionRangeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editMax;

  @NonNull
  public final EditText editMin;

  @NonNull
  public final ImageView ivClearMax;

  @NonNull
  public final ImageView ivClearMin;

  /**
   * Like rootView this is a LinearLayout, but it is a child found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout layoutInputRange;

  @NonNull
  public final AdaptTableLayout tableChoiceContainer;

  @NonNull
  public final TextView tvShowLeftTitle;

  private ConConditionRangeInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editMax, @NonNull EditText editMin, @NonNull ImageView ivClearMax,
      @NonNull ImageView ivClearMin, @NonNull LinearLayout layoutInputRange,
      @NonNull AdaptTableLayout tableChoiceContainer, @NonNull TextView tvShowLeftTitle) {
    this.rootView = rootView;
    this.editMax = editMax;
    this.editMin = editMin;
    this.ivClearMax = ivClearMax;
    this.ivClearMin = ivClearMin;
    this.layoutInputRange = layoutInputRange;
    this.tableChoiceContainer = tableChoiceContainer;
    this.tvShowLeftTitle = tvShowLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRangeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container, so callers adding
    // it somewhere later must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRangeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout's own root rather than
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.con_condition_range_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRangeInputBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_max;
      EditText editMax = ViewBindings.findChildViewById(rootView, id);
      if (editMax == null) {
        break missingId;
      }

      id = R.id.edit_min;
      EditText editMin = ViewBindings.findChildViewById(rootView, id);
      if (editMin == null) {
        break missingId;
      }

      id = R.id.iv_clear_max;
      ImageView ivClearMax = ViewBindings.findChildViewById(rootView, id);
      if (ivClearMax == null) {
        break missingId;
      }

      id = R.id.iv_clear_min;
      ImageView ivClearMin = ViewBindings.findChildViewById(rootView, id);
      if (ivClearMin == null) {
        break missingId;
      }

      id = R.id.layout_input_range;
      LinearLayout layoutInputRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputRange == null) {
        break missingId;
      }

      id = R.id.table_choice_container;
      AdaptTableLayout tableChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableChoiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_show_left_title;
      TextView tvShowLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLeftTitle == null) {
        break missingId;
      }

      // rootView is cast rather than checked, so a root that is not a LinearLayout throws
      // ClassCastException even when all children exist.
      return new ConConditionRangeInputBinding((LinearLayout) rootView, editMax, editMin,
          ivClearMax, ivClearMin, layoutInputRange, tableChoiceContainer, tvShowLeftTitle);
    }
    // Example: if only iv_clear_min is absent, the first three lookups succeed, the fourth breaks
    // out with id equal to R.id.iv_clear_min, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
