/*
 * Wraps the role-transfer confirmation dialog layout: a LinearLayout root with a close icon, a fee
 * container and text views for title, fee, name and source and target servers. The one-argument
 * inflate delegates to the three-argument inflate, which inflates the layout resource and calls
 * bind. bind resolves all seven children before calling the private constructor, so a returned
 * binding never has an unfilled field. Every factory first offers the call to the static thunder
 * hook through ThunderUtil and returns drop's result when canDrop accepts it.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogOrderRoleTransferInfoConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout container; the fee text itself is held separately in transferRoleFee.
   */
  @NonNull
  public final FrameLayout containerTransferRoleFee;

  /**
   * The close control is an ImageView, not a Button.
   */
  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final TextView transferRoleFee;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFromServer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToServer;

  private DialogOrderRoleTransferInfoConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerTransferRoleFee, @NonNull ImageView ivCloseBtn,
      @NonNull TextView transferRoleFee, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvFromServer, @NonNull TextView tvName, @NonNull TextView tvToServer) {
    this.rootView = rootView;
    this.containerTransferRoleFee = containerTransferRoleFee;
    this.ivCloseBtn = ivCloseBtn;
    this.transferRoleFee = transferRoleFee;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFromServer = tvFromServer;
    this.tvName = tvName;
    this.tvToServer = tvToServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This path has no parent, so the root is created without parent layout params and is never
   * attached.
   */
  @NonNull
  public static DialogOrderRoleTransferInfoConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // If the hook accepts this call, the three-argument overload below is never reached.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, argClz, null, thunder, true, 16773)) {
        return (DialogOrderRoleTransferInfoConfirmBinding) ThunderUtil.drop(new Object[]{inflater}, argClz, null, thunder, true, 16773);
      }
    }
    ThunderUtil.canTrace(16773);
    // Delegating means the hook check and trace in the three-argument overload run as well, each
    // with its own fixed number.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderRoleTransferInfoConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed so it can travel in the Object array alongside the inflater and parent.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16774)) {
        return (DialogOrderRoleTransferInfoConfirmBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16774);
      }
    }
    ThunderUtil.canTrace(16774);
    // Parent only supplies layout params here, and attachment happens through addView just after.
    // A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.dialog_order_role_transfer_info_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderRoleTransferInfoConfirmBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16775)) {
        return (DialogOrderRoleTransferInfoConfirmBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16775);
      }
    }
    ThunderUtil.canTrace(16775);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // Lookups follow the order fee container, close icon, fee text, title, from-server, name,
    // to-server. For example, if tv_name and tv_to_server are both absent, the exception names
    // tv_name.
    missingId: {
      id = R.id.container_transfer_role_fee;
      FrameLayout containerTransferRoleFee = ViewBindings.findChildViewById(rootView, id);
      if (containerTransferRoleFee == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.transfer_role_fee;
      TextView transferRoleFee = ViewBindings.findChildViewById(rootView, id);
      if (transferRoleFee == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_from_server;
      TextView tvFromServer = ViewBindings.findChildViewById(rootView, id);
      if (tvFromServer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_to_server;
      TextView tvToServer = ViewBindings.findChildViewById(rootView, id);
      if (tvToServer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children have been found. Any other
      // root type throws ClassCastException here.
      return new DialogOrderRoleTransferInfoConfirmBinding((LinearLayout) rootView,
          containerTransferRoleFee, ivCloseBtn, transferRoleFee, tvDialogTitle, tvFromServer,
          tvName, tvToServer);
    }
    // id still holds the id whose lookup returned null, and getResourceName converts it to the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Static hook checked by all three factories. While it is null, each one always inflates or
     * binds normally.
     */
    static public Thunder thunder;
}
