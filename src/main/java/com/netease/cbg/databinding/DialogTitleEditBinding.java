/*
 * Wraps the dialog_title_edit layout so callers reach its text input and clear icon through typed
 * fields. The one-argument inflate passes a null parent to the three-argument inflate. That method
 * inflates the layout and hands the root to bind, which finds both children and builds the
 * binding. Every static method first reads the shared thunderData: when it is set and
 * ThunderUtil.canDrop accepts the arguments, the result of ThunderUtil.drop is returned and the
 * normal path is skipped. Otherwise ThunderUtil.canTrace runs with the same number before the
 * normal work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogTitleEditBinding implements ViewBinding {
  /**
   * Static, so one value governs every call on this class; while it is null each method goes
   * straight to its normal path.
   */
  public static Thunder thunderData;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  private DialogTitleEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 16893)) {
        return (DialogTitleEditBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunderData, true, 16893);
      }
    }
		ThunderUtil.canTrace(16893);
    // With a null parent the returned root is detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderData != null) {
      Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16894)) {
        return (DialogTitleEditBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16894);
      }
    }
		ThunderUtil.canTrace(16894);
    // The layout is inflated with attach false and added afterwards so that root stays the
    // layout's own top view. With attach true, LayoutInflater would return the parent, and bind
    // would search and cast that instead. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_title_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleEditBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16895)) {
        return (DialogTitleEditBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16895);
      }
    }
		ThunderUtil.canTrace(16895);
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogTitleEditBinding((LinearLayout) rootView, etInput, ivClear);
    }
    // id still holds the lookup that failed: if et_input is found but iv_clear is not, the message
    // names iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
