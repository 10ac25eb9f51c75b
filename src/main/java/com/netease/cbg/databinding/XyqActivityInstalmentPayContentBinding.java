/*
 * Holds typed references to the views of an instalment-payment content layout whose root is a
 * FrameLayout. Instances come only from the static bind method, because the constructor is
 * private. When the shared static thunderData is non-null, bind first offers the call to
 * ThunderUtil and returns whatever ThunderUtil.drop yields if canDrop accepts it. Otherwise bind
 * looks up each required child by resource id, in a fixed order, inside a labelled block. A
 * missing child aborts the block and bind throws a NullPointerException naming that id, so a
 * binding returned by the lookup path has every field set.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.DecimalEditText;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.cc.widget.CircleProgressBar;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * views for its whole lifetime. The views themselves stay mutable and are shared with the view
 * tree passed to bind.
 */
public final class XyqActivityInstalmentPayContentBinding implements ViewBinding {

  /**
   * The public view fields below follow the same order in which bind looks their ids up. The one
   * exception is layoutContent, which is not looked up at all.
   */
  @NonNull
  public final CircleProgressBar circleviewPayProgress;

  @NonNull
  public final DecimalEditText etPayPrice;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivDepositMoneyTip;

  @NonNull
  public final ImageView ivOnlineService;

  @NonNull
  public final ImageView ivQuestionInstalment;

  /**
   * Not found by id: bind casts the root view to FrameLayout and stores it here. This is the same
   * object that getRoot returns.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDeposit;

  @NonNull
  public final LinearLayout layoutDepositTip;

  @NonNull
  public final LinearLayout layoutDepositTipContent;

  @NonNull
  public final LinearLayout layoutOnlineService;

  @NonNull
  public final LinearLayout layoutPayComplete;

  @NonNull
  public final LinearLayout layoutPayNotYet;

  @NonNull
  public final LinearLayout layoutPayOvertime;

  @NonNull
  public final LinearLayout layoutPayPartial;

  @NonNull
  public final FrameLayout layoutPayProgress;

  @NonNull
  public final RecyclerView listRecord;

  @NonNull
  public final LinearLayout llCanTransferAccountView;

  @NonNull
  public final LinearLayout llNotCanTransferAccountView;

  @NonNull
  public final CountDownTextView tvCountdownRemainPayTime;

  @NonNull
  public final TextView tvDepositForfeited;

  @NonNull
  public final TextView tvDepositMoney;

  @NonNull
  public final TextView tvInstalmentForTransferTip;

  @NonNull
  public final TextView tvKeepDesc;

  @NonNull
  public final PriceTextView tvLeftAmountFen;

  @NonNull
  public final TextView tvLeftPayDesc;

  @NonNull
  public final TextView tvLeftPayDesc2;

  @NonNull
  public final TextView tvLimitMoneyTip;

  @NonNull
  public final TextView tvLimitMoneyTipOvertime;

  @NonNull
  public final TextView tvNeedPayPriceOvertime;

  @NonNull
  public final TextView tvNeedPayPricePartial;

  @NonNull
  public final TextView tvOtherPayWay;

  @NonNull
  public final TextView tvPaidPrice;

  @NonNull
  public final TextView tvPayComplete;

  @NonNull
  public final TextView tvPayDepositMoney;

  @NonNull
  public final TextView tvPayEndMoney;

  @NonNull
  public final TextView tvPayFinalPaymentTip;

  @NonNull
  public final TextView tvPayMaxAmountTips;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final PriceTextView tvTotalPrice2;

  @NonNull
  public final TextView tvTransferAccount;

  /**
   * Private so that only bind can build an instance, and only after every lookup has succeeded.
   * Many parameters share a type, such as TextView and LinearLayout. A swapped pair would still
   * compile but would attach a field to the wrong view, so the argument order in bind must match
   * this list exactly.
   */
  private XyqActivityInstalmentPayContentBinding(@NonNull FrameLayout rootView,
      @NonNull CircleProgressBar circleviewPayProgress, @NonNull DecimalEditText etPayPrice,
      @NonNull ImageView ivClearInput, @NonNull ImageView ivDepositMoneyTip,
      @NonNull ImageView ivOnlineService, @NonNull ImageView ivQuestionInstalment,
      @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutDeposit,
      @NonNull LinearLayout layoutDepositTip, @NonNull LinearLayout layoutDepositTipContent,
      @NonNull LinearLayout layoutOnlineService, @NonNull LinearLayout layoutPayComplete,
      @NonNull LinearLayout layoutPayNotYet, @NonNull LinearLayout layoutPayOvertime,
      @NonNull LinearLayout layoutPayPartial, @NonNull FrameLayout layoutPayProgress,
      @NonNull RecyclerView listRecord, @NonNull LinearLayout llCanTransferAccountView,
      @NonNull LinearLayout llNotCanTransferAccountView,
      @NonNull CountDownTextView tvCountdownRemainPayTime, @NonNull TextView tvDepositForfeited,
      @NonNull TextView tvDepositMoney, @NonNull TextView tvInstalmentForTransferTip,
      @NonNull TextView tvKeepDesc, @NonNull PriceTextView tvLeftAmountFen,
      @NonNull TextView tvLeftPayDesc, @NonNull TextView tvLeftPayDesc2,
      @NonNull TextView tvLimitMoneyTip, @NonNull TextView tvLimitMoneyTipOvertime,
      @NonNull TextView tvNeedPayPriceOvertime, @NonNull TextView tvNeedPayPricePartial,
      @NonNull TextView tvOtherPayWay, @NonNull TextView tvPaidPrice,
      @NonNull TextView tvPayComplete, @NonNull TextView tvPayDepositMoney,
      @NonNull TextView tvPayEndMoney, @NonNull TextView tvPayFinalPaymentTip,
      @NonNull TextView tvPayMaxAmountTips, @NonNull TextView tvTotalPrice,
      @NonNull PriceTextView tvTotalPrice2, @NonNull TextView tvTransferAccount) {
    // rootView is declared below the constructor but is still a final instance field, so it must
    // be assigned here like the others.
    this.rootView = rootView;
    this.circleviewPayProgress = circleviewPayProgress;
    this.etPayPrice = etPayPrice;
    this.ivClearInput = ivClearInput;
    this.ivDepositMoneyTip = ivDepositMoneyTip;
    this.ivOnlineService = ivOnlineService;
    this.ivQuestionInstalment = ivQuestionInstalment;
    this.layoutContent = layoutContent;
    this.layoutDeposit = layoutDeposit;
    this.layoutDepositTip = layoutDepositTip;
    this.layoutDepositTipContent = layoutDepositTipContent;
    this.layoutOnlineService = layoutOnlineService;
    this.layoutPayComplete = layoutPayComplete;
    this.layoutPayNotYet = layoutPayNotYet;
    this.layoutPayOvertime = layoutPayOvertime;
    this.layoutPayPartial = layoutPayPartial;
    this.layoutPayProgress = layoutPayProgress;
    this.listRecord = listRecord;
    this.llCanTransferAccountView = llCanTransferAccountView;
    this.llNotCanTransferAccountView = llNotCanTransferAccountView;
    this.tvCountdownRemainPayTime = tvCountdownRemainPayTime;
    this.tvDepositForfeited = tvDepositForfeited;
    this.tvDepositMoney = tvDepositMoney;
    this.tvInstalmentForTransferTip = tvInstalmentForTransferTip;
    this.tvKeepDesc = tvKeepDesc;
    this.tvLeftAmountFen = tvLeftAmountFen;
    this.tvLeftPayDesc = tvLeftPayDesc;
    this.tvLeftPayDesc2 = tvLeftPayDesc2;
    this.tvLimitMoneyTip = tvLimitMoneyTip;
    this.tvLimitMoneyTipOvertime = tvLimitMoneyTipOvertime;
    this.tvNeedPayPriceOvertime = tvNeedPayPriceOvertime;
    this.tvNeedPayPricePartial = tvNeedPayPricePartial;
    this.tvOtherPayWay = tvOtherPayWay;
    this.tvPaidPrice = tvPaidPrice;
    this.tvPayComplete = tvPayComplete;
    this.tvPayDepositMoney = tvPayDepositMoney;
    this.tvPayEndMoney = tvPayEndMoney;
    this.tvPayFinalPaymentTip = tvPayFinalPaymentTip;
    this.tvPayMaxAmountTips = tvPayMaxAmountTips;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPrice2 = tvTotalPrice2;
    this.tvTransferAccount = tvTransferAccount;
  }

  /**
   * Returns the view that was given to bind rather than doing a fresh lookup. It is typed
   * FrameLayout because bind casts the root to that type before building the binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Backs getRoot and holds the same reference as layoutContent.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Works on a view tree that is already inflated; nothing here inflates a layout. Besides the
   * NullPointerException for a missing child, a root that is not a FrameLayout fails with a
   * ClassCastException at the layoutContent cast. That failure comes only after the first six
   * lookups have succeeded.
   */
  @NonNull
  public static XyqActivityInstalmentPayContentBinding bind(@NonNull View rootView) {
    // When thunderData is null the ThunderUtil check is skipped entirely. Only the trace call and
    // the lookups then run.
    if (thunderData != null) {
      // argsClass describes the single View parameter of this method. The same argument array
      // shape, class array and constant are passed to both canDrop and drop so that the two calls
      // describe the same invocation.
      Class[] argsClass = new Class[] {View.class};
      // When canDrop returns true, the result of drop is cast and returned directly. None of the
      // lookups below run, and no missing-view check applies to that result.
      if (ThunderUtil.canDrop(new Object[] {rootView}, argsClass, null, thunderData, true, 15809)) {
        return (XyqActivityInstalmentPayContentBinding) ThunderUtil.drop(new Object[] {rootView}, argsClass, null, thunderData, true, 15809);
      }
    }
    // Runs on every call that was not dropped, including calls where thunderData is null, and
    // always before the first lookup.
    ThunderUtil.canTrace(15809);
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Each break jumps to just past the block's closing brace, which skips the return inside it.
    // The label shares the name missingId with the String declared after the block without
    // conflict, because Java keeps labels in a separate namespace from variables.
    missingId: {
      // Lookups stop at the first null, so only the first missing id in this order is reported.
      // For example, if both et_pay_price and tv_total_price were absent, the message would name
      // et_pay_price, and the absence of tv_total_price would surface only after that was fixed.
      id = R.id.circleview_pay_progress;
      // findChildViewById infers its return type from the variable it is assigned to. A view with
      // this id but of an incompatible class would therefore throw ClassCastException on this line
      // rather than take the missing-view path.
      CircleProgressBar circleviewPayProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleviewPayProgress == null) {
        break missingId;
      }

      id = R.id.et_pay_price;
      DecimalEditText etPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPayPrice == null) {
        break missingId;
      }

      id = R.id.iv_clear_input;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.iv_deposit_money_tip;
      ImageView ivDepositMoneyTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDepositMoneyTip == null) {
        break missingId;
      }

      id = R.id.iv_online_service;
      ImageView ivOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineService == null) {
        break missingId;
      }

      id = R.id.iv_question_instalment;
      ImageView ivQuestionInstalment = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionInstalment == null) {
        break missingId;
      }

      // The root itself serves as this view, so no id is set and a failure here cannot be reported
      // through the missing-view message.
      FrameLayout layoutContent = (FrameLayout) rootView;

      id = R.id.layout_deposit;
      LinearLayout layoutDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeposit == null) {
        break missingId;
      }

      id = R.id.layout_deposit_tip;
      LinearLayout layoutDepositTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepositTip == null) {
        break missingId;
      }

      id = R.id.layout_deposit_tip_content;
      LinearLayout layoutDepositTipContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepositTipContent == null) {
        break missingId;
      }

      id = R.id.layout_online_service;
      LinearLayout layoutOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineService == null) {
        break missingId;
      }

      id = R.id.layout_pay_complete;
      LinearLayout layoutPayComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayComplete == null) {
        break missingId;
      }

      id = R.id.layout_pay_not_yet;
      LinearLayout layoutPayNotYet = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayNotYet == null) {
        break missingId;
      }

      id = R.id.layout_pay_overtime;
      LinearLayout layoutPayOvertime = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayOvertime == null) {
        break missingId;
      }

      id = R.id.layout_pay_partial;
      LinearLayout layoutPayPartial = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayPartial == null) {
        break missingId;
      }

      // Unlike the neighbouring layout_pay_* containers, this one is typed FrameLayout. The layout
      // must declare it as a FrameLayout for the cast implied by the assignment to succeed.
      id = R.id.layout_pay_progress;
      FrameLayout layoutPayProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayProgress == null) {
        break missingId;
      }

      id = R.id.list_record;
      RecyclerView listRecord = ViewBindings.findChildViewById(rootView, id);
      if (listRecord == null) {
        break missingId;
      }

      id = R.id.ll_can_transfer_account_view;
      LinearLayout llCanTransferAccountView = ViewBindings.findChildViewById(rootView, id);
      if (llCanTransferAccountView == null) {
        break missingId;
      }

      id = R.id.ll_not_can_transfer_account_view;
      LinearLayout llNotCanTransferAccountView = ViewBindings.findChildViewById(rootView, id);
      if (llNotCanTransferAccountView == null) {
        break missingId;
      }

      id = R.id.tv_countdown_remain_pay_time;
      CountDownTextView tvCountdownRemainPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownRemainPayTime == null) {
        break missingId;
      }

      id = R.id.tv_deposit_forfeited;
      TextView tvDepositForfeited = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositForfeited == null) {
        break missingId;
      }

      id = R.id.tv_deposit_money;
      TextView tvDepositMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositMoney == null) {
        break missingId;
      }

      id = R.id.tv_instalment_for_transfer_tip;
      TextView tvInstalmentForTransferTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalmentForTransferTip == null) {
        break missingId;
      }

      id = R.id.tv_keep_desc;
      TextView tvKeepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepDesc == null) {
        break missingId;
      }

      // PriceTextView and the other custom view types are bound exactly like plain TextViews; only
      // the declared type of the variable differs.
      id = R.id.tv_left_amount_fen;
      PriceTextView tvLeftAmountFen = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAmountFen == null) {
        break missingId;
      }

      id = R.id.tv_left_pay_desc;
      TextView tvLeftPayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPayDesc == null) {
        break missingId;
      }

      id = R.id.tv_left_pay_desc_2;
      TextView tvLeftPayDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPayDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_limit_money_tip;
      TextView tvLimitMoneyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitMoneyTip == null) {
        break missingId;
      }

      id = R.id.tv_limit_money_tip_overtime;
      TextView tvLimitMoneyTipOvertime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitMoneyTipOvertime == null) {
        break missingId;
      }

      id = R.id.tv_need_pay_price_overtime;
      TextView tvNeedPayPriceOvertime = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayPriceOvertime == null) {
        break missingId;
      }

      id = R.id.tv_need_pay_price_partial;
      TextView tvNeedPayPricePartial = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayPricePartial == null) {
        break missingId;
      }

      id = R.id.tv_other_pay_way;
      TextView tvOtherPayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPayWay == null) {
        break missingId;
      }

      id = R.id.tv_paid_price;
      TextView tvPaidPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_complete;
      TextView tvPayComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvPayComplete == null) {
        break missingId;
      }

      id = R.id.tv_pay_deposit_money;
      TextView tvPayDepositMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDepositMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_end_money;
      TextView tvPayEndMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayEndMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_final_payment_tip;
      TextView tvPayFinalPaymentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFinalPaymentTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_max_amount_tips;
      TextView tvPayMaxAmountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMaxAmountTips == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_price_2;
      PriceTextView tvTotalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice2 == null) {
        break missingId;
      }

      // Final lookup: reaching the return below means every looked-up child was non-null.
      id = R.id.tv_transfer_account;
      TextView tvTransferAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccount == null) {
        break missingId;
      }

      // The first argument and layoutContent are the same root object. The remaining arguments
      // must stay in constructor parameter order.
      return new XyqActivityInstalmentPayContentBinding((FrameLayout) rootView,
          circleviewPayProgress, etPayPrice, ivClearInput, ivDepositMoneyTip, ivOnlineService,
          ivQuestionInstalment, layoutContent, layoutDeposit, layoutDepositTip,
          layoutDepositTipContent, layoutOnlineService, layoutPayComplete, layoutPayNotYet,
          layoutPayOvertime, layoutPayPartial, layoutPayProgress, listRecord,
          llCanTransferAccountView, llNotCanTransferAccountView, tvCountdownRemainPayTime,
          tvDepositForfeited, tvDepositMoney, tvInstalmentForTransferTip, tvKeepDesc, tvLeftAmountFen,
          tvLeftPayDesc, tvLeftPayDesc2, tvLimitMoneyTip, tvLimitMoneyTipOvertime,
          tvNeedPayPriceOvertime, tvNeedPayPricePartial, tvOtherPayWay, tvPaidPrice, tvPayComplete,
          tvPayDepositMoney, tvPayEndMoney, tvPayFinalPaymentTip, tvPayMaxAmountTips, tvTotalPrice,
          tvTotalPrice2, tvTransferAccount);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns the integer into the package:type/entry form, so a missing
    // et_pay_price yields a message ending in id/et_pay_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this exception here, so it reaches whoever called bind. It signals that the
    // inflated layout lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Public and static, so it is shared by every call to bind in the process and any code can set
   * or clear it. bind reads the field afresh at the null check and in each ThunderUtil call rather
   * than copying it to a local first.
   */
  public static Thunder thunderData;
}
