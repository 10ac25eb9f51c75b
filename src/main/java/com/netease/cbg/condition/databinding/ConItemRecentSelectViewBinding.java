/*
 * Binds the con_item_recent_select_view layout, a LinearLayout with one TextView. That view uses
 * the same tv_recent_filter_label id found in the recent-filter item. inflate creates the view
 * tree, and bind either wraps it or throws a NullPointerException naming the missing id.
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

public final class ConItemRecentSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecentFilterLabel;

  private ConItemRecentSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRecentFilterLabel) {
    this.rootView = rootView;
    this.tvRecentFilterLabel = tvRecentFilterLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemRecentSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot() to a container and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemRecentSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. attachToParent true requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.con_item_recent_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemRecentSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_recent_filter_label;
      // The id is looked up inside this layout's own tree, so sharing the id name with another
      // layout causes no clash.
      TextView tvRecentFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentFilterLabel == null) {
        break missingId;
      }

      // Reached only when the label exists. A root that is not a LinearLayout makes this cast
      // throw.
      return new ConItemRecentSelectViewBinding((LinearLayout) rootView, tvRecentFilterLabel);
    }
    // The failure path names the id that was last assigned, here the only one looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
