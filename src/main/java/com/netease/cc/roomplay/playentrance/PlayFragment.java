/*
 * Builds a room panel that holds a grid of play entries, a column of activity banners and tip
 * popups anchored to entries. Dependencies are injected on attach, the fragment subscribes to the
 * event bus on create, and the view setup loads play data, builds the banners and schedules the
 * first tip attempt. Banners come from the room's activity config and are rebuilt from scratch on
 * each rebuild; each one is a web page or a picture. Tips show one at a time: each dismissal, or
 * the end of a scroll, tries the next one. The destroyed, popupShowing and scrolling flags gate
 * every tip attempt, and onDestroy releases web resources, the popup and pending posts.
 */
package com.netease.cc.roomplay.playentrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.model.PlayTipModel;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.browser.GameWebChromeClient;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.DialogHeightHelper;
import com.netease.cc.common.utils.CollectionUtil;
import com.netease.cc.common.utils.DimenUtil;
import com.netease.cc.component.web.service.WebService;
import com.netease.cc.dagger.ComponentInjector;
import com.netease.cc.image.loader.ImageLoader;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewLoader;
import com.netease.cc.room.RoomContext;
import com.netease.cc.room.theme.RoomThemeListener;
import com.netease.cc.room.theme.RoomThemeUtil;
import com.netease.cc.room.theme.event.RoomThemeEvent;
import com.netease.cc.roomdata.gameroom.GameRoomData;
import com.netease.cc.roomdata.roomtheme.theme.RoomTheme;
import com.netease.cc.roomplay.data.PlayDataLoader;
import com.netease.cc.roomplay.manager.PlayManager;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.services.locator.ServiceLocator;
import com.netease.cc.stat.event.EventTracker;
import com.netease.cc.stat.event.StatParams;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.AppVersionUtil;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.widget.ObservableScrollView;
import com.netease.cc.widget.TipPopup;
import com.netease.loginapi.LazyProvider;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayFragment extends BaseFragment implements RoomThemeListener {

    private View rootView;

    private TextView titleView;

    private View separatorView;

    private LinearLayout adContainer;

    private PlayEntranceView entranceView;

    private Window window;

    /**
     * Provides the loader lazily, so it is only created when loadPlayData finds the user in a
     * room.
     */
    @Inject
    LazyProvider<PlayDataLoader> playDataProvider;

    /**
     * Set in onDestroy so that a popup dismissal or scroll callback arriving later cannot start
     * another tip.
     */
    private boolean destroyed = false;

    /**
     * True from show() until the popup's onDismiss, so only one tip is on screen at a time.
     */
    private boolean popupShowing = false;

    /**
     * True while the scroll view is not idle; tips wait until it settles, because visibility
     * checks during a scroll would be stale.
     */
    private boolean scrolling = false;


    //ad start

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TipPopup tipPopup;

    /**
     * Holds only the chrome client of the most recently added web banner; cleared along with the
     * lists below.
     */
    private GameWebChromeClient webChromeClient;

    private List<WebHelper> webHelpers = new ArrayList<>();

    private List<GameWebChromeClient> webChromeClients = new ArrayList<>();

    /**
     * Uptime of the last banner tap, used to drop repeated taps in handleBannerClick.
     */
    private long lastClickTime;
    //ad end

    @Inject
    PlayAdapter playAdapter;

    @Inject
    PlayManager playManager;

    public PlayFragment() {}

    /**
     * The window goes to the private constructor, while the orientation travels in the arguments
     * bundle, which onViewCreated reads back.
     */
    public static PlayFragment newInstance(int orientation, Window window) {
        Bundle args = new Bundle();
        PlayFragment fragment = new PlayFragment(window);
        args.putInt("orientation", orientation);
        fragment.setArguments(args);
        return fragment;
    }

    private PlayFragment(Window window) {
        this.window = window;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the adapter, manager and loader are already set
        // when onCreate and onViewCreated use them.
        ComponentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent and returns the view for the fragment to attach.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_play_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the orientation defaults to 0, which hides the title and separator
        // below; any other value shows them.
        int orientation = getArguments() != null ? getArguments().getInt("orientation") : 0;
        rootView = view.findViewById(R.id.rootview);
        separatorView = view.findViewById(R.id.seperator);
        adContainer = view.findViewById(R.id.ad_plugin);
        titleView = view.findViewById(R.id.tv_title);
        ObservableScrollView scrollView = view.findViewById(R.id.sv_container);
        entranceView = view.findViewById(R.id.play_entrance_tabel);
        entranceView.setAdapter(playAdapter);
        // The adapter gets its own event bus subscription, which onDestroy removes together with
        // the fragment's.
        EventBusRegisterUtil.register(playAdapter);
        entranceView.setPlayFragment(this);
        scrollView.setOnScrollListener(scrollListener);
        if (orientation == 0) {
            titleView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        }
        loadPlayData();

        // The first tip attempt waits 500 ms; if showNextTip runs earlier, it clears this pending
        // post first.
        mainHandler.postDelayed(() -> showNextTip(), 500);
    }

    /**
     * The loader is only asked for data inside a room, but the banners are rebuilt either way from
     * whatever config is already held.
     */
    private void loadPlayData() {
        if (RoomContext.getInstance().isInRoom()) {
            playDataProvider.get().load(null);
        }
        rebuildEntries();
    }

    @Override
    public void onDestroy() {
        CLog.i("TAG_GAME_ROOM_PLAY_TAB", "-onDestroy-", false);
        EventBusRegisterUtil.unregister(this);
        EventBusRegisterUtil.unregister(playAdapter);
        destroyWebHelpers();
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        destroyed = true;
        // Drops the delayed tip attempt if it has not fired yet, so it cannot run against a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This destroys every helper and chrome client created by the current set of web banners and
     * empties the lists, so a rebuild starts from scratch.
     */
    private void destroyWebHelpers() {
        for (WebHelper helper : webHelpers) {
            helper.destroy();
        }
        webHelpers.clear();
        for (GameWebChromeClient client : webChromeClients) {
            client.release();
        }
        webChromeClients.clear();
        webChromeClient = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only events of type 119 trigger a rebuild; all other game room events are ignored here.
        if (event.type == 119) {
            rebuildEntries();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomThemeEvent event) {
        // Gives whichever view the event names the same banner size and margin used for the
        // banners built here.
        setBannerLayoutParams(event.targetView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only to the newest web banner's chrome client; if no web banner exists,
        // the result is dropped.
        if (webChromeClient != null) {
            webChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @MainThread
    private void rebuildEntries() {
        ActConfigJsonModel jsonData = GameRoomData.actConfig;
        // With a null or empty config nothing is touched, so banners already in the container
        // stay.
        if (jsonData != null && !CollectionUtil.isEmpty(jsonData.getData())) {
            if (AppVersionUtil.isActivityDestroyed(getActivity())) {
                return;
            }

            CLog.i("TAG_GAME_ROOM_PLAY_TAB", "update play fragment activity data");
            // Clearing the views and destroying the old helpers before adding new ones keeps
            // repeated rebuilds from duplicating banners or leaking web views.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.VISIBLE);
            List<ActConfigJsonModel.DataBean> userDataBeanList = GameRoomData.actConfig.getData();
            destroyWebHelpers();
            int liveState = RoomContext.getInstance().getLiveInfo().getLiveState();
            for (int i = 0; i < userDataBeanList.size(); i++) {
                ActConfigJsonModel.DataBean dataBean = userDataBeanList.get(i);
                // The index records the position in the full config list, counting entries that
                // are skipped below.
                dataBean.index = i;
                // An entry is skipped only when the room is not live, the live state is -1 and
                // show_nolive is 0; otherwise config_type 0 adds a web banner, 1 adds a picture
                // banner, and any other type, or an empty URL, adds nothing.
                if (RoomContext.getInstance().isLiving() || (liveState != -1 || dataBean.show_nolive != 0)) {
                    if (dataBean.getConfig_type() == 0 && StringUtil.isNotEmpty(dataBean.getWeb_url())) {
                        addWebBanner(dataBean);
                    } else if (dataBean.getConfig_type() == 1 && StringUtil.isNotEmpty(dataBean.getPic_url())) {
                        addPicBanner(dataBean);
                    }
                }
            }
        }
    }

    private void addWebBanner(final ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String url = dataBean.getWeb_url();

        if (TextUtils.isEmpty(url)) {
            CLog.i("TAG_GAME_ROOM_PLAY_TAB", "initBannerItemWeb url is null", false);
            return;
        }

        // Each web banner gets a fresh web view, so the order of additions is the order of the
        // config list.
        WebView webView = new WebView(getActivity());
        // Each web banner gets its own chrome client, and the field keeps the most recent one.
        // That client is the one that receives activity results. Every client is released when
        // the web helpers are destroyed.
        webChromeClient = new GameWebChromeClient(getActivity(), this.window);
        webChromeClients.add(webChromeClient);
        webView.setWebChromeClient(webChromeClient);

        WebService webService = ServiceLocator.getService(WebService.class);
        WebHelper helper = null;
        // Without a web service no helper is made; the page still loads, but no handlers are
        // registered.
        if (webService != null) {
            helper = (WebHelper) webService.createWebHelper(getActivity(), webView, false);
        }
        if (helper != null) {
            webHelpers.add(helper);
        }

        if (webView.getParent() == null) {
            adContainer.addView(webView);
        }

        // The size is set after the view joins the container, replacing the default layout params
        // that addView assigned.
        setBannerLayoutParams(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // compatibility mode: passive http content (images, media) loads, http scripts do not
            webSettings.setMixedContentMode(2);
        }
        if (helper != null) {
            helper.registerHandle();
        }
        // JavaScript and mixed content are configured and handlers registered before the URL
        // loads, so the first page load already has them.
        WebViewLoader.loadUrl(webView, url);
    }

    private void addPicBanner(final ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        ImageView coverImage = new ImageView(getActivity());
        // The click listener holds the entry, so a tap reports and opens that entry's activity.
        coverImage.setOnClickListener(view -> onBannerItemClick(dataBean, view));

        if (coverImage.getParent() == null) {
            adContainer.addView(coverImage);
        }

        setBannerLayoutParams(coverImage);

        //设置缩放方式
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The view is added and sized before the URL check, so an entry without a picture still
        // takes up an empty slot.
        String url = dataBean.getPic_url();
        if (TextUtils.isEmpty(url)) {
            CLog.i("TAG_GAME_ROOM_PLAY_TAB", "initBannerPicItem url == null", false);
            return;
        }

        ImageLoader.loadImage(url, coverImage);
    }

    private void setBannerLayoutParams(View view) {
        // The width is the shorter screen side minus padding on both sides, and the height is the
        // width times the fixed ratio. For example, a shorter side of 1080 px with 40 px padding
        // gives a width of 1000 px and a height of 225 px (the fraction is dropped by the cast).
        int width = Math.min(AppVersionUtil.getScreenWidth(
                AppContext.getContext()), AppVersionUtil.getScreenHeight(AppContext.getContext())) -
                (int) (DimenUtil.getDimension(R.dimen.padding_game_room_play_ad) * 2.0F);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width, (int) (width * 0.22535211267605634));
        layoutParams.setMargins(0, DensityUtil.dpToPx(15), 0, 0);
        view.setLayoutParams(layoutParams);
        // Every banner is drawn with a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void onBannerItemClick(ActConfigJsonModel.DataBean dataBean, View view) {
        handleBannerClick(dataBean);
    }

    private void handleBannerClick(ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // The last tap time is updated even when the tap is ignored, so steady tapping stays
        // ignored until a gap of more than 888 ms.
        long delt = now - lastClickTime;
        lastClickTime = now;
        boolean doubleTap = delt <= 888;

        if (doubleTap) {
            CLog.i("TAG_DEBUG_CLICK_APP_IN_PLAY", "isShowIng banner not show again...", false);
            return;
        }

        // The click is reported with the activity id before the page opens; a tap that is ignored
        // reports nothing.
        EventTracker.report("clk_mob_10_31",
                StringUtil.format("{\"name\":%s}", dataBean.getAct_id()), StatParams.create("195680", "N10029"));

        OpenWebModel model = new OpenWebModel();
        // The activity id goes into the model's version field, and the web service opens it if one
        // is registered.
        model.setVersion(dataBean.getAct_id());
        WebService webService = ServiceLocator.getService(WebService.class);
        if (webService != null) {
            webService.openWeb(model);
        }
    }

    /**
     * Looks for the first fully visible entry, in child order, whose play id matches a tip for the
     * current requested orientation, then shows that tip and removes it from the manager's list.
     * Returns without action when nothing matches.
     */
    private void showNextTip() {
        if (destroyed || popupShowing || scrolling) {
            return;
        }
        List<PlayTipModel> tips = playManager.getTipList();
        if (tips == null || tips.size() <= 0) {
            return;
        }
        // Cancels the pending delayed attempt, so an earlier call from a scroll stop does not lead
        // to a second attempt.
        mainHandler.removeCallbacksAndMessages(null);
        List<String> playIdList = entranceView.getPlayIdList();
        int n = entranceView.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = entranceView.getChildAt(i);
            if (isFullyVisible(view)) {
                String id = null;
                // Children beyond the id list get a null id, and no tip can match them.
                if (i < playIdList.size()) {
                    id = playIdList.get(i);
                }
                for (PlayTipModel tip : tips) {
                    if (StringUtil.isNotEmpty(id) && id.equals(tip.playId)
                        && tip.isOrientationMatched(getActivity().getRequestedOrientation())) {
                        showTip(view, tip);
                        // Removing from the list inside the for-each is followed straight away by
                        // return, so the loop never reads the list again after the change.
                        tips.remove(tip);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A view counts as fully visible when its visible rect starts at its top-left corner and
     * reaches its full height, meaning it is not clipped at the top or bottom by the scroll view.
     */
    private boolean isFullyVisible(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        int viewHeight = view.getHeight();
        return rect.left == 0 && rect.top == 0 && rect.bottom == viewHeight;
    }

    private void showTip(View view, PlayTipModel tip) {
        if (view == null || tip == null) {
            return;
        }
        // In landscape both the maximum height and the maximum width come from getScreenHeight; in
        // portrait they are the dialog height and the screen width.
        boolean landscape = AppVersionUtil.isLandscape(getActivity().getRequestedOrientation());
        tipPopup = new TipPopup.Builder(getActivity()).setContent(Html.fromHtml(tip.content))
                                       .setDuration((long) tip.showDuration).setAutoDismiss(tip.autoDismiss == 1)
                                       .enableOutsideTouch().setMaxHeight(landscape ?
                                               AppVersionUtil.getScreenHeight(AppContext.getContext())
                                               : DialogHeightHelper.getDialogHeight(getActivity()))
                                       .setMaxWidth(landscape ?
                                               AppVersionUtil.getScreenHeight(AppContext.getContext())
                                               : AppVersionUtil.getScreenWidth(getContext()))
                                       .setListener(new TipPopup.OnTipListener() {
                                           @Override
                                           public void onShow() {
                                               // Passes the tip to PlayManager's static onTipShown
                                               // once the popup is shown.
                                               PlayManager.onTipShown(tip);
                                           }

                                           @Override
                                           public void onDismiss(boolean itemClick) {
                                               popupShowing = false;
                                               // Only a dismissal that did not come from an item
                                               // click moves on to the next tip; after an item
                                               // click the chain stops.
                                               if (!itemClick) {
                                                   showNextTip();
                                               }
                                           }
                                       })
                                       .setAnchorView(view)
                                       .setPosition(tip.position)
                                       .build();
        tipPopup.show();
        // The flag is set after show() returns, so it goes true only once the popup is actually
        // shown.
        popupShowing = true;
    }

    private ObservableScrollView.OnScrollListener scrollListener = new ObservableScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(ObservableScrollView view, boolean isRequest, int scrollX, int scrollY, int preX, int preY) {
        }

        @Override
        public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
            // 0: scroll idle
            if (scrollState == 0) {
                scrolling = false;
                showNextTip();
            } else {
                scrolling = true;
            }
        }
    };

    @Override
    public void onRoomThemeChanged(@Nullable RoomTheme theme) {
        // A null theme leaves the current colors unchanged.
        if (theme != null) {
            RoomThemeUtil.applyColor(rootView, theme.bottom.panelBgColor);
            RoomThemeUtil.applyColor(separatorView, theme.bottom.dividerColor);
            RoomThemeUtil.applyColor(titleView, theme.common.mainTxtColor);
        }
    }
}
