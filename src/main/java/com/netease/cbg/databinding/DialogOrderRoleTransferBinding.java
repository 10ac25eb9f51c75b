/*
 * Wraps the role-transfer dialog layout in typed fields and offers bind as its only factory, so
 * the caller must supply an already inflated root. bind checks the static thunder hook first and
 * may return ThunderUtil.drop's result. Otherwise it looks up two account buttons, a container and
 * five text views, then passes the root to the constructor twice: once as the root and once as
 * rootLayout. A missing child makes bind throw a NullPointerException naming that child's
 * resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogOrderRoleTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView even though it is used as a button; the view is fetched as a TextView.
   */
  @NonNull
  public final TextView btnRegisterAccount;

  @NonNull
  public final TextView btnSwitchAccount;

  /**
   * The same LinearLayout object that getRoot returns, because bind passes the cast root in both
   * positions.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout containerRoleTransfer;

  @NonNull
  public final TextView tvCurrentRolePlatformTips;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFeeInfo;

  @NonNull
  public final TextView tvTipsInfo;

  @NonNull
  public final TextView tvTitleChangeAccount;

  /**
   * The constructor takes the root twice, once as rootView and once as rootLayout. Callers inside
   * this class always pass the same object for both.
   */
  private DialogOrderRoleTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRegisterAccount, @NonNull TextView btnSwitchAccount,
      @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout containerRoleTransfer, @NonNull TextView tvCurrentRolePlatformTips,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvFeeInfo, @NonNull TextView tvTipsInfo,
      @NonNull TextView tvTitleChangeAccount) {
    this.rootView = rootView;
    this.btnRegisterAccount = btnRegisterAccount;
    this.btnSwitchAccount = btnSwitchAccount;
    this.rootLayout = rootLayout;
    this.containerRoleTransfer = containerRoleTransfer;
    this.tvCurrentRolePlatformTips = tvCurrentRolePlatformTips;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFeeInfo = tvFeeInfo;
    this.tvTipsInfo = tvTipsInfo;
    this.tvTitleChangeAccount = tvTitleChangeAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderRoleTransferBinding bind(@NonNull View rootView) {
    // canDrop and drop receive the root wrapped in a one-element Object array with its matching
    // class array.
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16772)) {
        return (DialogOrderRoleTransferBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16772);
      }
    }
    ThunderUtil.canTrace(16772);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The lookups run in order: register, switch, container, platform tips, title, fee, tips,
    // change-account title. The first missing id in that order is the one reported.
    missingId: {
      id = R.id.btn_register_account;
      TextView btnRegisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAccount == null) {
        break missingId;
      }

      id = R.id.btn_switch_account;
      TextView btnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      // The cast happens after the two button lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException here, before any later child is checked.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.container_role_transfer;
      LinearLayout containerRoleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (containerRoleTransfer == null) {
        break missingId;
      }

      id = R.id.tv_current_role_platform_tips;
      TextView tvCurrentRolePlatformTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRolePlatformTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_fee_info;
      TextView tvFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeInfo == null) {
        break missingId;
      }

      id = R.id.tv_tips_info;
      TextView tvTipsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInfo == null) {
        break missingId;
      }

      id = R.id.tv_title_change_account;
      TextView tvTitleChangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChangeAccount == null) {
        break missingId;
      }

      // rootView1 is passed twice, filling both the private rootView and the public rootLayout
      // field.
      return new DialogOrderRoleTransferBinding(rootView1, btnRegisterAccount, btnSwitchAccount,
          rootView1, containerRoleTransfer, tvCurrentRolePlatformTips, tvDialogTitle, tvFeeInfo,
          tvTipsInfo, tvTitleChangeAccount);
    }
    // Reached only by break. id then holds the id of the first missing child, which
    // getResourceName turns into a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Static hook read at the start of bind. While it is null, bind always performs the lookups
     * itself.
     */
    static public Thunder thunder;
}
