/*
 * Binds the con_layout_tablayout layout, whose root view is itself a Material TabLayout, so there
 * are no child lookups. inflate creates it and bind casts the root, so getRoot and tabLayout refer
 * to the same object.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.condition.R;

public final class ConLayoutTablayoutBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private ConLayoutTablayoutBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConLayoutTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConLayoutTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_layout_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConLayoutTablayoutBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the only check is that a view was supplied; a null rootView
    // throws a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TabLayout makes this cast throw ClassCastException.
    TabLayout tabLayout = (TabLayout) rootView;

    return new ConLayoutTablayoutBinding((TabLayout) rootView, tabLayout);
  }
}
