/*
 * Drives the bottom action bar of an equipment detail page, switching between a seller bar and a
 * buyer bar and passing their taps to an EquipDetailListener. setEquipData stores the server JSON
 * and its parsed Equip; bindData then reads both to choose which buttons, status texts, countdowns
 * and tips are visible. onClick checks game selection, protection periods and time-lock
 * confirmations before it calls the listener. The holder also traces taps through TrackerManager,
 * refreshes two cart entrance views on cart events and opens a fast-sell sheet after a network
 * request. Each method first offers its call to ThunderUtil through the static sThunder hook and
 * returns early when that hook takes it.
 */
package com.netease.xyqcbg.viewholders;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.GameLauncher;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.ActivityEquipDetailControlBinding;
import com.netease.cbg.databinding.ActivityEquipDetailControlBuyerBinding;
import com.netease.cbg.databinding.LayoutCommonTopTipsBinding;
import com.netease.cbg.dialog.PreAuthorizedPayTipsDialog;
import com.netease.cbg.fragment.FastSellBottomSheetDialogFragment;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.fragments.CartFragment;
import com.netease.xyqcbg.net.ApiRequest2;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.widget.CartEntranceView;

import helper.StatusBarUtil;
import helper.VideoTaskGuide;
import helper.SplitInfoHelper;
import helper.ListScroller;
import helper.AreaServerFormatter;

import env.AppEnv;
import com.netease.cbg.skin.ColorHelper;

import java.util.HashMap;
import java.util.Map;

import text.SpanHelper;

import drawable.DrawableHelper;

import com.netease.cbg.tracker.TrackerManager;
import event.CartChangedEvent;
import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import tips.TipUtil;
import login.LoginHelper;
import prepay.BargainPrepayHelper;
import game.GameAction;
import api.FastSellApi;

/**
 * The holder registers itself as the click listener for most bar views, so those taps arrive in
 * onClick and are dispatched by view id; a few views get their own method references instead.
 */
public class EquipDetailControlHolder extends AbsViewHolder implements View.OnClickListener {
    /**
     * Cast from mContext in the constructor, so the holder only works inside a FragmentActivity;
     * used for game checks and for the fragment manager that shows dialogs and sheets.
     */
    private FragmentActivity activity;

    private ActivityEquipDetailControlBinding binding;

    /**
     * Raw server JSON for the item. Most methods read it directly, so setEquipData must run before
     * bindData, onClick or updateInquiryView.
     */
    public JSONObject equipData;
    /**
     * Parsed from equipData in setEquipData; if Equip.parse throws, the assignment is skipped and
     * the previous value stays.
     */
    public Equip equip;
    private ProductFactory dataSource;
    private EquipDetailListener listener;

    public View buyControlLayout;
    /**
     * Wraps the buyer bar layout; bindData hands it the same equip and JSON on buyer binds.
     */
    private BuyerViewHolder buyerHolder;
    public View sellingStatusLayout;
    public View collectLayout;
    public View bargainLayout;
    public Button addToCartButton;
    public CountDownTextView buyButton;
    public TextView notSellingStatusText, sellerNotSellingStatusText;

    /**
     * Seller bar; bindData shows exactly one of this and buyControlLayout, chosen by is_my_equip.
     */
    public View saleControlLayout;
    public Button saleButton, offSaleButton;
    private Button dueOffSaleButton;
    public Button openBargainButton;
    public View bargainSellerLayout;

    public TextView collectText;
    public TextView redRoundTipText;

    /**
     * Two cart entrances are set up the same way and both are refreshed in onCartUpdate;
     * cartLayout2 is the one bindData reveals in the seller states.
     */
    private CartEntranceView cartEntranceView, cartEntranceView2;
    private ViewGroup cartLayout, cartLayout2;
    public View bottomBarLayout;

    /**
     * Static hook checked at the top of every method: when it is non-null and ThunderUtil.canDrop
     * accepts the arguments and id, ThunderUtil.drop or dropVoid runs in place of the body and its
     * result is returned.
     */
    public static Thunder sThunder;

    public EquipDetailControlHolder(View itemView, EquipDetailListener listener, ProductFactory dataSource) {
        super(itemView);
        binding = ActivityEquipDetailControlBinding.bind(itemView);
        // Throws ClassCastException if the item view's context is not a FragmentActivity.
        this.activity = (FragmentActivity) mContext;
        this.listener = listener;
        this.dataSource = dataSource;

        // buyer bar
        buyControlLayout = findViewById(R.id.layout_buy_control);
        // Built on the buy control layout so the buyer binding resolves views inside that layout
        // only.
        buyerHolder = new BuyerViewHolder(buyControlLayout);
        sellingStatusLayout = findViewById(R.id.layout_selling_status);
        collectLayout = findViewById(R.id.layout_collect);
        bargainLayout = findViewById(R.id.layout_bargain);
        addToCartButton = (Button) findViewById(R.id.btn_add_to_cart);
        buyButton = (CountDownTextView) findViewById(R.id.btn_buy);
        notSellingStatusText = (TextView) findViewById(R.id.txt_not_selling_status); // 不在出售状态的按钮,比如已售,下架等
        sellerNotSellingStatusText = (TextView) findViewById(R.id.txt_seller_not_selling_status);

        // sale bar
        saleControlLayout = findViewById(R.id.layout_sale_control);
        saleButton = (Button) findViewById(R.id.btn_sale);
        offSaleButton = (Button) findViewById(R.id.btn_offsale);
        dueOffSaleButton = (Button) findViewById(R.id.btn_due_offsale);
        openBargainButton = (Button) findViewById(R.id.btn_open_bargain);
        bargainSellerLayout = findViewById(R.id.layout_bargain_seller);
        // The tag carries the tracking action that click logging reads for this view.
        bargainSellerLayout.setTag(R.id.tree_click_event_log_action, TrackEvent.BARGAIN);
        collectText = (TextView) findViewById(R.id.txt_collect_tv);
        redRoundTipText = (TextView) findViewById(R.id.tv_red_round_tip);

        // cart
        cartEntranceView = (CartEntranceView) findViewById(R.id.cart_entrance_view);
        // Each cart view gets the same mode and an initial update from the data source; later
        // counts arrive through onCartUpdate.
        cartEntranceView.setMode(1);
        cartEntranceView.update(dataSource);
        cartEntranceView2 = (CartEntranceView) findViewById(R.id.cart_entrance_view_1);
        cartEntranceView2.setMode(1);
        cartEntranceView2.update(dataSource);
        cartLayout = (ViewGroup) findViewById(R.id.layout_cart);
        cartLayout2 = (ViewGroup) findViewById(R.id.layout_cart_1);
        bottomBarLayout = findViewById(R.id.layout_bottom_bar);

        // One shared listener for all these views; bindData may later replace the sale button's
        // listener, and the fast-sell button is wired separately in initChangePriceTips.
        setClickListeners(this, bargainSellerLayout, bargainLayout, collectLayout, saleButton,
                offSaleButton, dueOffSaleButton, addToCartButton, buyButton, openBargainButton,
                cartLayout, cartLayout2, notSellingStatusText);

        // The fast-sell views are looked up after the shared listener is registered, so they are
        // not part of the onClick dispatch.
        fastSellButton = (Button) findViewById(R.id.btn_fast_sell);
        fastSellLayout = (ConstraintLayout) findViewById(R.id.constrain_fast_sell);
    }

    /**
     * Used in the off-sale seller state: when BargainPrepayHelper says only the status should
     * show, the sale and due-off-sale buttons are hidden and status_desc (empty string if absent)
     * takes their place.
     */
    private void updateSellerStatus() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22939)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22939);
            return;
        }
        ThunderUtil.canTrace(22939);
        String statusDesc = equipData.optString("status_desc");
        if (BargainPrepayHelper.Companion.shouldShowStatusOnly(equip)) {
            saleButton.setVisibility(View.GONE);
            dueOffSaleButton.setVisibility(View.GONE);
            sellerNotSellingStatusText.setVisibility(View.VISIBLE);
            sellerNotSellingStatusText.setText(statusDesc);
        }
    }

    /**
     * Runs at the end of bindData and only acts while the sale button is visible, so it fires only
     * in the seller state that shows that button.
     */
    private void showExposureTips() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22950)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22950);
            return;
        }
        ThunderUtil.canTrace(22950);
        // Checked before reading the recall data, so buyers and other seller states never build
        // the tip or send its trace.
        if (saleButton.getVisibility() != View.VISIBLE) {
            return;
        }
        JSONObject recallInfo = getExposureRecallInfo();
        if (recallInfo != null) {
            try {
                int exposureAmount = recallInfo.optInt("exposure_amount");
                String thresholdStr = recallInfo.optString("promotion_threshold");
                // The first two characters of promotion_threshold are dropped before insertion;
                // for example exposure_amount 3 makes the text end in 立享3次曝光权益. Any exception
                // here, such as a threshold shorter than two characters, lands in the catch and
                // shows a data-format toast instead.
                String text = String.format("%s折上架立享%s次曝光权益", thresholdStr.substring(2), exposureAmount);

                Map<String, String> params = new HashMap<>();
                params.put("tips_code", "8");
                params.put("tips_content", text);
                // The suggestion tip is traced as shown before the popup is queued, so the trace
                // goes out even if the popup never appears.
                TrackerManager.getInstance().trace(ListScroller.Companion.createEvent("suggest_tips", true, params));

                // Posted so the popup opens after the views already queued on the UI thread have
                // run, anchoring it to a laid-out sale button.
                buyButton.post(() -> showTipsPopup(text));
            } catch (Exception e) {
                ToastUtil2.show(mContext, "数据格式错误");
            }
        }
    }

    /**
     * Returns equip_rights_info.recall_by_exposure, or null when either level is missing; btn_sale
     * uses a non-null result to pick the exposure tracking event.
     */
    private JSONObject getExposureRecallInfo() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22951)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, sThunder, false, 22951);
        }
        ThunderUtil.canTrace(22951);
        JSONObject equipRights = equipData.optJSONObject("equip_rights_info");
        return equipRights != null ? equipRights.optJSONObject("recall_by_exposure") : null;
    }

    /**
     * Sets the fast-sell button's visibility from has_change_price_tips, which overrides the
     * VISIBLE set just before it in the on-sale seller state, and wires its click to
     * onFastSellClick.
     */
    private void initChangePriceTips() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22944)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22944);
            return;
        }
        ThunderUtil.canTrace(22944);
        if (equip.has_change_price_tips) {
            fastSellButton.setVisibility(View.VISIBLE);
        } else {
            fastSellButton.setVisibility(View.GONE);
        }
        fastSellButton.setOnClickListener(this::onFastSellClick);
    }

    /**
     * Reads has_joined_random_draw, false when absent; it feeds isRandomDraw, the buy-button guard
     * and the pre-authorized tips.
     */
    private boolean hasJoinedRandomDraw() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22949)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, sThunder, false, 22949);
        }
        ThunderUtil.canTrace(22949);
        return equipData.optBoolean("has_joined_random_draw");
    }

    /**
     * Kept so a later tap on the sale button can dismiss a tip popup that is still showing.
     */
    private PopupWindow popupWindow;
    private void showTipsPopup(String text) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{text}, new Class[]{String.class},
                this, sThunder, false, 22959)) {
            ThunderUtil.dropVoid(new Object[]{text}, new Class[]{String.class}, this, sThunder, false, 22959);
            return;
        }
        ThunderUtil.canTrace(22959);
        // The popup is anchored to the sale button even though showExposureTips posts it through
        // the buy button.
        popupWindow = VideoTaskGuide.INSTANCE.showTips(saleButton, text);
    }

    private ConstraintLayout fastSellLayout;
    public Button fastSellButton;

    /**
     * Starts the fast-sell request, hides the guide layout, records in AppEnv that the guide was
     * clicked, and traces the tap with parameters derived from equipData.
     */
    private void onFastSellClick(View view) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class},
                this, sThunder, false, 22960)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, sThunder, false, 22960);
            return;
        }
        ThunderUtil.canTrace(22960);
        requestFastSellInfo();
        fastSellLayout.setVisibility(View.GONE);
        AppEnv.getInstance().fastSellGuideClicked.setValue(true);
        HashMap param = FastSellBottomSheetDialogFragment.Companion.getTraceParams(equipData);
        TrackEvent event = (TrackEvent) TrackEvent.FAST_SELL_GUIDE.clone().setLabel("速卖攻略").addParams(param);
        TrackerManager.getInstance().traceTreeClick(view, event);

    }

    /**
     * Used as the doAction callback given to GameSelectHelper.checkGame; it clicks the same view
     * again, which sends the tap back through onClick.
     */
    private static void clickView(View cur) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{cur}, new Class[]{View.class},
                null, sThunder, true, 22958)) {
            ThunderUtil.dropVoid(new Object[]{cur}, new Class[]{View.class}, null, sThunder, true, 22958);
            return;
        }
        ThunderUtil.canTrace(22958);
        cur.performClick();
    }

    /**
     * Positive action of the time-lock confirmation shown for bargaining; the dialog and button
     * index are not used.
     */
    private void onBargainConfirm(DialogInterface dialog, int which) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                this, sThunder, false, 22957)) {
            ThunderUtil.dropVoid(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                    this, sThunder, false, 22957);
            return;
        }
        ThunderUtil.canTrace(22957);
        listener.bargain();
    }

    /**
     * Time-lock confirmation path for adding to the cart; it ends in the same listener call as the
     * direct path.
     */
    private void onAddToCartConfirm(DialogInterface dialog, int which) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                this, sThunder, false, 22956)) {
            ThunderUtil.dropVoid(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                    this, sThunder, false, 22956);
            return;
        }
        ThunderUtil.canTrace(22956);

        listener.buyOrAddToCart(false);
    }

    /**
     * Time-lock confirmation path for buying; unlike the direct path in onClick, no BUY event is
     * traced here.
     */
    private void onBuyConfirm(DialogInterface dialog, int which) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                this, sThunder, false, 22955)) {
            ThunderUtil.dropVoid(new Object[]{dialog, which}, new Class[]{DialogInterface.class, int.class},
                    this, sThunder, false, 22955);
            return;
        }
        ThunderUtil.canTrace(22955);

        listener.buyOrAddToCart(true);
    }

    /**
     * Inner view holder bound to the buyer layout's view binding; bindData calls its bind on every
     * buyer bind.
     */
    public class BuyerViewHolder extends AbsViewHolder {
        ActivityEquipDetailControlBuyerBinding binding;

        public BuyerViewHolder(View view) {
            super(view);
            binding = ActivityEquipDetailControlBuyerBinding.bind(view);
        }

        public void bind(Equip equip, JSONObject equipData) {

        }
    }

    /**
     * Replaces the sale button's click when can_put_on_sale is false, so the tap shows
     * unsale_reason in a message dialog instead of reaching onClick.
     */
    private void onUnsaleReasonClick(View view) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class},
                this, sThunder, false, 22965)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, sThunder, false, 22965);
            return;
        }
        ThunderUtil.canTrace(22965);
        DialogUtil.showMessage(mContext, equip.unsale_reason);
    }

    /**
     * Countdown formatter for the inquiry-protection tip: it writes the full line into tvPass and
     * returns an empty string, so the countdown view itself stays blank. For example hour 1,
     * minute 2, second 3 and 5 buyers gives 剩余01:02:03，5人可购买.
     */
    private static CharSequence formatTimeLockText(TextView tvPass, int canBuyUserNum, int hour, int minute, int second) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{tvPass, canBuyUserNum, hour, minute, second},
                new Class[]{TextView.class, int.class, int.class, int.class, int.class}, null, sThunder, true, 22964)) {
            return (CharSequence) ThunderUtil.drop(new Object[]{tvPass, canBuyUserNum, hour, minute, second},
                    new Class[]{TextView.class, int.class, int.class, int.class, int.class}, null, sThunder, true, 22964);
        }
        ThunderUtil.canTrace(22964);
        String text = String.format("询价专享购买期 剩余%02d:%02d:%02d，%d人可购买 ", hour, minute, second, canBuyUserNum);
        tvPass.setText(text);
        return "";
    }

    /**
     * Set as the buy button's countdown-end listener during a random draw, so the page reloads
     * through listener.refresh when the draw timer runs out.
     */
    private void onRandomDrawEnd() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22963)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22963);
            return;
        }
        ThunderUtil.canTrace(22963);
        listener.refresh();
    }

    /**
     * Builds the buy-button label as the given text, a newline, then the remaining time in mm:ss.
     * For example text 参与抽签 with minute 5 and second 9 gives 参与抽签 then 抽签剩余时间 05:09; only the
     * first text.length() characters get the padding_XL size span.
     */
    private static CharSequence formatDrawText(String text, int hour, int minute, int second) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{text, hour, minute, second},
                new Class[]{String.class, int.class, int.class, int.class}, null, sThunder, true, 22962)) {
            return (CharSequence) ThunderUtil.drop(new Object[]{text, hour, minute, second},
                    new Class[]{String.class, int.class, int.class, int.class}, null, sThunder, true, 22962);
        }
        ThunderUtil.canTrace(22962);
        return SpanHelper.sizeSpan(String.format("%s\n抽签剩余时间 %02d:%02d", text, minute, second), ResourceUtil.getDimensionPixelSize(R.dimen.padding_XL), false, 0, text.length());
    }

    /**
     * Click target of the pre-authorized tip's action button; opens the tips dialog with no tag.
     */
    private void showPreAuthorizedTips(View view) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class},
                this, sThunder, false, 22961)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, sThunder, false, 22961);
            return;
        }
        ThunderUtil.canTrace(22961);
        new PreAuthorizedPayTipsDialog().show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Runs posted from showFastSell so the button has a screen position; its x coordinate becomes
     * the guide layout's left margin. The cast requires the guide's parent to be a LinearLayout.
     */
    private void showFastSellButton() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22968)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22968);
            return;
        }
        ThunderUtil.canTrace(22968);

        fastSellLayout.setVisibility(View.VISIBLE);
        int[] positions = new int[2];
        fastSellButton.getLocationOnScreen(positions);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fastSellLayout.getLayoutParams();
        params.leftMargin = positions[0];
    }

    /**
     * Traces the tap, then opens the inquiry entry router with the equip serial, the owning role's
     * order serial, the server id as a string and the view location from scanAction.
     * updateInquiryView wires this only when belong_role_info is non-null, which the router build
     * relies on.
     */
    private void onInquiryClick(ScanAction scanAction, View view) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{scanAction, view}, new Class[]{ScanAction.class, View.class},
                this, sThunder, false, 22967)) {
            ThunderUtil.dropVoid(new Object[]{scanAction, view}, new Class[]{ScanAction.class, View.class}, this, sThunder, false, 22967);
            return;
        }
        ThunderUtil.canTrace(22967);
        TrackerManager.getInstance().traceTreeClick(view, (TrackEvent) TrackEvent.ASK_SPLIT.clone().setLabel("我要询价"));
        dataSource.getConfig().inquiryEntry
                .getRouter()
                .build()
                .put("equip_sn", equip.equip_sn)
                .put("belong_role_game_ordersn", equip.belong_role_info.game_ordersn)
                .put("serverid", String.valueOf(equip.serverid))
                .put("inquiry_loc", "equip_detail")
                .put("view_loc", scanAction.getViewLoc())
                .open(mContext);
    }

    /**
     * Traces the tap, then launches the game in split-sale mode; this is the seller-side action of
     * the split-sale text.
     */
    private void onLoginClick(View view) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class},
                this, sThunder, false, 22966)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, sThunder, false, 22966);
            return;
        }
        ThunderUtil.canTrace(22966);
        TrackerManager.getInstance().traceTreeClick(view, (TrackEvent) TrackEvent.ASK_SPLIT.clone().setLabel("登录游戏完成拆售"));
        GameLauncher.getInstance().launch(mContext, GameLauncher.SPLIT_SALE);
    }

    /**
     * Shows share_promotion_info.promoter_tips; a missing object gives null, and null or empty
     * hides the tip view.
     */
    private void updateShareInfo() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22940)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22940);
            return;
        }
        ThunderUtil.canTrace(22940);
        JSONObject shareInfo = equipData.optJSONObject("share_promotion_info");
        String promoterTips = shareInfo == null ? null : shareInfo.optString("promoter_tips");
        binding.tvDistributionTip.setText(promoterTips);
        binding.tvDistributionTip.setVisibility(TextUtils.isEmpty(promoterTips) ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives every passed view the same listener; a null array is ignored.
     */
    private void setClickListeners(View.OnClickListener listener, View... views) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{listener, views},
                new Class[]{View.OnClickListener.class, View[].class}, this, sThunder, false, 22936)) {
            ThunderUtil.dropVoid(new Object[]{listener, views}, new Class[]{View.OnClickListener.class, View[].class},
                    this, sThunder, false, 22936);
            return;
        }
        ThunderUtil.canTrace(22936);
        if (views == null) return;
        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * The tip is shown only in a random draw that the user has not joined, with non-empty config
     * text and the AppEnv flag not yet marked; showing it marks the flag, so later binds that
     * check hasShown hide it.
     */
    private void updatePreAuthorizedTips() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22943)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22943);
            return;
        }
        ThunderUtil.canTrace(22943);
        // Binds the shared top-tips layout each time, so the same views are reused across binds.
        LayoutCommonTopTipsBinding view = LayoutCommonTopTipsBinding.bind(findViewById(R.id.layout_pre_authorized_pay_tips));
        String text = dataSource.getConfig().preAuthorizedPayTips.getValue();
        if (!isRandomDraw() || hasJoinedRandomDraw() || text.isEmpty() || AppEnv.getInstance().preAuthorizedTipsShown.hasShown()) {
            view.getRoot().setVisibility(View.GONE);
        } else {
            view.getRoot().setVisibility(View.VISIBLE);
            view.tvCommonTopTips.setText(text);
            view.btnCommonTopTipsAction.setText("了解详情");
            DrawableHelper.setRightDrawable(view.btnCommonTopTipsAction, R.drawable.icon_arrow_right_red, ContextCompat.getColor(mContext, R.color.colorPrimaryNew1));
            view.btnCommonTopTipsAction.setOnClickListener(this::showPreAuthorizedTips);
            AppEnv.getInstance().preAuthorizedTipsShown.markShown();
        }
    }

    /**
     * Each branch runs its checks in order and returns at the first one that blocks, so the
     * listener is reached only when all of them pass. When GameSelectHelper.checkGame returns
     * false, the tap stops and doAction is passed along so the same view can be clicked again
     * later.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(final View v) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class},
                this, sThunder, false, 22953)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, sThunder, false, 22953);
            return;
        }
        ThunderUtil.canTrace(22953);
        // Generic click logging runs for every tap before the id dispatch, including taps that a
        // later check stops.
        TrackEvent.logClick(v);
        ViewUtils.onViewClick(v);
        // Built once per tap and shared by all the game checks below; it clicks v again.
        GameSelectHelper.Callback doAction = () -> clickView(v);
        switch (v.getId()) {
            case R.id.btn_add_to_cart:
                // Traced before the game check, so the add-to-cart tap is recorded even when the
                // check stops it.
                TrackerManager.getInstance().traceClick(v, TrackEvent.ADD_TO_CART);
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.ADD_CART, doAction)) {
                    return;
                }
                if (equip.isCanShowTimeLockTips()) {
                    DialogUtil.showConfirm(v.getContext(), SplitInfoHelper.INSTANCE.getTimeLockTips(v.getContext(), equip), this::onAddToCartConfirm);
                    return;
                }
                listener.buyOrAddToCart(false);
                break;
            case R.id.btn_buy: {
                // The prepay interceptor gets the first chance to consume the buy tap, ahead of
                // the protection, draw and game checks.
                BargainPrepayHelper prepayHelper = BargainPrepayHelper.Companion.from(dataSource);
                if (prepayHelper != null && prepayHelper.getPayInterceptor().intercept(mContext, dataSource, equip.bargain_prepay_info, ScanAction.EQUIP_DETAIL)) {
                    return;
                }
                if (isOnSaleProtection()) {
                    DialogUtil.showTips(v.getContext(), "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");
                    return;
                }
                // Someone already in the draw gets a toast instead of a second entry.
                if (hasJoinedRandomDraw()) {
                    ToastUtil2.show(mContext, "您已参与抽签");
                    return;
                }
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.ADD_ORDER, doAction)) {
                    return;
                }
                if (equip.isCanShowTimeLockTips()) {
                    DialogUtil.showConfirm(v.getContext(), SplitInfoHelper.INSTANCE.getTimeLockTips(v.getContext(), equip), this::onBuyConfirm);
                    return;
                }
                listener.buyOrAddToCart(true);
                // The BUY event, labelled with the equip id or serial, is traced only on this
                // direct path, after the listener call.
                TrackerManager.getInstance().traceClick(v, TrackEvent.BUY.clone().setEquip(equip)
                        .setLabel(String.format("pay_equip_detail|%s", equip.getEidOrSn())));
                break;
            }
            case R.id.btn_sale:
                // A pending exposure recall changes which event is traced: ON_SALE_EXPOSURE
                // without the view, otherwise a click trace with ON_SALE.
                if (getExposureRecallInfo() != null) {
                    TrackerManager.getInstance().trace(TrackEvent.ON_SALE_EXPOSURE);
                } else {
                    TrackerManager.getInstance().traceClick(v, TrackEvent.ON_SALE);
                }
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.ON_SALE, doAction)) {
                    return;
                }
                // Closes the exposure tip before putting the item on sale so it does not stay over
                // the page.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                listener.putOnSale();
                break;
            case R.id.btn_offsale:
                // Unlike add-to-cart and due-off-sale, off-sale is traced only after the game
                // check passes.
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.OFF_SALE, doAction)) {
                    return;
                }
                TrackerManager.getInstance().traceClick(v, TrackEvent.OFF_SALE);
                listener.offSale();
                break;
            case R.id.btn_due_offsale:
                TrackerManager.getInstance().traceClick(v, TrackEvent.DUE_OFF_SALE);
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.DUE_OFF_SALE, doAction)) {
                    return;
                }
                listener.dueOffSale();
                break;
            case R.id.btn_open_bargain:
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.OPEN_BARGAIN, doAction)) {
                    return;
                }
                listener.openBargain();
                break;
            case R.id.layout_bargain_seller:
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.CHECK_BARGAIN_MSG, doAction)) {
                    return;
                }
                // Opening the bargain messages hides the unread-count badge at once, without
                // waiting for a rebind.
                redRoundTipText.setVisibility(View.GONE);
                listener.showBargainMessage();
                break;
            case R.id.layout_bargain:
                // The tracking tag is set again on each tap, before any check can return.
                v.setTag(R.id.tree_click_event_log_action, TrackEvent.BARGAIN);
                if (isOnSaleProtection()) {
                    DialogUtil.showTips(v.getContext(), "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");
                    return;
                }
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.BARGAIN, doAction)) {
                    return;
                }
                // During a random draw the bargain tap ends silently, after the protection and
                // game checks.
                if (isRandomDraw()) return;

                if (equip.isCanShowTimeLockTips()) {
                    DialogUtil.showConfirm(v.getContext(), SplitInfoHelper.INSTANCE.getTimeLockTips(v.getContext(), equip), this::onBargainConfirm);
                    return;
                }
                listener.bargain();
                break;
            case R.id.layout_cart:
            case R.id.layout_cart_1:
                if (!GameSelectHelper.checkGame(activity, equip.product, GameAction.SHOW_CART, doAction)) {
                    return;
                }
                TrackerManager.getInstance().traceClickWithSource(v, TrackEvent.CART, "equip_detail");
                // A logged-out user is sent to login; only a logged-in user gets the traffic info
                // and the cart fragment.
                if (!AppConfig2.getInstance().isLogin()) {
                    LoginHelper.startLogin(mContext);
                } else {
                    UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(mContext, "f_shopcart");
                    CartFragment.show(activity);
                }
                break;
            case R.id.layout_collect:
                // The selected state set by bindData from has_collect picks whether the game check
                // is for cancelling or adding the collection; the listener is always asked to
                // confirm.
                if (!GameSelectHelper.checkGame(activity, equip.product, v.isSelected() ?
                        GameAction.CANCEL_COLLECT : GameAction.ADD_COLLECT, doAction)) {
                    return;
                }
                listener.collect(v, true);
                break;
            case R.id.txt_not_selling_status:
                // 显示交易保护提示
                TrackerManager.getInstance().traceClick(v, TrackEvent.NOT_SELLING_STATUS);
                // Tapping the status text only shows a dialog during on-sale protection; in other
                // states the tap is just traced.
                if (isOnSaleProtection()) {
                    DialogUtil.showTips(v.getContext(), "抱歉，商品处于交易保护期，暂不支持还价或购买，请晚点再来～", "我知道了");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when is_random_draw_period is set and the item is not a user booking, or when the user
     * has already joined. For example period true, booking true and not joined gives false, while
     * joined alone gives true.
     */
    public boolean isRandomDraw() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22948)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, sThunder, false, 22948);
        }
        ThunderUtil.canTrace(22948);
        return (equipData.optBoolean("is_random_draw_period") && !equip.isUserBookingEquip) || hasJoinedRandomDraw();
    }

    /**
     * True whenever inquiry_buy_protect_buy_info is present as an object, whatever it contains.
     */
    public boolean hasInquiryBuyProtect() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22946)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, sThunder, false, 22946);
        }
        ThunderUtil.canTrace(22946);
        JSONObject data = this.equipData.optJSONObject("inquiry_buy_protect_buy_info");
        return data != null;
    }

    /**
     * Reads is_onsale_protection_period, false when absent; it blocks buy and bargain taps and
     * picks one of bindData's buyer states.
     */
    public boolean isOnSaleProtection() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22947)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, sThunder, false, 22947);
        }
        ThunderUtil.canTrace(22947);
        return equipData.optBoolean("is_onsale_protection_period");
    }

    /**
     * The event's contents are not read; both cart views are refreshed from the data source's cart
     * helper.
     */
    public void onCartUpdate(CartChangedEvent event) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{event}, new Class[]{CartChangedEvent.class},
                this, sThunder, false, 22954)) {
            ThunderUtil.dropVoid(new Object[]{event}, new Class[]{CartChangedEvent.class},
                    this, sThunder, false, 22954);
            return;
        }
        ThunderUtil.canTrace(22954);
        cartEntranceView.updateCartInfo(dataSource.getCartHelper().getCount(), dataSource.getCartHelper().getExtraInfo());
        cartEntranceView2.updateCartInfo(dataSource.getCartHelper().getCount(), dataSource.getCartHelper().getExtraInfo());
    }

    /**
     * getBoolean, getInt and getString throw JSONException when is_my_equip, status, status_desc,
     * can_buy or allow_bargain is missing, so the whole bind fails on an incomplete payload.
     */
    @SuppressLint("JSONGetValueError")
    public void bindData() throws JSONException {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, sThunder, false, 22942)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, sThunder, false, 22942);
            return;
        }
        ThunderUtil.canTrace(22942);
        boolean isMyEquip = equipData.getBoolean("is_my_equip");
        int status = equipData.getInt("status");
        String statusDesc = equipData.getString("status_desc");
        boolean canBuy = equipData.getBoolean("can_buy");
        boolean allowBargain = equipData.getBoolean("allow_bargain");

        // Resets the buy label on each bind because the random-draw branch replaces it with a
        // countdown or a draw label.
        buyButton.setText("立即购买");

        updateShareInfo();

        if (isMyEquip) { // 卖家对自己出售的装备的操作
            buyControlLayout.setVisibility(View.GONE);
            saleControlLayout.setVisibility(View.VISIBLE);
            // Every seller control is hidden first, so only what the status branch shows again
            // stays visible across rebinds.
            setVisibility(View.GONE, saleButton, fastSellButton, bargainSellerLayout,
                    offSaleButton, dueOffSaleButton, cartLayout2);

            if (status == 2) { // 上架中
                setVisibility(View.VISIBLE, offSaleButton);
                if (allowBargain) {
                    bargainSellerLayout.setVisibility(View.VISIBLE);
                } else {
                    bargainSellerLayout.setVisibility(View.GONE);
                }

                // 还价信息
                int count = equipData.optInt("unread_bargain_count");
                // A positive unread_bargain_count shows the badge with the number; zero or absent
                // hides it.
                if (count > 0) {
                    redRoundTipText.setVisibility(View.VISIBLE);
                    redRoundTipText.setText(String.valueOf(count));
                } else {
                    redRoundTipText.setVisibility(View.GONE);
                }

                if (equip.show_open_bargain_button) {
                    openBargainButton.setVisibility(View.VISIBLE);
                } else {
                    openBargainButton.setVisibility(View.GONE);
                }

                // The bubble shows only once the open-bargain button is visible and the AppEnv
                // flag is unset; the flag is marked first, then the config text shows for 3000 ms.
                if (openBargainButton.getVisibility() == View.VISIBLE
                        && !AppEnv.getInstance().openBargainTipsShown.isShown()) {
                    AppEnv.getInstance().openBargainTipsShown.markShown();
                    TipUtil.showBubble(openBargainButton, ProductFactory.getCurrent().getConfig().openBargainTips.getValue(), 3000L);
                }

                setVisibility(View.VISIBLE, cartLayout2);

                // Made visible here, then initChangePriceTips sets the final visibility from
                // has_change_price_tips.
                setVisibility(View.VISIBLE, fastSellButton);
                initChangePriceTips();
            } else if (status == 1) { // 待上架
                setVisibility(View.VISIBLE, saleButton);
                setVisibility(View.VISIBLE, cartLayout2);

                // The shared listener is set again because an earlier bind may have left
                // onUnsaleReasonClick on this button.
                setClickListeners(this, saleButton);
                int subStatus = equipData.optInt("sub_status");

                if (equipData.optBoolean("is_first_time_onsale")) {
                    saleButton.setText("寄售");
                } else {
                    saleButton.setText(R.string.on_the_shelves);
                }
                // Enabled state and tint are reset before the sub-status checks, so a disabled or
                // tinted look from an earlier bind does not carry over.
                saleButton.setEnabled(true);
                StatusBarUtil.clearBackgroundTint(saleButton);

                // Sub-status 101 disables the button outright and takes priority over
                // can_put_on_sale; 102 only changes the label, and only when putting on sale is
                // allowed.
                if (subStatus == 101) {
                    saleButton.setEnabled(false);
                } else if (!equip.can_put_on_sale) {
                    // The button stays enabled but gets the disabled colour, and its tap shows the
                    // unsale reason instead.
                    StatusBarUtil.setBackgroundTint(saleButton, ColorHelper.ColorResolver.getColor(R.color.colorBgDisable));
                    saleButton.setOnClickListener(this::onUnsaleReasonClick);
                } else if (subStatus == 102) {
                    saleButton.setText("重新上架");
                }
            } else if (status == 3) { // 查看自己下架的装备
                // A due-off-sale flag of 1 disables the button; any other value enables it.
                if (equip.getIsDueOffsale() == 1) {
                    dueOffSaleButton.setEnabled(false);
                } else {
                    dueOffSaleButton.setEnabled(true);
                }
                setVisibility(View.VISIBLE, dueOffSaleButton);
                setVisibility(View.VISIBLE, cartLayout2);
                // initChangePriceTips runs before updateSellerStatus so the status-only mode can
                // hide the buttons after the fast-sell setup.
                initChangePriceTips();
                updateSellerStatus();
            } else {
                // Any other status hides the whole seller bar.
                setVisibility(View.GONE, saleControlLayout);
            }
        } else { // 买家对自己无关的装备的操作
            buyControlLayout.setVisibility(View.VISIBLE);
            buyerHolder.bind(equip, equipData);
            saleControlLayout.setVisibility(View.GONE);

            // Buyer views are hidden first; exactly one branch of the chain below reveals its own
            // set.
            setVisibility(View.GONE, sellingStatusLayout, notSellingStatusText, bargainLayout);

            JSONObject inquiryBuyProtectData = equipData.optJSONObject("inquiry_buy_protect_buy_info");
            // An empty object stands in when the protection info is absent, so the optX reads
            // below return false, empty string and 0.
            if (inquiryBuyProtectData == null) {
                inquiryBuyProtectData = new JSONObject();
            }

            boolean isUserCanBuy = inquiryBuyProtectData.optBoolean("is_user_can_buy");
            String protectEndTime = inquiryBuyProtectData.optString("inquiry_buy_protect_end_time");
            int remainSeconds = inquiryBuyProtectData.optInt("protect_remain_seconds");
            int canBuyUserNum = inquiryBuyProtectData.optInt("can_buy_user_num");
            boolean showBargainTips = false;
            final View bargainTipsLayout = findViewById(R.id.bargain_tips_bottom_container);
            // The tip countdown runs only for a user who may buy during the inquiry protection
            // period.
            if (hasInquiryBuyProtect() && isUserCanBuy) {
                showBargainTips = true;
                bargainTipsLayout.setVisibility(View.VISIBLE);

                TextView tvBargainTips = (TextView) findViewById(R.id.tv_bargain_tips);
                CountDownTextView maskTimeText = (CountDownTextView) bargainTipsLayout.findViewById(R.id.count_down_textView);

                tvBargainTips.setTextColor(ColorHelper.ColorResolver.getColor(R.color.colorPrimaryNew1));

                // The formatter writes into tvBargainTips itself; see formatTimeLockText.
                maskTimeText.setTimeFormator((hour, minute, second) ->
                        formatTimeLockText(tvBargainTips, canBuyUserNum, hour, minute, second));
                // Seconds are widened to a long before scaling to milliseconds, so a large
                // protect_remain_seconds does not overflow int.
                maskTimeText.startCountDown(remainSeconds * 1000L);
            }
            // The chain picks one buyer state by priority: inquiry protection for non-buyers while
            // status is 2 or 3, then random draw, on-sale protection, status 4 or 5, due off-sale,
            // can_buy, and finally the plain status text.
            if (hasInquiryBuyProtect() && !isUserCanBuy && (status == 2 || status == 3)) {
                notSellingStatusText.setVisibility(View.VISIBLE);
                addToCartButton.setVisibility(View.GONE);
                String notSellingTips = "询价拆售保护期\n" + protectEndTime + "后可购买";
                // The size span covers characters 0 to 7, which is the title 询价拆售保护期 before the
                // newline.
                setNotSellingText(SpanHelper.sizeSpan(notSellingTips, ResourceUtil.getDimensionPixelSize(R.dimen.padding_XL), false, 0, 7));
            } else if (isRandomDraw()) {
                // A finish time of 0 or less makes the label static instead of a countdown.
                long drawTime = AreaServerFormatter.parseTime(equipData.optString("random_draw_finish_time"));
                buyButton.setVisibility(View.VISIBLE);
                sellingStatusLayout.setVisibility(View.VISIBLE);
                addToCartButton.setVisibility(View.GONE);
                String finalText = "参与抽签";
                if (hasJoinedRandomDraw()) {
                    // Joining changes the button to the grey theme colour and the label to the
                    // waiting text.
                    buyButton.setBackgroundColor(ColorHelper.ColorResolver.getThemeColor(mContext, R.color.color_gray_13));
                    finalText = "等待抽签结果";
                }

                buyButton.setOnCountEndListener(this::onRandomDrawEnd);

                // Copied into a new local because finalText is reassigned above and a lambda can
                // capture only effectively final variables.
                String tempText = finalText;
                buyButton.setTimeFormator((hour, minute, second) -> formatDrawText(tempText, hour, minute, second));
                if (drawTime > 0) {
                    buyButton.startCountDown(drawTime);
                } else {
                    buyButton.setText(SpanHelper.sizeSpan(tempText, ResourceUtil.getDimensionPixelSize(R.dimen.padding_XL), false, 0, tempText.length()));
                    if (hasJoinedRandomDraw()) {
                        // With no finish time, a user who already joined is also told that the
                        // result is being drawn.
                        ToastUtil2.show(CbgApp.getContext(), "结果抽取中,请稍后查看");
                    }
                }
            } else if (isOnSaleProtection()) {
                notSellingStatusText.setVisibility(View.VISIBLE);
                // The span covers characters 0 to 5, the title 交易保护中, followed by the protection
                // end time.
                setNotSellingText(SpanHelper.sizeSpan("交易保护中\n" + equipData.optString("onsale_protection_end_time") + "后可购买", ResourceUtil.getDimensionPixelSize(R.dimen.padding_XL), false, 0, 5));
            } else if (status == 4 || status == 5) {
                notSellingStatusText.setVisibility(View.VISIBLE);
                setNotSellingText(statusDesc);
                // Non-selling states hide the inquiry-protection tip that may have been shown
                // above.
                if (showBargainTips) {
                    bargainTipsLayout.setVisibility(View.GONE);
                }
            } else if (status == 3 && equip.getIsDueOffsale() == 1) {
                // For a user's booked item the status text is replaced with 被下单.
                if (equip.isUserBookingEquip) {
                    statusDesc = "被下单";
                }
                notSellingStatusText.setVisibility(View.VISIBLE);
                setNotSellingText(statusDesc);
                if (showBargainTips) {
                    bargainTipsLayout.setVisibility(View.GONE);
                }
            } else if (canBuy) {
                addToCartButton.setVisibility(View.VISIBLE);
                sellingStatusLayout.setVisibility(View.VISIBLE);
                // The bargain entry is shown only while the item can be bought and bargaining is
                // allowed.
                if (allowBargain) { // 支持还价的且非售完状态下才能点击
                    bargainLayout.setVisibility(View.VISIBLE);
                } else {
                    bargainLayout.setVisibility(View.GONE);
                }
            } else {
                notSellingStatusText.setVisibility(View.VISIBLE);
                setNotSellingText(statusDesc);
                if (showBargainTips) {
                    bargainTipsLayout.setVisibility(View.GONE);
                }
            }

            // 设置收藏控制
            collectLayout.setVisibility(View.VISIBLE);
            collectLayout.setTag(R.id.tree_click_event_log_action, TrackEvent.COLLECT);
            if (equipData.optBoolean("has_collect", false)) {
                collectLayout.setSelected(true);
                collectText.setText(R.string.collected);
            } else {
                collectLayout.setSelected(false);
                collectText.setText(R.string.collect);
            }

            // 预授权支付提示
            updatePreAuthorizedTips();
        }

        // The prepay binder runs for sellers and buyers alike, on the root view, after the bar
        // state is set.
        BargainPrepayHelper prepayHelper = BargainPrepayHelper.Companion.from(dataSource);
        if (prepayHelper != null) {
            prepayHelper.getViewBinder().bind(mView.getRootView(), equip.bargain_prepay_info, isMyEquip);
        }

        // Runs last so that it sees the sale button's final visibility.
        showExposureTips();
    }

    /**
     * Single place where the not-selling text is set; callers pass either a plain status or a
     * sized span.
     */
    private void setNotSellingText(CharSequence text) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{text}, new Class[]{CharSequence.class},
                this, sThunder, false, 22952)) {
            ThunderUtil.dropVoid(new Object[]{text}, new Class[]{CharSequence.class},
                    this, sThunder, false, 22952);
            return;
        }
        ThunderUtil.canTrace(22952);
        notSellingStatusText.setText(text);
    }

    /**
     * Replaces the JSON and reparses it; a parse failure only prints the stack trace and leaves
     * equip unchanged.
     */
    public void setEquipData(JSONObject serverEquipData) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{serverEquipData}, new Class[]{JSONObject.class},
                this, sThunder, false, 22937)) {
            ThunderUtil.dropVoid(new Object[]{serverEquipData}, new Class[]{JSONObject.class},
                    this, sThunder, false, 22937);
            return;
        }
        ThunderUtil.canTrace(22937);
        equipData = serverEquipData;
        try {
            this.equip = Equip.parse(equipData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the fast-sell button has been laid out before showFastSellButton reads its screen
     * position.
     */
    public void showFastSell() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22938)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22938);
            return;
        }
        ThunderUtil.canTrace(22938);
        fastSellButton.post(this::showFastSellButton);
    }

    /**
     * Without belong_role_info the split-sale text is hidden. A buyer sees 我要询价 only when
     * is_support_inquiry is set, and the seller sees the game-login prompt.
     */
    public void updateInquiryView(ScanAction scanAction) {
        if (sThunder != null && ThunderUtil.canDrop(new Object[]{scanAction}, new Class[]{ScanAction.class},
                this, sThunder, false, 22941)) {
            ThunderUtil.dropVoid(new Object[]{scanAction}, new Class[]{ScanAction.class},
                    this, sThunder, false, 22941);
            return;
        }
        ThunderUtil.canTrace(22941);
        // optBoolean is used here, so a missing is_my_equip counts as a buyer view instead of
        // throwing as it does in bindData.
        boolean isMyEquip = equipData.optBoolean("is_my_equip");
        TextView tvAskSplit = (TextView) findViewById(R.id.tv_ask_split);
        if (equip.belong_role_info != null) {
            tvAskSplit.setVisibility(View.VISIBLE);
            if (!isMyEquip) {
                if (equip.is_support_inquiry) {
                    tvAskSplit.setText("我要询价");
                    tvAskSplit.setOnClickListener(v -> onInquiryClick(scanAction, v));
                } else {
                    tvAskSplit.setVisibility(View.GONE);
                }
            } else {
                tvAskSplit.setText("登录游戏完成拆售");
                tvAskSplit.setOnClickListener(this::onLoginClick);
            }
        } else {
            tvAskSplit.setVisibility(View.GONE);
        }
    }

    /**
     * Requests fast-sell info for the item's server and eid; on success the bottom sheet opens
     * with the response and item data.
     */
    private void requestFastSellInfo() {
        if (sThunder != null && ThunderUtil.canDrop(new Object[0], null, this, sThunder, false, 22945)) {
            ThunderUtil.dropVoid(new Object[0], null, this, sThunder, false, 22945);
            return;
        }
        ThunderUtil.canTrace(22945);
        FastSellApi.INSTANCE.getFastSellInfo(dataSource, String.valueOf(equip.serverid), equip.eid, new ApiRequest2(activity, true) {
            // Separate hook for the anonymous callback, checked the same way as sThunder.
            public static Thunder sCallbackThunder;

            @Override
            protected void onSuccess(JSONObject data) {
                if (sCallbackThunder != null && ThunderUtil.canDrop(new Object[]{data}, new Class[]{JSONObject.class},
                        this, sCallbackThunder, false, 22935)) {
                    ThunderUtil.dropVoid(new Object[]{data}, new Class[]{JSONObject.class}, this, sCallbackThunder, false, 22935);
                    return;
                }
                ThunderUtil.canTrace(22935);
                // Every value is passed as a string: the response and equipData as JSON text, and
                // the server id concatenated with an empty string.
                Bundle bundle = new Bundle();
                bundle.putString("data", data.toString());
                bundle.putString("serverid", equip.serverid + "");
                bundle.putString("equipid", equip.equipid);
                bundle.putString("equip_data", equipData.toString());
                bundle.putString("quick_sale_loc", "equip_detail");
                FastSellBottomSheetDialogFragment.Companion.show(activity.getSupportFragmentManager(), bundle);
            }
        });
    }

    /**
     * Callbacks the host supplies: onClick and the confirmation dialogs call these actions, and
     * the draw-countdown end calls refresh.
     */
    public interface EquipDetailListener {
        void putOnSale();

        void refresh();

        void offSale();

        void openBargain();

        void bargain();

        void showBargainMessage();

        /**
         * This holder always passes true for needConfirm.
         */
        void collect(View v, boolean needConfirm);

        /**
         * true means buy now and false means add to cart; both the direct taps and the time-lock
         * confirmations use it.
         */
        void buyOrAddToCart(boolean buy);

        void dueOffSale();
    }
}
