/*
 * Binds the con_condition_single_select layout: a LinearLayout root exposing a Spinner and a title
 * TextView. inflate creates the tree and delegates to bind, which finds both children by id,
 * spinner first, and throws with the name of the first one missing.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerSelect;

  @NonNull
  public final TextView txtTitle;

  private ConConditionSingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinnerSelect, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.spinnerSelect = spinnerSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_condition_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // With both views absent only spinner_select is reported, since the first failed lookup
      // breaks out before txt_title is tried.
      id = R.id.spinner_select;
      Spinner spinnerSelect = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelect == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ConConditionSingleSelectBinding((LinearLayout) rootView, spinnerSelect, txtTitle);
    }
    // Runs only after a break; getResourceName turns the kept id into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
