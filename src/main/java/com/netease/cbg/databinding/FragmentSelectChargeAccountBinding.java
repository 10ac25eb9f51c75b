/*
 * Builds a typed holder for the views of the charge-account selection layout, either by inflating
 * that layout or by binding a root that is already inflated. The one-argument inflate hands off to
 * the three-argument inflate, which inflates the layout and then calls bind. bind looks up each
 * required child by id and builds the holder through the private constructor. Each static entry
 * point first checks the shared static thunder field, and when ThunderUtil allows a drop for that
 * method's key, the dropped result is returned and the normal path is skipped.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class FragmentSelectChargeAccountBinding implements ViewBinding {
  /**
   * Shared by all instances and all three static methods; while it is null, every method takes its
   * normal path.
   */
  public static Thunder thunder;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundLinearLayout layoutAccountInput;

  @NonNull
  public final RoundLinearLayout layoutAccountList;

  @NonNull
  public final LinearLayout layoutAccountTip;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it equals what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView lvAccounts;

  @NonNull
  public final TextView tvConfirm;

  private FragmentSelectChargeAccountBinding(@NonNull LinearLayout root,
      @NonNull EditText etAccount, @NonNull ImageView ivArrow, @NonNull ImageView ivDelete,
      @NonNull RoundLinearLayout layoutAccountInput, @NonNull RoundLinearLayout layoutAccountList,
      @NonNull LinearLayout layoutAccountTip, @NonNull LinearLayout container,
      @NonNull ListView lvAccounts, @NonNull TextView tvConfirm) {
    this.root = root;
    this.etAccount = etAccount;
    this.ivArrow = ivArrow;
    this.ivDelete = ivDelete;
    this.layoutAccountInput = layoutAccountInput;
    this.layoutAccountList = layoutAccountList;
    this.layoutAccountTip = layoutAccountTip;
    this.container = container;
    this.lvAccounts = lvAccounts;
    this.tvConfirm = tvConfirm;
  }

  // Binds to R.layout.fragment_select_charge_account
  @NonNull
  public static FragmentSelectChargeAccountBinding inflate(@NonNull LayoutInflater inflater) 
      {
    // Each static method passes its own key (17337, 17338 and 17339 in this class) along with the
    // argument values and their parameter types, so a hook is matched to one exact overload.
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, paraTypeList, null, thunder, true, 17337)) {
        return (FragmentSelectChargeAccountBinding)ThunderUtil.drop(new Object[]{inflater}, paraTypeList, null, thunder, true, 17337);
      }
    }
    ThunderUtil.canTrace(17337);
    // Passes no parent and no attaching, so the root's layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  // Binds to R.layout.fragment_select_charge_account
  @NonNull
  public static FragmentSelectChargeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class paraTypeList[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17338)) {
        return (FragmentSelectChargeAccountBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17338);
      }
    }
    ThunderUtil.canTrace(17338);
    // attachToRoot is false so that the inflated root, not the parent, is returned and handed to
    // bind; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_select_charge_account, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectChargeAccountBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17339)) {
        return (FragmentSelectChargeAccountBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17339);
      }
    }
    ThunderUtil.canTrace(17339);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first absent view breaks out of the block with id
    // still holding that view's id; for example, if iv_arrow is absent, id equals R.id.iv_arrow
    // and the views after it are never looked up.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_account_input;
      RoundLinearLayout layoutAccountInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountInput == null) {
        break missingId;
      }

      id = R.id.layout_account_list;
      RoundLinearLayout layoutAccountList = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountList == null) {
        break missingId;
      }

      id = R.id.layout_account_tip;
      LinearLayout layoutAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and that error does
      // not go through the missing-id path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lv_accounts;
      ListView lvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lvAccounts == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new FragmentSelectChargeAccountBinding((LinearLayout) rootView, etAccount, ivArrow,
          ivDelete, layoutAccountInput, layoutAccountList, layoutAccountTip, container, lvAccounts,
          tvConfirm);
    }
    // Only a break reaches this line, so id is always assigned here; getResourceName turns it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
