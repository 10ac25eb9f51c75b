/*
 * Binds an already inflated view tree for the wallet-use order screen to typed fields. It has no
 * inflate methods, so callers must supply the root themselves. The static thunder field lets
 * ThunderUtil.drop's result be returned in place of a new binding when ThunderUtil.canDrop allows
 * it. Otherwise bind treats the root as a LinearLayout, looks up ten child views by id in a fixed
 * order, and stops at the first miss. A miss throws a NullPointerException naming that id.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ActivityAddOrderWalletUseBinding implements ViewBinding {
  /**
   * Static and shared by every call; while it is null, bind goes straight to the id lookups.
   */
  public static Thunder thunder;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView depositBargainBottomTips;

  @NonNull
  public final ImageView ivAllPriceArrow;

  @NonNull
  public final LinearLayout layoutBargainPrepayTip;

  @NonNull
  public final LinearLayout layoutOfferPrice;

  @NonNull
  public final LinearLayout layoutPriceFeeList;

  @NonNull
  public final ImageView prepayBenefitsImage;

  @NonNull
  public final PriceTextView tvAllPrice;

  @NonNull
  public final TextView tvLeastPayTip;

  @NonNull
  public final PriceTextView tvNeedPayPrice;

  @NonNull
  public final PriceTextView tvOfferPrice;

  private ActivityAddOrderWalletUseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView depositBargainBottomTips,
      @NonNull ImageView ivAllPriceArrow, @NonNull LinearLayout layoutBargainPrepayTip,
      @NonNull LinearLayout layoutOfferPrice, @NonNull LinearLayout layoutPriceFeeList,
      @NonNull ImageView prepayBenefitsImage, @NonNull PriceTextView tvAllPrice,
      @NonNull TextView tvLeastPayTip, @NonNull PriceTextView tvNeedPayPrice,
      @NonNull PriceTextView tvOfferPrice) {
    this.rootView = rootView;
    this.layout = layout;
    this.depositBargainBottomTips = depositBargainBottomTips;
    this.ivAllPriceArrow = ivAllPriceArrow;
    this.layoutBargainPrepayTip = layoutBargainPrepayTip;
    this.layoutOfferPrice = layoutOfferPrice;
    this.layoutPriceFeeList = layoutPriceFeeList;
    this.prepayBenefitsImage = prepayBenefitsImage;
    this.tvAllPrice = tvAllPrice;
    this.tvLeastPayTip = tvLeastPayTip;
    this.tvNeedPayPrice = tvNeedPayPrice;
    this.tvOfferPrice = tvOfferPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrderWalletUseBinding bind(@NonNull View rootView) {
    // If canDrop returns true, drop's result, called with the same arguments and number, is cast
    // and returned without looking anything up.
    if (thunder != null) {
      Class[] argsClass = new Class[] {View.class};
      if (ThunderUtil.canDrop(new Object[] {rootView}, argsClass, null, thunder, true, 15983)) return (ActivityAddOrderWalletUseBinding) ThunderUtil.drop(new Object[] {rootView}, argsClass, null, thunder, true, 15983);
    }
    ThunderUtil.canTrace(15983);
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // layout is the root itself cast to LinearLayout, not a child found by id, so layout and
      // getRoot return the same object. A root of another type throws ClassCastException before
      // any lookup.
      LinearLayout layout = (LinearLayout) rootView;

      // Each lookup assigns id before searching. If deposit_bargain_bottom_tips is found but
      // iv_all_price_arrow is not, the break leaves id holding iv_all_price_arrow, and the message
      // names that view.
      id = R.id.deposit_bargain_bottom_tips;
      TextView depositBargainBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (depositBargainBottomTips == null) {
        break missingId;
      }

      id = R.id.iv_all_price_arrow;
      ImageView ivAllPriceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAllPriceArrow == null) {
        break missingId;
      }

      id = R.id.layout_bargain_prepay_tip;
      LinearLayout layoutBargainPrepayTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutBargainPrepayTip == null) {
        break missingId;
      }

      id = R.id.layout_offer_price;
      LinearLayout layoutOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferPrice == null) {
        break missingId;
      }

      id = R.id.layout_price_fee_list;
      LinearLayout layoutPriceFeeList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceFeeList == null) {
        break missingId;
      }

      id = R.id.prepay_benefits_image;
      ImageView prepayBenefitsImage = ViewBindings.findChildViewById(rootView, id);
      if (prepayBenefitsImage == null) {
        break missingId;
      }

      id = R.id.tv_all_price;
      PriceTextView tvAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrice == null) {
        break missingId;
      }

      id = R.id.tv_least_pay_tip;
      TextView tvLeastPayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLeastPayTip == null) {
        break missingId;
      }

      id = R.id.tv_need_pay_price;
      PriceTextView tvNeedPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_offer_price;
      PriceTextView tvOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layout, which is how both fields
      // come to point at one view.
      return new ActivityAddOrderWalletUseBinding((LinearLayout) rootView, layout,
          depositBargainBottomTips, ivAllPriceArrow, layoutBargainPrepayTip, layoutOfferPrice,
          layoutPriceFeeList, prepayBenefitsImage, tvAllPrice, tvLeastPayTip, tvNeedPayPrice,
          tvOfferPrice);
    }
    // Reached only through a break. id still holds the failed lookup's id, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
