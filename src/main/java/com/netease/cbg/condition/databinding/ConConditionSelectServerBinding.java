/*
 * Binds the con_condition_select_server layout: a LinearLayout root with a Button, an ImageView, a
 * nested LinearLayout and three TextViews exposed as final fields. inflate creates the tree,
 * optionally attaches it, then delegates to bind, the single place that resolves children and
 * calls the private constructor. bind treats every child as required. A layout lacking any of the
 * six ids therefore cannot be bound and fails with a NullPointerException naming the first absent
 * id.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSelectServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppointServer;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final LinearLayout layoutConditionBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  private ConConditionSelectServerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAppointServer, @NonNull ImageView imageviewArrow,
      @NonNull LinearLayout layoutConditionBar, @NonNull TextView tvTip,
      @NonNull TextView txtTitle, @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.btnAppointServer = btnAppointServer;
    this.imageviewArrow = imageviewArrow;
    this.layoutConditionBar = layoutConditionBar;
    this.tvTip = tvTip;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and ready
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_condition_select_server, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and parent must then be non-null. Inflation itself
      // never attaches, so the root is added exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSelectServerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Six lookups follow in a fixed order, and a break after any of them skips the remaining
      // ones and the constructor call.
      id = R.id.btn_appoint_server;
      Button btnAppointServer = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointServer == null) {
        break missingId;
      }

      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.layout_condition_bar;
      LinearLayout layoutConditionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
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

      // Reached only after all six lookups returned non-null views, so the constructor never
      // receives null.
      return new ConConditionSelectServerBinding((LinearLayout) rootView, btnAppointServer,
          imageviewArrow, layoutConditionBar, tvTip, txtTitle, txtValueDesc);
    }
    // Example: a root whose children lack tv_tip passes the first three lookups and throws with
    // "Missing required view with ID: " followed by the resource name of tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
