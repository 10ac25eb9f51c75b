/*
 * Holds typed references to the views of the con_condition_radio_group_select_item layout: a
 * LinearLayout root and one GridButtonChecker child. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up the child by id and either builds the holder through the
 * private constructor or throws when the child is absent, so every instance has both references
 * non-null.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionRadioGroupSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridButtonChecker gridButtoChecker;

  private ConConditionRadioGroupSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridButtonChecker gridButtoChecker) {
    this.rootView = rootView;
    this.gridButtoChecker = gridButtoChecker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout params without
    // attaching the view. The explicit addView then attaches only on request, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.con_condition_radio_group_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.grid_butto_checker;
      GridButtonChecker gridButtoChecker = ViewBindings.findChildViewById(rootView, id);
      if (gridButtoChecker == null) {
        break missingId;
      }

      return new ConConditionRadioGroupSelectItemBinding((LinearLayout) rootView, gridButtoChecker
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
