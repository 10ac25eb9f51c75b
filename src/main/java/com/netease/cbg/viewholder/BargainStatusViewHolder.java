/*
 * Binds an Equip's bargain record into a list row: a status label and colour, the offered price,
 * an unseen marker, optional prepay deposit views, a cancel-prepay button, and a pay button with a
 * minute/second countdown. bindBargain is the entry point. It calls updateStatusView, which may
 * mark an overdue bargain as expired on the model itself and calls updateCountdown to reveal the
 * pay button. A tap on that button reaches onBargainButtonClick, which either requests a balance
 * order for a waiting prepay and opens payment, or goes through handleBargainClick to
 * AddOrderActivity, possibly after an offer-price dialog. Each method first offers its call to
 * ThunderUtil when the static sThunder is set, and returns early if ThunderUtil.canDrop accepts
 * it.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.AddOrderActivity;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.ItemBarginTipsBtnBinding;
import com.netease.cbg.databinding.LayoutItemBargainStatusBinding;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BargainRecord;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.pay.PayRefundNavigator;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.xyqcbg.net.ApiRequest2;

import prepay.BargainPrepayModule;

import utils.AreaServerFormatter;
import utils.ExceptionLogger;

import java.util.Locale;

import lang.Unit;

import com.netease.cbg.skin.ColorHelper;

import helper.PriceTipHelper;
import helper.RandomDrawBidHelper;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import api.BargainApi;

import functions.Supplier;

public class BargainStatusViewHolder extends AbsViewHolder {
    /**
     * When non-null, each method below passes its arguments to ThunderUtil.canDrop. If that
     * accepts them, ThunderUtil.dropVoid (or drop) handles the call instead of the method's own
     * body.
     */
    public static Thunder sThunder;

    /**
     * Shared by all instances. While true, updateStatusView tries to show a price tip, and the
     * first successful showing clears it, so one tip appears across all rows until something else
     * sets the flag again.
     */
    public static boolean sNeedShowPriceTip;

    /**
     * Supplies the prepay module and is passed to the API, payment and dialog helpers. Some steps
     * use ProductFactory.getCurrent() instead of this field.
     */
    private ProductFactory mBargainContext;
    private ImageView mTipIcon;
    private TextView mStatusDescView;
    private TextView mPriceView;
    private View mTipsButton;
    private ItemBarginTipsBtnBinding mTipsBtnBinding;
    private TextView mTipsView;
    private LayoutItemBargainStatusBinding mStatusBinding;
    /**
     * Created only when the prepay module is enabled at construction and null otherwise.
     * bindBargain's prepay block relies on the module still being enabled when it runs.
     */
    private TextView mPrepayView;

    public BargainStatusViewHolder(View itemView, ProductFactory bargainContext) {
        super(itemView);
        mBargainContext = bargainContext;

        mStatusBinding = LayoutItemBargainStatusBinding.bind(findViewById(R.id.layout_bargain_status_root));

        mStatusDescView = (TextView) findViewById(R.id.tv_bargain_status_desc);
        mTipIcon = (ImageView) findViewById(R.id.iv_bargain_tip);
        mPriceView = (TextView) findViewById(R.id.tv_bargain_price);
        mTipsButton = findViewById(R.id.bargain_tips_btn);
        mTipsBtnBinding = ItemBarginTipsBtnBinding.bind(mTipsButton);
        mTipsView = (TextView) findViewById(R.id.tv_bargain_tips);

        // The prepay view is built once per holder and added to the deposit layout. bindBargain
        // rebinds it on every bind and copies its visibility to that layout.
        if (mBargainContext.getPrepayModule().isEnabled()) {
            mPrepayView = mBargainContext.getPrepayModule().getViewHelper().createPrepayView(mContext);
            mStatusBinding.depositInfoLayout.addView(mPrepayView);
        }

        TrackEvent.CANCEL_PREPAY_CLICK.attachTo(mStatusBinding.cancelPrepayButton);
    }

    /**
     * Shows the pay button, chooses its label and click action, and fills the countdown from the
     * time remaining until resp_valid_time.
     */
    private void updateCountdown(Equip equip) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, sThunder, false, 19841)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, sThunder, false, 19841);
                return;
            }
        }
        ThunderUtil.canTrace(19841);
        mTipsButton.setVisibility(View.VISIBLE);
        mTipsBtnBinding.btnPay.setText("去支付");
        long countDown = AreaServerFormatter.getRemainingTime(equip.bargain.resp_valid_time);
        boolean prepayFlag = false;
        // A prepay that is waiting for its balance gets a different label. It also sets the flag
        // that makes the click request a balance order instead of opening the order screen.
        if (ProductFactory.getCurrent().getPrepayModule().isEnabled()
                && BargainPrepayModule.Companion.isWaitingBalancePay(equip.bargain_prepay_info)) {
            mTipsBtnBinding.btnPay.setText("支付尾款");
            prepayFlag = true;
        }
        // Copied into an effectively final local so the lambda may capture it.
        boolean finalPrepayFlag = prepayFlag;
        mTipsButton.setOnClickListener(v -> onBargainButtonClick(finalPrepayFlag, equip, v));

        TextView minutesView = mTipsButton.findViewById(R.id.bargain_tips_min);
        TextView secondsView = mTipsButton.findViewById(R.id.bargain_tips_sec);
        TextView colonView = mTipsButton.findViewById(R.id.bargain_colon);
        // The minute/second countdown is only shown when less than an hour remains
        if (countDown >= 60 * 1000 * 60) {
            minutesView.setVisibility(View.GONE);
            secondsView.setVisibility(View.GONE);
            colonView.setVisibility(View.GONE);
        } else {
            // Example: 754,000 ms becomes 754 s, which gives 34 seconds and 12 minutes, shown as
            // 12 and 34. The % 60 on minutes keeps the value below 60.
            countDown /= 1000;
            int seconds = (int) (countDown % 60);
            int minutes = (int) (countDown / 60 % 60);
            minutesView.setVisibility(View.VISIBLE);
            secondsView.setVisibility(View.VISIBLE);
            colonView.setVisibility(View.VISIBLE);
            minutesView.setText(String.format(Locale.CHINA, "%02d", minutes));
            secondsView.setText(String.format(Locale.CHINA, "%02d", seconds));
        }
    }

    /**
     * Opens AddOrderActivity for this equip. An offerPrice of 0 or less adds no offer-price extra;
     * handleBargainClick's plain path passes 0.
     */
    private void openAddOrder(Equip equip, long offerPrice) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{equip, offerPrice}, argTypes, this, sThunder, false, 19838)) {
                ThunderUtil.dropVoid(new Object[]{equip, offerPrice}, argTypes, this, sThunder, false, 19838);
                return;
            }
        }
        ThunderUtil.canTrace(19838);
        Intent intent = new Intent(mView.getContext(), AddOrderActivity.class);
        Bundle bundle = new Bundle();
        try {
            // The equip is serialized to JSON and its equip_desc field is removed before the
            // result is passed as detail_equip_info. If parsing fails, that extra is left out but
            // the activity still starts.
            String descContent = JsonUtils.toJson(equip);
            JSONObject o = new JSONObject(descContent);
            o.remove("equip_desc");
            bundle.putString("detail_equip_info", o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offerPrice > 0) {
            intent.putExtra("key_offer_price", offerPrice);
        }
        intent.putExtra("key_product", ProductFactory.getCurrent().getIdentifier());
        intent.putExtra("key_game_ordersn", equip.game_ordersn);
        intent.putExtras(bundle);
        BargainRecord bargainRecord = equip.bargain;
        // A bargain id is added only when the record exists and its id is positive. It is passed
        // as a string through AddOrderActivity's helper.
        if (bargainRecord != null && bargainRecord.bargainid > 0) {
            AddOrderActivity.addIntentExtraSelectBargainIdParams(intent, String.valueOf(bargainRecord.bargainid));
        }
        mView.getContext().startActivity(intent);
    }

    /**
     * Callback target for the offer-price dialog. It forwards the chosen price, so a positive
     * price reaches the order screen as key_offer_price.
     */
    private void openAddOrderAfterBid(Equip equip, long price) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{equip, price}, argTypes, this, sThunder, false, 19843)) {
                ThunderUtil.dropVoid(new Object[]{equip, price}, argTypes, this, sThunder, false, 19843);
                return;
            }
        }
        ThunderUtil.canTrace(19843);
        openAddOrder(equip, price);
    }

    /**
     * Records the click before branching. prepayFlag was captured when updateCountdown set the
     * listener, so a change in prepay state takes effect only after the row is rebound.
     */
    private void onBargainButtonClick(boolean prepayFlag, Equip equip, View v) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{boolean.class, Equip.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{prepayFlag, equip, v}, argTypes, this, sThunder, false, 19842)) {
                ThunderUtil.dropVoid(new Object[]{prepayFlag, equip, v}, argTypes, this, sThunder, false, 19842);
                return;
            }
        }
        ThunderUtil.canTrace(19842);
        TrackerManager.getInstance().trackClick(v, TrackEvent.BARGAIN_PAY_CLICK);
        if (prepayFlag) {
            requestPrepayOrder(equip);
        } else {
            handleBargainClick(equip);
        }
    }

    /**
     * Creates a balance order from the prepay info's request params. On success it parses the
     * returned "order" object and starts payment with mContext cast to Activity; a malformed
     * response is only logged.
     */
    private void requestPrepayOrder(Equip equip) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, sThunder, false, 19840)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, sThunder, false, 19840);
                return;
            }
        }
        ThunderUtil.canTrace(19840);
        BargainApi.INSTANCE.createBalanceOrder(mBargainContext, equip.bargain_prepay_info.toRequestParams(), new ApiRequest2(mContext, true) {
            public static Thunder sThunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (sThunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, sThunder, false, 19835)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, sThunder, false, 19835);
                        return;
                    }
                }
                ThunderUtil.canTrace(19835);
                try {
                    Order order = Order.parse(jsonObject.getJSONObject("order"));
                    PayRefundNavigator.startPay((Activity) mContext, order, mBargainContext);
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Does nothing when the equip has no bargain record. The tip icon is shown only for bargains
     * not yet seen.
     */
    public void bindBargain(Equip equip) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, sThunder, false, 19836)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, sThunder, false, 19836);
                return;
            }
        }
        ThunderUtil.canTrace(19836);
        if (equip.bargain == null) return;

        updateStatusView(equip);
        mPriceView.setText(String.format("%s元", MoneyUtil.formatPrice(equip.bargain.price)));

        mTipIcon.setVisibility(equip.bargain_seen ? View.GONE : View.VISIBLE);

        // Both prepay views are hidden first, so a reused row for a bargain without prepay does
        // not keep the previous row's deposit or price display.
        mStatusBinding.priceMyOrder.setVisibility(View.GONE);
        mStatusBinding.depositInfoLayout.setVisibility(View.GONE);

        {
            BargainPrepayModule bargainPrepay = mBargainContext.getPrepayModule();
            if (bargainPrepay.isEnabled()) {
                bargainPrepay.getViewHelper().bindPrepayView(mBargainContext, mPrepayView, equip.bargain_prepay_info);
                // The deposit layout takes whatever visibility bindPrepayView left on the prepay
                // view.
                mStatusBinding.depositInfoLayout.setVisibility(mPrepayView.getVisibility());
                bargainPrepay.getViewHelper().bindPriceView(mStatusBinding.priceMyOrder, equip.bargain_prepay_info);
            }
        }

        // The cancel button appears only when the prepay info allows cancelling and the module is
        // enabled. Otherwise it is hidden, which also clears it on reused rows. The listener is
        // replaced on every bind, so it always refers to the current equip.
        if (BargainPrepayModule.Companion.canCancelPrepay(equip.bargain_prepay_info)
                && mBargainContext.getPrepayModule().isEnabled()) {
            mStatusBinding.cancelPrepayButton.setVisibility(View.VISIBLE);
            mStatusBinding.cancelPrepayButton.setOnClickListener(new View.OnClickListener() {
                public static Thunder sThunder;

                @Override
                public void onClick(View v) {
                    if (sThunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, sThunder, false, 19834)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, sThunder, false, 19834);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(19834);

                    // Once cancelling completes, the callback posts KEY_UPDATE_MY_BARGAIN through
                    // BikeHelper. It returns null where a Unit result is declared.
                    BargainPrepayModule.Companion.cancelPrepay(equip.bargain_prepay_info, mContext, mBargainContext,
                            new Supplier<Unit>() {
                        public static Thunder sThunder;

                        @Override
                        public Unit invoke() {
                            if (sThunder != null) {
                                Class[] argTypes = null;
                                if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, sThunder, false, 19833)) {
                                    return (Unit) ThunderUtil.drop(new Object[]{}, argTypes, this, sThunder, false, 19833);
                                }
                            }
                            ThunderUtil.canTrace(19833);
                            BikeHelper.Companion.post("KEY_UPDATE_MY_BARGAIN");
                            return null;
                        }
                    });
                }
            });
        } else {
            mStatusBinding.cancelPrepayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Equips that allow random-draw bidding with an offer price first get a price dialog, whose
     * result goes through openAddOrderAfterBid. All others open the order screen with no offer
     * price. On the dialog path mContext must be a CbgBaseActivity.
     */
    public void handleBargainClick(Equip equip) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, sThunder, false, 19837)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, sThunder, false, 19837);
                return;
            }
        }
        ThunderUtil.canTrace(19837);
        if (equip.canBidRandomDrawWithOfferPrice()) {
            RandomDrawBidHelper.INSTANCE.showOfferPriceDialog((CbgBaseActivity) mContext, mBargainContext,
                    equip, price -> openAddOrderAfterBid(equip, price));
        } else {
            openAddOrder(equip, 0);
        }
    }

    /**
     * Maps the bargain status to text and colour, may reveal the pay button, and handles the
     * once-only price tip and the seller-read badge.
     */
    public void updateStatusView(Equip equip) {
        if (sThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, sThunder, false, 19839)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, sThunder, false, 19839);
                return;
            }
        }
        ThunderUtil.canTrace(19839);
        BargainRecord bargainRecord = equip.bargain;
        if (bargainRecord == null) return;

        // An accepted or countered bargain whose response time has passed is treated as expired
        if ((bargainRecord.status == 1 || bargainRecord.status == 3)
                && !TextUtils.isEmpty(bargainRecord.resp_valid_time)
                && AreaServerFormatter.getRemainingTime(equip.bargain.resp_valid_time) < 0) {
            // Writes into equip.bargain itself, so later binds of the same model see status 5
            // directly. The switch below then takes the expired branch, which shows no countdown.
            equip.bargain.status = 5;
            mTipsButton.setVisibility(View.GONE);
        }

        // The tips and pay button are reset to hidden before the switch, so only the branches
        // that call updateCountdown make the pay button visible again. The price stays shown.
        mTipsView.setVisibility(View.GONE);
        mPriceView.setVisibility(View.VISIBLE);
        mTipsButton.setVisibility(View.GONE);

        // Statuses outside 0 to 5 keep an empty description and the textColor5 colour.
        String statusDesc = "";
        int color = R.color.textColor5;
        switch (bargainRecord.status) {
            case 0:
                color = R.color.textColor;
                statusDesc = "卖家未处理";
                break;
            case 1:
                color = R.color.main_green;
                BargainPrepayModule bargainPrepay = ProductFactory.getCurrent().getPrepayModule();
                // An accepted bargain shows the pay button when a response deadline exists. It
                // also shows it when the prepay helper says a pay button is needed, even without a
                // deadline.
                boolean prepayActive = bargainPrepay.isEnabled()
                        ? bargainPrepay.getViewHelper().needShowPayButton(equip.bargain_prepay_info) : false;
                if (!TextUtils.isEmpty(equip.bargain.resp_valid_time) || prepayActive) {
                    updateCountdown(equip);
                }
                statusDesc = "还价成功";
                break;
            case 2:
                color = R.color.colorPrimary;
                statusDesc = "还价失败";
                break;
            case 3:
                color = R.color.main_green;
                statusDesc = "卖家还价";
                if (!TextUtils.isEmpty(bargainRecord.resp_valid_time)) {
                    updateCountdown(equip);
                }
                break;
            case 4:
                color = R.color.colorPrimary;
                statusDesc = "还价失败";
                break;
            case 5:
                color = R.color.color_gray_1;
                statusDesc = "还价失效";
                break;
        }

        mStatusDescView.setText(statusDesc);
        mStatusDescView.setTextColor(ColorHelper.INSTANCE.getColor(mContext, color));
        // The tip is tried only when the status text is visible, the description is in the tip
        // helper's list, and the shared flag is still set. The flag is cleared only when
        // showPriceTip reports that it showed the tip.
        if (mStatusDescView.getVisibility() == View.VISIBLE
                && PriceTipHelper.INSTANCE.getTipStatusList().contains(statusDesc)) {
            if (sNeedShowPriceTip && PriceTipHelper.INSTANCE.showPriceTip(mStatusDescView, equip.price, ProductFactory.getCurrent(), mContext, "bargain_list")) {
                sNeedShowPriceTip = false;
            }
        }

        // The seller badge appears only for unhandled bargains. It is grey once the seller has
        // seen the bargain, and orange with seller_active_desc otherwise, or hidden when that
        // description is empty.
        if (equip.bargain.status == 0) {
            mStatusBinding.sellerUnhandleState.setVisibility(View.VISIBLE);
            if (equip.bargain.seller_seen) {
                mStatusBinding.sellerUnhandleState.setTextColor(ColorHelper.INSTANCE.getResColor(R.color.textColor3));
                mStatusBinding.sellerUnhandleState.setBackgroundResource(R.drawable.bg_content_gray_2dp);
                mStatusBinding.sellerUnhandleState.setText("卖家已读");
            } else {
                mStatusBinding.sellerUnhandleState.setTextColor(ColorHelper.INSTANCE.getResColor(R.color.color_custom_orange_tip_text));
                mStatusBinding.sellerUnhandleState.setBackgroundResource(R.drawable.shape_orange_solid_round_2dp);
                if (TextUtils.isEmpty(equip.bargain.seller_active_desc)) {
                    mStatusBinding.sellerUnhandleState.setVisibility(View.GONE);
                } else {
                    mStatusBinding.sellerUnhandleState.setText("卖家未读, " + equip.bargain.seller_active_desc);
                }
            }
        } else {
            mStatusBinding.sellerUnhandleState.setVisibility(View.GONE);
        }
    }
}
