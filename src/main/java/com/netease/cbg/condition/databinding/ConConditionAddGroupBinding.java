/*
 * Binds a LinearLayout-rooted layout that holds an item container and an add-condition TextView.
 * inflate creates the tree and calls bind, which finds the two children by id in order. A missing
 * child ends the search at once and throws NullPointerException naming its id; otherwise the root
 * and both children are wrapped.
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

public final class ConConditionAddGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final TextView tvAddCondition;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private ConConditionAddGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemContainer, @NonNull TextView tvAddCondition) {
    this.rootView = rootView;
    this.llItemContainer = llItemContainer;
    this.tvAddCondition = tvAddCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; adding to the parent happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.con_condition_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionAddGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both children are missing the error names
    // ll_item_container, the first id tried.
    missingId: {
      id = R.id.ll_item_container;
      LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_condition;
      TextView tvAddCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCondition == null) {
        break missingId;
      }

      return new ConConditionAddGroupBinding((LinearLayout) rootView, llItemContainer,
          tvAddCondition);
    }
    // getResourceName turns the numeric id left in id into a readable package:id/name string for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
