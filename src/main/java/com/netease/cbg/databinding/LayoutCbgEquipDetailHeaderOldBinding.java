/*
 * Binds the older equipment detail header, a LinearLayout tree with a video card container, an
 * entrance row and its divider, a remind text, and two included sub-layouts that get their own
 * bindings. inflate inflates the layout resource, attaches it to parent if asked, and passes the
 * root to bind. bind finds each child by id in a fixed order, wraps the two included roots through
 * their classes' bind methods, and throws with the name of the first missing id. When the static
 * thunderHolder is set and ThunderUtil.canDrop accepts the call, both static methods return
 * ThunderUtil.drop's result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCbgEquipDetailHeaderOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout containerEquipVideoCardView;

  @NonNull
  public final LinearLayout layoutEntranceContainer;

  /**
   * This is typed only as View, so callers need a cast to reach any subclass methods.
   */
  @NonNull
  public final View layoutEntranceDivider;

  /**
   * This is a nested binding rather than a view, so the included layout's children are reached
   * through it. bind builds it from the view with id layout_equip_detail_inspection_view.
   */
  @NonNull
  public final LayoutEquipDetailInspectionViewBinding layoutEquipDetailInspectionView;

  /**
   * bind builds this the same way, from the view with id layout_equip_info_top_root.
   */
  @NonNull
  public final ActivityEquipInfoTopBinding layoutEquipInfoTopRoot;

  @NonNull
  public final LinearLayout layoutRemindInfo;

  @NonNull
  public final TextView tvRemindInfo;

  private LayoutCbgEquipDetailHeaderOldBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout containerEquipVideoCardView,
      @NonNull LinearLayout layoutEntranceContainer, @NonNull View layoutEntranceDivider,
      @NonNull LayoutEquipDetailInspectionViewBinding layoutEquipDetailInspectionView,
      @NonNull ActivityEquipInfoTopBinding layoutEquipInfoTopRoot,
      @NonNull LinearLayout layoutRemindInfo, @NonNull TextView tvRemindInfo) {
    this.root = root;
    this.containerEquipVideoCardView = containerEquipVideoCardView;
    this.layoutEntranceContainer = layoutEntranceContainer;
    this.layoutEntranceDivider = layoutEntranceDivider;
    this.layoutEquipDetailInspectionView = layoutEquipDetailInspectionView;
    this.layoutEquipInfoTopRoot = layoutEquipInfoTopRoot;
    this.layoutRemindInfo = layoutRemindInfo;
    this.tvRemindInfo = tvRemindInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * inflate and bind share this static field. While it is null, neither method consults
   * ThunderUtil.
   */
  public static Thunder thunderHolder;

  /**
   * Only the three-argument form exists here, so callers always choose the parent and attachment
   * explicitly.
   */
  @NonNull
  public static LayoutCbgEquipDetailHeaderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},null,thunderHolder,true,18183)){
      return (LayoutCbgEquipDetailHeaderOldBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)},new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},null,thunderHolder,true,18183);
    }
    ThunderUtil.canTrace(18183);
    // parent is passed for layout params while attachment stays off. Attaching happens below only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_cbg_equip_detail_header_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCbgEquipDetailHeaderOldBinding bind(@NonNull View rootView) {
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,18184)){
      return (LayoutCbgEquipDetailHeaderOldBinding) ThunderUtil.drop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,18184);
    }
    ThunderUtil.canTrace(18184);
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_equip_video_card_view;
      FrameLayout containerEquipVideoCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerEquipVideoCardView == null) {
        break missingId;
      }

      id = R.id.layout_entrance_container;
      LinearLayout layoutEntranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntranceContainer == null) {
        break missingId;
      }

      id = R.id.layout_entrance_divider;
      View layoutEntranceDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntranceDivider == null) {
        break missingId;
      }

      id = R.id.layout_equip_detail_inspection_view;
      View layoutEquipDetailInspectionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipDetailInspectionView == null) {
        break missingId;
      }
      // This runs only after the included view is found and before the remaining outer lookups,
      // and the constructor receives whatever this bind returns.
      LayoutEquipDetailInspectionViewBinding binding_layoutEquipDetailInspectionView = LayoutEquipDetailInspectionViewBinding.bind(layoutEquipDetailInspectionView);

      id = R.id.layout_equip_info_top_root;
      View layoutEquipInfoTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipInfoTopRoot == null) {
        break missingId;
      }
      // The top info include is wrapped the same way, between the inspection include and the
      // remind lookups.
      ActivityEquipInfoTopBinding binding_layoutEquipInfoTopRoot = ActivityEquipInfoTopBinding.bind(layoutEquipInfoTopRoot);

      id = R.id.layout_remind_info;
      LinearLayout layoutRemindInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemindInfo == null) {
        break missingId;
      }

      id = R.id.tv_remind_info;
      TextView tvRemindInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindInfo == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings, not the raw included views. rootView
      // must be a LinearLayout for the cast to succeed.
      return new LayoutCbgEquipDetailHeaderOldBinding((LinearLayout) rootView,
          containerEquipVideoCardView, layoutEntranceContainer, layoutEntranceDivider,
          binding_layoutEquipDetailInspectionView, binding_layoutEquipInfoTopRoot, layoutRemindInfo,
          tvRemindInfo);
    }
    // id holds the lookup that failed. For example, it names layout_remind_info if every earlier
    // view and both includes were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
