/*
 * View binding for a layout whose root is a RelativeLayout; getRoot returns the held root view
 * typed as RelativeLayout.
 */
package com.netease.cbg.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class DialogAutoWithdrawalTipsBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
