/*
 * Builds the account tab and keeps it up to date. It inflates a layout, shows or hides its entries
 * based on the current product's config, the global config and the app type, and sends taps on
 * those entries to other screens, dialogs or the wallet payment flow. Login state and counts from
 * the MessageManager singleton feed updateUserView, which redraws the user header and the badges
 * that come from those counts. The userInfoLoaded flag blocks repeated redraws until a login or
 * logout broadcast, a user data update or a new view clears it. onViewCreated must run initViews
 * before bindClickListeners, and it registers the fragment with MessageManager until
 * onDestroyView. Every method first offers its call to ThunderUtil through a static thunderHolder
 * and skips its own body when that call is taken.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.netease.cbg.CbgApp;
import com.netease.cbg.abtest.AbTestHelper;
import com.netease.cbg.activities.AppointedToMeActivity;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.CbgNewWalletActivity;
import com.netease.cbg.activities.DebugActivity;
import com.netease.cbg.activities.LatestBrowsActivity;
import com.netease.cbg.activities.MessageCategoryActivity;
import com.netease.cbg.activities.MyBargainActivity;
import com.netease.xyqcbg.activities.MyEquipActivity;
import com.netease.cbg.activities.MyFavorActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.activities.WalletActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.dialog.NoticeDialog;
import com.netease.cbg.dialog.WalletGuideDialog;
import com.netease.cbg.events.HomeNavigator;
import com.netease.cbg.helper.ServerChatHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listeners.MessageCounter;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.prefs.PrefsManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.GameCenterChecker;
import com.netease.cbg.util.PhoneServiceHelper;
import com.netease.cbg.util.TextStyleHelper;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.xyqcbg.widget.ScrollViewCompat;
import com.netease.cbgbase.cache.ImageCacheManager;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.MainThreadHandler;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.callback.ChannelLoginCallback;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MeFragment extends BaseReceiverFragment implements View.OnClickListener, HomeNavigator, OnUserDataUpdateListener {

    /**
     * While this is non-null and ThunderUtil.canDrop accepts a call's arguments, the method passes
     * the call to ThunderUtil.drop or dropVoid with its own integer and returns without running
     * its body. While it is null, every method runs normally. Each anonymous class below declares
     * its own holder with the same name.
     */
    public static Thunder thunderHolder;
    /**
     * 150 dp converted to pixels once, when the class loads, using the application context.
     * updateToolbarAlpha switches the toolbar at half of this value, and updateStatusBar rounds
     * the scroll offset against it.
     */
    private static final int scrollThresholdPx = DensityUtil.dip2px(CbgApp.getContext(), 150);
    /**
     * Read from the "product" argument in onCreate and left null when no arguments were given.
     * initViews and loadGameIcon look up the product config and the game entry with it.
     */
    private String productKey;
    private TextView ursText;
    private Button loginButton;
    private View logoutLayout;
    /**
     * True once updateUserView has drawn the header, and refreshMeInfo does nothing while it is
     * set. It is reset to false in onCreateView, after a login or logout broadcast, and on a user
     * data update, so each of these makes the next refreshMeInfo redraw.
     */
    private boolean userInfoLoaded = false;
    private ImageView myIcon;
    private ImageView channelIcon;
    private View rawUrsLayout;

    private View selectGameOuter;
    private HorizontalItem selectGameItem;
    private HorizontalItem debugToolsItem;
    private HorizontalItem pointMeItem;
    private HorizontalItem helpCenterItem;
    private HorizontalItem myCollectItem;
    private HorizontalItem myBargainItem;
    private HorizontalItem onlineServerItem;
    private ImageView newMsgIcon;
    private View onlineServerView;
    /**
     * Created in onCreate. onResume asks it whether there are new chat messages, and the online
     * service click clears its new-message state and opens the chat.
     */
    private ServerChatHelper serverChatHelper;

    /**
     * The pending-sale flag. updateMessageBadge shows it only when the new-sale dot is hidden.
     */
    private TextView flagText;
    private View saleNewDot;
    private ScrollViewCompat scrollView;
    /**
     * Set by showNewRegisterTip. The register click reads it to choose the tab and store the new
     * ids, then clears it, so that happens once for each tip shown.
     */
    private boolean newRegisterTipShown = false;
    private TextView centerTitle;
    /**
     * The solid toolbar views (status bar view, toolbar, centered title, settingButton2 and
     * menuMsgIcon2) appear together in updateToolbarAlpha, while settingButton and menuMsgIcon
     * disappear.
     */
    private View statusBarView;
    private View toolbarView;
    private View settingButton2;
    private View settingButton;

    private View menuMsgIcon;
    private View menuMsgIcon2;
    /**
     * The light-status-bar state last applied by updateStatusBar. It starts true, so the first
     * call at the top of the scroll (which computes false) applies a change.
     */
    private boolean toolbarShown = true;
    private HorizontalItem registerItem;
    private View wechatTipView;
    private ImageView coverImage;
    private View redPointView;
    private HorizontalItem phoneServiceItem;


    /**
     * Reads the product key and creates the chat helper before any view exists, because onResume
     * and onItemClick use serverChatHelper directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{Bundle.class};
            Object[] parameters = new Object[]{savedInstanceState};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2773)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2773);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a Bundle, and productKey
        // then stays null.
        if (getArguments() != null) {
            productKey = getArguments().getString("product");
        }
        serverChatHelper = new ServerChatHelper(getActivity());
    }

    /**
     * Clears userInfoLoaded so that a recreated view, whose widgets start from the layout
     * defaults, is redrawn by the next refreshMeInfo even if an earlier view was already filled
     * in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            Object[] parameters = new Object[]{inflater, container, savedInstanceState};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2774)) {
                return (View) ThunderUtil.drop(parameters, parameterTypes, this, thunderHolder, false, 2774);
            }
        }
        userInfoLoaded = false;
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{View.class, Bundle.class};
            Object[] parameters = new Object[]{view, savedInstanceState};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2775)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2775);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // Sizes the status bar spacer to the system status bar height before the other views are
        // set up.
        ActivityHelper.fitStatusBarHeight(findViewById(R.id.status_bar));
        // initViews must come first because bindClickListeners calls methods on fields that only
        // initViews assigns, such as phoneServiceItem, settingButton2, scrollView and
        // wechatTipView.
        initViews();
        bindClickListeners();
        // Registers this fragment with MessageManager. onDestroyView unregisters it, so the
        // registration lasts as long as the view.
        MessageManager.getInstance().register(this);
    }

    /**
     * Adds the login and logout broadcast action strings to the key list passed in by the base
     * class.
     */
    @Override
    protected void addTrackedKeys(List<String> keys) {

        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{List.class};
            Object[] parameters = new Object[]{keys};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2776)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2776);
                return;
            }
        }
        keys.add(BroadcastActions.ACTION_LOGIN);
        keys.add(BroadcastActions.ACTION_LOGOUT);
    }

    /**
     * Responds to an account change by scheduling a redraw on the main thread 1000 ms later
     * instead of immediately, and does not read the key or the Intent. When the runnable fires, it
     * clears userInfoLoaded and calls refreshMeInfo. That call still redraws only if the fragment
     * is resumed and not hidden at that moment.
     */
    @Override
    protected void onAccountChanged(String key, Intent intent) {

        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{String.class, Intent.class};
            Object[] parameters = new Object[]{key, intent};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2777)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2777);
                return;
            }
        }
        // 延迟刷新
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            // This anonymous class's own static holder is checked in its own method with its own
            // integer, separately from the fragment's field.
            public static Thunder thunderHolder;

            @Override
            public void run() {

                if (thunderHolder != null) {


                    Class[] parameterTypes = null;
                    Object[] parameters = new Object[]{};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2764)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2764);
                        return;
                    }
                }
                userInfoLoaded = false;
                refreshMeInfo();
            }
        }, 1000);
    }

    /**
     * Finds the views that later methods use and sets each entry's starting visibility from
     * config. It runs the four init and load helpers here, so onlineServerItem, wechatTipView and
     * phoneServiceItem are assigned before bindClickListeners attaches listeners to them.
     */
    private void initViews() {

        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2778)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2778);
                return;
            }
        }
        ursText = (TextView) findViewById(R.id.tv_urs);
        channelIcon = (ImageView) findViewById(R.id.icon_channel);
        rawUrsLayout = findViewById(R.id.layout_raw_urs);
        loginButton = (Button) findViewById(R.id.btn_login);
        logoutLayout = findViewById(R.id.layout_logout);
        centerTitle = (TextView) findViewById(R.id.tv_center_title);

        selectGameItem = (HorizontalItem) findViewById(R.id.item_select_game);
        myCollectItem = (HorizontalItem) findViewById(R.id.item_my_collect);
        scrollView = (ScrollViewCompat) findViewById(R.id.scroll_view);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        // Resizes the game item's icon to a 36 dp square, for example 72 px at a density of 2, by
        // editing its existing layout params in place.
        ViewGroup.LayoutParams lp = selectGameItem.getIconView().getLayoutParams();
        lp.width = DensityUtil.dip2px(getContext(), 36);
        lp.height = DensityUtil.dip2px(getContext(), 36);

        myIcon = (ImageView) findViewById(R.id.iv_my);
        selectGameOuter = findViewById(R.id.layout_select_game_outer);

        flagText = (TextView) findViewById(R.id.tv_flag);
        saleNewDot = findViewById(R.id.iv_my_sale_new);
        // toolbar
        statusBarView = findViewById(R.id.status_bar_view);
        toolbarView = findViewById(R.id.view_me_toolbar);
        settingButton2 = findViewById(R.id.btn_setting_2);
        settingButton = findViewById(R.id.btn_setting);
        menuMsgIcon = findViewById(R.id.iv_menu_msg);
        menuMsgIcon2 = findViewById(R.id.iv_menu_msg2);

        debugToolsItem = (HorizontalItem) findViewById(R.id.item_debug_tools);
        pointMeItem = (HorizontalItem) findViewById(R.id.item_point_me);
        helpCenterItem = (HorizontalItem) findViewById(R.id.item_help_center);
        myBargainItem = (HorizontalItem) findViewById(R.id.item_my_bargain);
        registerItem = (HorizontalItem) findViewById(R.id.item_my_register);
        redPointView = findViewById(R.id.iv_red_point);

        initOnlineServer();
        initWechatTip();
        loadGameIcon();
        initPhoneService();

        // productConfig comes from this fragment's own product key, while mProductFactory is the
        // inherited factory. The bargain entry shows when either config enables it.
        ProductConfig productConfig = ProductFactory.of(productKey).getConfig();
        myBargainItem.setVisibility(productConfig.isAnyBargainEnabled() || mProductFactory.getConfig().showBargain.getBoolean() ? View.VISIBLE : View.GONE);
        // The game switcher is shown for the channel-server and default-server app types and
        // hidden for any other type.
        if (AppType.getInstance().isChannelServer() || AppType.getInstance().isDefaultServer()) {
            selectGameOuter.setVisibility(View.VISIBLE);
        } else {
            selectGameOuter.setVisibility(View.GONE);
        }

        // The cover is loaded from the cache file that ImageCacheManager maps to the configured
        // cover URL, not from the URL itself.
        File file = ImageCacheManager.getInstance().getCacheFile(mProductFactory.getConfig().meCoverUrl.getString());
        ImageLoader.getInstance().load(coverImage, file);
        registerItem.setVisibility(mProductFactory.getConfig().supportRegister.getBoolean() ? View.VISIBLE : View.GONE);
        myCollectItem.setVisibility(View.VISIBLE);
        // The debug tools entry depends only on the global manual config, not on the product.
        boolean showDebugTools = GlobalManualConfig.getInstance().debugToolsEnabled.getBoolean();
        debugToolsItem.setVisibility(showDebugTools ? View.VISIBLE : View.GONE);

        // In channel builds the help center entry's bottom divider is removed.
        helpCenterItem
                .getViewBottomLine()
                .setVisibility(AppType.getInstance().isChannel() ? View.GONE : View.VISIBLE);

        HorizontalItem recentItem = (HorizontalItem) findViewById(R.id.item_recent);
        // The appointed-to-me entry and the recent item's bottom divider are shown or hidden
        // together, so the divider goes away whenever the entry does.
        if (mProductFactory.getConfig().canAppointedMe()) {
            pointMeItem.setVisibility(View.VISIBLE);
            recentItem.getViewBottomLine().setVisibility(View.VISIBLE);
        } else {
            pointMeItem.setVisibility(View.GONE);
            recentItem.getViewBottomLine().setVisibility(View.GONE);
        }
    }

    /**
     * Assigns phoneServiceItem before starting the load, because the load's callback calls
     * updatePhoneServiceTip, which reads that field. The callback ignores its code and data and
     * redraws the tip from the current login state and the helper's static infoCompleted flag.
     */
    private void initPhoneService() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2779)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2779);
                return;
            }
        }
        phoneServiceItem = (HorizontalItem) findViewById(R.id.item_phone_service);
        PhoneServiceHelper phoneService = new PhoneServiceHelper(getActivity());
        phoneService.load(false, new PhoneServiceHelper.Callback() {
            public static Thunder thunderHolder;
            @Override
            public void onResult(int code, Bundle data) {

                if (thunderHolder != null) {


                    Class[] parameterTypes = new Class[]{int.class, Bundle.class};
                    Object[] parameters = new Object[]{code, data};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2765)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2765);
                        return;
                    }
                }
                updatePhoneServiceTip();
            }
        });
    }

    /**
     * Shows a red pill tip on the phone service entry only when the user is logged in and
     * PhoneServiceHelper.infoCompleted is false. In every other case the tip is GONE. It is called
     * from the load callback and at the end of updateUserView, so it tracks both the load result
     * and login changes.
     */
    private void updatePhoneServiceTip() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2780)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2780);
                return;
            }
        }
        TextView textView = phoneServiceItem.getThirdTextView();
        if (AppContext.getInstance().isLogin() && !PhoneServiceHelper.infoCompleted) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.icon_red_point_tip_msg);
            // 0xffffffff is opaque white. The padding values are raw pixels, not dp.
            textView.setTextColor(0xffffffff);
            textView.setPadding(20, 5, 20, 5);
            textView.setText("待完善");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the game switcher with the current game's name and icon. If GameListConfig2 has no
     * entry for productKey, it returns at once and leaves the item as the layout defines it.
     */
    private void loadGameIcon() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2781)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2781);
                return;
            }
        }
        GameInfo gameInfo = GameListConfig2.getInstance().getGame(productKey);
        if (gameInfo == null) {
            return;
        }
        selectGameItem.setText(gameInfo.name);
        String iconUrl = gameInfo.icon;
        // Channel-server builds take the icon URL from the global config for this game instead of
        // from the game entry's own icon field.
        if (AppType.getInstance().isChannelServer()) {
            iconUrl = GlobalManualConfig.getInstance().getChannelGameIcon(gameInfo);
        }
        
        // The app's own icon, wrapped in a RoundedBitmapDrawable, serves as the placeholder, the
        // error image, and the fallback when the URL is empty or null. In that last case the image
        // loader is never called.
        RoundedBitmapDrawable bitmap = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().load(new ImageLoader.ImageRequest(
                    selectGameItem.getIconView(),
                    iconUrl)
                    .placeholder(bitmap)
                    .errorDrawable(bitmap)
                    .round(true)
            );
        } else {
            selectGameItem.getIconView().setImageDrawable(bitmap);
        }
    }

    /**
     * Shows the tip entry only when the product config enables it. Tapping it opens the configured
     * URL through onButtonClick.
     */
    private void initWechatTip() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2782)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2782);
                return;
            }
        }
        wechatTipView = findViewById(R.id.item_wechat_tip_view);
        if (mProductFactory.getConfig().wechatShowTipEntrance.getBoolean()) {
            wechatTipView.setVisibility(View.VISIBLE);
        } else {
            wechatTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the online service item, its new-message icon and the frame that wraps them.
     * onResume later reads the frame visibility set here to decide whether to check for new chat
     * messages.
     */
    private void initOnlineServer() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2783)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2783);
                return;
            }
        }
        onlineServerItem = (HorizontalItem) findViewById(R.id.item_online_server);
        newMsgIcon = (ImageView) findViewById(R.id.iv_new_msg);
        onlineServerView = findViewById(R.id.fl_online_server_view);

        if (mProductFactory.getConfig().showOnlineService.getBoolean()) {
            onlineServerView.setVisibility(View.VISIBLE);
        } else {
            onlineServerView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the appointed-to-me count as a badge. A count of zero or less makes the badge
     * INVISIBLE, so it keeps its space, but its text is still set. Counts from 1 to 99 show the
     * number (7 shows "7"), and anything above 99 (such as 120) shows "...".
     */
    private void updateBrowseCount(int count) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{int.class};
            Object[] parameters = new Object[]{count};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2784)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2784);
                return;
            }
        }
        TextView pointMeTip = pointMeItem.getThirdTextView();
        pointMeTip.setBackgroundResource(R.drawable.text_tip_msg);
        pointMeTip.setTextColor(ResourceUtil.getColor(R.color.white));
        pointMeTip.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
        if (count > 99) {
            pointMeTip.setText("...");
        } else {
            pointMeTip.setText(count + "");
        }
        pointMeTip.setGravity(Gravity.CENTER);
    }

    /**
     * Sets the spirit and help center visibility from config and sends taps from every interactive
     * view to onClick. It depends on initViews having run. The scroll listener passes only the new
     * vertical offset on to updateToolbarAlpha.
     */
    private void bindClickListeners() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2785)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2785);
                return;
            }
        }
        findViewById(R.id.item_spirit).setVisibility(mProductFactory.getConfig().enableSpirit.getBoolean() ? View.VISIBLE : View.GONE);
        helpCenterItem.setVisibility(mProductFactory.getConfig().showHelpCenter.getBoolean() ? View.VISIBLE : View.GONE);

        findViewById(R.id.btn_setting).setOnClickListener(this);
        findViewById(R.id.item_select_game).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.item_my_collect).setOnClickListener(this);
        phoneServiceItem.setOnClickListener(this);
        findViewById(R.id.item_game_center).setOnClickListener(this);
        // Runs after the game center item's listener is set, so the item keeps its listener even
        // if its container ends up hidden.
        hideGameCenter();
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.item_spirit).setOnClickListener(this);
        findViewById(R.id.layout_my_wallet).setOnClickListener(this);
        findViewById(R.id.layout_my_sale).setOnClickListener(this);
        findViewById(R.id.item_recent).setOnClickListener(this);
        findViewById(R.id.item_point_me).setOnClickListener(this);
        findViewById(R.id.item_my_register).setOnClickListener(this);
        findViewById(R.id.icon_copy_urs).setOnClickListener(this);
        myBargainItem.setOnClickListener(this);
        settingButton2.setOnClickListener(this);
        helpCenterItem.setOnClickListener(this);

        debugToolsItem.setOnClickListener(this);
        menuMsgIcon.setOnClickListener(this);
        menuMsgIcon2.setOnClickListener(this);
        myIcon.setOnClickListener(this);
        scrollView.setCompatOnScrollChangeListener(new ScrollViewCompat.OnScrollChangeListener() {
            public static Thunder thunderHolder;
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (thunderHolder != null) {


                    Class[] parameterTypes = new Class[]{View.class, int.class, int.class, int.class, int.class};
                    Object[] parameters = new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2766)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2766);
                        return;
                    }
                }
                updateToolbarAlpha(scrollY);
            }
        });
        onlineServerItem.setOnClickListener(this);
        wechatTipView.setOnClickListener(this);
    }

    /**
     * Hides the game center container when the app type is channel server or when
     * GameCenterChecker.shouldHide() returns true. Either check alone hides it. Nothing here shows
     * it again, so in all other cases it keeps its layout visibility.
     */
    private void hideGameCenter() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2786)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2786);
                return;
            }
        }
        if (AppType.getInstance().isChannelServer()) {
            findViewById(R.id.layout_game_center).setVisibility(View.GONE);
        }
        if (GameCenterChecker.shouldHide()) {
            findViewById(R.id.layout_game_center).setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the transparent header and the solid toolbar once the scroll passes half of
     * scrollThresholdPx. The transparent header has the plain settings and message buttons. The
     * solid toolbar has its own copies of those buttons, plus the status bar view and the centered
     * title. Alpha is always exactly 0 or 1, so there is no gradual fade.
     */
    private void updateToolbarAlpha(int scrollY) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{int.class};
            Object[] parameters = new Object[]{scrollY};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2787)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2787);
                return;
            }
        }
        // Clamps the offset to the threshold. With a threshold of 300 px, a scrollY of 800 becomes
        // 300 and a scrollY of 120 stays 120.
        int tmp = scrollY > scrollThresholdPx ? scrollThresholdPx : scrollY;
        // Before the toolbar has been laid out its height is 0, and the method stops without
        // changing any alpha or the status bar.
        if (toolbarView.getHeight() <= 0) {
            return;
        }
        // Halves the threshold with a right shift. With 300 px the switch point is 150, so an
        // offset of 120 keeps alpha at 0 and an offset of 160 sets it to 1.
        boolean change = tmp > (scrollThresholdPx >> 1);
        float alpha = change ? 1.0f : 0.0f;
        ActivityHelper.setViewsAlpha(alpha, new View[]{toolbarView, settingButton2, menuMsgIcon2, statusBarView, centerTitle});

        // Math.abs(1 - alpha) is the complement: 0 while the toolbar shows and 1 while it is
        // hidden. This keeps only one settings button and one message button visible at a time.
        settingButton.setAlpha(Math.abs(1 - alpha));
        menuMsgIcon.setAlpha(Math.abs(1 - alpha));
        // Passes force=false, so the status bar is changed only when its computed state differs
        // from toolbarShown.
        updateStatusBar(mActivity, false);
    }

    /**
     * Unregisters from MessageManager before the base class tears the view down, matching the
     * register call in onViewCreated.
     */
    @Override
    public void onDestroyView() {

        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2788)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2788);
                return;
            }
        }
        MessageManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2789)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2789);
                return;
            }
        }
        super.onResume();
        // refreshMeInfo requires isResumed() to be true, which only holds after super.onResume(),
        // so this order matters.
        refreshMeInfo();
        updateCouponTipsView();
        // The new-message check runs only for a logged-in user, and only when initOnlineServer
        // left the online service frame visible.
        if (AppContext.getInstance().isLogin() && onlineServerView.getVisibility() == View.VISIBLE) {
            serverChatHelper.checkNewMessage(new ServerChatHelper.StatusListener() {
                public static Thunder thunderHolder;
                @Override
                public void onResult(boolean hasMessage) {

                    if (thunderHolder != null) {


                        Class[] parameterTypes = new Class[]{boolean.class};
                        Object[] parameters = new Object[]{hasMessage};
                        if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2767)) {
                            ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2767);
                            return;
                        }
                    }
                    // This callback can only show the new-message icon. The icon is hidden when
                    // the user taps the online service item.
                    if (hasMessage) {
                        newMsgIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Redraws the header and badges only if they have not been drawn yet and the fragment is
     * resumed and not hidden. Otherwise it returns, and a later trigger such as onResume or
     * setUserVisibleHint(true) tries again.
     */
    private void refreshMeInfo() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2790)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2790);
                return;
            }
        }
        if (!userInfoLoaded && isResumed() && !isHidden()) {
            updateUserView(MessageManager.getInstance());
        }
    }

    /**
     * Draws the whole user area from the login state and the given counter, then sets
     * userInfoLoaded so that refreshMeInfo stops redrawing. The counter drives the message red
     * point, the register tip, the discount tip and the appointed count. The bargain and sale
     * badges read MessageManager directly.
     */
    private void updateUserView(MessageCounter counter) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{MessageCounter.class};
            Object[] parameters = new Object[]{counter};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2791)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2791);
                return;
            }
        }
        if (AppContext.getInstance().isLogin()) {
            loginButton.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            ursText.setVisibility(View.VISIBLE);
            ursText.setText(AppContext.getLoginDisplayName());
            myIcon.setImageResource(R.drawable.icon_me_my);
            if (AppType.getInstance().isChannelServer()) {
                channelIcon.setVisibility(View.VISIBLE);
                // Only one specific channel value has a channel icon. For any other channel, the
                // icon that was just made visible is hidden again.
                if ("oppo".equals(mProductFactory.getGameData().gameChannel.get())) {
                    channelIcon.setImageResource(R.drawable.icon_oppo);
                } else {
                    channelIcon.setVisibility(View.GONE);
                }
                // Channel servers also show the raw account id read from AppContext next to the
                // display name.
                rawUrsLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_raw_urs)).setText(AppContext.getInstance().getUrs());
            } else {
                rawUrsLayout.setVisibility(View.GONE);
                channelIcon.setVisibility(View.GONE);
            }

            // The red point follows the counter's message count, but it is updated only while the
            // user is logged in. A logged-out redraw leaves it unchanged.
            if (counter.getMessageCount() > 0) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        } else {
            loginButton.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
            ursText.setVisibility(View.GONE);
            myIcon.setImageResource(R.drawable.icon_me_my_not_login);
            channelIcon.setVisibility(View.GONE);
            rawUrsLayout.setVisibility(View.GONE);
        }
        updateMessageBadge();
        // The register tip is first set to INVISIBLE and then either filled by showNewRegisterTip
        // or set to GONE, so it always ends up VISIBLE or GONE.
        registerItem.getThirdTextView().setVisibility(View.INVISIBLE);
        if (counter.hasNewRegister()) {
            showNewRegisterTip();
        } else {
            registerItem.getThirdTextView().setVisibility(View.GONE);
        }

        updateDiscountTip(counter.hasPriceDown());
        updateBrowseCount(counter.getAppointedCount());
        updateOrderBadge();
        userInfoLoaded = true;
        updatePhoneServiceTip();
    }

    /**
     * Shows the bargain entry's red dot while MessageManager reports a bargain count above zero.
     * Tapping the entry hides the dot until the next redraw.
     */
    private void updateOrderBadge() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2792)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2792);
                return;
            }
        }
        if (MessageManager.getInstance().getBargainCount() > 0) {
            myBargainItem.redDot.setVisibility(View.VISIBLE);
        } else {
            myBargainItem.redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one marker for the sale entry. A new-sale dot comes first; otherwise a styled flag
     * shows when there are pending sales; otherwise neither shows. For example, new=0 and
     * pending=3 shows only the flag, and new=2 hides the flag whatever the pending count is.
     */
    private void updateMessageBadge() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2793)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2793);
                return;
            }
        }
        if (MessageManager.getInstance().getNewSaleCount() > 0) {
            saleNewDot.setVisibility(View.VISIBLE);
            flagText.setVisibility(View.GONE);
        } else {
            saleNewDot.setVisibility(View.GONE);
            if (MessageManager.getInstance().getPendingSaleCount() > 0) {
                flagText.setVisibility(View.VISIBLE);
                TextStyleHelper.applyFlagStyle(flagText);
            } else {
                flagText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a red pill tip on the collection entry when the counter reports a price drop, and
     * removes it otherwise. The padding is in raw pixels, as in updatePhoneServiceTip.
     */
    private void updateDiscountTip(boolean show) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{boolean.class};
            Object[] parameters = new Object[]{show};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2794)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2794);
                return;
            }
        }
        TextView textView = myCollectItem.getThirdTextView();
        if (show) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.icon_red_point_tip_msg);
            textView.setTextColor(0xffffffff);
            textView.setPadding(20, 5, 20, 5);
            textView.setText("降价啦");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wallet guide dialog anchored to the wallet layout, but only when the product
     * enables the guide and PrefsManager does not already have walletGuideShown marked.
     */
    private void updateCouponTips() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2795)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2795);
                return;
            }
        }
        // Skips the guide unless the tab is visible to the user and resumed. A null scrollView
        // means initViews has not run yet.
        if (!getUserVisibleHint() || !isResumed() || scrollView == null) {
            return;
        }
        if (mProductFactory.getConfig().showWalletGuide.getBoolean() && !PrefsManager.getInstance().walletGuideShown.isMarked()) {
            WalletGuideDialog dialog = new WalletGuideDialog(getActivity());
            // Scrolls to the top before showing the dialog, and sets the anchor only after show()
            // has been called.
            scrollView.scrollTo(0, 0);
            dialog.show();
            dialog.setAnchorView(findViewById(R.id.layout_my_wallet));
            // Marks the guide as shown immediately, before the dialog is dismissed, so later calls
            // skip it as long as the mark is kept.
            PrefsManager.getInstance().walletGuideShown.mark();
            // 250 ms later, it asks MessageManager to notify its listeners of a data change and
            // scrolls to the top a second time.
            scrollView.postDelayed(new Runnable() {
                public static Thunder thunderHolder;
                @Override
                public void run() {

                    if (thunderHolder != null) {


                        Class[] parameterTypes = null;
                        Object[] parameters = new Object[]{};
                        if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2768)) {
                            ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2768);
                            return;
                        }
                    }
                    MessageManager.getInstance().notifyDataChanged();
                    scrollView.scrollTo(0, 0);
                }
            }, 250);
        }
    }

    /**
     * Uses the same visible-and-resumed guard as the wallet guide. It marks noticeShown before
     * showing the notice dialog, so later visits skip the dialog while the mark is kept.
     */
    private void showNoticeDialog() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2796)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2796);
                return;
            }
        }
        if (!getUserVisibleHint() || !isResumed() || scrollView == null) {
            return;
        }
        if (!PrefsManager.getInstance().noticeShown.isMarked()) {
            PrefsManager.getInstance().noticeShown.mark();
            NoticeDialog dialog = new NoticeDialog(getActivity());
            dialog.show();
        }
    }

    /**
     * Turns the register entry's tip into a red label with dp-based padding (5 dp horizontal, 2 dp
     * vertical) and a text size taken from the text_size_M dimension in pixels. It also sets
     * newRegisterTipShown, so the next register click opens the register screen on the tab for new
     * items.
     */
    private void showNewRegisterTip() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2797)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2797);
                return;
            }
        }
        newRegisterTipShown = true;
        TextView textView = registerItem.getThirdTextView();
        textView.setVisibility(View.VISIBLE);
        int paddingH = DensityUtil.dip2px(getContext(), 5f);
        int paddingV = DensityUtil.dip2px(getContext(), 2f);
        textView.setVisibility(View.VISIBLE);
        textView.setIncludeFontPadding(false);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setBackgroundResource(R.drawable.shape_color_solid_red);
        textView.setTextColor(getResources().getColor(R.color.color_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_M));
        textView.setText("有新登记成功的商品");
    }

    /**
     * When the tab becomes visible, this redraws the user area, may show the wallet guide and
     * notice dialogs, and refreshes the coupon tips. super.setUserVisibleHint runs first because
     * updateCouponTips, showNoticeDialog and updateCouponTipsView all read getUserVisibleHint()
     * and would otherwise see the old value. Becoming invisible does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{boolean.class};
            Object[] parameters = new Object[]{isVisibleToUser};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2798)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2798);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshMeInfo();
            updateCouponTips();
            showNoticeDialog();
            updateCouponTipsView();
        }
    }

    /**
     * Chooses between the coupon tips bar and the coupon red dot. When coupon tips are enabled and
     * there is at least one coupon, the bar shows until couponTipsRead is marked (the wallet click
     * marks it). After that only the dot shows, and only while there are new coupons. Every other
     * case hides both. The method returns early if the tab is not visible, the view is gone, or
     * the layout has no tips bar.
     */
    private void updateCouponTipsView() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2799)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2799);
                return;
            }
        }
        if (!getUserVisibleHint()) {
            return;
        }
        if (mView == null) {
            return;
        }
        View tipsBar = findViewById(R.id.tv_coupon_tips);
        View redPoint = findViewById(R.id.iv_coupon_tip_dot);
        if (tipsBar == null) {
            return;
        }
        if (mProductFactory.getConfig().enableCouponTips.getBoolean()) {
            if (MessageManager.getInstance().getCouponCount() > 0) {
                if (!PrefsManager.getInstance().couponTipsRead.isMarked()) {
                    tipsBar.setVisibility(View.VISIBLE);
                    redPoint.setVisibility(View.GONE);
                } else {
                    if (MessageManager.getInstance().getNewCouponCount() > 0) {
                        tipsBar.setVisibility(View.GONE);
                        redPoint.setVisibility(View.VISIBLE);
                    } else {
                        redPoint.setVisibility(View.GONE);
                        tipsBar.setVisibility(View.GONE);
                    }
                }
            } else {
                redPoint.setVisibility(View.GONE);
                tipsBar.setVisibility(View.GONE);
            }
        } else {
            redPoint.setVisibility(View.GONE);
            tipsBar.setVisibility(View.GONE);
        }
        // The walletRedPoint A/B switch overrides the result above: whenever the bar is not
        // visible, the dot is shown, even if coupon tips are disabled or there are no coupons.
        if (AbTestHelper.walletRedPoint.isEnabled()) {
            if (tipsBar.getVisibility() != View.VISIBLE) {
                redPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for confirmation, and only the dialog's click listener calls the inherited logout.
     * After logout completes, the host activity is cast to CbgBaseActivity and runs
     * checkChannelApkLogin, so the host must be a CbgBaseActivity for that cast to succeed.
     */
    private void confirmLogout() {
        if (thunderHolder != null) {


            Class[] parameterTypes = null;
            Object[] parameters = new Object[]{};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2800)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2800);
                return;
            }
        }
        DialogUtil.confirm(getContext(),
                "确定要退出登录吗?",
                new DialogInterface.OnClickListener() {
                    public static Thunder thunderHolder;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (thunderHolder != null) {


                            Class[] parameterTypes = new Class[]{DialogInterface.class, int.class};
                            Object[] parameters = new Object[]{dialog, which};
                            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2770)) {
                                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2770);
                                return;
                            }
                        }
                        logout(new ChannelLoginCallback() {
                            public static Thunder thunderHolder;
                            @Override
                            public void onLogout() {

                                if (thunderHolder != null) {


                                    Class[] parameterTypes = null;
                                    Object[] parameters = new Object[]{};
                                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2769)) {
                                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2769);
                                        return;
                                    }
                                }
                                ((CbgBaseActivity) getActivity()).checkChannelApkLogin();
                            }
                        });
                    }
                });

    }

    /**
     * On a user data update it clears userInfoLoaded, so refreshMeInfo redraws right away if the
     * fragment is resumed and visible, and then refreshes the coupon tips. The WalletInfo argument
     * itself is not read.
     */
    @Override
    public void onUserDataUpdate(WalletInfo data2) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{WalletInfo.class};
            Object[] parameters = new Object[]{data2};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2801)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2801);
                return;
            }
        }
        userInfoLoaded = false;
        refreshMeInfo();
        updateCouponTipsView();
    }

    /**
     * Every click goes through both dispatchers, buttons first and then items. The two switches
     * handle different view ids, so exactly one of them acts for each view wired in
     * bindClickListeners. A return inside onItemClick only exits that method.
     */
    @Override
    public void onClick(View v) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{View.class};
            Object[] parameters = new Object[]{v};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2802)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2802);
                return;
            }
        }
        onButtonClick(v);
        onItemClick(v);
    }

    /**
     * Handles the entries that need a logged-in user. Each one calls needLogin() and stops there
     * when it returns true. The tracking events for collect, register, sale, wallet, point-me and
     * phone service are sent before that check, so they also count taps from users who are not
     * logged in.
     */
    public void onItemClick(View v) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{View.class};
            Object[] parameters = new Object[]{v};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2803)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2803);
                return;
            }
        }
        switch (v.getId()) {

            case R.id.iv_menu_msg2:
            case R.id.iv_menu_msg:
                if (needLogin()) return;

                MessageCategoryActivity.start(getContext());
                break;
            case R.id.item_my_bargain:
                if (needLogin()) return;

                // Hides the bargain dot immediately. updateOrderBadge can show it again on the
                // next redraw.
                myBargainItem.redDot.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MyBargainActivity.class));
                break;
            case R.id.item_my_collect:
                StatTracker.getInstance().track(TrackEvent.MY_COLLECT);
                if (needLogin()) return;

                startActivity(new Intent(getActivity(), MyFavorActivity.class));
                break;
            case R.id.item_my_register:
                StatTracker.getInstance().track(TrackEvent.MY_REGISTER);
                if (needLogin()) return;

                Intent intent = new Intent(getContext(), MyRegisterActivity.class)
                        .putExtra("title", getString(R.string.my_register));
                // Runs only when the new-register tip was shown. It clears the flag and the tip,
                // asks the register screen to open tab 2, and saves MessageManager's new register
                // ids, as a string, to the current game data when there is at least one.
                if (newRegisterTipShown) {
                    newRegisterTipShown = false;
                    registerItem.getThirdTextView().setVisibility(View.INVISIBLE);
                    intent.putExtra("key_show_register_tab", 2);
                    if (MessageManager.getInstance().getNewRegisterIds() != null && MessageManager.getInstance().getNewRegisterIds().length() > 0) {
                        ProductFactory.getCurrent().getGameData().agentIdList.set(MessageManager.getInstance().getNewRegisterIds().toString());
                    }
                }
                startActivity(intent);
                break;
            case R.id.layout_my_sale:
                StatTracker.getInstance().track(TrackEvent.MY_SALE);
                if (needLogin()) return;

                Intent sellIntent = new Intent(getActivity(), MyEquipActivity.class);
                // When there are pending sales, the sale screen opens on tab 1.
                if (MessageManager.getInstance().getPendingSaleCount() > 0) {
                    sellIntent.putExtra("key_show_tab", 1);
                }
                startActivity(sellIntent);
                break;
            case R.id.layout_my_wallet:
                StatTracker.getInstance().track(TrackEvent.MY_WALLET);
                if (needLogin()) return;

                // Channel servers do not open a wallet screen. Instead they fetch pay parameters
                // for this product, initialise the payment SDK with the returned sign and args,
                // and open its account detail page. The break inside this branch stops the wallet
                // activity and the coupon marking below from running.
                if (AppType.getInstance().isChannelServer()) {
                    PayLauncher.requestEpayPayInfo(getActivity(), new PayInfo("", mProductFactory.getIdentifier()), new JsonResponseCallback(getActivity()) {
                        public static Thunder thunderHolder;
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (thunderHolder != null) {


                                Class[] parameterTypes1 = new Class[]{JSONObject.class};
                                Object[] parameters1 = new Object[]{result};
                                if (ThunderUtil.canDrop(parameters1, parameterTypes1, this, thunderHolder, false, 2772)) {
                                    ThunderUtil.dropVoid(parameters1, parameterTypes1, this, thunderHolder, false, 2772);
                                    return;
                                }
                            }
                            // optString returns an empty string for a missing key, so a response
                            // missing either field still reaches initParams instead of throwing.
                            String epaySdkPaySign = result.optString("epay_sdk_pay_sign");
                            String epaySdkPayArgs = result.optString("epay_sdk_pay_args");
                            EpayHelper.initParams(new EpayInitParams(
                                    null,
                                    epaySdkPayArgs,
                                    epaySdkPaySign));
                            PayLauncher.createEpayHelper(getContext(),
                                    new EpayCallBack() {
                                        public static Thunder thunderHolder;
                                        @Override
                                        public void result(EpayEvent epayEvent) {

                                            if (thunderHolder != null) {


                                                Class[] parameterTypes1 = new Class[]{EpayEvent.class};
                                                Object[] parameters1 = new Object[]{epayEvent};
                                                if (ThunderUtil.canDrop(parameters1, parameterTypes1, this, thunderHolder, false, 2771)) {
                                                    ThunderUtil.dropVoid(parameters1, parameterTypes1, this, thunderHolder, false, 2771);
                                                    return;
                                                }
                                            }
                                            // Only failures are reported. The event label is the
                                            // code and the description joined by a colon, and a
                                            // toast asks the user to try again.
                                            if (!epayEvent.isSucc) {
                                                StatTracker.getInstance().trackEvent(
                                                        "app_epay_sdk",
                                                        String.format("%s:%s", epayEvent.code, epayEvent.desp));
                                                ToastUtil.show(getContext(), "网络请求失败，请稍后重试");
                                            }
                                        }
                                    }).manageCBGAccountDetail(getContext());
                        }
                    }, null);
                    break;
                }
                // The product's useNewWallet flag decides which wallet screen opens.
                if (mProductFactory.getConfig().useNewWallet.getBoolean()) {
                    startActivity(new Intent(getActivity(), CbgNewWalletActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                // Opening the wallet while coupons exist marks the tips as read. This switches
                // updateCouponTipsView from the tips bar to the new-coupon dot.
                if (MessageManager.getInstance().getCouponCount() > 0) {
                    PrefsManager.getInstance().couponTipsRead.mark();
                }
                break;
            case R.id.item_point_me:
                StatTracker.getInstance().track(TrackEvent.POINT_ME);
                if (needLogin()) return;

                startActivity(new Intent(getActivity(), AppointedToMeActivity.class));
                break;
            case R.id.item_online_server:
                if (needLogin()) return;

                // Hides the new-message icon and clears the helper's new-message state, then opens
                // the chat with no extra parameters.
                newMsgIcon.setVisibility(View.GONE);
                serverChatHelper.clearNewMessage();
                serverChatHelper.open((Map) null);
                break;
            case R.id.item_phone_service:
                StatTracker.getInstance().track(TrackEvent.PHONE_SERVICE);
                if (needLogin()) return;

                new PhoneServiceHelper(getActivity()).open();
                break;
            case R.id.icon_copy_urs:
                String ursGame = AppContext.getInstance().getUrs();
                // Copies the account id to the clipboard, using the same string as both the clip's
                // label and its text.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(ursGame, ursGame));
                ToastUtil.show(getContext(), "复制成功");
                break;
        }
    }

    /**
     * Handles the entries that are not guarded by needLogin: settings, login, logout, recent
     * browsing, the web pages, debug tools and the game switcher.
     */
    public void onButtonClick(View v) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{View.class};
            Object[] parameters = new Object[]{v};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2804)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2804);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.btn_setting_2:
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_logout:
                // Logout is tracked when the confirmation dialog opens, not when the user confirms
                // it.
                confirmLogout();
                StatTracker.getInstance().track(TrackEvent.LOGOUT);
                break;
            case R.id.iv_my:
                // On channel servers tapping the avatar does nothing. On other servers it calls
                // login().
                if (AppType.getInstance().isChannelServer()) {
                    return;
                }
                login();
                break;
            case R.id.item_recent:
                startActivity(new Intent(getActivity(), LatestBrowsActivity.class));
                StatTracker.getInstance().track(TrackEvent.RECENT);
                break;
            case R.id.item_game_center:
                WebActivity.startWithTitle(getContext(), GlobalManualConfig.getInstance().gameCenterAndroidUrl.getString(), "游戏中心");
                break;
            case R.id.item_help_center:
                WebActivity.startWithTitle(getContext(), mProductFactory.getConfig().helpCenterUrl.getString(), "帮助中心");
                break;
            case R.id.item_debug_tools:
                startActivity(new Intent(getContext(), DebugActivity.class));
                break;
            case R.id.item_select_game:
                NewMainActivity.start(getActivity());
                break;
            case R.id.item_spirit:
                // Builds the URL by joining the global sprite URL and the current product's URL
                // parameters with '?'. The bundle flag asks the web screen to show its message
                // entrance.
                String url = String.format("%s?%s", GlobalManualConfig.getInstance().spriteUrl, ProductFactory.getCurrent().getUrlParams());
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_show_msg_entrance", true);
                WebActivity.startWithBundle(getActivity(), url, "精灵问答", bundle);
                break;
            case R.id.item_wechat_tip_view:
                String wxTipUrl = mProductFactory.getConfig().wechatUrl.getString();
                // If the configured URL is empty or null, the tap does nothing.
                if (!TextUtils.isEmpty(wxTipUrl)) {
                    WebActivity.startWithTitle(getContext(), wxTipUrl, "微信提醒服务");
                }
                break;
        }
    }

    /**
     * Switches the status bar to light mode once the scroll offset reaches about half of
     * scrollThresholdPx, and calls ActivityHelper only when that state changes or force is true.
     * Math.round on the ratio produces the halfway point: with a 300 px threshold, scrollY 160
     * gives 0.53, which rounds to 1 (light), while 100 gives 0.33, which rounds to 0. It returns
     * early until initViews has set scrollView.
     */
    @Override
    public void updateStatusBar(Activity activity, boolean force) {
        if (thunderHolder != null) {


            Class[] parameterTypes = new Class[]{Activity.class, boolean.class};
            Object[] parameters = new Object[]{activity, force};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunderHolder, false, 2805)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunderHolder, false, 2805);
                return;
            }
        }
        if (scrollView == null) {
            return;
        }
        boolean current = Math.round(scrollView.getScrollY() * 1.0f / scrollThresholdPx) >= 1;
        if (current != toolbarShown || force) {
            ActivityHelper.setLightStatusBar(activity, current);
            // Remembers the applied state, so repeated scroll events on the same side of the
            // halfway point skip the system call.
            toolbarShown = current;
        }
    }
}
