/*
 * Drives the bottom action bar of an equipment detail page from one equipment JSON object. A
 * caller first hands the JSON to setEquipInfo, which keeps it and parses an Equip from it. It then
 * calls updateBuyControl, which reads fields such as is_my_equip, status and can_buy, shows either
 * the seller controls or the buyer controls, and finishes with the flash-sale tip in
 * updateSecKillActivity. Clicks reach onClick, which checks game selection through
 * GameSelectHelper and forwards the action to the host's EquipActionListener. Each method other
 * than the constructor first offers its call to the static thunder hook, and skips its own body
 * when ThunderUtil takes the call.
 */
package com.netease.xyqcbg.viewholders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.utilbox.extension.TextSpanExtension;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.fragments.CartFragment;
import com.netease.xyqcbg.widget.CartEntranceView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理底部购买、出售按钮栏
 */
public class BuyControlViewHolder extends CommonHolder implements View.OnClickListener {

    /**
     * Static hook shared by all instances. When it is non-null and ThunderUtil.canDrop accepts a
     * call, the method returns ThunderUtil's result and does not run its own body; when it is
     * null, every method runs normally.
     */
    public static Thunder thunder;

    // 购买
    public View layoutBuyControl;
    // 售卖中状态
    public View layoutSellingStatus;
    // 收藏
    public View layoutCollect;
    // 还价
    public View layoutBargain;
    // 加入购物车
    public Button btnAddToCart;
    // 立即购买
    public CountDownTextView btnBuy;
    // 非售卖中状态
    public TextView txtNotSellingStatus;

    // 出售
    public View layoutSaleControl;
    /**
     * The seller buttons below map to status values in updateBuyControl: btnSale for 1, btnOffsale
     * for 2, btnDueOffsale for 3.
     */
    public Button btnSale;
    public Button btnOffsale;
    private Button btnDueOffsale;
    public View layoutBargainSeller;
    public TextView txtCollect;
    public TextView tvRedRoundTip;

    /**
     * Parsed from equipJson in setEquipInfo. Both fields must be set before updateBuyControl or
     * onClick run, because those methods read them without null checks.
     */
    public Equip equip;
    public JSONObject equipJson;

    /**
     * There are two cart entrances, one in the buyer layout and one in the seller layout. Both are
     * refreshed together from accountInfo.
     */
    private CartEntranceView cartEntranceView;
    private CartEntranceView cartEntranceViewSecond;

    private ViewGroup layoutCart;
    private ViewGroup layoutCartSecond;

    private TextView tvSaleFreezeTip;
    private CountDownTextView tvBuySecKillTip;
    /**
     * Holds the join_activity_info object cached by updateSecKillActivity. showActivityTip reads
     * it later, including from a countdown-end callback, so it must be the value from the most
     * recent update.
     */
    private JSONObject joinActivityInfo;

    private EquipActionListener listener;
    private GameContext accountInfo;
    private FragmentActivity activity;

    public BuyControlViewHolder(View itemView, EquipActionListener listener, GameContext accountInfo) {
        super(itemView);
        this.listener = listener;
        this.accountInfo = accountInfo;
        // Requires the holder's context to be a FragmentActivity. With any other context this cast
        // throws ClassCastException while the holder is being built.
        activity = (FragmentActivity) mContext;

        layoutBuyControl = $(R.id.layout_buy_control);
        layoutSellingStatus = findViewById(R.id.layout_selling_status);
        layoutCollect = findViewById(R.id.layout_collect);
        layoutBargain = findViewById(R.id.layout_bargain);
        btnAddToCart = (Button) findViewById(R.id.btn_add_to_cart);
        btnBuy = (CountDownTextView) findViewById(R.id.btn_buy);
        txtNotSellingStatus = (TextView) findViewById(R.id.txt_not_selling_status);

        layoutSaleControl = findViewById(R.id.layout_sale_control);
        btnSale = (Button) findViewById(R.id.btn_sale);
        btnOffsale = (Button) findViewById(R.id.btn_offsale);
        btnDueOffsale = (Button) findViewById(R.id.btn_due_offsale);
        layoutBargainSeller = $(R.id.layout_bargain_seller);
        // The tag records which click event the bargain-messages entry logs.
        layoutBargainSeller.setTag(R.id.tree_click_event_log_action, ClickEvent.bottomBarBargain);

        txtCollect = (TextView) findViewById(R.id.txt_collect_tv);
        tvRedRoundTip = (TextView) $(R.id.tv_red_round_tip);

        cartEntranceView = (CartEntranceView) findViewById(R.id.cart_entrance_view);
        // Both entrance views get the same mode and an initial update from accountInfo.
        // onCartInfoChanged repeats that update later.
        cartEntranceView.setMode(1);
        cartEntranceView.update(accountInfo);

        cartEntranceViewSecond = (CartEntranceView) findViewById(R.id.cart_entrance_view_1);
        cartEntranceViewSecond.setMode(1);
        cartEntranceViewSecond.update(accountInfo);

        layoutCart = (ViewGroup) findViewById(R.id.layout_cart);
        layoutCartSecond = (ViewGroup) findViewById(R.id.layout_cart_1);

        $K(this, layoutBargainSeller, layoutBargain, layoutCollect, btnSale,
                btnOffsale, btnDueOffsale, btnAddToCart, btnBuy, layoutCart, layoutCartSecond, txtNotSellingStatus);

        // The two tip views are updated only by updateSecKillActivity and the methods it calls.
        tvSaleFreezeTip = (TextView) findViewById(R.id.tv_sale_freeze_tip);
        tvBuySecKillTip = (CountDownTextView) findViewById(R.id.tv_buy_sec_kill_tip);
    }

    /**
     * Stores the raw JSON and parses an Equip from it. If Equip.parse throws JSONException, the
     * stack trace is printed and equip keeps whatever value it had before, while equipJson already
     * points at the new object.
     */
    public void setEquipInfo(JSONObject equipJson) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equipJson}, new Class[]{JSONObject.class}, this, thunder, false, 6046)) {
            ThunderUtil.dropVoid(new Object[]{equipJson}, new Class[]{JSONObject.class}, this, thunder, false, 6046);
            return;
        }
        this.equipJson = equipJson;
        try {
            equip = Equip.parse(equipJson);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("JSONGetValueError")
    public void updateBuyControl() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6047)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6047);
            return;
        }
        boolean isMyEquip = equipJson.getBoolean("is_my_equip");
        int status = equipJson.getInt("status");
        String statusDesc = equipJson.getString("status_desc");
        boolean canBuy = equipJson.getBoolean("can_buy");
        boolean allowBargain = equipJson.getBoolean("allow_bargain");   // 是否允许还价
        // The button text is reset on every update, because the random-draw branch replaces it
        // with countdown text.
        btnBuy.setText("立即购买");

        if (isMyEquip) {
            //买家不可见的控件
            layoutBuyControl.setVisibility(View.GONE);
            //卖家可见控件
            layoutSaleControl.setVisibility(View.VISIBLE);
            // All seller controls are hidden first so each status branch only has to show what it
            // needs. Without this reset, buttons from an earlier status would stay visible after a
            // refresh.
            $V(View.GONE, btnSale, layoutBargainSeller, btnOffsale, btnDueOffsale, layoutCartSecond);

            if (status == 2) {  // 展示已上架状态
                $V(View.VISIBLE, btnOffsale);

                // 是否允许还价
                if (allowBargain) {
                    layoutBargainSeller.setVisibility(View.VISIBLE);
                } else {
                    layoutBargainSeller.setVisibility(View.GONE);
                }
                // 未读消息数
                int read_count = equipJson.optInt("unread_bargain_count");
                // The red badge appears only for a positive unread bargain count, showing the
                // number itself. For example, 3 shows "3", while 0 or a missing key hides the
                // badge.
                if (read_count > 0) {
                    tvRedRoundTip.setVisibility(View.VISIBLE);
                    tvRedRoundTip.setText(String.valueOf(read_count));
                } else {
                    tvRedRoundTip.setVisibility(View.GONE);
                }
                $V(View.VISIBLE, layoutCartSecond);

            } else if (status == 1) {  // 展示仓库中状态
                $V(View.VISIBLE, btnSale);
                $V(View.VISIBLE, layoutCartSecond);
                // 子状态为101时按钮不可点击，102时显示重新上架
                int subStatus = equipJson.optInt("sub_status");
                // Text and enabled state are reset before the sub-status checks. Otherwise a
                // disabled button or the "relist" text left from an earlier update would persist.
                btnSale.setText(R.string.on_the_shelves);
                btnSale.setEnabled(true);
                if (subStatus == 101) {
                    btnSale.setEnabled(false);
                } else if (subStatus == 102) {
                    btnSale.setText("重新上架");
                }

            } else if (status == 3) {   //  展示预定下架
                // The due-offsale button stays visible but is disabled once the equipment is
                // already marked due for offsale (flag 1). Any other value enables it.
                if (equip.getIsDueOffsale() == 1) {
                    btnDueOffsale.setEnabled(false);
                } else {
                    btnDueOffsale.setEnabled(true);
                }
                $V(View.VISIBLE, btnDueOffsale);
                $V(View.VISIBLE, layoutCartSecond);

            } else {    // 其他状态不展示
                // For any other seller status the whole sale layout is hidden, not just its
                // buttons.
                $V(View.GONE, layoutSaleControl);
            }

        } else {
            // 买家可见的控件
            layoutBuyControl.setVisibility(View.VISIBLE);
            // 卖家不可见的控件
            layoutSaleControl.setVisibility(View.GONE);
            // 买家暂定为都不可见
            $V(View.GONE, layoutSellingStatus, txtNotSellingStatus, layoutBargain);

            //受保护期-- 免费抽签 抽签已参加过且未出结果都特殊处理
            if (isRandomDrawActive()) {
                // The remaining seconds until the draw finishes. When this is 0 or less, the
                // static text is shown instead of a countdown.
                long countDown = DisplayFormatUtil.getSecondsUntil(equipJson.optString("random_draw_finish_time"));
                btnBuy.setVisibility(View.VISIBLE);
                layoutSellingStatus.setVisibility(View.VISIBLE);
                btnAddToCart.setVisibility(View.GONE);
                // The button label depends on whether the user has joined the draw: "waiting for
                // result" if joined, otherwise "join draw". A joined user also gets a gray
                // background.
                final String textWithOutCountDown = hasJoinedRandomDraw() ? "等待抽签结果" : "参与抽签";
                if (hasJoinedRandomDraw()) {
                    btnBuy.setBackgroundColor(CbgSkinUtil.instance.getColor(mContext, R.color.color_gray_13));
                }
                // When the countdown ends, the listener is asked to refresh, which re-runs this
                // layout logic with new data.
                btnBuy.setOnCountEndListener(this::onDrawCountEnd);
                btnBuy.setTimeFormator((hour, minute, second) -> formatDrawCountdown(textWithOutCountDown, hour, minute, second));
                if (countDown > 0) {
                    // startCountDown takes milliseconds; for example, 90 seconds becomes 90000.
                    btnBuy.startCountDown(countDown * 1000);
                } else {
                    btnBuy.setText(TextSpanExtension.sizeSpan(textWithOutCountDown,
                            ResourceUtil.getDimen(R.dimen.padding_XL), false, 0, textWithOutCountDown.length()));

                    // A joined user whose draw time has already passed gets a toast that the
                    // result is being drawn.
                    if (hasJoinedRandomDraw()) {
                        ToastUtils.showToast(CbgApp.getContext(), "结果抽取中,请稍后查看");
                    }

                }
            } else if (isOnsaleProtected()) {

                txtNotSellingStatus.setVisibility(View.VISIBLE);
                // The first five characters, which are the "trade protection" label, are enlarged.
                // The end time from onsale_protection_end_time follows on a second line.
                setStatusText(TextSpanExtension.sizeSpan(
                        String.format("交易保护中\n%s后可购买", equipJson.optString("onsale_protection_end_time")),
                        ResourceUtil.getDimen(R.dimen.padding_XL), false, 0, 5));

            } else if (status == 4 || status == 5) {
                // 已下架、转出
                txtNotSellingStatus.setVisibility(View.VISIBLE);
                setStatusText(statusDesc);

            } else if (status == 3 && equip.getIsDueOffsale() == 1) {
                // 被预定下架
                String desc = equip.isUserBookingEquip ? "被下单" : statusDesc;
                txtNotSellingStatus.setVisibility(View.VISIBLE);
                setStatusText(desc);

            } else {    //状态为售卖中 or 后台can_buy 验证未通过 展示相应信息
                // Here can_buy decides the outcome. If it is true, the cart and buy buttons are
                // shown, plus bargain when allowed. If it is false, the server's status
                // description is shown instead of the buttons.
                if (canBuy) {
                    btnAddToCart.setVisibility(View.VISIBLE);
                    layoutSellingStatus.setVisibility(View.VISIBLE);

                    if (allowBargain) {
                        layoutBargain.setVisibility(View.VISIBLE);
                    } else {
                        layoutBargain.setVisibility(View.GONE);
                    }

                } else {
                    txtNotSellingStatus.setVisibility(View.VISIBLE);
                    setStatusText(statusDesc);
                }
            }

            // The collect entry appears in every buyer state. Its selected flag mirrors
            // has_collect, and onClick later reads that flag to choose between collecting and
            // uncollecting.
            layoutCollect.setVisibility(View.VISIBLE);
            layoutCollect.setTag(R.id.tree_click_event_log_action, ClickEvent.bottomBarFavorite);
            boolean collected = equipJson.optBoolean("has_collect", false);
            if (collected) {
                layoutCollect.setSelected(true);
                txtCollect.setText(R.string.collected);
            } else {
                layoutCollect.setSelected(false);
                txtCollect.setText(R.string.collect);
            }
        }
        // This runs after both branches, so it can override them. For a seller_coupon activity
        // seen by a buyer, it hides btnAddToCart even if the normal-sale branch has just shown it.
        updateSecKillActivity();
    }

    private void onDrawCountEnd() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6059)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6059);
            return;
        }
        listener.onRefresh();
    }

    /**
     * Builds the draw countdown text as the status label, then a second line with the remaining
     * time in minutes and seconds. Only the label is enlarged, because the span runs from 0 to
     * statusText.length(). For example, minutes 4 and seconds 7 give "04:07"; the hour argument is
     * not printed.
     */
    private static CharSequence formatDrawCountdown(String statusText, int hour, int minutes, int seconds) {
        Thunder thunder = BuyControlViewHolder.thunder;
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{statusText, Integer.valueOf(hour), Integer.valueOf(minutes), Integer.valueOf(seconds)}, clsArray, null, thunder, true, 6058)) {
                return (CharSequence) ThunderUtil.drop(new Object[]{statusText, Integer.valueOf(hour), Integer.valueOf(minutes), Integer.valueOf(seconds)}, clsArray, null, thunder, true, 6058);
            }
        }
        return TextSpanExtension.sizeSpan(String.format("%s\n抽签剩余时间 %02d:%02d", statusText, minutes, seconds),
                ResourceUtil.getDimen(R.dimen.padding_XL), false, 0, statusText.length());
    }

    /**
     * 是否在受交易保护期
     *
     * @return true -- 受保护
     */
    public boolean isOnsaleProtected() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6048)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6048);
        }
        return equipJson.optBoolean("is_onsale_protection_period");
    }

    /**
     * 是否在抽签期
     *
     * @return true -- 抽签期
     */
    public boolean isRandomDrawActive() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6049)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6049);
        }
        // True in two cases: the draw period is on and the user is not booking this equipment, or
        // the user has already joined the draw. For example, a user who has joined stays in the
        // draw state even after is_random_draw_period turns false.
        return (equipJson.optBoolean("is_random_draw_period") && !equip.isUserBookingEquip) || hasJoinedRandomDraw();
    }

    /**
     * 是否已参与抽签
     *
     * @return true -- 已参与抽签
     */
    private boolean hasJoinedRandomDraw() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6050)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6050);
        }
        return equipJson.optBoolean("has_joined_random_draw");
    }


    /**
     * 更新秒杀信息
     */
    private void updateSecKillActivity() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6051)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6051);
            return;
        }
        joinActivityInfo = equipJson.optJSONObject("join_activity_info");
        if (JsonUtil2.isEmpty(joinActivityInfo)) {
            tvSaleFreezeTip.setVisibility(View.GONE);
            tvBuySecKillTip.setVisibility(View.GONE);
            return;
        }
        boolean isMyEquip = equipJson.optBoolean("is_my_equip");
        String activityType = joinActivityInfo.optString("activity_type");
        // For a seller, the flash-sale case only shows a freeze tip built from activity_tip. For a
        // buyer, it shows the flash-sale button in one of three states: blocked for another
        // server, counting down, or clickable.
        if (TextUtils.equals(activityType, "sec_kill")) {
            if (isMyEquip) {
                tvSaleFreezeTip.setText(String.format(mContext.getString(R.string.tip_add_sec_kill),
                        joinActivityInfo.optString("activity_tip")));
                tvSaleFreezeTip.setVisibility(View.VISIBLE);
            } else {
                tvBuySecKillTip.setVisibility(View.VISIBLE);
                //秒杀商品不支持跨服
                if (AccountManager.getInstance().isFakeRoleCurrent() &&
                        accountInfo.getGameData().getServerId() != equipJson.optInt("serverid")) {
                    tvBuySecKillTip.setText("不支持购买跨服的活动商品");
                    tvBuySecKillTip.setBackgroundResource(R.color.textGrayColor_1);
                    tvBuySecKillTip.setOnClickListener(null);
                    return;
                }
                long secKillRemainSeconds = joinActivityInfo.optLong("sec_kill_remain_seconds");
                // A positive remaining time starts the countdown, and the tip becomes clickable
                // when it ends. Zero or a missing value makes the tip clickable right away.
                if (secKillRemainSeconds > 0) {
                    startSecKillCountdown(secKillRemainSeconds);
                } else {
                    showActivityTip();
                }
            }
        } else if (TextUtils.equals(activityType, "seller_coupon")) {  //上架专享券.只有本人在售条目才支持
            if (!isMyEquip) {
                btnAddToCart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the flash-sale tip into a clickable red button labeled with activity_tip. It is
     * reached directly from updateSecKillActivity, or through the countdown-end listener in
     * startSecKillCountdown.
     */
    private void showActivityTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6052)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6052);
            return;
        }
        tvBuySecKillTip.setText(joinActivityInfo.optString("activity_tip"));
        tvBuySecKillTip.setBackgroundResource(R.drawable.selector_btn_red);
        tvBuySecKillTip.setOnClickListener(new View.OnClickListener() {
            // Each anonymous class in this file declares its own static thunder field, separate
            // from the outer class's field.
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6042)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6042);
                    return;
                }
                // The view is disabled briefly to absorb repeated taps. When isFakeRoleCurrent is
                // false, the user goes through login, and the page refreshes once onSelectStart
                // fires. Otherwise the listener starts the flash sale.
                ViewUtils.disableTemporarily(v);
                PageTracker.getInstance().trackEvent(ClickEvent.flashSaleOneYuan);
                if (!AccountManager.getInstance().isFakeRoleCurrent()) {
                    LoginManager.loginWithCallback(mContext, new FullSelectAdapter() {
                        public static Thunder thunder;

                        @Override
                        public void onSelectStart() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6041)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6041);
                                return;
                            }
                            listener.onRefresh();
                        }
                    });
                } else {
                    listener.onSecKillStart();
                }
            }
        });
    }

    /**
     * Shows the wait before the flash sale opens, using a yellow, unclickable tip. Waits longer
     * than one day get fixed text; waits of one day or less get a live countdown.
     */
    private void startSecKillCountdown(long seconds) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Long(seconds)}, new Class[]{Long.TYPE}, this, thunder, false, 6053)) {
            ThunderUtil.dropVoid(new Object[]{new Long(seconds)}, new Class[]{Long.TYPE}, this, thunder, false, 6053);
            return;
        }
        tvBuySecKillTip.setBackgroundResource(R.color.color_yellow_6);
        tvBuySecKillTip.setOnClickListener(null);
        // The check is strict, so exactly 86400 seconds goes to the live countdown. For example,
        // 90061 seconds gives day 1, hour (90061 - 86400) / 3600 = 1 and minute (90061 - 86400 -
        // 3600) / 60 = 1, which reads as 1 day 1 hour 1 minute.
        if (seconds > 86400) {//在一天之外
            long day = seconds / 86400;
            long hour = (seconds - day * 24 * 60 * 60) / 3600;
            long minute = (seconds - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
            tvBuySecKillTip.setText(String.format("%s天%s小时%s分钟后开启秒杀", day, hour, minute));
        } else {//在一天之内
            // Any countdown still running from an earlier update is cancelled before the formatter
            // and listener are replaced.
            tvBuySecKillTip.cancelCountDown();
            tvBuySecKillTip.setTimeFormator(new CountDownTextView.TimeFormator() {
                public static Thunder thunder;

                @Override
                public CharSequence formatTime(int hour, int minute, int second) {
                    if (thunder != null) {
                        Class[] clsArray = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, clsArray, this, thunder, false, 6043)) {
                            return (CharSequence) ThunderUtil.drop(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}, clsArray, this, thunder, false, 6043);
                        }
                    }
                    return String.format("%s小时%s分%s秒后开启秒杀", hour, minute, second);
                }
            });
            // The countdown starts 200 ms later on the view's message queue rather than
            // immediately. It converts seconds to milliseconds.
            tvBuySecKillTip.postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6044)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6044);
                        return;
                    }
                    tvBuySecKillTip.startCountDown(seconds * 1000);
                }
            }, 200);

            // When the countdown reaches zero, the tip switches to the clickable red button.
            tvBuySecKillTip.setOnCountEndListener(new CountDownTextView.OnCountEndListener() {
                public static Thunder thunder;

                @Override
                public void onCountEnd() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6045)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6045);
                        return;
                    }
                    showActivityTip();
                }
            });
        }
    }

    /**
     * Every status message goes through this method into txtNotSellingStatus.
     */
    private void setStatusText(CharSequence charSequence) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{charSequence}, new Class[]{CharSequence.class}, this, thunder, false, 6054)) {
            ThunderUtil.dropVoid(new Object[]{charSequence}, new Class[]{CharSequence.class}, this, thunder, false, 6054);
            return;
        }
        txtNotSellingStatus.setText(charSequence);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View v) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6055)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6055);
            return;
        }
        ViewUtils.disableTemporarily(v);
        GameSelectHelper.SelectGameCallback callback = () -> performClick(v);
        switch (v.getId()) {
            case R.id.btn_add_to_cart:
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.ADD_CART, callback)) {
                    return;
                }
                // false means add to cart; the buy button below passes true.
                listener.onAddOrBuy(false);
                PageTracker.getInstance().trackEvent(ClickEvent.detailAddToCart);
                break;
            case R.id.btn_buy:
                //交易保护
                if (isOnsaleProtected()) {
                    DialogUtils.showMessage(v.getContext(),
                            "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");

                } else if (hasJoinedRandomDraw()) {
                    ToastUtils.showToast(mContext, "您已参与抽签");

                } else {
                    if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.ADD_ORDER, callback)) {
                        return;
                    }
                    listener.onAddOrBuy(true);
                    // The event text carries the equipment's id or serial number, taken from
                    // getEidOrSn.
                    PageTracker.getInstance().trackEvent(ClickEvent.payButton.copy()
                            .setText(String.format("pay_equip_detail|%s", equip.getEidOrSn())));
                }
                break;
            case R.id.btn_sale:
                //上架
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.ON_SALE, callback)) {
                    return;
                }
                listener.onSale();
                break;
            case R.id.btn_offsale:
                //下架
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.OFF_SALE, callback)) {
                    return;
                }
                listener.onOffSale();
                break;
            case R.id.btn_due_offsale:
                //预定下架
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.DUE_OFF_SALE, callback)) {
                    return;
                }
                listener.onDueOffSale();
                break;
            // Both cart entries share one handler. When isFakeRoleCurrent is false the user is
            // sent to login; otherwise the cart screen opens.
            case R.id.layout_cart:
            case R.id.layout_cart_1:
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.SHOW_CART, callback)) {
                    return;
                }
                PageTracker.getInstance().trackEventWithParam(ClickEvent.cartButton, "equip_detail");
                if (!AccountManager.getInstance().isFakeRoleCurrent()) {
                    LoginManager.login(mContext);
                } else {
                    CartFragment.launch(activity);
                }
                break;
            case R.id.layout_bargain_seller:
                //查看还价消息
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.CHECK_BARGAIN_MSG, callback)) {
                    return;
                }
                // The unread badge is hidden locally as soon as the messages are opened.
                tvRedRoundTip.setVisibility(View.GONE);
                listener.onCheckBargainMsg();
                break;
            case R.id.layout_bargain:
                //还价
                if (isOnsaleProtected()) {
                    DialogUtils.showMessage(v.getContext(),
                            "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");
                } else {
                    if (!GameSelectHelper.checkGameSelected(activity, equip.product, OPERATION.BARGAIN, callback)) {
                        return;
                    }
                    // A bargain is forwarded only outside the draw state. During a draw the click
                    // passes the game check and then does nothing.
                    if (!isRandomDrawActive()) {
                        listener.onBargain();
                    }
                }
                break;
            case R.id.layout_collect:
                //收藏
                OPERATION operation;
                // The selected flag set in updateBuyControl picks the operation: a collected item
                // asks to cancel, and an uncollected one asks to add.
                if (v.isSelected()) {
                    operation = OPERATION.CANCEL_COLLECT;
                } else {
                    operation = OPERATION.ADD_COLLECT;
                }
                if (!GameSelectHelper.checkGameSelected(activity, equip.product, operation, callback)) {
                    return;
                }
                listener.onCollect(v, true);
                break;
            case R.id.txt_not_selling_status:
                // The status text reacts to taps only during sale protection. For other statuses,
                // a tap does nothing.
                if (isOnsaleProtected()) {
                    DialogUtils.showMessage(v.getContext(),
                            "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");
                }
                break;
        }
    }

    /**
     * Static so it can serve as the replay target of the game-selection callback; it fires the
     * view's click again, which re-enters onClick.
     */
    private static void performClick(View view) {
        Thunder thunder = BuyControlViewHolder.thunder;
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArray, null, thunder, true, 6057)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArray, null, thunder, true, 6057);
                return;
            }
        }
        view.performClick();
    }

    public void onCartInfoChanged(WalletInfo walletInfo) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{walletInfo}, new Class[]{WalletInfo.class}, this, thunder, false, 6056)) {
            ThunderUtil.dropVoid(new Object[]{walletInfo}, new Class[]{WalletInfo.class}, this, thunder, false, 6056);
            return;
        }
        // Both cart entrances are updated here. The walletInfo argument is not read, and the
        // counts come from the page strategy.
        cartEntranceView.update(accountInfo);
        cartEntranceViewSecond.update(accountInfo);
    }

    /**
     * Callbacks the host page implements to carry out the actions this bar only triggers.
     * onRefresh is also fired when the draw countdown ends and after login from the flash-sale
     * tip.
     */
    public interface EquipActionListener {
        void onRefresh();

        void onCollect(View v, boolean notify);

        void onAddOrBuy(boolean buy);

        void onBargain();

        void onSale();

        void onOffSale();

        void onDueOffSale();

        void onCheckBargainMsg();

        void onSecKillStart();
    }
}
