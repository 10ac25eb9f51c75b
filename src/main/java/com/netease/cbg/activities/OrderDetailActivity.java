/*
 * Shows one trade order and lets the user act on it. The launching intent supplies a parcelled
 * Order, and its server id and epay order id drive a get_order_detail request. The reply's "order"
 * object is kept in orderJson and parsed into orderDetail, then refreshOrderInfo, refreshButtons
 * and the instalment helper render status, item card, buyer role, tips, times, fees and the
 * visible action buttons, so those methods need a successful load first. Button taps route through
 * onClick to pay, cancel, delete or rebuy, while a countdown end and a RESULT_OK for code 6 reload
 * the detail. Nearly every method first lets ThunderUtil take the call when the static thunder
 * hook is set.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.GameCenterHelper;
import com.netease.cbg.helper.InstalmentInfoHelper;
import com.netease.cbg.helper.ServiceHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.OrderFeeInfo;
import com.netease.cbg.models.Role;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.HtmlUtilsKt;
import com.netease.cbg.util.TextUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.utilbox.extension.view.ViewExtensions;
import com.netease.cbg.viewholder.EquipTextHolder;
import com.netease.cbg.viewholder.EquipViewHolder2;
import com.netease.cbg.viewholder.RoleInfoHolder;
import com.netease.cbgbase.util.DateUtils;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the shared click listener for the rebuy, delete, cancel, pay and question
 * views; onClick tells them apart by view id.
 */
public class OrderDetailActivity extends CbgBaseActivity implements View.OnClickListener {
    /**
     * Order from the intent extras; only its product, equip.serverid and orderid_to_epay are read
     * for requests, so they work before any detail has loaded.
     */
    private Order order;

    private LinearLayout buyerPoundageLayout;//买家服务费
    private ViewGroup mainLayout;

    private ImageView orderStatusIcon;
    private TextView orderStatusText;
    private CountDownTextView countDownTime;
    private TextView orderStatusDesc;
    private ImageView questionIcon;

    private ViewGroup equipInfoLayout;
    private EquipTextHolder equipViewHolder;

    private TextView orderInfoText;

    /**
     * Created in onCreate and handed the fresh orderJson after each successful load.
     */
    private InstalmentInfoHelper roleTransferHelper;

    /**
     * Raw "order" object from the last successful load, with product and product_name added; most
     * refresh and click paths read it directly and assume it is non-null.
     */
    private JSONObject orderJson;
    /**
     * Parsed form of orderJson, null until the first load succeeds; it supplies status, equip and
     * draw fields to the rendering code.
     */
    private Order orderDetail;
    private Button substitutePayButton;
    private View orderHelpContainer;
    private Button payButton;
    private Button deleteButton;
    private Button cancelButton;
    private Button rebuyButton;
    private TextView orderTipsText;
    private LinearLayout roleInfoLayout;
    /**
     * Static hook checked at the top of the methods; while it is null every method runs its own
     * body.
     */
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the hook is set and canDrop accepts this call, dropVoid handles it and the rest of
        // onCreate, super.onCreate included, is skipped.
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 1346)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 1346);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setupToolbar();
        setTitle("订单详情");
        substitutePayButton = (Button) findViewById(R.id.btn_substitute_pay);
        // Built with the factory current at this point, before it may be replaced for the order's
        // own product below.
        roleTransferHelper = new InstalmentInfoHelper(this, mProductFactory);
        mainLayout = (ViewGroup) findViewById(R.id.layout_main);
        buyerPoundageLayout = (LinearLayout) findViewById(R.id.layout_buyer_poundage);
        countDownTime = (CountDownTextView) findViewById(R.id.count_time_left);
        orderStatusIcon = (ImageView) findViewById(R.id.iv_order_status);
        questionIcon = (ImageView) findViewById(R.id.iv_question);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status);
        orderStatusDesc = (TextView) findViewById(R.id.tv_order_status_desc);
        equipInfoLayout = (ViewGroup) findViewById(R.id.layout_equip_info);
        orderInfoText = (TextView) findViewById(R.id.tv_order_info);
        equipViewHolder = EquipViewHolder2.create(equipInfoLayout, mProductFactory.getGameName());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the item card fills the row
        // and takes its own height.
        equipInfoLayout.addView(equipViewHolder.mView, new ViewGroup.LayoutParams(-1, -2));

        payButton = (Button) findViewById(R.id.btn_pay_order);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        rebuyButton = (Button) findViewById(R.id.btn_rebuy);
        orderTipsText = (TextView) findViewById(R.id.tv_order_tips);
        roleInfoLayout = (LinearLayout) findViewById(R.id.layout_role_info);

        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent carries a parcelled Order under "extra_order_info"; order and
        // order.product are read without a null check.
        order = bundle.getParcelable("extra_order_info");
        // An order from another game switches to that game's context so config, API client and
        // names match the order; an empty product keeps the current one.
        if (!TextUtils.isEmpty(order.product) && !TextUtils.equals(order.product, mProductFactory.getGameName())) {
            mProductFactory = GameContext.obtain(order.product);
        }
        // If no context can be obtained, an error dialog is shown and setup stops here: no
        // listeners, no load, and the main layout is never made visible.
        if (mProductFactory == null) {
            DialogUtils.showMessage(getContext(), "获取产品配置错误");
            return;
        }
        orderHelpContainer = findViewById(R.id.order_help_container);
        // Listeners are bound before the load starts, so the countdown and buttons are wired by
        // the time the first reply renders.
        bindListeners();
        loadOrderDetail();
        setupHelpEntries();
    }

    private void setupHelpEntries() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1347)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1347);
            return;
        }
        GameContext nonNullProductFactory = getNonNullProductFactory();
        // The help strip appears only for mobile games with at least one of help center or online
        // service enabled; each of the two entries is then shown or hidden by its own flag.
        if (GameListConfig2.getInstance().isMobileGame(mProductFactory.getGameName()) && (nonNullProductFactory.getBaseConfig().showHelpCenter.isTrue() || nonNullProductFactory.getBaseConfig().showOnlineService.isTrue())) {
            orderHelpContainer.setVisibility(View.VISIBLE);
            TextView tvHelp = (TextView) findViewById(R.id.tv_go_help_center);
            TextView tvServer = (TextView) findViewById(R.id.tv_go_online_server);
            View helpContainer = findViewById(R.id.tv_go_help_center_container);
            View serverContainer = findViewById(R.id.tv_go_online_server_container);
            // Both icons are tinted at runtime: help with the skin's primary color, online service
            // with the gray content color.
            ViewExtensions.setDrawableAndTint(tvHelp, R.drawable.icon_me_help, CbgSkinUtil.instance.getColor(getContext(), R.color.colorPrimary));
            ViewExtensions.setDrawableAndTint(tvServer, R.drawable.icon_me_online_server, CbgSkinUtil.instance.getColor(getContext(), R.color.contentGrayColor));
            if (nonNullProductFactory.getBaseConfig().showHelpCenter.isTrue()) {
                helpContainer.setVisibility(View.VISIBLE);
                helpContainer.setOnClickListener(view -> openHelpCenter(nonNullProductFactory, view));
            } else {
                helpContainer.setVisibility(View.GONE);
            }
            if (nonNullProductFactory.getBaseConfig().showOnlineService.isTrue()) {
                serverContainer.setVisibility(View.VISIBLE);
                serverContainer.setOnClickListener(view -> openOnlineServer(nonNullProductFactory, view));
            } else {
                serverContainer.setVisibility(View.GONE);
            }
        } else {
            orderHelpContainer.setVisibility(View.GONE);
        }
    }

    private void openHelpCenter(GameContext game, View view) {
        if (thunder != null) {
            Class[] clsArr = {GameContext.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{game, view}, clsArr, this, thunder, false, 1373)) {
                ThunderUtil.dropVoid(new Object[]{game, view}, clsArr, this, thunder, false, 1373);
                return;
            }
        }
        // Help center entry opens the game home through ServiceHelper with the chosen game
        // context.
        ServiceHelper.INSTANCE.showGameHome(game, getContext());
    }

    private void openOnlineServer(GameContext game, View view) {
        if (thunder != null) {
            Class[] clsArr = {GameContext.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{game, view}, clsArr, this, thunder, false, 1372)) {
                ThunderUtil.dropVoid(new Object[]{game, view}, clsArr, this, thunder, false, 1372);
                return;
            }
        }
        // Online service entry opens the game detail through ServiceHelper.
        ServiceHelper.INSTANCE.showGameDetail(game, getContext());
    }

    private void bindListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1348)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1348);
            return;
        }
        // Tapping the item card opens the item detail page for the loaded equip.
        equipViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 1336)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 1336);
                        return;
                    }
                }
                showEquipDetail();
            }
        });
        // These five views share the activity's onClick, which switches on their ids.
        rebuyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        // When the pay countdown reaches zero, the detail is reloaded after a 2000 ms delay so the
        // status reflects the server's view of the expired order.
        countDownTime.setOnCountEndListener(new CountDownTextView.OnCountEndListener() {
            public static Thunder thunder;

            @Override
            public void onCountEnd() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1338)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1338);
                    return;
                }
                countDownTime.postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1337)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1337);
                            return;
                        }
                        loadOrderDetail();
                    }
                }, 2000);
            }
        });

        substitutePayButton.setOnClickListener(view -> onSubstitutePayClick(view));
        // The formatter folds hours, minutes and seconds into one second count; for example 1 h 2
        // min 3 s gives 3600 + 120 + 3 = 3723 seconds for the HTML countdown text.
        countDownTime.setTimeFormator(new CountDownTextView.TimeFormator() {
            public static Thunder thunder;

            @Override
            public CharSequence formatTime(int hour, int min, int sec) {
                if (thunder != null) {
                    Class[] clsArr = {Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)}, clsArr, this, thunder, false, 1339)) {
                        return (CharSequence) ThunderUtil.drop(new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)}, clsArr, this, thunder, false, 1339);
                    }
                }
                return DisplayFormatUtil.formatPayCountdownHtml((long) (hour * 60 * 60 + min * 60 + sec));
            }
        });
    }

    private void onSubstitutePayClick(View view) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 1371)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 1371);
                return;
            }
        }
        // Needs orderDetail, which the button only has once it is made visible by refreshButtons
        // after a load.
        String orderid_to_epay = orderDetail.orderid_to_epay;
        // Parameters go on a copy, not on the shared ClickEvent.payFriendPayEntry; orderid_to_epay
        // is added only when non-empty.
        TrackEvent event = ClickEvent.payFriendPayEntry.copy();
        event.putParam("page_id", "订单详情");
        event.putParam("game_ordersn", orderDetail.equip.getEidOrSn());
        if (!TextUtils.isEmpty(orderid_to_epay)) {
            event.putParam("orderid_to_epay", orderid_to_epay);
        }
        PageTracker.getInstance().trackEvent(event);
        // Opens the pay-for-me screen with the full loaded order.
        OrderSubstitutePaymentActivity.startActivity(getContext(), orderDetail);
    }

    private void showEquipDetail() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1349)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1349);
            return;
        }
        // Uses the loaded orderDetail's equip, not the one from the intent.
        EquipInfoActivity.showEquip(this, orderDetail.equip);
    }

    private void loadOrderDetail() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1350)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1350);
            return;
        }
        // Request keys come from the intent's order, so reloads keep working even when orderDetail
        // is stale or null.
        Map<String, String> params = new HashMap<>();
        params.put("act", "get_order_detail");
        params.put("serverid", order.equip.serverid + "");
        params.put("orderid_to_epay", order.orderid_to_epay);
        // The progress callback shows "数据加载中" (loading data) while the request runs.
        ProgressNetCallback callback = new ProgressNetCallback(this, "数据加载中") {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr, this, thunder, false, 1340)) {
                        ThunderUtil.dropVoid(new Object[]{result}, clsArr, this, thunder, false, 1340);
                        return;
                    }
                }
                try {
                    // The product key and display name are injected before parsing so the parsed
                    // Order knows its game; getJSONObject throws if "order" is missing, which
                    // lands in the catch.
                    orderJson = result.getJSONObject("order");
                    orderJson.put("product", mProductFactory.getGameName());
                    orderJson.put("product_name", mProductFactory.getGameDisplayName());
                    orderDetail = Order.parse(orderJson);

                    // Order matters: status and info first, then buttons, then the helper; the
                    // main layout becomes visible only if all three finish.
                    refreshOrderInfo();
                    refreshButtons();
                    roleTransferHelper.bindData(orderJson);

                    mainLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(OrderDetailActivity.this, "获取订单信息错误");
                }
            }
        };
        callback.setNullDialogDim();

        // Sent to user_info.py through the current game's API client.
        mProductFactory.getApiClient().request("user_info.py", params, callback);
    }

    private void refreshOrderInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1351)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1351);
            return;
        }
        TextView buyerUrsText = (TextView) findViewById(R.id.tv_buyer_urs);
        // A "receiver" key marks a gift order: the receiver's urs is shown and the pay button
        // reads "立即赠送" (give now); otherwise the device account is shown with "立即支付" (pay now).
        boolean isSent = orderJson.has("receiver");
        if (isSent) {
            buyerUrsText.setText(orderJson.optJSONObject("receiver").optString("urs"));
            payButton.setText("立即赠送");
        } else {
            ViewHelper.setDeviceAccountText(buyerUrsText);
            payButton.setText("立即支付");
        }

        equipViewHolder.bind(orderDetail.equip, false);
        // Server and area names are added to the card only for storage types listed in
        // orderShowServerTipsStorageTypes.
        if (shouldShowServerName()) {
            equipViewHolder.bindExtra(orderDetail.equip.server_name, orderDetail.equip.area_name, orderDetail.status, orderDetail.equip.status);
        }
        equipViewHolder.setPrice(orderDetail.price);
        equipViewHolder.reset();

        refreshRoleTransferInfo();

        // Both views are reset to visible on every refresh because refreshCountDown hides the
        // status text while a countdown runs.
        orderStatusDesc.setVisibility(View.VISIBLE);
        orderStatusText.setVisibility(View.VISIBLE);

        try {
            // Gift orders show the receiver's role, other orders the buyer_role object; storage
            // types in orderNoRoleStorageTypes show none.
            JSONObject buyerRoleJson = isSent ? orderJson.optJSONObject("receiver") : orderJson.optJSONObject("buyer_role");
            if (buyerRoleJson != null &&
                    !mProductFactory.getBaseConfig().orderNoRoleStorageTypes.contains(orderDetail.equip.storage_type)) {
                Role buyerRole = JsonUtil2.fromJson2(buyerRoleJson.toString(), Role.class);
                // Old views are cleared first so repeated loads do not stack role cards.
                roleInfoLayout.removeAllViews();

                View roleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_buyer_role_info, roleInfoLayout, false);
                RoleInfoHolder roleInfoHolder = new RoleInfoHolder(roleView);
                roleInfoHolder.bind(buyerRole, false);
                roleInfoLayout.addView(roleView);

                // The two-argument inflate attaches a spacer below the role card.
                LayoutInflater.from(roleInfoLayout.getContext()).inflate(R.layout.include_common_interval, roleInfoLayout);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }

        // Hidden before refreshStatus; only refreshCountDown shows it again, and only when more
        // than a minute is left.
        countDownTime.setVisibility(View.GONE);
        refreshStatus();

        CharSequence tipText = null;
        int platformType = orderDetail.equip.platform_type;
        // With valid transfer info, the platform tip follows the target platform; the equip is
        // copied through a Gson round trip so the real equip's platform_type is not changed.
        if (orderDetail.checkRoleTransferInfoValid()) {
            platformType = orderDetail.role_transform_info.getAsJsonObject().get("to_platform_type").getAsInt();
            Equip fakeEquip = JsonUtil2.fromJson2(JsonUtil2.getGson().toJson(orderDetail.equip), Equip.class);
            fakeEquip.platform_type = platformType;
            tipText = mProductFactory.getConfig().getPlatformLimitTip(fakeEquip.platform_type);
        }
        // When no transfer tip exists or it is empty, the tip for the item's own platform is used.
        if (TextUtils.isEmpty(tipText)) {
            tipText = mProductFactory.getConfig().getPlatformLimitTip(orderDetail.equip.platform_type);
        }

        if (!TextUtils.isEmpty(tipText)) {
            // For platform 2, a successful purchase and official download enabled, a clickable
            // "官方版下载" (official download) is appended; the link movement method is what makes that
            // span respond to taps.
            if (platformType == 2 && orderDetail.isBuySuccess() && mProductFactory.getBaseConfig().officialDownloadEnabled.isTrue()) {
                tipText = new SpannableStringBuilder(tipText).append(" ")
                        .append(TextUtil.INSTANCE.createClickableSpan("官方版下载", new View.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(View v) {
                                if (thunder != null) {
                                    Class[] clsArr = {View.class};
                                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 1341)) {
                                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 1341);
                                        return;
                                    }
                                }
                                GameCenterHelper.INSTANCE.showGameDetail(v.getContext(), getProductFactory().getGameName());
                                PageTracker.getInstance().trackEvent(ClickEvent.orderDownloadEntry);
                            }
                        }));
                orderTipsText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            orderTipsText.setText(tipText);
            orderTipsText.setVisibility(View.VISIBLE);
        } else {
            orderTipsText.setVisibility(View.GONE);
        }
        refreshOrderIdInfo();
        // price_total is in fen and missing becomes 0; for example 12345 fen goes to the price
        // view as 12345.
        int priceFenAll = orderJson.optInt("price_total");
        PriceTextView priceAllTextView = (PriceTextView) findViewById(R.id.price_text_view_all);
        priceAllTextView.setPriceFen(priceFenAll);
        TextView allPriceTipTextView = (TextView) findViewById(R.id.tv_all_price_tip);
        JSONObject couponData = orderJson.optJSONObject("coupon_data");
        // Only one note shows, first match wins: pay method 1 notes WeChat channel fees, 2 Alipay
        // channel fees, otherwise a coupon pay discount notes that the coupon is excluded.
        if (orderJson.optInt("order_real_pay_method") == 1) {
            allPriceTipTextView.setVisibility(View.VISIBLE);
            allPriceTipTextView.setText("(不含微信官方收取的通道费)");
        } else if (orderJson.optInt("order_real_pay_method") == 2) {
            allPriceTipTextView.setVisibility(View.VISIBLE);
            allPriceTipTextView.setText("(不含支付宝官方收取的通道费)");
        } else if (!JsonUtil2.isEmpty(couponData) && couponData.has("pay_discount_amount_fen")) {
            allPriceTipTextView.setVisibility(View.VISIBLE);
            allPriceTipTextView.setText("(不包含支付券优惠)");
        } else {
            allPriceTipTextView.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowServerName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1352)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1352)).booleanValue();
        }
        // True only for storage types listed in the game's orderShowServerTipsStorageTypes config.
        return mProductFactory.getBaseConfig().orderShowServerTipsStorageTypes.contains(orderDetail.equip.storage_type);
    }

    /**
     * 处理转区信息的回显
     */
    private void refreshRoleTransferInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1353)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1353);
            return;
        }
        // No loaded order or no valid transfer info hides the whole transfer row.
        if (orderDetail == null || !orderDetail.checkRoleTransferInfoValid()) {
            findViewById(R.id.tv_role_transfer_order_info).setVisibility(View.GONE);
            return;
        }
        // The fields are read through Gson's JsonObject; a missing key fails here as this method
        // has no catch.
        int platform1 = orderDetail.role_transform_info.getAsJsonObject().get("from_platform_type").getAsInt();
        int platform2 = orderDetail.role_transform_info.getAsJsonObject().get("to_platform_type").getAsInt();
        String serverName1 = orderDetail.role_transform_info.getAsJsonObject().get("to_server_name").getAsString();
        String serverName2 = orderDetail.role_transform_info.getAsJsonObject().get("from_server_name").getAsString();
        findViewById(R.id.tv_role_transfer_order_info).setVisibility(View.VISIBLE);
        // the arrow and jump to the transfer detail only for paid orders (status 2 or 6)
        if (orderDetail.status == 2 || orderDetail.status == 6) {
            findViewById(R.id.go_to_transfer_info_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_role_transfer_order_info).setOnClickListener(view -> onRoleTransferClick(view));
        } else {
            findViewById(R.id.go_to_transfer_info_arrow).setVisibility(View.GONE);
        }
        // The swapped names cancel out: platform1Name comes from the target platform and
        // platform2Name from the source; with from 1 and to 2 the from row reads "iOS—source
        // server" and the to row "Android—target server".
        String platform1Name = getPlatformName(platform2);
        String platform2Name = getPlatformName(platform1);
        // If either platform type is not 1, 2 or 3, getPlatformName gives "" and both titles keep
        // their earlier text.
        if (!TextUtils.isEmpty(platform1Name) && !TextUtils.isEmpty(platform2Name)) {
            findViewById(R.id.tv_role_transfer_order_info).setVisibility(View.VISIBLE);
            TextView fromTextView = (TextView) findViewById(R.id.tv_from_role_transfer_order_title);
            TextView toTextView = (TextView) findViewById(R.id.tv_to_role_transfer_order_title);
            fromTextView.setText(String.format("%s—%s", platform2Name, serverName2));
            toTextView.setText(String.format("%s—%s", platform1Name, serverName1));
        }
    }

    private void onRoleTransferClick(View view) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 1370)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 1370);
                return;
            }
        }
        try {
            // Builds transferUrl + "/detail?role_transform_id=" + id, so id 42 gives
            // ".../detail?role_transform_id=42", opened in a web view titled "角色转移服务" (role
            // transfer service).
            String recordId = orderDetail.role_transform_info.getAsJsonObject().get("id").getAsString();
            // Nothing opens when transferUrl is empty, and any exception here is swallowed.
            if (!TextUtils.isEmpty(mProductFactory.getBaseConfig().transferUrl.value())) {
                WebViewUtil.INSTANCE.openUrl(this, mProductFactory.getBaseConfig().transferUrl.value() + "/detail?role_transform_id=" + recordId, "角色转移服务");
            }
        } catch (Exception ignored) {
        }
    }

    private void refreshStatus() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1354)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1354);
            return;
        }
        int status = orderDetail.status;
        int equipStatus = orderDetail.equip.status;
        int storageType = orderDetail.equip.storage_type;
        JSONObject instalmentInfo = orderJson.optJSONObject("instalment_info");
        // An instalment with status 1 outranks every order status: it shows the remaining pay time
        // and urges payment so the deposit is not forfeited.
        if (!JsonUtil2.isEmpty(instalmentInfo) && instalmentInfo.optInt("instalment_status") == 1) {
            CharSequence htmlContent = DisplayFormatUtil.formatLeftPayTipHtml(instalmentInfo.optLong("pay_remain_seconds"));
            orderStatusText.setText(htmlContent);
            orderStatusDesc.setText("请尽快支付，以免订金被扣");
            orderStatusIcon.setImageResource(R.drawable.icon_order_status_topay);

        } else if (orderDetail.equip.equip_locked) {
            orderStatusIcon.setImageResource(R.drawable.icon_order_status_success);
            orderStatusText.setText("已被冻结保护");
            orderStatusDesc.setText(String.format("为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。\n电话：%s", getNonNullProductFactory().getBaseConfig().servicePhone.value()));
        } else if (status == 2 || status == 6) {
            orderStatusIcon.setImageResource(R.drawable.icon_order_status_success);
            // Storage types in equipAutoTakeAwayStorageTypes report success and say the item moves
            // to the logged-in account by itself; storage type 4 is worded as a role, others as
            // goods.
            boolean storageAutoTransfer = mProductFactory.getBaseConfig().equipAutoTakeAwayStorageTypes.contains(storageType);
            if (storageAutoTransfer) {
                orderStatusText.setText("交易成功");
                // One name is picked from area and server; null becomes "" and is left out,
                // otherwise it is wrapped, so area "A" yields "『A』服务器下".
                String area_name = DisplayFormatUtil.pickTextForUser(orderDetail.equip.area_name, orderDetail.equip.server_name);
                if (area_name == null) {
                    area_name = "";
                }
                if (!TextUtils.isEmpty(area_name)) {
                    area_name = String.format("『%s』服务器下", area_name);
                }
                orderStatusDesc.setText(String.format("您的%s将自动转移到当前登录帐号，%s无需手动取出（预计等待10分钟）。%s", storageType == 4 ? "角色" : "商品", area_name, mProductFactory.getBaseConfig().takeAwayNotice.value()));
            } else if (equipStatus == 6) {
                orderStatusText.setText("物品取走");
                orderStatusDesc.setText("物品已取走，交易完成");
            } else if (mProductFactory.isNGame() && (equipStatus == 4 || equipStatus == 5)) {
                orderStatusText.setText("待取货");
                refreshPickupTip();
            } else {
                orderStatusText.setText("付款完成");
                refreshPickupTip();
            }
        } else if (status == 1) {
            // A pending order with a draw number waits for the lottery, highlighting the number
            // and giving the time limit in seconds; without one it awaits payment and starts the
            // countdown.
            if (!TextUtils.isEmpty(orderDetail.random_draw_no)) {
                orderStatusIcon.setImageResource(R.drawable.icon_order_status_draw);
                orderStatusText.setText(HtmlUtilsKt.toHtml(String.format("等待抽签（你的号码: %s）", HtmlUtilsKt.primaryColorHtml(orderDetail.random_draw_no))));
                orderStatusDesc.setText(String.format("抽签结果将于%ss内产生，请静侯佳音", orderDetail.random_draw_time_limit));
            } else {
                orderStatusIcon.setImageResource(R.drawable.icon_order_status_dealing);
                orderStatusText.setText("待付款");
                orderStatusDesc.setText("请尽快支付，否则宝贝会被别人抢走哦～");
                refreshCountDown();
            }
        } else if (status == 3 || status == 4 || status == 5 || status == 7) {
            // True only for status 5 or 7 with a draw number that differs from random_draw_hit_no;
            // the first line then shows "未抽中" (not drawn) with both numbers.
            boolean isWin = (status == 5 || status == 7) && !TextUtils.isEmpty(orderDetail.random_draw_no) && !TextUtils.equals(orderDetail.random_draw_no, orderJson.optString("random_draw_hit_no"));

            //第一行：订单已取消/抽签未中签
            if (isWin) {
                orderStatusIcon.setImageResource(R.drawable.icon_order_status_draw);
                orderStatusText.setText(HtmlUtilsKt.toHtml(String.format("未抽中（你的号码:%s / 中奖号码:%s）", HtmlUtilsKt.primaryColorHtml(orderDetail.random_draw_no), HtmlUtilsKt.primaryColorHtml(orderJson.optString("random_draw_hit_no")))));
            } else {
                orderStatusIcon.setImageResource(R.drawable.icon_order_status_cancel);
                orderStatusText.setText("订单已取消");

            }
            // The description lines are collected and joined with newlines at the end, so skipped
            // lines leave no blank gap.
            List<String> descLines = new ArrayList<>();
            //第二行：抽签时间提示/商品已下架tips
            if (isWin) {
                descLines.add(String.format("抽签结果公布时间：%s", orderJson.optString("random_draw_finish_time")));
                descLines.add("您预支付的款项将原路退回，依银行退款时效将在1～7个工作日到账");
            } else {
                // && binds tighter than ||, so equip status 2 always says still on sale, while
                // status 3 says so only when can_buy is set.
                if (equipStatus == 2 || equipStatus == 3 && orderDetail.equip.can_buy) {
                    descLines.add("此商品仍在上架中，可再次购买哦～");
                } else if (equipStatus == 7) {
                    descLines.add("该商品为问题物品，已被找回，去看看别的吧～");
                } else if (equipStatus == 1 || equipStatus == 0) {
                    descLines.add("此商品未上架，去看看别的吧");
                } else if (equipStatus == 4 || equipStatus == 5 || equipStatus == 6) {
                    descLines.add("此商品已售出，去看看别的吧");
                }
            }

            //第三行：退款到账时间提示
            if (!isWin) {
                // The refund line and question icon appear only for status 5 or 7 when there is no
                // instalment or its status is 2 or 6.
                if (status == 5 || status == 7) {
                    int instalmentStatus = instalmentInfo != null ? instalmentInfo.optInt("instalment_status") : 0;
                    if (JsonUtil2.isEmpty(instalmentInfo) || instalmentStatus == 2 || instalmentStatus == 6) {
                        questionIcon.setVisibility(View.VISIBLE);
                        descLines.add("若已完成支付，支付金额将原路退回，约7个工作日内到账。");
                    }
                }
            }

            orderStatusDesc.setText(StringUtils.join(descLines, "\n"));
        } else {
            // Any status outside the handled sets shows the server's status_desc with an empty
            // description.
            orderStatusIcon.setImageResource(R.drawable.icon_order_status_cancel);
            orderStatusText.setText(orderJson.optString("status_desc"));
            orderStatusDesc.setText("");
        }
    }

    public void refreshPickupTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1355)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1355);
            return;
        }
        // Chosen in order: the configured pickup tip; for pass_fair_show 1 the fair-show tip; for
        // pass_fair_show 0 with advance pickup, either the allowed time (allow_taken_time seconds
        // × 1000 as "yyyy-MM-dd HH:mm") or immediate pickup; otherwise a claim-in-game text that
        // adds "after the publicity period" unless pass_fair_show is 1.
        String noticeText = !TextUtils.isEmpty(getPickupTip()) ? getPickupTip()
                : orderDetail.equip.pass_fair_show == 1 && !mProductFactory.getBaseConfig().orderTakeAwayTipFairShow.isEmpty()
                ? mProductFactory.getBaseConfig().orderTakeAwayTipFairShow.value()
                : getNonNullProductFactory().getBaseConfig().supportFairShowPickupInAdvance.isTrue() && orderDetail.equip.pass_fair_show == 0
                ? !CbgFairShowUtil.INSTANCE.isCanTakeImmediately(orderDetail.equip)
                ? String.format("您的订单已付款成功，该商品购买后可在 %s 后取出，商品时间锁以取出后游戏内展示为准",
                DateUtils.formatDate(orderDetail.equip.allow_taken_time * 1000L, "yyyy-MM-dd HH:mm"))
                : "您的订单已付款成功，该商品购买后可即时取出，商品时间锁以取出后游戏内展示为准"
                : String.format("您的订单已经付款成功,%s请到游戏中领取", orderDetail.equip.pass_fair_show == 1 ? "" : "请公示期结束后，");
        orderStatusDesc.setText(noticeText);
    }

    /**
     * 用以支持按游戏配置取货提示
     */
    private String getPickupTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1356)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1356);
        }
        // storage_type is read from orderJson, not from the parsed equip; a missing per-type
        // config or empty tip falls back to defaultTakeAwayTip, so later branches of
        // refreshPickupTip run only when that default is empty too.
        JSONObject cfg = mProductFactory.getBaseConfig().getStorageTypeConfig(orderJson.optInt("storage_type"));
        String tip = null;
        if (cfg != null) {
            tip = cfg.optString("order_take_away_tip");
        }
        return TextUtils.isEmpty(tip) ? mProductFactory.getBaseConfig().defaultTakeAwayTip.value() : tip;
    }

    private void refreshOrderIdInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1357)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1357);
            return;
        }
        // The order number starts the text with no leading newline; every later line is added by
        // appendInfoLine, which prefixes a newline.
        StringBuilder sb = new StringBuilder();
        sb.append("订单编号:");
        sb.append(orderJson.optString("orderid"));

        if (orderJson.has("receiver")) {
            appendInfoLine(sb, "订单类型:", "赠送");
        }
        appendInfoLine(sb, "下单时间:", orderJson.optString("create_time_desc"));

        // Status 1 adds the expiry time unless it is a draw order; 3, 4, 5 and 7 add the cancel
        // time and, if present, the refund start time; 2 and 6 add the pay time.
        int status = orderJson.optInt("status");
        if (status == 1) {
            if (TextUtils.isEmpty(orderDetail.random_draw_no)) {
                appendInfoLine(sb, "订单过期时间:", orderJson.optString("expire_time_desc"));
            }
        } else if (status == 3 || status == 4 || status == 5 || status == 7) {
            appendInfoLine(sb, "订单取消时间:", orderJson.optString("invalid_time_desc"));
            if (!TextUtils.isEmpty(orderJson.optString("return_money_time_desc"))) {
                appendInfoLine(sb, "退款发起时间:", orderJson.optString("return_money_time_desc"));
            }
        } else if (status == 2 || status == 6) {
            appendInfoLine(sb, "付款时间:", orderJson.optString("pay_time_desc"));
        }

        orderInfoText.setText(sb.toString());
    }

    private void appendInfoLine(StringBuilder sb, String tip, String content) {
        if (thunder != null) {
            Class[] clsArr = {StringBuilder.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{sb, tip, content}, clsArr, this, thunder, false, 1358)) {
                ThunderUtil.dropVoid(new Object[]{sb, tip, content}, clsArr, this, thunder, false, 1358);
                return;
            }
        }
        // An empty content drops the whole line, label included; ("下单时间:", "t") appends
        // "\n下单时间:t".
        if (!TextUtils.isEmpty(content)) {
            sb.append("\n");
            sb.append(tip);
            sb.append(content);
        }
    }

    /**
     * Like appendInfoLine, on a styled builder: an empty text is skipped, else a line break (unless
     * the builder is empty), the label, then the text with its spans (e.g. a "查看>" link).
     */
    public static void appendTimeDesc(android.text.SpannableStringBuilder builder, String label, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(label);
        builder.append(text);
    }

    private void refreshCountDown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1359)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1359);
            return;
        }
        // remain_seconds becomes milliseconds; for example 900 seconds gives 900000 ms, well above
        // the one-minute threshold.
        long seconds = orderJson.optInt("remain_seconds") * 1000;
        // Over 60000 ms the countdown replaces the status text, and allow_multi_order swaps in a
        // red warning that others can still buy first.
        if (seconds > 60000) {
            orderStatusText.setVisibility(View.GONE);
            countDownTime.setVisibility(View.VISIBLE);
            countDownTime.start(seconds);

            if (orderJson.optBoolean("allow_multi_order")) {
                orderStatusDesc.setText(Html.fromHtml("<font color='#E74E4B'>此商品仍可被其他买家购买，宝贝先付先得，建议尽快支付。</font>"));
            } else {
                orderStatusDesc.setText("请尽快支付，否则宝贝会被别人抢走哦～");
            }
        } else {
            // Under a minute a fixed notice is shown instead; the countdown is never started, so
            // no end-of-count reload happens in this case.
            orderStatusText.setText(Html.fromHtml("剩余支付时间  <font color='#E74E4B'>1</font>分钟内"));
            orderStatusDesc.setText("剩余支付时间不足1分钟，请尽快支付，否则宝贝会被别人抢走哦～");
        }
    }

    private void refreshButtons() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1360)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1360);
            return;
        }
        // All four buttons start hidden on every refresh so only the current state's buttons show.
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        rebuyButton.setVisibility(View.GONE);

        int status = orderJson.optInt("status");
        JSONObject instalmentInfo = orderJson.optJSONObject("instalment_info");
        // -1 stands for no instalment info.
        int instalmentStatus = -1;
        if (instalmentInfo != null) {
            instalmentStatus = instalmentInfo.optInt("instalment_status");
        }

        // Pay-for-me is offered only for pay_for_other orders that are still pending (status 1).
        if (orderDetail.pay_for_other && orderDetail.status == 1) {
            substitutePayButton.setVisibility(View.VISIBLE);
        } else {
            substitutePayButton.setVisibility(View.GONE);
        }
        // An active instalment shows only the pay button, which onClick then routes to the
        // instalment flow.
        if (!JsonUtil2.isEmpty(instalmentInfo) && instalmentStatus == 1) {
            if (instalmentStatus == 1) {
                payButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else if (status == 1) {
            if (!TextUtils.isEmpty(orderDetail.random_draw_no)) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                payButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Settled or cancelled orders get delete when the game supports it and the item is not
            // waiting to be taken, plus rebuy while the item can still be bought.
            if (mProductFactory.getBaseConfig().supportDeleteOrder.isTrue()) {
                if (!orderDetail.isWaitingTaked()) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
            if (orderDetail.equip.can_buy) {
                rebuyButton.setVisibility(View.VISIBLE);
            }
        }

        // Applied last, so a game without delete support never shows delete whatever branch ran
        // above.
        if (!mProductFactory.getBaseConfig().supportDeleteOrder.isTrue()) {
            deleteButton.setVisibility(View.GONE);
        }

        List<OrderFeeInfo> buyerFeeList = OrderFeeInfo.paramsBuyerFeeList(orderJson.optJSONArray("buyer_fee_list"));
        JSONObject couponData = orderJson.optJSONObject("coupon_data");
        List<OrderFeeInfo> finalFeeList = new ArrayList<>();
        // With a coupon discount, the rows are item price, then the buyer fees, then the coupon as
        // a negative amount; a 500 fen coupon becomes -500.
        if (couponData != null && couponData.has("coupon_discount_amount_fen")) {
            finalFeeList.add(new OrderFeeInfo("商品价格", (int) orderDetail.equip.price));
            if (couponData != null) {
                finalFeeList.addAll(buyerFeeList);
            }
            finalFeeList.add(new OrderFeeInfo(getString(R.string.coupon_favor), -couponData.optInt("coupon_discount_amount_fen")));
        } else {
            // Without a coupon discount only the server's buyer fee list is shown.
            finalFeeList = buyerFeeList;
        }
        ViewHelper.fillFeeRows(buyerPoundageLayout, finalFeeList);
    }

    private void confirmDeleteOrder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1361)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1361);
            return;
        }
        // Two-button dialog, "删除订单" (delete) and "暂不" (not now); the given listener runs
        // deleteOrder.
        DialogUtils.showDialog2(getContext(), "确认要删除订单？", "删除订单", "暂不", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] clsArr = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, clsArr, this, thunder, false, 1342)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, clsArr, this, thunder, false, 1342);
                        return;
                    }
                }
                deleteOrder();
            }
        });
    }

    private void deleteOrder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1362)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1362);
            return;
        }
        // Uses the same keys as the detail load, sent to user_trade.py with act delete_order.
        Map<String, String> params = new HashMap<>();
        params.put("act", "delete_order");
        params.put("serverid", order.equip.serverid + "");
        params.put("orderid_to_epay", order.orderid_to_epay);

        ProgressNetCallback callback = new ProgressNetCallback(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr, this, thunder, false, 1343)) {
                        ThunderUtil.dropVoid(new Object[]{result}, clsArr, this, thunder, false, 1343);
                        return;
                    }
                }
                // orderInvalidAction is broadcast locally before closing, so listeners elsewhere
                // in the app can refresh their order lists.
                LocalBroadcastManager.getInstance(OrderDetailActivity.this)
                        .sendBroadcast(new Intent(BroadcastActions.orderInvalidAction));
                ToastUtils.showToast(getContext(), "删除成功");
                OrderDetailActivity.this.finish();
            }
        };
        callback.setDialog("处理中...", false);
        mProductFactory.getApiClient().request("user_trade.py", params, callback);
    }

    @Override
    protected void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1363)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1363);
            return;
        }
        super.onDestroy();
        // Cancels the countdown after teardown so its timer does not keep running for a dead
        // screen.
        countDownTime.cancelCountDown();
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 1364)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 1364);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                confirmCancelOrder();
                break;
            case R.id.btn_delete:
                // A pending draw order cannot be deleted; the toast says the draw result is not
                // out yet.
                if (orderDetail.status == 1 && !TextUtils.isEmpty(orderDetail.random_draw_no)) {
                    ToastUtils.showCenteredToast(getContext(), "抽签结果未公布\n 无法删除订单");
                    return;
                } else {
                    confirmDeleteOrder();
                }
                break;
            case R.id.btn_pay_order:
                // The null check covers only tracking; the lines below read orderJson and
                // orderDetail and assume a load has succeeded.
                if (orderDetail != null) {
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.payButton, "order_detail|" + orderDetail.getEidOrSn());
                }
                JSONObject instalmentInfo = orderJson.optJSONObject("instalment_info");
                // Active instalment goes to InstalmentActivity; otherwise substitute payment
                // support confirms via PayLauncher, and without it goToPay runs, whose own check
                // then always takes the startPayWithAmount branch.
                if (!JsonUtil2.isEmpty(instalmentInfo) && instalmentInfo.optInt("instalment_status") == 1) {
                    InstalmentActivity.forward(this, new PayInfo(order.orderid_to_epay, orderDetail.equip.storage_type, mProductFactory.getGameName()));
                } else {
                    if (mProductFactory.getBaseConfig().supportSubstitutePayment.isTrue()) {
                        PayLauncher.confirmOrder(getContext(), orderDetail);
                    } else {
                        goToPay();
                    }
                }
                break;
            case R.id.btn_rebuy:
                rebuy(orderDetail);
                break;
            case R.id.iv_question:
                // Explains refund timing: debit cards 1–5 working days, credit cards 3–7, wallet
                // balances at once.
                DialogUtils.showMessage(getContext(), "支付金额原路退回，储蓄卡1-5个工作日到账，信用卡3-7个工作日到账，藏宝阁钱包及网易支付余额实时到账。", "我知道了");
                break;
            default:
                break;
        }
    }

    private void rebuy(Order order) {
        if (thunder != null) {
            Class[] clsArr = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArr, this, thunder, false, 1365)) {
                ThunderUtil.dropVoid(new Object[]{order}, clsArr, this, thunder, false, 1365);
                return;
            }
        }
        Intent intent = new Intent(getContext(), AddOrderActivity.class);
        Bundle bundle = new Bundle();
        try {
            // The equip is serialised to JSON and equip_desc removed before passing it on; on a
            // JSONException the extra is left out but the screen still opens.
            JSONObject equipJson = new JSONObject(JsonUtil2.toJson2(order.equip));
            equipJson.remove("equip_desc");
            bundle.putString("detail_equip_info", equipJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("key_product", mProductFactory.getGameName());
        intent.putExtra("key_game_ordersn", order.equip.game_ordersn);
        intent.putExtras(bundle);
        // Result code 7 is handled in onActivityResult, where RESULT_OK closes this page.
        startActivityForResult(intent, 7);
    }

    private void confirmCancelOrder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1366)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1366);
            return;
        }
        // Orders that allow multiple buyers get a plain confirm; others warn that cancelling may
        // let someone else take the item.
        String title = orderJson.optBoolean("allow_multi_order")
                ? "确认要取消订单？"
                : "取消订单，商品可能被别人抢走,确认取消吗?";
        DialogUtils.showDialog2(getContext(), title, "取消订单", "暂不", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] clsArr = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, clsArr, this, thunder, false, 1344)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, clsArr, this, thunder, false, 1344);
                        return;
                    }
                }
                cancelOrder();
            }
        });
    }

    private void cancelOrder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1367)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1367);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("act", "cancel_order");
        params.put("serverid", order.equip.serverid + "");
        // Same value as elsewhere, but this act sends it under the key "order_sn".
        params.put("order_sn", order.orderid_to_epay);

        ProgressNetCallback callback = new ProgressNetCallback(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr, this, thunder, false, 1345)) {
                        ThunderUtil.dropVoid(new Object[]{result}, clsArr, this, thunder, false, 1345);
                        return;
                    }
                }
                LocalBroadcastManager.getInstance(OrderDetailActivity.this)
                        .sendBroadcast(new Intent(BroadcastActions.orderInvalidAction));
                // On success the same broadcast as delete is sent, then the page closes.
                ToastUtils.showToast(OrderDetailActivity.this, "取消成功");
                OrderDetailActivity.this.finish();
            }
        };
        callback.setDialog("处理中...", false);
        mProductFactory.getApiClient().request("user_trade.py", params, callback);
    }

    private void goToPay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1368)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1368);
            return;
        }
        if (mProductFactory.getBaseConfig().supportSubstitutePayment.isTrue()) {
            PayLauncher.confirmOrder(this, order);
        } else {
            // The value 6 passed here is the one onActivityResult reloads on, so a successful
            // payment refreshes the detail.
            PayLauncher.startPayWithAmount(this, order.orderid_to_epay, 6, orderDetail.equip.storage_type, mProductFactory.getGameName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, clsArr, this, thunder, false, 1369)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, clsArr, this, thunder, false, 1369);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 with RESULT_OK reloads the detail; code 7 with RESULT_OK closes the page; other
        // codes or results do nothing.
        switch (requestCode) {
            case 6:
                if (resultCode == RESULT_OK) {
                    loadOrderDetail();
                }
                break;
            case 7: {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Maps 1 to iOS, 2 to Android, 3 to PC, and any other value to an empty string.
     */
    private String getPlatformName(int platformType) {
        if (platformType == 3) {
            return "PC";
        } else if (platformType == 2) {
            return "Android";
        } else if (platformType == 1) {
            return "iOS";
        }
        return "";
    }
}
