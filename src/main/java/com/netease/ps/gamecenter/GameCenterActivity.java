/*
 * Shows a game center home screen: on the first resume it renders cached home data at once, then
 * fetches fresh data and renders that too if the screen is still resumed when the data arrives.
 * applyData drives each render: it drops the calling package's entry, registers local icon paths,
 * fills the banner pager, and splits games into installed and not-installed groups by querying
 * PackageManager. It rebuilds the list views when the data or the set of installed packages has
 * changed, then sets icon-mask visibility and saves the mask records. A Handler-posted runnable
 * advances the banner every three seconds; touches and onPause stop it. currentData and
 * previousData hold the latest two data sets, while resumed and dataLoaded decide when data is
 * applied.
 */
package com.netease.ps.gamecenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ps.gamecenter.DataStructure.AppInfo;
import com.netease.ps.gamecenter.DataStructure.BannerInfo;
import com.netease.ps.gamecenter.DataStructure.HomeData;
import com.netease.ps.gamecenter.GameCenterStore.DataListener;
import com.netease.ps.gamecenter.IconMaskStore.MaskEntry;
import com.netease.ps.gamecenter.config.Settings.CacheSettings;
import com.netease.ps.widget.Alerters;
import com.netease.ps.widget.ClickListeners.SafeClickListener;
import com.netease.ps.widget.ImageLoader;
import com.netease.ps.widget.ImageLoader.ImageLoadCallback;
import com.netease.ps.widget.ListAdapting.SimplePagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 游戏中心主页。
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class GameCenterActivity extends BaseGameCenterActivity
{

    // Built in onCreate around the store's shared image cache, with iconCache as its local icon
    // lookup; loads banner images and the icons of apps that are not installed.
    private ImageLoader           imageLoader;

    private InterceptableViewPager bannerPager;
    // Attached to bannerPager in onCreate; setupBanner refills it whenever data is applied.
    private BannerPagerAdapter     bannerAdapter = new BannerPagerAdapter();
    private ViewGroup              bannerContainer;

    // Maps a remote icon URL to a local icon file path, filled by cacheIcons and given to the
    // image loader through setLocalIcons.
    private HashMap<String, String> iconCache;

    // Pixel sizes computed once in onCreate; the banner keeps a 7:16 height-to-width ratio of the
    // full screen width.
    private int displayWidth;
    private int bannerWidth;
    private int bannerHeight;

    // Both callbacks must be created after imageLoader, because their constructors bind to that
    // loader instance.
    private PlaceholderImageCallback placeholderCallback;
    private VisibilityImageCallback  visibilityCallback;

    // currentData is the newest data set and previousData the one it replaced; applyData compares
    // the two to decide whether the list must be rebuilt.
    private HomeData                  currentData      = null;
    private Map<String, Long>         timestamps       = null;
    private HomeData                  previousData     = null;
    // True between onPostResume and onPause; the fetch callback applies new data only while this
    // is set.
    protected boolean                 resumed          = false;
    // Set at the end of applyData; once true, later resumes reapply currentData instead of loading
    // the cache and fetching again.
    protected boolean                 dataLoaded       = false;
    // alerter asks for confirmation before a download off Wi-Fi; messageAlerter reports that no
    // data could be loaded.
    private Alerters                  alerter;
    private Alerters                  messageAlerter;
    // Grouping used by the previous applyData; null until the first apply, which forces the first
    // list build.
    private AppListGroup              lastAppLists;

    // Created with the activity, so it posts bannerAutoScroll to the thread that built the
    // activity.
    private Handler handler = new Handler();

    @Override
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        alerter = new Alerters(this,
                R.style.NtesPsGameCenter_DialogTheme);
        messageAlerter = new Alerters(this,
                R.style.NtesPsGameCenter_DialogTheme);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.cbg_ntes_activity_game_center);
        setupActionBar();
        setTitle("游戏中心");
        bannerPager = (InterceptableViewPager) findViewById(R.id.ntes_ps_gamecenter__banner);
        bannerPager.setAdapter(bannerAdapter);
        bannerContainer = (ViewGroup) findViewById(R.id.ntes_ps_gamecenter__banner_container);

        // load cache
        iconCache = new HashMap<String, String>();
        // The icon map is created before the loader so the loader can be handed the same map that
        // cacheIcons fills later.
        imageLoader = new ImageLoader(this,
                CacheSettings.cacheDir,
                CacheSettings.memoryCacheSize,
                CacheSettings.diskCacheSize,
                GameCenterStore.imageCache
                ).setLocalIcons(iconCache);

        // init banner size
        displayWidth = getScreenWidth();
        bannerWidth = displayWidth;
        // Adding 8, half of 16, before the integer division rounds to nearest: a width of 1080
        // gives (7560 + 8) / 16 = 473, where plain 7 * 1080 / 16 would truncate 472.5 to 472.
        bannerHeight = (7 * displayWidth + 8) / 16;
        // Forces the pager to the computed height so banner images keep their ratio regardless of
        // the layout file.
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        placeholderCallback = new PlaceholderImageCallback(imageLoader);
        visibilityCallback = new VisibilityImageCallback(imageLoader);

        // fix status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // Removes, in place, the first games entry and the first tools entry whose package equals the
    // calling package, so the app that opened this screen is not offered in its own list; the
    // break stops after one removal so index shifting never matters. When there is no calling
    // package, equals(null) is false and nothing is removed.
    private void removeCallingApp(HomeData data) {
        String pkg = getCallingPackage();
        for (int i = 0; i < data.games.size(); i++) {
            if (data.games.get(i).packageName.equals(pkg)) {
                data.games.remove(i);
                break;
            }
        }
        for (int i = 0; i < data.tools.size(); i++) {
            if (data.tools.get(i).packageName.equals(pkg)) {
                data.tools.remove(i);
                break;
            }
        }
    }

    // Only apps that carry a local icon get an entry, keyed by iconUrl, so the loader can take
    // that icon from disk instead of downloading it.
    private void cacheIcons(HomeData data) {
        for (AppInfo app : data.games) {
            if (app.localIcon != null) {
                iconCache.put(app.iconUrl, GameCenterStore.localIconPath(app.localIcon));
            }
        }
        for (AppInfo app : data.tools) {
            if (app.localIcon != null) {
                iconCache.put(app.iconUrl, GameCenterStore.localIconPath(app.localIcon));
            }
        }
    }

    // Order matters: the caller's entry is removed first so that the banner apps, the groups and
    // the masks all skip it, and icons are registered before any item view asks the loader for
    // them.
    private void applyData(HomeData data) {
        removeCallingApp(data);
        cacheIcons(data);

        if (data.banners.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
        }
        else {
            bannerContainer.setVisibility(View.VISIBLE);
            setupBanner(data);
        }

        // parse data
        AppListGroup group = buildGroups(data);

        // previousData is only read when lastAppLists is set, which happens after the first apply;
        // on that first call the left operand already forces a rebuild.
        boolean listChanged = lastAppLists == null || // 旧列表为空
                !currentData.equals(previousData);    // 新老列表不相等时，认为列表肯定不同
        if (!listChanged)                             // 此时一定要比较新老列表的游戏列表是否有更新
        {
            // Even with equal data, the install state on the device may have changed: if a game
            // was installed while the user was away, its package now joins the installed set, the
            // sets differ, and the list is rebuilt.
            HashSet<String> oldPkgsInList = collectPackageNames(lastAppLists);
            HashSet<String> newPkgsInList = collectPackageNames(group);
            listChanged = !newPkgsInList.equals(oldPkgsInList);
        }
        if (listChanged) // 存在更新
        {
            populateAppLists(group);
        }

        // update icon masks
        updateIconMasks(group);

        // Stored after the comparison so the next apply compares against what is on screen now.
        lastAppLists = group;

        // update server url
        String serverUrl = GameCenterStore.getServerUrl(getApplicationContext());
        if (serverUrl == null
                || !serverUrl.equals(data.serverUrl)) {
            GameCenterStore.setServerUrl(getApplicationContext(), data.serverUrl);
        }
        dataLoaded = true;
    }

    // Clears the list container and rebuilds it as a top separator, then the not-installed,
    // installed and tool sections, in that order; a section with no entries adds nothing, not even
    // its subtitle.
    private void populateAppLists(AppListGroup group)
    {
        LayoutInflater inflater = getLayoutInflater();
        // add game items
        LinearLayout appRoot = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__games);
        appRoot.removeAllViews();
        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, appRoot);

        // not installed section
        addNotInstalledSection(appRoot, group.notInstalled);

        // installed section
        addInstalledSection(appRoot, group.installed);

        // tools
        addToolSection(appRoot, group.tools);
    }

    // A package counts as installed when getPackageInfo succeeds; NameNotFoundException sends the
    // game to the not-installed list instead. Games keep their server order within each list.
    private AppListGroup buildGroups(HomeData data)
    {
        ArrayList<InstalledEntry> installed = new ArrayList<InstalledEntry>();
        ArrayList<AppInfo> notInstalled = new ArrayList<AppInfo>();
        PackageManager pm = getPackageManager();
        AppListGroup collection = new AppListGroup();
        for (AppInfo app : data.games) {
            PackageInfo info;
            try {
                info = pm.getPackageInfo(app.packageName, 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                notInstalled.add(app);
                continue;
            }
            InstalledEntry entry = new InstalledEntry();
            entry.app = app;
            entry.packageInfo = info;
            installed.add(entry);
        }
        collection.installed = installed;
        collection.notInstalled = notInstalled;

        // tools
        collection.tools = new ArrayList<ToolEntry>();
        // Tools stay in a single list in server order; a tool that is not installed keeps a null
        // packageInfo, which later picks its layout and its mask handling.
        for (AppInfo app : data.tools) {
            ToolEntry entry = new ToolEntry();
            entry.app = app;
            try {
                entry.packageInfo = pm.getPackageInfo(app.packageName, 0);
            }
            catch (PackageManager.NameNotFoundException e1) {
                entry.packageInfo = null;
            }
            collection.tools.add(entry);
        }
        return collection;
    }

    // Collects installed games plus installed tools only; not-installed games are left out, so a
    // change limited to them is caught by the data comparison in applyData, not here.
    private HashSet<String> collectPackageNames(AppListGroup group)
    {
        HashSet<String> pkgs = new HashSet<String>();
        for (InstalledEntry entry : group.installed) { // 应用已安装部分
            pkgs.add(entry.app.packageName);
        }
        for (ToolEntry entry : group.tools) { // 应用工具部分（只算已安装的）
            if (entry.packageInfo != null) {
                pkgs.add(entry.app.packageName);
            }
        }
        return pkgs;
    }

    // Replaced on each setupBanner call; the same instance serves both the touch and the intercept
    // path.
    private TouchPauseListener touchListener;

    // The indicator is shown and auto-scroll started only for two or more banners; with one banner
    // the indicator is hidden and any scroll already queued is cancelled.
    private void setupBanner(HomeData data)
    {
        touchListener = new TouchPauseListener();
        bannerPager.setOnInterceptTouchListener(touchListener);
        bannerPager.setOnTouchListener(touchListener);
        bannerAdapter.setBanners(data.banners);
        bannerAdapter.setApps(data.games);
        bannerAdapter.notifyDataSetChanged();
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.ntes_ps_gamecenter__indicator);
        if (data.banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(bannerPager);
            startBannerAutoScroll();
        }
        else {
            indicator.setVisibility(View.GONE);
            stopBannerAutoScroll();
        }
    }

    // Fills an installed item: the icon comes from the installed package, and the name and
    // latest-activity text are parsed as HTML. The intro view is hidden when there is no activity
    // text.
    private void bindInstalledItem(View item, Drawable iconDrawable, final AppInfo info)
    {
        final PackageManager pm = getPackageManager();
        ImageView icon = (ImageView) item.findViewById(R.id.ntes_ps_gamecenter__app_icon);
        icon.setImageDrawable(iconDrawable);
        TextView title = (TextView) item.findViewById(R.id.ntes_ps_gamecenter__app_name);
        title.setText(Html.fromHtml(info.name));
        if (info.latestActivity != null) {
            TextView activity = (TextView) item.findViewById(R.id.ntes_ps_gamecenter__app_intro);
            activity.setText(Html.fromHtml(info.latestActivity));
        }
        else {
            final View activity = item.findViewById(R.id.ntes_ps_gamecenter__app_intro);
            activity.setVisibility(View.GONE);
        }
        final String pkg = info.packageName;
        final View launch = item.findViewById(R.id.ntes_ps_gamecenter__app_launch);
        launch.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Starts the package's own launch intent; tapping the rest of the row opens the
                // details screen instead.
                Intent intent = pm.getLaunchIntentForPackage(pkg);
                startActivity(intent);
            }
        });
        final View details = item;
        details.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Prefers the record in the newest data for this package and falls back to the
                // entry this row was built from when the package is no longer there.
                AppInfo full = currentData.findApp(info.packageName);
                if (full == null) {
                    full = info;
                }
                openGameDetails(full);
            }
        });
    }

    // Fills a not-installed item. The icon stays invisible until visibilityCallback reveals it
    // after loading, and iconUrl is passed again as the callback argument.
    private void bindNotInstalledItem(View item, final AppInfo app)
    {
        TextView title = (TextView) item.findViewById(R.id.ntes_ps_gamecenter__app_name);
        title.setText(Html.fromHtml(app.name));
        TextView intro = (TextView) item.findViewById(R.id.ntes_ps_gamecenter__app_intro);
        intro.setText(Html.fromHtml(app.intro));
        ImageView icon = (ImageView) item.findViewById(R.id.ntes_ps_gamecenter__app_icon);
        icon.setVisibility(View.INVISIBLE);
        Resources res = getResources();
        imageLoader.loadWithArgs(icon,
                app.iconUrl,
                res.getDimensionPixelSize(R.dimen.ntes_ps_gamecenter__icon_width),
                res.getDimensionPixelSize(R.dimen.ntes_ps_gamecenter__icon_height),
                visibilityCallback,
                true,
                app.iconUrl);
        item.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                AppInfo full = currentData.findApp(app.packageName);
                if (full == null) {
                    full = app;
                }
                openGameDetails(full);
            }
        });
        item.findViewById(R.id.ntes_ps_gamecenter__app_download).setOnClickListener(
                new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v)
                    {
                        // On Wi-Fi the download page opens at once; otherwise the same steps run
                        // only after the user confirms the network warning, and cancel just
                        // dismisses the dialog.
                        if (NetworkUtil.isWifiConnected(getApplicationContext())) {
                            onAppDownloadStarted(app);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The hook runs before the browser intent starts; the download address
                            // is passed through ServerApi.buildUrl together with this activity.
                            intent.setData(Uri.parse(ServerApi.buildUrl(app.downloadUrl, GameCenterActivity.this)));
                            startActivity(intent);
                        }
                        else {
                            alerter.confirm(
                                    getText(R.string.ntes_ps_gamecenter__download_network_alert),
                                    getText(R.string.ntes_ps_gamecenter__download_network_alert_ok),
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            onAppDownloadStarted(app);
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(ServerApi.buildUrl(app.downloadUrl, GameCenterActivity.this)));
                                            startActivity(intent);
                                        }
                                    },
                                    getText(R.string.ntes_ps_gamecenter__download_network_alert_cancel),
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    },
                                    true, null);
                        }
                    }
                });
    }

    // The subtitle is inflated without a parent and added by hand, while inflating the separator
    // with appRoot as root attaches it directly, so the separator always lands after the subtitle.
    private void inflateSubtitle(String text, LinearLayout appRoot)
    {
        LayoutInflater inflater = getLayoutInflater();
        View subtitle = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_subtitle, null);
        appRoot.addView(subtitle);
        ((TextView) subtitle.findViewById(R.id.ntes_ps_gamecenter__subtitle)).setText(text);
        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, appRoot);
    }

    // Each row is tagged with viewTag(package) so updateIconMasks can find it later with
    // findViewWithTag; a separator follows every row.
    private void addInstalledSection(LinearLayout appRoot, ArrayList<InstalledEntry> installed)
    {
        if (installed.size() == 0) {
            return;
        }
        inflateSubtitle(getString(R.string.ntes_ps_gamecenter__home_installed_games), appRoot);

        PackageManager pm = getPackageManager();
        LayoutInflater inflater = getLayoutInflater();

        // add item view and divider
        for (InstalledEntry entry : installed) {
            View item = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_installed,
                    null);
            item.setTag(viewTag(entry.app.packageName));
            appRoot.addView(item);
            final ApplicationInfo appInfo = entry.packageInfo.applicationInfo;
            Drawable iconDrawable = appInfo.loadIcon(pm);
            bindInstalledItem(item, iconDrawable, entry.app);
            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, appRoot);
        }
    }

    // Rows use the not-installed layout and are tagged the same way as installed rows, so the mask
    // lookup works for both.
    private void addNotInstalledSection(LinearLayout appRoot,
            ArrayList<AppInfo> notInstalled)
    {
        if (notInstalled.size() == 0) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        inflateSubtitle(
                getString(R.string.ntes_ps_gamecenter__home_not_installed_games),
                appRoot);

        for (AppInfo app : notInstalled) {
            View item = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_not_installed,
                    null);
            item.setTag(viewTag(app.packageName));
            appRoot.addView(item);
            bindNotInstalledItem(item, app);
            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, appRoot);
        }
    }

    // A tool's row layout depends on whether it was found installed: null packageInfo gives the
    // download row, otherwise the launch row with the installed icon.
    private void addToolSection(LinearLayout appRoot, ArrayList<ToolEntry> tools)
    {
        if (tools.size() == 0) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        Resources res = getResources();
        PackageManager pm = getPackageManager();
        inflateSubtitle(res.getString(R.string.ntes_ps_gamecenter__home_game_tools), appRoot);
        for (int i = 0; i < tools.size(); i++) {
            ToolEntry entry = tools.get(i);
            if (entry.packageInfo == null) { // not installed
                View item = inflater.inflate(
                        R.layout.ntes_ps_gamecenter__app_list_not_installed, null);
                item.setTag(viewTag(entry.app.packageName));
                appRoot.addView(item);
                bindNotInstalledItem(item, entry.app);
            }
            else { // installed
                View item = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_installed,
                        null);
                item.setTag(viewTag(entry.app.packageName));
                appRoot.addView(item);
                final ApplicationInfo appInfo = entry.packageInfo.applicationInfo;
                Drawable iconDrawable = appInfo.loadIcon(pm);
                bindInstalledItem(item, iconDrawable, entry.app);
            }
            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, appRoot);
        }
    }

    /**
     * 保存游戏mask信息
     * <p>
     * 当一个游戏从未安装状态进入已安装状态时，需要保存记录，否则将无法判断新装的游戏
     */
    private void updateIconMasks(AppListGroup group)
    {
        // The mask store persists one record per package. A not-installed game or tool shows its
        // mask only when there is no record, and installed games and tools gain a record. Worked
        // case: game A starts out not installed with no record, so its mask is visible; once it is
        // installed a record is saved; if it is later removed again, the record hides the mask.
        IconMaskStore store = new IconMaskStore(this);
        HashMap<String, MaskEntry> masks = store.loadMasks();
        HashSet<String> visibleList = new HashSet<String>();

        LinearLayout appRoot = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__games);

        // 一部分是未安装项
        for (AppInfo app : group.notInstalled) {
            String pkg = app.packageName;
            visibleList.add(pkg);
            if (masks.containsKey(app.packageName)) { // 之前存过记录：隐藏遮罩
                // Relies on populateAppLists having built a row tagged for this package under the
                // games container.
                View item = appRoot.findViewWithTag(viewTag(pkg));
                View mask = item.findViewById(R.id.ntes_ps_gamecenter__app_icon_mask);
                mask.setVisibility(View.GONE);
            }
            else {                                    // 之前未存过记录：显示遮罩
                View item = appRoot.findViewWithTag(viewTag(pkg));
                View mask = item.findViewById(R.id.ntes_ps_gamecenter__app_icon_mask);
                mask.setVisibility(View.VISIBLE);
            }
        }

        // 一部分是工具项：如果已安装，需要保存记录，否则按记录设置遮罩
        for (ToolEntry entry : group.tools) {
            String pkg = entry.app.packageName;
            visibleList.add(pkg);
            if (entry.packageInfo != null) {// 已安装项
                if (!masks.containsKey(pkg)) {
                    masks.put(pkg, new MaskEntry());
                }
            }
            else {                // 未安装项
                if (masks.containsKey(pkg)) {
                    View item = appRoot.findViewWithTag(viewTag(pkg));
                    View mask = item.findViewById(R.id.ntes_ps_gamecenter__app_icon_mask);
                    mask.setVisibility(View.GONE);
                }
                else {
                    View item = appRoot.findViewWithTag(viewTag(pkg));
                    View mask = item.findViewById(R.id.ntes_ps_gamecenter__app_icon_mask);
                    mask.setVisibility(View.VISIBLE);
                }
            }
        }
        // 一部分是已安装列表
        // 如果之前没有存过记录：说明此游戏从未安装状态变为已安装状态
        for (InstalledEntry entry : group.installed) {
            String pkg = entry.app.packageName;
            if (!masks.containsKey(pkg)) { // 之前未保存mask
                masks.put(pkg, new MaskEntry());
            }
            visibleList.add(pkg);
        }
        // Only records for packages in the current lists are saved back, so records for packages
        // that no longer appear are dropped from the store.
        HashMap<String, MaskEntry> visibleMasks = new HashMap<String, MaskEntry>();
        for (String visibleItem : visibleList) {
            if (masks.containsKey(visibleItem)) {
                visibleMasks.put(visibleItem, masks.get(visibleItem));
            }
        }
        store.saveMasks(visibleMasks);
    }

    // Shifts the newest data into previousData before taking the new set, which is what the
    // equality check in applyData compares.
    private void rememberData(HomeData newData)
    {
        previousData = currentData;
        currentData = newData;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        resumed = true;

        // The first resume loads the cache and starts one fetch; later resumes only reapply
        // currentData.
        if (!dataLoaded) {
            // load data
            rememberData(GameCenterStore.loadCachedData(getApplicationContext()));

            // no available data.
            if (currentData == null) {
                // With no cached data an alert is shown, but the fetch below still runs and can
                // fill the screen if it succeeds.
                messageAlerter.alert("无法获取游戏中心数据", "返回");
            }
            else {
                // parse data
                // update UI
                applyData(currentData);
            }

            // update data
            String updateUrl = null;
            // An update URL in the intent extras takes precedence; when it is missing or empty,
            // getUpdateUrl is used.
            if (getIntent().getExtras() != null) {
                updateUrl = getIntent().getExtras().getString("key_update_url");
            }

            GameCenterStore.fetchData(
                    TextUtils.isEmpty(updateUrl) ? getUpdateUrl() : updateUrl,
                    getApplicationContext(),
                    30 * 1000,
                    new DataListener() {
                        // A failed fetch leaves whatever was already shown on screen.
                        @Override
                        public void onFailure(HomeData data)
                        {
                        }

                        @Override
                        public void onSuccess(HomeData data)
                        {
                            // The new data is remembered even while paused; when dataLoaded is
                            // already true, the next onPostResume applies it through the else
                            // branch.
                            rememberData(data);
                            if (resumed && currentData != null) {
                                applyData(currentData);
                            }
                            else {
                                // save
                                // apply when resumed
                            }
                        }
                    });
        }
        else {
            // Reapplying on every later resume picks up installs and uninstalls made while the
            // user was away, such as a game installed from a download link.
            if (currentData != null) {
                applyData(currentData);
            }
        }
    }

    @Override
    protected void onPause()
    {
        // Cleared before super.onPause so a fetch finishing from now on only stores its data, and
        // the banner stops advancing while hidden.
        resumed = false;
        stopBannerAutoScroll();

        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // Prefixing the package keeps these tags apart from the "banner" tag set on banner pages.
    private static String viewTag(String pkg)
    {
        return "app:" + pkg;
    }

    private void stopBannerAutoScroll()
    {
        handler.removeCallbacks(bannerAutoScroll);
    }

    // Does nothing with exactly one page; it removes any queued run before posting so at most one
    // auto-scroll chain is ever pending.
    private void startBannerAutoScroll()
    {
        if (bannerPager.getAdapter().getCount() == 1) {
            return;
        }
        stopBannerAutoScroll();
        handler.postDelayed(bannerAutoScroll, 3000);
    }

    // Pairs a game from the data with the package info found on the device; only built for
    // installed games, so packageInfo is never null here.
    private static final class InstalledEntry
    {
        public AppInfo app;
        public PackageInfo packageInfo;
    }

    // Same pairing for tools, but packageInfo is null when the tool is not installed.
    private static final class ToolEntry
    {
        public AppInfo app;
        public PackageInfo packageInfo;
    }

    // Result of buildGroups, consumed by populateAppLists, collectPackageNames and
    // updateIconMasks.
    private static final class AppListGroup
    {
        public ArrayList<InstalledEntry> installed;
        public ArrayList<AppInfo> notInstalled;
        public ArrayList<ToolEntry> tools;
    }

    // Holds its own copies of the banners and the games; the games are used to resolve "reference"
    // banners to an app by display name.
    private class BannerPagerAdapter extends SimplePagerAdapter
    {
        private ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
        private ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

        @Override
        public View createView(ViewGroup container, int position)
        {
            View item = ViewGroup.inflate(GameCenterActivity.this,
                    R.layout.ntes_ps_gamecenter__banner_item,
                    null);
            item.setTag("banner");
            final BannerInfo banner = banners.get(position);
            final View imageView = item;
            imageView.setOnClickListener(new SafeClickListener() {

                private void openUrl(String url)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                private void openDetails(AppInfo full)
                {
                    openGameDetails(full);
                }

                @Override
                protected void onSafeClick(View v) {
                    // A reference banner opens the details of the first game whose name matches,
                    // skipping the calling package; with no match it falls back to the banner URL,
                    // if any. Other banner types always report no selected app and then open the
                    // URL when present.
                    if (banner.type.equals("reference")
                            && banner.appName != null) {
                        for (AppInfo app : apps) {
                            if (app.name.equals(banner.appName)
                                    && !app.packageName.equals(getCallingPackage())) {
                                onAppSelected(app);
                                openDetails(app);
                                return;
                            }
                        }
                        if (banner.url != null) {
                            onAppSelected(null);
                            openUrl(banner.url);
                        }
                    }
                    else { // url
                        onAppSelected(null);
                        if (banner.url != null) {
                            openUrl(banner.url);
                        }
                    }
                }
            });

            // Loaded at the full banner size with the placeholder callback, so a loading image
            // shows until the bitmap arrives.
            String iconUrl = banner.imageUrl;
            ImageView image = (ImageView) item.findViewById(R.id.ntes_ps_gamecenter__banner_image);
            imageLoader.load(image, iconUrl, bannerWidth, bannerHeight,
                    placeholderCallback);
            return item;
        }

        @Override
        public int getCount()
        {
            return banners == null ? 0 : banners.size();
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not affect
         * the pages; null clears it.
         */
        public void setBanners(ArrayList<BannerInfo> banners)
        {
            this.banners.clear();
            if (banners != null) {
                this.banners.addAll(banners);
            }
        }

        public void setApps(ArrayList<AppInfo> apps)
        {
            this.apps.clear();
            if (apps != null) {
                this.apps.addAll(apps);
            }
        }
    }

    /**
     * 显示图标，若图片未加载好，显示占位图标
     */
    private class PlaceholderImageCallback extends ImageLoadCallback
    {

        public PlaceholderImageCallback(ImageLoader imageLoader)
        {
            // ImageLoadCallback is an inner class of ImageLoader, so its constructor needs an
            // enclosing loader instance, supplied with this qualified super call.
            imageLoader.super();
        }

        @Override
        public void showPlaceholder(ImageView v, Object args)
        {
            // The placeholder is center-cropped while waiting; the loaded bitmap is stretched with
            // FIT_XY to fill the banner's fixed size. A failed load leaves the placeholder in
            // place.
            v.setImageResource(R.drawable.ntes_ps_gamecenter__loading_placeholder);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onLoaded(ImageView v, Bitmap img, Object args)
        {
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setImageBitmap(img);
        }

        @Override
        public void onLoadFailed(ImageView v, int err_code, Object args)
        {
        }
    }

    /**
     * 显示图标，直到加载到图标为止。未加载到图标前，令ImageView隐藏
     */
    private class VisibilityImageCallback extends ImageLoadCallback
    {

        public VisibilityImageCallback(ImageLoader imageLoader)
        {
            imageLoader.super();
        }

        @Override
        public void showPlaceholder(ImageView v, Object args)
        {
            // The view stays invisible rather than gone, so the row layout keeps the icon's space;
            // a failed load leaves it hidden.
            v.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoaded(ImageView v, Bitmap img, Object args)
        {
            v.setVisibility(View.VISIBLE);
            v.setImageBitmap(img);
        }

        @Override
        public void onLoadFailed(ImageView v, int err_code, Object args)
        {
        }
    }

    // Handling both the pager's intercept step and its own touches pauses auto-scroll whether the
    // gesture starts on a page child or on the pager itself. Both paths return false so the pager
    // still handles swipes and clicks.
    private class TouchPauseListener
            implements View.OnTouchListener, InterceptableViewPager.OnInterceptTouchListener
    {

        private boolean touching = false;

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            return handleTouch(event);
        }

        @Override
        public boolean onIntercept(MotionEvent event)
        {
            return handleTouch(event);
        }

        private boolean handleTouch(MotionEvent event)
        {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                // The flag makes a stream of DOWN and MOVE events stop the scroll only once per
                // gesture; UP or CANCEL restarts it with a fresh three-second delay.
                if (!touching) {
                    stopBannerAutoScroll();
                    touching = true;
                }
            }
            else if (action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_UP) {
                startBannerAutoScroll();
                touching = false;
            }
            return false;
        }
    }

    // Uses the default display metrics, so the width is the full screen width in pixels.
    private int getScreenWidth()
    {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // Advances one page and wraps: with 3 pages, page 2 goes to (2 + 1) % 3 = 0. It reposts itself
    // every 3000 ms until removed, and a GONE pager ends the chain by returning before the repost.
    Runnable bannerAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (bannerPager.getVisibility() == View.GONE) {
                return;
            }
            int current = bannerPager.getCurrentItem();
            int count = bannerPager.getAdapter().getCount();
            if (count > 0) {
                bannerPager.setCurrentItem((current + 1) % count);
            }
            handler.postDelayed(this, 3000);
        }
    };

    // Default update URL from resources, used when the launching intent carries no usable
    // "key_update_url" extra; subclasses may override it.
    protected String getUpdateUrl()
    {
        return getResources().getString(R.string.ntes_ps_gamecenter__update_json_url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the store's shared image cache, the same one given to imageLoader in onCreate.
        GameCenterStore.imageCache.clear();
    }

    // Opens the detail screen class chosen by getDetailActivityClass and passes the app record
    // under the "app_info" extra.
    protected void openGameDetails(AppInfo info) {
        Intent intent = new Intent(GameCenterActivity.this, getDetailActivityClass());
        intent.putExtra("app_info", info);
        startActivity(intent);
    }

    // Empty hook called before a reference banner opens an app's details, and with null before a
    // banner URL is opened.
    protected void onAppSelected(AppInfo info) {

    }

    // Empty hook called just before the download page is opened, both on Wi-Fi and after the
    // network warning is confirmed.
    protected void onAppDownloadStarted(AppInfo info) {

    }
}
