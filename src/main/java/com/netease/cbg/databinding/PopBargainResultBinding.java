/*
 * Binds the pop_bargain_result layout to typed fields so callers reach its close button, title and
 * description texts, containers and a nested item binding without repeated lookups. Both inflate
 * overloads end in bind, which resolves every required child and builds the immutable instance
 * through the private constructor. Each static entry first consults the shared thunderState: when
 * it is set and ThunderUtil.canDrop agrees, the value from ThunderUtil.drop is returned and the
 * normal path is skipped.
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

public final class PopBargainResultBinding implements ViewBinding {
    /**
     * Shared by all three static factories; while it is null their canDrop checks are skipped and
     * the normal inflate and bind path always runs.
     */
    public static Thunder thunderState;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final WechatGuideEquipPopWindowItemBinding itemAccount;

  @NonNull
  public final LinearLayout popEquipCollectSuccessContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout wechatGuideContainer;

  private PopBargainResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull WechatGuideEquipPopWindowItemBinding itemAccount,
      @NonNull LinearLayout popEquipCollectSuccessContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull FrameLayout wechatGuideContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.itemAccount = itemAccount;
    this.popEquipCollectSuccessContainer = popEquipCollectSuccessContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.wechatGuideContainer = wechatGuideContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBargainResultBinding inflate(@NonNull LayoutInflater inflater) {
      // Arguments and their runtime types go in as parallel arrays, with the same number later
      // given to canTrace; the cast assumes drop returns a PopBargainResultBinding.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19252)) {
          return (PopBargainResultBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19252);
      }
      ThunderUtil.canTrace(19252);
      // Delegates with a null parent and attachToParent false, so the view is inflated without
      // parent layout params and left detached.
      return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBargainResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19253)) {
          return (PopBargainResultBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19253);
      }
      ThunderUtil.canTrace(19253);
      // Inflating with attach false makes LayoutInflater return the layout's own root rather than
      // parent, which is what bind needs; attaching is done by hand below.
      View root = inflater.inflate(R.layout.pop_bargain_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBargainResultBinding bind(@NonNull View rootView) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19254)) {
          return (PopBargainResultBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19254);
      }
      ThunderUtil.canTrace(19254);

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and lands on the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.item_account_layout;
      View itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so its own checks run even if a
      // later view of this layout turns out to be missing.
      WechatGuideEquipPopWindowItemBinding binditemAccount = WechatGuideEquipPopWindowItemBinding.bind(itemAccount);

      id = R.id.pop_equip_collect_success_container;
      LinearLayout popEquipCollectSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (popEquipCollectSuccessContainer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wechat_guide_container;
      FrameLayout wechatGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (wechatGuideContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new PopBargainResultBinding((LinearLayout) rootView, btnClose, binditemAccount,
          popEquipCollectSuccessContainer, tvDesc, tvTitle, wechatGuideContainer);
    }
    // Example: if tv_title is absent, every earlier lookup succeeded, id equals R.id.tv_title, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
