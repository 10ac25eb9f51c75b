/*
 * Wraps an already inflated LinearLayout and resolves the buyer-side views inside it into final
 * fields, so callers reach them without their own findViewById calls. The static bind method is
 * the only entry point. It first offers the call to the static thunder hook. If the hook declines,
 * bind looks up each required id in turn, builds a nested LayoutCommonTopTipsBinding for the
 * included tips view, and passes everything to the private constructor. Any missing id stops the
 * lookups and throws, so a binding built by these lookups has every field set. The root is exposed
 * twice, through getRoot and through rootContainer.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.CartEntranceView;

public final class ActivityEquipInfoLayoutBuyerBinding implements ViewBinding {

  /**
   * Shared by every instance and by each call to bind; while it is null the Thunder branch is
   * skipped and bind always runs its own lookups.
   */
  public static Thunder thunder;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button        btnAddToCart;

  @NonNull
  public final TextView      btnBargain;

  @NonNull
  public final CountDownTextView     btnBuy;

  @NonNull
  public final TextView       btnCollect;

  @NonNull
  public final TextView      btnGetCouponBuy;

  @NonNull
  public final Button         btnPay;

  @NonNull
  public final CountDownTextView      btnPayBargainBalance;

  @NonNull
  public final LinearLayout       buyBtnArea;

  @NonNull
  public final CartEntranceView       cartEntranceView;

  @NonNull
  public final CountDownTextView     countTimeLeft;

  @NonNull
  public final ImageView      ivEquipStatusTip;

  @NonNull
  public final LinearLayout       layoutActionContainer;

  @NonNull
  public final LinearLayout      layoutBargain;

  @NonNull
  public final LinearLayout layoutCart;

  @NonNull
  public final LinearLayout     layoutCollect;

  @NonNull
  public final LinearLayout     layoutEquipStatusDescBottom;

  @NonNull
  public final LinearLayout      layoutPay;

  /**
   * Holds the binding of the included tips layout rather than its root view, so that layout's own
   * child views are reached through it.
   */
  @NonNull
  public final LayoutCommonTopTipsBinding        preAuthorizedPayTips;

  @NonNull
  public final TextView      tvBuyTip;

  @NonNull
  public final TextView      tvEquipStatusDescBottom;

  @NonNull
  public final TextView        tvEquipStatusSubDescBottom;

  @NonNull
  public final TextView        tvNotSellingStatus;

  @NonNull
  public final TextView       txtBuyerPoundage;

  @NonNull
  public final TextView     txtTotalMoney;

  /**
   * Private, so bind is the only way in this class to create an instance; arguments are positional
   * and must come in exactly this order, since many share a type and a swap would still compile
   * but point fields at the wrong views.
   */
  private ActivityEquipInfoLayoutBuyerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddToCart, @NonNull TextView btnBargain, @NonNull CountDownTextView btnBuy, @NonNull TextView btnCollect,
      @NonNull TextView btnGetCouponBuy, @NonNull Button btnPay, @NonNull CountDownTextView btnPayBargainBalance,
      @NonNull LinearLayout buyBtnArea, @NonNull CartEntranceView cartEntranceView,
     @NonNull CountDownTextView countTimeLeft, @NonNull ImageView ivEquipStatusTip,
      @NonNull LinearLayout layoutActionContainer, @NonNull LinearLayout layoutBargain,
      @NonNull LinearLayout layoutBuyer, @NonNull LinearLayout layoutCart, @NonNull LinearLayout layoutCollect,
      @NonNull LinearLayout layoutEquipStatusDescBottom, @NonNull LinearLayout layoutPay,
      @NonNull LayoutCommonTopTipsBinding preAuthorizedPayTips, @NonNull TextView tvBuyTip,
      @NonNull TextView tvEquipStatusDescBottom, @NonNull TextView tvEquipStatusSubDescBottom,
      @NonNull TextView tvNotSellingStatus, @NonNull TextView txtBuyerPoundage,
      @NonNull TextView txtTotalMoney) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnBargain = btnBargain;
    this.btnBuy = btnBuy;
    this.btnCollect = btnCollect;
    this.btnGetCouponBuy = btnGetCouponBuy;
    this.btnPay = btnPay;
    this.btnPayBargainBalance = btnPayBargainBalance;
    this.buyBtnArea = buyBtnArea;
    this.cartEntranceView = cartEntranceView;
    this.countTimeLeft = countTimeLeft;
    this.ivEquipStatusTip = ivEquipStatusTip;
    this.layoutActionContainer = layoutActionContainer;
    this.layoutBargain = layoutBargain;
    // The layoutBuyer parameter is the root view itself, so rootContainer and rootView end up as
    // the same object.
    this.rootContainer = layoutBuyer;
    this.layoutCart = layoutCart;
    this.layoutCollect = layoutCollect;
    this.layoutEquipStatusDescBottom = layoutEquipStatusDescBottom;
    this.layoutPay = layoutPay;
    this.preAuthorizedPayTips = preAuthorizedPayTips;
    this.tvBuyTip = tvBuyTip;
    this.tvEquipStatusDescBottom = tvEquipStatusDescBottom;
    this.tvEquipStatusSubDescBottom = tvEquipStatusSubDescBottom;
    this.tvNotSellingStatus = tvNotSellingStatus;
    this.txtBuyerPoundage = txtBuyerPoundage;
    this.txtTotalMoney = txtTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after getRoot but still final and assigned in the constructor; it is the same
   * LinearLayout that getRoot returns, kept under its own name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public static ActivityEquipInfoLayoutBuyerBinding bind(@NonNull View rootView) {
    // A loaded Thunder patch may take over this call.
    if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView},
        new Class[]{View.class}, null, thunder, true,
        15875)) {
      // The patch receives the same argument array and types plus the method number 15875, and its
      // result is cast straight to this binding type; none of the lookups below run in that case.
      return (ActivityEquipInfoLayoutBuyerBinding) ThunderUtil.drop(new Object[]{rootView},
          new Class[]{View.class}, null, thunder, true,
          15875);
    }
    // Reached only when the hook does not take the call, with the same method number 15875 as the
    // check above.
    ThunderUtil.canTrace(15875);
    // Set before each lookup so that, after a break, it names the first id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only a run in which
    // every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.btn_add_to_cart;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when none matches, which is what each null check in this block relies on.
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_bargain;
      TextView btnBargain = ViewBindings.findChildViewById(rootView, id);
      if (btnBargain == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      CountDownTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_get_coupon_buy;
      TextView btnGetCouponBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCouponBuy == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_pay_bargain_balance;
      CountDownTextView btnPayBargainBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnPayBargainBalance == null) {
        break missingId;
      }

      id = R.id.buy_btn_area;
      LinearLayout buyBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (buyBtnArea == null) {
        break missingId;
      }

      id = R.id.cart_entrance_view;
      CartEntranceView cartEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (cartEntranceView == null) {
        break missingId;
      }

      id = R.id.count_time_left;
      CountDownTextView countTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (countTimeLeft == null) {
        break missingId;
      }

      id = R.id.iv_equip_status_tip;
      ImageView ivEquipStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (ivEquipStatusTip == null) {
        break missingId;
      }

      id = R.id.layout_action_container;
      LinearLayout layoutActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionContainer == null) {
        break missingId;
      }

      id = R.id.layout_bargain;
      LinearLayout layoutBargain = ViewBindings.findChildViewById(rootView, id);
      if (layoutBargain == null) {
        break missingId;
      }

      // The root itself is the buyer layout, so it needs no lookup; the cast throws
      // ClassCastException if rootView is not a LinearLayout, before the remaining ids are
      // checked.
      LinearLayout layoutBuyer = (LinearLayout) rootView;

      id = R.id.layout_cart;
      LinearLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_equip_status_desc_bottom;
      LinearLayout layoutEquipStatusDescBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipStatusDescBottom == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      LinearLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      // The included tips layout is first found as a plain View and null-checked like the others,
      // then handed to LayoutCommonTopTipsBinding.bind to build its own binding.
      id = R.id.layout_pre_authorized_pay_tips;
      View preAuthorizedPayTips = ViewBindings.findChildViewById(rootView, id);
      if (preAuthorizedPayTips == null) {
        break missingId;
      }
      LayoutCommonTopTipsBinding binding_preAuthorizedPayTips = LayoutCommonTopTipsBinding.bind(preAuthorizedPayTips);

      id = R.id.tv_buy_tip;
      TextView tvBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTip == null) {
        break missingId;
      }

      id = R.id.tv_equip_status_desc_bottom;
      TextView tvEquipStatusDescBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipStatusDescBottom == null) {
        break missingId;
      }

      id = R.id.tv_equip_status_sub_desc_bottom;
      TextView tvEquipStatusSubDescBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipStatusSubDescBottom == null) {
        break missingId;
      }

      id = R.id.tv_not_selling_status;
      TextView tvNotSellingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSellingStatus == null) {
        break missingId;
      }

      id = R.id.txt_buyer_poundage;
      TextView txtBuyerPoundage = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyerPoundage == null) {
        break missingId;
      }

      id = R.id.txt_total_money;
      TextView txtTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalMoney == null) {
        break missingId;
      }

      // All twenty-four id lookups succeeded; the root is cast again to LinearLayout for the
      // rootView field and is also passed as layoutBuyer.
      return new ActivityEquipInfoLayoutBuyerBinding((LinearLayout) rootView, btnAddToCart,
          btnBargain, btnBuy, btnCollect, btnGetCouponBuy, btnPay, btnPayBargainBalance, buyBtnArea,
          cartEntranceView, countTimeLeft, ivEquipStatusTip, layoutActionContainer, layoutBargain,
          layoutBuyer, layoutCart, layoutCollect, layoutEquipStatusDescBottom, layoutPay,
          binding_preAuthorizedPayTips, tvBuyTip, tvEquipStatusDescBottom, tvEquipStatusSubDescBottom,
          tvNotSellingStatus, txtBuyerPoundage, txtTotalMoney);
    }
    // Reached only through a break, with id still holding the id that failed. For example, if
    // btn_pay is absent the lookups stop there and later ids are never checked. getResourceName
    // then turns that id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers are not forced to catch it and a missing
    // view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
