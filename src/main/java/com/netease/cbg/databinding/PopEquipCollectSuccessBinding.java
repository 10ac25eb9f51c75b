/*
 * Binds the pop_equip_collect_success layout to typed fields for its close, price-remind, memo and
 * update buttons, tip and recommend containers, title, divider and a nested item binding. The
 * one-argument inflate delegates to the three-argument form, which inflates the layout, optionally
 * attaches it and passes the root to bind. bind looks up all eleven child views in field order and
 * fails on the first absent one. Before doing any work, each static method may return a result
 * from ThunderUtil.drop when thunderState is set and canDrop allows it.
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

public final class PopEquipCollectSuccessBinding implements ViewBinding {
    /**
     * Shared state for the three static factories; when null, the canDrop check short-circuits and
     * no call to ThunderUtil.drop is attempted.
     */
    public static Thunder thunderState;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPriceRemind;

  @NonNull
  public final TextView btnSetMemo;

  @NonNull
  public final ImageView btnUpdate;

  @NonNull
  public final LinearLayout collectSuccessTips;

  @NonNull
  public final LinearLayout layoutRecommendContainer;

  @NonNull
  public final LinearLayout popEquipCollectSuccessContainer;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final View vTitleDivider;

  @NonNull
  public final FrameLayout wechatGuideContainer;

  /**
   * Wraps the included wechat_item_layout view through its own binding class, so its children are
   * resolved by that class rather than by callers.
   */
  @NonNull
  public final WechatGuideEquipPopWindowItemBinding wechatItemLayout;

  private PopEquipCollectSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPriceRemind, @NonNull TextView btnSetMemo, @NonNull ImageView btnUpdate,
      @NonNull LinearLayout collectSuccessTips, @NonNull LinearLayout layoutRecommendContainer,
      @NonNull LinearLayout popEquipCollectSuccessContainer, @NonNull TextView tvTypeTitle,
      @NonNull View vTitleDivider, @NonNull FrameLayout wechatGuideContainer,
      @NonNull WechatGuideEquipPopWindowItemBinding wechatItemLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPriceRemind = btnPriceRemind;
    this.btnSetMemo = btnSetMemo;
    this.btnUpdate = btnUpdate;
    this.collectSuccessTips = collectSuccessTips;
    this.layoutRecommendContainer = layoutRecommendContainer;
    this.popEquipCollectSuccessContainer = popEquipCollectSuccessContainer;
    this.tvTypeTitle = tvTypeTitle;
    this.vTitleDivider = vTitleDivider;
    this.wechatGuideContainer = wechatGuideContainer;
    this.wechatItemLayout = wechatItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEquipCollectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes the argument values and their declared types as parallel arrays; if drop is used,
      // its result is cast to this binding type and returned unchanged.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19264)) {
          return (PopEquipCollectSuccessBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19264);
      }
      ThunderUtil.canTrace(19264);
      // Inflates with no parent and no attachment, so the returned root carries no parent layout
      // params.
      return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEquipCollectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // The boolean is boxed to fit the Object array, while Boolean.TYPE records that the
      // parameter is a primitive.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19265)) {
          return (PopEquipCollectSuccessBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19265);
      }
      ThunderUtil.canTrace(19265);
      // With attach false, inflate returns the layout's root view itself; passing true would
      // return parent instead, and bind would then search the wrong tree.
      View root = inflater.inflate(R.layout.pop_equip_collect_success, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEquipCollectSuccessBinding bind(@NonNull View rootView) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19266)) {
          return (PopEquipCollectSuccessBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19266);
      }
      ThunderUtil.canTrace(19266);

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; reaching the end of the
    // block means all views were found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_price_remind;
      TextView btnPriceRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnPriceRemind == null) {
        break missingId;
      }

      id = R.id.btn_set_memo;
      TextView btnSetMemo = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMemo == null) {
        break missingId;
      }

      id = R.id.btn_update;
      ImageView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.collect_success_tips;
      LinearLayout collectSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (collectSuccessTips == null) {
        break missingId;
      }

      id = R.id.layout_recommend_container;
      LinearLayout layoutRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendContainer == null) {
        break missingId;
      }

      id = R.id.pop_equip_collect_success_container;
      LinearLayout popEquipCollectSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (popEquipCollectSuccessContainer == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.v_title_divider;
      // Looked up as a plain View, so no particular widget type is demanded of the divider.
      View vTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDivider == null) {
        break missingId;
      }

      id = R.id.wechat_guide_container;
      FrameLayout wechatGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (wechatGuideContainer == null) {
        break missingId;
      }

      id = R.id.wechat_item_layout;
      View wechatItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatItemLayout == null) {
        break missingId;
      }
      // Bound only after all ten direct lookups succeed, so a missing view of this layout is
      // reported before any check inside the nested layout runs.
      WechatGuideEquipPopWindowItemBinding bindwechatItemLayout = WechatGuideEquipPopWindowItemBinding.bind(wechatItemLayout);

      // The cast requires the layout's root to be a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new PopEquipCollectSuccessBinding((LinearLayout) rootView, btnClose, btnPriceRemind,
          btnSetMemo, btnUpdate, collectSuccessTips, layoutRecommendContainer,
          popEquipCollectSuccessContainer, tvTypeTitle, vTitleDivider, wechatGuideContainer,
          bindwechatItemLayout);
    }
    // Example: if btn_update is missing, btn_close, btn_price_remind and btn_set_memo were found
    // first, id holds R.id.btn_update, and its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
