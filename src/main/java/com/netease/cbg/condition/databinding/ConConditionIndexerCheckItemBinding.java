/*
 * Wraps the layout con_condition_indexer_check_item so callers reach its GridButtonChecker through
 * a typed field instead of repeated id lookups. Both inflate overloads end in bind, which finds
 * the child, checks that it exists and builds the instance through the private constructor.
 * getRoot then returns the LinearLayout that bind received.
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

public final class ConConditionIndexerCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is non-null once constructed, because bind throws before reaching the constructor
   * if the lookup returns null.
   */
  @NonNull
  public final GridButtonChecker gridButtonChecker;

  private ConConditionIndexerCheckItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridButtonChecker gridButtonChecker) {
    this.rootView = rootView;
    this.gridButtonChecker = gridButtonChecker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionIndexerCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionIndexerCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets parent build the root's layout
    // params, but it returns the root itself, so bind gets the right view. Passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.con_condition_indexer_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionIndexerCheckItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    missingId: {
      id = R.id.grid_button_checker;
      GridButtonChecker gridButtonChecker = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonChecker == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ConConditionIndexerCheckItemBinding((LinearLayout) rootView, gridButtonChecker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
