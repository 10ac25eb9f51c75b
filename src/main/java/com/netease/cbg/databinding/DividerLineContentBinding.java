/*
 * Binds a view whose root FrameLayout is itself the content layout. bind therefore does no child
 * lookup: after the thunderData check it null-checks rootView and stores the same object in both
 * rootView and contentLayout.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DividerLineContentBinding implements ViewBinding {
  public static Thunder thunderData;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  private DividerLineContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLineContentBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15887)) {
        return (DividerLineContentBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 15887);
      }
    }
		ThunderUtil.canTrace(15887);
    // Explicit check because no lookup runs that would otherwise fail on a null root; the message
    // is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout and getRoot() return the same object; the cast throws ClassCastException if
    // the view is not a FrameLayout.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new DividerLineContentBinding((FrameLayout) rootView, contentLayout);
  }
}
