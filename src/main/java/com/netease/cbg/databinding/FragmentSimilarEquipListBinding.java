/*
 * Binds the similar-equipment list layout, a FrameLayout root holding an included empty-result
 * layout and a RecyclerView, into a typed holder. The included view is wrapped by
 * EmptyResult2Binding.bind, so the holder exposes a nested binding rather than a raw view. There
 * is no inflate method here, and a drop replaces bind's whole result when thunder is set and
 * ThunderUtil allows key 17354.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentSimilarEquipListBinding implements ViewBinding {
  public static Thunder thunder;

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EmptyResult2Binding emptyView;

  @NonNull
  public final RecyclerView flowRecyclerView;

  private FragmentSimilarEquipListBinding(@NonNull FrameLayout root,
      @NonNull EmptyResult2Binding emptyView, @NonNull RecyclerView flowRecyclerView) {
    this.root = root;
    this.emptyView = emptyView;
    this.flowRecyclerView = flowRecyclerView;
  }

  @NonNull
  public static FragmentSimilarEquipListBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17354)) {
        return (FragmentSimilarEquipListBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17354);
      }
    }
    ThunderUtil.canTrace(17354);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before flow_recycler_view is checked, so any failure inside
      // EmptyResult2Binding.bind comes first and does not go through the missing-id path below.
      EmptyResult2Binding binding_emptyView = EmptyResult2Binding.bind(emptyView);

      id = R.id.flow_recycler_view;
      RecyclerView flowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flowRecyclerView == null) {
        break missingId;
      }

      return new FragmentSimilarEquipListBinding((FrameLayout) rootView, binding_emptyView,
          flowRecyclerView);
    }
    // id holds the last lookup tried; for example, when flow_recycler_view is missing after the
    // empty view was bound, the message names flow_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
