/*
 * Shows the detail page for one game item, identified by an Equip passed in the launch intent.
 * onCreate reads and checks the intent, starts the detail query and inflates the layout.
 * EquipDetailCallback turns the response into equipJson and a parsed Equip, then showEquipContent
 * fills every section in a fixed order: description pane, buyer or seller panel, coupon and
 * instalment entrances, reminders and guides. The query is re-sent on pull-to-refresh, after child
 * screens return, and when the buyer panel asks for a retry. Sharing builds one cached ShareData
 * from the same JSON. The static showEquip overloads all end in one method that packs the intent
 * extras this activity reads back.
 */
package com.netease.cbg.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.ShareIdManager;
import com.netease.cbg.dialog.ShareDialog;
import com.netease.cbg.enums.OPERATION;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.helper.DiyInfo;
import com.netease.cbg.helper.EquipDetailInstalmentHelper;
import com.netease.cbg.helper.EquipDiyInfoHelper;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.helper.OnlineServiceHelper;
import com.netease.cbg.helper.SimilarRecommendHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listener.OnSelectListener;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.HomeEquip;
import com.netease.cbg.remind.RemindInfoHelper;
import com.netease.cbg.share.EquipShareContentView;
import com.netease.cbg.share.GenPosterProvider;
import com.netease.cbg.share.TiebaProvider;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.CbgViewUtilKt;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.viewholder.EquipCacheHolder;
import com.netease.cbg.viewholder.EquipDescMenuHolder;
import com.netease.cbg.viewholder.EquipDescWebHolder;
import com.netease.cbg.viewholder.EquipDetailBuyHolder;
import com.netease.cbg.viewholder.EquipInfoViewHolder;
import com.netease.cbg.viewholder.EquipItemHolder;
import com.netease.cbg.viewholder.EquipSaleActionViewHolder;
import com.netease.cbg.viewholder.TabEquipDetailHelper;
import com.netease.cbg.viewholder.TabWithListPicItemEquipDetailHelper;
import com.netease.cbg.widget.CustomNestedScrollView;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.ps.unisharer.ShareActionProvider;
import com.netease.ps.unisharer.ShareData;
import com.netease.ps.unisharer.ShareTargetProvider;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.dialog.GuidePopupWindow;
import com.netease.xyqcbg.dialog.PureViewDialog;
import com.netease.xyqcbg.helper.EquipDetailAdHelper;
import com.netease.xyqcbg.helper.EquipDetailCouponHelper;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品详情
 */
public class EquipInfoActivity extends CbgBaseActivity implements EquipItemHolder.Listener, CustomNestedScrollView.OnScrollChangeListener {

    /**
     * Read from the intent's "param_disable_share" flag and handed to every sub-holder through
     * setExpanded in bindSubHelper.
     */
    private boolean disableShare = false;

    /**
     * Set from the intent and cleared once the buyer panel has been told to auto-click bargain, so
     * only the first bind triggers that action and later reloads do not.
     */
    private boolean jumpToBargainPage;
    /**
     * When set, onCreate shows the put-on-sale tip dialog once, right after the views are ready.
     */
    private boolean showPutOnSaleTip;
    /**
     * Starts as the favoured coupon from EquipDetailCouponHelper and changes when the user picks
     * another coupon in the coupon entrance.
     */
    private Coupon selectedCoupon;

    /**
     * Share id from the intent, passed to the buyer panel so purchases can carry it.
     */
    private String fromShareId;

    /**
     * Starts as the Equip parsed from the intent. Each successful detail query replaces it with
     * Equip.parse of the fresh JSON, so views read the server copy after the first load.
     */
    private Equip equip;
    /**
     * Buyer and seller panels are created once in initRoleViews and reused on every reload. Only
     * one of them is shown at a time.
     */
    private EquipDetailBuyHolder buyerHelper;
    private EquipSaleActionViewHolder sellerHelper;

    private ShareDialog shareDialog;
    /**
     * Bitmap from the last icon fetch. buildShareParams falls back to the app icon when this is
     * null.
     */
    private Bitmap shareIcon;
    /**
     * Built once by buildShareParams and kept for later shares. Only its url, type and thumbnail
     * are reset on each call.
     */
    private ShareData shareParams;

    /**
     * productName, gameOrderSn, serverId and equipEid come from the intent Equip in
     * parseEquipFromIntent. They are the keys of every detail query.
     */
    private String productName;
    private String gameOrderSn;
    private int serverId;
    private String equipEid;

    /**
     * Raw "equip" object from the last detail response, with serverid and product added. It stays
     * null until the first successful load, and most display and share code reads from it.
     */
    private JSONObject equipJson;

    private ViewGroup contentLayout;
    private ViewGroup detailContainer;
    private CustomNestedScrollView scrollView;
    /**
     * Container that EquipDiyInfoHelper fills when the game supports DIY descriptions.
     */
    private View diyDescribeContainer;

    private LinearLayout tipLayout;
    private TextView equipTipText;

    private ScanAction scanAction;
    private String scanActionTag;

    private SimilarRecommendHelper recommendHelper;

    private EquipInfoViewHolder tabHelper;
    /**
     * Description pane, created once by initDetailHelper from whichever ViewStub matches the
     * chosen layout type. It stays null when the special layout finds no equip_desc.
     */
    private EquipCacheHolder detailHelper;

    private ImageView onlineServiceEntrance;
    private OnlineServiceHelper kefuHelper;
    /**
     * Only one of these stubs is inflated, depending on the layout type picked in
     * initDetailHelper.
     */
    private ViewStub normalDetailStub;
    private ViewStub descListItemStub;
    private ViewStub descListImageStub;
    private ViewStub descTabStub;

    /**
     * Payment info for DIY descriptions, set from "diy_desc_pay_info" in a response. It keeps its
     * previous value when a later response lacks that object.
     */
    private DiyInfo diyPayInfo;

    /**
     * Static hook shared by all instances. When set, each guarded method first asks
     * ThunderUtil.canDrop. If that says yes, it hands its arguments to ThunderUtil.drop or
     * dropVoid, returns that result and skips its own body.
     */
    public static Thunder hotfixThunder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            Object[] params = new Object[]{savedInstanceState};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 685)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 685);
                return;
            }
        }
        // Captured so the lambda registered at the end of onCreate can call back into this
        // instance.
        EquipInfoActivity self = this;
        super.onCreate(savedInstanceState);
        // Stop before inflating anything when the intent lacks a usable equip or no product config
        // can be found. The activity then finishes without a layout, so no view code below may run
        // in that case.
        if (!initFromIntent()) {
            finish();
            return;
        }
        // The detail request starts before setContentView. Its success handler reaches views only
        // through showEquipContent, which needs the fields set by initViews further down.
        loadEquipDetail(true);
        // The layout keeps contentLayout invisible until the first response arrives; initViews
        // hides it explicitly.
        setContentView(R.layout.activity_equip_info);
        setupToolbar();
        setTitle("商品详情");
        initViews();
        initOnlineService();
        showAppMsgEntrance();
        if (showPutOnSaleTip) {
            showBargainSuccessDialog(R.drawable.icon_put_on_sale_wechat_tip);
        }
        // When the "key_diy_pay_tips" event fires, onDiyPayTips reloads the detail, so DIY payment
        // info shown on the page is refreshed. The tip string itself is not used.
        BikeHelper.Companion.<String>observe("key_diy_pay_tips", this, s ->{ self.onDiyPayTips(s); });
    }

    private void onDiyPayTips(String tips) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            Object[] params = new Object[]{tips};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 733)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 733);
                return;
            }
        }
        // Reloads the whole item through onRefresh, which shows the refresh progress text and
        // hides the keyboard.
        onRefresh();
    }

    /**
     * Reads every launch option from the intent and checks it, then picks the product factory for
     * the item's game. A false return makes onCreate finish the activity. Either failure path has
     * already shown a toast.
     */
    private boolean initFromIntent() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null,
                this, hotfixThunder, false, 686)) {
            return (boolean) ThunderUtil.drop(new Object[0], null,
                    this, hotfixThunder, false, 686);
        }
        fromShareId = getIntent().getStringExtra("key_from_share_id");
        disableShare = getIntent().getBooleanExtra("param_disable_share", false);
        // A pending true value is consumed here rather than read again from the intent. When the
        // field is still false, the intent extra decides.
        if (jumpToBargainPage) {
            jumpToBargainPage = false;
        } else {
            jumpToBargainPage = getIntent().getBooleanExtra("key_jump_to_bargain_page", false);
        }
        scanAction = getIntent().getParcelableExtra("key_scan_action");
        scanActionTag = getIntent().getStringExtra("key_scan_action_tag");
        showPutOnSaleTip = getIntent().getBooleanExtra("key_put_on_sale_tip_dialog", false);
        // An intent without a scan action falls back to ScanAction.DEFAULT, so reportViewEvent and
        // bindSubHelper can use scanAction without null checks.
        if (scanAction == null) {
            scanAction = ScanAction.DEFAULT;
        }
        if (!parseEquipFromIntent()) {
            ToastUtils.showToast(EquipInfoActivity.this, "基础参数错误");
            return false;
        }
        // When the current factory belongs to another game, it is swapped for the one matching the
        // item's product. A factory with an empty game name is kept as is.
        if (!TextUtils.isEmpty(mProductFactory.getGameName()) && !TextUtils.equals(productName, mProductFactory.getGameName())) {
            mProductFactory = GameContext.obtain(productName);
        }
        // GameContext.obtain may give no factory for an unknown product, and the rest of the page
        // needs one.
        if (mProductFactory == null) {
            ToastUtils.showToast(getContext(), "获取产品配置错误");
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 687)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 687);
            return;
        }
        super.onStop();
        // Guide overlays are hidden when the page leaves the screen, so a half-finished guide is
        // not left showing on return. The buy tip popup is dismissed for the same reason.
        View newUserGuideLayout = findViewById(R.id.new_user_guide_layout);
        View newUserGuideLayout2 = findViewById(R.id.new_user_guide_layout2);
        newUserGuideLayout.setVisibility(View.GONE);
        newUserGuideLayout2.setVisibility(View.GONE);
        if (buyTipDialog != null && buyTipDialog.isShowing()) {
            buyTipDialog.dismiss();
        }
    }

    /**
     * Popup shown at the last step of the new-user guide. It is kept in a field so onStop can
     * close it.
     */
    private GuidePopupWindow buyTipDialog;

    /**
     * Runs a two-step bargain guide and then a popup. It only starts when the item is unlocked and
     * not the user's own, the bargain button is visible, the buyer panel allows bargaining, and
     * GuidePopupWindow says the "equip_info_new_user_guide" key still needs showing.
     */
    private void showNewUserGuide() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 688)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 688);
            return;
        }
        if (!equip.equip_locked && findViewById(R.id.btn_bargain).getVisibility() == View.VISIBLE && !isMyEquip()
                && buyerHelper.isBargainable() && GuidePopupWindow.shouldShowGuideForKey("equip_info_new_user_guide")) {
            View newUserGuideLayout = findViewById(R.id.new_user_guide_layout);
            View newUserGuideLayout2 = findViewById(R.id.new_user_guide_layout2);
            // Posted to the main handler so the bargain button has been laid out and getWidth
            // returns its real size when the arrow offset is computed.
            HandlerUtil.getMainHandler().post(() -> showGuideArrow(newUserGuideLayout));
            findViewById(R.id.confirm_guide_btn).setOnClickListener(view -> showNextGuideStep(newUserGuideLayout, newUserGuideLayout2, view));
            findViewById(R.id.confirm_guide_btn2).setOnClickListener(view -> showBuyTipDialog(newUserGuideLayout2, view));
        }
    }

    /**
     * Shows guide step one and moves its arrow to half the bargain button's width, minus 2 dp.
     * Example: a 200 px button on a 3x screen gives 100 − 6 = 94 px of start margin.
     */
    private void showGuideArrow(View newUserGuideLayout) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{View.class};
            Object[] params = new Object[]{newUserGuideLayout};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 732)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 732);
                return;
            }
        }
        newUserGuideLayout.setVisibility(View.VISIBLE);
        ImageView iconArrow = findViewById(R.id.icon_arrow);
        // The params are copied from the arrow's current ConstraintLayout params, so its
        // constraints stay the same and only the start margin changes.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                (ConstraintLayout.LayoutParams) iconArrow.getLayoutParams());
        params.setMarginStart((int) (findViewById(R.id.btn_bargain).getWidth() * 0.5) - DimenUtils.dpToPx(getContext(), 2.0f));
        iconArrow.setLayoutParams(params);
    }

    /**
     * Hides step one and shows step two. Its arrow sits at 1.5 times the bargain width minus 2 dp:
     * with a 200 px button on a 3x screen that is 300 − 6 = 294 px.
     */
    private void showNextGuideStep(View newUserGuideLayout, View newUserGuideLayout2, View view) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{View.class, View.class, View.class};
            Object[] params = new Object[]{newUserGuideLayout, newUserGuideLayout2, view};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 731)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 731);
                return;
            }
        }
        newUserGuideLayout.setVisibility(View.GONE);
        newUserGuideLayout2.setVisibility(View.VISIBLE);
        ImageView iconArrow = findViewById(R.id.icon_arrow2);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) iconArrow.getLayoutParams());
        params.setMarginStart((int) (findViewById(R.id.btn_bargain).getWidth() * 1.5) - DimenUtils.dpToPx(getContext(), 2.0f));
        iconArrow.setLayoutParams(params);
    }

    /**
     * Ends the guide by hiding step two and opening a popup over the content root. The popup is
     * moved up by 65 dp and keeps its reference in buyTipDialog for onStop.
     */
    private void showBuyTipDialog(View newUserGuideLayout2, View view) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{View.class, View.class};
            Object[] params = new Object[]{newUserGuideLayout2, view};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 730)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 730);
                return;
            }
        }
        newUserGuideLayout2.setVisibility(View.GONE);
        buyTipDialog = new GuidePopupWindow(EquipInfoActivity.this, "接下来请选购心仪的商品下单吧");
        buyTipDialog.setHintText("我知道啦");
        buyTipDialog.showAtAnchorWithOffset(findViewById(android.R.id.content), -DimenUtils.dpToPx(EquipInfoActivity.this, 65.0f));
    }

    private void initOnlineService() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 689)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 689);
            return;
        }
        // One helper is made per activity from the factory chosen in initFromIntent. It is reused
        // by every tap on the entrance.
        kefuHelper = new OnlineServiceHelper(mProductFactory);
        onlineServiceEntrance = findViewById(R.id.iv_entrance_online_service);
        onlineServiceEntrance.setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    Object[] params = new Object[]{v};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 675)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 675);
                        return;
                    }
                }
                // If the game still has to be selected, GameSelectHelper gets this callback, which
                // taps the entrance again once selection finishes and repeats these checks.
                GameSelectHelper.SelectGameCallback callback = v::performClick;
                if (!GameSelectHelper.checkGameSelected(EquipInfoActivity.this, mProductFactory.getGameName(), OPERATION.CONTACT_CUSTOME_SERVICE, callback)) {
                    return;
                }
                // The service opens only when checkAndLogin passes. The request carries the
                // server's kefu_info "tag" when it is non-empty, otherwise an empty tag map.
                if (checkAndLogin()) {
                    Map<String, String> tags = new HashMap<>();
                    JSONObject tagInfo = equipJson.optJSONObject("kefu_info");
                    if (tagInfo != null) {
                        String tag = tagInfo.optString("tag");
                        if (!TextUtils.isEmpty(tag)) {
                            tags.put("tag", tag);
                        }
                    }
                    kefuHelper.openOnlineService(tags, mProductFactory, getContext());
                }
            }
        });
    }

    /**
     * Finds the launch Equip under "equip_info" as a Serializable, then under "key_equip_info" as
     * a Parcelable, which is the key showEquip writes. It needs a product, a positive serverid,
     * and a game_ordersn or an eid. Example: product set, serverid 0 → false.
     */
    private boolean parseEquipFromIntent() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 690)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 690);
        }
        Equip equip = (Equip) getIntent().getSerializableExtra("equip_info");
        if (equip == null) {
            equip = getIntent().getParcelableExtra("key_equip_info");
        }
        if (equip == null) {
            return false;
        }
        String product = equip.product;
        int serverid = equip.serverid;
        String gameOrderSn = equip.game_ordersn;
        if (TextUtils.isEmpty(product) || serverid <= 0
                || (TextUtils.isEmpty(gameOrderSn) && TextUtils.isEmpty(equip.eid))) {
            return false;
        } else {
            // Only these four keys are copied. The Equip itself is not kept, and the field equip
            // stays null until the first detail response parses one.
            this.productName = product;
            this.gameOrderSn = gameOrderSn;
            this.serverId = serverid;
            this.equipEid = equip.eid;
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class};
            Object[] params = new Object[]{item};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 691)) {
                return (boolean) ThunderUtil.drop(params, argTypes, this, hotfixThunder, false, 691);
            }
        }
        // The share menu item starts the share flow, then logs a share click with share_from 0,
        // share_type 0 and source "equip", keyed as "equip|" plus the item's game_ordersn.
        switch (item.getItemId()) {
            case R.id.id_menu_share:
                shareEquip();
                PageTracker.getInstance().trackEventWithParam(ClickEvent.shareButton.copy().putParam("share_from", String.valueOf(0))
                        .putParam("share_type", String.valueOf(0))
                        .putParam("share_source", "equip"), "equip|" + equipJson.optString("game_ordersn"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the item icon asynchronously and opens the share dialog only from the callback, so
     * the dialog always gets the freshly fetched bitmap in shareIcon.
     */
    private void shareEquip() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 692)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 692);
            return;
        }

        CbgViewUtilKt.INSTANCE.fetchIcon(equipJson.optString("icon"), new Callback2() {

            public static Thunder thunder;

            @Override
            public void onResult(Object result) {
                // The result is cast straight to Bitmap. A null result is allowed, because
                // buildShareParams then substitutes the app icon.
                onIconLoaded((Bitmap) result);
            }

            public void onIconLoaded(Bitmap result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Bitmap.class};
                    Object[] params = new Object[]{result};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 676)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 676);
                        return;
                    }
                }
                shareIcon = result;
                showShareDialog();
            }

        }, 500L);
    }

    //显示分享
    private void showShareDialog() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 693)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 693);
            return;
        }
        // Makes sure the lazily created shareDialog field is set before it is used below.
        getShareDialog();
        ShareData params = buildShareParams();
        shareDialog.setShareData(params);
        shareDialog.setShareType(0);
        shareDialog.setTargetListener(new ShareActionProvider.ShareTargetListener() {

            public static Thunder thunder;

            @Override
            public void onShareTargetSelected(ShareTargetProvider shareTarget, boolean cancelled) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ShareTargetProvider.class, boolean.class};
                    Object[] params = new Object[]{shareTarget, cancelled};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 677)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 677);
                        return;
                    }
                }
                // The poster and link targets are not finished by the dialog itself. They hand off
                // to sharePoster or shareLink, which first check storage permission.
                if (shareTarget instanceof GenPosterProvider) {
                    sharePoster();
                }
                if (shareTarget instanceof TiebaProvider) {
                    shareLink();
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Creates the share dialog on first use from the factory's share dialog config and keeps it,
     * so onActivityResult can refresh the same instance.
     */
    private ShareDialog getShareDialog() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 694)) {
            return (ShareDialog) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 694);
        }
        if (shareDialog == null) {
            shareDialog = ShareDialog.factory.create(this, mProductFactory, mProductFactory.getBaseConfig().shareDialogConfig);
        }
        return shareDialog;
    }

    /**
     * Builds the share payload once and reuses it. Title, text, body, source and the equip extra
     * are fixed at the first call. Url, type and thumbnail are set again on every call, so a type
     * changed by sharePoster goes back to 1 here.
     */
    private ShareData buildShareParams() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 695)) {
            return (ShareData) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 695);
        }
        if (shareIcon == null) {
            shareIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.app_icon);
        }
        if (shareParams == null) {
            shareParams = new ShareData("");
            shareParams.getExtras().putParcelable("equip", equip);

            String title = equipJson.optString("share_title");
            String content = equipJson.optString("share_desc");

            // Without a server share title, the title is equip_name, subtitle and desc_sumup
            // joined by single spaces, for example "Sword +9 rare". A missing key gives an empty
            // part, leaving extra spaces.
            if (TextUtils.isEmpty(title)) {
                StringBuilder t = new StringBuilder();
                try {
                    t.append(equipJson.optString("equip_name")).append(" ");
                    t.append(equipJson.optString("subtitle")).append(" ");
                    t.append(equipJson.optString("desc_sumup"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = t.toString();
            }
            // A missing share_desc falls back to a fixed promotional sentence.
            if (TextUtils.isEmpty(content)) {
                content = "我在网易官方游戏道具交易平台-藏宝阁发现了个不错的东东！快来看看吧！";
            }

            shareParams.title = title;
            shareParams.text = content;
            shareParams.body = shareParams.text;
            shareParams.source = equipJson.optString("icon");
        }
        String url = equipJson.optString("equip_detail_url");
        // The detail URL gets the query "app_share_from=share" appended. ShareIdManager then adds
        // the share id to the same payload before it is returned.
        shareParams.url = StringUtils.appendQuery(url, "app_share_from=share");
        shareParams.type = 1;
        shareParams.setThumbnail(shareIcon);
        ShareIdManager.appendShareId(shareParams);
        return shareParams;
    }

    /**
     * Looks up the long-lived views and helpers once, after setContentView. The content area stays
     * invisible until showEquipContent runs for the first response.
     */
    private void initViews() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 696)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 696);
            return;
        }
        detailContainer = findViewById(R.id.layout_detail_con);
        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setVisibility(View.INVISIBLE);
        normalDetailStub = findViewById(R.id.stub_normal_equip_detail);
        descListItemStub = findViewById(R.id.stub_desc_list_item);
        descListImageStub = findViewById(R.id.stub_desc_list_image_item);
        descTabStub = findViewById(R.id.stub_desc_tab);
        scrollView = findViewById(R.id.scroll_view);
        diyDescribeContainer = findViewById(R.id.diy_describe_container);
        // The activity is its own scroll listener, so onScrollChange can drive the description
        // pane and exposure tracking.
        scrollView.setCompatOnScrollChangeListener(this);

        tipLayout = findViewById(R.id.layout_equip_tip);
        tabHelper = EquipInfoViewHolder.create(this, mProductFactory.getGameName(), contentLayout);

        equipTipText = findViewById(R.id.tv_equip_tip);
        // The config tip shows only when it is non-empty and differs from the last tip the user
        // closed. Closing stores the current text, so the same tip stays hidden and a new text
        // shows again.
        if (!mProductFactory.getBaseConfig().equipDetialTip.isEmpty()
                && !TextUtils.equals(mProductFactory.getGameData().closedEquipTip.getValue(),
                mProductFactory.getBaseConfig().equipDetialTip.getValue())) {
            tipLayout.setVisibility(View.VISIBLE);
            equipTipText.setText(mProductFactory.getBaseConfig().equipDetialTip.getValue());
            tipLayout.findViewById(R.id.iv_tip_close).setOnClickListener(new View.OnClickListener() {

                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        Object[] params = new Object[]{v};
                        if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 678)) {
                            ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 678);
                            return;
                        }
                    }
                    tipLayout.setVisibility(View.GONE);
                    mProductFactory.getGameData().closedEquipTip.setValue(mProductFactory.getBaseConfig().equipDetialTip.getValue());
                }
            });
        }
        // Loads similar items later, from showEquipContent, using the detail JSON.
        recommendHelper = new SimilarRecommendHelper(findViewById(R.id.layout_recommend), mProductFactory);
    }

    /**
     * Adds the item to the game's recent list. The "local.browse_equip_success" broadcast is sent
     * only when the item was not already there. The check must come before addRecent, or it would
     * always find the item.
     */
    private void recordBrowse() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 697)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 697);
            return;
        }
        if (!GameContext.obtain(equip.product).getRegionHelper().containsEquip(equip)) {
            LocalBroadcastHelper.sendBroadcast2(getContext(), new Intent("local.browse_equip_success"));
        }
        GameContext.obtain(equip.product).getRegionHelper().addRecent(getContext(), equip);
    }

    /**
     * Queries the item detail. The eid form is used only when equipEid is non-empty and the game
     * enables queryByEid. Example: eid empty, ordersn present → act get_equip_detail with serverid
     * and game_ordersn. showDim false runs without dimming the progress dialog, as for buyer-panel
     * retries.
     */
    private void loadEquipDetail(boolean showDim) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            Object[] params = new Object[]{showDim};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 698)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 698);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(serverId));
        if (TextUtils.isEmpty(equipEid) || !mProductFactory.getBaseConfig().queryByEid.isEnabled()) {
            params.put("act", "get_equip_detail");
            params.put("game_ordersn", gameOrderSn);
        } else {
            params.put("eid", equipEid);
            params.put("act", "get_equip_detail_by_eid");
        }

        ProgressNetCallback callback = new EquipDetailCallback(EquipInfoActivity.this);
        callback.showProgressDialog(showDim);
        if (showDim) {
            callback.setNullDialogDim();
        }
        mProductFactory.getApiClient().request("query.py", params, callback);
    }

    /**
     * Sends the same query as loadEquipDetail with the "refreshing item info" progress text
     * instead of the dim loader, and hides the soft keyboard.
     */
    @Override
    public void onRefresh() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 699)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 699);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(serverId));
        if (TextUtils.isEmpty(equipEid) || !mProductFactory.getBaseConfig().queryByEid.isEnabled()) {
            params.put("act", "get_equip_detail");
            params.put("game_ordersn", gameOrderSn);
        } else {
            params.put("eid", equipEid);
            params.put("act", "get_equip_detail_by_eid");
        }

        ProgressNetCallback callback = new EquipDetailCallback(this);
        callback.setDialog("正在刷新物品信息...", false);
        mProductFactory.getApiClient().request("query.py", params, callback);
        hideKeyBoard();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{View.class, int.class, int.class, int.class, int.class};
            Object[] params = new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 700)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 700);
                return;
            }
        }
        // The description pane follows the scroll offset once it exists. Exposure tracking then
        // checks which tracked views have become visible in the scroll view.
        if (detailHelper != null) {
            detailHelper.onSlotChanged(scrollY);
        }
        ExposureManager.getInstance().checkScrollExposure(getContext(), scrollView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            Object[] params = new Object[]{outState};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 701)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 701);
                return;
            }
        }
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything saved, including what the base class wrote, so a
        // recreated activity gets an empty bundle and starts from the intent again.
        outState.clear();
    }

    /**
     * Handles a detail response for both the first load and every reload. On success it rebuilds
     * equipJson and equip, redraws the page and sets the share and favourite menu state.
     */
    private class EquipDetailCallback extends ProgressNetCallback {

        public static Thunder thunder;

        public EquipDetailCallback(Activity activity) {
            super(activity, "正在加载，请稍后...");
        }

        @Override
        public void onFinish() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 679)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 679);
                return;
            }
            super.onFinish();
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{JSONObject.class};
                Object[] params = new Object[]{result};
                if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 680)) {
                    ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 680);
                    return;
                }
            }
            try {
                // getJSONObject throws when "equip" is missing or not an object. That ends up in
                // the catch below, which shows a format-error toast and leaves the previous
                // content and menu state unchanged.
                JSONObject equip = result.getJSONObject("equip");

                // 解析diy描述费用
                JSONObject diyPayJson = equip.optJSONObject("diy_desc_pay_info");
                if (diyPayJson != null) {
                    diyPayInfo = new DiyInfo(diyPayJson.optBoolean("is_pay_service"),
                            diyPayJson.optBoolean("is_need_pay"), diyPayJson.optString("diy_desc_fee"),
                            diyPayJson.optBoolean("is_show_pay_agreement"));
                }

                // The JSON is passed through Equip.fixEquipData and then gets serverid and product
                // from the intent, so the data has these keys before Equip.parse reads it.
                Equip.fixEquipData(equip);
                equipJson = equip;
                equipJson.put("serverid", serverId);
                equipJson.put("product", productName);
                EquipInfoActivity.this.equip = Equip.parse(equipJson);

            } catch (JSONException e) {
                ToastUtils.showToast(EquipInfoActivity.this, "数据格式有误");
                return;
            }

            // A failure while drawing is reported with a toast only. The share and favourite menu
            // state below is still updated.
            try {
                showEquipContent();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(getContext(), "解析错误");
            }
            // Share is offered only when the game enables equip sharing and the response has an
            // equip_detail_url, which buildShareParams uses as the link.
            if (mProductFactory.getBaseConfig().equipShare.isEnabled()
                    && !TextUtils.isEmpty(equipJson.optString("equip_detail_url"))) {
                setShowShare(true);
            } else {
                setShowShare(false);
            }
            setShowFavorite(true, "equip_detail");
        }
    }

    /**
     * Redraws the whole page from equipJson and equip. initRoleViews must run before
     * initEntranceViews and showNewUserGuide, because both read buyerHelper state such as the
     * shown buy button and whether bargaining is allowed.
     */
    private void showEquipContent() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 702)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 702);
            return;
        } 
        contentLayout.setVisibility(View.VISIBLE);
        bindSubHelper(tabHelper);
        // Re-reads the favourite count from the new equip, updating the collect counter on every
        // reload.
        onClose();
        initDetailHelper();
        initRoleViews();
        detailContainer.setVisibility(View.VISIBLE);
        recordBrowse();
        initDiyDesc();
        reportViewEvent();
        findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
        initEntranceViews();
        showRemindInfo();
        updateKefuVisibility();
        recommendHelper.loadRecommend(equipJson);
        showMigrateLockTip(equip);
        showNewUserGuide();
        // Locked items hide the status view after the panels have been bound.
        if (equip.equip_locked) {
            findViewById(R.id.status).setVisibility(View.GONE);
        }
    }

    private void initDiyDesc() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 703)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 703);
            return;
        } 
        // 判断是否支持diy描述
        if(isSupportDiyDesc() && !equip.block_diy_description) {
            // 绑定diy信息
            EquipDiyInfoHelper.Companion.show(diyDescribeContainer, equip, isMyEquip(), this, diyPayInfo);
        }
    }

    /**
     * Reuses the general tip bar for the migrate-lock message and hides its close button, so this
     * tip cannot be dismissed. It overwrites any config tip text shown there.
     */
    private void showMigrateLockTip(Equip equip) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            Object[] params = new Object[]{equip};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 704)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 704);
                return;
            }
        }
        if (equip.has_migrate_lock) {
            tipLayout.setVisibility(View.VISIBLE);
            equipTipText.setText(mProductFactory.getBaseConfig().migrateLockTip.value());
            tipLayout.findViewById(R.id.iv_tip_close).setVisibility(View.GONE);
        }
    }

    private void updateKefuVisibility() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 705)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 705);
            return;
        }
        // The entrance is changed only when the response has a kefu_info object. Its visibility
        // follows is_visiable_kefu, and without that object the entrance keeps its layout default.
        if (equipJson != null && equipJson.has("kefu_info")) {
            JSONObject kefuJson = equipJson.optJSONObject("kefu_info");
            if (kefuJson != null) {
                boolean showKefu = kefuJson.optBoolean("is_visiable_kefu");
                onlineServiceEntrance.setVisibility(showKefu ? View.VISIBLE : View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void showRemindInfo() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 706)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 706);
            return;
        }
        // Shows the remind bar through RemindInfoHelper when remind_info is non-empty, and hides
        // it otherwise, so a reload without a reminder clears an old one.
        LinearLayout remindInfoLayout = findViewById(R.id.layout_remind_info);
        String remindInfo = equipJson.optString("remind_info");
        if (!TextUtils.isEmpty(remindInfo)) {
            remindInfoLayout.setVisibility(View.VISIBLE);
            TextView remindInfoTv = remindInfoLayout.findViewById(R.id.tv_remind_info);
            new RemindInfoHelper(remindInfoLayout, remindInfoTv, remindInfo).show();
        } else {
            remindInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the entrance row on every load from optional parts: instalment, then coupon, then
     * ad entrances, in that order. Any exception is printed and leaves the row as far as it got.
     */
    private void initEntranceViews() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 707)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 707);
            return;
        }
        LinearLayout entranceContainer = findViewById(R.id.layout_entrance_container);
        // Coupons are usable only for storage types listed in couponStorageTypes. For other types,
        // the coupon UI hides available and use states and ignores selections.
        final boolean contentShowAvailable = mProductFactory.getBaseConfig().couponStorageTypes.contains(equip.storage_type);

        try {
            entranceContainer.removeAllViews();
            List<View> entrances = new ArrayList<>();

            if (mProductFactory.getBaseConfig().supportCbgInstalment.isEnabled()) {
                EquipDetailInstalmentHelper instalmentHelper = new EquipDetailInstalmentHelper(EquipInfoActivity.this, mProductFactory);
                instalmentHelper.setupInstalmentEntrance(equipJson, entrances);

                entranceContainer.removeAllViews();
            }

            // The coupon entrance appears only when coupons are enabled, the item is not the
            // user's own, and the buyer panel shows its buy button.
            if (mProductFactory.getBaseConfig().supportDiscountCoupon.isEnabled() && !isMyEquip() && buyerHelper.isBuyButtonShown()) {   //优惠券
                EquipDetailCouponHelper couponHelper = new EquipDetailCouponHelper(EquipInfoActivity.this, equip);
                couponHelper.setupCouponItem(equipJson, entrances);
                selectedCoupon = couponHelper.getFavorCoupon();
                couponHelper.setShowAvailableCoupon(contentShowAvailable);
                couponHelper.setShowUseCoupon(contentShowAvailable);
                couponHelper.setOnCouponSelectListener(new OnSelectListener() {

                    public static Thunder thunder;

                    @Override
                    public void onSelect(Object obj, int position) {
                        onCouponSelected((Coupon) obj, position);

                    }

                    public void onCouponSelected(Coupon obj, int position) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{Coupon.class, int.class};
                            Object[] params = new Object[]{obj, position};
                            if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 681)) {
                                ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 681);
                                return;
                            }
                        }
                        // A selection is applied only for allowed storage types. It then sets the
                        // coupon on the buyer panel and starts the buy flow right away.
                        if (!contentShowAvailable) return;
                        selectedCoupon = obj;
                        buyerHelper.setCoupon(selectedCoupon);
                        buyerHelper.onBuyClicked();
                    }
                });
            }

            EquipDetailAdHelper adHelper = new EquipDetailAdHelper(EquipInfoActivity.this, mProductFactory);
            adHelper.setupInstalmentEntrance(entrances);

            // Adds each entrance at full width with a divider after every one but the last.
            // Example: three entrances give entrance, divider, entrance, divider, entrance.
            for (int i = 0; i < entrances.size(); i++) {
                View entrance = entrances.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                entranceContainer.addView(entrance, params);
                if (entrances.size() > 0 && i != entrances.size() - 1) {
                    // inflate with the container as root attaches the divider to it directly,
                    // after the entrance just added.
                    LayoutInflater.from(getContext()).inflate(R.layout.divider_line_content, entranceContainer);
                }
            }
            // The outer divider is only made visible here, never hidden, so it stays on if a later
            // reload finds no entrances.
            if (entrances.size() > 0) {
                findViewById(R.id.layout_entrance_divider).setVisibility(View.VISIBLE);
            }
            ExposureUtil.INSTANCE.delayCheckExposure(entranceContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one view event per load, with the item's key fields from equipJson and the scan
     * action's view location. The tag prefers the intent's scanActionTag and falls back to the
     * scan action's own tag. The tracker is flushed at once.
     */
    private void reportViewEvent() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 708)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 708);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("view_loc", scanAction.getViewLoc());
        param.put("product", mProductFactory.getGameName());
        param.put("game_ordersn", equipJson.optString("game_ordersn"));
        param.put("status", equipJson.optString("status"));
        param.put("price", equipJson.optString("price_desc"));
        param.put("kindid", equipJson.optString("kindid"));
        param.put("equip_name", equipJson.optString("equip_name"));
        param.put("equip_level", equipJson.optString("equip_level"));
        param.put("highlight", equipJson.optString("highlight"));
        param.put("owner_roleid", equipJson.optString("owner_roleid"));
        param.put("serverid", equipJson.optString("serverid"));
        param.put("owner_urs", equipJson.optString("owner_urs"));
        param.put("hostnum", equipJson.optString("hostnum"));
        param.put("storage_type", equipJson.optString("storage_type"));
        // platform_type is added only when the response has the key, so the event does not carry
        // an empty value.
        if (equipJson.has("platform_type")) {
            param.put("platform_type", equipJson.optString("platform_type"));
        }
        if (!TextUtils.isEmpty(scanActionTag)) {
            param.put("tag", scanActionTag);
        } else {
            String tag = scanAction.getTag();
            if (!TextUtils.isEmpty(tag)) {
                param.put("tag", tag);
            }
        }
        PageTracker.getInstance().trackEvent(scanAction.copy().createTrackEvent().putAllParams(param));
        PageTracker.getInstance().flushTracker();
    }

    /**
     * Boolean.valueOf on the string is true only for "true", ignoring case. "1", a missing key
     * (empty string) or any other value count as not owned.
     */
    protected boolean isMyEquip() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 709)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 709);
        }
        return Boolean.valueOf(equipJson.optString("is_my_equip"));
    }

    /**
     * Both panels are created on first use and kept across reloads. The user's own or locked items
     * show the seller panel, others show the buyer panel. The chosen panel is then bound with the
     * new data.
     */
    private void initRoleViews() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 710)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 710);
            return;
        }
        if (buyerHelper == null) {
            buyerHelper = new EquipDetailBuyHolder(EquipInfoActivity.this, findViewById(R.id.layout_buyer));
            buyerHelper.setFactory(mProductFactory);
            buyerHelper.setFromShareId(fromShareId);
            // A retry from the buyer panel reloads the item without the dimmed loader.
            buyerHelper.setRetryCallback(dir -> onBuyerChanged(dir));
        }

        if (sellerHelper == null) {
            sellerHelper = new EquipSaleActionViewHolder(EquipInfoActivity.this, findViewById(R.id.layout_seller));
            sellerHelper.setFactory(mProductFactory);
        }

        EquipItemHolder behaviorHelper;
        if (isMyEquip() || equip.equip_locked) {
            buyerHelper.hide();
            behaviorHelper = sellerHelper;
            behaviorHelper.show();
        } else {
            sellerHelper.hide();
            behaviorHelper = buyerHelper;
            buyerHelper.show();
        }
        // The buyer panel gets the flag even when hidden. Clearing it right after means a reload
        // never auto-clicks bargain again.
        buyerHelper.setAutoClickBargain(jumpToBargainPage);

        if (jumpToBargainPage) {
            jumpToBargainPage = false;
        }
        bindSubHelper(behaviorHelper);
    }

    private void onBuyerChanged(int dir) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{int.class};
            Object[] params = new Object[]{dir};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 729)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 729);
                return;
            }
        }
        loadEquipDetail(false);
    }

    /**
     * Gives a holder the factory, this activity as listener, and the intent-derived values, then
     * binds the data. bind comes last so the holder sees its settings while drawing.
     */
    protected void bindSubHelper(EquipItemHolder subHelper) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{EquipItemHolder.class};
            Object[] params = new Object[]{subHelper};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 711)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 711);
                return;
            }
        }
        subHelper.setFactory(mProductFactory);
        subHelper.setListener(this);
        subHelper.setExpanded(disableShare);
        subHelper.setSearchKey(gameOrderSn);
        subHelper.setPosition(serverId);
        subHelper.setScanAction(scanAction);
        subHelper.bind(equipJson, equip);
    }

    /**
     * Picks the description layout from config and storage type, creates the matching holder once,
     * sets its menus or tabs, and binds it.
     */
    @SuppressLint("JSONGetValueError")
    private void initDetailHelper() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 712)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 712);
            return;
        }
        int type;
        boolean useSpecialLayout = mProductFactory.getBaseConfig().specialDescLayout.isEnabled();

        List<String> menuList = null;
        // Type 4 is the special layout. Otherwise, storage type 4 gives tabs (3) when
        // cloudDescMenu is on, else menus (2) when descMenus is non-empty, else web (1). Storage
        // type 2 with altDescMenus gives menus from that list. Example: storage 2 with three alt
        // menus → type 2.
        if (!useSpecialLayout) {
            if (equip.storage_type == 4) {
                if (mProductFactory.getBaseConfig().cloudDescMenu.isEnabled()) {
                    type = 3;
                    menuList = mProductFactory.getBaseConfig().descMenus.getList();
                } else if (mProductFactory.getBaseConfig().descMenus.getList().size() > 0) {
                    type = 2;
                    menuList = mProductFactory.getBaseConfig().descMenus.getList();
                } else {
                    type = 1;
                }
            } else if (equip.storage_type == 2
                    && mProductFactory.getBaseConfig().altDescMenus.getList().size() > 0) {
                type = 2;
                menuList = mProductFactory.getBaseConfig().altDescMenus.getList();
            } else {
                type = 1;
            }
        } else {
            type = 4;
        }
        switch (type) {
            case 1:
                // A ViewStub can be inflated only once, because it leaves its parent, so the
                // holder is created on the first load and reused on reloads.
                if (detailHelper == null) {
                    detailHelper = new EquipDescWebHolder(normalDetailStub.inflate(), mProductFactory.getGameName());
                }
                break;

            case 2:
                if (detailHelper == null) {
                    detailHelper = new EquipDescMenuHolder(descListItemStub.inflate(), mProductFactory.getGameName());
                }
                ((EquipDescMenuHolder) detailHelper).setMenuItems(menuList);
                break;

            case 3:
                if (detailHelper == null) {
                    detailHelper = new TabEquipDetailHelper(descTabStub.inflate(), mProductFactory.getGameName());
                }

                // With parseEquipDataTabs on, tab labels come from each display_content entry's
                // tab_name in the equip_desc JSON. Entries without it are skipped. The break ends
                // the switch, skipping the config tabs below.
                if (mProductFactory.getBaseConfig().parseEquipDataTabs.isEnabled()) {
                    // 使用EquipData解析
                    JSONObject equipDataObj = null;
                    try {
                        equipDataObj = new JSONObject(equipJson.optString("equip_desc"));
                        JSONArray tabDisplayData = equipDataObj.optJSONArray("display_content");

                        JSONArray tabsArray = new JSONArray();
                        for (int i = 0; i < tabDisplayData.length(); i++) {
                            try {
                                JSONObject tabObj = tabDisplayData.getJSONObject(i);
                                JSONObject itemObj = new JSONObject();
                                itemObj.put("label", tabObj.getString("tab_name"));
                                tabsArray.put(itemObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ((TabEquipDetailHelper) detailHelper).setTabs(tabsArray);
                        ((TabEquipDetailHelper) detailHelper).setSyncTabLayout(findViewById(R.id.tab_layout_sync_outer));
                        // Any failure in the block, such as equip_desc not being JSON or having no
                        // display_content array, lands in the empty catch. The config tabs below
                        // are then used instead.
                        break;
                    } catch (Exception e) {
                    }

                }
                // Config tabs win when present. Otherwise the menu list picked above, which may be
                // null, drives the tabs.
                if (mProductFactory.getBaseConfig().getDescTabs() != null) {
                    ((TabEquipDetailHelper) detailHelper).setTabs(mProductFactory.getBaseConfig().getDescTabs());
                } else {
                    ((TabEquipDetailHelper) detailHelper).setMenuTabEnabled(mProductFactory.getBaseConfig().descTabMenu.isEnabled());
                    ((TabEquipDetailHelper) detailHelper).setMenus(menuList);
                }
                ((TabEquipDetailHelper) detailHelper).setSyncTabLayout(findViewById(R.id.tab_layout_sync_outer));
                break;

            case 4:
                try {
                    String cbgDatas = equipJson.optString("equip_desc");
                    // An empty equip_desc returns without binding, so the special pane stays
                    // uninflated and detailHelper may stay null.
                    if (TextUtils.isEmpty(cbgDatas)) {
                        return;
                    }
                    if (detailHelper == null) {
                        detailHelper = new TabWithListPicItemEquipDetailHelper(descListImageStub.inflate(), mProductFactory.getGameName());

                        View toolbarLayout = findViewById(R.id.layout_toolbar);
                        View lowerView = isMyEquip() ? findViewById(R.id.layout_seller) : findViewById(R.id.layout_buyer);
                        View finalLowerView = lowerView;
                        // Posted to the lower panel so both views have been laid out and report
                        // real positions when the visible area is measured.
                        lowerView.post(() -> alignTabWithList(toolbarLayout, finalLowerView));
                    }
                    // The holder takes only the "cbgDatas" string from inside the equip_desc JSON.
                    JSONObject json = new JSONObject(cbgDatas);
                    String cbgDatasString = json.optString("cbgDatas");
                    ((TabWithListPicItemEquipDetailHelper) detailHelper).setCbgDatas(cbgDatasString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        if (detailHelper != null) {
            detailHelper.bind(equipJson);
        }
    }

    /**
     * Tells the special description pane which window band is uncovered, from the toolbar's bottom
     * to the top of the buyer or seller panel. Example: toolbar at y 72 and 144 tall, panel at
     * 1800 → visible area 216 to 1800.
     */
    private void alignTabWithList(View toolbarLayout, View lowerView) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{View.class, View.class};
            Object[] params = new Object[]{toolbarLayout, lowerView};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 728)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 728);
                return;
            }
        }
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        toolbarLayout.getLocationInWindow(loc1);
        lowerView.getLocationInWindow(loc2);
        LogHelper.log(TAG, "top pos = " + loc1[1] + ", bottom pos = " + loc2[1]);

        ((TabWithListPicItemEquipDetailHelper) detailHelper).setVisibleArea(loc1[1] + toolbarLayout.getHeight(), loc2[1]);
        ((TabWithListPicItemEquipDetailHelper) detailHelper).bindScrollView(scrollView);
    }

    @Override
    protected void onDestroy() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 713)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 713);
            return;
        } 
        // The panels and description pane are released only if they were created. A page that
        // finished early in onCreate has none.
        super.onDestroy();
        if (sellerHelper != null) {
            sellerHelper.onReset();
        }
        if (buyerHelper != null) {
            buyerHelper.onReset();
        }

        if (detailHelper != null) {
            detailHelper.onRecycle();
        }
    }

    /**
     * allowAction below uses this result and starts a login when it is false.
     */
    private boolean isLoggedIn() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 714)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 714);
        }
        return AccountManager.getInstance().isFakeRoleCurrent();
    }

    @Override
    public boolean allowAction(SelectCallback callback) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{SelectCallback.class};
            Object[] params = new Object[]{callback};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 715)) {
                return (boolean) ThunderUtil.drop(params, argTypes, this, hotfixThunder, false, 715);
            }
        }
        // When the check fails, login is started with the caller's callback, and false tells the
        // caller to stop for now.
        if (isLoggedIn()) {
            return true;
        } else {
            login(callback);
            return false;
        }
    }

    @Override
    public void onClose() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 727)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 727);
            return;
        }
        // Shows the favourite count through formatFavoriteCount. The sub-holders call this as
        // listener callback, and showEquipContent calls it on each load.
        TextView txtCollectInfo = findViewById(R.id.txt_collect_info);
        txtCollectInfo.setText(DisplayFormatUtil.formatFavoriteCount(equip.collect_num));
    }

    // 生成并分享海报
    public void sharePoster() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 716)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 716);
            return;
        } 
        // The poster needs read and write storage permission. Without them the request uses code
        // 31, and onRequestPermissionsResult calls this method again when the user grants them.
        if (PermissionUtil.hasReadStoragePermission(getContext())
                && PermissionUtil.hasWriteStoragePermission(getContext())) {
            ShareData params = buildShareParams();
            // This sets type 4 on the cached shareParams object itself. The next buildShareParams
            // call sets it back to 1.
            params.type = 4;
            BottomShareDialog.create(EquipInfoActivity.this, dialog -> { dialog.setShareContent(params); dialog.setShareProvider(new EquipShareContentView(equipJson)); dialog.setEnableQrCode(true); dialog.show(); });
        } else {
            PermissionUtil.requestPermissions(EquipInfoActivity.this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取存储权限。",
                    31);
        }
    }

    // 分享到贴吧
    public void shareLink() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 717)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 717);
            return;
        } 
        // Same permission gate as sharePoster, with code 32. It shares the cached shareParams as
        // they are, without rebuilding them.
        if (PermissionUtil.hasReadStoragePermission(getContext())
                && PermissionUtil.hasWriteStoragePermission(getContext())) {
            BottomShareDialog.create(EquipInfoActivity.this, dialog -> { dialog.setShareContent(shareParams); dialog.setShareProvider(new EquipShareContentView(equipJson)); dialog.setEnableQrCode(true); dialog.show(); });
        } else {
            PermissionUtil.requestPermissions(EquipInfoActivity.this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取存储权限。",
                    32);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            Object[] params = new Object[]{requestCode, resultCode, data};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 718)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 718);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 21 and 23 go straight to the reload check below. Code 34 saves the chosen share
        // role and refreshes the share dialog. Code 999 reloads on OK. Codes 7 and 8 also reach
        // the reload check, and every other code is ignored.
        if (requestCode != 21 && requestCode != 23) {
            if (requestCode == 34) {
                if (data != null && resultCode == RESULT_OK) {
                    String roleName = data.getStringExtra("role");
                    if (!TextUtils.isEmpty(roleName) && shareDialog != null) {
                        mProductFactory.getGameData().saveShareRole(AccountManager.getCurrentAccountName(), roleName);
                        shareDialog.refresh();
                    }
                }
                return;
            }
            if (requestCode == 999) {
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                return;
            }
            if (requestCode != 7 && requestCode != 8) {
                return;
            }
        }
        // Reloads on RESULT_OK, or when the result carries "key_reload_equip_info" even on cancel.
        // Code 7 then broadcasts an order-invalid change, 8 and 21 a my-equip status change, and
        // 23 only reloads.
        if (resultCode == RESULT_OK || (data != null && data.getBooleanExtra("key_reload_equip_info", false))) {
            onRefresh();
            if (requestCode == 7 || requestCode == 6) {
                Intent intent = new Intent(BroadcastActions.orderInvalidAction);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else if (requestCode == 8 || requestCode == 21) {
                Intent intent = new Intent(BroadcastActions.myEquipStatusChangedAction);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            if (data != null) {
                // A bargain result may ask for the bind-mobile tip or the first-bargain tip. Only
                // one is shown, with bind-mobile first.
                if (data.getBooleanExtra("key_bargain_bind_mobile_tip_dialog", false)) {
                    EquipDetailBuyHolder.showBindMobileTip(EquipInfoActivity.this, "还价成功");
                } else if (data.getBooleanExtra("key_bargain_tip_dialog", false)) {
                    showBargainSuccessDialog(R.drawable.icon_bargain_first_tip);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{int.class, String[].class, int[].class};
            Object[] params = new Object[]{requestCode, permissions, grantResults};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 719)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 719);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 31 and 32 match the permission requests in sharePoster and shareLink. A grant runs
        // that share again, and a refusal explains why the share cannot go on.
        if (requestCode == 31) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                sharePoster();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法预览海报");
            }
        } else if (requestCode == 32) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                shareLink();
            } else {
                DialogUtils.showMessage(getContext(), "您没有给予藏宝阁读取外部存储的权限，无法分享贴吧");
            }
        }
    }

    // 弹出带图片的提示弹窗
    private void showBargainSuccessDialog(int iconResId) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{int.class};
            Object[] params = new Object[]{iconResId};
            if (ThunderUtil.canDrop(params, argTypes, this, hotfixThunder, false, 720)) {
                ThunderUtil.dropVoid(params, argTypes, this, hotfixThunder, false, 720);
                return;
            }
        }
        // Inflated without a parent so the dialog owns the view. The close icon and the image both
        // dismiss it.
        final PureViewDialog dialog = new PureViewDialog(getContext());
        View bargainSuccessView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bargain_success_first_tip_view, null);

        bargainSuccessView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    Object[] params = new Object[]{v};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 682)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 682);
                        return;
                    }
                }
                dialog.dismiss();
            }
        });
        ImageView success_image = bargainSuccessView.findViewById(R.id.iv_bargain_success_view);
        success_image.setImageResource(iconResId);
        success_image.setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    Object[] params = new Object[]{v};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 683)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 683);
                        return;
                    }
                }

                // Tapping the image opens the configured wechatUrl in a web view when it is
                // non-empty, then closes the dialog either way.
                String tips = mProductFactory.getBaseConfig().wechatUrl.getValue();
                if (!TextUtils.isEmpty(tips)) {
                    WebViewUtil.INSTANCE.openUrl(EquipInfoActivity.this.getContext(), tips, "微信提醒服务");
                }
                dialog.dismiss();
            }
        });

        dialog.setDialogView(bargainSuccessView);
        dialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        dialog.show();
    }

    /** The buyer panel shows the fair-show preorder button: the guide to such items comes up (once). */
    public void onFairShowPreorderShown() {
        // Delegates to showUnpassFairGuide, which applies the shown-once and config checks.
        showUnpassFairGuide();
    }

    /**
     * The guide shows at most once per game. The shown flag is saved before the layout appears, so
     * it stays shown-once even if the user never taps confirm. It does nothing when the layout or
     * the config switch is missing.
     */
    public void showUnpassFairGuide() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 721)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 721);
            return;
        }
        final View guideLayout = findViewById(R.id.unpass_fair_guide_layout);
        if (guideLayout == null) {
            return;
        }
        if (!mProductFactory.getBaseConfig().unpassFairGuideEnabled.isEnabled()) return;
        if (mProductFactory.getGameData().unpassFairGuideShown.getValue()) {
            return;
        }
        mProductFactory.getGameData().unpassFairGuideShown.setValue(true);
        guideLayout.setVisibility(View.VISIBLE);
        TextView confirmTv = guideLayout.findViewById(R.id.confirm_tips);
        confirmTv.setOnClickListener(new View.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    Object[] params = new Object[]{v};
                    if (ThunderUtil.canDrop(params, argTypes, this, thunder, false, 684)) {
                        ThunderUtil.dropVoid(params, argTypes, this, thunder, false, 684);
                        return;
                    }
                }
                guideLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a minimal Equip from the home-list item, copying only ordersn, serverid, product,
     * tag_key and tag. That is enough for parseEquipFromIntent when the ordersn is set.
     */
    public static void showEquip(Context context, HomeEquip equip, ScanAction scanAction) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, HomeEquip.class, ScanAction.class};
            Object[] params = new Object[]{context, equip, scanAction};
            if (ThunderUtil.canDrop(params, argTypes, null, hotfixThunder, true, 722)) {
                ThunderUtil.dropVoid(params, argTypes, null, hotfixThunder, true, 722);
                return;
            }
        }
        Equip equip1 = new Equip();
        equip1.game_ordersn = equip.game_ordersn;
        equip1.serverid = equip.serverid;
        equip1.product = equip.product;
        equip1.tag_key = equip.tag_key;
        equip1.tag = equip.tag;
        showEquip(context, equip1, scanAction);
    }

    public static void showEquip(Context context, Equip equip) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class};
            Object[] params = new Object[]{context, equip};
            if (ThunderUtil.canDrop(params, argTypes, null, hotfixThunder, true, 723)) {
                ThunderUtil.dropVoid(params, argTypes, null, hotfixThunder, true, 723);
                return;
            }
        }
        // Without a scan action the extras bundle is empty, so onCreate falls back to
        // ScanAction.DEFAULT.
        showEquip(context, equip, new Bundle());
    }

    public static void showEquip(Context context, Equip equip, ScanAction scanAction) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class, ScanAction.class};
            Object[] params = new Object[]{context, equip, scanAction};
            if (ThunderUtil.canDrop(params, argTypes, null, hotfixThunder, true, 724)) {
                ThunderUtil.dropVoid(params, argTypes, null, hotfixThunder, true, 724);
                return;
            }
        }
        Bundle bundle = new Bundle();
        if (scanAction != null) {
            // A copy of the scan action gets the item's tag_key, so the caller's ScanAction is not
            // changed.
            bundle.putParcelable("key_scan_action", scanAction.copy().withTagKey(equip.tag_key));
        }
        showEquip(context, equip, bundle);
    }

    /**
     * Same as the scan-action overload. It also passes a non-empty share id, which the buyer panel
     * receives through fromShareId.
     */
    public static void showEquip(Context context, Equip equip, ScanAction scanAction, String fromShareId) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class, ScanAction.class, String.class};
            Object[] params = new Object[]{context, equip, scanAction, fromShareId};
            if (ThunderUtil.canDrop(params, argTypes, null, hotfixThunder, true, 725)) {
                ThunderUtil.dropVoid(params, argTypes, null, hotfixThunder, true, 725);
                return;
            }
        }
        Bundle bundle = new Bundle();
        if (scanAction != null) {
            bundle.putParcelable("key_scan_action", scanAction.copy().withTagKey(equip.tag_key));
        }
        if (!TextUtils.isEmpty(fromShareId)) {
            bundle.putString("key_from_share_id", fromShareId);
        }
        showEquip(context, equip, bundle);
    }

    /**
     * Every showEquip overload ends here. It returns quietly for a null context. The Equip goes
     * under "key_equip_info", the key parseEquipFromIntent checks second.
     */
    public static void showEquip(Context context, Equip equip, Bundle extra) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class, Bundle.class};
            Object[] params = new Object[]{context, equip, extra};
            if (ThunderUtil.canDrop(params, argTypes, null, hotfixThunder, true, 726)) {
                ThunderUtil.dropVoid(params, argTypes, null, hotfixThunder, true, 726);
                return;
            }
        }
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EquipInfoActivity.class);

        Bundle bundle = new Bundle();
        // An Equip without a product gets the default game name. This changes the caller's object,
        // and gives parseEquipFromIntent a product to check.
        if (TextUtils.isEmpty(equip.product)) {
            equip.product = GameContext.getDefaultGameName();
        }
        bundle.putParcelable("key_equip_info", equip);
        bundle.putInt("storage_type", equip.storage_type);
        bundle.putString("key_scan_action_tag", equip.tag);
        bundle.putString("product", equip.product);
        // The extra bundle is merged last, so its keys override the defaults above. For example,
        // an extra "key_scan_action_tag" replaces the Equip's tag.
        if (extra != null) {
            bundle.putAll(extra);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
