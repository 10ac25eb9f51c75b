/*
 * Binds the con_item_recent_filter_view layout, a LinearLayout holding one label TextView. Either
 * inflate overload ends in bind, which finds that label by id and throws a NullPointerException
 * naming the id if the layout lacks it.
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

public final class ConItemRecentFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecentFilterLabel;

  private ConItemRecentFilterViewBinding(@NonNull LinearLayout rootView,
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
  public static ConItemRecentFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout params are taken from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemRecentFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout params, and a requested attach
    // is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.con_item_recent_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemRecentFilterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_recent_filter_label;
      // A null result means no view with tv_recent_filter_label exists in the inflated tree.
      TextView tvRecentFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentFilterLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new ConItemRecentFilterViewBinding((LinearLayout) rootView, tvRecentFilterLabel);
    }
    // id holds the failed lookup, so the message names tv_recent_filter_label by full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
