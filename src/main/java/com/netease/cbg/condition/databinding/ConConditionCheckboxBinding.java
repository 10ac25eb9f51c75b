/*
 * Binds a LinearLayout-rooted checkbox row made of a label TextView and a FrameLayout used as the
 * box. inflate produces the view and passes it to bind, which finds the label first and then the
 * box. The first child that is not found stops the search with a NullPointerException naming its
 * id; when both are found, the binding holds both children.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final FrameLayout viewCheckbox;

  /**
   * Private, so instances come only from bind, with both children already found.
   */
  private ConConditionCheckboxBinding(@NonNull LinearLayout rootView, @NonNull TextView txtLabel,
      @NonNull FrameLayout viewCheckbox) {
    this.rootView = rootView;
    this.txtLabel = txtLabel;
    this.viewCheckbox = viewCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent provide layout params; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.con_condition_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // Reaching here means txt_label was found; if view_checkbox is absent, id now holds
      // R.id.view_checkbox and the error names it.
      id = R.id.view_checkbox;
      FrameLayout viewCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckbox == null) {
        break missingId;
      }

      // The root is cast without a check and must be a LinearLayout, or this throws
      // ClassCastException.
      return new ConConditionCheckboxBinding((LinearLayout) rootView, txtLabel, viewCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
