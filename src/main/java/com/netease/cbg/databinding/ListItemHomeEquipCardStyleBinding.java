/*
 * Wraps an inflated list-item card whose root is a ConstraintLayout and exposes each required
 * child view as a final field, so callers skip repeated lookups. The static bind method searches
 * the root's descendants for each resource id in a fixed order. It either returns a fully
 * populated instance or throws NullPointerException naming the first id it could not find. Before
 * any lookup, bind consults the static thunder hook. When the hook is set and ThunderUtil.canDrop
 * accepts the call, whatever ThunderUtil.drop returns is cast and returned, and no lookup runs.
 * bind takes an existing View, so the caller must inflate the layout first.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * Instances exist only through bind, and bind builds one only after every lookup has succeeded, so
 * no field of a constructed binding is ever null.
 */
public final class ListItemHomeEquipCardStyleBinding implements ViewBinding {
  /**
   * Holds the same object as layoutHomeEquipCard, because bind passes the cast root for both
   * parameters; getRoot and that field therefore return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlowLayout allowanceContainer;

  @NonNull
  public final FrameLayout customEquipInfoContainer;

  @NonNull
  public final TextView descSumupExtra;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView ivBargain;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRightTopIcon;

  @NonNull
  public final FlowLayout layoutDynamicTags;

  @NonNull
  public final FrameLayout layoutEquipIcon;

  @NonNull
  public final LinearLayout layoutEquipInfo;

  @NonNull
  public final LinearLayout layoutEquipName;

  @NonNull
  public final FlowLayout layoutEquipOtherAttrs;

  @NonNull
  public final FlowLayout layoutHighlights;

  /**
   * Not found by id like the other fields: bind assigns the root view itself here, so this view
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout layoutHomeEquipCard;

  @NonNull
  public final ConstraintLayout layoutHomeEquipCardReal;

  @NonNull
  public final LinearLayout layoutLevelServerPlatform;

  @NonNull
  public final FlowLayout layoutSubDesc;

  @NonNull
  public final FrameLayout layoutTxtDesc;

  @NonNull
  public final ImageView markAlipay;

  @NonNull
  public final ImageView markMigrateLock;

  @NonNull
  public final ImageView markSellWhilePlay;

  @NonNull
  public final TextView tvActivityPriceTag;

  @NonNull
  public final TextView tvCollectDesc;

  @NonNull
  public final TextView tvExposureRecommendDesc;

  @NonNull
  public final TextView tvFeeDesc;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGoodChoice;

  @NonNull
  public final TextView tvPassFairShow;

  @NonNull
  public final TextView tvRecoDesc;

  @NonNull
  public final TextView tvTipsFreeCharge;

  @NonNull
  public final TextView tvViewTotalCount;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final View txtDivider;

  @NonNull
  public final TextView txtEquipName;

  /**
   * Declared with the project's PriceTextView type, so the view found at txt_origin_price_desc
   * must be of that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final PriceTextView txtOriginPriceDesc;

  @NonNull
  public final PriceTextView txtPriceDesc;

  @NonNull
  public final TextView txtServerInfo;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final View vHomeEquipIconBackground;

  /**
   * Arguments are assigned positionally, and many neighbours share a type, such as the long run of
   * TextView parameters. Swapping two of them in the bind call would still compile but would leave
   * fields pointing at the wrong views.
   */
  private ListItemHomeEquipCardStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout allowanceContainer, @NonNull FrameLayout customEquipInfoContainer,
      @NonNull TextView descSumupExtra, @NonNull View divider2, @NonNull TextView ivBargain,
      @NonNull ImageView ivGameIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivRightTopIcon,
      @NonNull FlowLayout layoutDynamicTags, @NonNull FrameLayout layoutEquipIcon,
      @NonNull LinearLayout layoutEquipInfo, @NonNull LinearLayout layoutEquipName,
      @NonNull FlowLayout layoutEquipOtherAttrs, @NonNull FlowLayout layoutHighlights,
      @NonNull ConstraintLayout layoutHomeEquipCard,
      @NonNull ConstraintLayout layoutHomeEquipCardReal,
      @NonNull LinearLayout layoutLevelServerPlatform, @NonNull FlowLayout layoutSubDesc,
      @NonNull FrameLayout layoutTxtDesc, @NonNull ImageView markAlipay,
      @NonNull ImageView markMigrateLock, @NonNull ImageView markSellWhilePlay,
      @NonNull TextView tvActivityPriceTag, @NonNull TextView tvCollectDesc,
      @NonNull TextView tvExposureRecommendDesc, @NonNull TextView tvFeeDesc,
      @NonNull TextView tvGameName, @NonNull TextView tvGoodChoice,
      @NonNull TextView tvPassFairShow, @NonNull TextView tvRecoDesc,
      @NonNull TextView tvTipsFreeCharge, @NonNull TextView tvViewTotalCount,
      @NonNull TextView txtDesc, @NonNull View txtDivider, @NonNull TextView txtEquipName,
      @NonNull PriceTextView txtOriginPriceDesc, @NonNull PriceTextView txtPriceDesc,
      @NonNull TextView txtServerInfo, @NonNull TextView txtSubTitle,
      @NonNull View vHomeEquipIconBackground) {
    this.rootView = rootView;
    this.allowanceContainer = allowanceContainer;
    this.customEquipInfoContainer = customEquipInfoContainer;
    this.descSumupExtra = descSumupExtra;
    this.divider2 = divider2;
    this.ivBargain = ivBargain;
    this.ivGameIcon = ivGameIcon;
    this.ivIcon = ivIcon;
    this.ivRightTopIcon = ivRightTopIcon;
    this.layoutDynamicTags = layoutDynamicTags;
    this.layoutEquipIcon = layoutEquipIcon;
    this.layoutEquipInfo = layoutEquipInfo;
    this.layoutEquipName = layoutEquipName;
    this.layoutEquipOtherAttrs = layoutEquipOtherAttrs;
    this.layoutHighlights = layoutHighlights;
    this.layoutHomeEquipCard = layoutHomeEquipCard;
    this.layoutHomeEquipCardReal = layoutHomeEquipCardReal;
    this.layoutLevelServerPlatform = layoutLevelServerPlatform;
    this.layoutSubDesc = layoutSubDesc;
    this.layoutTxtDesc = layoutTxtDesc;
    this.markAlipay = markAlipay;
    this.markMigrateLock = markMigrateLock;
    this.markSellWhilePlay = markSellWhilePlay;
    this.tvActivityPriceTag = tvActivityPriceTag;
    this.tvCollectDesc = tvCollectDesc;
    this.tvExposureRecommendDesc = tvExposureRecommendDesc;
    this.tvFeeDesc = tvFeeDesc;
    this.tvGameName = tvGameName;
    this.tvGoodChoice = tvGoodChoice;
    this.tvPassFairShow = tvPassFairShow;
    this.tvRecoDesc = tvRecoDesc;
    this.tvTipsFreeCharge = tvTipsFreeCharge;
    this.tvViewTotalCount = tvViewTotalCount;
    this.txtDesc = txtDesc;
    this.txtDivider = txtDivider;
    this.txtEquipName = txtEquipName;
    this.txtOriginPriceDesc = txtOriginPriceDesc;
    this.txtPriceDesc = txtPriceDesc;
    this.txtServerInfo = txtServerInfo;
    this.txtSubTitle = txtSubTitle;
    this.vHomeEquipIconBackground = vHomeEquipIconBackground;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the same object stored in
   * layoutHomeEquipCard.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a ConstraintLayout root with every listed id somewhere below it.
   * ViewBindings.findChildViewById looks through the root's children and their descendants, but
   * never matches the root itself. If rootView is not a ViewGroup at all, the first lookup gets
   * null, and the exception names container_allowance.
   */
  @NonNull
  public static ListItemHomeEquipCardStyleBinding bind(@NonNull View rootView) {
    // The hook check comes before everything else, so when it accepts, the missing-view check and
    // the casts below are skipped entirely.
    if (thunder != null) {
      Class[] cs = { View.class };
      // canDrop and drop receive the same argument types and the same key, 19124, but each call is
      // given a freshly built argument array.
      if (ThunderUtil.canDrop(new Object[] { rootView }, cs, null, thunder, true, 19124)) {
        return (ListItemHomeEquipCardStyleBinding)ThunderUtil.drop(new Object[] { rootView }, cs, null, thunder, true, 19124);
      }
    }
    // Reached whenever thunder is null or canDrop declines; canTrace is passed the same key that
    // the hook calls use.
    ThunderUtil.canTrace(19124);
    // Any missing child breaks out of the block with its id left in "id".
    int id;
    // Lookups run in the order written, so when several ids are absent, only the first is
    // reported. For example, if both iv_icon and tv_fee_desc are missing, id still holds iv_icon
    // when the block is left, because the break happens at that lookup and tv_fee_desc is never
    // tried.
    missingId: {
      id = R.id.container_allowance;
      // Assigning the generic result to a declared type inserts a cast. A view of another class at
      // this id throws ClassCastException here rather than taking the missing-id path.
      FlowLayout allowanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (allowanceContainer == null) {
        break missingId;
      }

      id = R.id.container_custom_equip_info;
      FrameLayout customEquipInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (customEquipInfoContainer == null) {
        break missingId;
      }

      id = R.id.desc_sumup_extra;
      TextView descSumupExtra = ViewBindings.findChildViewById(rootView, id);
      if (descSumupExtra == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iv_bargain;
      TextView ivBargain = ViewBindings.findChildViewById(rootView, id);
      if (ivBargain == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_top_icon;
      ImageView ivRightTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopIcon == null) {
        break missingId;
      }

      id = R.id.layout_dynamic_tags;
      FlowLayout layoutDynamicTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicTags == null) {
        break missingId;
      }

      id = R.id.layout_equip_icon;
      FrameLayout layoutEquipIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipIcon == null) {
        break missingId;
      }

      id = R.id.layout_equip_info;
      LinearLayout layoutEquipInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipInfo == null) {
        break missingId;
      }

      id = R.id.layout_equip_name;
      LinearLayout layoutEquipName = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipName == null) {
        break missingId;
      }

      id = R.id.layout_equip_other_attrs;
      FlowLayout layoutEquipOtherAttrs = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipOtherAttrs == null) {
        break missingId;
      }

      id = R.id.layout_highlights;
      FlowLayout layoutHighlights = ViewBindings.findChildViewById(rootView, id);
      if (layoutHighlights == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, and it happens
      // only after the fourteen lookups above have succeeded. A layout error can therefore surface
      // as a missing-id exception or as a cast failure, depending on which problem comes first.
      ConstraintLayout layoutHomeEquipCard = (ConstraintLayout) rootView;

      // Looked up as a descendant, so this ConstraintLayout is distinct from the root even though
      // both hold the card's content.
      id = R.id.layout_home_equip_card_real;
      ConstraintLayout layoutHomeEquipCardReal = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeEquipCardReal == null) {
        break missingId;
      }

      id = R.id.layout_level_server_platform;
      LinearLayout layoutLevelServerPlatform = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelServerPlatform == null) {
        break missingId;
      }

      id = R.id.layout_sub_desc;
      FlowLayout layoutSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubDesc == null) {
        break missingId;
      }

      id = R.id.layout_txt_desc;
      FrameLayout layoutTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutTxtDesc == null) {
        break missingId;
      }

      id = R.id.mark_alipay;
      ImageView markAlipay = ViewBindings.findChildViewById(rootView, id);
      if (markAlipay == null) {
        break missingId;
      }

      id = R.id.mark_migrate_lock;
      ImageView markMigrateLock = ViewBindings.findChildViewById(rootView, id);
      if (markMigrateLock == null) {
        break missingId;
      }

      id = R.id.mark_sell_while_play;
      ImageView markSellWhilePlay = ViewBindings.findChildViewById(rootView, id);
      if (markSellWhilePlay == null) {
        break missingId;
      }

      id = R.id.tv_activity_price_tag;
      TextView tvActivityPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_collect_desc;
      TextView tvCollectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectDesc == null) {
        break missingId;
      }

      id = R.id.tv_exposure_recommend_desc;
      TextView tvExposureRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExposureRecommendDesc == null) {
        break missingId;
      }

      id = R.id.tv_fee_desc;
      TextView tvFeeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_good_choice;
      TextView tvGoodChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodChoice == null) {
        break missingId;
      }

      id = R.id.tv_pass_fair_show;
      TextView tvPassFairShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPassFairShow == null) {
        break missingId;
      }

      id = R.id.tv_reco_desc;
      TextView tvRecoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips_free_charge;
      TextView tvTipsFreeCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFreeCharge == null) {
        break missingId;
      }

      id = R.id.tv_view_total_count;
      TextView tvViewTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTotalCount == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_divider;
      View txtDivider = ViewBindings.findChildViewById(rootView, id);
      if (txtDivider == null) {
        break missingId;
      }

      id = R.id.txt_equip_name;
      TextView txtEquipName = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipName == null) {
        break missingId;
      }

      id = R.id.txt_origin_price_desc;
      PriceTextView txtOriginPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginPriceDesc == null) {
        break missingId;
      }

      id = R.id.txt_price_desc;
      PriceTextView txtPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceDesc == null) {
        break missingId;
      }

      id = R.id.txt_server_info;
      TextView txtServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtServerInfo == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.v_home_equip_icon_background;
      View vHomeEquipIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (vHomeEquipIconBackground == null) {
        break missingId;
      }

      // Reached only when every lookup has produced a non-null view. The root is cast again for
      // the private rootView field, and that cast cannot fail here, because the cast for
      // layoutHomeEquipCard already succeeded on the same object.
      return new ListItemHomeEquipCardStyleBinding((ConstraintLayout) rootView, allowanceContainer,
          customEquipInfoContainer, descSumupExtra, divider2, ivBargain, ivGameIcon, ivIcon,
          ivRightTopIcon, layoutDynamicTags, layoutEquipIcon, layoutEquipInfo, layoutEquipName,
          layoutEquipOtherAttrs, layoutHighlights, layoutHomeEquipCard, layoutHomeEquipCardReal,
          layoutLevelServerPlatform, layoutSubDesc, layoutTxtDesc, markAlipay, markMigrateLock,
          markSellWhilePlay, tvActivityPriceTag, tvCollectDesc, tvExposureRecommendDesc, tvFeeDesc,
          tvGameName, tvGoodChoice, tvPassFairShow, tvRecoDesc, tvTipsFreeCharge, tvViewTotalCount,
          txtDesc, txtDivider, txtEquipName, txtOriginPriceDesc, txtPriceDesc, txtServerInfo,
          txtSubTitle, vHomeEquipIconBackground);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns that int into its full resource name for the message, and throws
    // Resources.NotFoundException instead if the root's resources do not know the id. The local
    // may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Shared by every call to bind. While it is null, the hook branch is skipped and bind always
   * performs the lookups; being public, static and non-final, it can be replaced from anywhere at
   * any time.
   */
  public static Thunder thunder;
}
