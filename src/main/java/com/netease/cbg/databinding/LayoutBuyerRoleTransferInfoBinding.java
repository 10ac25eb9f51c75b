/*
 * Gives typed access to the child views of the buyer role transfer info layout, so callers avoid
 * repeated lookups. The one-argument inflate calls the three-argument inflate, which inflates the
 * layout resource and passes the new root to bind. bind looks up each required child by id and
 * either builds the binding or throws with the name of the first missing id. Each static entry
 * point first checks the shared static thunderHolder. When ThunderUtil.canDrop accepts the call,
 * the method returns ThunderUtil.drop's result instead of running its own body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * The constructor is private, so instances come only from bind, and every field holds a view that
 * bind has already found in the tree.
 */
public final class LayoutBuyerRoleTransferInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout containerTransferRoleInfo;

  @NonNull
  public final ImageView goToTransferInfoArrow;

  @NonNull
  public final ImageView transferRoleFromPlatformIcon;

  @NonNull
  public final TextView transferRoleFromServerText;

  @NonNull
  public final ImageView transferRoleIcon;

  @NonNull
  public final ConstraintLayout transferRoleInfo;

  /**
   * This holds the same object as root, because bind casts rootView itself for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView transferRoleNickname;

  @NonNull
  public final TextView transferRoleTip;

  @NonNull
  public final ImageView transferRoleToPlatformIcon;

  @NonNull
  public final TextView transferRoleToServerText;

  private LayoutBuyerRoleTransferInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrow,
      @NonNull LinearLayout containerTransferRoleInfo, @NonNull ImageView goToTransferInfoArrow,
      @NonNull ImageView transferRoleFromPlatformIcon, @NonNull TextView transferRoleFromServerText,
      @NonNull ImageView transferRoleIcon, @NonNull ConstraintLayout transferRoleInfo,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView transferRoleNickname,
      @NonNull TextView transferRoleTip, @NonNull ImageView transferRoleToPlatformIcon,
      @NonNull TextView transferRoleToServerText) {
    this.root = root;
    this.arrow = arrow;
    this.containerTransferRoleInfo = containerTransferRoleInfo;
    this.goToTransferInfoArrow = goToTransferInfoArrow;
    this.transferRoleFromPlatformIcon = transferRoleFromPlatformIcon;
    this.transferRoleFromServerText = transferRoleFromServerText;
    this.transferRoleIcon = transferRoleIcon;
    this.transferRoleInfo = transferRoleInfo;
    this.rootLayout = rootLayout;
    this.transferRoleNickname = transferRoleNickname;
    this.transferRoleTip = transferRoleTip;
    this.transferRoleToPlatformIcon = transferRoleToPlatformIcon;
    this.transferRoleToServerText = transferRoleToServerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * All entry points share this static field. While it is null, each method skips the ThunderUtil
   * check and runs its normal body.
   */
  public static Thunder thunderHolder;
  @NonNull
  public static LayoutBuyerRoleTransferInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // If canDrop returns true, ThunderUtil.drop answers the call with the same arguments and
    // types, and no layout is inflated here.
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{inflater},new Class[]{LayoutInflater.class},null,thunderHolder,true,18167)){
      return (LayoutBuyerRoleTransferInfoBinding) ThunderUtil.drop(new Object[]{inflater},new Class[]{LayoutInflater.class},null,thunderHolder,true,18167);
    }
    ThunderUtil.canTrace(18167);
    // A null parent means the root view is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyerRoleTransferInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the same check as in the one-argument inflate, with attachToParent boxed so it fits
    // the Object array next to its Boolean.TYPE entry.
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},null,thunderHolder,true,18168)){
      return (LayoutBuyerRoleTransferInfoBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)},new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},null,thunderHolder,true,18168);
    }
    ThunderUtil.canTrace(18168);
    // parent is passed so the root gets matching layout params, while attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.layout_buyer_role_transfer_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyerRoleTransferInfoBinding bind(@NonNull View rootView) {
    if (thunderHolder!=null&&ThunderUtil.canDrop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,18169)){
      return (LayoutBuyerRoleTransferInfoBinding) ThunderUtil.drop(new Object[]{rootView},new Class[]{View.class},null,thunderHolder,true,18169);
    }
    ThunderUtil.canTrace(18169);
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block to the exception below, so the return inside runs
    // only when every lookup succeeds. Lookups run in a fixed order, so the first absent view is
    // the one reported. For example, if arrow is found but container_transfer_role_info is not,
    // the message names container_transfer_role_info and later ids are never checked.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container_transfer_role_info;
      LinearLayout containerTransferRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerTransferRoleInfo == null) {
        break missingId;
      }

      id = R.id.go_to_transfer_info_arrow;
      ImageView goToTransferInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (goToTransferInfoArrow == null) {
        break missingId;
      }

      id = R.id.transfer_role_from_platform_icon;
      ImageView transferRoleFromPlatformIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleFromPlatformIcon == null) {
        break missingId;
      }

      id = R.id.transfer_role_from_server_text;
      TextView transferRoleFromServerText = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleFromServerText == null) {
        break missingId;
      }

      id = R.id.transfer_role_icon;
      ImageView transferRoleIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleIcon == null) {
        break missingId;
      }

      id = R.id.transfer_role_info;
      ConstraintLayout transferRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleInfo == null) {
        break missingId;
      }

      // The root itself is exposed as rootLayout. This cast throws ClassCastException if rootView
      // is not a ConstraintLayout, before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.transfer_role_nickname;
      TextView transferRoleNickname = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleNickname == null) {
        break missingId;
      }

      id = R.id.transfer_role_tip;
      TextView transferRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleTip == null) {
        break missingId;
      }

      id = R.id.transfer_role_to_platform_icon;
      ImageView transferRoleToPlatformIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleToPlatformIcon == null) {
        break missingId;
      }

      id = R.id.transfer_role_to_server_text;
      TextView transferRoleToServerText = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleToServerText == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and rootLayout end up as the same object.
      return new LayoutBuyerRoleTransferInfoBinding((ConstraintLayout) rootView, arrow,
          containerTransferRoleInfo, goToTransferInfoArrow, transferRoleFromPlatformIcon,
          transferRoleFromServerText, transferRoleIcon, transferRoleInfo, rootLayout,
          transferRoleNickname, transferRoleTip, transferRoleToPlatformIcon,
          transferRoleToServerText);
    }
    // This is reached only through a break. getResourceName turns the id left in id into its full
    // resource name, so a missing transfer_role_tip gives a name ending in "id/transfer_role_tip".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
