/*
 * Exposes the rootView field as a LinearLayout through getRoot, the one method ViewBinding
 * requires.
 */
package com.netease.cbgocr.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CbgOcrLayoutCommonDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
