/*
 * Binds the seperator_condition_view layout, whose root is a single TextView with no bound
 * children. Both inflate overloads inflate without attaching, add the view to parent only when
 * asked, and pass it to bind, which keeps the root for getRoot.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.condition.R;

public final class SeperatorConditionViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SeperatorConditionViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeperatorConditionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeperatorConditionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.seperator_condition_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeperatorConditionViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeperatorConditionViewBinding((TextView) rootView);
  }
}
