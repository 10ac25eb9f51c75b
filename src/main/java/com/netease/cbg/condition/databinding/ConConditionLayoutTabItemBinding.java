/*
 * Binds con_condition_layout_tab_item, whose RelativeLayout root holds a single TextView,
 * tvTabItem. inflate builds the root and calls bind, which finds tv_tab_item and throws naming its
 * id if it is absent. getRoot returns the RelativeLayout as bound.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionLayoutTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabItem;

  /**
   * The constructor is reached only from bind, after tvTabItem is confirmed non-null.
   */
  private ConConditionLayoutTabItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the call returns the new root, which bind needs. A true
    // attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.con_condition_layout_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionLayoutTabItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    missingId: {
      id = R.id.tv_tab_item;
      TextView tvTabItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTabItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; any other top view type throws ClassCastException.
      return new ConConditionLayoutTabItemBinding((RelativeLayout) rootView, tvTabItem);
    }
    // With one lookup, id can only be R.id.tv_tab_item when control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
