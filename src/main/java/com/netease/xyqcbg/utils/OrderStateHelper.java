/*
 * Turns an order-detail JSON object and its Order model into a three-step progress header (two
 * state labels with arrows), a title line and a description line on the hosting activity. The
 * constructor binds the views once; setOrderData then chooses one show method from the instalment
 * status, the random-draw fields and order_status, and each show method writes only to the views
 * it touches. formatPayCountdown and formatRemainTime are static and build HTML-coloured
 * remaining-time text that callers outside an instance can use. Every method first checks the
 * static thunderPatch hook before running its own body.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.HtmlUtilsKt;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.common.ProductHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds one activity's header views plus the last order passed in. Views are never reset between
 * calls, so whatever a show method leaves unset keeps its earlier state.
 */
public class OrderStateHelper {
    /**
     * When non-null, each method calls ThunderUtil.canDrop with its own id; if that returns true,
     * the call goes to ThunderUtil.drop or dropVoid and the method body is skipped. The anonymous
     * classes below declare their own field of the same name, which shadows this one inside them.
     */
    public static Thunder thunderPatch;
    private ImageView firstArrow;
    private TextView firstStateText;
    private ImageView secondArrow;
    private TextView secondStateText;
    /**
     * Used both for static text and, in the draw branch, as a running countdown with a custom
     * formatter and end listener.
     */
    private CountDownTextView titleText;
    private TextView descText;
    /**
     * Both are assigned only by setOrderData; every show method and isCrossServerBuy dereferences
     * them, so none of them may run before a successful setOrderData call.
     */
    private JSONObject orderDetail;
    private Order order;
    private GameContext context;
    private Activity activity;

    /**
     * Views are looked up here, so the activity's content view must already be set; otherwise
     * findViewById returns null and later calls fail.
     */
    public OrderStateHelper(Activity orderActivity, GameContext mGameContext) {
        activity = orderActivity;
        context = mGameContext;
        bindViews(orderActivity);

    }

    /**
     * Looks up all six views by id and stores them in fields; it is only called from the
     * constructor.
     */
    private void bindViews(Activity orderActivity) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{orderActivity}, argTypes, this, thunderPatch, false, 5313)) {
                ThunderUtil.dropVoid(new Object[]{orderActivity}, argTypes, this, thunderPatch, false, 5313);
                return;
            }
        }
        firstStateText = (TextView) orderActivity.findViewById(R.id.tv_orderstate_text_2);
        secondStateText = (TextView) orderActivity.findViewById(R.id.tv_orderstate_text_3);
        firstArrow = (ImageView) orderActivity.findViewById(R.id.iv_orderstate_arrow_1);
        secondArrow = (ImageView) orderActivity.findViewById(R.id.iv_orderstate_arrow_2);
        titleText = (CountDownTextView) orderActivity.findViewById(R.id.tv_orderstate_title);
        descText = (TextView) orderActivity.findViewById(R.id.tv_orderstate_desc);

        // Baseline description style. The two draw branches in setOrderData switch to a darker
        // colour and a larger size, and nothing later switches back.
        descText.setTextColor(CbgSkinUtil.getColor(CbgApp.getContext(), R.color.textGrayColor_1));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_M));
    }

    /**
     * Precedence runs in this order: instalment status, then the random draw, then order_status,
     * then the frozen-item override. The instalment and draw branches return early and so skip the
     * frozen check. order must be non-null and carry a non-null equip, because those fields are
     * read without checks.
     */
    public void setOrderData(JSONObject orderDetail, Order order) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Order.class};
            if (ThunderUtil.canDrop(new Object[]{orderDetail, order}, argTypes, this, thunderPatch, false, 5314)) {
                ThunderUtil.dropVoid(new Object[]{orderDetail, order}, argTypes, this, thunderPatch, false, 5314);
                return;
            }
        }
        // With no detail nothing changes, and the fields keep the previous order.
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;
        this.order = order;
        // Restores the title, because the draw branch hides it once the draw time has passed.
        titleText.setVisibility(View.VISIBLE);

        int orderState = orderDetail.optInt("order_status");

        // The instalment block is consulted before order_status. Statuses other than 1, 3, 4, 5
        // and 6 fall through to the normal logic.
        if (orderDetail.has("instalment_info")) {
            JSONObject instalmentInfo = orderDetail.optJSONObject("instalment_info");
            int status = instalmentInfo.optInt("instalment_status");
            if (status == 1) {
                showPayCountdown(instalmentInfo);
                return;
            } else if (status == 3 || status == 4) {
                int leftAmount = instalmentInfo.optInt("left_amount_fen");
                int depositAmount = instalmentInfo.optInt("deposit_amount_fen");
                int priceTotal = orderDetail.optInt("price_total");
                // Example: price_total 10000 and deposit_amount_fen 2000 give 8000. A
                // left_amount_fen of 7000 is smaller, so the refund variant is shown; 8000 or more
                // shows the plain expired text.
                if (leftAmount < priceTotal - depositAmount) {
                    showPayExpiredRefund();
                } else {
                    showPayExpired();
                }
                return;
            } else if (status == 5 || status == 6) {
                showExpiredWithStatus();
                return;
            }
        }
        // The draw path applies only when a draw code exists. A drawn, winning order is neither in
        // period nor a miss, so it falls through to the order_status switch.
        if (hasRandomDrawNo()) {
            if (order.is_random_draw_period) {
                descText.setTextColor(CbgSkinUtil.getColor(CbgApp.getContext(), R.color.textColor));
                descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_L));
                showRandomDrawResult();
                return;
            } else if (!order.is_random_draw_hit) {
                //未中签
                descText.setTextColor(CbgSkinUtil.getColor(CbgApp.getContext(), R.color.textColor));
                descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_L));
                showRandomDrawCancelled();
                return;
            }
        }
        // Unlisted status values change nothing here, but the frozen check below still runs.
        switch (orderState) {
            // 未付款
            case 1:
                showUnpaidCountdown();
                break;

            case 2:
            case 6:
                showFetchState();
                break;

            case 3:
                // Status 3 counts as a cancellation only when the user cancelled; otherwise it is
                // shown like the expired statuses.
                if (orderDetail.optBoolean("is_user_cancel")) {
                    showCancelled();
                    break;
                }
                showExpiredWithStatus();
                break;

            case 4:
            case 5:
            case 7:
                showExpiredWithStatus();
                break;
            default:
        }
        // Runs after any switch branch and overrides the title and description. Its message says
        // the item is frozen for protection and asks the user to contact support at the configured
        // phone number.
        if (order.equip.equip_locked) {
            titleText.setText("已被冻结保护");
            descText.setVisibility(View.VISIBLE);
            descText.setText(String.format("为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：%s",
                    context.getBaseConfig().servicePhone.getValue()));
        }
    }

    /**
     * True when the order has a non-empty random_draw_no; order must already be set.
     */
    private boolean hasRandomDrawNo() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5315)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderPatch, false, 5315);
            }
        }

        return !TextUtils.isEmpty(order.random_draw_no);
    }

    /**
     * Marks both steps as reached and shows the user's draw code. It then either counts down to
     * random_draw_finish_time or hides the title.
     */
    private void showRandomDrawResult() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5316)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5316);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);
        secondStateText.setText(activity.getString(R.string.wait_draw_completed));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);
        secondArrow.setEnabled(true);
        secondStateText.setEnabled(true);

        if (TextUtils.isEmpty(order.random_draw_no)) {
            order.random_draw_no = "";
            LogHelper.d("抽签码不存在");
        }
        // primaryColorHtml wraps the code in colour markup, and toHtml turns the formatted string
        // into styled text.
        descText.setText(HtmlUtilsKt.toHtml(String.format("你的抽签码：%s", HtmlUtilsKt.primaryColorHtml(order.random_draw_no))));
        // The formatter renders each tick, and the end listener fires when the countdown reaches
        // zero.
        titleText.setTimeFormator(OrderStateHelper::formatDrawCountdown);
        titleText.setOnCountEndListener(OrderStateHelper::reloadOrderDetail);
        // getSecondsUntil is converted to milliseconds for startCountDown. At zero or below, the
        // title is hidden and a toast says the result is being drawn and should be checked later.
        if (DisplayFormatUtil.getSecondsUntil(order.random_draw_finish_time) > 0L) {
            titleText.startCountDown(DisplayFormatUtil.getSecondsUntil(order.random_draw_finish_time).longValue() * 1000);
        } else {
            titleText.setVisibility(View.GONE);
            ToastUtils.showToast(CbgApp.getContext(), "结果抽取中,请稍后查看");
        }

    }

    /**
     * Matches the CountDownTextView formatter shape. Only minute and second reach the output: for
     * 5 and 9 it shows the remaining-draw label followed by coloured 5, a colon, and coloured 9.
     */
    private static CharSequence formatDrawCountdown(int hour, int minute, int second) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{hour, minute, second}, argTypes, null, thunderPatch, true, 5337)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{hour, minute, second}, argTypes, null, thunderPatch, true, 5337);
            }
        }

        return Html.fromHtml(String.format(Locale.CHINA, "抽签剩余时间：%s:%s",
                HtmlUtilsKt.primaryColorHtml(minute), HtmlUtilsKt.primaryColorHtml(second)));
    }

    /**
     * Static so it can serve as a method reference for the count-end listener without holding the
     * instance. It posts a fixed key through BikeHelper.INSTANCE.
     */
    private static void reloadOrderDetail() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, null, thunderPatch, true, 5336)) {
                ThunderUtil.dropVoid(new Object[0], null, null, thunderPatch, true, 5336);
                return;
            }
        }

        BikeHelper.INSTANCE.post("key_order_detail_activity_loaded_data");
    }

    /**
     * The description and title change only when both the user's code and the winning code are
     * present. Otherwise they keep earlier text, while the step labels still update.
     */
    private void showRandomDrawCancelled() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5317)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5317);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);
        secondStateText.setText(activity.getString(R.string.order_cancel));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);
        secondArrow.setEnabled(true);
        secondStateText.setEnabled(true);
        if (!TextUtils.isEmpty(order.random_draw_no) && !TextUtils.isEmpty(order.random_draw_hit_no)) {
            // The result reads as the user's coloured code, then the winning number in brackets,
            // each coloured by primaryColorHtml.
            descText.setText(HtmlUtilsKt.toHtml(String.format("你的抽签码：%s%s%s%s", HtmlUtilsKt.primaryColorHtml(order.random_draw_no)
                    , " (中签号码: ", HtmlUtilsKt.primaryColorHtml(order.random_draw_hit_no), ")")));
            titleText.setText("未中签，订单已取消，支付金额及优惠券将原路返还");
        }
    }

    /**
     * Hides the second step and shows a single expired step. It differs from showPayExpiredRefund
     * only in the description string.
     */
    private void showPayExpired() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5318)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5318);
                return;
            }
        }
        secondStateText.setVisibility(View.GONE);
        secondArrow.setVisibility(View.GONE);
        firstArrow.setEnabled(true);
        firstStateText.setEnabled(true);

        firstStateText.setText(activity.getString(R.string.order_expired));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_expired, 0, 0);
        titleText.setText(activity.getString(R.string.tip_order_expired));
        descText.setText(activity.getString(R.string.pay_overtime));
    }

    private void showPayExpiredRefund() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5319)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5319);
                return;
            }
        }
        secondStateText.setVisibility(View.GONE);
        secondArrow.setVisibility(View.GONE);
        firstArrow.setEnabled(true);
        firstStateText.setEnabled(true);

        firstStateText.setText(activity.getString(R.string.order_expired));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_expired, 0, 0);
        titleText.setText(activity.getString(R.string.tip_order_expired));
        descText.setText(activity.getString(R.string.pay_overtime_refund));
    }

    /**
     * Instalment variant of the unpaid view. Both steps are shown but disabled. The title is set
     * once as static text, not as a running countdown.
     */
    private void showPayCountdown(JSONObject instalmentInfo) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{instalmentInfo}, argTypes, this, thunderPatch, false, 5320)) {
                ThunderUtil.dropVoid(new Object[]{instalmentInfo}, argTypes, this, thunderPatch, false, 5320);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);
        secondStateText.setText(activity.getString(R.string.fetch_completed));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);
        firstArrow.setEnabled(false);
        secondArrow.setEnabled(false);
        firstStateText.setEnabled(false);
        secondStateText.setEnabled(false);

        // optLong yields 0 when the key is missing, which formats as the less-than-a-minute text.
        long remainSecond = instalmentInfo.optLong("pay_remain_seconds");
        CharSequence payCountdown = formatPayCountdown(remainSecond);
        titleText.setText(payCountdown);
        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0, 0, 0);
        descText.setText(activity.getString(R.string.tip_pay_quickly_1));
    }

    /**
     * An equip_status of 6 selects the completed view; any other value shows the awaiting-fetch
     * view.
     */
    private void showFetchState() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5322)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5322);
                return;
            }
        }
        if (order.equip.equip_status == 6) {
            showFetchCompleted();
        } else {
            showFetchAwaiting();
        }
    }

    /**
     * Both steps are shown but their enabled state is not touched, so it keeps whatever an earlier
     * call set. The description is hidden.
     */
    private void showFetchCompleted() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5323)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5323);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);
        secondStateText.setText(activity.getString(R.string.fetch_completed));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);
        titleText.setText(activity.getString(R.string.tip_fetch_completed));
        descText.setVisibility(View.GONE);
    }

    /**
     * Shows a single expired step. The description is chosen from the item's current sale state,
     * and each message carries the refund-timing line plus a tappable question icon.
     */
    private void showExpiredWithStatus() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5324)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5324);
                return;
            }
        }
        secondStateText.setVisibility(View.GONE);
        secondArrow.setVisibility(View.GONE);
        firstArrow.setEnabled(true);
        firstStateText.setEnabled(true);

        firstStateText.setText(activity.getString(R.string.order_expired));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_expired, 0, 0);
        titleText.setText(activity.getString(R.string.tip_order_expired));

        boolean canBuy = order.equip.can_buy;
        int state = order.equip.equip_status;
        int storageType = order.equip.storage_type;
        // can_buy wins over every equip_status check. After that, status 3 with storage_type 3,
        // then 7, then 1 or 0, then 4, 5 or 6 are tried. Any other status hides the description.
        if (canBuy) {
            appendRefundHint(descText, appendRefundTip(activity.getString(R.string.tip_still_on_sale)));
        } else if (state == 3 && storageType == 3) {
            appendRefundHint(descText, appendRefundTip(activity.getString(R.string.tip_booked)));
        } else if (state == 7) {
            appendRefundHint(descText, appendRefundTip(activity.getString(R.string.tip_problem)));
        } else {
            if (state == 1 || state == 0) {
                appendRefundHint(descText, appendRefundTip(activity.getString(R.string.tip_off_sale)));
            } else {
                if (state == 5 || state == 4 || state == 6) {
                    appendRefundHint(descText, appendRefundTip(activity.getString(R.string.tip_sell_out)));
                } else {
                    descText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Adds a newline and the short refund-timing string after the tip. Example: tip X becomes X, a
     * line break, then the refund line.
     */
    private String appendRefundTip(String tip) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{tip}, argTypes, this, thunderPatch, false, 5325)) {
                return (String) ThunderUtil.drop(new Object[]{tip}, argTypes, this, thunderPatch, false, 5325);
            }
        }
        StringBuffer sb = new StringBuffer(tip);
        sb.append("\n")
                .append(activity.getString(R.string.tip_refund_account_time_simple));
        return sb.toString();
    }

    /**
     * Uses the same sale-state checks as the expired view, with can_buy still first. The
     * description gets the plain tip only, with no refund line and no icon.
     */
    private void showCancelled() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5326)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5326);
                return;
            }
        }
        secondStateText.setVisibility(View.GONE);
        secondArrow.setVisibility(View.GONE);
        firstArrow.setEnabled(true);
        firstStateText.setEnabled(true);

        firstStateText.setText(activity.getString(R.string.order_cancel));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_cancle, 0, 0);

        boolean canBuy = order.equip.can_buy;
        int state = order.equip.equip_status;
        int storageType = order.equip.storage_type;

        titleText.setText(activity.getString(R.string.tip_order_cancel));
        if (canBuy) {
            descText.setText(activity.getString(R.string.tip_still_on_sale));
        } else if (state == 3 && storageType == 3) {
            descText.setText(activity.getString(R.string.tip_booked));
        } else if (state == 5 || state == 4 || state == 6) {
            descText.setText(activity.getString(R.string.tip_sell_out));
        } else if (state == 7) {
            descText.setText(activity.getString(R.string.tip_problem));
        } else if (state == 1 || state == 0) {
            descText.setText(activity.getString(R.string.tip_off_sale));
        } else {
            descText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both steps and then delegates the title and description to showFetchHint. The second
     * step is enabled only when equip_status is 6.
     */
    private void showFetchAwaiting() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5327)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5327);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);

        secondStateText.setText(activity.getString(R.string.fetch_completed));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);

        if (order.equip.equip_status == 6) {
            secondArrow.setEnabled(true);
            secondStateText.setEnabled(true);
        } else {
            secondArrow.setEnabled(false);
            secondStateText.setEnabled(false);
        }

        showFetchHint();
    }

    /**
     * Chooses the fetch title. storage_type 4 uses the server name. Cross-server buys and items
     * with pass_fair_show 0 get a title ending in a tappable question icon that opens an
     * explanation dialog. The remaining case uses the plain fetch tip as the title and hides the
     * description.
     */
    private void showFetchHint() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5328)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5328);
                return;
            }
        }
        String lockTime = order.equip.equip_lock_time_desc;
        if (order.equip.storage_type == 4) {
            titleText.setText(activity.getString(R.string.tip_title_fetch_role, order.equip.server_name));
            descText.setVisibility(View.GONE);
        } else if (isCrossServerBuy() && order.equip.pass_fair_show == 0) {
            final String html = String.format(activity.getString(R.string.tip_title_fetch_fair_cross_server), lockTime);
            // Each listener is its own anonymous class with its own hook field. All three open the
            // same explanation dialog.
            appendClickableHint(titleText, html, new View.OnClickListener() {
                public static Thunder thunderPatch;

                @Override
                public void onClick(View v) {
                    if (thunderPatch != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderPatch, false, 5308)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderPatch, false, 5308);
                            return;
                        }
                    }
                    showAlertDialog(activity.getString(R.string.tip_special_buy), activity.getString(R.string.got_it));
                }
            });

            descText.setText(activity.getString(R.string.tip_fetch));
        } else if (isCrossServerBuy()) {
            final String html = activity.getString(R.string.tip_title_fetch_cross_server);
            appendClickableHint(titleText, html, new View.OnClickListener() {
                public static Thunder thunderPatch;

                @Override
                public void onClick(View v) {
                    if (thunderPatch != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderPatch, false, 5309)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderPatch, false, 5309);
                            return;
                        }
                    }
                    showAlertDialog(activity.getString(R.string.tip_special_buy), activity.getString(R.string.got_it));
                }
            });

            descText.setText(activity.getString(R.string.tip_fetch));
        } else {
            // Only this non-cross-server branch forces the description visible, since earlier
            // calls may have hidden it.
            if (order.equip.pass_fair_show == 0) {
                final String html = String.format(activity.getString(R.string.tip_title_fetch_fair), lockTime);
                appendClickableHint(titleText, html, new View.OnClickListener() {
                    public static Thunder thunderPatch;

                    @Override
                    public void onClick(View v) {
                        if (thunderPatch != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderPatch, false, 5310)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderPatch, false, 5310);
                                return;
                            }
                        }
                        showAlertDialog(activity.getString(R.string.tip_special_buy), activity.getString(R.string.got_it));
                    }
                });
                descText.setVisibility(View.VISIBLE);
                descText.setText(activity.getString(R.string.tip_fetch));

            } else {
                titleText.setText(activity.getString(R.string.tip_fetch));

                descText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Thin wrapper that shows a one-button message dialog on the activity.
     */
    private void showAlertDialog(String title, String btn) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{title, btn}, argTypes, this, thunderPatch, false, 5329)) {
                ThunderUtil.dropVoid(new Object[]{title, btn}, argTypes, this, thunderPatch, false, 5329);
                return;
            }
        }
        DialogUtils.showMessage(activity, title, btn);
    }


    /**
     * True only when the order is flagged as a cross-buy, a ProductHelper exists, the account's
     * current server is not supported, and the item's server is. Any exception is printed and the
     * result is false.
     */
    private boolean isCrossServerBuy() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5330)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderPatch, false, 5330);
            }
        }
        if (orderDetail.optBoolean("is_cross_buy_order")) {
            int serverId = AccountManager.getInstance().getCurrentServerId();
            try {
                ProductHelper productHelper = context.getProductHelper();
                if (productHelper != null) {
                    return !productHelper.isSupportedServer(serverId) && productHelper.isSupportedServer(order.equip.serverid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Unpaid order view. Both steps are shown but disabled. The title is a one-off remaining-time
     * text with a clock icon, read from order_expire_remain_seconds.
     */
    private void showUnpaidCountdown() {
        if (thunderPatch != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunderPatch, false, 5331)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunderPatch, false, 5331);
                return;
            }
        }
        firstStateText.setText(activity.getString(R.string.pay_completed));
        firstStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_paid, 0, 0);

        secondStateText.setText(activity.getString(R.string.fetch_completed));
        secondStateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_order_state_fetch_completed, 0, 0);
        secondArrow.setVisibility(View.VISIBLE);
        secondStateText.setVisibility(View.VISIBLE);

        firstArrow.setEnabled(false);
        secondArrow.setEnabled(false);
        firstStateText.setEnabled(false);
        secondStateText.setEnabled(false);

        long remainSecond = orderDetail.optLong("order_expire_remain_seconds");
        CharSequence payCountdown = formatPayCountdown(remainSecond);
        titleText.setText(payCountdown);
        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0, 0, 0);
        descText.setText(activity.getString(R.string.tip_pay_quickly));
    }

    /**
     * Fills the tip_left_pay_time format with formatRemainTime's markup and parses it with
     * Html.fromHtml, so the font tags render as colour.
     */
    public static CharSequence formatPayCountdown(long remainSecond) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{remainSecond}, argTypes, null, thunderPatch, true, 5332)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{remainSecond}, argTypes, null, thunderPatch, true, 5332);
            }
        }
        String text = OrderStateHelper.formatRemainTime(remainSecond);
        return Html.fromHtml(String.format(ResourceUtil.getString(R.string.tip_left_pay_time),
                text
        ));
    }

    /**
     * Returns HTML with coloured numbers. Above one day it shows days, hours and minutes and drops
     * the seconds. Otherwise it shows hours, minutes and seconds.
     */
    public static String formatRemainTime(long remainSecond) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{remainSecond}, argTypes, null, thunderPatch, true, 5333)) {
                return (String) ThunderUtil.drop(new Object[]{remainSecond}, argTypes, null, thunderPatch, true, 5333);
            }
        }
        // Zero, negative values and exactly 60 all give the less-than-one-minute text.
        if (remainSecond <= 60) {
            return "少于<font color='#E76464'>1</font>分钟";
        } else {
            // Example: 90061 gives day 1 (86400) with 3661 left, hour 1 with 61 left, and minute 1
            // with 1 left, so the output is 1 day 1 hour 1 minute. An input of 3725 gives 1 hour 2
            // minutes 5 seconds.
            long day = remainSecond / (24 * 60 * 60);
            remainSecond -= day * 24 * 60 * 60;
            long hour = remainSecond / (60 * 60);
            remainSecond -= hour * 60 * 60;
            long minute = remainSecond / 60;
            remainSecond -= minute * 60;
            String text;
            if (day > 0) {
                text = String.format("<font color='#E76464'>%s</font>天" +
                                "<font color='#E76464'>%s</font>小时" +
                                "<font color='#E76464'>%s</font>分",
                        String.valueOf(day),
                        String.valueOf(hour),
                        String.valueOf(minute)
                );
            } else {
                text = String.format("<font color='#E76464'>%s</font>小时" +
                                "<font color='#E76464'>%s</font>分" +
                                "<font color='#E76464'>%s</font>秒",
                        String.valueOf(hour),
                        String.valueOf(minute),
                        String.valueOf(remainSecond)
                );
            }
            return text;
        }
    }

    /**
     * Appends three placeholder characters, draws the question icon over them, and makes only
     * those three characters tappable. The text is used as a plain string with no HTML parsing.
     */
    private void appendClickableHint(TextView tv, String text, final View.OnClickListener listener) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{TextView.class, String.class, View.OnClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{tv, text, listener}, argTypes, this, thunderPatch, false, 5334)) {
                ThunderUtil.dropVoid(new Object[]{tv, text, listener}, argTypes, this, thunderPatch, false, 5334);
                return;
            }
        }
        // placeholder characters replaced by the question icon
        final String holder = "aaa";
        text = text + holder;
        SpannableString ss = new SpannableString(text);

        // The bounds must be set because ImageSpan draws at the drawable's bounds, and a drawable
        // with empty bounds would draw nothing.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_question);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public static Thunder thunderPatch;

            @Override
            public void onClick(View view) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderPatch, false, 5311)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderPatch, false, 5311);
                        return;
                    }
                }
                // A null listener makes the icon tappable but with no effect.
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
        // The offset 3 must equal the placeholder's length, or the spans would cover the wrong
        // characters.
        ss.setSpan(imageSpan, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ss);
    }

    /**
     * Adds the question icon to the given text. Tapping it opens a dialog with the detailed
     * refund-timing text.
     */
    private void appendRefundHint(TextView tv, String text) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{TextView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{tv, text}, argTypes, this, thunderPatch, false, 5335)) {
                ThunderUtil.dropVoid(new Object[]{tv, text}, argTypes, this, thunderPatch, false, 5335);
                return;
            }
        }
        appendClickableHint(tv, text, new View.OnClickListener() {
            public static Thunder thunderPatch;

            @Override
            public void onClick(View v) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderPatch, false, 5312)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderPatch, false, 5312);
                        return;
                    }
                }
                showAlertDialog(activity.getString(R.string.tip_refund_account_time_detail),
                        activity.getString(R.string.got_it));
            }
        });
    }


}
