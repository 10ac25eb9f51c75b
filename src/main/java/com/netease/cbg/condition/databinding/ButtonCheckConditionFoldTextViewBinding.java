/*
 * Wraps a layout whose root is a single TextView, so one view is exposed through two fields.
 * inflate builds the tree and passes it to bind, which wraps the root without searching for
 * children.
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

public final class ButtonCheckConditionFoldTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView secondLabel;

  /**
   * bind passes the same TextView for both arguments, so rootView and secondLabel always refer to
   * one object.
   */
  private ButtonCheckConditionFoldTextViewBinding(@NonNull TextView rootView,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCheckConditionFoldTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCheckConditionFoldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so its layout params apply; attaching happens below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.button_check_condition_fold_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCheckConditionFoldTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the label itself; if the layout's root is not a TextView, this cast throws
    // ClassCastException.
    TextView secondLabel = (TextView) rootView;

    return new ButtonCheckConditionFoldTextViewBinding((TextView) rootView, secondLabel);
  }
}
