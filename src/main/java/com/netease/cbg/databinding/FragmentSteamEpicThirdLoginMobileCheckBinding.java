/*
 * Turns the phone-verification login layout into a holder of eleven required child views plus its
 * LinearLayout root. inflate inflates the layout without attaching, attaches it to parent by hand
 * when asked, and hands the root to bind. bind looks up each child by id in a fixed order and
 * builds the holder only if all of them are found; the first one absent ends bind with a
 * NullPointerException naming it. Both methods first check the shared static thunder field, and
 * when ThunderUtil.canDrop accepts the method's key, the dropped result takes the place of the
 * normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentSteamEpicThirdLoginMobileCheckBinding implements ViewBinding {
  /**
   * Shared by both static methods and every caller; while it is null, both take their normal path.
   */
  public static Thunder thunder;

  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivDeletePhone;

  @NonNull
  public final RelativeLayout layoutAgreement;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView tvRequestSms;

  @NonNull
  public final TextView tvThirdLoginTips;

  @NonNull
  public final TextView tvTips;

  private FragmentSteamEpicThirdLoginMobileCheckBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout accountLayout, @NonNull Button btnLogin, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull ImageView ivCheckbox, @NonNull ImageView ivDeletePhone,
      @NonNull RelativeLayout layoutAgreement, @NonNull LinearLayout passwordLayout,
      @NonNull TextView tvRequestSms, @NonNull TextView tvThirdLoginTips,
      @NonNull TextView tvTips) {
    this.root = root;
    this.accountLayout = accountLayout;
    this.btnLogin = btnLogin;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivCheckbox = ivCheckbox;
    this.ivDeletePhone = ivDeletePhone;
    this.layoutAgreement = layoutAgreement;
    this.passwordLayout = passwordLayout;
    this.tvRequestSms = tvRequestSms;
    this.tvThirdLoginTips = tvThirdLoginTips;
    this.tvTips = tvTips;
  }

  // Binds to R.layout.fragment_steam_epic_third_login_mobile_check
  @NonNull
  public static FragmentSteamEpicThirdLoginMobileCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class paraTypeList[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // Argument values and their declared parameter types are passed together, with the flag
      // boxed as a Boolean, so a hook can match this exact overload and key.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17359)) {
        return (FragmentSteamEpicThirdLoginMobileCheckBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17359);
      }
    }
    ThunderUtil.canTrace(17359);
    // attachToRoot is false so that the inflated root itself is returned; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_steam_epic_third_login_mobile_check, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSteamEpicThirdLoginMobileCheckBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17360)) {
        return (FragmentSteamEpicThirdLoginMobileCheckBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17360);
      }
    }
    ThunderUtil.canTrace(17360);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order only shapes the error: if et_phone and et_pwd are both absent, the lookups stop at
    // et_phone, so only that id is reported, and et_pwd shows up on a later run once et_phone
    // exists.
    missingId: {
      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_delete_phone;
      ImageView ivDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhone == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      RelativeLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tv_request_sms;
      TextView tvRequestSms = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestSms == null) {
        break missingId;
      }

      id = R.id.tv_third_login_tips;
      TextView tvThirdLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eleven children are found; a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new FragmentSteamEpicThirdLoginMobileCheckBinding((LinearLayout) rootView,
          accountLayout, btnLogin, etPhone, etPwd, ivCheckbox, ivDeletePhone, layoutAgreement,
          passwordLayout, tvRequestSms, tvThirdLoginTips, tvTips);
    }
    // getResourceName expands the int id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
