/*
 * Exposes a RoundLinearLayout root field through getRoot, the one method ViewBinding requires.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundLinearLayout;

public final class DialogWeixinPayFaildGuideBinding implements ViewBinding {
  @NonNull
  private RoundLinearLayout rootView;

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }
}
