/*
 * Drives the buyer side of an equip detail page: the buy, pay, collect, bargain, cart and remind
 * buttons and the status line under them. setData is the entry point. It stores the detail JSON
 * and Equip through the base class, handles the locked and waiting-trade cases, then shows either
 * the unpaid-order pay panel or calls refreshBuyerUi, which builds a BuyerControlState in
 * buildControlState and applies it to the views. Click handlers check the game, the login and the
 * account type, then start AddOrderActivity, a bargain screen or an HTTP request whose handler
 * updates mEquip or mDetailJson and renders again. Fields such as hasCollect, unpaidOrder,
 * customClickListener and fairShowRetryCount carry state between a render and later clicks, so
 * setData must run before any click. Almost every method begins with the same ThunderUtil guard,
 * which can skip the body and return ThunderUtil's result instead.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.AddOrderActivity;
import com.netease.cbg.activities.BargainActivity;
import com.netease.cbg.activities.BargainActivityV2;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.databinding.ActivityEquipInfoLayoutBuyerBinding;
import com.netease.cbg.databinding.LayoutCommonTopTipsBinding;
import com.netease.cbg.dialog.PreAuthorizedPayTipsDialog;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BargainConfig;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbg.models.attributes.order.EquipDetailReportInfo;
import com.netease.cbg.module.account.SelectedInfo;
import com.netease.cbg.module.cart.ShoppingCartFragment;
import com.netease.cbg.module.onsale.OnsaleCountdownHelper;
import com.netease.cbg.module.xyqbargain.helper.XyqBargainEquipDetailHelper;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.fragments.coupon.EquipTagCouponFragment;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ResponseHandler;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.widget.CartEntranceView;

import com.netease.cbg.enums.OPERATION;

import com.netease.cbg.exception.CrashLogger;

import com.netease.cbg.ViewExtKt;

import com.netease.xyqcbg.dialog.PureViewDialog;
import com.netease.xyqcbg.dialog.TipsPopupWindow;


import com.netease.xyqcbg.helper.CollectHelper;

import com.netease.cbg.util.ActionDialog;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.PriceFormatter;
import com.netease.cbg.util.WebViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import env.AppEnv;

import la.TextSpanHelper;

import com.netease.cbg.skin.ColorHelper;

import n5.OfferPriceDrawHelper;
import n5.WechatGuideHelper;


import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.netease.xyqcbg.callback.LoginCallback;

import com.netease.cbg.config.GameListConfig2;

import com.netease.cbg.http.EquipApi;
import com.netease.cbg.http.cbgapi.WeChatBindInfoKt;

import com.netease.xyqcbg.utils.CollectNoteDialog;

import w4.AbTestFlags;
import w4.SellerPopupWindow;
import com.netease.cbg.dialog.TipPopupHelper;

import com.netease.xyqcbg.notification.SubscribeNotifier;

/**
 * 商品详情页的买家视图辅助类
 */
public class EquipInfoBuyerViewHelper extends BaseEquipInfoViewHelper {

    /**
     * Guard object read by every method of the outer class. When it is non-null and
     * ThunderUtil.canDrop accepts the arguments, the method body is skipped and the call is handed
     * to ThunderUtil.drop or dropVoid, whose result is returned. Each method passes its own fixed
     * id, and static methods pass null as the receiver with the static flag set to true. Anonymous
     * and inner classes declare their own static thunder field and use the same check.
     */
    public static Thunder thunderState;

    /**
     * Implemented by the host screen. It is called only from retryFairShowRefresh, and only when
     * updateBuyCountdown found a listener. At that point curRetry is 1 (after a 2000 ms delay) or
     * 2 (after a 5000 ms delay).
     */
    public interface RetryListener {
        /**
         * 请求重试
         *
         * @param curRetry 当前重试次数
         */
        void onRetry(int curRetry);
    }

    /**
     * Fed by the tag-coupon dialog in onCouponClick. It receives true from onError and false after
     * onCouponReceived has stored the coupon and started the buy flow, so false arrives after
     * AddOrderActivity has been launched.
     */
    public interface LoadingListener {
        /**
         * 领券结果回调
         *
         * @param failed true表示领券失败，false表示领券成功
         */
        void onLoadingChanged(boolean failed);
    }

    /**
     * Holds the result of one render decision. buildControlState fills it, the Xyq bargain helper
     * may change it through ButtonState, and refreshBuyerUi reads it once. The defaults mean buy
     * disabled, no prepay button, no remind action and empty texts.
     */
    public static class BuyerControlState {
        public String statusDesc = "";
        public String subDesc = "";
        public String tipDesc = "";
        public boolean enableBuy = false;
        /**
         * Nothing in buildControlState sets this. Only ButtonState.setHidden changes it, and
         * refreshBuyerUi maps it directly to the visibility of btnPayBargainBalance.
         */
        public boolean showPrepayButton = false; // 是否显示余额付款按钮
        public boolean extraFlag = false;
        /**
         * True only on the not-selling path for a logged-in user who has not yet reminded the
         * seller. It gives the status line a remind click handler, unless a remindable fair show
         * takes priority.
         */
        public boolean enableRemindOnsale = false;
        /**
         * Null or empty means no top tip. refreshBuyerUi shows it in txtBuyTip only when the buy
         * button is hidden.
         */
        public String topTip = null;
        /**
         * Copied into customClickListener by refreshBuyerUi. When set, it replaces the bargain
         * click in onBargainClick and can become the status-line click.
         */
        public View.OnClickListener clickListener = null;
    }

    /**
     * The buy button's state as a game's equip-detail helper fills it (XyqBargainEquipDetailHelper):
     * a view of a BuyerControlState. A hidden buy button gives way to the balance-pay button.
     */
    public static class ButtonState {
        /**
         * The wrapped instance is the same object that buildControlState returns, so every setter
         * changes that state directly and no copy is made. The enabled property maps to enableBuy,
         * text to statusDesc, subText to subDesc, hidden to showPrepayButton, and the click action
         * to clickListener.
         */
        private final BuyerControlState state;

        public ButtonState(BuyerControlState state) {
            this.state = state;
        }

        public boolean getEnabled() {
            return state.enableBuy;
        }

        public void setEnabled(boolean enabled) {
            state.enableBuy = enabled;
        }

        public String getText() {
            return state.statusDesc;
        }

        public void setText(String text) {
            state.statusDesc = text;
        }

        public String getSubText() {
            return state.subDesc;
        }

        public void setSubText(String subText) {
            state.subDesc = subText;
        }

        public boolean getHidden() {
            return state.showPrepayButton;
        }

        public void setHidden(boolean hidden) {
            state.showPrepayButton = hidden;
        }

        public View.OnClickListener getClickAction() {
            return state.clickListener;
        }

        public void setClickAction(View.OnClickListener clickAction) {
            state.clickListener = clickAction;
        }
    }

    /**
     * Null until initCollectButton runs inside setData. CollectRequest, updateCollectButton and
     * the seller popups all use it, so they require setData to have run, and to have passed the
     * locked and waiting-trade checks.
     */
    private TextView btnCollect = null;
    /**
     * Allows bindUnpaidOrderUi one delayed refresh when the unpaid order's remain_seconds is
     * already zero or less. It is reset to 0 once a positive countdown is shown.
     */
    private int refreshRetryCount = 0;
    /**
     * Loaded from has_collect in initCollectButton and flipped by CollectRequest.onSuccess. It
     * decides add versus del in addOrRemoveCollect, the OPERATION sent to checkGame, and which
     * dialog getBuyClickHandler returns during on-sale protection.
     */
    public boolean hasCollect = false;
    /**
     * Set to true after a successful add and read from outside. Nothing in this class sets it back
     * to false.
     */
    public boolean collectChanged = false;
    /**
     * Cleared at the start of every refreshBuyerUi and then set from the control state. When
     * non-null it takes over bargain clicks and may become the status-line click; onCustomClick
     * dereferences it without a null check.
     */
    private View.OnClickListener customClickListener = null;

    private ActivityEquipInfoLayoutBuyerBinding buyerBinding = null;

    @SuppressWarnings("CanBeFinal")
    public CountDownTextView btnBuy;
    private CountDownTextView countDownLeft;
    private TextView txtPoundage;
    private TextView txtTotalMoney;
    private View layoutPay;
    private final Button btnPay;
    private final Button btnAddToCart;
    private final TextView txtNotSellingStatus;
    /**
     * When true, setData clicks the bargain button after rendering, provided canBargain() holds
     * and the button was found.
     */
    private boolean autoClickBuy;
    private View buyBtnArea;
    private TextView txtStatusDescBottom;
    private TextView txtStatusSubDescBottom;
    private ImageView ivStatusTip;
    private View layoutStatusDescBottom;
    private TextView txtBuyTip;
    public TextView btnGetCouponBuy;
    public View layoutLockedTips;
    /**
     * Sent to AddOrderActivity as key_coupon on every later openAddOrder. It is set by the coupon
     * dialog or by setSelectedCoupon and is not cleared here.
     */
    private Coupon selectedCoupon;
    /**
     * Parsed from the launching intent in the constructor. After a successful collect, a non-empty
     * object is posted on key_show_ai_user_feedback_dialog.
     */
    private JSONObject aiFeedbackInfo;
    /**
     * Taken from unpaid_user_order in setData and null when that key is absent. It drives the pay
     * panel, the fee total, the cashier order id and isRandomDrawOrder.
     */
    private JSONObject unpaidOrder;

    private RetryListener retryListener;
    private LoadingListener loadingListener;
    private CartEntranceView cartEntranceView;

    // 公示期结束倒计时刷新任务及重试次数
    private Runnable fairShowRefreshTask = null;
    /**
     * Counts how many retries have been scheduled after the fair-show countdown ran out, up to 2.
     * Once it is non-zero, buildControlState stops showing the end date and always schedules the
     * countdown task, and refreshBuyerUi sends a FAIR_SHOW_END tracking event.
     */
    private int fairShowRetryCount = 0;
    private boolean isFairShowPreorder;
    /**
     * Forwarded as from_shareid on collect-add and as key_from_share_id to both bargain screens
     * and to AddOrderActivity. It is only added to the collect request when non-empty.
     */
    private String shareId;
    private TextView btnBargain;
    /**
     * Kept so that a seller list arriving while the window is showing updates it in place
     * (showSellerList) rather than opening a second window.
     */
    private SellerPopupWindow sellerPopup;

    /**
     * One listener shared by btn_buy, btn_pay and btn_collect (see bindBuyClicks), and attached to
     * btnBuy again in refreshBuyerUi. Each branch first calls GameSelectHelper.checkGame with its
     * own OPERATION and stops when that returns false. The retry it passes clicks the same view
     * again, so the action can resume after a game switch.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {

        public static Thunder thunder;

        @Override
        public void onClick(final View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 19961)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 19961);
                    return;
                }
            }
            ThunderUtil.canTrace(19961);
            // The lambda keeps the clicked view. performViewClick calls performClick on it, which
            // runs this onClick again and reaches the same id branch.
            GameSelectHelper.RetryAction retry = () -> performViewClick(v);
            TrackEvent.markTraceable(v);
            int id = v.getId();
            if (id == R.id.btn_buy) {
                if (!GameSelectHelper.checkGame(mActivity, mEquip.product, OPERATION.ADD_ORDER, retry)) {
                    return;
                }
                TrackerManager.getInstance().traceClick(v, TrackEvent.ORDER_CLICK.clone().withEquip(mEquip)
                    .setText(String.format("pay_equip_detail|%s", mEquip.getEidOrSn())));
                startBuyFlow();
            } else if (id == R.id.btn_pay) {
                if (!GameSelectHelper.checkGame(mActivity, mEquip.product, OPERATION.PAY, retry)) {
                    return;
                }
                TrackerManager.getInstance().trace(TrackEvent.ORDER_CLICK, "order_equip|" + mEquip.getEidOrSn());
                // Both pay paths read orderid_to_epay from unpaidOrder. With useOrderDetailPay
                // enabled, the full order is fetched first and paid through
                // PayLauncher.confirmOrder; otherwise the cashier opens directly with that id.
                if (mProductFactory.getConfig().useOrderDetailPay.isEnabled()) {
                    loadOrderAndPay(unpaidOrder.optString("orderid_to_epay"));
                } else {
                    openEpayCashier();
                }
            } else if (id == R.id.btn_collect) {
                // The operation follows the current hasCollect value, so the game check asks for
                // cancel-collect permission on an item that is already collected.
                if (!GameSelectHelper.checkGame(
                    mActivity,
                    mEquip.product,
                    hasCollect ? OPERATION.CANCEL_COLLECT : OPERATION.ADD_COLLECT,
                    retry)) {
                    return;
                }
                addOrRemoveCollect();
            }
        }

        private static void performViewClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, null, thunder, true, 19962)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, null, thunder, true, 19962);
                    return;
                }
            }
            ThunderUtil.canTrace(19962);
            v.performClick();
        }
    };

    /**
     * Shared login callback for tryBargain, the older bargain path and the switch-account dialogs.
     * It only calls refresh() after login, so the user taps again on the new account's state.
     */
    LoginCallback loginListener = new LoginCallback() {
        public static Thunder thunder;

        @Override
        public void onLoginSuccess() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19972)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19972);
                return;
            }
            ThunderUtil.canTrace(19972);
            EquipInfoBuyerViewHelper.this.refresh();
        }
    };

    /**
     * Looks up every view from rootView once. Later methods assume these lookups found their
     * views, and that btnBuy is a CountDownTextView.
     */
    public EquipInfoBuyerViewHelper(CbgBaseActivity activity, View rootView) {
        super(activity, rootView);
        buyerBinding = ActivityEquipInfoLayoutBuyerBinding.bind(findViewById(R.id.layout_buyer));
        countDownLeft = (CountDownTextView) findViewById(R.id.count_time_left);
        txtPoundage = (TextView) findViewById(R.id.txt_buyer_poundage);
        txtTotalMoney = (TextView) findViewById(R.id.txt_total_money);
        layoutPay = findViewById(R.id.layout_pay);
        btnBuy = (CountDownTextView) findViewById(R.id.btn_buy);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnAddToCart = (Button) findViewById(R.id.btn_add_to_cart);
        txtNotSellingStatus = (TextView) findViewById(R.id.tv_not_selling_status);
        buyBtnArea = findViewById(R.id.buy_btn_area);
        txtStatusDescBottom = (TextView) findViewById(R.id.tv_equip_status_desc_bottom);
        txtStatusSubDescBottom = (TextView) findViewById(R.id.tv_equip_status_sub_desc_bottom);
        ivStatusTip = (ImageView) findViewById(R.id.iv_equip_status_tip);
        layoutStatusDescBottom = findViewById(R.id.layout_equip_status_desc_bottom);
        layoutStatusDescBottom.setTag(R.id.tree_click_event_log_action, TrackEvent.STATUS_DESC_CLICK);
        txtBuyTip = (TextView) findViewById(R.id.tv_buy_tip);
        btnGetCouponBuy = (TextView) findViewById(R.id.btn_get_coupon_buy);
        layoutLockedTips = findViewById(R.id.equip_status_locked_tips);

        // The extra is read twice. Malformed JSON is logged and aiFeedbackInfo stays null, which
        // the collect success path treats as nothing to post.
        try {
            if (activity.getIntent().getStringExtra("key_ai_user_feedback_dialog_info") != null) {
                aiFeedbackInfo = new JSONObject(
                    activity.getIntent().getStringExtra("key_ai_user_feedback_dialog_info"));
            }
        } catch (JSONException e) {
            CrashLogger.log(e);
        }

        // Click wiring and the receive-role observers are set up before any data arrives, so
        // handlers fired before setData would find mEquip unset.
        bindBuyClicks();
        registerRoleChoosers(activity);
    }

    /**
     * Sends remind_onsale for this equip's serverid and game_ordersn. On success the local
     * has_remind_onsale flag is set, so the next buildControlState yields the already-reminded
     * text with the remind action off. refreshBuyerUi then renders again, and the change is posted
     * so other observers can update.
     */
    private void onRemindOnsaleClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20056)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20056);
                return;
            }
        }
        ThunderUtil.canTrace(20056);
        // 提醒卖家上架，同时上报埋点
        TrackerManager.getInstance().trace(TrackEvent.REMIND_ONSALE_CLICK.clone()
            .putParam("page_id", "商品详情")
            .putParam("game_ordersn", mEquip.game_ordersn));
        Map<String, String> params = new HashMap<>();
        params.put("serverid", "" + mEquip.serverid);
        params.put("game_ordersn", mEquip.game_ordersn);
        ResponseHandler request = new ResponseHandler(mContext, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19983)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19983);
                        return;
                    }
                }
                ThunderUtil.canTrace(19983);
                ToastUtil2.show(mContext, "卖家已收到您的提醒，重新上架后会通知您");
                // This must be set before refreshBuyerUi, which rebuilds the control state from
                // mEquip.
                EquipInfoBuyerViewHelper.this.mEquip.has_remind_onsale = true;
                refreshBuyerUi();
                BikeHelper.INSTANCE.post("KEY_EQUIP_REMAIND_ONSALE_CHANGED", EquipInfoBuyerViewHelper.this.mEquip);
            }
        };
        mProductFactory.getHttp().request("app-api/user_trade.py?act=remind_onsale", params, request);
    }

    /**
     * Opens the shopping cart fragment with KEY_IS_NEED_RETURN set. Traffic info for f_shopcart is
     * recorded before the page opens, so that page can read it.
     */
    private void onCartClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20062)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20062);
                return;
            }
        }
        ThunderUtil.canTrace(20062);
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_NEED_RETURN", true);
        UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(mContext, "f_shopcart");
        ContainerActivity.showFragment(mContext, ShoppingCartFragment.class, bundle);
    }

    private Unit onLoginRefresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20061)) {
            return (Unit) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20061);
        }
        ThunderUtil.canTrace(20061);
        refresh();
        return null;
    }

    /**
     * When checkLogin returns false, the add-to-cart is dropped. The callback only refreshes on
     * login success, so the user has to tap again.
     */
    private void onAddToCartClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20060)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20060);
                return;
            }
        }
        ThunderUtil.canTrace(20060);
        if (!checkLogin(new LoginCallback() {
            public static Thunder thunder;

            @Override
            public void onLoginSuccess() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19984)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19984);
                    return;
                }
                ThunderUtil.canTrace(19984);
                EquipInfoBuyerViewHelper.this.refresh();
            }
        })) {
            return;
        }
        EquipViewHolder.addToCart(mContext, mEquip);
    }

    /**
     * Builds the random-draw button text. For btnText "参与抽签" with h=1, m=5, s=9 the text is
     * "参与抽签\n剩余时间 01:05:09"; with h=0, m=1, s=30 it is "参与抽签\n剩余时间 01:30". The size span covers
     * only the first btnText.length() characters, the title line.
     */
    private static CharSequence formatCountDownText(final String btnText, int h, int m, int s) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{String.class, int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{btnText, h, m, s}, argTypes, null, thunderState, true, 20059)) {
                return (CharSequence) ThunderUtil.drop(
                    new Object[]{btnText, h, m, s},
                    argTypes,
                    null,
                    thunderState,
                    true,
                    20059);
            }
        }
        ThunderUtil.canTrace(20059);
        String timeDesc = h > 0
            ? String.format("%s\n剩余时间 %02d:%02d:%02d", btnText, h, m, s)
            : String.format("%s\n剩余时间 %02d:%02d", btnText, m, s);
        return TextSpanHelper.applySizeSpan(
            timeDesc, ResourceUtil.getDimen(R.dimen.padding_XL),
            false, 0, btnText.length());
    }

    /**
     * Pays the bargain balance by the epay order id in bargain_prepay_info, through the same
     * order-detail fetch used by btn_pay.
     */
    private void onPrepayClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20065)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20065);
                return;
            }
        }
        ThunderUtil.canTrace(20065);
        TrackerManager.getInstance().trace(TrackEvent.ORDER_CLICK, "order_equip|" + mEquip.getEidOrSn());
        loadOrderAndPay(mEquip.bargain_prepay_info.getOrderIdToEpay());
    }

    /**
     * 挂标签领券
     */
    private void onCouponClick(JSONObject jsonCoupon, View v) {
        // Shows the tag-coupon dialog for this equip. Taking a coupon stores it and then starts
        // the normal buy flow, so the coupon travels to AddOrderActivity. An error only notifies
        // loadingListener, and closing does nothing.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{jsonCoupon, v}, argTypes, this, thunderState, false, 20051)) {
                ThunderUtil.dropVoid(new Object[]{jsonCoupon, v}, argTypes, this, thunderState, false, 20051);
                return;
            }
        }
        ThunderUtil.canTrace(20051);
        TrackerManager.getInstance().traceClick(
            v,
            TrackEvent.TAG_COUPON_CLICK,
            jsonCoupon.optString("tag_coupon_title") + "-" + jsonCoupon.optString("title"));
        EquipTagCouponFragment.Companion.showCouponDialog(mActivity.getSupportFragmentManager(), mEquip, jsonCoupon, new EquipTagCouponFragment.CouponListener() {
            public static Thunder thunder;

            @Override
            public void onClose() {
            }

            @Override
            public void onError() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19981)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19981);
                    return;
                }
                ThunderUtil.canTrace(19981);
                if (loadingListener != null) {
                    loadingListener.onLoadingChanged(true);
                }
            }

            @Override
            public void onCouponReceived(@NonNull Coupon coupon) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Coupon.class};
                    if (ThunderUtil.canDrop(new Object[]{coupon}, argTypes, this, thunder, false, 19982)) {
                        ThunderUtil.dropVoid(new Object[]{coupon}, argTypes, this, thunder, false, 19982);
                        return;
                    }
                }
                ThunderUtil.canTrace(19982);
                // Must come before startBuyFlow, because openAddOrder reads selectedCoupon when it
                // builds the intent.
                setSelectedCoupon(coupon); // 传递选中的优惠券
                startBuyFlow();
                if (loadingListener != null) {
                    loadingListener.onLoadingChanged(false);
                }
            }
        });
    }

    private void onPreAuthTipsClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20063)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20063);
                return;
            }
        }
        ThunderUtil.canTrace(20063);
        new PreAuthorizedPayTipsDialog().show(mActivity.getSupportFragmentManager(), null);
    }

    /**
     * Static so that CollectRequest can call it. The activity is cast to CbgBaseActivity for the
     * bind-mobile click, so callers must pass one. successText replaces the tip line, for example
     * "收藏成功" after a collect.
     */
    public static void showBindMobileTips(Activity activity, String successText) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Activity.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, successText}, argTypes, null, thunderState, true, 20031)) {
                ThunderUtil.dropVoid(new Object[]{activity, successText}, argTypes, null, thunderState, true, 20031);
                return;
            }
        }
        ThunderUtil.canTrace(20031);
        final PureViewDialog dialog = new PureViewDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_channel_bind_mobile_tip_view, null);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 19980)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 19980);
                        return;
                    }
                }
                ThunderUtil.canTrace(19980);
                dialog.dismiss();
            }
        });
        // The bind-mobile button opens ActionDialog and leaves this tip dialog open; only tv_close
        // dismisses it.
        ViewExtKt.setClickListener(
            view.findViewById(R.id.tv_bind_mobile),
            (CbgBaseActivity) activity,
            view1 -> onBindMobileClick(activity, view1));
        TextView bindTipsTextView = view.findViewById(R.id.bind_mobile_tips);
        bindTipsTextView.setText(successText);
        dialog.setDialogView(view);
        dialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        dialog.show();
    }

    private static Unit onBindMobileClick(Activity activity, View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Activity.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{activity, v}, argTypes, null, thunderState, true, 20033)) {
                return (Unit) ThunderUtil.drop(new Object[]{activity, v}, argTypes, null, thunderState, true, 20033);
            }
        }
        ThunderUtil.canTrace(20033);
        TrackerManager.getInstance().trace(TrackEvent.BIND_MOBILE_CLICK);
        new ActionDialog(activity).show();
        return null;
    }

    /**
     * Flips the button from its current selected state. A selected button becomes "收藏" and
     * unselected, an unselected one becomes "已收藏" and selected. It runs as the CollectHelper
     * callback for a seller-list item.
     */
    private static void toggleCollectText(
        @NonNull TextView btnCollect,
        @NonNull Boolean buySpecifiedRole
    ) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{TextView.class, Boolean.class};
            if (ThunderUtil.canDrop(new Object[]{btnCollect, buySpecifiedRole}, argTypes, null, thunderState, true, 20038)) {
                ThunderUtil.dropVoid(new Object[]{btnCollect, buySpecifiedRole}, argTypes, null, thunderState, true, 20038);
                return;
            }
        }
        ThunderUtil.canTrace(20038);
        if (btnCollect.isSelected()) {
            btnCollect.setText("收藏");
        } else {
            btnCollect.setText("已收藏");
        }
        btnCollect.setSelected(!btnCollect.isSelected());
    }

    /**
     * Returns null as a Kotlin Unit so it can be used as the seller popup's collect callback.
     * updateCollect receives the button's current selection, so the helper acts on that item's
     * present collect state.
     */
    private Unit showCollectDialog(TextView btnCollect, Equip equip) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{TextView.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{btnCollect, equip}, argTypes, this, thunderState, false, 20037)) {
                return (Unit) ThunderUtil.drop(new Object[]{btnCollect, equip}, argTypes, this, thunderState, false, 20037);
            }
        }
        ThunderUtil.canTrace(20037);
        CollectHelper dialog = new CollectHelper(
            mActivity,
            equip,
            buySpecifiedRole -> toggleCollectText(btnCollect, buySpecifiedRole));
        dialog.updateCollect(btnCollect.isSelected(), true, true);
        return null;
    }


    /**
     * Passes the selected position on as retryTimes. Position 0 behaves like a first request, so
     * an empty result opens the plain seller popup; for any other position an empty result shows
     * nothing.
     */
    private Unit onSellerItemSelected(final boolean isFromBargain, View v, Integer position) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class, View.class, Integer.class};
            if (ThunderUtil.canDrop(new Object[]{isFromBargain, v, position}, argTypes, this, thunderState, false, 20036)) {
                return (Unit) ThunderUtil.drop(
                    new Object[]{isFromBargain, v, position},
                    argTypes,
                    this,
                    thunderState,
                    false,
                    20036);
            }
        }
        ThunderUtil.canTrace(20036);
        requestSellerList(position, isFromBargain);
        return null;
    }

    /**
     * Opens the WeChat reminder page only when isWechatShowTip() holds; otherwise the button just
     * closes the dialog.
     */
    private void onBindWechatClick(DialogInterface dialogInterface, int which) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialogInterface, which}, argTypes, this, thunderState, false, 20045)) {
                ThunderUtil.dropVoid(new Object[]{dialogInterface, which}, argTypes, this, thunderState, false, 20045);
                return;
            }
        }
        ThunderUtil.canTrace(20045);

        if (mProductFactory.getConfig().isWechatShowTip()) {
            String wechatBindUrl = mProductFactory.getConfig().wechatUrl.getValue();
            WebViewUtil.INSTANCE.openUrl(mContext, wechatBindUrl, "微信提醒服务");
        }
    }

    /**
     * Checks run in a fixed order: fair-show or random-draw block, then login, then the bargain
     * limits. A failed check shows a dialog and returns. Only when all pass does BargainActivityV2
     * start, and its result comes back to mActivity with request code 23.
     */
    private void tryBargain() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20017)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20017);
            return;
        }
        ThunderUtil.canTrace(20017);
        if (checkBargainBlocked()) {
            return;
        }

        if (!checkLogin(loginListener)) {
            return;
        }

        // 检查是不是还价超限
        if (mEquip.bargain_info != null) {
            // Mobile games allow extra bargains through sharing. The error text and the daily
            // count only block when no share add-on remains. Example: avail_share_addon_times=1,
            // today_remain_bargain_count=0, empty error and last_accept_price=0 passes every check
            // and opens the bargain page.
            if (GameListConfig2.getInstance().isMobileGame(mProductFactory.getIdentifier())) {
                // 开启了分享增加还价次数
                if (mEquip.bargain_info.avail_share_addon_times <= 0) {
                    // 不可分享增加还价次数
                    if (!TextUtils.isEmpty(mEquip.bargain_info.error)) {
                        DialogUtil.showAlert(
                            mContext,
                            mEquip.bargain_info.error,
                            "我知道了");
                        return;
                    } else if (mEquip.bargain_info.today_remain_bargain_count <= 0) {
                        // 次数达到上限
                        DialogUtil.showAlert(
                            mContext,
                            "抱歉，您今天总还价次数已达上限，请明天再来",
                            "我知道了");
                        return;
                    }
                }

                // A previously accepted price combined with an error text blocks even when share
                // add-ons are still available.
                if (mEquip.bargain_info.last_accept_price > 0 && !TextUtils.isEmpty(mEquip.bargain_info.error)) {
                    DialogUtil.showAlert(
                        mContext,
                        mEquip.bargain_info.error,
                        "我知道了");
                    return;
                }
            } else {
                // 没开启分享增加还价次数
                if (!TextUtils.isEmpty(mEquip.bargain_info.error)) {
                    DialogUtil.showAlert(
                        mContext,
                        mEquip.bargain_info.error,
                        "我知道了");
                    return;
                } else if (mEquip.bargain_info.today_remain_bargain_count <= 0) {
                    // 次数达到上限
                    DialogUtil.showAlert(
                        mContext,
                        "抱歉，您今天总还价次数已达上限，请明天再来",
                        "我知道了");
                    return;
                }
            }
        }

        // The equip and scan action are sent as Parcelables. key_loc marks the detail page as the
        // entry point.
        Intent intent = new Intent(mContext, BargainActivityV2.class);
        intent.putExtra("key_equip", (Parcelable) mEquip);
        intent.putExtra("key_scan_action", (Parcelable) mScanAction);
        intent.putExtra("key_loc", "equip_detail");
        intent.putExtra("key_from_share_id", shareId);
        mActivity.startActivityForResult(intent, 23);
    }

    private void onOpenPushClick(DialogInterface dialog, int which) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20044)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20044);
                return;
            }
        }
        ThunderUtil.canTrace(20044);
        SubscribeNotifier.openNotificationSettings(mContext);
    }

    /**
     * Starts the button at 0.3 alpha and returns early on each blocking condition, so it stays
     * dimmed. Its branches follow tryBargain's, but use hasBargainCount() in place of the
     * daily-count comparison.
     */
    private void updateBargainButtonAlpha(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20014)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20014);
                return;
            }
        }
        ThunderUtil.canTrace(20014);
        v.setAlpha(0.3f);
        if (isFairShowBuyBlocked()) {
            return;
        }
        if (isRandomDrawOrder() || mEquip.is_random_draw_period) {
            return;
        }
        if (isOnsaleProtectionPeriod()) {
            return;
        }
        // A positive last_accept_price sets full alpha before the later checks. Because those
        // checks only return, the button stays opaque. Example: a mobile game with
        // last_accept_price 500 and a non-empty error keeps alpha 1.
        if (mEquip.bargain_info != null) {
            if (mEquip.bargain_info.last_accept_price > 0) {
                v.setAlpha(1);
            }
            if (GameListConfig2.getInstance().isMobileGame(mProductFactory.getIdentifier())) {
                if (mEquip.bargain_info.avail_share_addon_times <= 0) {
                    if (!TextUtils.isEmpty(mEquip.bargain_info.error)) {
                        return;
                    }
                    if (!mEquip.bargain_info.hasBargainCount()) {
                        return;
                    }
                }
                if (mEquip.bargain_info.last_accept_price > 0 && !TextUtils.isEmpty(mEquip.bargain_info.error)) {
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(mEquip.bargain_info.error)) {
                    return;
                }
                if (!mEquip.bargain_info.hasBargainCount()) {
                    return;
                }
            }
        }
        v.setAlpha(1);
    }

    private void onEnablePushClick(DialogInterface dialog, int which) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20043)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20043);
                return;
            }
        }
        ThunderUtil.canTrace(20043);
        SubscribeNotifier.openNotificationSettings(mContext);
    }

    /**
     * A false result hides the add-to-cart button. Xyq items whose isShowCart() is false and
     * products with the cart switched off never show it. Otherwise it needs a buyable item outside
     * the random-draw period and not already joined to a draw.
     */
    private Boolean shouldShowCart(boolean buyable) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{buyable}, argTypes, this, thunderState, false, 19992)) {
                return (Boolean) ThunderUtil.drop(new Object[]{buyable}, argTypes, this, thunderState, false, 19992);
            }
        }
        ThunderUtil.canTrace(19992);

        if (mProductFactory.isXyq() && !mEquip.isShowCart()) {
            return false;
        }
        // 不展示购物车入口
        if (!mProductFactory.getConfig().cartEnabled.isEnabled()) {
            return false;
        }

        // 没有购物车入口的就不要加入购物车按钮
        // 展示加入购物车的条件：能购买，不是抽签期，没有参与随机抽签
        return buyable && !mEquip.is_random_draw_period && !hasJoinedRandomDraw();
    }

    /**
     * Returns true after showing a dialog, which callers treat as "stop". The fair-show block is
     * checked first, then the random-draw states from either the unpaid order or the equip flag.
     */
    private boolean checkBargainBlocked() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20016)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20016);
        }
        ThunderUtil.canTrace(20016);
        if (isFairShowBuyBlocked()) {
            DialogUtil.showAlert(
                mContext,
                "抱歉，商品处于公示期，暂不支持还价，请晚点再来",
                "我知道了");
            return true;
        }
        if (!isRandomDrawOrder() && !mEquip.is_random_draw_period) {
            return false;
        }
        DialogUtil.builder(mContext)
            .setMessageGravity(1)
            .setMessage("商品处于抽签期，暂不可还价。")
            .setPositiveButton("我知道了", null)
            .create().show();
        return true;
    }

    /**
     * Depends only on the product config, not on the equip. It controls the cart entrance itself,
     * while shouldShowCart decides the add-to-cart button.
     */
    private Boolean hasCartEntrance() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19993)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 19993);
        }
        ThunderUtil.canTrace(19993);
        return mProductFactory.getConfig().cartEnabled.isEnabled();
    }

    /**
     * Positive button of the third-party buy dialog. It passes on the login callback created in
     * checkAndStartBuy, which refreshes after the new login.
     */
    private void onSwitchAccountClick(LoginCallback loginListener, DialogInterface dialogInterface, int i) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{LoginCallback.class, DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{loginListener, dialogInterface, i}, argTypes, this, thunderState, false, 20035)) {
                ThunderUtil.dropVoid(new Object[]{loginListener, dialogInterface, i}, argTypes, this, thunderState, false, 20035);
                return;
            }
        }
        ThunderUtil.canTrace(20035);
        mAccountHelper.switchAccount(loginListener);
    }

    private void onBindWechatGuideClick(DialogInterface dialog, int which) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20042)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20042);
                return;
            }
        }
        ThunderUtil.canTrace(20042);
        if (mProductFactory.getConfig().isWechatShowTip()) {
            String wechatBindUrl = mProductFactory.getConfig().wechatUrl.getValue();
            WebViewUtil.INSTANCE.openUrl(mContext, wechatBindUrl, "微信提醒服务");
        }
    }

    /**
     * A direct read of the equip flag. Both buildControlState and updateBargainButtonAlpha rely on
     * it, and CollectRequest reaches it through checkOnsaleProtection.
     */
    private boolean isOnsaleProtectionPeriod() {
        return mEquip.is_onsale_protection_period;
    }

    /**
     * 添加到收藏或取消收藏
     */
    private void addOrRemoveCollect() {
        // Toggles the collect state through user_info.py. checkLogin gets no callback, so after a
        // login the user taps again.
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20024)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20024);
            return;
        }
        ThunderUtil.canTrace(20024);
        if (!checkLogin(null)) {
            return;
        }
        // The action is fixed before the request goes out. CollectRequest keeps it, so the success
        // handler applies the toggle that was sent even if hasCollect changes meanwhile.
        String act = hasCollect ? "del" : "add";
        Map<String, String> request = new HashMap<String, String>();
        if (act.equals("add")) {
            request.put("act", "add_collect");
            // from_shareid is attached only when adding, and only when a share id was set.
            if (!TextUtils.isEmpty(shareId)) {
                request.put("from_shareid", shareId);
            }
        } else if (act.equals("del")) {
            request.put("act", "del_collect");
        } else {
            return;
        }
        if (mScanAction != null) {
            request.put("refer", mScanAction.getRefer());
        }
        request.put("serverid", "" + mServerId);
        // The order number comes from mDetailJson and the server from the base class's mServerId,
        // not from mEquip.
        request.put("game_ordersn", mDetailJson.optString("game_ordersn"));
        request.put("type", "3");
        CollectRequest collectRequest = new CollectRequest(
            (Activity) mContext,
            act
        );
        // The progress dialog is configured before sending. CollectRequest also disables
        // btnCollect from onStart to onFinish, which blocks repeated taps while the request is in
        // flight.
        collectRequest.setDialog("处理中，请稍候...", false);
        mProductFactory.getHttp().request("user_info.py", request, collectRequest);
    }

    /**
     * Callback of the offer-price draw sheet. The chosen price goes to openAddOrder, which only
     * forwards it when it is greater than zero.
     */
    private void onSellerPriceSelected(SelectedInfo userInfo, long offerPrice) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{userInfo, offerPrice}, argTypes, this, thunderState, false, 20034)) {
                ThunderUtil.dropVoid(new Object[]{userInfo, offerPrice}, argTypes, this, thunderState, false, 20034);
                return;
            }
        }
        ThunderUtil.canTrace(20034);
        openAddOrder(userInfo, offerPrice);
    }

    /**
     * Fetches the order detail for an epay order id and opens the pay confirmation. A response
     * without an "order" object throws JSONException, which shows a "获取订单信息错误" toast without
     * paying.
     */
    private void loadOrderAndPay(String epayOrderId) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{epayOrderId}, argTypes, this, thunderState, false, 19988)) {
                ThunderUtil.dropVoid(new Object[]{epayOrderId}, argTypes, this, thunderState, false, 19988);
                return;
            }
        }
        ThunderUtil.canTrace(19988);
        Map<String, String> param = new HashMap<>();
        param.put("act", "get_order_detail");
        param.put("serverid", "" + mEquip.serverid);
        param.put("orderid_to_epay", epayOrderId);
        ResponseHandler request = new ResponseHandler(mActivity, "数据加载中") {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19963)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19963);
                        return;
                    }
                }
                ThunderUtil.canTrace(19963);
                try {
                    Order order = Order.parse(result.getJSONObject("order"));
                    PayLauncher.confirmOrder(EquipInfoBuyerViewHelper.this.mActivity, order);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastUtil2.show(EquipInfoBuyerViewHelper.this.mActivity, "获取订单信息错误");
                }
            }
        };
        mProductFactory.getHttp().request("user_info.py", param, request);
    }

    /**
     * Posted by updateBuyCountdown only after it has checked that retryListener is non-null, and
     * it reports the already-incremented count.
     */
    private void retryFairShowRefresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20047)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20047);
            return;
        }
        ThunderUtil.canTrace(20047);
        retryListener.onRetry(fairShowRetryCount);
    }

    /**
     * Runs on the main thread from fairShowRefreshTask and writes "<time> 后可购买" into the given
     * view. While time is left and no retry has happened, it schedules itself again after 1000 ms
     * with the same Runnable, which makes the label tick.
     */
    private void updateBuyCountdown(@NonNull final TextView tvBuyCountdown) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{TextView.class};
            if (ThunderUtil.canDrop(new Object[]{tvBuyCountdown}, argTypes, this, thunderState, false, 20046)) {
                ThunderUtil.dropVoid(new Object[]{tvBuyCountdown}, argTypes, this, thunderState, false, 20046);
                return;
            }
        }
        ThunderUtil.canTrace(20046);
        // The remaining value comes from getTimeDiffSeconds, despite the "Mills" in the variable
        // name, and formatTimeDuration turns it into the label text.
        long openFairShowLeftMills = CbgFairShowUtil.getTimeDiffSeconds(mEquip);
        CharSequence currentTimeDesc = CbgFairShowUtil.formatTimeDuration(openFairShowLeftMills);

        // Example: the count reaches 0 with fairShowRetryCount=0, so the count becomes 1 and a
        // retry fires 2000 ms later. If the refreshed data is still in fair show,
        // buildControlState schedules this task again, the count becomes 2 and the next retry
        // waits 5000 ms. After that no more retries are posted.
        if (openFairShowLeftMills > 0L && fairShowRetryCount == 0) {
            scheduleBuyCountdown(false, tvBuyCountdown, true);
        } else {
            if (retryListener != null && fairShowRetryCount < 2) {// 最多请求2次
                fairShowRetryCount++;
                int delay = 0;
                switch (fairShowRetryCount) {
                    case 1:
                        delay = 2000;
                        break;
                    case 2:
                        delay = 5000;
                        break;
                }
                HandlerUtil.getMainHandler().postDelayed(() -> retryFairShowRefresh(), delay);
            }

            // Once time has run out, or after any retry, the label is frozen at 00:00 rather than
            // showing a negative duration.
            currentTimeDesc = "00:00";
        }

        tvBuyCountdown.setText(String.format("%s 后可购买", currentTimeDesc));
    }

    /**
     * Sums the second element of each pair in the unpaid order's buyer_fee_list. For
     * [["a",300],["b",200]] the total is 500. Malformed entries are logged and skipped, and a
     * missing order or list gives 0.
     */
    private int calcBuyerFee() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19999)) {
            return (int) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 19999);
        }
        ThunderUtil.canTrace(19999);
        int buyerFee = 0;
        if (unpaidOrder != null) {
            JSONArray buyerFeeList = unpaidOrder.optJSONArray("buyer_fee_list");
            if (buyerFeeList != null) {
                for (int i = 0; i < buyerFeeList.length(); ++i) {
                    try {
                        // getInt(1) throws on a short or non-numeric pair. The catch lets the
                        // remaining fees still be added.
                        buyerFee += buyerFeeList.getJSONArray(i).getInt(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return buyerFee;
    }

    /**
     * Goes straight to the cashier with the unpaid order's epay id, storage type and product
     * identifier, without fetching the order detail first.
     */
    private void openEpayCashier() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19987)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19987);
            return;
        }
        ThunderUtil.canTrace(19987);
        PayLauncher.startPayWithAmount(
            (Activity) mContext, unpaidOrder.optString("orderid_to_epay"), 6,
            mEquip.storage_type, mProductFactory.getIdentifier());
    }

    /**
     * Used only during on-sale protection. An item that is already collected gets the plain "try
     * later" dialog; otherwise the dialog offers to collect it first.
     */
    private View.OnClickListener getBuyClickHandler() {
        return hasCollect ? EquipInfoBuyerViewHelper.this::onLockedBuyClick : EquipInfoBuyerViewHelper.this::onProtectionTipClick;
    }

    /**
     * The handler for third-party accounts. It explains that bargaining is not supported and
     * offers to switch account.
     */
    private View.OnClickListener getProtectionClickHandler() {
        return EquipInfoBuyerViewHelper.this::onSwitchAccountTipClick;
    }

    // For the collect request's SuccessHandler (same package): the protection check, the buy handler
    // and the click listener of the status line.
    static boolean checkOnsaleProtection(EquipInfoBuyerViewHelper helper) {
        return helper.isOnsaleProtectionPeriod();
    }

    /**
     * Static bridges for the collect request's handler. Calling the private method through the
     * helper instance gives the same result as calling it inside the class.
     */
    static View.OnClickListener getBuyClickHandlerStatic(EquipInfoBuyerViewHelper helper) {
        return helper.getBuyClickHandler();
    }

    static void setCustomClickListener(EquipInfoBuyerViewHelper helper, View.OnClickListener listener) {
        helper.customClickListener = listener;
    }

    /**
     * Turns mEquip and mDetailJson into one BuyerControlState. Third-party accounts, instalment
     * sales, the random-draw period, selling states and not-selling states are handled in that
     * order of priority. Within the selling branch, later overrides replace earlier texts, so the
     * last matching condition decides what is shown.
     */
    private BuyerControlState buildControlState() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20004)) {
            return (BuyerControlState) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20004);
        }
        ThunderUtil.canTrace(20004);
        int status = mEquip.status;
        String equipStatusDesc = mEquip.status_desc;
        int passFairShow = mEquip.pass_fair_show;
        boolean allowFairShowBuy = mDetailJson.optBoolean("allow_fair_show_buy");
        BuyerControlState result = new BuyerControlState();
        boolean isThirdPartyAccount = AppConfig2.getInstance().isThirdPartyAccount();
        String top = null;
        // The local defaults are remind on and buy off. Each branch only switches off what does
        // not apply.
        boolean enableRemindOnsale = true;
        String desc = "";
        boolean enableBuy = false;
        View.OnClickListener changeBuy = null;
        String ownRoleFullLimitDesc = "";

        // 第三方平台账号
        if (isThirdPartyAccount) {
            // Third-party accounts see the buy button, but their bargain click and any status-line
            // click go to the switch-account tip, and pressing buy opens checkAndStartBuy's
            // third-party dialog.
            changeBuy = getProtectionClickHandler();
            enableRemindOnsale = false;
            enableBuy = true;
        } else {
            // An instalment sale shows the sold text from DisplayFormatUtil and keeps buy
            // disabled, whatever the status.
            if (mDetailJson.optInt("instalment_status") == 1) { // 分期标识
                equipStatusDesc = DisplayFormatUtil.getSoldStatusText(mDetailJson);
                enableRemindOnsale = false;
            } else if (isRandomDrawPeriod()) {
                // 抽签期不展示提醒上架
                enableRemindOnsale = false;
                // During the random-draw period the buy button stays visible; refreshBuyerUi then
                // turns it into the draw countdown.
                enableBuy = true;
            } else {
                // Selling means status 2, or status 3 when the detail allows several orders. Any
                // other status takes the not-selling remind branch.
                if (status == 2 || (status == 3 && mDetailJson.optBoolean("allow_multi_order"))) { // 出售状态的买家操作
                    enableRemindOnsale = false;
                    // When pass_fair_show is absent, buy stays disabled. Only 0 (in fair show) or
                    // 1 (passed) can enable it here.
                    if (mDetailJson.has("pass_fair_show")) {
                        if (passFairShow == 0) {
                            // In fair show without preorder, desc starts as a single space.
                            // TextUtils.isEmpty treats it as text, so the sub-line stays visible
                            // for the countdown to fill.
                            if (!allowFairShowBuy) {
                                boolean bargainAllowed = GameListConfig2.getInstance().isMobileGame(mProductFactory.getIdentifier());
                                desc = " ";
                                if (bargainAllowed && !AppType.getInstance().isChannel()) {
                                    // The end date is shown only while no countdown is needed and
                                    // no retry has happened. Otherwise the countdown task is
                                    // scheduled and the status reads "公示期中".
                                    if (!CbgFairShowUtil.isNeedShowCountDown(mEquip, mProductFactory)
                                        && fairShowRetryCount == 0) {
                                        equipStatusDesc = DisplayFormatUtil
                                            .formatDateMinutes(mDetailJson.optString("fair_show_end_time")) + "后可购买";
                                        if (mEquip.open_fair_show_end_notice) {
                                            desc = "已设置提醒";
                                        } else if (!CbgFairShowUtil.isNeedShowShareForNotice(mEquip)) {
                                            desc = "";
                                        } else {
                                            desc = "提醒我";
                                        }
                                    } else {
                                        // 展示公示期文案
                                        scheduleBuyCountdown(true, txtStatusSubDescBottom, false);
                                        // The task scheduled just above is posted even with a 0
                                        // delay, so it runs after refreshBuyerUi has written desc
                                        // into txtStatusSubDescBottom, and then replaces that text
                                        // with the countdown.
                                        equipStatusDesc = "公示期中";
                                    }
                                } else {
                                    // For other games, or on the channel app, the date goes into
                                    // the sub line instead of the status, and the status is always
                                    // "公示期中".
                                    if (!CbgFairShowUtil.isNeedShowCountDown(mEquip, mProductFactory)
                                        && fairShowRetryCount == 0) {
                                        desc = DisplayFormatUtil
                                            .formatDateMinutes(mDetailJson.optString("fair_show_end_time")) + "后可购买";
                                    } else {
                                        // 展示公示期文案
                                        scheduleBuyCountdown(true, txtStatusSubDescBottom, false);
                                    }
                                    equipStatusDesc = "公示期中";
                                }
                            } else {
                                // Fair show with allow_fair_show_buy enables buy; refreshBuyerUi
                                // turns this into the "公示期预订" preorder button.
                                enableBuy = true;
                            }
                        } else if (passFairShow == 1) { // 通过公示期
                            enableBuy = true;
                        }
                    }
                    // Example of the overrides: an item in on-sale protection and also
                    // is_own_role_full ends with status "不可购买", empty desc and the own-role tip.
                    // changeBuy still holds the protection handler, because later overrides do not
                    // reset it.
                    if (isOnsaleProtectionPeriod()) { // 交易保护中
                        desc = String.format("%s 后可购买", mEquip.onsale_protection_end_time);
                        changeBuy = getBuyClickHandler();
                        equipStatusDesc = "交易保护中";
                        enableBuy = false;
                    }
                    // A due off-sale item clears desc, so no countdown or reminder text survives
                    // under "已下架".
                    if (mEquip.is_due_offsale()) {
                        equipStatusDesc = "已下架";
                        enableBuy = false;
                        desc = "";
                    }
                    // The review check applies only to status 2, not to multi-order status 3.
                    if (status == 2 && mEquip.onsale_reviewing_remain_seconds > 0) {
                        equipStatusDesc = "审核中";
                        desc = "暂不可购买";
                        enableBuy = false;
                    }
                    // The own-role-full tip comes from config and is later shown as a popup when
                    // the status line is tapped.
                    if (mEquip.is_own_role_full) {
                        ownRoleFullLimitDesc = mProductFactory.getConfig().ownRoleFullTip.getValue();
                        equipStatusDesc = "不可购买";
                        enableBuy = false;
                        desc = "";
                    }
                    // Appointed to another buyer: this override comes last and clears the tip as
                    // well, so it wins over every earlier case.
                    if (mDetailJson.optBoolean("is_appointed_buyer_equip")
                        && !mDetailJson.optBoolean("is_appointed_to_me")) {
                        desc = "";
                        ownRoleFullLimitDesc = "";
                        equipStatusDesc = "指定交易不可购买";
                        enableBuy = false;
                    }
                } else { // 未出售的商品
                    // The remind action needs both product support and a login; without either,
                    // the status text from the server stays unchanged.
                    if (!mEquip.isSupportRemindOnsale(mProductFactory.getConfig())
                        || !AppConfig2.getInstance().isLogin()) {
                        enableRemindOnsale = false;
                    } else if (mEquip.has_remind_onsale) {
                        equipStatusDesc = "已提醒卖家上架";
                        top = "该商品未上架";
                        enableRemindOnsale = false;
                    } else {
                        equipStatusDesc = "催上架";
                        top = "该商品未上架，快来提醒他重新上架吧";
                    }
                }
            }
        }

        result.topTip = top;
        result.enableBuy = enableBuy;
        result.statusDesc = equipStatusDesc;
        result.clickListener = changeBuy;
        result.subDesc = desc;
        result.tipDesc = ownRoleFullLimitDesc;
        result.enableRemindOnsale = enableRemindOnsale;

        // The Xyq helper runs after the local values are stored, so its changes through
        // ButtonState win. The report info is updated afterwards and sees the final state.
        if (mProductFactory.isXyq()) {
            XyqBargainEquipDetailHelper.Companion.fillBargainState(mEquip, new ButtonState(result));
        }

        EquipDetailReportInfo.Companion.updateEquipDetailBuyerControlState(mEquip, result);

        return result;
    }

    /**
     * 预请求卖家列表，有数据时展示列表弹窗
     */
    private void requestSellerList(int retryTimes, final boolean isFromBargain) {
        // With pre-request off, the plain seller popup opens at once. Otherwise recommendations
        // are fetched first, and the popup with a list is shown only when the result is non-empty.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{int.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{retryTimes, isFromBargain}, argTypes, this, thunderState, false, 20023)) {
                ThunderUtil.dropVoid(new Object[]{retryTimes, isFromBargain}, argTypes, this, thunderState, false, 20023);
                return;
            }
        }
        ThunderUtil.canTrace(20023);
        // This path makes no request at all, so the popup appears even offline.
        if (!mProductFactory.getConfig().sellerListPreRequest.isEnabled()) {
            showSellerPopup(isFromBargain);
            return;
        }
        int serverid = mEquip.serverid;
        // The logged-in role's server is preferred. A role JSON that fails to parse is logged and
        // the equip's own serverid is used.
        if (AppConfig2.getInstance().hasLoginRole()) {
            try {
                LoginRole loginRole = JsonUtils.fromJson(
                    AppConfig2.getInstance().getLoginRoleJson(mProductFactory.getIdentifier()),
                    LoginRole.class);
                serverid = loginRole.server.serverid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Serializes mEquip to JSON for the request. If that fails, the exception is printed
            // and nothing is shown.
            JSONObject equipJson = new JSONObject(JsonUtils.toJson(mEquip));
            // Role equips are requested as type 2 and other equips as type 3; retryTimes is passed
            // to the API unchanged.
            EquipApi.INSTANCE.requestRecommendData(mProductFactory, equipJson,
                mEquip.isRoleType() ? 2 : 3, retryTimes, String.valueOf(serverid),
                new ResponseHandler(mContext, true) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(@NonNull JSONObject result) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19976)) {
                                ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19976);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19976);
                        List<Equip> mEquipList = new ArrayList<Equip>();
                        try {
                            mEquipList = EquipNavHelper.parseEquipList(
                                result);
                        } catch (JSONException e) {
                            CrashLogger.log(e);
                        }
                        // An empty list opens the fallback popup only on the first request
                        // (retryTimes 0). A later position-based request that comes back empty
                        // shows nothing.
                        if (mEquipList.isEmpty()) {
                            if (retryTimes == 0) {
                                showSellerPopup(isFromBargain);
                            }
                        } else {
                            showSellerList(mEquipList, isFromBargain);
                        }
                    }

                    @Override
                    protected void onError(@NonNull ErrorInfo2 error) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 19977)) {
                                ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 19977);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19977);
                        // Any request error falls back to the plain popup, whatever retryTimes is.
                        showSellerPopup(isFromBargain);
                    }
                }).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders btnCollect from hasCollect alone, both text and selected state; toggleCollectText
     * instead flips from the current state.
     */
    private void updateCollectButton() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20018)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20018);
            return;
        }
        ThunderUtil.canTrace(20018);
        if (hasCollect) {
            btnCollect.setText("已收藏");
        } else {
            btnCollect.setText("收藏");
        }

        btnCollect.setSelected(hasCollect);
        // The label width changes between "收藏" and "已收藏", so a new layout pass is requested.
        btnCollect.requestLayout();
    }

    /**
     * btnBargain is assigned even when the layout is then hidden, so showPopup still has an
     * anchor. The alpha hint is applied only for bargain V2, and the click always goes through
     * onBargainClick.
     */
    private void initBargainButton() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20012)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20012);
            return;
        }
        ThunderUtil.canTrace(20012);
        View layoutBargain = findViewById(R.id.layout_bargain);

        btnBargain = layoutBargain.findViewById(R.id.btn_bargain);
        btnBargain.setTag(R.id.tree_click_event_log_action, TrackEvent.BARGAIN_CLICK);
        if (!canBargain()) {
            layoutBargain.setVisibility(View.GONE);
            return;
        }
        if (mProductFactory.getConfig().isBargainV2Enabled(mEquip)) {
            updateBargainButtonAlpha(btnBargain);
        }
        btnBargain.setOnClickListener(view -> EquipInfoBuyerViewHelper.this.onBargainClick(view));
        layoutBargain.setVisibility(View.VISIBLE);
    }

    private void registerRoleChoosers(CbgBaseActivity activity) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{CbgBaseActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunderState, false, 19985)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunderState, false, 19985);
                return;
            }
        }
        ThunderUtil.canTrace(19985);
        // Both role and account pickers send their choice into checkAndStartBuy. The SelectedInfo
        // then reaches AddOrderActivity as key_receiver_info through buyWith or the offer-price
        // path.
        BikeHelper.INSTANCE.observe("KEY_CHOOSE_RECEIVE_ROLE", activity, (SelectedInfo selectedInfo) -> checkAndStartBuy(selectedInfo));
        BikeHelper.INSTANCE.observe("KEY_CHOOSE_RECEIVE_URS", activity, (SelectedInfo selectedInfo) -> checkAndStartBuy(selectedInfo));
    }

    /**
     * Asks the server for a fair-show-end notice. On success the notice flag and the "已设置提醒" label
     * are set before the WeChat binding check, and the dialog then follows that check's result.
     */
    private void requestFairShowNotice() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20009)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20009);
            return;
        }
        ThunderUtil.canTrace(20009);
        EquipApi.INSTANCE.requestFairShowNotice(mEquip.game_ordersn, mEquip.serverid, mProductFactory, new ResponseHandler(mContext, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19971)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19971);
                        return;
                    }
                }
                ThunderUtil.canTrace(19971);
                // The flag must be set here so that a later tap on the status line shows the
                // "already set" toast instead of asking again.
                EquipInfoBuyerViewHelper.this.mEquip.open_fair_show_end_notice = true;
                txtStatusSubDescBottom.setText("已设置提醒");

                // 查询微信绑定状态
                WeChatBindInfoKt.requestBindWeChatInfo(new ResponseHandler(mContext, true) {
                    public static Thunder thunder;

                    @Override
                    protected void onError(@NonNull ErrorInfo2 error) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 19970)) {
                                ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 19970);
                                return;
                            }
                        }
                        // A failed binding check is treated as bound, so the dialog does not offer
                        // WeChat binding.
                        ThunderUtil.canTrace(19970);
                        // 获取状态失败。做默认处理
                        showFairShowRemindDialog(true);
                    }

                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19969)) {
                                ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19969);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19969);
                        // A missing is_bind field reads as false, which leads to the dialog that
                        // offers binding.
                        showFairShowRemindDialog(result.optBoolean("is_bind"));
                    }
                });
            }
        });
    }

    /**
     * Resets the buyer area, builds the control state, then takes one of two branches: hidden buy
     * with a status line, or visible buy in its random-draw, preorder, coupon or plain form. The
     * on-sale countdown helper is bound last in both cases.
     */
    private void refreshBuyerUi() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20005)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20005);
            return;
        }
        ThunderUtil.canTrace(20005);
        // The reset comes first so that a previous render's custom listener, preorder flag, pay
        // panel and status-line click do not carry over when the state changes.
        btnBuy.setBackgroundResource(R.drawable.btn_visit_selector);
        customClickListener = null;
        isFairShowPreorder = false;
        buyBtnArea.setVisibility(View.VISIBLE);
        layoutPay.setVisibility(View.GONE);
        txtNotSellingStatus.setVisibility(View.GONE);
        layoutStatusDescBottom.setOnClickListener(null);

        // 设置买入按钮状态
        BuyerControlState buyerControlState = buildControlState();
        // Everything below reads from this snapshot; buildControlState may also have scheduled the
        // fair-show countdown as a side effect.
        String equipStatusDesc = buyerControlState.statusDesc;
        String equipStatusSubDesc = buyerControlState.subDesc;
        String ownRoleFullLimitDesc = buyerControlState.tipDesc;
        boolean isBuyButtonVisible = buyerControlState.enableBuy;
        boolean remindOnSale = buyerControlState.enableRemindOnsale;
        String top = buyerControlState.topTip;
        customClickListener = buyerControlState.clickListener;
        int passFairShow = mEquip.pass_fair_show;
        boolean allowFairShowBuy = mDetailJson.optBoolean("allow_fair_show_buy");

        txtStatusSubDescBottom.setVisibility(View.GONE);

        // 公示期结束重试的打点
        if (fairShowRetryCount > 0) {
            // Sent only after a retry, with the retry count and whether the item has now passed
            // fair show, on every render while the count is non-zero.
            TrackEvent stat = new TrackEvent("misc", "", true);
            stat.putParam("misc_type", "FAIR_SHOW_END");
            stat.putParam("fair_show_end_eid", mEquip.eid);
            stat.putParam("fair_show_end_retry_times", "" + fairShowRetryCount);
            stat.putParam("fair_show_end_success", "" + (passFairShow == 1));
            TrackerManager.getInstance().trace(stat);
        }

        // The prepay button depends only on showPrepayButton, so it can appear together with
        // either branch below.
        buyerBinding.btnPayBargainBalance.setVisibility(buyerControlState.showPrepayButton ? View.VISIBLE : View.GONE);

        // Buy is hidden: the status line shows the status text and is hidden when that text is
        // empty. The top tip and sub text each appear only when non-empty.
        if (!isBuyButtonVisible) {
            btnBuy.setVisibility(View.GONE);
            btnGetCouponBuy.setVisibility(View.GONE);
            ivStatusTip.setVisibility(View.GONE);
            txtStatusDescBottom.setText(equipStatusDesc);
            layoutStatusDescBottom.setVisibility(TextUtils.isEmpty(equipStatusDesc) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(top)) {
                txtBuyTip.setVisibility(View.VISIBLE);
                txtBuyTip.setText(top);
            }
            if (TextUtils.isEmpty(equipStatusSubDesc)) {
                txtStatusSubDescBottom.setVisibility(View.GONE);
            } else {
                txtStatusSubDescBottom.setVisibility(View.VISIBLE);
                txtStatusSubDescBottom.setText(equipStatusSubDesc);
            }
            // Click priority on the status line: own-role tip, then the before-use-confirm notice,
            // then customClickListener, then none. The fair-show or remind-onsale blocks below can
            // replace any of these.
            if (!TextUtils.isEmpty(ownRoleFullLimitDesc)) {
                ivStatusTip.setVisibility(View.VISIBLE);
                layoutStatusDescBottom.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 19967)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 19967);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19967);
                        setCustomClickListenerValue(ivStatusTip, ownRoleFullLimitDesc);
                    }
                });
            } else if (EquipDetailReportInfo.Companion.isInBeforeUseConfirmState(mEquip)) {
                ivStatusTip.setVisibility(View.VISIBLE);
                layoutStatusDescBottom.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 19968)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 19968);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(19968);
                        DialogUtil.showAlert(
                            mActivity,
                            "该角色已被购买，等待买家确认收货中",
                            "我知道了");
                    }
                });
            } else if (customClickListener != null) {
                // Routed through onCustomClick rather than set directly. onCustomClick reads the
                // field when clicked, so it uses whatever listener is current at that moment.
                layoutStatusDescBottom.setOnClickListener(this::onCustomClick);
            } else {
                layoutStatusDescBottom.setOnClickListener(null);
            }
            // A remindable fair show takes priority over remind-onsale. Either one gives a button
            // background; any other state gets a flat grey background.
            if (isFairShowRemindable(mEquip)) {
                layoutStatusDescBottom.setBackground(ColorHelper.resolver.getDrawable(
                    mContext,
                    R.drawable.btn_visit_selector));
                layoutStatusDescBottom.setOnClickListener(this::onRemindFairShowClick);
            } else if (remindOnSale) {
                layoutStatusDescBottom.setBackground(ColorHelper.resolver.getDrawable(
                    mContext,
                    R.drawable.btn_visit_selector));
                layoutStatusDescBottom.setOnClickListener(view -> this.onRemindOnsaleClick(view));
            } else {
                layoutStatusDescBottom.setBackground(new ColorDrawable(Color.parseColor("#CCCCCC")));
            }
        } else {
            // Buy is shown. The coupon button starts hidden, and buyClickListener is attached
            // again because bindRandomDrawCountdown may have changed btnBuy's state.
            btnBuy.setVisibility(View.VISIBLE);
            btnGetCouponBuy.setVisibility(View.GONE);

            JSONObject couponInfo = mDetailJson.optJSONObject("equip_tag_coupon");
            btnBuy.setOnClickListener(buyClickListener);
            // The random-draw period decides first, even when the item is also in fair show.
            if (isRandomDrawPeriod()) {
                bindRandomDrawCountdown();
            } else if (passFairShow == 0 && allowFairShowBuy) { // 走预定购买流程
                // The fair-show preorder label. Under buy protection the button is disabled with a
                // return-later hint; otherwise the host EquipInfoActivity is told the preorder
                // button was shown.
                btnBuy.setText("公示期预订");
                if (mDetailJson.optBoolean("is_fairshow_buy_protect")) {
                    btnBuy.setEnabled(false);
                    txtBuyTip.setVisibility(View.VISIBLE);
                    txtBuyTip.setText(String.format("物品处于公示期保护期，请于%s后回来购买",
                        mDetailJson.optString("fairshow_buy_protect_hit")));
                } else {
                    if (mActivity instanceof EquipInfoActivity) {
                        ((EquipInfoActivity) mActivity).onFairShowPreorderShown();
                    }
                }
                // Set only on the preorder path; refreshBuyerUi clears it at the start of every
                // render.
                isFairShowPreorder = true;
            } else if (couponInfo != null) {
                btnGetCouponBuy.setVisibility(View.VISIBLE);
                // 不需要展示购买按钮
                btnBuy.setVisibility(View.GONE);
                showCouponBuy(couponInfo);
            } else {
                btnGetCouponBuy.setVisibility(View.GONE);
                btnBuy.setVisibility(View.VISIBLE);
                btnBuy.setText("立即购买");
            }
            layoutStatusDescBottom.setVisibility(View.GONE);
        }

        // The helper gets two callbacks: one refreshes when its countdown ends, the other buys
        // directly through buyDirect.
        OnsaleCountdownHelper.INSTANCE.bind(mProductFactory, mEquip, txtBuyTip, btnBuy, this::onCountdownEndRefresh, this::onBuyCountdownEnd);
    }

    /**
     * Called only when the cart is enabled. It sets the entrance's visibility, shows add-to-cart
     * according to shouldShowCart, wires both clicks with tracking, and refreshes the cart count
     * view.
     */
    private void initCartEntrance(boolean isShowBuy) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShowBuy}, argTypes, this, thunderState, false, 19994)) {
                ThunderUtil.dropVoid(new Object[]{isShowBuy}, argTypes, this, thunderState, false, 19994);
                return;
            }
        }
        ThunderUtil.canTrace(19994);
        View layoutCart = findViewById(R.id.layout_cart);

        // 购物车入口显隐
        layoutCart.setVisibility(hasCartEntrance() ? View.VISIBLE : View.GONE);
        if (shouldShowCart(isShowBuy)) {
            btnAddToCart.setVisibility(View.VISIBLE);
        } else {
            btnAddToCart.setVisibility(View.GONE);
        }

        cartEntranceView = (CartEntranceView) findViewById(R.id.cart_entrance_view);
        // 购物车入口
        TrackEvent.CART_ENTRANCE.bindView(layoutCart);
        layoutCart.setOnClickListener(view -> EquipInfoBuyerViewHelper.this.onCartClick(view));
        // 加入购物车按钮
        TrackEvent.ADD_TO_CART.bindView(btnAddToCart);
        btnAddToCart.setOnClickListener(view -> EquipInfoBuyerViewHelper.this.onAddToCartClick(view));
        cartEntranceView.setMode(1);
        cartEntranceView.update((GameContext) mProductFactory);
    }

    private void initCollectButton() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20011)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20011);
            return;
        }
        ThunderUtil.canTrace(20011);
        btnCollect = (TextView) findViewById(R.id.btn_collect);
        btnCollect.setVisibility(View.VISIBLE);
        btnCollect.setTag(R.id.tree_click_event_log_action, TrackEvent.COLLECT_CLICK);
        // The initial collect state always comes from the server detail and overwrites any local
        // value from a previous setData.
        this.hasCollect = mDetailJson.optBoolean("has_collect");
        updateCollectButton();
    }

    /**
     * Builds a two-line label. The first line "领券购买\n" is 5 characters long, so the 12dp span from
     * index 5 covers only the "立减…元" line with the maximum discount.
     */
    private void showCouponBuy(@NonNull JSONObject couponInfo) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{couponInfo}, argTypes, this, thunderState, false, 20007)) {
                ThunderUtil.dropVoid(new Object[]{couponInfo}, argTypes, this, thunderState, false, 20007);
                return;
            }
        }
        ThunderUtil.canTrace(20007);
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("领券购买\n");
        content.append("立减");
        content.append(PriceFormatter.format(couponInfo.optLong("max_discount_amount_fen")));
        content.append("元");
        // Index 5 is the length of "领券购买\n". Changing the first line means changing this start
        // index too.
        content.setSpan(new AbsoluteSizeSpan(12, true), 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnGetCouponBuy.setText(content);
        btnGetCouponBuy.setOnClickListener(view -> EquipInfoBuyerViewHelper.this.onCouponClick(couponInfo, view));
    }

    /**
     * Turns btnBuy into a draw countdown. With the config switch off, it shows a plain "立即购买".
     * Users who have joined see a grey button and "等待抽签结果"; others see "参与抽签".
     */
    private void bindRandomDrawCountdown() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20003)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20003);
            return;
        }
        ThunderUtil.canTrace(20003);
        if (!mProductFactory.getConfig().randomDrawCountdownEnabled.isEnabled()) {
            btnBuy.setText("立即购买");
            return;
        }
        String finishTime = mDetailJson.optString("random_draw_finish_time");
        // Seconds become milliseconds: a finish time 90 s away gives start(90000), and the
        // formatter shows "参与抽签\n剩余时间 01:30".
        long countdown = DisplayFormatUtil.getSecondsUntil(finishTime) * 1000L;
        String countdownTip;
        boolean hasJoined = hasJoinedRandomDraw();
        if (hasJoined) {
            btnBuy.setBackgroundColor(ColorHelper.resolver.getColor(mContext, R.color.color_gray_13));
            countdownTip = "等待抽签结果";
        } else {
            countdownTip = "参与抽签";
        }
        final String finalCountdownTip = countdownTip;
        // The tip is copied into a final local so the formatter lambda can capture it.
        btnBuy.setTimeFormator((h, m, s) -> formatCountDownText(finalCountdownTip, h, m, s));
        btnBuy.setOnCountEndListener(this::refresh);
        // When the countdown ends, refresh() runs. A finish time already past shows the title
        // alone, and joined users get a "results being drawn" toast.
        if (countdown > 0) {
            btnBuy.start(countdown);
        } else {
            btnBuy.setText(TextSpanHelper.applySizeSpan(finalCountdownTip,
                ResourceUtil.getDimen(R.dimen.padding_XL),
                false, 0, finalCountdownTip.length()));
            if (hasJoined) {
                ToastUtil2.show(CbgApp.getContext(), "结果抽取中,请稍后查看");
            }
        }
    }

    private void bindBuyClicks() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19986)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19986);
            return;
        }
        ThunderUtil.canTrace(19986);
        // The same shared listener serves all three buttons and tells them apart by view id.
        findViewById(R.id.btn_pay).setOnClickListener(buyClickListener);
        findViewById(R.id.btn_collect).setOnClickListener(buyClickListener);
        btnBuy.setOnClickListener(buyClickListener);
        // 余额折扣支付入口
        TrackEvent.markTraceable(buyerBinding.btnPayBargainBalance);
        buyerBinding.btnPayBargainBalance.setOnClickListener(v -> EquipInfoBuyerViewHelper.this.onPrepayClick(v));
    }

    /**
     * Shows the pre-authorized pay tip at most once overall: markShown is recorded after the first
     * display. It appears only during a random draw the user has not joined, and only when the
     * config text is non-empty.
     */
    private void bindPreAuthorizedTips() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19991)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19991);
            return;
        }
        ThunderUtil.canTrace(19991);
        LayoutCommonTopTipsBinding layoutPreAuthTips = LayoutCommonTopTipsBinding.bind(findViewById(R.id.layout_pre_authorized_pay_tips));
        String content = mProductFactory.getConfig().preAuthorizedPayTips.getValue();
        if (!isRandomDrawPeriod() || hasJoinedRandomDraw() || content.isEmpty() || AppEnv.getInstance().preAuthorizedTipsShown.hasShown()) {
            layoutPreAuthTips.getRoot().setVisibility(View.GONE);
            return;
        }
        layoutPreAuthTips.getRoot().setVisibility(View.VISIBLE);
        layoutPreAuthTips.tvCommonTopTips.setText(content);
        layoutPreAuthTips.btnCommonTopTipsAction.setText("了解详情");
        DrawableHelper.setEndDrawable(
            layoutPreAuthTips.btnCommonTopTipsAction,
            R.drawable.icon_arrow_right_red,
            ContextCompat.getColor(mContext, R.color.colorPrimaryNew1));
        layoutPreAuthTips.btnCommonTopTipsAction.setOnClickListener(view -> EquipInfoBuyerViewHelper.this.onPreAuthTipsClick(view));
        AppEnv.getInstance().preAuthorizedTipsShown.markShown();
    }

    /* 待支付订单 */
    private void bindUnpaidOrderUi() {
        // Switches the bottom area to the pay panel for the unpaid order. It shows the included
        // fee when positive, the total price and a countdown of the payment time left.
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20000)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20000);
            return;
        }
        ThunderUtil.canTrace(20000);
        buyBtnArea.setVisibility(View.GONE);
        layoutPay.setVisibility(View.VISIBLE);

        // calcBuyerFee returns 0 when the list is missing, which hides the fee line.
        int totalPoundage = calcBuyerFee();
        if (totalPoundage > 0) {
            String poundageStr = String.format("(包含信息费￥%s)", PriceFormatter.format(totalPoundage));
            txtPoundage.setText(poundageStr);
            txtPoundage.setVisibility(View.VISIBLE);
        } else {
            txtPoundage.setText("");
            txtPoundage.setVisibility(View.GONE);
        }
        txtTotalMoney.setText(String.format("￥%s", PriceFormatter.format(unpaidOrder.optInt("total_price"))));

        // remain_seconds 125 becomes 125000 ms, which the formatter below shows as "00:02:05".
        long remainSeconds = unpaidOrder.optInt("remain_seconds");
        // The first render with no time left schedules one refresh() after 2000 ms and hides the
        // countdown. A second such render returns without touching the countdown.
        if (remainSeconds <= 0 && refreshRetryCount < 1) {
            refreshRetryCount++;
            txtTotalMoney.postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19964)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19964);
                        return;
                    }
                    ThunderUtil.canTrace(19964);
                    EquipInfoBuyerViewHelper.this.refresh();
                }
            }, 2000);
            countDownLeft.setVisibility(View.GONE);
            return;
        } else if (remainSeconds <= 0) {
            return;
        } else {
            // Only a positive value reaches here, so the retry allowance is reset for the next
            // expiry.
            remainSeconds *= 1000L;
            refreshRetryCount = 0;
        }

        countDownLeft.setVisibility(View.VISIBLE);
        countDownLeft.start(remainSeconds);
        countDownLeft.setOnCountEndListener(new CountDownTextView.OnCountEndListener() {
            public static Thunder thunder;

            @Override
            public void onCountEnd() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19965)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19965);
                    return;
                }
                ThunderUtil.canTrace(19965);
                // When the countdown ends and the cart is enabled, the order count and cart list
                // are told through local broadcasts that the order has lapsed; refresh() runs in
                // every case.
                if (EquipInfoBuyerViewHelper.this.mProductFactory.getConfig().cartEnabled.isEnabled()) {
                    // 倒计时结束后下发广播，刷新购物车数量
                    LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.updateOrderNumAction));
                    // 刷新购物车列表
                    LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.orderInvalidAction));
                }
                EquipInfoBuyerViewHelper.this.refresh();
            }
        });
        countDownLeft.setTimeFormator(new CountDownTextView.TimeFormator() {
            public static Thunder thunder;

            @Override
            public String formatTime(int h, int m, int s) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{h, m, s}, argTypes, this, thunder, false, 19966)) {
                        return (String) ThunderUtil.drop(new Object[]{h, m, s}, argTypes, this, thunder, false, 19966);
                    }
                }
                ThunderUtil.canTrace(19966);
                // Always shows hours, so 59 s reads "00:00:59".
                return String.format("%02d:%02d:%02d", h, m, s);
            }
        });
    }

    private boolean isFairShowBuyBlocked() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20015)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20015);
        }
        ThunderUtil.canTrace(20015);
        // True for product "my" when the item is selling and in fair show (pass_fair_show present
        // and 0). For any product it is true when the item is selling and in fair show without
        // allow_fair_show_buy.
        return ("my".equals(mProductFactory.getIdentifier()) && mEquip.isSellingStatus())
            && (mDetailJson.has("pass_fair_show") && (mEquip.pass_fair_show == 0)) ||
            (mEquip.isSellingStatus() &&
                (mDetailJson.has("pass_fair_show") && mEquip.pass_fair_show == 0) && !mDetailJson.optBoolean("allow_fair_show_buy"));
    }

    /**
     * Runs after a collect when the WeChat guide is enabled but not yet bound. It does nothing
     * once the activity is finishing, and otherwise saves change_down_price_desc into mEquip
     * before requesting the seller list.
     */
    private void onWechatGuideLoaded(JSONObject data, boolean isShowBuy) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{data, isShowBuy}, argTypes, this, thunderState, false, 20020)) {
                ThunderUtil.dropVoid(new Object[]{data, isShowBuy}, argTypes, this, thunderState, false, 20020);
                return;
            }
        }
        ThunderUtil.canTrace(20020);
        // Callbacks can arrive after the page closes; showing a popup on a finishing activity is
        // skipped here.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mEquip != null) {
            mEquip.change_down_price_desc = data.optString("change_down_price_desc");
        }
        // retryTimes 0 means an empty result still opens the fallback popup.
        requestSellerList(0, isShowBuy);
    }

    private void showSellerPopup(boolean isFromBargain) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isFromBargain}, argTypes, this, thunderState, false, 20021)) {
                ThunderUtil.dropVoid(new Object[]{isFromBargain}, argTypes, this, thunderState, false, 20021);
                return;
            }
        }
        ThunderUtil.canTrace(20021);
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        CollectNoteDialog model = new CollectNoteDialog(
            mContext,
            (GameContext) mProductFactory
        );
        // The fallback popup has no collect or item callbacks and is anchored to btnCollect. A new
        // window is created each time and is not stored in sellerPopup.
        SellerPopupWindow popupWindow = new SellerPopupWindow((Activity) mContext, mEquip, model, null, null);
        popupWindow.setAnchorView(btnCollect);
        popupWindow.show(isFromBargain);
    }

    private void showSellerList(List<Equip> mSellerList, boolean isFromBargain) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{List.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{mSellerList, isFromBargain}, argTypes, this, thunderState, false, 20022)) {
                ThunderUtil.dropVoid(new Object[]{mSellerList, isFromBargain}, argTypes, this, thunderState, false, 20022);
                return;
            }
        }
        ThunderUtil.canTrace(20022);
        // An open popup only gets the new data; otherwise a new window is created with the collect
        // and item-select callbacks and anchored to btnCollect.
        if (sellerPopup != null && sellerPopup.isShowing()) {
            sellerPopup.setData(mSellerList);
        } else {
            sellerPopup = new SellerPopupWindow(mActivity, mEquip, new CollectNoteDialog(
                mContext,
                (GameContext) mProductFactory),
                (view, equip) -> showCollectDialog(view, equip),
                (view, position) -> onSellerItemSelected(isFromBargain, view, position));
            sellerPopup.setData(mSellerList);
            sellerPopup.setAnchorView(btnCollect);
        }
        sellerPopup.show(isFromBargain);
    }

    /**
     * Shown on the locked-tips layout from setData. It tracks the click and shows the configured
     * locked text as a tip on the lock icon.
     */
    private void onLockedTipsClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20064)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20064);
                return;
            }
        }
        ThunderUtil.canTrace(20064);
        TrackerManager.getInstance().traceClick(v, TrackEvent.LOCKED_TIPS_CLICK);

        String content = mProductFactory.getConfig().getLockedTipsConfig().getContent();
        TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips), content, true);
    }

    private boolean isRandomDrawOrder() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20013)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20013);
        }
        ThunderUtil.canTrace(20013);
        // An unpaid order with a non-empty random_draw_no counts as a draw entry; in that case
        // setData renders the normal buyer UI instead of the pay panel.
        return unpaidOrder != null && !TextUtils.isEmpty(unpaidOrder.optString("random_draw_no"));
    }

    /**
     * The buttons depend on the WeChat binding and on whether notifications are on. Bound with
     * push on shows only close; push on but not bound offers WeChat binding; bound with push off
     * offers opening push; neither offers both.
     */
    private void showFairShowRemindDialog(boolean isBind) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isBind}, argTypes, this, thunderState, false, 20010)) {
                ThunderUtil.dropVoid(new Object[]{isBind}, argTypes, this, thunderState, false, 20010);
                return;
            }
        }
        ThunderUtil.canTrace(20010);
        // Read at the moment the dialog opens, so a user who enables push later sees the old
        // buttons until the next reminder.
        boolean isPush = SubscribeNotifier.isNotificationEnabled();
        DialogUtil.Builder builder = DialogUtil.builder(mContext)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle("设置提醒成功")
            .setMessage("公示期结束前20分钟，为您推送App及微信提醒");

        if (isBind && isPush) {
            builder.setPositiveButton("关闭", null);
        } else if (!isBind && isPush) {
            builder.setPositiveButton("绑定微信", (dialogInterface, which) -> onBindWechatClick(dialogInterface, which))
                .setNegativeButton("关闭", null);
        } else if (isBind) {
            builder.setPositiveButton("打开推送", (dialogInterface, which) -> onOpenPushClick(dialogInterface, which))
                .setNegativeButton("关闭", null);
        } else {
            builder.setPositiveButton("打开推送", (dialogInterface, which) -> onEnablePushClick(dialogInterface, which))
                .setNegativeButton("绑定微信", (dialogInterface, which) -> onBindWechatGuideClick(dialogInterface, which))
                .setCloseIcon(R.drawable.ic_advertise_close_2, null)
                .create();
        }
        // The dialog is created here for every branch, and styling waits until it is shown.
        Dialog dialog = builder.create();
        DialogInterface.OnShowListener onShowListener = dialogInterface -> styleFairShowDialog(dialog, isBind, isPush, dialogInterface);
        dialog.setOnShowListener(onShowListener);
        dialog.show();
    }

    /**
     * Makes the window background transparent and, for CustomDialog, adds the green tick icon and
     * the text colours. The single visible button, or the cancel button when there are two, gets
     * the main text colour. With neither bind nor push, the cancel button ("绑定微信") turns red.
     */
    private void styleFairShowDialog(
        final Dialog dialog, final boolean isBind, final boolean isPush,
        DialogInterface dialogInterface
    ) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Dialog.class, boolean.class, boolean.class, DialogInterface.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, isBind, isPush, dialogInterface}, argTypes, this, thunderState, false, 20041)) {
                ThunderUtil.dropVoid(new Object[]{dialog, isBind, isPush, dialogInterface}, argTypes, this, thunderState, false, 20041);
                return;
            }
        }
        ThunderUtil.canTrace(20041);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (dialog instanceof CustomDialog) {
            CustomDialog styledDialog = (CustomDialog) dialog;
            styledDialog.titleView.setCompoundDrawablesWithIntrinsicBounds(
                ColorHelper.resolver.getDrawable(mContext, R.drawable.icon_green_background_with_white_yes),
                null,
                null,
                null);
            styledDialog.titleView.setCompoundDrawablePadding(ResourceUtil.getDimen(R.dimen.padding_M));
            styledDialog.titleView.setTextColor(ColorHelper.resolver.getColor(mContext, R.color.textColor));
            styledDialog.messageView.setTextColor(ColorHelper.resolver.getColor(mContext, R.color.textColor2));//二级标题颜色
            // A hidden cancel button means only the positive button was set, as in the
            // bound-and-push case.
            if (styledDialog.cancelButton.getVisibility() == View.GONE) { // 只定义了其中的一个按钮
                styledDialog.confirmButton.setTextColor(ColorHelper.resolver.getColor(mContext,
                    R.color.textColor));
            } else {
                styledDialog.cancelButton.setTextColor(ColorHelper.resolver.getColor(mContext,
                    R.color.textColor));//两个按钮颜色
            }
            if (!isBind && !isPush) {
                styledDialog.cancelButton.setTextColor(ColorHelper.resolver.getColor(mContext,
                    R.color.base_btn_custom_red_dialog));
            }
        }
    }

    private void onSwitchAccountRetry(DialogInterface dialogInterface, int i) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialogInterface, i}, argTypes, this, thunderState, false, 20053)) {
                ThunderUtil.dropVoid(new Object[]{dialogInterface, i}, argTypes, this, thunderState, false, 20053);
                return;
            }
        }
        ThunderUtil.canTrace(20053);
        mAccountHelper.switchAccount(loginListener);
    }

    /**
     * customClickListener for third-party accounts. It explains that bargaining is not supported
     * and offers a switch through onSwitchAccountRetry, which refreshes after login.
     */
    private void onSwitchAccountTipClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20052)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20052);
                return;
            }
        }
        ThunderUtil.canTrace(20052);
        DialogUtil.builder(mContext)
            .setTitle("暂时无法还价")
            .setMessageGravity(1)
            .setMessage("第三方平台账号暂不支持还价，请使用网易邮箱账号登录或手机账号登录后重试")
            .setNegativeButton("暂不", null)
            .setPositiveButton(
                "切换账号",
                (dialogInterface, i) -> onSwitchAccountRetry(dialogInterface, i))
            .create().show();
    }

    /**
     * Entry point for a buy from btn_buy or after a coupon is taken; it passes no receiver info.
     */
    private void startBuyFlow() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20025)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20025);
            return;
        }
        ThunderUtil.canTrace(20025);
        checkAndStartBuy(null);
    }

    /**
     * Third-party accounts get a switch-account dialog, and an unpaid order that is a draw entry
     * gets a "waiting for result" notice. Otherwise, after login, offer-price draws open the price
     * sheet and all other items go to buyWith.
     */
    private void checkAndStartBuy(SelectedInfo receiveInfo) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class};
            if (ThunderUtil.canDrop(new Object[]{receiveInfo}, argTypes, this, thunderState, false, 20026)) {
                ThunderUtil.dropVoid(new Object[]{receiveInfo}, argTypes, this, thunderState, false, 20026);
                return;
            }
        }
        ThunderUtil.canTrace(20026);
        LoginCallback listener = new LoginCallback() {

            public static Thunder thunder;

            @Override
            public void onLoginSuccess() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19979)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19979);
                    return;
                }
                ThunderUtil.canTrace(19979);
                EquipInfoBuyerViewHelper.this.refresh();
            }
        };

        // Checked before login, so third-party users are stopped even when logged in.
        if (AppConfig2.getInstance().isThirdPartyAccount()) {
            DialogUtil.builder(mContext)
                .setTitle("暂时无法购买")
                .setMessageGravity(1)
                .setMessage("第三方平台账号暂不支持购买，请使用网易邮箱账号登录或手机账号登录后重试")
                .setNegativeButton("暂不", null)
                .setPositiveButton(
                    "切换账号",
                    (dialogInterface, i) -> onSwitchAccountClick(listener, dialogInterface, i))
                .create().show();
            return;
        }
        // After a login, the callback only refreshes; the user then taps buy again.
        if (isRandomDrawOrder() && unpaidOrder != null) {
            DialogUtil.builder(mContext)
                .setMessageGravity(1)
                .setMessage("您已参与此商品抽签购买\n请等候抽签结果")
                .setPositiveButton("我知道了", null)
                .create().show();
        } else if (checkLogin(listener)) {
            // For draws that accept an offer price, the chosen price goes to openAddOrder together
            // with the receiver info.
            if (mEquip.canBidRandomDrawWithOfferPrice()) {
                OfferPriceDrawHelper.INSTANCE.show(
                    mActivity,
                    mProductFactory,
                    mEquip,
                    price -> onSellerPriceSelected(receiveInfo, price));
            } else {
                buyWith(receiveInfo);
            }
        }
    }

    /**
     * Used during on-sale protection when the item is already collected; the dialog only explains
     * and closes.
     */
    private void onLockedBuyClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20050)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20050);
                return;
            }
        }
        ThunderUtil.canTrace(20050);
        DialogUtil.builder(mContext)
            .setMessage("商品处于交易保护中，暂不支持还价或购买，请晚点再来～")
            .setPositiveButton("我知道了", (dialogInterface, i) -> onNoopClick(dialogInterface, i))
            .create().show();
    }

    /**
     * 定时刷新可购买倒计时
     */
    private void scheduleBuyCountdown(boolean resetTask, final TextView tvBuyCountdown, boolean async) {
        // With resetTask set, any pending task is removed and a new one is bound to the given
        // view. Without it, the existing Runnable, which may point at an earlier view, is posted
        // again. async delays the run by 1000 ms, otherwise it is posted with no delay.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{boolean.class, TextView.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{resetTask, tvBuyCountdown, async}, argTypes, this, thunderState, false, 20008)) {
                ThunderUtil.dropVoid(new Object[]{resetTask, tvBuyCountdown, async}, argTypes, this, thunderState, false, 20008);
                return;
            }
        }
        ThunderUtil.canTrace(20008);
        // buildControlState passes true so that repeated renders do not stack several ticking
        // tasks.
        if (resetTask && fairShowRefreshTask != null) {
            HandlerUtil.getMainHandler().removeCallbacks(fairShowRefreshTask);
            fairShowRefreshTask = null;
        }
        if (fairShowRefreshTask == null) {
            fairShowRefreshTask = () -> updateBuyCountdown(tvBuyCountdown);
        }
        // The same Runnable object is kept in fairShowRefreshTask, so release() and the next reset
        // can remove it.
        HandlerUtil.getMainHandler().postDelayed(fairShowRefreshTask, async ? 1000L : 0L);
    }

    /**
     * 交易保护中先收藏商品
     */
    private void onFavoriteAfterProtect(DialogInterface dialog, int which) {
        // Positive button of the protection dialog. It toggles the collect state, and that dialog
        // is only chosen while hasCollect was false.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20049)) {
                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunderState, false, 20049);
                return;
            }
        }
        ThunderUtil.canTrace(20049);
        addOrRemoveCollect();
    }

    /**
     * An empty listener; the button carries no action of its own here.
     */
    private static void onNoopClick(DialogInterface dialog, int which) {
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    /**
     * 公示期是否可以提醒我
     */
    private boolean isFairShowRemindable(Equip equip) {
        // True only outside the channel app, for non-third-party users of mobile games, while the
        // item is selling and in fair show, and when CbgFairShowUtil says a notice can still be
        // offered. When true, the status line becomes the reminder button in refreshBuyerUi.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunderState, false, 20006)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip}, argTypes, this, thunderState, false, 20006);
            }
        }
        ThunderUtil.canTrace(20006);
        return !AppType.getInstance().isChannel()
            && !AppConfig2.getInstance().isThirdPartyAccount()
            && GameListConfig2.getInstance().isMobileGame(mProductFactory.getIdentifier())
            && equip.isSellingStatus()
            && equip.pass_fair_show == 0
            && CbgFairShowUtil.isNeedShowShareForNotice(mEquip);
    }

    /**
     * 交易保护提醒
     */
    private void onProtectionTipClick(View v) {
        // Shows the protection end time in red through inline HTML and offers to collect now. Flag
        // 63 is HtmlCompat.FROM_HTML_MODE_COMPACT.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20048)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20048);
                return;
            }
        }
        ThunderUtil.canTrace(20048);
        String msg = String.format("商品处于交易保护中，<font color='#E74E4B'>%s</font> " +
            "后可进行购买或还价，是否先收藏该商品？", mEquip.onsale_protection_end_time);
        DialogUtil.builder(mContext)
            .setMessage(HtmlCompat.fromHtml(msg, 63))
            .setPositiveButton("立即收藏", (dialogInterface, i) -> onFavoriteAfterProtect(dialogInterface, i))
            .setNegativeButton("取消", (dialogInterface, i) -> onCancelClick(dialogInterface, i))
            .create().show();

    }

    /**
     * Static retry for a game switch. Clicking the view again runs the bargain click listener that
     * initBargainButton installed.
     */
    private static void performBargainClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunderState, true, 20040)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, null, thunderState, true, 20040);
                return;
            }
        }
        ThunderUtil.canTrace(20040);
        view.performClick();
    }

    private void onBargainClick(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20039)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20039);
                return;
            }
        }
        ThunderUtil.canTrace(20039);
        // A control-state listener, such as the protection or third-party handler, takes over
        // before any game or login check.
        if (customClickListener != null) {
            customClickListener.onClick(view);
            return;
        }
        GameSelectHelper.RetryAction retry = () -> performBargainClick(view);
        if (!GameSelectHelper.checkGame(mActivity, mEquip.product, OPERATION.BARGAIN, retry)) {
            return;
        }
        // V2 goes through tryBargain's limit checks and BargainActivityV2. The older path only
        // checks blocks and login, and starts BargainActivity without a request code.
        if (mProductFactory.getConfig().isBargainV2Enabled(mEquip)) {
            tryBargain();
        } else {
            if (checkBargainBlocked()) {
                return;
            }
            if (!checkLogin(loginListener)) {
                return;
            }
            Intent intent = new Intent(mContext, BargainActivity.class);
            intent.putExtra("key_equip", (Parcelable) mEquip);
            intent.putExtra("key_from_share_id", shareId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns null as a Kotlin Unit for OnsaleCountdownHelper's callback.
     */
    private Unit onCountdownEndRefresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20055)) {
            return (Unit) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20055);
        }
        ThunderUtil.canTrace(20055);
        refresh();
        return null;
    }

    /**
     * Called by OnsaleCountdownHelper; it buys straight away without the third-party, draw or
     * login checks in checkAndStartBuy.
     */
    private Unit onBuyCountdownEnd() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20054)) {
            return (Unit) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20054);
        }
        ThunderUtil.canTrace(20054);
        buyDirect();
        return null;
    }

    /**
     * Assumes customClickListener is still set when the view is clicked. refreshBuyerUi installs
     * this only when it was non-null at render time.
     */
    private void onCustomClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 20058)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 20058);
                return;
            }
        }
        ThunderUtil.canTrace(20058);
        customClickListener.onClick(v);
    }

    /**
     * 设置公示期结束提醒
     */
    private void onRemindFairShowClick(View view) {
        // A second tap after a successful setup only shows a toast. If a notice can still be
        // offered, login is checked and the request is sent; otherwise the user is told the fair
        // show ends within two hours.
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunderState, false, 20057)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunderState, false, 20057);
                return;
            }
        }
        ThunderUtil.canTrace(20057);
        if (mEquip.open_fair_show_end_notice) {
            ToastUtil2.show(mContext, "已设置提醒");
        } else {
            if (CbgFairShowUtil.isNeedShowShareForNotice(mEquip)) {
                mActivity.checkAndLogin(() -> requestFairShowNotice());
            } else {
                ToastUtil2.showWithDuration(
                    mContext,
                    "商品公示期在2小时内，不支持设置提醒",
                    1);
                // Rendering again removes the reminder button, because isFairShowRemindable checks
                // the same condition that just failed.
                refreshBuyerUi();
            }
        }
    }

    /**
     * A public entry point for a buy with no receiver and no offer price.
     */
    public void buyDirect() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20027)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20027);
            return;
        }
        ThunderUtil.canTrace(20027);
        buyWith(null);
    }

    public void buyWith(SelectedInfo receiveInfo) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class};
            if (ThunderUtil.canDrop(new Object[]{receiveInfo}, argTypes, this, thunderState, false, 20029)) {
                ThunderUtil.dropVoid(new Object[]{receiveInfo}, argTypes, this, thunderState, false, 20029);
                return;
            }
        }
        ThunderUtil.canTrace(20029);
        // An offer price of -1 means none, because openAddOrder only forwards prices greater than
        // zero.
        openAddOrder(receiveInfo, -1);
    }

    /**
     * Builds the intent for AddOrderActivity and starts it for a result with request code 7.
     * mScanAction must be non-null here, since getRefer is called without a check.
     */
    public void openAddOrder(SelectedInfo receiveInfo, long offerPrice) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{SelectedInfo.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{receiveInfo, offerPrice}, argTypes, this, thunderState, false, 20028)) {
                ThunderUtil.dropVoid(new Object[]{receiveInfo, offerPrice}, argTypes, this, thunderState, false, 20028);
                return;
            }
        }
        ThunderUtil.canTrace(20028);
        Intent intent = new Intent(mContext, AddOrderActivity.class);
        Bundle bundle = new Bundle();

        try {
            // Copies the detail JSON through a string round-trip and drops equip_desc and
            // equip_desc_extra from the copy only; mDetailJson itself is left intact. If copying
            // fails, the failure is logged and the intent goes out without detail_equip_info.
            JSONObject object = new JSONObject(mDetailJson.toString());
            // 去掉商品描述字段
            object.remove("equip_desc");
            object.remove("equip_desc_extra");
            bundle.putString("detail_equip_info", object.toString());
            bundle.putBoolean("key_is_low_average_price", mDetailJson.optBoolean("is_low_history_average_price"));
        } catch (JSONException e) {
            CrashLogger.log(e);
        }
        intent.putExtra("key_product", mProductFactory.getIdentifier());
        intent.putExtra("key_game_ordersn", mGameOrdersn);
        if (receiveInfo != null) {
            intent.putExtra("key_receiver_info", receiveInfo);
        }
        // Zero or negative prices are left out, so AddOrderActivity gets key_offer_price only for
        // a real offer.
        if (offerPrice > 0) {
            intent.putExtra("key_offer_price", offerPrice);
        }
        bundle.putString("key_view_loc", mScanAction.getRefer());
        if (!TextUtils.isEmpty(mScanAction.getExtraInfo())) {
            bundle.putString(ScanAction.KEY_EXTRA_INFO, mScanAction.getExtraInfo());
        }
        intent.putExtras(bundle);
        if (selectedCoupon != null) {
            intent.putExtra("key_coupon", selectedCoupon);
        }
        intent.putExtra("key_from_share_id", shareId);
        // The coupon and share id go along with every order opened here, including the direct buy
        // from the countdown.
        mActivity.startActivityForResult(intent, 7);
    }

    public boolean isBuyButtonAvailable() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19990)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 19990);
        }
        ThunderUtil.canTrace(19990);
        // All four must hold: the button exists, is visible and enabled, and SplitInfoHelper
        // considers the item buyable.
        return btnBuy != null
            && btnBuy.getVisibility() == View.VISIBLE
            && btnBuy.isEnabled()
            && SplitInfoHelper.isBuyable(mEquip, mProductFactory);
    }

    /**
     * Safe to call before initCartEntrance; it does nothing until the cart view has been found.
     */
    public void refreshCart() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19995)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19995);
            return;
        }
        ThunderUtil.canTrace(19995);
        if (cartEntranceView != null) {
            cartEntranceView.update((GameContext) mProductFactory);
        }
    }

    /**
     * Clicks buy only when a buy control is visible and the item is in a random draw that accepts
     * an offer price, which opens the offer-price sheet through checkAndStartBuy.
     */
    public void tryAutoBuy() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19997)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19997);
            return;
        }
        ThunderUtil.canTrace(19997);
        if (isBuyVisible() && isRandomDrawPeriod() && mEquip.canBidRandomDrawWithOfferPrice()) {
            btnBuy.performClick();
        }
    }

    /**
     * Read from the detail JSON, so it reflects the last setData, not a local change.
     */
    public boolean hasJoinedRandomDraw() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20002)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20002);
        }
        ThunderUtil.canTrace(20002);
        return mDetailJson.optBoolean("has_joined_random_draw");
    }

    public void showPopup(TipsPopupWindow popup) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{TipsPopupWindow.class};
            if (ThunderUtil.canDrop(new Object[]{popup}, argTypes, this, thunderState, false, 20032)) {
                ThunderUtil.dropVoid(new Object[]{popup}, argTypes, this, thunderState, false, 20032);
                return;
            }
        }
        ThunderUtil.canTrace(20032);
        // showAsDropDown offsets are relative to the bargain button's bottom-left corner. x =
        // -buttonWidth + 5dp and y = -popupHeight - 60dp place the popup above the button and
        // shifted left.
        popup.showAsDropDown(
            btnBargain,
            -ScreenUtil.getViewWidth(btnBargain) + DensityUtil.dip2px(mContext, 5.0F),
            -popup.getHeight() - DensityUtil.dip2px(mContext, 60.0F));
    }

    public boolean isBuyVisible() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19996)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 19996);
        }
        ThunderUtil.canTrace(19996);
        // isShown also requires every ancestor to be visible, so a hidden buyer area counts as not
        // visible.
        return btnBuy.isShown() || btnGetCouponBuy.isShown();
    }

    public boolean isRandomDrawPeriod() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20001)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 20001);
        }
        ThunderUtil.canTrace(20001);
        // Booking equips are excluded from the draw flag, but having joined a draw always counts
        // as being in the draw period.
        return (mDetailJson.optBoolean("is_random_draw_period") && !mEquip.isUserBookingEquip) || hasJoinedRandomDraw();
    }

    /**
     * Despite its name, it only shows the text as a tip anchored on the given view; no listener is
     * stored.
     */
    public void setCustomClickListenerValue(View layout, String top) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{layout, top}, argTypes, this, thunderState, false, 20030)) {
                ThunderUtil.dropVoid(new Object[]{layout, top}, argTypes, this, thunderState, false, 20030);
                return;
            }
        }
        ThunderUtil.canTrace(20030);
        TipPopupHelper.showTip(layout, top);
    }

    @Override
    public void release() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 19998)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 19998);
            return;
        }
        ThunderUtil.canTrace(19998);
        // Stops the unpaid-order countdown and removes a pending fair-show task. Retries posted as
        // separate lambdas in updateBuyCountdown are not removed here.
        if (countDownLeft != null) {
            countDownLeft.cancelCountDown();
        }

        if (fairShowRefreshTask != null) {
            HandlerUtil.getMainHandler().removeCallbacks(fairShowRefreshTask);
        }
    }

    @Override
    public void setData(JSONObject detailJson, Equip equip) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{detailJson, equip}, argTypes, this, thunderState, false, 19989)) {
                ThunderUtil.dropVoid(new Object[]{detailJson, equip}, argTypes, this, thunderState, false, 19989);
                return;
            }
        }
        ThunderUtil.canTrace(19989);
        // The base class stores the detail and equip first; every later step reads mDetailJson and
        // mEquip.
        super.setData(detailJson, equip);

        // A locked equip hides every direct child of the root and shows only the locked tip. It
        // returns before collect and bargain init, so btnCollect stays null.
        if (equip.equip_locked) {
            // 被锁住了，隐藏其他内容，避免再点击
            if (mView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) mView;
                for (int i = 0; i < group.getChildCount(); ++i) {
                    group.getChildAt(i).setVisibility(View.GONE);
                }
            }

            layoutLockedTips.setVisibility(View.VISIBLE);
            layoutLockedTips.setOnClickListener(this::onLockedTipsClick);
            return;
        }

        // Waiting for the trade to finish hides the whole buyer view and skips all other setup.
        if (equip.isWaitingTradeFinish()) {
            mView.setVisibility(View.GONE);
            return;
        }

        // Must be read before initBargainButton, because updateBargainButtonAlpha calls
        // isRandomDrawOrder.
        unpaidOrder = detailJson.optJSONObject("unpaid_user_order");

        initCollectButton();
        initBargainButton();

        // A real unpaid order, meaning one that is not a draw entry, shows the pay panel;
        // everything else gets the normal buyer render.
        if (unpaidOrder != null && !isRandomDrawOrder()) {
            bindUnpaidOrderUi();
            // With the cart enabled, the pay panel is replaced by the not-selling status text, and
            // every buy, pay, cart, bargain and status control is hidden.
            if (mProductFactory.getConfig().cartEnabled.isEnabled()) {
                // 待支付状态的订单不展示购物车入口
                buyBtnArea.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.GONE);
                btnBuy.setVisibility(View.GONE);
                btnAddToCart.setVisibility(View.GONE);
                layoutStatusDescBottom.setVisibility(View.GONE);
                findViewById(R.id.layout_bargain).setVisibility(View.GONE);
                txtNotSellingStatus.setVisibility(View.VISIBLE);
            }
        } else {
            refreshBuyerUi();
        }

        // 预授权支付提示
        bindPreAuthorizedTips();

        // Runs after rendering so the bargain button's click listener and custom listener are
        // already set.
        if (canBargain() && autoClickBuy && btnBargain != null) {
            btnBargain.performClick();
        }

        // Measured after the render, so a fair-show preorder under protection, which is visible
        // but disabled, counts as no buy button for the cart.
        boolean hasBuyButton = (btnBuy.getVisibility() == View.VISIBLE && btnBuy.isEnabled());
        if (mProductFactory.getConfig().cartEnabled.isEnabled()) {
            initCartEntrance(hasBuyButton);
        }
    }

    public void setAutoClickBuy(boolean autoClickBuy) {
        this.autoClickBuy = autoClickBuy;
    }

    public void setSelectedCoupon(Coupon selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * A collect response handler bound to the outer helper. It keeps the action chosen when the
     * request was sent and changes btnCollect, hasCollect and the collect count.
     */
    class CollectRequest extends ResponseHandler {
        public static Thunder thunder;
        private String action;

        public CollectRequest(Activity context, String action) {
            super(context);
            this.action = action;
        }

        @Override
        public void onStart() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19973)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19973);
                return;
            }
            ThunderUtil.canTrace(19973);
            // The button stays disabled from start to finish so the same action cannot be sent
            // twice.
            super.onStart();
            btnCollect.setEnabled(false);
        }

        @Override
        public void onFinish() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19974)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19974);
                return;
            }
            ThunderUtil.canTrace(19974);
            super.onFinish();
            btnCollect.setEnabled(true);
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 19975)) {
                    ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 19975);
                    return;
                }
            }
            ThunderUtil.canTrace(19975);
            // Starts from collect_num in the detail JSON. Add makes it +1 and del makes it -1, and
            // the new value is written to both mDetailJson and mEquip.
            int toValue = EquipInfoBuyerViewHelper.this.mDetailJson.optInt("collect_num");
            if (action.equals("add")) {
                // The app-wide collect counter is increased only on add; a delete leaves it as it
                // is.
                AppEnv.getInstance().collectCount.set(AppEnv.getInstance().collectCount.get() + 1);
                hasCollect = true;
                collectChanged = true;
                toValue++;
                if (result.optBoolean("show_bind_mobile_tips")) {
                    showBindMobileTips(EquipInfoBuyerViewHelper.this.mActivity, "收藏成功");
                } else {
                    ToastUtil2.show(EquipInfoBuyerViewHelper.this.mActivity, "收藏成功");
                }
                //判断是否需要推微信消息
                final boolean isShowBuy = result.optBoolean("is_push_wechat_guide");
                // The WeChat guide path is chosen when the user is not bound and the guide is
                // enabled; otherwise an A/B flag may open the plain seller popup. isShowBuy comes
                // from is_push_wechat_guide and is passed on as the popup's bargain flag.
                if (!WechatGuideHelper.getInstance().isWechatBound(EquipInfoBuyerViewHelper.this.mProductFactory,
                    EquipInfoBuyerViewHelper.this.mActivity)
                    && EquipInfoBuyerViewHelper.this.mProductFactory.getConfig().wechatGuideEnabled.isEnabled()) {
                    onWechatGuideLoaded(result, isShowBuy);
                } else if (AbTestFlags.SELLER_POPUP_AFTER_COLLECT.isEnabled()) {
                    showSellerPopup(isShowBuy);
                }

                // Posted after every successful add while the launching intent carried feedback
                // info.
                if (aiFeedbackInfo != null && aiFeedbackInfo.length() > 0) {
                    BikeHelper.INSTANCE.post("key_show_ai_user_feedback_dialog",
                        aiFeedbackInfo);
                }
            } else if (action.equals("del")) {
                hasCollect = false;
                toValue--;
                ToastUtil2.show(EquipInfoBuyerViewHelper.this.mActivity, "已取消收藏");
            }
            try {
                EquipInfoBuyerViewHelper.this.mDetailJson.put("collect_num", toValue);
                EquipInfoBuyerViewHelper.this.mEquip.collect_num = toValue;
            } catch (JSONException e) {
                CrashLogger.log(e);
            }
            // The account helper is refreshed before the button and listeners are updated, so the
            // rest of the app sees the new favourites.
            EquipInfoBuyerViewHelper.this.mAccountHelper.refresh();

            // Draws the button from the new hasCollect, then notifies listeners and invalidates
            // the favourites list through a local broadcast.
            updateCollectButton();
            BikeHelper.INSTANCE.post("event_key_favor_changed");
            LocalBroadcastHelper.sendBroadcast2(getContext(), new Intent(BroadcastActions.myFavorInvalidAction));
        }
    }

}
