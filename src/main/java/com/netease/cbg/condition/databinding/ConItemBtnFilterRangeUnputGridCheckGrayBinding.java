/*
 * Wraps the con_item_btn_filter_range_unput_grid_check_gray layout, a FrameLayout that holds one
 * TextView, so callers get typed access to that option label. Both inflate overloads end in bind.
 * bind finds the text view by id and throws if it is missing.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConItemBtnFilterRangeUnputGridCheckGrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvOption;

  private ConItemBtnFilterRangeUnputGridCheckGrayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemBtnFilterRangeUnputGridCheckGrayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater takes no layout params from a container, so the caller must
    // size and add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemBtnFilterRangeUnputGridCheckGrayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // add happens below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.con_item_btn_filter_range_unput_grid_check_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemBtnFilterRangeUnputGridCheckGrayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_option;
      // A null result means the inflated tree has no view with tv_option.
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ConItemBtnFilterRangeUnputGridCheckGrayBinding((FrameLayout) rootView, tvOption);
    }
    // id still holds the lookup that failed, so the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
