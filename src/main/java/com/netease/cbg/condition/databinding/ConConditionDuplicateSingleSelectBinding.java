/*
 * Binds a LinearLayout-rooted layout pairing a label TextView with a LinearLayout container. bind
 * finds the container first and then the label, stopping at the first missing one and throwing
 * NullPointerException with that id's resource name. Only when both lookups succeed is the binding
 * created, so its public fields are non-null.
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

public final class ConConditionDuplicateSingleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private, so every instance passes through bind's lookups.
   */
  private ConConditionDuplicateSingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainer, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionDuplicateSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionDuplicateSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.con_condition_duplicate_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionDuplicateSingleSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is looked up before the label, so if both are missing the message names
      // layout_container.
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Unchecked cast: a root other than LinearLayout throws ClassCastException here.
      return new ConConditionDuplicateSingleSelectBinding((LinearLayout) rootView, layoutContainer,
          tvLabel);
    }
    // id still holds the lookup that failed, and getResourceName makes it readable for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
