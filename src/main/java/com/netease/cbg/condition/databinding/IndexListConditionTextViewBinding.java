/*
 * Binds the index_list_condition_text_view layout, whose root is itself a TextView with no
 * children bound. Both inflate overloads inflate without attaching, optionally add the view to
 * parent, and pass it to bind. bind only wraps the root, which getRoot returns.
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

public final class IndexListConditionTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private IndexListConditionTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexListConditionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexListConditionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_list_condition_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexListConditionTextViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced when the code runs, so a null root is rejected here with a
    // NullPointerException carrying the parameter name, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IndexListConditionTextViewBinding((TextView) rootView);
  }
}
