/*
 * Inflates or wraps a list-item layout whose LinearLayout root holds a FrameLayout,
 * equipContainer. The one-argument inflate passes a null parent and no attachment to the
 * three-argument form. That form inflates the layout, optionally adds it to the parent, then
 * passes the view to bind, which finds equipContainer or throws naming the missing id. Each of the
 * three static methods first offers its call to the thunder hook under its own key, and returns
 * the hook's result when it accepts.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ListItemIdleEquipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout equipContainer;

  private ListItemIdleEquipBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout equipContainer) {
    this.rootView = rootView;
    this.equipContainer = equipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIdleEquipBinding inflate(@NonNull LayoutInflater inflater) {
    if (thunder != null) {
      Class[] cs = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, cs, null, thunder, true, 19127)) {
        return (ListItemIdleEquipBinding)ThunderUtil.drop(new Object[]{inflater}, cs, null, thunder, true, 19127);
      }
    }
    ThunderUtil.canTrace(19127);
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIdleEquipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) {
      Class[] cs = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, cs, null, thunder, true, 19128)) {
        return (ListItemIdleEquipBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, cs, null, thunder, true, 19128);
      }
    }
    ThunderUtil.canTrace(19128);
    // Inflating unattached and then calling addView keeps the returned binding wrapped around the
    // inflated root rather than the parent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_idle_equip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIdleEquipBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] cs = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, cs, null, thunder, true, 19129)) {
        return (ListItemIdleEquipBinding)ThunderUtil.drop(new Object[]{rootView}, cs, null, thunder, true, 19129);
      }
    }
    ThunderUtil.canTrace(19129);
    // A missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.equip_container;
      FrameLayout equipContainer = ViewBindings.findChildViewById(rootView, id);
      if (equipContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after equipContainer was found.
      return new ListItemIdleEquipBinding((LinearLayout) rootView, equipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public static Thunder thunder;
}
