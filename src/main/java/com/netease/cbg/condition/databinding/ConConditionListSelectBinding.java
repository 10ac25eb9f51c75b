/*
 * Binds con_condition_list_select, exposing two TextViews, txtTitle and txtValueDesc, under a
 * LinearLayout root. inflate creates the root and passes it to bind, which resolves txt_title and
 * then txt_value_desc. The first null stops the lookups and leads to an exception naming that id,
 * so a returned instance always holds both views.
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

public final class ConConditionListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  /**
   * The private constructor accepts the views without checks, because bind has already ensured
   * that neither is null.
   */
  private ConConditionListSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle,
      @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the root, not parent, is returned to bind. An explicit addView
    // follows only when the caller asks for it.
    View root = inflater.inflate(R.layout.con_condition_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionListSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    // If both views are absent, the message names txt_title, because that lookup runs first and
    // breaks before txt_value_desc is tried.
    missingId: {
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

      return new ConConditionListSelectBinding((LinearLayout) rootView, txtTitle, txtValueDesc);
    }
    // The numeric id is converted to its resource name for a readable message; the
    // NullPointerException signals that the layout lacks a required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
