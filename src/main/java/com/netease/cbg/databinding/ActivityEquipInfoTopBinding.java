/*
 * Wraps an inflated LinearLayout and resolves one ViewStub, four included layouts and one
 * FrameLayout under it into final fields. The static bind method first lets the static thunder
 * hook take the call. Otherwise it looks up each id in order, wraps each included layout's root in
 * its own nested binding, and passes the results to the private constructor. A missing id ends the
 * lookups and throws a NullPointerException naming that id.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityEquipInfoTopBinding implements ViewBinding {

  /**
   * Static and shared by all instances; while it is null, bind skips the Thunder branch.
   */
  public static Thunder thunder;
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ViewStub itself, not what it would inflate; the stub's layout appears only once
   * something calls inflate on it.
   */
  @NonNull
  public final ViewStub      stub;

  @NonNull
  public final DividerLineContentBinding        dividerLineContent;

  @NonNull
  public final LayoutEquipDetailAdditionalDescBinding        equipDetailAdditionalDesc;

  @NonNull
  public final LayoutEquipDetailHeaderTipBinding        equipDetailHeaderTip;

  @NonNull
  public final LayoutEquipDetailTipBelowHeaderBinding        equipDetailTipBelowHeader;

  /**
   * Filled from the view with id layout_game_apk_download_container_outer, so the field name and
   * the id differ.
   */
  @NonNull
  public final FrameLayout        gameApkDownloadContainer;

  private ActivityEquipInfoTopBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub stub, @NonNull DividerLineContentBinding dividerLineContent,
      @NonNull LayoutEquipDetailAdditionalDescBinding equipDetailAdditionalDesc,
      @NonNull LayoutEquipDetailHeaderTipBinding equipDetailHeaderTip,
      @NonNull LayoutEquipDetailTipBelowHeaderBinding equipDetailTipBelowHeader,
      @NonNull FrameLayout gameApkDownloadContainer) {
    this.rootView = rootView;
    this.stub = stub;
    this.dividerLineContent = dividerLineContent;
    this.equipDetailAdditionalDesc = equipDetailAdditionalDesc;
    this.equipDetailHeaderTip = equipDetailHeaderTip;
    this.equipDetailTipBelowHeader = equipDetailTipBelowHeader;
    this.gameApkDownloadContainer = gameApkDownloadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipInfoTopBinding bind(@NonNull View rootView) {
    // A loaded Thunder patch may take over this call.
    if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView},
        new Class[]{View.class}, null, thunder, true,
        15905)) {
      // The hook's return value is cast to this type and returned, skipping every lookup below;
      // the same number 15905 is passed to canDrop, drop and canTrace.
      return (ActivityEquipInfoTopBinding) ThunderUtil.drop(new Object[]{rootView},
          new Class[]{View.class}, null, thunder, true,
          15905);
    }
    ThunderUtil.canTrace(15905);
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the id that was not found.
    missingId: {
      id = R.id.activity_equip_info_sell_while_play_guide_entrance;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.divide_equip_info_selling_info;
      // Included layouts are found as plain views and null-checked before their nested bind is
      // called, so a missing include is reported here by its own id.
      View dividerLineContent = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineContent == null) {
        break missingId;
      }
      DividerLineContentBinding binding_dividerLineContent = DividerLineContentBinding.bind(dividerLineContent);

      id = R.id.layout_equip_detail_additional_desc;
      View equipDetailAdditionalDesc = ViewBindings.findChildViewById(rootView, id);
      if (equipDetailAdditionalDesc == null) {
        break missingId;
      }
      LayoutEquipDetailAdditionalDescBinding binding_equipDetailAdditionalDesc = LayoutEquipDetailAdditionalDescBinding.bind(equipDetailAdditionalDesc);

      id = R.id.layout_equip_detail_header_tip;
      View equipDetailHeaderTip = ViewBindings.findChildViewById(rootView, id);
      if (equipDetailHeaderTip == null) {
        break missingId;
      }
      LayoutEquipDetailHeaderTipBinding binding_equipDetailHeaderTip = LayoutEquipDetailHeaderTipBinding.bind(equipDetailHeaderTip);

      id = R.id.layout_equip_detail_tip_below_header;
      View equipDetailTipBelowHeader = ViewBindings.findChildViewById(rootView, id);
      if (equipDetailTipBelowHeader == null) {
        break missingId;
      }
      LayoutEquipDetailTipBelowHeaderBinding binding_equipDetailTipBelowHeader = LayoutEquipDetailTipBelowHeaderBinding.bind(equipDetailTipBelowHeader);

      id = R.id.layout_game_apk_download_container_outer;
      FrameLayout gameApkDownloadContainerOuter = ViewBindings.findChildViewById(rootView, id);
      if (gameApkDownloadContainerOuter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout; the outer
      // download container goes into the gameApkDownloadContainer field.
      return new ActivityEquipInfoTopBinding((LinearLayout) rootView, stub,
          binding_dividerLineContent, binding_equipDetailAdditionalDesc,
          binding_equipDetailHeaderTip, binding_equipDetailTipBelowHeader,
          gameApkDownloadContainerOuter);
    }
    // getResourceName turns the failed id into its package:type/entry name, such as one ending in
    // id/layout_equip_detail_header_tip if that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
