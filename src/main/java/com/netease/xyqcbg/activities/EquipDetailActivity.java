/*
 * Shows one listed game item's detail page and carries out the buyer and seller actions on it. A
 * query by eid or by order serial fills equipJson and its parsed copy equip, and bindEquipDetail
 * then fills the header, price views, info table, description web view, entrances and the
 * BuyControlViewHolder from them. Add to cart, buy now, bargain and collect each reach
 * checkLoginAndServer before sending their request, and many successful actions call onRefresh to
 * re-query and rebind the whole page. A hidden share web view driven by ScreenshotHelper turns the
 * page into a long image, coordinated through shareMode and several pending flags. Most view
 * fields are null until bindViews runs in onCreate, and equipJson stays null until the first query
 * succeeds.
 */
package com.netease.xyqcbg.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.FindOtherEquipActivity;
import com.netease.cbg.activities.XyqGameFriendInfo;
import com.netease.cbg.activities.OrderConfirmActivity;
import com.netease.cbg.behavior.EquipDetailHeaderBehavior;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.ShareIdManager;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.dialog.EquipCollectTipsPopWindow;
import com.netease.cbg.dialog.ShareDialog;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.http.EquipApi;
import com.netease.cbg.http.cbgapi.OrderApi;
import com.netease.cbg.interfaces.OnCloseListener;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listener.OnSelectListener;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.Server;
import com.netease.cbg.share.GenPosterProvider;
import com.netease.cbg.share.ScreenShotShareContentView;
import com.netease.cbg.share.ShareContentView;
import com.netease.cbg.share.EquipShareContentView;
import com.netease.cbg.share.TiebaProvider;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.EquipUtil;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbg.util.IconFetcher;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.ShareDispatcher;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.util.WebViewConfig;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.viewholder.BargainTipsHelper;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbg.widget.LoadingDialog;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.cbgbase.web.CustomWebView;
import com.netease.cbgbase.web.WebHookDispatcher;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.ps.unisharer.ShareActionProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.CollectStatusCache;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.common.TestServerConfig;
import com.netease.xyqcbg.common.WebViewDestroyer;
import com.netease.xyqcbg.dialog.FairShowConfirmDialog;
import com.netease.xyqcbg.dialog.GuidePopupWindow;
import com.netease.xyqcbg.dialog.ToastDialog;
import com.netease.xyqcbg.helper.AtmosphereHelper;
import com.netease.xyqcbg.helper.CollectHelper;
import com.netease.xyqcbg.helper.EquipDetailAdHelper;
import com.netease.xyqcbg.helper.EquipDetailCouponHelper;
import com.netease.xyqcbg.helper.EquipDetailInstalmentHelper;
import com.netease.xyqcbg.helper.EquipDetailTryOnHelper;
import com.netease.xyqcbg.model.AwardAction;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.ResponseHandler;
import com.netease.xyqcbg.pay.PayItem;
import com.netease.xyqcbg.pay.PayLauncher;
import com.netease.xyqcbg.setting.GuideSetting;
import com.netease.xyqcbg.setting.SettingsAccessor;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.utils.CollectNoteDialog;
import com.netease.xyqcbg.utils.ScreenshotHelper;
import com.netease.xyqcbg.utils.ValueStore;
import com.netease.xyqcbg.viewholders.BuyControlViewHolder;
import com.netease.xyqcbg.viewholders.EquipDetailRecommendHolder;
import com.netease.xyqcbg.viewholders.FairShowInfoViewHolder;
import com.netease.xyqcbg.webhook.EquipSetupWebHook;
import com.netease.xyqcbg.widget.HorizontalItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to BuyControlViewHolder as the action listener and to the quick-sell button as its
 * click listener. State lives in two forms: the raw equipJson and the parsed equip, both replaced
 * together on each successful query. Most setup methods read equipJson directly and throw or
 * misbehave if called before a load, so they are only reached from bindEquipDetail or from user
 * actions on a bound page.
 */
public class EquipDetailActivity extends CbgBaseActivity implements View.OnClickListener, BuyControlViewHolder.EquipActionListener {
    /**
     * Every method in this class and in its anonymous classes starts with the same guard: when its
     * static thunder is set and ThunderUtil.canDrop accepts the call, the arguments are handed to
     * ThunderUtil.drop or dropVoid, that result is returned, and the rest of the body is skipped.
     * With thunder null each method runs its own body as written.
     */
    public static Thunder thunder;

    /**
     * Starts as the intent's order serial and is overwritten with equip.game_ordersn after every
     * successful load, so later requests, the description page URL, the collect cache and tracking
     * all use the server's value even when the page was opened by eid.
     */
    private String gameOrdersn;
    /**
     * When non-empty the detail query uses get_equip_by_eid and buildShareUrl builds the eid form
     * of the link; when empty both fall back to the order serial.
     */
    private String eid;
    /**
     * Read from the intent extra key_param_serverid with default 0; sent with the detail query,
     * collect requests, seckill and the two H5 page URLs.
     */
    private int serverId;
    private String topicId;
    /**
     * Tracking tag from the intent; when non-empty it takes priority over scanAction's own tag in
     * trackEquipView.
     */
    private String entryTag;
    /**
     * Non-null after readIntentExtras, which falls back to ScanAction.DEFAULT; its view location
     * is sent with tracking, order preview, add-to-cart and collect requests.
     */
    private ScanAction scanAction;
    private JSONObject equipJson;
    private Equip equip;
    /**
     * Share id the page was opened from, if any; forwarded to tracking, collect requests,
     * bargaining and order confirmation.
     */
    private String shareId;
    /**
     * Activity block of the last load, possibly null; a sec_kill activity type skips
     * recommendation loading, and its tip and origin price override the status button and old
     * price.
     */
    private JSONObject joinActivityInfo;
    /**
     * Updated only when the response carries a role_limit_attention object, otherwise it keeps its
     * previous value (false at start); when true, onAddOrBuy shows a confirm dialog before buying.
     */
    private boolean hasGradeLimit;

    /**
     * Set to 1 after each successful detail load.
     */
    private int detailState = 0;
    /**
     * Passed to each detail request's callback; true until the first success, after which later
     * refreshes are built with false.
     */
    private boolean canReload = true;
    /**
     * From is_my_equip on each load; switches seller views (counters, fair-show block, share
     * capture area) on and buyer views (bargain prices, guide) off.
     */
    private boolean isMyEquip;
    /**
     * Set in onCreate right after the first query so onResume does not query again; the
     * account/role broadcast clears it so the next onResume refreshes.
     */
    private boolean initDone = false;
    /**
     * Video link from the last load that had an anchor comment; the anchor block opens it only
     * when non-empty.
     */
    private String videoUrl;
    private ImageView onlineServiceView; // 客服入口

    private LoadingDialog loadingDialog;
    /**
     * Copied from storage_type in setupDescView, 0 until then; it picks the description page, the
     * setup script's name field, long-picture support and the duration tracking value.
     */
    private int storageType;
    /**
     * Mode of the current long-image run: 1 when generated after the share dialog closes, 2 when
     * generated after a user screenshot. Only mode 1 reports failures to the user and only mode 2
     * shows the thumbnail entrance.
     */
    private int shareMode;
    /**
     * False until the first bind finishes; guards the one-time description view and recommendation
     * loading so refreshes do not rebuild the web view.
     */
    private boolean detailLoaded;
    /**
     * Search conditions from the intent, re-read on every trackEquipView and sent as search_conds.
     */
    private String scanValue;
    /**
     * Forwarded as is_from_zixun in the detail query only when non-empty.
     */
    private String fromZixun;
    /**
     * Sent as dur_type in the duration event only when non-empty.
     */
    private String durType;
    private TextView quickSellButton;
    private View pkContainer;
    /**
     * Coupon passed to the order confirmation; starts as the coupon helper's favoured coupon and
     * is replaced when the user picks one.
     */
    private Coupon selectedCoupon;
    private ViewGroup contentRoot;
    private View scrollTopButton;
    private CoordinatorLayout coordinatorLayout;
    /**
     * True between onResume and onPause/onStop; share capture refuses to start or finish while
     * false.
     */
    private boolean isResumed;
    /**
     * Lets loadShareWebView proceed while paused; set when storage permission for long-image
     * generation is granted before the activity resumes, and consumed by loadShareWebView or
     * onResume.
     */
    private boolean pendingReload;
    /**
     * Icon bitmap from the latest shareWithIcon fetch, reused as the thumbnail of every later
     * share.
     */
    private Bitmap shareBitmap;
    /**
     * Cached share data: title, text, note and source are built once from the first loaded
     * equipJson, while type, URL and thumbnail are rewritten on each buildShareParams call.
     */
    private ShareData shareParams;
    /*------------view---*/
    private View topView;

    // 角色属性分栏点击，打开多栏属性页
    private View.OnClickListener roleDescTabClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        // Each role-attribute tab carries its position as an Integer tag (set in setupDescView);
        // the click sends that index plus the role data so the multi-attribute page opens on the
        // same tab.
        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] types = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6256)) {
                    ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6256);
                    return;
                }
            }
            // Builds the same fields as the description page's setup script, without
            // in_equip_detail; on a JSONException the partly filled object is still sent and the
            // activity still starts.
            JSONObject roleData = new JSONObject();
            try {
                roleData.put("storage_type", equipJson.getInt("storage_type"));
                roleData.put("type_desc", equipJson.getString("equip_type_desc"));
                String desc = EquipNavHelper.resolveMarkedValue(equipJson.optString("equip_desc"), equipJson.optString("_k"));
                EquipUtil.INSTANCE.appendEquipDescConf(roleData, mProductFactory);
                roleData.put("desc", desc);
                roleData.put("create_time", equipJson.getString("create_time"));
                roleData.put("serverid", serverId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getContext(), MultiEquipDescActivity.class);
            intent.putExtra("key_is_show_role", true);
            intent.putExtra("key_role_data", roleData.toString());
            // The cast fails with a ClassCastException if a view other than the tabs built in
            // setupDescView uses this listener without an Integer tag.
            intent.putExtra("key_show_index", ((Integer) view.getTag()).intValue());
            intent.putExtra("serverid", serverId);
            intent.putExtra("product", mProductFactory.getProduct());
            intent.putExtra("ordersn", gameOrdersn);
            intent.putExtra("eid", eid);
            startActivity(intent);
        }
    };

    private View.OnClickListener fairShowClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] types = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6287)) {
                    ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6287);
                    return;
                }
            }
            // Tracked first, then a dialog with the fair-show tip text taken from the product
            // configuration; attached only for items that are not the user's own.
            PageTracker.getInstance().trackEvent(ClickEvent.detailNotice);
            new ToastDialog(getContext()).setMessage(mProductFactory.getConfig().fairShowTipMsg.get()).show();
        }
    };

    /**
     * Must run after setContentView, since it looks up every view field and builds the view
     * holders; later setup methods and listeners use these fields without null checks.
     */
    private void bindViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6311)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6311);
            return;
        }
        appBarLayout = findViewById(R.id.layout_content);
        topView = findViewById(R.id.layout_equip_detail_top);
        fairShowView = findViewById(R.id.layout_fair_show);
        sellerInfoView = findViewById(R.id.layout_equip_detail_seller_info);
        iconView = findViewById(R.id.imageview_icon);
        equipNameView = findViewById(R.id.txt_equip_name);
        subTitleView = findViewById(R.id.txt_sub_title);
        serverInfoView = findViewById(R.id.txt_server_info);
        collectInfoView = findViewById(R.id.txt_collect_info);
        descView = findViewById(R.id.txt_desc);
        highlightContainer = findViewById(R.id.highlight_container);
        sellingInfoTable = findViewById(R.id.table_selling_info);
        equipDescContainer = findViewById(R.id.equip_desc_container);
        statusButton = findViewById(R.id.tv_status_button);
        contentRoot = findViewById(R.id.layout_root);
        View mainHolderView = findViewById(R.id.layout_main);
        // The buy bar holder receives this activity as its action listener, which routes its
        // buttons to onAddOrBuy, onCollect, onBargain and the seller actions.
        mainHolder = new BuyControlViewHolder(mainHolderView, this, mProductFactory);

        fairShowHolder = new FairShowInfoViewHolder(fairShowView, mProductFactory);
        recommendHolder = new EquipDetailRecommendHolder(findViewById(R.id.layout_recommend), mProductFactory);
        oldPriceView = findViewById(R.id.tv_old_price);
        priceView = findViewById(R.id.price_view);
        bargainPriceTipView = findViewById(R.id.tv_bargain_price_tip_msg);
        priceTipsView = findViewById(R.id.tv_price_tips);
        anchorNameView = findViewById(R.id.tv_anchor_name);
        videoDeclarationView = findViewById(R.id.tv_video_tro);
        anchorFromView = findViewById(R.id.tv_anchor_from);
        anchorFlagView = findViewById(R.id.tv_anchor_flag);
        anchorCoverView = findViewById(R.id.iv_anchor_url);
        lockedContainer = findViewById(R.id.container_equip_status_locked);
        anchorContainer = findViewById(R.id.layout_anchor_container);
        screenShotEntrance = findViewById(R.id.layout_share_screen_shot_entrance);
        longScreenView = findViewById(R.id.iv_long_screen);
        screenShotEntrance.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] types = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 6240)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 6240);
                        return;
                    }
                }
                PageTracker.getInstance().trackEventWithParam(ClickEvent.shareButton.copy().putParam("share_from", String.valueOf(1)).putParam("share_type", String.valueOf(1)).putParam("share_source", "equip"), "equip|" + equipJson.optString("game_ordersn"));
                // The thumbnail entrance is hidden once tapped; shareScreenShot then consumes
                // screenShotPath, so a second tap before a new capture finds no path and does
                // nothing.
                screenShotEntrance.setVisibility(View.GONE);
                // Without read permission the request uses code 29, and onRequestPermissionsResult
                // calls shareScreenShot again only if it is granted.
                if (PermissionUtil.hasReadStoragePermission(getContext())) {
                    shareScreenShot();
                } else {
                    PermissionUtil.requestPermissions(EquipDetailActivity.this,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                            "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。", 29);
                }
            }
        });

        onlineServiceView = findViewById(R.id.iv_entrance_online_service);
        onlineServiceView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            // Replays a click on the service icon once a game has been selected, re-entering
            // onClick from the top so the login check runs with the new selection.
            private static void performClickAgain(View view) {
                if (thunder != null) {
                    Class[] types = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, types, null, thunder, true, 6243)) {
                        ThunderUtil.dropVoid(new Object[]{view}, types, null, thunder, true, 6243);
                        return;
                    }
                }
                view.performClick();
            }

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] types = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 6242)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 6242);
                        return;
                    }
                }
                GameSelectHelper.SelectGameCallback callback = () -> performClickAgain(v);
                // When no game is selected yet, checkGameSelected returns false and the callback
                // re-clicks the view later; returning here stops this click from going on.
                if (!GameSelectHelper.checkGameSelected(EquipDetailActivity.this, mProductFactory.getProduct(), OPERATION.CONTACT_CUSTOME_SERVICE, callback)) {
                    return;
                }
                FullSelectAdapter loginCallback = new FullSelectAdapter() {
                    public static Thunder thunder;

                    @Override
                    public void onLoginSuccess() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6241)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6241);
                            return;
                        }
                        contactService();
                    }
                };
                // checkAndLogin returns true when the user is already logged in, so the service is
                // contacted at once; otherwise the login callback contacts it after a successful
                // login, and a cancelled login contacts nothing.
                if (checkAndLogin(loginCallback)) {
                    contactService();
                }
            }
        });
        pkContainer = findViewById(R.id.btn_pk_container);
        quickSellButton = findViewById(R.id.btn_quick_sell);
        quickSellButton.setOnClickListener(EquipDetailActivity.this);
        visitCountView = findViewById(R.id.tv_atmosphere);
        // The try-on helper is kept in collectHelper; its success listener in bindActionListeners
        // marks the collect button as collected.
        collectHelper = new EquipDetailTryOnHelper(this, mProductFactory);
        bargainTipsContainer = findViewById(R.id.bargain_tips_bottom_container);

        scrollTopButton = findViewById(R.id.btn_scroll_to_top);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        scrollTopButton.setOnClickListener(this::scrollToTop);

        bindAppBarListeners();
    }

    /**
     * Does nothing when the app bar has no EquipDetailHeaderBehavior; otherwise the behavior
     * scrolls the coordinator layout back to the top.
     */
    private void scrollToTop(View view) {
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6386)) {
                ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6386);
                return;
            }
        }

        EquipDetailHeaderBehavior behavior = EquipDetailHeaderBehavior.getAppBarBehavior(appBarLayout);
        if (behavior != null) {
            behavior.scrollToTop(coordinatorLayout, appBarLayout);
        }
    }

    /**
     * Posting defers setupHeaderDrag to a later turn of the main message loop, after the current
     * setup, instead of querying the behavior during onCreate.
     */
    private void bindAppBarListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6312)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6312);
            return;
        }
        // Holder for the last offset, shared with the listener lambda so the value can be kept
        // across callbacks from inside it.
        AtomicInteger offset = new AtomicInteger();
        appBarLayout.post(this::setupHeaderDrag);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, layoutOffset) -> onHeaderOffsetChanged(offset, layout, layoutOffset));
    }

    private void setupHeaderDrag() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6384)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6384);
            return;
        }
        EquipDetailHeaderBehavior behavior = EquipDetailHeaderBehavior.getAppBarBehavior(appBarLayout);
        if (behavior != null) {
            // The behavior asks isRecommendVisible whenever it needs to know whether the header
            // may be dragged; the answer follows the recommendation block's visibility.
            behavior.setDragCallback2(this::isRecommendVisible);
        }
    }

    private Boolean isRecommendVisible() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6385)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6385);
        }
        // True only for View.VISIBLE; INVISIBLE and GONE both count as hidden.
        return recommendHolder.mView.getVisibility() == View.VISIBLE ? true : false;
    }

    private void onHeaderOffsetChanged(AtomicInteger offset, AppBarLayout layout, int layoutOffset) {
        if (thunder != null) {
            Class[] types = {AtomicInteger.class, AppBarLayout.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{offset, layout, new Integer(layoutOffset)}, types, this, thunder, false, 6383)) {
                ThunderUtil.dropVoid(new Object[]{offset, layout, new Integer(layoutOffset)}, types, this, thunder, false, 6383);
                return;
            }
        }
        offset.set(layoutOffset);
        // The button shows only when the app bar is fully collapsed: with a height of 600 px an
        // offset of -600 shows it, while -599 or 0 hides it.
        if (appBarLayout.getHeight() == Math.abs(layoutOffset)) {
            scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollTopButton.setVisibility(View.GONE);
        }

        // Lets the recommendation block react to scrolling, then re-checks which tracked views
        // inside contentRoot are now on screen.
        recommendHolder.onAppBarScroll();

        ExposureManager.getInstance().checkExposure(getContext(), contentRoot);
    }

    private void contactService() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6313)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6313);
            return;
        }
        // Needs kefu_info in the loaded detail; before the first load or when the server omits it,
        // only the error toast is shown.
        if (equipJson != null && equipJson.has("kefu_info")) {
            PageTracker.getInstance().trackEventWithParam(ClickEvent.mineServiceEntry, "equip|" + equip.getEidOrSn());
            JSONObject kefuInfo = equipJson.optJSONObject("kefu_info");
            if (kefuInfo != null) {
                String tag = kefuInfo.optString("tag");
                Bundle requestParams = new Bundle();
                if (!TextUtils.isEmpty(tag)) {
                    // The tag is sent only when non-empty, so an empty tag yields a request with
                    // no parameters.
                    requestParams.putString("tag", tag);
                }
                mProductFactory.getHttp().request("user_info.py?act=get_kefu_url",
                        CbgHttpUtil.instance.bundleToBodyMap(requestParams),
                        new ProgressNetCallback(getContext(), true) {
                            public static Thunder thunder;

                            @Override
                            protected void onSuccess(JSONObject jsonObject) {
                                if (thunder != null) {
                                    Class[] types = {JSONObject.class};
                                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6244)) {
                                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6244);
                                        return;
                                    }
                                }
                                // The returned kefu_url is opened through EquipNavHelper only when
                                // non-empty; an empty value ends the flow silently.
                                String showMessage = jsonObject.optString("kefu_url");
                                if (!TextUtils.isEmpty(showMessage)) {
                                    EquipNavHelper.showMessage(getContext(), showMessage);
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showToast(getContext(), "客服数据有误，请退出重试~");
        }
    }

    private void loadRecommend() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6314)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6314);
            return;
        }
        // The holder loads only once; later calls, such as after refreshes, leave its first result
        // in place.
        if (!recommendHolder.isLoaded()) {
            recommendHolder.load(equipJson);
        }
    }

    private void bindActionListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6315)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6315);
            return;
        }
        anchorContainer.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] types = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 6245)) {
                        ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 6245);
                        return;
                    }
                }
                String eqName = "";
                try {
                    eqName = equipJson.getString("equip_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The equipment name is only the page title; the video page opens only when the
                // last load set a non-empty videoUrl.
                if (!TextUtils.isEmpty(videoUrl)) {
                    EquipNavHelper.showMessageWithTitle(EquipDetailActivity.this, videoUrl, eqName);
                }
            }
        });

        collectHelper.setTryOnListener(new EquipDetailTryOnHelper.TryOnListener() {
            public static Thunder thunder;

            @Override
            public void onTryOnSuccess() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6246)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6246);
                    return;
                }
                // Mirrors the collect button's selected look and text after a successful try-on,
                // without any collect request from this page.
                mainHolder.layoutCollect.setSelected(true);
                mainHolder.txtCollect.setText("已收藏");
            }
        });
    }


    /**
     * Re-queries the item and rebinds the page; called on create, after logins, bargains, sales,
     * collects and price changes. The action is get_equip_by_eid when eid is set, otherwise
     * get_equip_detail with the order serial, and serverid plus show_income_receive_mode=1 and
     * ecpt=1 go with both.
     */
    @Override
    public void onRefresh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6316)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6316);
            return;
        }
        Bundle pkg = new Bundle();
        pkg.putInt("serverid", serverId);
        pkg.putInt("show_income_receive_mode", 1);

        String act;
        if (TextUtils.isEmpty(eid)) {
            act = "get_equip_detail";
            pkg.putString("game_ordersn", gameOrdersn);
        } else {
            act = "get_equip_by_eid";
            pkg.putString("eid", eid);
        }

        // The zixun flag is sent only when the intent carried one.
        if (!TextUtils.isEmpty(fromZixun)) {
            pkg.putString("is_from_zixun", fromZixun);
        }

        pkg.putString("ecpt", "1");
        // The reload view, dim setting and canReload value are attached when the callback is
        // built, so canReload is the value at request time: true for requests made before the
        // first success, false after it.
        mProductFactory.getHttp().request("query.py?act=" + act, CbgHttpUtil.instance.bundleToBodyMap(pkg), new ProgressNetCallback(this, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6247)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6247);
                        return;
                    }
                }
                try {
                    // The fields are replaced in dependency order: equipJson first, then the
                    // grade-limit flag, then equip parsed from it, then gameOrdersn, and only then
                    // the views are bound from them.
                    equipJson = jsonObject.getJSONObject("equip");
                    JSONObject roleLimit = equipJson.optJSONObject("role_limit_attention");
                    if (roleLimit != null) {
                        // A missing has_grade_limit inside a present object counts as false.
                        hasGradeLimit = roleLimit.optBoolean("has_grade_limit", false);
                    }
                    equip = Equip.parse(equipJson);
                    gameOrdersn = equip.game_ordersn;
                    bindEquipDetail();
                    detailState = 1;
                    canReload = false;
                    updateTryOnView();
                    setupStatusButtonLocked();
                } catch (JSONException e) {
                    // Any JSONException from parsing or binding, including the getString and
                    // getInt calls inside bindEquipDetail, stops the rest of this handler and
                    // shows a format-error toast; views bound before the failure keep their new
                    // content.
                    EquipDetailActivity.this.showToast("物品数据格式错误");
                }
            }

            // The try-on UI needs both the product's supportTryOn switch and a current role;
            // otherwise it is hidden, and in both cases the helper gets the new equip first.
            private void updateTryOnView() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6248)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6248);
                    return;
                }
                collectHelper.setEquip(equip);
                if (mProductFactory.getConfig().supportTryOn.get() && AccountManager.getInstance().isFakeRoleCurrent()) {
                    collectHelper.getTryOnInfo();
                } else {
                    collectHelper.hideTryOnUi();
                }
            }
        }.setReloadView(this, findViewById(R.id.layout_reload_view)).setNullDialogDim().setCanReload(canReload));
    }

    private void setupStatusButtonLocked() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6317)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6317);
            return;
        }
        // The locked container only ever becomes visible here; its tap shows a tip with the
        // configured service phone number.
        if (equip.equip_locked) {
            lockedContainer.setVisibility(View.VISIBLE);
            lockedContainer.setOnClickListener(this::showLockedDialog);
        }
    }

    private void showLockedDialog(View view) {
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6382)) {
                ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6382);
                return;
            }
        }
        TipPopupHelper.showTip(findViewById(R.id.iv_equip_status_locked_tips), "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：" + mProductFactory.getConfig().servicePhone.get(), true);
    }

    /**
     * Fills the page from equipJson in a fixed order; it throws JSONException when a required key
     * such as is_my_equip, icon, equip_name, subtitle, area_name, server_name or desc_sumup is
     * missing, which the caller turns into a toast.
     */
    private void bindEquipDetail() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6318)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6318);
            return;
        }
        // Runs on every successful load, so each refresh also sends one view-tracking event.
        trackEquipView();
        isMyEquip = equipJson.getBoolean("is_my_equip");
        joinActivityInfo = equipJson.optJSONObject("join_activity_info");
        // An empty or missing activity block is treated as not sec-kill.
        boolean isSecKill = !JsonUtil2.isEmpty(joinActivityInfo) ? TextUtils.equals(joinActivityInfo.optString("activity_type"), "sec_kill") : false;
        ImageLoader2.getInstance().loadImage(iconView, equipJson.getString("icon"));
        equipNameView.setText(equipJson.getString("equip_name"));
        subTitleView.setText(equipJson.getString("subtitle"));
        serverInfoView.setText(String.format("%s-%s", equipJson.getString("area_name"), equipJson.getString("server_name")));
        if (isMyEquip) {
            StringBuilder builder = new StringBuilder();
            // Sellers see capped counters: views above 9999 show as 9999+, bargains and collects
            // above 999 as 999+; for example 12000 views, 5 bargains and 1200 collects give
            // "浏览:9999+ 还价:5 收藏:999+".
            builder.append(equipJson.optInt("views", 0) > 9999 ? "浏览:9999+ " : "浏览:" + equipJson.optInt("views", 0) + " ");
            builder.append(equipJson.optInt("total_bargain_times", 0) > 999 ? "还价:999+ " : "还价:" + equipJson.optInt("total_bargain_times", 0) + " ");
            builder.append(equipJson.optInt("collect_num", 0) > 999 ? "收藏:999+ " : "收藏:" + equipJson.optInt("collect_num", 0));
            collectInfoView.setText(builder);
        } else {
            collectInfoView.setText(String.format("%s人收藏", Integer.valueOf(equipJson.optInt("collect_num", 0))));
        }
        String descSumup = equipJson.getString("desc_sumup");
        if (TextUtils.isEmpty(descSumup)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descSumup);
        }
        // setupStatusButton runs before setupActivityPrice, so an activity tip can later replace
        // the fair-show label on the same button.
        setupStatusButton();
        setupHighlights();
        setupDetailTable();
        setupVideoInfo();
        // The description view and the delayed recommendation load run only on the first bind;
        // refreshes keep the existing web view and recommendation block.
        if (!detailLoaded) {
            setupDescView();
            if (!isSecKill) {
                // Recommendations load 300 ms later and are skipped for sec-kill items.
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6249)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6249);
                            return;
                        }
                        loadRecommend();
                    }
                }, 300L);
            }
        }

        // The buy bar gets the new JSON before updateBuyControl so its buttons reflect the latest
        // status.
        mainHolder.setEquipInfo(equipJson);
        mainHolder.updateBuyControl();
        // The fair-show block is bound only for the user's own item; buyers never see it.
        if (isMyEquip) {
            fairShowHolder.bind(equipJson);
        } else {
            fairShowHolder.mView.setVisibility(View.GONE);
        }
        appBarLayout.setVisibility(View.VISIBLE);
        mProductFactory.getMainHelper().addEquip(this, equip);
        // The quick-sell button is shown only when cut_price_guide_flag is true.
        quickSellButton.setVisibility(!equipJson.optBoolean("cut_price_guide_flag") ? View.GONE : View.VISIBLE);
        setupPkEntry();
        setupMenu();

        // Set before the remaining setup calls, but only read at the next bind, so the first bind
        // still builds the description view.
        detailLoaded = true;
        setupOnlineService();
        setupEntrances();
        setupActivityPrice();
        setupVisitCountTip();

        // The bargain guide runs last, after the buy bar has decided whether the bargain layout is
        // visible.
        showBargainGuide();
    }

    private void showBargainGuide() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6319)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6319);
            return;
        }
        if (equipJson != null) {
            boolean isAllowBargain = equipJson.optBoolean("allow_bargain");
            // No guide for the seller, for items that do not allow bargaining, or while the buy
            // bar reports a random draw or on-sale protection.
            if (isMyEquip || !isAllowBargain || mainHolder.isRandomDrawActive() || mainHolder.isOnsaleProtected()) {
                return;
            }
            // Needs the bargain layout to be visible and the guide key not yet used; whether
            // shouldShowGuideForKey also records the key is up to GuidePopupWindow.
            if (findViewById(R.id.layout_bargain).getVisibility() == View.VISIBLE && GuidePopupWindow.shouldShowGuideForKey("equip_info_new_user_guide")) {
                View layout = findViewById(R.id.new_user_guide_layout);
                View layout2 = findViewById(R.id.new_user_guide_layout2);
                layout.setVisibility(View.VISIBLE);
                // A two-step overlay: the first button swaps to the second layout, whose button
                // hides it and shows a popup hint above the content.
                findViewById(R.id.confirm_guide_btn).setOnClickListener(view -> hideGuideAndShow(layout, layout2, view));
                findViewById(R.id.confirm_guide_btn2).setOnClickListener(view2 -> showBuyTip(layout2, view2));
            }
        }
    }

    /**
     * Static, since it touches only the two overlay layouts: hides the first step and shows the
     * second.
     */
    private static void hideGuideAndShow(View layout, View layout2, View view) {
        if (thunder != null) {
            Class[] types = {View.class, View.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{layout, layout2, view}, types, null, thunder, true, 6381)) {
                ThunderUtil.dropVoid(new Object[]{layout, layout2, view}, types, null, thunder, true, 6381);
                return;
            }
        }
        layout.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
    }

    private void showBuyTip(View layout2, View view2) {
        if (thunder != null) {
            Class[] types = {View.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{layout2, view2}, types, this, thunder, false, 6380)) {
                ThunderUtil.dropVoid(new Object[]{layout2, view2}, types, this, thunder, false, 6380);
                return;
            }
        }
        layout2.setVisibility(View.GONE);
        GuidePopupWindow popupWindow = new GuidePopupWindow(this, "接下来请选购心仪的商品下单吧");
        popupWindow.setHintText("我知道啦");
        // The popup is anchored to the content root and lifted by 65 dp converted to pixels.
        popupWindow.showAtAnchorWithOffset(findViewById(android.R.id.content), -DimenUtils.dpToPx(this, 65.0F));
    }

    private void setupPkEntry() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6320)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6320);
            return;
        }
        if (equip != null) {
            JSONObject pkConfig = mProductFactory.getConfig().pkEntryConfig.getValue();
            // The PK entry needs login to this product and a pkEntryConfig entry keyed by the
            // item's storage type as a string; without either the container is hidden.
            if (AccountManager.getInstance().isLoggedInTo(mProductFactory.getProduct()) && pkConfig != null && pkConfig.has(String.valueOf(equip.storage_type))) {
                // Visibility further needs is_permit_pk, a current role and the xyq product, but
                // the label and click listener are set either way.
                if (equipJson.optBoolean("is_permit_pk", false) && AccountManager.getInstance().isFakeRoleCurrent() && isXyq()) {
                    pkContainer.setVisibility(View.VISIBLE);
                } else {
                    pkContainer.setVisibility(View.GONE);
                }
                TextView tipsView = findViewById(R.id.btn_pk_tips);
                try {
                    // If the config key holds no object, tipItem is null and setText throws; the
                    // outer catch hides the container and logs the stack trace as a static file
                    // error.
                    JSONObject tipItem = pkConfig.optJSONObject(String.valueOf(equip.storage_type));
                    tipsView.setText(tipItem.optString("label"));
                    pkContainer.setOnClickListener(new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] types = {View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 6250)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 6250);
                                    return;
                                }
                            }
                            if (equipJson != null) {
                                try {
                                    Equip pkEquip = Equip.parse(equipJson);
                                    String pkUrl = tipItem.optString("url");
                                    String localPkUrl = tipItem.optString("local_url");
                                    // A remote URL wins: the item's kind, ids, names, level, price
                                    // and icon are appended as query parameters and opened in a
                                    // web page.
                                    if (!TextUtils.isEmpty(pkUrl)) {
                                        HashMap<String, String> paramsMap = new HashMap<>();
                                        paramsMap.put("kindid", String.valueOf(equip.kindid));
                                        paramsMap.put("eid", equip.eid);
                                        paramsMap.put("serverid", String.valueOf(equip.serverid));
                                        paramsMap.put("equip_name", equip.equip_name);
                                        paramsMap.put("game_ordersn", equipJson.optString("game_ordersn"));
                                        paramsMap.put("equip_level", equipJson.optString("equip_level"));
                                        paramsMap.put("server_name", equip.server_name);
                                        paramsMap.put("area_name", equip.area_name);
                                        paramsMap.put("price_desc", equip.price_desc);
                                        paramsMap.put("icon", equip.icon);
                                        String finalPkUrl = StringUtils.appendParams(pkUrl, paramsMap);
                                        WebViewUtil.INSTANCE.openUrl(EquipDetailActivity.this, finalPkUrl);
                                    } else if (!TextUtils.isEmpty(localPkUrl)) {
                                        Intent intent = new Intent(EquipDetailActivity.this, RoleComparePKActivity.class)
                                                .putExtra("key_equip_info", (Parcelable) pkEquip)
                                                .putExtra("key_compare_url", localPkUrl);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(EquipDetailActivity.this, RoleComparePKActivity.class)
                                                .putExtra("key_equip_info", (Parcelable) pkEquip);
                                        startActivity(intent);
                                    }
                                    // Tracked only when no exception occurred while opening one of
                                    // the three targets.
                                    PageTracker.getInstance().trackEvent(ClickEvent.pk);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    pkContainer.setVisibility(View.GONE);
                    PageTracker.getInstance().logStaticFileError("商详页pk配置异常：" + CbgUtil.getStackTraceText(e));
                    return;
                }
            } else {
                pkContainer.setVisibility(View.GONE);
            }
        } else {
            pkContainer.setVisibility(View.GONE);
        }
    }

    private void setupVisitCountTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6321)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6321);
            return;
        }
        String equipVisitCountTip = equipJson.optString("equip_visit_count_tip");
        // With no tip the text view is left as laid out; otherwise the tip is shown, animated and
        // logged with the visit count.
        if (TextUtils.isEmpty(equipVisitCountTip)) {
            return;
        }
        visitCountView.setText(equipVisitCountTip);
        AtmosphereHelper.INSTANCE.doAtmosphereAnim(getContext(), visitCountView, 10000L);
        AtmosphereHelper.INSTANCE.doLogAction(visitCountView, "equip_detai", equipJson.optString("equip_visit_count"));
    }

    private void setupActivityPrice() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6322)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6322);
            return;
        }
        // 活动信息
        if (JsonUtil2.isEmpty(joinActivityInfo)) {
            return;
        }
        // An activity tip replaces the status button's text, clears its click listener and turns
        // it red, overriding the fair-show state set earlier in the same bind.
        String activityTip = joinActivityInfo.optString("activity_tip");
        if (!TextUtils.isEmpty(activityTip)) {
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setText(activityTip);
            statusButton.setOnClickListener(null);
            statusButton.setTextColor(getResources().getColor(R.color.color_red_4));
            statusButton.setBackgroundResource(R.drawable.btn_bg_stroke_red);
        }

        long originPrice = joinActivityInfo.optLong("origin_price");
        // A positive origin price shows the struck old price, overriding what setupPriceViews put
        // there; zero or missing leaves it as it was.
        if (originPrice > 0L) {
            oldPriceView.setPriceFen(originPrice);
            oldPriceView.setVisibility(View.VISIBLE);
        }
    }

    private void setupEntrances() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6323)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6323);
            return;
        }
        // Entries are collected into a list first and the container is cleared only after all
        // helpers succeed, so an exception in a helper leaves the previous entries untouched.
        LinearLayout entranceContainer = (LinearLayout) findViewById(R.id.layout_entrance_container);
        try {
            List<View> entranceViews = new ArrayList<>();

            EquipDetailInstalmentHelper instalmentHelper = new EquipDetailInstalmentHelper(this, mProductFactory);
            instalmentHelper.setupInstalmentEntrance(equipJson, entranceViews);

            EquipDetailCouponHelper equipDetailCouponHelper = new EquipDetailCouponHelper(this, equip);
            equipDetailCouponHelper.setupCouponItem(equipJson, entranceViews);
            // The favoured coupon is preselected for a later order; choosing another coupon goes
            // straight to placeOrder with it.
            selectedCoupon = equipDetailCouponHelper.getFavorCoupon();
            equipDetailCouponHelper.setOnCouponSelectListener(new OnSelectListener() {
                public static Thunder thunder;

                @Override
                public void onSelect(Object data, int index) {
                    onCouponSelected((Coupon) data, index);
                }

                public void onCouponSelected(Coupon coupon, int index) {
                    if (thunder != null) {
                        Class[] types = {Coupon.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{coupon, new Integer(index)}, types, this, thunder, false, 6251)) {
                            ThunderUtil.dropVoid(new Object[]{coupon, new Integer(index)}, types, this, thunder, false, 6251);
                            return;
                        }
                    }
                    selectedCoupon = coupon;
                    placeOrder();
                }
            });

            EquipDetailAdHelper adHelper = new EquipDetailAdHelper(this, mProductFactory);
            adHelper.setupInstalmentEntrance(entranceViews);

            entranceContainer.removeAllViews();
            if (entranceViews.size() > 0) {
                // The divider above the entrances is only ever made visible here, never hidden
                // again on a refresh that yields no entries.
                findViewById(R.id.layout_coupon_divider).setVisibility(View.VISIBLE);
            }
            // A divider is inflated after every entry except the last: three entries give entry,
            // divider, entry, divider, entry.
            for (int i = 0; i < entranceViews.size(); i++) {
                entranceContainer.addView(entranceViews.get(i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                if (entranceViews.size() > 0 && i != entranceViews.size() - 1) {
                    LayoutInflater.from(getContext()).inflate(R.layout.divider_line_content, entranceContainer);
                }
            }
            // Exposure is checked after a delay, once the new entries have been laid out.
            ExposureUtil.INSTANCE.delayCheckExposure(entranceContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupOnlineService() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6324)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6324);
            return;
        }

        // Without kefu_info, or when it is not an object, the service icon keeps its current
        // visibility; otherwise is_visiable_kefu decides it.
        if (equipJson != null && equipJson.has("kefu_info")) {
            JSONObject kefuInfo = equipJson.optJSONObject("kefu_info");
            if (kefuInfo != null) {
                boolean visible = kefuInfo.optBoolean("is_visiable_kefu");
                onlineServiceView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }


    private void setupVideoInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6325)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6325);
            return;
        }
        JSONObject videoObject = equipJson.optJSONObject("equip_video_info");
        // The anchor block needs the anchor_comment key; without it the block is hidden but
        // videoUrl keeps any value from an earlier load.
        if (videoObject != null && videoObject.has("anchor_comment")) {
            anchorNameView.setText(videoObject.optString("anchor"));
            videoDeclarationView.setText(videoObject.optString("video_declaration"));
            anchorFromView.setText(String.format("视频来源：%s", videoObject.optString("video_source")));
            anchorFlagView.setText(videoObject.optString("anchor_comment"));
            ImageLoader2.getInstance().loadImage(anchorCoverView, videoObject.optString("cover_url"));
            anchorContainer.setVisibility(View.VISIBLE);
            videoUrl = videoObject.optString("video_url");
        } else {
            anchorContainer.setVisibility(View.GONE);
        }
    }

    private void setupStatusButton() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6326)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6326);
            return;
        }
        // Prices are bound first; the status button is then decided by the fair-show flag.
        setupPriceViews();

        int passFairShow = equipJson.optInt("pass_fair_show");
        // A missing pass_fair_show reads as 0 and so counts as in the fair-show period; only the
        // buyer gets the tip dialog on tap.
        if (passFairShow == 0) {
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setText("公示期");
            statusButton.setBackgroundResource(R.drawable.btn_bg_stroke_blue);
            statusButton.setTextColor(ResourceUtil.getColor2(R.color.color_blue_18));
            statusButton.setOnClickListener(isMyEquip ? null : fairShowClickListener);
        } else {
            statusButton.setVisibility(View.GONE);
            statusButton.setOnClickListener(null);
        }
    }

    private void setupPriceViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6327)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6327);
            return;
        }
        // The listed price is shown first and replaced below when a bargain has been accepted.
        priceView.setPriceFen(equipJson.optLong("price", 0L));
        boolean isLogin = equipJson.optBoolean("is_login", false);

        int bargainUserNum = 0;
        String retRespValidTimeText = "";
        // Without bargain_info the bargain tips get an empty validity text and zero bargaining
        // users.
        if (equipJson.optJSONObject("bargain_info") != null) {
            retRespValidTimeText = equipJson.optJSONObject("bargain_info").optString("resp_valid_time");
            bargainUserNum = equipJson.optJSONObject("bargain_info").optInt("all_valid_bargain_user_num");
        }
        if (!isMyEquip) {
            // Status 1 (bargain accepted) and status 3 (exclusive price) both strike through the
            // listed price and show bargain_resp_price; they differ in label, colours and the
            // refresh callback given to the tips helper.
            if (equipJson.optInt("bargain_status") == 1) {
                bargainTipsContainer.setVisibility(View.VISIBLE);
                BargainTipsHelper.instance.show(bargainTipsContainer, retRespValidTimeText, bargainUserNum, this::refreshAfterBargainAccept, 1);

                oldPriceView.setPriceFen(equipJson.optLong("price", 0L));
                oldPriceView.setVisibility(View.VISIBLE);

                priceView.setPriceFen(equipJson.optLong("bargain_resp_price"));

                bargainPriceTipView.setVisibility(View.VISIBLE);
                bargainPriceTipView.setText("卖家接受您的还价！");
                bargainPriceTipView.setTextColor(getResources().getColor(R.color.color_green_2));
                bargainPriceTipView.setBackgroundResource(R.drawable.btn_bg_stroke_green);
            } else if (equipJson.optInt("bargain_status") == 3) {
                bargainTipsContainer.setVisibility(View.VISIBLE);
                BargainTipsHelper.instance.show(bargainTipsContainer, retRespValidTimeText, bargainUserNum, this::refreshAfterExclusiveBargain, 3);

                oldPriceView.setPriceFen(equipJson.optLong("price", 0L));
                oldPriceView.setVisibility(View.VISIBLE);

                priceView.setPriceFen(equipJson.optLong("bargain_resp_price"));

                bargainPriceTipView.setVisibility(View.VISIBLE);
                bargainPriceTipView.setText("卖家给您的独享价！");
                bargainPriceTipView.setTextColor(getResources().getColor(R.color.color_bargain_odds_orange));
                bargainPriceTipView.setBackgroundResource(R.drawable.btn_bg_stroke_org);
            } else {
                bargainPriceTipView.setVisibility(View.GONE);
                oldPriceView.setVisibility(View.GONE);
            }
        } else {
            bargainPriceTipView.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
        }

        // A missing or empty fee list hides the fee line; the list switches to bargain fees for
        // statuses 1 and 3 (see getPoundageList).
        JSONArray poundageJSON = getPoundageList();
        if (poundageJSON == null || poundageJSON.length() == 0) {
            priceTipsView.setVisibility(View.GONE);
            return;
        }
        try {
            // Fees are shown only when the server reports the user logged in; a malformed fee
            // entry hides the line instead of failing the bind.
            if (isLogin) {
                priceTipsView.setText(String.format("另需%s", formatPoundage(poundageJSON)));
                priceTipsView.setVisibility(View.VISIBLE);
            } else {
                priceTipsView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            priceTipsView.setVisibility(View.GONE);
        }
    }

    private void refreshAfterBargainAccept() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6379)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6379);
            return;
        }
        // The bargain tips helper calls this; it re-queries the detail and broadcasts that the
        // item changed.
        onRefresh();
        CollectToastUtil.sendEquipChanged(getContext());
    }

    private void refreshAfterExclusiveBargain() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6378)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6378);
            return;
        }
        onRefresh();
        CollectToastUtil.sendEquipChanged(getContext());
    }

    private void setupHighlights() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6328)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6328);
            return;
        }
        // Cleared first so a refresh does not stack a second set of highlight views.
        highlightContainer.removeAllViews();
        JSONArray highlight = equipJson.optJSONArray("highlight");
        if (highlight == null || highlight.length() == 0) {
            highlightContainer.setVisibility(View.GONE);
            return;
        }
        TextView tagView = new TextView(getContext());
        tagView.setText("亮点：");
        tagView.setTextColor(ResourceUtil.getColor2(R.color.textGrayColor));
        tagView.setPadding(0, ResourceUtil.getDimen(R.dimen.padding_M), 0, 0);
        highlightContainer.addView(tagView);
        // Each entry is a two-element array of text and colour string; entries after the first get
        // an empty padded view as a gap. For example two entries give the label, entry one, gap,
        // entry two.
        for (int i = 0; i < highlight.length(); i++) {
            if (i > 0) {
                TextView seperatorView = new TextView(getContext());
                seperatorView.setText("");
                seperatorView.setPadding(ResourceUtil.getDimen(R.dimen.padding_M), 0, 0, 0);
                highlightContainer.addView(seperatorView);
            }
            JSONArray item = highlight.getJSONArray(i);

            TextView itemView = new TextView(getContext());
            // Element 1 must be a colour string that Color.parseColor understands; element 0 is
            // the text shown.
            itemView.setTextColor(Color.parseColor(item.getString(1)));
            itemView.setText(item.getString(0));
            highlightContainer.addView(itemView);
        }
        highlightContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6329)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6329);
            return;
        }
        super.onResume();
        // The first resume skips the query because onCreate already started one; after an account
        // or role broadcast cleared initDone, the next resume refreshes.
        if (!initDone) {
            initDone = true;
            onRefresh();
        }
        isResumed = true;
        // A long-image run deferred while paused is restarted here with the mode it had.
        if (pendingReload) {
            pendingReload = false;
            setScreenShotMode(shareMode);
        }
    }

    @Override
    protected void onStop() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6330)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6330);
            return;
        }
        super.onStop();
        isResumed = false;
        // Both guide overlays are hidden when the page stops, so they are not left open on return.
        findViewById(R.id.new_user_guide_layout).setVisibility(View.GONE);
        findViewById(R.id.new_user_guide_layout2).setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6331)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6331);
            return;
        }
        super.onPause();
        // Clearing isResumed makes any share capture that finishes while paused report failure.
        isResumed = false;
    }

    /**
     * Tracks focus so the screenshot listener ignores screenshots taken while another window, such
     * as a dialog, has focus.
     */
    private boolean hasWindowFocus = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (thunder != null) {
            Class[] types = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(hasFocus)}, types, this, thunder, false, 6332)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(hasFocus)}, types, this, thunder, false, 6332);
                return;
            }
        }
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
        LogHelper.log("share_debug", "onWindowFocusChanged-->" + hasFocus);
    }

    private void setupDetailTable() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6333)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6333);
            return;
        }
        // The rows are built once per bind and captured by the adapter; the table lays them out in
        // two columns with the content padding as spacing.
        final List<String> items = buildDetailItems();
        final int padding = ResourceUtil.getDimen(R.dimen.content_area_padding);
        sellingInfoTable.setAdapter(new AdaptTableLayout.TableAdapter() {
            public static Thunder thunder;

            @Override
            public View getView(int position, ViewGroup parent) {
                if (thunder != null) {
                    Class[] types = {int.class, ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, types, this, thunder, false, 6253)) {
                        return (View) ThunderUtil.drop(new Object[]{new Integer(position), parent}, types, this, thunder, false, 6253);
                    }
                }
                final TextView itemView = new TextView(getContext());
                final String text = items.get(position);
                itemView.setText(text);
                itemView.setTextColor(ResourceUtil.getColor2(R.color.textGrayColor));

                // Only the "卖  家：" row of another seller's listing, when the seller has more items
                // on sale and the item is not storage type 3, gets an end icon and becomes a link.
                if (equip.storage_type != 3 && equip != null && !isMyEquip && equip.if_seller_have_more_equips && text.startsWith("卖  家：")) {
                    CbgUtil.setIconAtEnd(parent.getContext(), itemView, R.drawable.icon_equip_entrance);

                    // 查看卖家的其他商品
                    itemView.setOnClickListener(new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] types = {View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, types, this, thunder, false, 6252)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, types, this, thunder, false, 6252);
                                    return;
                                }
                            }
                            PageTracker.getInstance().trackEvent(ClickEvent.detailSellerNickname);
                            Intent intent = new Intent(getContext(), FindOtherEquipActivity.class);
                            // The nickname is the row text with the prefix removed: "卖  家：abc"
                            // sends "abc".
                            intent.putExtra("key_seller_nick_name", text.substring("卖  家：".length()));
                            intent.putExtra("product", mProductFactory.getProduct());
                            intent.putExtra("key_equip", (Parcelable) equip);
                            getContext().startActivity(intent);
                        }
                    });
                }

                return itemView;
            }

            @Override
            public int getCount() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6254)) {
                    return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6254);
                }
                return items.size();
            }

            @Override
            public int getSpacing() {
                return padding;
            }

            @Override
            public int getColumn() {
                return 2;
            }
        });
    }

    private List<String> buildDetailItems() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6334)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6334);
        }
        // Rows are added only for values present in the JSON, in a fixed order: id, seller id,
        // seller, status, remaining time, appointed id, sale time, income mode.
        List<String> items = new ArrayList<>();
        String equipId = equipJson.optString("equipid");
        if (!TextUtils.isEmpty(equipId)) {
            items.add("编  号：" + equipId);
        }
        String sellerRoleId = equipJson.optString("seller_roleid");
        if (!TextUtils.isEmpty(sellerRoleId)) {
            items.add("卖家ID：" + sellerRoleId);
        }
        String sellerName = equipJson.optString("owner_nickname");
        // The seller nickname row also requires the seller role id, so a nickname alone is not
        // shown.
        if (!TextUtils.isEmpty(sellerRoleId) && !TextUtils.isEmpty(sellerName)) {
            items.add("卖  家：" + sellerName);
        }

        // 当前用户下单的物品，状态显示为"被下单"
        String sellStatusDesc = equipJson.optString("sell_status_desc");
        // An item the current user has booked that is due for off-sale and has status 3 shows the
        // booked label instead of the server's status text.
        if (equip.getIsDueOffsale() == 1 && equip.status == 3 && equip.isUserBookingEquip) {
            sellStatusDesc = "被下单";
        }

        if (!TextUtils.isEmpty(sellStatusDesc)) {
            items.add("状  态：" + sellStatusDesc);
        }
        // Remaining time is left out when the item is due for off-sale with status 3, whoever
        // booked it; an empty formatted duration is also left out.
        if (equipJson.has("sell_expire_remain_seconds") && (equip.getIsDueOffsale() != 1 || equip.status != 3)) {
            String remainTime = EquipNavHelper.formatDuration(equipJson.optLong("sell_expire_remain_seconds"));
            if (!TextUtils.isEmpty(remainTime)) {
                items.add("剩  余：" + remainTime);
            }
        }

        int status = equipJson.optInt("status");
        String appointedRoleId = equipJson.optString("appointed_roleid");
        // The appointed buyer id shows only for statuses other than 0 and 1.
        if (status != 0 && status != 1 && !TextUtils.isEmpty(appointedRoleId)) {
            items.add("指定ID：" + appointedRoleId);
        }

        if (equipJson.has("pay_time")) {
            // The pay time is reformatted from full date-time to month, day, hour and minute; an
            // empty result drops the row.
            String saleTime = EquipNavHelper.reformatDate(equipJson.optString("pay_time"), "yyyy-MM-dd HH:mm:ss",
                    "MM-dd HH:mm");
            if (!TextUtils.isEmpty(saleTime)) {
                items.add("售  出：" + saleTime);
            }
        }
        if (equipJson.has("income_mode")) {
            // Income mode 2 shows "否"; any other value present shows "是".
            items.add("售出货款留在钱包：" + ((equipJson.optInt("income_mode") == 2) ? "否" : "是"));
        }
        return items;
    }

    private void setupDescView() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6335)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6335);
            return;
        }
        // Called once per page from the first bind; it rebuilds the container and records the
        // storage type for the rest of the class.
        equipDescContainer.removeAllViews();
        storageType = equipJson.getInt("storage_type");
        // Types 1, 2 and 3 get the description web page, type 4 gets a list of role-attribute
        // tabs, and any other type leaves the container empty.
        if (storageType != 3 && storageType != 1 && storageType != 2) {
            if (storageType == 4) {
                if (mProductFactory.getConfig() != null) {
                    int itemHeight = ResourceUtil.getDimen(R.dimen.horizontal_item_height);
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    List<String> tabs = mProductFactory.getConfig().roleInfoClassify.getList();
                    int size = tabs.size();
                    for (int i = 0; i < size; i++) {
                        HorizontalItem item = new HorizontalItem(getContext());
                        item.setTag(Integer.valueOf(i));
                        item.setText(tabs.get(i));
                        item.setOnClickListener(roleDescTabClickListener);
                        layout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                        // Dividers go between tabs only: four tabs give three dividers, one tab
                        // gives none.
                        if (size > 1 && i != size - 1) {
                            getLayoutInflater().inflate(R.layout.divider_line_content, layout);
                        }
                    }
                    equipDescContainer.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    showToast("角色属性配置错误");
                }
            }
        } else {
            String page;
            // Type 2 uses the pet page without padding when the newPetPage switch is on; every
            // other web case uses the description page with large padding.
            if (storageType == 2 && mProductFactory.getConfig().newPetPage.isEnabled()) {
                page = "www/pet.html";
                equipDescContainer.setPadding(0, 0, 0, 0);
            } else {
                page = "www/equip_desc.html";
                int padding = ResourceUtil.getDimen(R.dimen.padding_L);
                equipDescContainer.setPadding(padding, padding, padding, padding);
            }
            CustomWebView webView = createWebView();
            webView.setWebHookDispatcher(createWebHook(webView));
            equipDescContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WebViewConfig.instance.apply(webView, false);
            // The page gets serverid and ordersn as query parameters and pulls the rest through
            // the setup script hook.
            webView.loadUrl(StringUtils.appendQuery(mProductFactory.getHttp().getH5Url(page), "serverid=" + serverId + "&ordersn=" + gameOrdersn));
            // Registered with the destroy helper so the web view is released with the activity.
            mDestroyHelper.add(new WebViewDestroyer(webView));
        }
    }

    private CustomWebView createWebView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6336)) {
            return (CustomWebView) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6336);
        }
        CustomWebView webView = WebViewUtil.createCustomWebView(getContext());
        // The web views are made non-focusable, presumably so they do not take focus from the
        // surrounding layout.
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        return webView;
    }

    private WebHookDispatcher createWebHook(WebView view) {
        if (thunder != null) {
            Class[] types = {WebView.class};
            if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6337)) {
                return (WebHookDispatcher) ThunderUtil.drop(new Object[]{view}, types, this, thunder, false, 6337);
            }
        }
        // Used by both the description web view and the hidden share web view, so both pages get
        // the same setup script.
        WebHookDispatcher dispatcher = WebHookUtil.INSTANCE.createDispatcher(view);
        dispatcher.addHook(new EquipSetupWebHook(new EquipSetupWebHook.SetupScriptProvider() {
            public static Thunder thunder;

            @Override
            public String getScript() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6255)) {
                    return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6255);
                }
                JSONObject setupData = new JSONObject();
                try {
                    setupData.put("storage_type", equipJson.getInt("storage_type"));
                    setupData.put("type_desc", equipJson.getString("equip_type_desc"));
                    String desc = EquipNavHelper.resolveMarkedValue(equipJson.optString("equip_desc"), equipJson.optString("_k"));
                    EquipUtil.INSTANCE.appendEquipDescConf(setupData, mProductFactory);
                    setupData.put("desc", desc);
                    setupData.put("create_time", equipJson.getString("create_time"));
                    setupData.put("in_equip_detail", true);
                    // Pets send the fixed name "pet"; other items send equip_name, and the script
                    // is built at request time from the current equipJson.
                    if (storageType == 2) {
                        setupData.put("name", "pet");
                    } else {
                        setupData.put("name", equipJson.get("equip_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result is a javascript: URL calling setup with the JSON, for example
                // javascript:setup({"storage_type":1,...}); a JSONException leaves the fields
                // added before it in place.
                return String.format("javascript:setup(%s);", setupData);
            }
        }));
        return dispatcher;
    }

    /**
     * View fields filled by bindViews; they stay null until bindViews runs during onCreate.
     */
    private TextView statusButton;

    private ViewGroup equipDescContainer;
    private AdaptTableLayout sellingInfoTable;
    private ViewGroup highlightContainer;
    private TextView descView;
    private TextView collectInfoView;
    private TextView serverInfoView;
    private TextView subTitleView;
    private TextView equipNameView;
    private ImageView iconView;
    private View sellerInfoView;
    private View fairShowView;
    private AppBarLayout appBarLayout;
    private TextView priceTipsView;
    private TextView bargainPriceTipView;
    private TextView videoDeclarationView;
    private TextView anchorNameView;
    private TextView anchorFlagView;
    private TextView anchorFromView;
    private ImageView anchorCoverView;
    private PriceTextView priceView;
    private PriceTextView oldPriceView;
    private BuyControlViewHolder mainHolder;
    private FairShowInfoViewHolder fairShowHolder;
    private EquipDetailRecommendHolder recommendHolder;
    private View lockedContainer;
    private View anchorContainer;
    private View screenShotEntrance;
    private ImageView longScreenView;
    private TextView visitCountView;
    private View bargainTipsContainer;
    private EquipDetailTryOnHelper collectHelper;

    /*------------view end---*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the intent, sets the layout, starts the first query, then binds views and
        // listeners; the listener for screenshots starts here and stops in onDestroy.
        if (thunder != null) {
            Class[] types = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, types, this, thunder, false, 6302)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, types, this, thunder, false, 6302);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // The layout is set before the request, whose setup looks up the reload view; its callback
        // binds views, so it relies on the response arriving after bindViews.
        setContentView(R.layout.activity_equip_detail);
        onRefresh();
        // Marked done right after the first query so the onResume that follows onCreate does not
        // query a second time.
        initDone = true;
        setupToolbar();

        mMenuHelper.setupMenu();
        bindViews();
        bindActionListeners();

        // Account and role changes only clear initDone; the page refreshes on its next resume
        // rather than immediately.
        LocalBroadcastHelper.registerActions(this, refreshReceiver, CollectToastUtil.ACTION_ACCOUNT_CHANGED, CollectToastUtil.ACTION_ROLE_CHANGED);

        // The screenshot helper serves both user-screenshot detection and long-image capture of
        // the hidden share web view.
        shareHelper = new ScreenshotHelper(this);
        shareHelper.setScreenshotListener(screenShotListener);
        shareHelper.startListening();

        // The award dialog from the launch intent is shown one second after creation.
        appBarLayout.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6235)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6235);
                    return;
                }
                // 延迟1000ms后展示弹窗
                showAwardPopup(getIntent());
            }
        }, 1000L);
    }

    private void readIntentExtras() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6303)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6303);
            return;
        }
        serverId = getIntent().getIntExtra("key_param_serverid", 0);
        shareId = getIntent().getStringExtra("key_from_share_id");
        gameOrdersn = getIntent().getStringExtra("key_param_game_ordersn");
        eid = getIntent().getStringExtra("key_param_eid");
        topicId = getIntent().getStringExtra("key_param_topic_id");
        entryTag = getIntent().getStringExtra("key_tag");
        scanAction = (ScanAction) getIntent().getParcelableExtra("key_scan_action");
        fromZixun = getIntent().getStringExtra("is_from_zixun");
        durType = getIntent().getStringExtra("dur_type");
        // Callers may omit the scan action; DEFAULT keeps every later getViewLoc and getTag call
        // safe from null.
        if (scanAction == null) {
            scanAction = ScanAction.DEFAULT;
        }
    }

    private void setupMenu() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6304)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6304);
            return;
        }
        boolean showShareMenu = false;
        if (equipJson != null) {
            int kindId = equipJson.optInt("kindid");
            // Sharing is offered unless the item's kind id is in the configured shareBlockKindid
            // set; with no detail loaded, it is not offered.
            showShareMenu = !mProductFactory.getConfig().shareBlockKindid.contains(Integer.valueOf(kindId));
        }
        if (showShareMenu) {
            mMenuHelper.setShowShareMenu();
        }
        mMenuHelper.setPageName("equip_detail");
        // The menu is rebuilt so the share item appears once the detail is known.
        invalidateOptionsMenu();
        mMenuHelper.setOnShareItemSelectedListener(new MenuItem.OnMenuItemClickListener() {
            public static Thunder thunder;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (thunder != null) {
                    Class[] types = {MenuItem.class};
                    if (ThunderUtil.canDrop(new Object[]{item}, types, this, thunder, false, 6236)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{item}, types, this, thunder, false, 6236);
                    }
                }
                if (equipJson != null) {
                    // share_type is 2 when the storage type supports long pictures, else 0;
                    // share_from 0 marks the menu as the source.
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.shareButton.copy().putParam("share_from", String.valueOf(0)).putParam("share_type", isStorageSupported() ? String.valueOf(2) : String.valueOf(0)).putParam("share_source", "equip"), "equip|" + equipJson.optString("game_ordersn"));
                    shareWithIcon(false);
                }
                return true;
            }
        });
    }

    private void shareWithIcon(boolean genPoster) {
        if (thunder != null) {
            Class[] types = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(genPoster)}, types, this, thunder, false, 6305)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(genPoster)}, types, this, thunder, false, 6305);
                return;
            }
        }
        // The icon is fetched first so the share dialog always has a thumbnail ready; the result,
        // possibly null, is stored and reused for later shares.
        IconFetcher.instance.fetchIcon(equipJson.optString("icon"), new Callback2<Bitmap>() {
            public static Thunder thunder;

            @Override
            public void onResult(Bitmap result) {
                onBitmapReady(result);
            }

            public void onBitmapReady(Bitmap bitmap) {
                if (thunder != null) {
                    Class[] types = {Bitmap.class};
                    if (ThunderUtil.canDrop(new Object[]{bitmap}, types, this, thunder, false, 6237)) {
                        ThunderUtil.dropVoid(new Object[]{bitmap}, types, this, thunder, false, 6237);
                        return;
                    }
                }
                shareBitmap = bitmap;
                showShareDialog(genPoster);
            }
        }, 500L);
    }

    private ShareDialog createShareDialog(ShareData shareParams) {
        if (thunder != null) {
            Class[] types = {ShareData.class};
            if (ThunderUtil.canDrop(new Object[]{shareParams}, types, this, thunder, false, 6306)) {
                return (ShareDialog) ThunderUtil.drop(new Object[]{shareParams}, types, this, thunder, false, 6306);
            }
        }
        // The dialog is built once and kept; its close listener starts long-image generation
        // through shareSetupDone.
        if (shareDialog == null) {
            shareDialog = ShareDialog.factory.create(this, mProductFactory, mProductFactory.getBaseConfig().shareDialogConfig);
            shareDialog.setStorageSupported(isStorageSupported());
            shareDialog.setShareHelper(shareHelper);
            shareDialog.setFriendInfoList(friendInfoList);
            shareDialog.setOnCloseListener(new OnCloseListener() {
                public static Thunder thunder;

                @Override
                public void onClose() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6238)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6238);
                        return;
                    }
                    shareSetupDone();
                }
            });
        }
        // The target listener is replaced on every call, so the latest share flow handles the
        // chosen target.
        shareDialog.setTargetListener(new ShareActionProvider.ShareTargetListener() {
            public static Thunder thunder;

            @Override
            public void onShareTargetSelected(ShareTargetProvider provider, boolean genPoster) {
                if (thunder != null) {
                    Class[] types = {ShareTargetProvider.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{provider, new Boolean(genPoster)}, types, this, thunder, false, 6239)) {
                        ThunderUtil.dropVoid(new Object[]{provider, new Boolean(genPoster)}, types, this, thunder, false, 6239);
                        return;
                    }
                }
                // Choosing a target turns screenshot change tracking back on; the poster target
                // makes a long image, the Tieba target shares the cached poster data.
                shareHelper.setIgnoreChanges(false);
                if (provider instanceof GenPosterProvider) {
                    shareLongImage();
                }
                if (provider instanceof TiebaProvider) {
                    sharePoster();
                }
            }
        });
        return shareDialog;
    }

    private ShareData buildShareParams(Bitmap bitmap, boolean isLongImage, boolean genPoster) {
        if (thunder != null) {
            Class[] types = {Bitmap.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{bitmap, new Boolean(isLongImage), new Boolean(genPoster)}, types, this, thunder, false, 6307)) {
                return (ShareData) ThunderUtil.drop(new Object[]{bitmap, new Boolean(isLongImage), new Boolean(genPoster)}, types, this, thunder, false, 6307);
            }
        }
        // A null icon falls back to the app icon, so every share has a thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.app_icon);
        }
        // Text fields are built only once per activity; later calls keep the first title and text
        // even if the item was refreshed.
        if (shareParams == null) {
            shareParams = new ShareData("");

            shareParams.getExtras().putParcelable("equip", equip);

            String title = equipJson.optString("share_title");
            String body = equipJson.optString("share_desc");

            if (TextUtils.isEmpty(title)) {
                StringBuilder sb = new StringBuilder();
                try {
                    // Without a server share_title, the title joins name, subtitle, price and
                    // summary with "|"; if a key is missing, the parts appended before it remain.
                    sb.append(equipJson.getString("equip_name")).append("|").append(equipJson.getString("subtitle")).append("|").append("¥" + StringUtils.formatCents(equipJson.optInt("price", 0))).append("|").append(equipJson.getString("desc_sumup"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = sb.toString();
            }
            if (TextUtils.isEmpty(body)) {
                body = "我在网易官方游戏道具交易平台-藏宝阁发现了个不错的东东！快来看看吧！";
            }
            shareParams.title = title;
            shareParams.text = body;
            shareParams.body = shareParams.text;
            shareParams.source = equipJson.optString("icon");
            shareParams.note = "#梦幻藏宝阁#我发现了个不错的宝贝！快来看看吧~";
        }
        // Type 6 marks long-image shares and type 1 normal ones; callers may overwrite it again
        // afterwards.
        if (isLongImage) {
            shareParams.type = 6;
        } else {
            shareParams.type = 1;
        }

        String url = buildShareUrl(isLongImage, genPoster);

        shareParams.url = url;
        shareParams.setThumbnail(bitmap);
        // The share id is attached last, after the URL and thumbnail are in place.
        ShareIdManager.appendShareId(shareParams);
        return shareParams;
    }

    private void showShareDialog(boolean genPoster) {
        if (thunder != null) {
            Class[] types = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(genPoster)}, types, this, thunder, false, 6308)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(genPoster)}, types, this, thunder, false, 6308);
                return;
            }
        }
        ShareData shareParams = buildShareParams(shareBitmap, false, genPoster);
        ShareDialog dialog = createShareDialog(shareParams);
        // Forces the normal share type even though buildShareParams already set it, before handing
        // the data to the dialog in mode 0.
        shareParams.type = 1;
        dialog.setShareData(shareParams);
        dialog.setShareMode(0);
        dialog.getWindow().setDimAmount(0.6F);
        dialog.show();
    }

    /**
     * Builds the public link. Example: with eid "E1" and serverid 12 it is the eid share URL +
     * "/12/E1"; with withSpreader and spreader "S" it adds "?activity_promo_spreader=S"; a long
     * image then adds "&app_share_from=share_longpic", and the cbg app adds "&shareSource=cbg".
     */
    private String buildShareUrl(boolean isLongImage, boolean withSpreader) {
        if (thunder != null) {
            Class[] types = {boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isLongImage), new Boolean(withSpreader)}, types, this, thunder, false, 6338)) {
                return (String) ThunderUtil.drop(new Object[]{new Boolean(isLongImage), new Boolean(withSpreader)}, types, this, thunder, false, 6338);
            }
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(eid)) {
            builder.append(mProductFactory.getConfig().eidShareUrl.get());
            builder.append("/");
            builder.append(equipJson.optString("serverid"));
            builder.append("/");
            builder.append(eid);
        } else {
            builder.append(mProductFactory.getConfig().orderShareUrl.get());
            builder.append("/");
            builder.append(equipJson.optString("serverid"));
            builder.append("/");
            builder.append(equipJson.optString("game_ordersn"));
        }
        String promoSpreader = equipJson.optString("activity_promo_spreader");
        if (withSpreader && !TextUtils.isEmpty(promoSpreader)) {
            builder.append("?");
            builder.append("activity_promo_spreader=");
            builder.append(promoSpreader);
        }
        if (isLongImage) {
            // The separator is "&" once any "?" appears after position 0, including one already in
            // the configured base URL.
            builder.append(builder.indexOf("?") > 0 ? "&" : "?");
            builder.append("app_share_from=share_longpic");
        }
        if (AppType.getInstance().isCbg()) {
            builder.append(builder.indexOf("?") > 0 ? "&" : "?");
            builder.append("shareSource=cbg");
        }
        return builder.toString();
    }

    private void trackEquipView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6309)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6309);
            return;
        }
        // Sends one view event with the item's identity, price, status, kind and search
        // conditions, plus optional tag, promo spreader, share id and recommendation request id.
        scanValue = getIntent().getStringExtra("key_scan_value");
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("view_loc", scanAction.getViewLoc());
        valueMap.put("product", mProductFactory.getProduct());
        valueMap.put("game_ordersn", gameOrdersn);
        valueMap.put("equip_serversn", equipJson.optString("game_serverid"));
        valueMap.put("equip_type", equipJson.optString("equip_type"));
        valueMap.put("equip_level", equipJson.optString("equip_level"));
        valueMap.put("seller_roleid", equipJson.optString("owner_roleid"));
        valueMap.put("price", equipJson.optString("price_desc"));
        valueMap.put("status", String.valueOf(equipJson.optInt("status")));
        valueMap.put("create_time", equipJson.optString("create_time"));
        valueMap.put("selling_time", equipJson.optString("selling_time"));
        valueMap.put("kindid", String.valueOf(equipJson.optInt("kindid")));
        valueMap.put("highlight", equipJson.optString("highlight"));
        valueMap.put("storage_type", equipJson.optString("storage_type"));
        valueMap.put("is_same_server", String.valueOf(equipJson.optBoolean("is_same_server") ? 1 : 0));

        valueMap.put("search_conds", scanValue);
        valueMap.put("equip_serverid", String.valueOf(equipJson.optInt("serverid")));

        // The intent's tag wins; the scan action's tag is used only when the intent has none, and
        // an empty one sends no tag.
        if (!TextUtils.isEmpty(entryTag)) {
            valueMap.put("tag", entryTag);
        } else {
            String tag = scanAction.getTag();
            if (!TextUtils.isEmpty(tag)) {
                valueMap.put("tag", tag);
            }
        }
        valueMap.put("school", mProductFactory.getRecordCache().getSchoolId());

        // A promo spreader stored for this order serial is sent only while a role is current.
        String promoSpreader = ValueStore.get(gameOrdersn);
        if (!TextUtils.isEmpty(promoSpreader) && AccountManager.getInstance().isFakeRoleCurrent()) {
            valueMap.put("activity_promo_spreader", promoSpreader);
        }

        if (!TextUtils.isEmpty(shareId)) {
            valueMap.put("from_shareid", shareId);
        }
        String requestId = getIntent().getStringExtra("key_reco_request_id");

        if (!TextUtils.isEmpty(requestId)) {
            valueMap.put("reco_request_id", requestId);
        }
        PageTracker.getInstance().trackEvent(scanAction.createTrackEvent().putAllParams(valueMap));
    }

    private boolean isStorageSupported() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6310)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6310);
        }
        // Uses storageType, which is 0 until setupDescView has run, so it reflects the configured
        // long-picture storage types only after the first bind.
        return mProductFactory.getConfig().longPicShareStorageTypes.contains(Integer.valueOf(storageType));
    }

    private boolean checkLoginAndServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6345)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6345);
        }
        // Returns true only when the server-side login state matches the local role state and
        // buying is allowed from the current server; every other case starts a login flow or shows
        // a dialog and returns false.
        boolean isLogin = equipJson.optBoolean("is_login", false);
        // A mismatch between the server's is_login and whether a role is current is treated as an
        // expired session.
        if (isLogin != AccountManager.getInstance().isFakeRoleCurrent()) {
            onXyqSessionTimeout(null);
            return false;
        }
        boolean isSameServer = equipJson.optBoolean("is_same_server", false);
        boolean canCrossBuy = equipJson.optBoolean("can_cross_buy", false);
        boolean isRoleCrossBuy = equipJson.optBoolean("is_role_cross_buy", false);
        // Logged in and same server, or cross-server buying allowed for the item or the role,
        // passes straight through.
        if (isLogin && (isSameServer || canCrossBuy || isRoleCrossBuy)) {
            return true;
        }
        // Role-level cross buying without a matching login just asks to log in and refreshes
        // afterwards.
        if (isRoleCrossBuy) {
            login(new FullSelectAdapter() {
                public static Thunder thunder;

                @Override
                public void onLoginSuccess() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6257)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6257);
                        return;
                    }
                    onRefresh();
                }
            });
            return false;
        }
        try {
            boolean supportCrossBuy = equipJson.optBoolean("support_cross_buy");
            // getJSONArray throws when cross_buy_serverids is missing, which ends in the error
            // toast.
            JSONArray crossServerIds = equipJson.getJSONArray("cross_buy_serverids");
            // With support_cross_buy and more than one allowed server, login is limited to those
            // servers; for example ids [3, 5] give a whitelist, while a single id [3] falls to the
            // single-server dialog below.
            if (supportCrossBuy && crossServerIds.length() > 1) {
                List<Integer> serverIds = new ArrayList<>();
                for (int i = 0; i < crossServerIds.length(); i++) {
                    serverIds.add(Integer.valueOf(crossServerIds.getInt(i)));
                }
                DialogUtils.showDialog(getContext(), "需要登录到可跨服购买的服务器，是否继续？", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] types = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6259)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6259);
                                return;
                            }
                        }
                        login(new CbgLoginOptions().setServerWhiteList(serverIds).setChooseRoleOnly(true), new FullSelectAdapter() {
                            public static Thunder thunder;

                            @Override
                            public void onLoginSuccess() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6258)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6258);
                                    return;
                                }
                                onRefresh();
                            }
                        });
                    }
                });
            } else {
                // The item's own server is offered as the only login target, with role choice
                // only.
                Server server = new Server();
                server.serverid = equipJson.getInt("serverid");
                server.server_name = equipJson.getString("server_name");
                server.areaid = equipJson.getInt("areaid");
                server.area_name = equipJson.getString("area_name");
                DialogUtils.showDialog(getContext(), String.format("需要登录到%s-%s，是否继续?", server.area_name, server.server_name), new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] types = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6261)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6261);
                                return;
                            }
                        }
                        login(new CbgLoginOptions().setServer(server).setChooseRoleOnly(true), new FullSelectAdapter() {
                            public static Thunder thunder;

                            @Override
                            public void onLoginSuccess() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6260)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6260);
                                    return;
                                }
                                onRefresh();
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            showToast("检查登录信息错误");
        }
        return false;
    }

    @Override
    public void onAddOrBuy(boolean isBuyNow) {
        if (thunder != null) {
            Class[] types = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isBuyNow)}, types, this, thunder, false, 6346)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isBuyNow)}, types, this, thunder, false, 6346);
                return;
            }
        }
        // A user with a selected placeholder role cannot buy anything other than storage type 4.
        if (isNoRole()) {
            showNoRoleTip();
            return;
        }

        // With a grade limit the user must confirm a configured tip first; a missing tip is
        // reported as an exception and the purchase does not go on.
        if (hasGradeLimit) {
            boolean isSameServer = equipJson.optBoolean("is_same_server", false);
            PageTracker.getInstance().trackEvent(ClickEvent.crossServerBuyTip.copy().withParam("" + equipJson.optInt("storage_type")));
            String isSameSKUTipMsg = mProductFactory.getConfig().getGradeLimitTip(equipJson.optInt("storage_type"), isSameServer);
            if (!TextUtils.isEmpty(isSameSKUTipMsg)) {
                new CustomDialog(this, new CustomDialog.Builder(this)
                        .setTitleText("购买确认")
                        .setMessageText(isSameSKUTipMsg)
                        .setNegativeButtonText("再想想", null)
                        .setPositiveButtonText("继续购买", (di, which) -> continueBuyAfterTip(isBuyNow, di, which)))
                        .show();
            } else {
                ExceptionReporter.report(new Exception("静态文件字段缺失"));
            }

        } else {
            // Without a limit the purchase starts with fee confirmation and the cross-server check
            // both enabled.
            buyEquip(true, true, false, isBuyNow);
        }
    }

    private void continueBuyAfterTip(boolean isBuyNow, DialogInterface di, int which) {
        if (thunder != null) {
            Class[] types = {boolean.class, DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isBuyNow), di, new Integer(which)}, types, this, thunder, false, 6377)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isBuyNow), di, new Integer(which)}, types, this, thunder, false, 6377);
                return;
            }
        }
        // Tracks the continue choice, then starts the same purchase path as an unrestricted item.
        PageTracker.getInstance().trackEvent(ClickEvent.crossServerBuyContinue.copy().withParam("" + equipJson.optInt("storage_type")));
        buyEquip(true, true, false, isBuyNow);
    }

    public boolean isNoRole() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6347)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6347);
        }
        // True when a placeholder role is selected and the item is not storage type 4.
        return AccountManager.getInstance().isFakeRoleSelected() && equipJson.optInt("storage_type") != 4;
    }

    private void placeOrder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6348)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6348);
            return;
        }
        // Previews the order first; any exception thrown while building the request, such as equip
        // still being null, ends in the parameter-error toast.
        try {
            OrderApi.INSTANCE.previewOrder(mProductFactory, serverId, equip.eid, scanAction.getViewLoc(), topicId, new ProgressNetCallback(getContext(), true) {
                public static Thunder thunder;

                @SuppressLint("JSONGetValueError")
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    if (thunder != null) {
                        Class[] types = {JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6262)) {
                            ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6262);
                            return;
                        }
                    }
                    try {
                        List<Order> orders = Order.parseList(jsonObject.getJSONArray("orders"));
                        // Only the first previewed order is compared; an empty list throws and is
                        // swallowed by the catch below.
                        Order order = orders.get(0);
                        // When the preview's item price differs from the loaded price, the new
                        // price is shown and confirming it refreshes the page instead of opening
                        // confirmation.
                        if (order.equip.price != equip.price) {
                            showPriceChanged(order.price);
                            return;
                        }
                        Intent intent = new Intent(EquipDetailActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("key_view_loc", scanAction.getViewLoc());
                        intent.putExtra("key_from_share_id", shareId);
                        intent.putParcelableArrayListExtra("key_order_list", (ArrayList) orders);
                        // The coupon travels with the order only when one is selected.
                        if (selectedCoupon != null) {
                            intent.putExtra("key_coupon", selectedCoupon);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            showToast("下单参数错误");
        }
    }

    private JSONArray getPoundageList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6349)) {
            return (JSONArray) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6349);
        }
        // Bargain statuses 1 and 3 switch to the bargain fee list even when it is missing, in
        // which case the result is null.
        JSONArray poundageJSON = equipJson.optJSONArray("poundage_list");
        if (equipJson.optInt("bargain_status") == 1 || equipJson.optInt("bargain_status") == 3) {
            poundageJSON = equipJson.optJSONArray("bargain_poundage_list");
        }
        return poundageJSON;
    }

    public void showCrossServerTip(final boolean checkCross, boolean isBuyNow, String showMsg) {
        if (thunder != null) {
            Class[] types = {boolean.class, boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(checkCross), new Boolean(isBuyNow), showMsg}, types, this, thunder, false, 6350)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(checkCross), new Boolean(isBuyNow), showMsg}, types, this, thunder, false, 6350);
                return;
            }
        }
        // The tip offers going ahead or not; going ahead retries with allowCross false so the
        // test-server check is not repeated, and with the fair-show notice flag set.
        DialogUtils.showDialog2(getContext(), showMsg, getResources().getString(R.string.btn_go_buy), getResources().getString(R.string.btn_not_want), new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6263)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6263);
                        return;
                    }
                }
                buyEquip(checkCross, false, true, isBuyNow);
            }
        });
    }

    /**
     * Central purchase path. checkCross asks the user to confirm fees, allowCross enables the
     * test-server check, fairShowNoticePop is passed to the fair-show fee dialog, and isBuyNow
     * jumps to order preview instead of the cart.
     */
    private void buyEquip(boolean checkCross, boolean allowCross, boolean fairShowNoticePop, boolean isBuyNow) {
        if (thunder != null) {
            Class[] types = {boolean.class, boolean.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(checkCross), new Boolean(allowCross), new Boolean(fairShowNoticePop), new Boolean(isBuyNow)}, types, this, thunder, false, 6351)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(checkCross), new Boolean(allowCross), new Boolean(fairShowNoticePop), new Boolean(isBuyNow)}, types, this, thunder, false, 6351);
                return;
            }
        }
        boolean isLogin = equipJson.optBoolean("is_login", false);
        boolean isSameServer = equipJson.optBoolean("is_same_server", false);

        boolean canCrossBuy = equipJson.optBoolean("can_cross_buy", false);
        // The test-server check applies only to logged-in cross-server purchases with allowCross
        // set.
        if (canCrossBuy && isLogin && !isSameServer && allowCross) {
            int buyerServerId = AccountManager.getInstance().getCurrentServerId();
            try {
                TestServerConfig testLimit = mProductFactory.getTestServerConfig();
                if (testLimit != null) {
                    // A test-server buyer with a normal-server item, or a normal-server buyer with
                    // a test-server item, first sees a tip; matching sides go on.
                    if (testLimit.isTestServer(buyerServerId) && !testLimit.isTestServer(equipJson.optInt("serverid"))) {
                        showCrossServerTip(checkCross, isBuyNow, getResources().getString(R.string.app_test_server_buyer_role));
                        return;
                    } else if (!testLimit.isTestServer(buyerServerId) && testLimit.isTestServer(equipJson.optInt("serverid"))) {
                        showCrossServerTip(checkCross, isBuyNow, getResources().getString(R.string.app_test_server_seller_equip));
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Login and server checks come after the test-server tip and before both buy paths.
        if (!checkLoginAndServer()) {
            return;
        }
        // Buy now goes to order preview without the fee confirmation.
        if (isBuyNow) {
            placeOrder();
            return;
        }
        if (checkCross) {
            JSONArray poundageJSON = getPoundageList();

            // Fees are confirmed only with checkCross and a non-empty list; confirming calls back
            // with both check flags off, which then submits the order.
            if (poundageJSON != null && poundageJSON.length() > 0) {
                String confirmMsg;
                try {
                    confirmMsg = String.format("购买此物品需要收取手续费(%s)", formatPoundage(poundageJSON));
                    // Items still in the fair-show period use the dedicated dialog with the fee
                    // details; others get a plain dialog with the formatted fee text.
                    if (equipJson.optInt("pass_fair_show") == 0) {
                        new FairShowConfirmDialog(getContext(), new DialogInterface.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] types = {DialogInterface.class, int.class};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6264)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6264);
                                        return;
                                    }
                                }
                                dialog.dismiss();
                                buyEquip(false, false, fairShowNoticePop, isBuyNow);
                            }
                        }).setPoundageInfo(equipJson, poundageJSON, fairShowNoticePop).show();
                    } else {
                        DialogUtils.showDialog(getContext(), confirmMsg, new DialogInterface.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] types = {DialogInterface.class, int.class};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6265)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6265);
                                        return;
                                    }
                                }
                                buyEquip(false, false, fairShowNoticePop, isBuyNow);
                            }
                        });
                    }
                } catch (JSONException e) {
                    showToast("获取额外信息费错误");
                }
                return;
            }
        }
        // Reached with no fees to confirm or after confirmation; 1 is the first, normal
        // submission.
        submitOrder(1);
    }

    /**
     * Adds the item to the cart. needReconfirm is sent as force_add_cross_server_order: 1 first, 2
     * after the user agrees to a cross-server warning.
     */
    public void submitOrder(int needReconfirm) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(needReconfirm)}, types, this, thunder, false, 6352)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(needReconfirm)}, types, this, thunder, false, 6352);
                return;
            }
        }
        HashMap<String, String> extraParams = new HashMap<>();
        try {
            // The loaded price is sent for confirmation; if the server's price differs it answers
            // is_confirm_price_fail.
            extraParams.put("confirm_price", String.valueOf(equip.price));
            if (!TextUtils.isEmpty(topicId)) {
                extraParams.put("topic_id", String.valueOf(topicId));
            }
            // A promo spreader stored for this order serial is sent whenever present, unlike
            // tracking which also needs a current role.
            String promoSpreader = ValueStore.get(gameOrdersn);
            if (!TextUtils.isEmpty(promoSpreader)) {
                extraParams.put("activity_promo_spreader", promoSpreader);
            }
            extraParams.put("force_add_cross_server_order", String.valueOf(needReconfirm));
        } catch (Exception e) {
            showToast("下单参数错误");
            return;
        }

        OrderApi.INSTANCE.addOrder(mProductFactory, equip, scanAction.getViewLoc(), extraParams, new ProgressNetCallback(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6267)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6267);
                        return;
                    }
                }
                // Other screens are told about the new order before the local state is updated.
                RefreshHelper.sendOrderChanged(getContext(), null);

                try {
                    //加入购物车
                    equipJson.put("status", 3);
                    // The local detail is marked as ordered and not buyable so the buy bar updates
                    // without a new query.
                    equipJson.put("status_desc", "被下单");
                    equipJson.put("can_buy", false);
                    mainHolder.updateBuyControl();

                } catch (JSONException e) {
                    EquipDetailActivity.this.showToast("更新物品状态错误");
                }

                EquipDetailActivity.this.showToast("成功加入购物车");
            }

            @Override
            protected void onErrorResponse(JSONObject errorData) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{errorData}, types, this, thunder, false, 6268)) {
                        ThunderUtil.dropVoid(new Object[]{errorData}, types, this, thunder, false, 6268);
                        return;
                    }
                }
                // A cross-server warning offers to add anyway, which resubmits with needReconfirm
                // 2.
                if (TextUtils.equals("add_cross_server_order_error", errorData.optString("error_type"))) {
                    DialogUtils.showDialog2(getContext(), errorData.optString("msg"), "继续加入购物车", "再想想", new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] types = {DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6266)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6266);
                                    return;
                                }
                            }
                            submitOrder(2);
                        }
                    });
                } else if ("is_confirm_price_fail".equals(errorData.optString("error_type"))) {
                    // A price mismatch shows the server's new price; other errors go to the
                    // default handling.
                    showPriceChanged((long) errorData.optInt("price"));
                } else {
                    super.onErrorResponse(errorData);
                }
            }
        });
    }

    private void showPriceChanged(long price) {
        if (thunder != null) {
            Class[] types = {long.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, types, this, thunder, false, 6353)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, types, this, thunder, false, 6353);
                return;
            }
        }
        // The new price is shown in red through HTML; confirming refreshes the page so the buy bar
        // uses the new price.
        String message = String.format("商品价格已变为<font color='#e63535'>¥%s</font>，请确认后再支付", StringUtils.formatCents(price));
        DialogUtils.createBuilder(getContext()).setMessage(Html.fromHtml(message)).setPositiveRes(R.string.i_know, new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6269)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6269);
                        return;
                    }
                }
                onRefresh();
            }
        }).create().show();
    }

    /**
     * Each entry is a two-element array of label and amount in cents. For example entries ["A",
     * 500] and ["B", 200] give "A¥" + formatCents(500) + " + B¥" + formatCents(200).
     */
    private String formatPoundage(JSONArray poundageJSON) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{poundageJSON}, types, this, thunder, false, 6354)) {
                return (String) ThunderUtil.drop(new Object[]{poundageJSON}, types, this, thunder, false, 6354);
            }
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < poundageJSON.length(); i++) {
            JSONArray item = poundageJSON.getJSONArray(i);
            // getInt throws JSONException for a non-numeric amount; callers either hide the fee
            // line or show an error toast.
            list.add(String.format("%s¥%s", item.getString(0), StringUtils.formatCents(item.getInt(1))));
        }
        return String.format("%s", StringUtils.join(list, " + "));
    }

    private void checkCollect(final View view) {
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6355)) {
                ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6355);
                return;
            }
        }
        // Asks whether this user's collect counts towards the item's total, then continues with
        // onCollect without the config check.
        mProductFactory.getHttp().request("user_info.py?act=if_add_collect_num", null, new ProgressNetCallback(getContext(), false) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6271)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6271);
                        return;
                    }
                }
                boolean canAddCollectNum;
                try {
                    // A missing or bad flag is treated as not counting.
                    canAddCollectNum = jsonObject.getBoolean("can_add_collect_num");
                } catch (Exception e) {
                    e.printStackTrace();
                    canAddCollectNum = false;
                }
                // The low-grade warning is shown only once per install; from then on the else
                // branch collects directly.
                if (!canAddCollectNum && !GuideSetting.getInstance().showCollectGradeTooLowDialog.isSet()) {
                    DialogUtils.showDialog(getContext(), "尊敬的玩家，您好！由于您的角色等级不足50级，收藏该商品后，将不计算在商品收藏数当中，但是收藏功能（查看收藏、降价提醒等）可正常使用，您确定要收藏该商品吗？", new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] types = {DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6270)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6270);
                                    return;
                                }
                            }
                            onCollect(view, false);
                        }
                    });
                    GuideSetting.getInstance().showCollectGradeTooLowDialog.setTrue();
                } else {
                    // Collecting with counting allowed clears the stored low-grade flag.
                    GuideSetting.getInstance().isGradeTooLow.clear();
                    onCollect(view, false);
                }
            }
        });
    }

    /**
     * Toggles collecting: a selected button removes the item by order serial, an unselected one
     * adds it by eid.
     */
    @Override
    public synchronized void onCollect(final View view, boolean checkCollectConf) {
        if (thunder != null) {
            Class[] types = {View.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Boolean(checkCollectConf)}, types, this, thunder, false, 6356)) {
                ThunderUtil.dropVoid(new Object[]{view, new Boolean(checkCollectConf)}, types, this, thunder, false, 6356);
                return;
            }
        }
        // The button is disabled briefly to stop repeated taps during the request.
        ViewUtils.disableTemporarily(view);
        if (!checkLoginAndServer()) {
            return;
        }
        if (isNoRole()) {
            showNoRoleTip();
            return;
        }
        // Only adding with the guide enabled and checkCollectConf true goes through checkCollect
        // first, which re-enters here with the flag false.
        if (!view.isSelected() && SettingsAccessor.getGuideSetting().collectGuide.isEnabled() && checkCollectConf) {
            checkCollect(view);
            return;
        }
        String url;
        Bundle extra = new Bundle();
        if (view.isSelected()) {
            url = "user_info.py?act=del_collect";
            extra.putString("order_sn", equip.game_ordersn);
        } else {
            url = "user_info.py?act=add_collect_by_eid";
            extra.putString("eid", equip.eid);
        }

        // The item's server, the view location and any share id go with both add and remove.
        extra.putInt("obj_serverid", serverId);
        extra.putString("refer", this.scanAction.getViewLoc());
        if (!TextUtils.isEmpty(shareId)) {
            extra.putString("from_shareid", shareId);
        }

        mProductFactory.getHttp().request(url, CbgHttpUtil.instance.bundleToBodyMap(extra), new ProgressNetCallback(getContext(), true) {
            public static Thunder thunder;
            private EquipCollectTipsPopWindow collectTipsWindow = null;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6274)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6274);
                        return;
                    }
                }

                if (view.isSelected()) {
                    view.setSelected(false);
                    mainHolder.txtCollect.setText("收藏");

                    // Removing shows the recommendation popup with event 1 unless the item's
                    // status is 2 or 3, in which case a toast is shown instead.
                    if (equip.status != 3 && equip.status != 2) {
                        refreshCollectState(1);
                    } else {
                        ToastUtils.showToast(getContext(), "取消收藏成功");
                    }

                } else {
                    view.setSelected(true);
                    mainHolder.txtCollect.setText("已收藏");
                    // Adding always shows the popup with event 0.
                    refreshCollectState(0);
                }
                // The collect cache is updated from the button's new state, so other pages can
                // read it.
                CollectStatusCache.setCollected(EquipDetailActivity.this.serverId, gameOrdersn, view.isSelected());
                // With the guide off the page refreshes to show the new counts; with it on, the
                // popup stays without a reload.
                if (!SettingsAccessor.getGuideSetting().collectGuide.isEnabled()) {
                    EquipDetailActivity.this.onRefresh();
                }
                CollectToastUtil.sendCollectChanged(getContext());
            }

            private void refreshCollectState(int eventType) {
                if (thunder != null) {
                    Class[] types = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(eventType)}, types, this, thunder, false, 6275)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(eventType)}, types, this, thunder, false, 6275);
                        return;
                    }
                }
                // No popup once the activity is finishing.
                if (EquipDetailActivity.this.isFinishing()) {
                    return;
                }
                fetchRecommendEquips(eventType, 1, false);
            }

            private void fetchRecommendEquips(int eventType, int page, final boolean loadMore) {
                if (thunder != null) {
                    Class[] types = {int.class, int.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(eventType), new Integer(page), new Boolean(loadMore)}, types, this, thunder, false, 6276)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(eventType), new Integer(page), new Boolean(loadMore)}, types, this, thunder, false, 6276);
                        return;
                    }
                }

                // For another seller's item that is not storage type 3, recommendations are
                // requested for the current role's server when a role is current, else the item's
                // server.
                int serverId = equipJson.optInt("serverid");
                if (!equipJson.optBoolean("is_my_equip") && equipJson.optInt("storage_type") != 3) {
                    if (AccountManager.getInstance().isFakeRoleCurrent()) {
                        try {
                            // If the role JSON cannot be parsed, the item's server id is kept.
                            serverId = JsonUtil2.fromJson2(AccountManager.getInstance().getRoleJson(mProductFactory.getProduct()), LoginRole.class).server.serverid;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EquipApi.INSTANCE.requestRecommendData(mProductFactory, equipJson, 3, page, "" + serverId, new ResponseHandler(EquipDetailActivity.this, loadMore) {
                        public static Thunder thunder;

                        @Override
                        protected void onSuccess(JSONObject jsonObject) {
                            if (thunder != null) {
                                Class[] types = {JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6272)) {
                                    ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6272);
                                    return;
                                }
                            }
                            List<Equip> equipList = new ArrayList<>();
                            try {
                                equipList.addAll(EquipNavHelper.parseEquipListWithFlag(jsonObject, true));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showRecommendList(eventType, equipList, false);
                        }

                        @Override
                        protected void onError(ErrorInfo2 errorInfo) {
                            if (thunder != null) {
                                Class[] types = {ErrorInfo2.class};
                                if (ThunderUtil.canDrop(new Object[]{errorInfo}, types, this, thunder, false, 6273)) {
                                    ThunderUtil.dropVoid(new Object[]{errorInfo}, types, this, thunder, false, 6273);
                                    return;
                                }
                            }
                            super.onError(errorInfo);
                            // On failure the popup still opens, with an empty list and loading
                            // marked failed.
                            showRecommendList(eventType, new ArrayList<>(), true);
                        }
                    }).send();
                    return;
                }
                // Own items and storage type 3 get the popup with an empty list and no request.
                showRecommendList(eventType, new ArrayList<>(), false);
            }

            private void showRecommendList(int eventType, List<Equip> equipList, boolean isLoadFailed) {
                if (thunder != null) {
                    Class[] types = {int.class, List.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(eventType), equipList, new Boolean(isLoadFailed)}, types, this, thunder, false, 6277)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(eventType), equipList, new Boolean(isLoadFailed)}, types, this, thunder, false, 6277);
                        return;
                    }
                }

                // An open popup receives the new page of results; otherwise a new popup is created
                // and shown above the bottom bar.
                if (collectTipsWindow != null && collectTipsWindow.isShowing()) {
                    collectTipsWindow.bindRecommendList(equipList);
                } else {
                    collectTipsWindow = new EquipCollectTipsPopWindow(EquipDetailActivity.this, eventType, equip, equipList, !isLoadFailed,
                            new CollectNoteDialog(mContext, mProductFactory),
                            (v, recommendEquip) -> onRecommendCollectClick(v, recommendEquip),
                            (v, nextPage) -> onLoadMoreRecommend(eventType, v, nextPage));
                    collectTipsWindow.showUp(EquipDetailActivity.this.findViewById(R.id.layout_bottom_bar));
                }
            }

            private Unit onRecommendCollectClick(TextView v, Equip recommendEquip) {
                if (thunder != null) {
                    Class[] types = {TextView.class, Equip.class};
                    if (ThunderUtil.canDrop(new Object[]{v, recommendEquip}, types, this, thunder, false, 6279)) {
                        return (Unit) ThunderUtil.drop(new Object[]{v, recommendEquip}, types, this, thunder, false, 6279);
                    }
                }
                // Toggles collecting for a recommended item and flips its button text through the
                // helper's callback.
                new CollectHelper(EquipDetailActivity.this, recommendEquip, b -> toggleCollectText(v, b))
                        .updateCollect(v.isSelected(), true, true);
                // The lambdas expect Kotlin's Unit, and null is returned in its place.
                return null;
            }

            // Flips both text and selected state together, using the state before the flip to
            // choose the text.
            private static void toggleCollectText(TextView v, Boolean b) {
                if (thunder != null) {
                    Class[] types = {TextView.class, Boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, b}, types, null, thunder, true, 6280)) {
                        ThunderUtil.dropVoid(new Object[]{v, b}, types, null, thunder, true, 6280);
                        return;
                    }
                }
                if (v.isSelected()) {
                    v.setText("收藏");
                } else {
                    v.setText("已收藏");
                }
                v.setSelected(!v.isSelected());
            }

            private Unit onLoadMoreRecommend(int eventType, View v, Integer nextPage) {
                if (thunder != null) {
                    Class[] types = {int.class, View.class, Integer.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(eventType), v, nextPage}, types, this, thunder, false, 6278)) {
                        return (Unit) ThunderUtil.drop(new Object[]{new Integer(eventType), v, nextPage}, types, this, thunder, false, 6278);
                    }
                }
                // Loads the next page in load-more mode, which the popup then merges through
                // bindRecommendList.
                fetchRecommendEquips(eventType, nextPage.intValue(), true);
                return null;
            }
        });
    }

    @Override
    public void onBargain() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6357)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6357);
            return;
        }
        // Same login and role checks as collecting, then the bargain page is opened with request
        // code 5.
        if (!checkLoginAndServer()) {
            return;
        }
        if (isNoRole()) {
            showNoRoleTip();
            return;
        }
        try {
            // Equip is rebuilt from the whole JSON for the bargain page; any failure is logged and
            // the click is still tracked.
            BargainActivity.reBargain(this, equipJson.optJSONObject("bargain_info"), JsonUtil2.fromJson2(equipJson.toString(), Equip.class), scanAction, shareId, 5);
        } catch (Exception e) {
            e.printStackTrace();
            PageTracker.getInstance().logException(e);
        }
        PageTracker.getInstance().trackEvent(ClickEvent.bargainButton);
    }

    private void showNoRoleTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6358)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6358);
            return;
        }
        DialogUtils.showMessage(getContext(), "少侠当前暂无角色,无法使用此功能,赶快先买个角色吧", "我知道了");
    }

    @Override
    public void onSale() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6359)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6359);
            return;
        }
        // Without loaded data the sale page is not opened; a result code of OK comes back as
        // request 1.
        if (equipJson == null) {
            showToast("数据缺失");
            return;
        }
        Intent intent = new Intent(getContext(), PutOnSaleActivity.class);
        intent.putExtra("key_param_equip_data", equipJson.toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onOffSale() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6360)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6360);
            return;
        }
        // Status 8 gets a stronger warning before taking the item off sale.
        String message = equipJson.optInt("status") == 8 ? "竞拍中商品下架后无法再次转拍卖，请确认是否下架" : "确认下架?";
        DialogUtils.showDialog(getContext(), message, new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6281)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6281);
                        return;
                    }
                }
                offsaleEquip(false);
            }
        });
    }

    @Override
    public void onDueOffSale() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6361)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6361);
            return;
        }
        // Confirming schedules an off-sale that happens once existing orders expire.
        DialogUtils.showDialog2(getContext(), "操作预约下架后，待已下订单失效后物品将自动下架。", "预约下架", "暂不", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6282)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6282);
                        return;
                    }
                }
                setEquipDueOffsale();
            }
        });
    }

    public void setEquipDueOffsale() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6362)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6362);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the equipment id is sent; success refreshes the page and broadcasts the change.
        params.put("equipid", equipJson.optString("equipid"));

        final Context ctx = getContext();
        mProductFactory.getHttp().request("user_trade.py?act=set_equip_due_offsale", params, new ProgressNetCallback(this, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6283)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6283);
                        return;
                    }
                }
                ToastUtils.showToast(ctx, "预约下架成功");
                EquipDetailActivity.this.onRefresh();
                CollectToastUtil.sendEquipChanged(ctx);
            }
        });
    }

    private void offsaleEquip(final boolean reBuy) {
        if (thunder != null) {
            Class[] types = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(reBuy)}, types, this, thunder, false, 6363)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(reBuy)}, types, this, thunder, false, 6363);
                return;
            }
        }
        Bundle extra = new Bundle();
        // The id is sent as an int here, while other calls send equipid as a string.
        extra.putInt("equipid", equipJson.optInt("equipid"));
        mProductFactory.getHttp().request("user_trade.py?act=offsale", CbgHttpUtil.instance.bundleToBodyMap(extra), new ProgressNetCallback(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6284)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6284);
                        return;
                    }
                }
                EquipDetailActivity.this.showToast("下架成功");
                EquipDetailActivity.this.onRefresh();
                CollectToastUtil.sendEquipChanged(getContext());

                // With reBuy the sale page opens right after the off-sale succeeds, which is how
                // the quick-sell price change works.
                if (reBuy) {
                    EquipDetailActivity.this.onSale();
                }
            }
        });
    }

    private void showAwardPopup(Intent data) {
        if (thunder != null) {
            Class[] types = {Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, types, this, thunder, false, 6364)) {
                ThunderUtil.dropVoid(new Object[]{data}, types, this, thunder, false, 6364);
                return;
            }
        }
        // Shows nothing without an intent, an action, or content; button texts fall back to
        // defaults.
        if (data == null) {
            return;
        }
        AwardAction action = (AwardAction) data.getParcelableExtra("key_popup_action");
        if (action == null) {
            return;
        }
        if (TextUtils.isEmpty(action.content)) {
            return;
        }
        String positiveText = action.confirm_button_text;
        if (TextUtils.isEmpty(positiveText)) {
            positiveText = "确认";
        }
        String negativeText = action.cancel_button_text;
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = "暂不";
        }
        DialogUtils.showDialog2(getContext(), action.content, positiveText, negativeText, new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6285)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6285);
                        return;
                    }
                }
                // The action is performed only if it has a confirm URL; otherwise confirming just
                // closes the dialog.
                if (!TextUtils.isEmpty(action.confirm_url)) {
                    action.perform(EquipDetailActivity.this, mProductFactory);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] types = {int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, types, this, thunder, false, 6365)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, types, this, thunder, false, 6365);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results trigger anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 is the sale page: refresh, broadcast, then show any award dialog from the
            // result one second later.
            case 1:
                onRefresh();
                CollectToastUtil.sendEquipChanged(getContext());

                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6286)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6286);
                            return;
                        }
                        showAwardPopup(data);
                    }
                }, 1000L);
                break;
            // Request 3 refreshes and broadcasts the change.
            case 3:
                onRefresh();
                CollectToastUtil.sendEquipChanged(getContext());
                break;
            case 5:
                // 还价返回，刷新详情
                onRefresh();
                CollectToastUtil.sendEquipChanged(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckBargainMsg() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6366)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6366);
            return;
        }
        // Opens the bargain message list for this order serial with the list's action and title.
        Intent intent = new Intent(this, EquipBargainListActivity.class);
        Bundle ext = new Bundle();
        ext.putString("ordersn", gameOrdersn);
        intent.putExtra("key_cgi_param", ext);
        intent.putExtra("key_title", "还价消息");
        intent.putExtra("key_cgi_act", "message.py?act=equip_bargain_msg_list");
        startActivity(intent);
        PageTracker.getInstance().trackEvent(ClickEvent.bargainReceived);
    }

    @Override
    public void onSecKillStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6376)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6376);
            return;
        }
        Bundle params = new Bundle();
        params.putInt("serverid", serverId);
        params.putString("equipid", equipJson.optString("equipid"));
        // The scene id is added only when an activity block is present.
        if (!JsonUtil2.isEmpty(joinActivityInfo)) {
            params.putString("scene_id", joinActivityInfo.optString("scene_id"));
        }
        mProductFactory.getHttp().createRequest(mProductFactory.getConfig().secKillUrl.get(), CbgUtil.bundleToMap(params), new ProgressNetCallback(this, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] types = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, types, this, thunder, false, 6301)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, types, this, thunder, false, 6301);
                        return;
                    }
                }
                // The order change is broadcast before parsing; payment starts only if order_info
                // parses.
                RefreshHelper.sendOrderChanged(getContext(), null);
                try {
                    Order order = Order.parse(jsonObject.optString("order_info"));
                    PayItem payItem = new PayItem(mProductFactory.getProduct());
                    payItem.setOrderIdToEpayList(order.orderid_to_epay);
                    PayLauncher.startPay(EquipDetailActivity.this, payItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setMethod(HttpClient.Method.POST).send();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] types = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, types, this, thunder, false, 6291)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, types, this, thunder, false, 6291);
                    return;
                }
            }
            String action = intent.getAction();
            if (CollectToastUtil.ACTION_ACCOUNT_CHANGED.equals(action) || (TextUtils.equals(CollectToastUtil.ACTION_ROLE_CHANGED, action))) {
                // Both account and role changes only clear initDone, deferring the refresh to the
                // next onResume.
                initDone = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6367)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6367);
            return;
        }
        super.onDestroy();
        LocalBroadcastHelper.unregisterReceiver2(this, refreshReceiver);
        shareHelper.stopListening();

        // Duration is tracked only when a detail was loaded, since the event reads equipJson.
        if (equipJson != null) {
            trackDetailDuration();
        }
        // An open long-image loading dialog is dismissed so it does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    private void trackDetailDuration() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6368)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6368);
            return;
        }
        Map<String, String> valueMap = new HashMap<>();
        // mDuration comes from the base activity; the storage type is the field set by
        // setupDescView.
        valueMap.put("dur", String.valueOf(mDuration));
        if (!TextUtils.isEmpty(durType)) {
            valueMap.put("dur_type", durType);
        }
        valueMap.put("price", equipJson.optString("price_desc"));
        valueMap.put("kindid", String.valueOf(equipJson.optInt("kindid")));
        valueMap.put("view_loc", scanAction.getViewLoc());
        valueMap.put("game_ordersn", gameOrdersn);
        valueMap.put("storage_type", String.valueOf(storageType));
        PageTracker.getInstance().trackEvent(new TrackEvent("detail_duration", "", true).putParam("product",
                mProductFactory.getProduct()).putAllParams(valueMap));
    }

    @Override
    public void onUserDataUpdate(WalletInfo walletInfo) {
        if (thunder != null) {
            Class[] types = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{walletInfo}, types, this, thunder, false, 6369)) {
                ThunderUtil.dropVoid(new Object[]{walletInfo}, types, this, thunder, false, 6369);
                return;
            }
        }
        super.onUserDataUpdate(walletInfo);
        // Wallet updates can arrive before bindViews, hence the holder check.
        if (this.mainHolder != null) {
            this.mainHolder.onCartInfoChanged(walletInfo);
        }
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, types, this, thunder, false, 6373)) {
                ThunderUtil.dropVoid(new Object[]{view}, types, this, thunder, false, 6373);
                return;
            }
        }
        // Only the quick-sell button uses this listener.
        if (view.getId() == R.id.btn_quick_sell) {
            showQuickSellDialog();
            PageTracker.getInstance().trackEventWithParam(ClickEvent.sellFaster, gameOrdersn);
        }
    }

    private void showQuickSellDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6374)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6374);
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_fast_selling_tip, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_sell_title);
        TextView priceRangeView = (TextView) contentView.findViewById(R.id.tv_sell_price);
        TextView ratioView = (TextView) contentView.findViewById(R.id.tv_selling_ratio);
        // The dialog text is filled from the item name, the estimated price range and the
        // estimated chance ratio.
        titleView.setText(String.format("少侠~您%s上架7天仍未售出；%s的相似物品售价在:",
                equipJson.optString("equip_name"), equipJson.optString("equip_name")));
        priceRangeView.setText(String.format("¥%s-¥%s", StringUtils.formatCents(equipJson.optInt("eval_price_min")),
                StringUtils.formatCents(equipJson.optInt("eval_price_max"))));
        ratioView.setText(String.format("%s天内出售的概率高于您的商品%s倍，是否更改价格更快卖出?",
                equipJson.optString("eval_time"), equipJson.optString("chance_ratio")));
        DialogUtils.createBuilder(getContext()).setCustomView(contentView).setPositiveButton("改价", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6299)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6299);
                        return;
                    }
                }
                // Changing the price leads to an off-sale confirmation; keeping the price only
                // tracks the choice.
                confirmOffsaleForPriceChange();
                PageTracker.getInstance().trackEventWithParam(ClickEvent.sellFasterChangePrice, gameOrdersn);
            }
        }).setNegativeButton("不改", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6298)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6298);
                        return;
                    }
                }
                PageTracker.getInstance().trackEventWithParam(ClickEvent.sellFasterNoPrice, gameOrdersn);
            }
        }).create().show();
    }

    private void confirmOffsaleForPriceChange() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6375)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6375);
            return;
        }
        DialogUtils.showDialog2(getContext(), "改价需要将物品下架，是否继续？", "继续", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] types = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6300)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, types, this, thunder, false, 6300);
                        return;
                    }
                }
                // Confirming takes the item off sale with reBuy set, so the sale page opens
                // afterwards.
                offsaleEquip(true);
                PageTracker.getInstance().trackEventWithParam(ClickEvent.sellFasterNoPriceContinue, gameOrdersn);
            }
        });
    }

    /*--------------------- share begin --------------------*/

    private List<XyqGameFriendInfo> friendInfoList;
    /**
     * Created in onCreate; listens for screenshots and captures the share web view for long
     * images.
     */
    private ScreenshotHelper shareHelper;
    /**
     * Built once in createShareDialog and reused; onSaved checks whether it is showing.
     */
    private ShareDialog shareDialog;
    private ShareContentView shareCallback;
    /**
     * Receives user screenshots and capture results from shareHelper, and hands work to the main
     * thread.
     */
    private ScreenshotHelper.ScreenshotListener screenShotListener = new ScreenshotHelper.ScreenshotListener() {
        public static Thunder thunder;

        @Override
        public void onScreenshot() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6295)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6295);
                return;
            }
            if (isFinishing()) {
                return;
            }
            LogHelper.log("share_debug", "onUserTriggerScreenShot-->" + hasWindowFocus);
            // Screenshots taken while the window lacks focus are ignored.
            if (!hasWindowFocus) {
                return;
            }
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6292)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6292);
                        return;
                    }
                    // A user screenshot starts a mode 2 long-image run only when the storage type
                    // supports it, a detail is loaded and the kind is not blocked from sharing.
                    if (isStorageSupported() && equipJson != null && !mProductFactory.getConfig().shareBlockKindid.contains(Integer.valueOf(equipJson.optInt("kindid")))) {
                        setScreenShotMode(2);
                    }
                }
            });
        }

        // A capture finished: it is dropped if paused (treated as failure) or if an earlier path
        // is still waiting to be shared.
        @Override
        public void onSaved(final String path, Bitmap bitmap) {
            if (thunder != null) {
                Class[] types = {String.class, Bitmap.class};
                if (ThunderUtil.canDrop(new Object[]{path, bitmap}, types, this, thunder, false, 6296)) {
                    ThunderUtil.dropVoid(new Object[]{path, bitmap}, types, this, thunder, false, 6296);
                    return;
                }
            }
            if (isFinishing()) {
                return;
            }
            // Clearing shotInProgress allows the next prepareShareView to capture again.
            shotInProgress = false;
            if (!isResumed) {
                onSaveFailed();
                return;
            }
            if (screenShotPath != null) {
                return;
            }
            // Setting screenShotPending stops the load timeout from reporting a failure for this
            // run.
            screenShotPending = true;
            screenShotPath = path;
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6293)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6293);
                        return;
                    }
                    // In mode 2 nothing is shown while the share dialog is open.
                    if (shareMode == 2 && shareDialog != null && shareDialog.isShowing()) {
                        return;
                    }
                    screenShotEntrance.setTag(path);
                    // Mode 2 shows the thumbnail entrance; mode 1 closes the loading dialog and
                    // shares the image right away, asking for permission first if needed.
                    if (shareMode == 2) {
                        screenShotEntrance.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(longScreenView, Uri.fromFile(new File(path)));
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (PermissionUtil.hasReadStoragePermission(getContext())) {
                            shareScreenShot();
                        } else {
                            PermissionUtil.requestPermissions(EquipDetailActivity.this,
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。", 29);
                        }
                    }
                }
            });
        }

        @Override
        public void onSaveFailed() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6297)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6297);
                return;
            }
            if (isFinishing()) {
                return;
            }
            // Failures clear the capture flag and report on the main thread, where only mode 1
            // shows a toast.
            shotInProgress = false;
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6294)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6294);
                        return;
                    }
                    onLongImageFailed();
                }
            });
        }
    };

    /**
     * Runs when the share dialog closes: asks for storage permission (code 30) or shows the
     * loading dialog and starts a mode 1 long-image run.
     */
    private void shareSetupDone() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6341)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6341);
            return;
        }
        shareCallback = new ScreenShotShareContentView("");

        if (!PermissionUtil.hasReadStoragePermission(getContext()) || !PermissionUtil.hasWriteStoragePermission(getContext())) {
            PermissionUtil.requestPermissions(EquipDetailActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。", 30);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ViewHelper.createMessageDialogWithText(EquipDetailActivity.this, "生成长图中...");
        }
        loadingDialog.show();
        setScreenShotMode(1);
    }

    /**
     * Needs read and write storage permission (code 31 otherwise), then shares a long image built
     * from the item JSON with type 4.
     */
    public void shareLongImage() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6339)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6339);
            return;
        }
        if (!PermissionUtil.hasReadStoragePermission(getContext()) || !PermissionUtil.hasWriteStoragePermission(getContext())) {
            PermissionUtil.requestPermissions(EquipDetailActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。", 31);
            return;
        }
        ShareData shareParams = buildShareParams(shareBitmap, true, false);
        shareParams.type = 4;
        ShareDispatcher.instance.share((Context) EquipDetailActivity.this, shareParams, (ShareContentView) new EquipShareContentView(equipJson), true);
    }

    /**
     * Needs storage permission (code 32 otherwise), then shares the cached shareParams filled by
     * buildShareParams; screenshot change tracking is paused first.
     */
    public void sharePoster() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6340)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6340);
            return;
        }
        if (!PermissionUtil.hasReadStoragePermission(getContext()) || !PermissionUtil.hasWriteStoragePermission(getContext())) {
            PermissionUtil.requestPermissions(EquipDetailActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。", 32);
            return;
        }

        shareHelper.setIgnoreChanges(true);
        ShareDispatcher.instance.share(EquipDetailActivity.this, shareParams, new EquipShareContentView(equipJson), true);
    }

    private void shareScreenShot() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6342)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6342);
            return;
        }
        // Does nothing until onSaved has stored a path.
        if (screenShotPath == null) {
            return;
        }
        ShareData shareParams = buildShareParams(shareBitmap, true, false);
        shareDialog = createShareDialog(shareParams);
        shareCallback = new ScreenShotShareContentView(screenShotPath);
        shareParams.imagePath = screenShotPath;
        shareParams.type = 6;
        ShareDispatcher.instance.share((Context) EquipDetailActivity.this, shareParams, shareCallback, true);
        // The path is cleared after dispatching so onSaved accepts the next capture.
        screenShotPath = null;
    }

    /**
     * Hidden web view used only for captures; created on the first long-image run and reused.
     */
    private CustomWebView shareWebView;
    /**
     * Set once a run has handed off to capture or failed, so the load callback and the timeout act
     * at most once per run.
     */
    private boolean longPicPending = false;
    private static final int SCREENSHOT_MODE_GENERATE_LONG_IMAGE = 1;
    /**
     * Set when a capture result arrives; while set, the timeout no longer reports failure.
     */
    private boolean screenShotPending = false;
    /**
     * Path of a capture waiting to be shared; while non-null, newer captures are ignored.
     */
    private String screenShotPath;
    // 分享页加载超时，按失败处理
    private Runnable shareTimeoutRunnable = new Runnable() {
        public static Thunder thunder;

        @Override
        public void run() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6290)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6290);
                return;
            }
            // Five seconds after a load starts, a run that neither reached capture nor produced a
            // result is reported as failed.
            if (!longPicPending && !screenShotPending) {
                longPicPending = true;
                onLongImageFailed();
            }
        }
    };
    /**
     * Prevents a second capture while one is running; cleared by onSaved and onSaveFailed.
     */
    private boolean shotInProgress = false;

    public void setScreenShotMode(int mode) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(mode)}, types, this, thunder, false, 6343)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(mode)}, types, this, thunder, false, 6343);
                return;
            }
        }
        // The mode is stored before loading so the capture callbacks know which flow they belong
        // to.
        this.shareMode = mode;
        loadShareWebView();
    }

    private void loadShareWebView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6371)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6371);
            return;
        }
        // A paused activity fails the run unless pendingReload allows it.
        if (!isResumed && !pendingReload) {
            onLongImageFailed();
            return;
        }
        pendingReload = false;
        // The share web view is built once inside an invisible ScrollView sized to the screen
        // height minus the status bar, and added to the root layout.
        if (shareWebView == null) {
            shareWebView = createWebView();
            WebHookDispatcher whd = new WebHookDispatcher() {
                public static Thunder thunder;

                @Override
                public boolean handleUrl(String url) {
                    if (thunder != null) {
                        Class[] types = {String.class};
                        if (ThunderUtil.canDrop(new Object[]{url}, types, this, thunder, false, 6289)) {
                            return (Boolean) ThunderUtil.drop(new Object[]{url}, types, this, thunder, false, 6289);
                        }
                    }
                    // The share page signals it has loaded by navigating to a scheme URL
                    // containing share_equip_webview_loaded; capture begins 500 ms later.
                    if (ActionRouter.getInstance().isSchemeUrl(url) && url.contains("share_equip_webview_loaded")) {
                        LogHelper.log("share_debug", "share_equip_webview_loaded---> " + url);
                        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6288)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6288);
                                    return;
                                }
                                try {
                                    // Only the first signal per run proceeds, and the run fails if
                                    // the activity has paused by then.
                                    if (!longPicPending) {
                                        longPicPending = true;
                                        if (!isResumed) {
                                            onLongImageFailed();
                                            return;
                                        }
                                        prepareShareView();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500L);
                        return true;
                    }
                    return super.handleUrl(url);
                }
            };
            // The same setup script hook as the description page feeds the share page its data.
            whd.addHook(createWebHook(shareWebView));

            shareWebView.setWebHookDispatcher(whd);
            shareWebView.setVerticalScrollBarEnabled(false);
            shareWebView.setVisibility(View.INVISIBLE);
            ScrollView scroller = new ScrollView(getContext());
            scroller.setVisibility(View.INVISIBLE);
            scroller.setVerticalScrollBarEnabled(false);
            scroller.addView(shareWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int contentHeight = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
            contentRoot.addView(scroller, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            mDestroyHelper.add(new WebViewDestroyer(shareWebView));
        }
        // Each run reloads the share page with serverid and ordersn, resets longPicPending, and
        // restarts the five-second timeout.
        shareWebView.loadUrl(StringUtils.appendQuery(mProductFactory.getHttp().getH5Url("www/share.html"), "serverid=" + serverId + "&ordersn=" + gameOrdersn));
        longPicPending = false;
        HandlerUtil.getMainHandler().removeCallbacks(shareTimeoutRunnable);
        HandlerUtil.getMainHandler().postDelayed(shareTimeoutRunnable, 5000L);
    }

    private void prepareShareView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6370)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6370);
            return;
        }
        // The call is ignored while a capture is running.
        if (shotInProgress) {
            return;
        }
        shotInProgress = true;

        // Own items include the fair-show block in the capture; others capture the share page with
        // the top and seller blocks only.
        if (isMyEquip) {
            shareHelper.captureAndSave(shareWebView, topView, fairShowView, sellerInfoView);
        } else {
            shareHelper.captureAndSave(shareWebView, topView, sellerInfoView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (thunder != null) {
            Class[] types = {int.class, String[].class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), permissions, grantResults}, types, this, thunder, false, 6372)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, types, this, thunder, false, 6372);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 29 retries screenshot sharing, 30 long-image generation, 31 long-image sharing and
        // 32 poster sharing; each shows a message when denied.
        if (requestCode == 29) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                shareScreenShot();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法预览长图");
            }
        } else if (requestCode == 30) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                // When permission for long-image generation is granted while paused, pendingReload
                // lets the run start anyway.
                if (!isResumed) {
                    pendingReload = true;
                }
                shareSetupDone();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法预览长图");
            }
        } else if (requestCode == 31) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                shareLongImage();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法预览海报");
            }
        } else if (requestCode == 32) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                sharePoster();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法分享贴吧");
            }
        }
    }

    private void onLongImageFailed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6344)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6344);
            return;
        }
        // Only mode 1 closes the loading dialog and shows a failure toast; mode 2 failures stay
        // silent.
        if (shareMode == SCREENSHOT_MODE_GENERATE_LONG_IMAGE) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.showToast(this, "生成长图失败");
        }
    }

    /*--------------------- share finished --------------------*/

}
