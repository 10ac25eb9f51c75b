/*
 * Shows a game-center tab with a paged banner that advances on its own, followed by rows for
 * installed games, not-installed games and tools, all built from a HomeData. onResume first shows
 * the cached HomeData from GameCenterStore and then fetches fresh data from an update URL. If the
 * fragment is still resumed when that data arrives, it is shown again. showData drives each pass:
 * it strips the calling package, registers local icon paths with the image loader, sets up the
 * banner, rebuilds rows only when data or install state changed, then refreshes the icon masks
 * persisted through IconMaskStore. Subclasses receive clicks through empty protected hooks.
 * onCreateView must run before showData, because it creates the views, the loader and the banner
 * size that showData uses.
 */
package com.netease.ps.gamecenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.ps.gamecenter.DataStructure.HomeData;
import com.netease.ps.widget.Alerters;
import com.netease.ps.widget.ImageLoader;
import com.netease.ps.widget.ListAdapting;
import com.netease.ps.widget.ClickListeners.SafeClickListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 显示网游中心内的"游戏列表"子tab
 * <p/>
 * 使用时继承此类, 并重载几个事件方法
 * <p/>
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class GameCenterFragment extends Fragment {

    // Set in onAttach from the Activity, so the casts to Activity elsewhere (calling package,
    // window manager) hold.
    private Context context;

    // Points at the same Alerters instance as dialogAlerter and is used only for the alert shown
    // when no cached data exists.
    private Alerters alerter;
    // Banner image callback: shows a placeholder while loading, then stretches the bitmap.
    private IconImageCallback iconCallback;
    // List icon callback: keeps the icon invisible until its bitmap arrives.
    private IconVisibilityCallback iconVisibility;

    // Maps an icon URL to a local file path. The map is passed to ImageLoader.setLocalIcons when
    // the loader is built, and collectIcons fills it later on each showData.
    private HashMap<String, String> localIcons;

    private View rootView;
    private Alerters dialogAlerter;
    private InterceptableViewPager bannerPager;
    private ViewGroup bannerContainer;
    // Banner width in pixels: the full screen width, computed once in onCreateView.
    private int bannerWidth;
    // Banner height in pixels: 7/16 of the width, rounded to the nearest pixel.
    private int bannerHeight;
    // Newest HomeData from the cache or the network. Row click handlers read it at click time, not
    // at bind time.
    private HomeData currentData = null;
    private Map<String, Long> updateTimes = null;
    // Posts autoScroller with a delay. Posts and removals go through this one handler.
    private final Handler handler = new Handler();
    private ImageLoader imageLoader;

    private int screenWidth;

    // The value currentData held before the last setCurrentData. showData compares the two to
    // decide whether to rebuild the rows.
    private HomeData previousData = null;

    // True between onResume and onPause. The network callback checks it so it does not render
    // while the fragment is paused.
    protected boolean resumed = false;
    // Set at the end of showData. Once true, onResume only re-shows currentData and starts no new
    // fetch.
    protected boolean dataLoaded = false;
    // GameLists from the previous showData. It stays null until the first showData, which forces
    // the first render.
    private GameLists lastGames;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflation, resources lookups, package lookups and dialogs in every later
        // method.
        this.context = activity;
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialogs use the game-center dialog theme. The Wi-Fi download confirmation uses this
        // alerter.
        dialogAlerter = new Alerters(context, R.style.NtesPsGameCenter_DialogTheme);
        alerter = dialogAlerter;
        rootView = inflater.inflate(R.layout.ntes_ps_gamecenter__fragment_game_center, container, false);

        bannerPager = (InterceptableViewPager) rootView.findViewById(R.id.ntes_ps_gamecenter__banner);
        bannerContainer = (ViewGroup) rootView.findViewById(R.id.ntes_ps_gamecenter__banner_container);

        // A fresh map for each view creation, so local icon paths come only from data shown after
        // this point.
        localIcons = new HashMap<>();
        // Memory and disk cache sizes and the disk directory come from ConfigDefaults. The loader
        // is backed by the shared GameCenterStore.imageCache.
        imageLoader = new ImageLoader(context,
                ConfigDefaults.CacheSettings.memoryCacheSize,
                ConfigDefaults.CacheSettings.diskCacheSize,
                ConfigDefaults.CacheSettings.diskCacheDir,
                GameCenterStore.imageCache
        ).setLocalIcons(localIcons);

        screenWidth = getScreenWidth();
        bannerWidth = screenWidth;
        // Adding 8 before dividing by 16 rounds 7/16 of the width. Example: width 1080 gives (7560
        // + 8) / 16 = 473, where the exact value is 472.5.
        bannerHeight = (bannerWidth * 7 + 8) / 16;
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight
        ));

        // Both callbacks are inner classes of the same loader instance, as
        // ImageLoader.ImageLoadCallback requires.
        iconCallback = new IconImageCallback(imageLoader);
        iconVisibility = new IconVisibilityCallback(imageLoader);

        return rootView;
    }

    // Removes the first entry in games, and the first entry in tools, whose package equals the
    // Activity's calling package, so the app that opened this screen is not offered. It edits data
    // in place, so the entry also disappears from currentData. When the Activity was not started
    // for a result, getCallingPackage returns null and equals(null) matches nothing. The break
    // stops after one match, so any later duplicates stay.
    private void removeCallingPackage(HomeData data) {
        // 如果switch到自身, 从列表中去除
        String selfPName = ((Activity) context).getCallingPackage();
        int i;
        for (i = 0; i < data.games.size(); ++i) {
            if (data.games.get(i).packageName.equals(selfPName)) {
                data.games.remove(i);
                break;
            }
        }

        for (i = 0; i < data.tools.size(); ++i) {
            if (data.tools.get(i).packageName.equals(selfPName)) {
                data.tools.remove(i);
                break;
            }
        }
    }

    // 收集local资源
    private void collectIcons(HomeData data) {
        // Only apps with a localIcon are registered, keyed by iconUrl. A later app with the same
        // iconUrl overwrites the earlier path, and entries are never removed.
        for (DataStructure.AppInfo app : data.games) {
            if (app.localIcon != null) {
                localIcons.put(app.iconUrl, GameCenterStore.localIconPath(app.localIcon));
            }
        }

        for (DataStructure.AppInfo app : data.tools) {
            if (app.localIcon != null) {
                localIcons.put(app.iconUrl, GameCenterStore.localIconPath(app.localIcon));
            }
        }
    }

    // Order matters. The calling package is removed before the lists are built, so it never gets a
    // row. Local icons are registered before rendering, so the loader can use them for the rows it
    // is about to load.
    private void showData(HomeData data) {
        removeCallingPackage(data);
        collectIcons(data);

        // With no banners the whole banner area is hidden and setupBanner is skipped, so no
        // auto-scroll is started on this pass.
        if (data.banners.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            setupBanner(data);
        }

        GameLists gameLists = buildGameLists(data);
        // Rows are rebuilt on the first pass, when currentData differs from previousData, or when
        // the set of installed packages changed (for example, a game installed while the user was
        // away). Otherwise the existing rows are kept.
        if (lastGames == null ||
                !currentData.equals(previousData) ||
                !collectPackageNames(gameLists).equals(collectPackageNames(lastGames))) {
            renderGameLists(gameLists);
        }
        // Runs on every pass, even without a rebuild, so the masks and their saved records follow
        // the current install state.
        updateInstallMasks(gameLists);
        // Kept so the next showData can compare install sets.
        lastGames = gameLists;

        // Stores data.version only when it differs from the saved one or nothing is saved yet.
        String currentVersion = GameCenterStore.getSavedVersion(context);
        if (currentVersion == null || !currentVersion.equals(data.version)) {
            GameCenterStore.saveVersion(context, data.version);
        }
        dataLoaded = true;
    }

    // Clears the container and rebuilds it: a top separator, then the installed, not-installed and
    // tool sections in that order. Each section adds nothing when its list is empty.
    private void renderGameLists(GameLists gameLists) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.ntes_ps_gamecenter__games);
        container.removeAllViews();
        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);

        addInstalledSection(container, gameLists.installed);
        addNotInstalledSection(container, gameLists.notInstalled);
        addToolSection(container, gameLists.tools);
    }

    // A package counts as installed when PackageManager.getPackageInfo succeeds, and
    // NameNotFoundException means it is absent. Games are split into two lists that keep their
    // data order. Tools stay in one list, with a null packageInfo marking the absent ones.
    private GameLists buildGameLists(HomeData data) {
        // 收集已安装项目
        ArrayList<InstalledInfo> installed = new ArrayList<>();
        ArrayList<DataStructure.AppInfo> installList = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();

        GameLists gameLists = new GameLists();

        // 分类已安装和未安装游戏
        for (DataStructure.AppInfo app : data.games) {
            try {
                PackageInfo info = packageManager.getPackageInfo(app.packageName, 0);

                InstalledInfo installedInfo = new InstalledInfo();
                installedInfo.appInfo = app;
                installedInfo.packageInfo = info;

                installed.add(installedInfo);
            } catch (PackageManager.NameNotFoundException ignored) {
                installList.add(app);
            }
        }

        gameLists.installed = installed;
        gameLists.notInstalled = installList;
        gameLists.tools = new ArrayList<>();

        // 分类安装和未安装工具
        for (DataStructure.AppInfo app : data.tools) {
            ToolInfo toolInfo = new ToolInfo();
            toolInfo.appInfo = app;
            try {
                toolInfo.packageInfo = packageManager.getPackageInfo(app.packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                toolInfo.packageInfo = null;
            }

            gameLists.tools.add(toolInfo);
        }

        return gameLists;
    }

    // Gathers the names of installed games and installed tools only, so the set reflects install
    // state. Example: installing a listed tool adds its name, the set no longer equals the
    // previous one, and showData re-renders.
    private HashSet<String> collectPackageNames(GameLists gameLists) {
        HashSet<String> names = new HashSet<>();

        for (InstalledInfo info : gameLists.installed) {
            names.add(info.appInfo.packageName);
        }

        for (ToolInfo info : gameLists.tools) {
            if (info.packageInfo != null) {
                names.add(info.appInfo.packageName);
            }
        }

        return names;
    }

    // Each call creates a new TouchPauseListener. It is registered both as the intercept listener
    // and as the touch listener, so a touch anywhere on the pager pauses auto-scroll.
    private void setupBanner(HomeData data) {
        touchListener = new TouchPauseListener();
        bannerPager.setOnInterceptTouchListener(touchListener);
        bannerPager.setOnTouchListener(touchListener);

        // Pages are created on demand from data.banners by position. getCount reads the same list,
        // so the page count always matches the banners.
        bannerPager.setAdapter(new ListAdapting.SimplePagerAdapter() {
            @Override
            public View createView(ViewGroup container, int position) {
                View page = ViewGroup.inflate(context,
                        R.layout.ntes_ps_gamecenter__banner_item,
                        null);
                page.setTag("banner");

                final DataStructure.BannerInfo banner = data.banners.get(position);

                page.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // A banner that is not of type reference, or that has no appName, reports
                        // a null app to the hook and then opens its URL if it has one.
                        if (!banner.type.equals("reference") ||
                                banner.appName == null) {
                            onReferenceAppClicked(null);

                            if (banner.url != null) {
                                openUrl(banner.url);
                            }
                            return;
                        }

                        // 查找推荐应用
                        for (DataStructure.AppInfo app : data.games) {
                            if (!app.name.equals(banner.appName)) {
                                continue;
                            }

                            // 跳过调用方自身
                            if (app.packageName.equals(((Activity) context).getCallingPackage()))
                                continue;

                            onReferenceAppClicked(app);
                            openDetail(app);
                            return;
                        }

                        // Without a matching game, the banner falls back to its URL. If the URL is
                        // null too, the click does nothing and no hook is called.
                        if (banner.url != null) {
                            onReferenceAppClicked(null);
                            openUrl(banner.url);
                        }
                    }

                    private void openDetail(DataStructure.AppInfo app) {
                        onAppDetailClicked(app);
                    }

                    private void openUrl(String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });

                String imageUrl = banner.imageUrl;

                ImageView bannerImage = (ImageView) page.findViewById(R.id.ntes_ps_gamecenter__banner_image);
                // Loaded at the banner's pixel size. iconCallback shows the placeholder while
                // loading and stretches the bitmap when it arrives.
                imageLoader.load(bannerImage,
                        imageUrl,
                        bannerWidth,
                        bannerHeight,
                        iconCallback);

                return page;
            }

            @Override
            public int getCount() {
                return data.banners.size();
            }
        });

        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.ntes_ps_gamecenter__indicator);
        // The indicator and auto-scroll are used only with more than one banner. With one, the
        // indicator hides and any pending scroll post is removed.
        if (data.banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(bannerPager);
            startAutoScroll();
        } else {
            indicator.setVisibility(View.GONE);
            stopAutoScroll();
        }
    }

    // The icon comes from the installed package, not from iconUrl. The name and intro are HTML,
    // and the intro row hides when latestActivity is null.
    private void bindInstalledItem(View appItem, Drawable icon, final DataStructure.AppInfo info) {
        final PackageManager packageManager = context.getPackageManager();
        ((ImageView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_icon))
                .setImageDrawable(icon);

        ((TextView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_name))
                .setText(Html.fromHtml(info.name));

        if (info.latestActivity != null) {
            ((TextView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_intro))
                    .setText(Html.fromHtml(info.latestActivity));
        } else {
            appItem.findViewById(R.id.ntes_ps_gamecenter__app_intro)
                    .setVisibility(View.GONE);
        }

        final String packageName = info.packageName;
        // The launch button uses the package's launch intent. That intent is null when the package
        // has no launcher activity or was uninstalled after rendering, and the click then does
        // nothing.
        appItem.findViewById(R.id.ntes_ps_gamecenter__app_launch).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent launch = packageManager.getLaunchIntentForPackage(packageName);
                if (launch == null) {
                    return;
                }
                startActivity(launch);
            }
        });

        appItem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Looks the app up in currentData at click time, so after a network refresh the
                // newest AppInfo reaches the hook. It falls back to the bound AppInfo when the
                // package is no longer in the data.
                DataStructure.AppInfo data = currentData.findApp(info.packageName);
                if (data == null) {
                    data = info;
                }

                onAppDetailClicked(data);
            }
        });
    }

    // Binds a row for an app that is not installed. Its icon comes from iconUrl through the loader
    // rather than from the package manager.
    private void bindNotInstalledItem(View appItem, final DataStructure.AppInfo app) {
        ((TextView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_name))
                .setText(Html.fromHtml(app.name));

        ((TextView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_intro))
                .setText(Html.fromHtml(app.intro));

        ImageView iconView = (ImageView) appItem.findViewById(R.id.ntes_ps_gamecenter__app_icon);
        // The icon stays invisible until the loader delivers a bitmap, and iconVisibility then
        // shows it. The requested size comes from the icon dimension resources.
        iconView.setVisibility(View.INVISIBLE);
        imageLoader.load(iconView,
                app.iconUrl,
                getResources().getDimensionPixelSize(R.dimen.ntes_ps_gamecenter__icon_width),
                getResources().getDimensionPixelSize(R.dimen.ntes_ps_gamecenter__icon_height),
                iconVisibility,
                true,
                app.iconUrl);

        appItem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                DataStructure.AppInfo data = currentData.findApp(app.packageName);
                if (data == null) {
                    data = app;
                }

                onAppDetailClicked(data);
            }
        });

        appItem.findViewById(R.id.ntes_ps_gamecenter__app_download).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // On Wi-Fi the download starts at once: the hook is called, then an ACTION_VIEW
                // intent opens the URL built by ServerApi.buildUrl. On other networks a confirm
                // dialog runs the same steps on OK and only dismisses on cancel.
                if (NetworkUtil.isWifiConnected(context)) {
                    onDownloadStarted(app);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url = ServerApi.buildUrl(app.downloadUrl, context);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    dialogAlerter.confirm(getText(R.string.ntes_ps_gamecenter__download_network_alert),
                            getText(R.string.ntes_ps_gamecenter__download_network_alert_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDownloadStarted(app);

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    String url = ServerApi.buildUrl(app.downloadUrl, context);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            },
                            getText(R.string.ntes_ps_gamecenter__download_network_alert_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            true,
                            null);
                }
            }
        });
    }

    // 添加已安装游戏段落
    private void addInstalledSection(LinearLayout container, ArrayList<InstalledInfo> installed) {
        // Returns without a subtitle when the list is empty. Otherwise it adds a subtitle, a
        // separator, then one tagged row per game, each followed by a separator.
        if (installed.size() == 0) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = getResources();
        // Used to load each game's icon from its installed ApplicationInfo.
        PackageManager packageManager = ((Activity) context).getPackageManager();

        View divider = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_subtitle, null);
        container.addView(divider);
        ((TextView) divider.findViewById(R.id.ntes_ps_gamecenter__subtitle)).setText(
                resources.getString(R.string.ntes_ps_gamecenter__home_installed_games)
        );

        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);

        for (final InstalledInfo installedInfo : installed) {
            View appItem = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_installed, null);
            // The tag lets updateInstallMasks find this row later through findViewWithTag.
            appItem.setTag(viewTag(installedInfo.appInfo.packageName));
            container.addView(appItem);

            bindInstalledItem(appItem,
                    installedInfo.packageInfo.applicationInfo.loadIcon(packageManager),
                    installedInfo.appInfo);

            // Passing container as the root attaches the separator directly to it.
            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);
        }
    }

    // 添加未安装游戏段落
    private void addNotInstalledSection(LinearLayout container, ArrayList<DataStructure.AppInfo> notInstalled) {
        // Same layout as the installed section but with not-installed rows, whose icons load from
        // iconUrl.
        if (notInstalled.size() == 0) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = getResources();

        View divider = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_subtitle, null);
        container.addView(divider);

        ((TextView) divider.findViewById(R.id.ntes_ps_gamecenter__subtitle)).setText(
                resources.getString(R.string.ntes_ps_gamecenter__home_not_installed_games)
        );

        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);

        for (final DataStructure.AppInfo app : notInstalled) {
            View appItem = inflater.inflate(
                    R.layout.ntes_ps_gamecenter__app_list_not_installed, null);
            appItem.setTag(viewTag(app.packageName));
            container.addView(appItem);

            bindNotInstalledItem(appItem, app);

            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);
        }
    }

    // 添加游戏工具段落
    private void addToolSection(LinearLayout container, ArrayList<ToolInfo> tools) {
        // A tool gets the installed row layout when packageInfo is set and the not-installed
        // layout otherwise. Rows are tagged the same way as games, so mask updates can find them.
        if (tools.size() == 0) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = getResources();
        PackageManager packageManager = context.getPackageManager();

        View divider = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_subtitle, null);
        container.addView(divider);

        ((TextView) divider.findViewById(R.id.ntes_ps_gamecenter__subtitle)).setText(
                resources.getString(R.string.ntes_ps_gamecenter__home_game_tools)
        );

        inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);

        for (int i = 0; i < tools.size(); ++i) {
            ToolInfo toolInfo = tools.get(i);

            if (toolInfo.packageInfo == null) {
                View appItem = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_not_installed, null);
                appItem.setTag(viewTag(toolInfo.appInfo.packageName));
                container.addView(appItem);

                bindNotInstalledItem(appItem, toolInfo.appInfo);
            } else {
                View appItem = inflater.inflate(R.layout.ntes_ps_gamecenter__app_list_installed, null);
                appItem.setTag(viewTag(toolInfo.appInfo.packageName));
                container.addView(appItem);

                bindInstalledItem(appItem,
                        toolInfo.packageInfo.applicationInfo.loadIcon(packageManager),
                        toolInfo.appInfo);
            }

            inflater.inflate(R.layout.ntes_ps_gamecenter__sep_line, container);
        }
    }

    // 更新遮罩
    private void updateInstallMasks(GameLists gameLists) {
        // Saved mask entries are keyed by package name. An entry is added when a package is seen
        // installed.
        IconMaskStore store = new IconMaskStore(context);
        HashMap<String, IconMaskStore.MaskEntry> marks = store.loadMasks();
        // Collects every package in the current lists, installed or not. It decides which mask
        // records survive the save.
        HashSet<String> installedGames = new HashSet<>();
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.ntes_ps_gamecenter__games);

        // 未安装游戏: 按记录显示或隐藏遮罩
        for (DataStructure.AppInfo app : gameLists.notInstalled) {
            String packageName = app.packageName;
            installedGames.add(packageName);

            if (marks.containsKey(app.packageName)) {
                container.findViewWithTag(viewTag(packageName))
                        .findViewById(R.id.ntes_ps_gamecenter__app_icon_mask)
                        .setVisibility(View.GONE);
            } else {
                container.findViewWithTag(viewTag(packageName))
                        .findViewById(R.id.ntes_ps_gamecenter__app_icon_mask)
                        .setVisibility(View.VISIBLE);
            }
        }

        // 更新游戏工具的安装状态
        for (ToolInfo toolInfo : gameLists.tools) {
            String packageName = toolInfo.appInfo.packageName;
            installedGames.add(packageName);

            // Tools that are absent get the same mask rule as games. Installed tools get an entry
            // recorded if none exists.
            if (toolInfo.packageInfo == null) {
                if (marks.containsKey(packageName)) {
                    container.findViewWithTag(viewTag(packageName))
                            .findViewById(R.id.ntes_ps_gamecenter__app_icon_mask)
                            .setVisibility(View.GONE);
                } else {
                    container.findViewWithTag(viewTag(packageName))
                            .findViewById(R.id.ntes_ps_gamecenter__app_icon_mask)
                            .setVisibility(View.VISIBLE);
                }
            } else {
                if (!marks.containsKey(packageName)) {
                    marks.put(packageName, new IconMaskStore.MaskEntry());
                }
            }
        }

        // 更新游戏安装列表
        for (InstalledInfo installedInfo : gameLists.installed) {
            String packageName = installedInfo.appInfo.packageName;
            if (!marks.containsKey(packageName)) {
                marks.put(packageName, new IconMaskStore.MaskEntry());
            }
            installedGames.add(packageName);
        }

        // 只保留当前列表中的记录
        HashMap<String, IconMaskStore.MaskEntry> clearMarks = new HashMap<>();
        for (String installedName : installedGames) {
            if (marks.containsKey(installedName)) {
                clearMarks.put(installedName, marks.get(installedName));
            }
        }

        store.saveMasks(clearMarks);
    }

    // Shifts the old value into previousData. showData needs the pair to detect changed data.
    private void setCurrentData(HomeData newData) {
        previousData = currentData;
        currentData = newData;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // On the first resume, the cached data is shown at once, or an alert appears when there is
        // none. A network fetch follows in both cases.
        if (!dataLoaded) {
            setCurrentData(GameCenterStore.loadCachedData(context));
            if (currentData == null) {
                alerter.alert("无法获取游戏中心数据", "返回");
            } else {
                showData(currentData);
            }

            // The argument "key_update_url" overrides the URL when it is non-empty. Otherwise
            // getUpdateUrl is used, which subclasses may override.
            String getUrl = null;
            if (getArguments() != null) {
                getUrl = getArguments().getString("key_update_url");
            }

            getUrl = TextUtils.isEmpty(getUrl) ? getUpdateUrl() : getUrl;

            GameCenterStore.fetchData(
                    getUrl,
                    context,
                    30000,
                    new GameCenterStore.DataListener() {
                        @Override
                        public void onSuccess(HomeData newData) {
                            // The new data is stored even while paused but is not shown then. The
                            // next onResume shows it only if dataLoaded was already set by an
                            // earlier showData; otherwise that resume reloads the cache and
                            // fetches again.
                            setCurrentData(newData);

                            if (!resumed || currentData == null) {
                                return;
                            }
                            showData(currentData);
                        }

                        @Override
                        public void onFailure(HomeData code) {
                        }
                    });
        } else {
            // Later resumes re-run showData on the current data, so rows and masks follow installs
            // or removals made while away.
            if (currentData != null) {
                showData(currentData);
            }
        }
    }

    // Default update URL from a string resource. It is used only when no non-empty URL comes in
    // the arguments.
    protected String getUpdateUrl() {
        return getResources().getString(R.string.ntes_ps_gamecenter__update_json_url);
    }

    @Override
    public void onPause() {
        // resumed is cleared first, so a fetch that completes during or after the pause will not
        // render. The pending auto-scroll post is removed.
        resumed = false;
        stopAutoScroll();
        super.onPause();
    }

    // The "app:" prefix keeps row tags apart from the "banner" tag on pager pages.
    private static String viewTag(String packageName) {
        return "app:" + packageName;
    }

    // Holds a game that getPackageInfo found, so its icon can be loaded from the installed
    // package.
    private static final class InstalledInfo {
        public DataStructure.AppInfo appInfo;
        public PackageInfo packageInfo;
    }

    // Holds a tool whose packageInfo is null when the tool is not installed. That null picks the
    // row layout and the mask rule.
    private static final class ToolInfo {
        public DataStructure.AppInfo appInfo;
        public PackageInfo packageInfo;
    }

    // Built fresh on each showData from one HomeData and the current install state. It is kept as
    // lastGames for the next comparison.
    private static final class GameLists {
        public ArrayList<InstalledInfo> installed;
        public ArrayList<DataStructure.AppInfo> notInstalled;
        public ArrayList<ToolInfo> tools;
    }

    // List icon callback. The outer constructor call owner.super() is required because
    // ImageLoadCallback is an inner class of ImageLoader.
    private class IconVisibilityCallback extends ImageLoader.ImageLoadCallback {
        public IconVisibilityCallback(ImageLoader owner) {
            owner.super();
        }

        @Override
        public void onLoading(ImageView view, Object identity) {
            // Hides the icon while loading, so an earlier bitmap is not seen in the meantime.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoaded(ImageView view, Bitmap bitmap, Object identity) {
            // Makes the view visible before setting the bitmap, undoing the INVISIBLE set at bind
            // time.
            view.setVisibility(View.VISIBLE);
            view.setImageBitmap(bitmap);
        }

        public void onLoadProgress(ImageView view, int progress, Object identity) {
        }
    }

    // Banner图片加载回调
    private class IconImageCallback extends ImageLoader.ImageLoadCallback {
        public IconImageCallback(ImageLoader owner) {
            owner.super();
        }

        @Override
        public void onLoading(ImageView view, Object identity) {
            view.setImageResource(R.drawable.ntes_ps_gamecenter__loading_placeholder);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onLoaded(ImageView view, Bitmap bitmap, Object identity) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(bitmap);
        }

        public void onLoadProgress(ImageView view, int progress, Object identity) {
        }
    }

    // Replaced on each setupBanner. Only the newest listener is attached to the pager.
    private TouchPauseListener touchListener;

    /**
     * 用于停止Banner自动滚动的监听器.
     */
    private class TouchPauseListener implements View.OnTouchListener, InterceptableViewPager.OnInterceptTouchListener {

        @Override
        public boolean onIntercept(MotionEvent e) {
            return handleTouch(e);
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            return handleTouch(e);
        }

        /**
         * Makes a gesture stop scrolling once at its first DOWN or MOVE. Any UP or CANCEL restarts
         * the 3000 ms wait.
         */
        private boolean touchActive = false;

        private boolean handleTouch(MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (!touchActive) {
                        stopAutoScroll();
                        touchActive = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startAutoScroll();
                    touchActive = false;
                    break;
            }
            // Always returns false, so the pager still receives the events for swiping and page
            // clicks.
            return false;
        }
    }

    // Removes any pending autoScroller post. This also ends the loop, because autoScroller reposts
    // itself only when it runs.
    private void stopAutoScroll() {
        handler.removeCallbacks(autoScroller);
    }

    // A single banner never scrolls. Otherwise any pending post is removed first, so at most one
    // autoScroller is queued, and the next page turn comes 3000 ms later.
    private void startAutoScroll() {
        if (bannerPager.getAdapter().getCount() == 1) {
            return;
        }

        handler.removeCallbacks(autoScroller);
        handler.postDelayed(autoScroller, 3000);
    }

    // Advances one page with wrap-around. Example: with 3 pages at index 2, (2 + 1) % 3 gives 0.
    // It then reposts itself, so paging continues until stopAutoScroll, or until it finds the
    // pager GONE and returns without reposting.
    Runnable autoScroller = new Runnable() {
        @Override
        public void run() {
            if (bannerPager.getVisibility() == View.GONE) {
                return;
            }

            int itemIndex = bannerPager.getCurrentItem();
            bannerPager.setCurrentItem((itemIndex + 1) % bannerPager.getAdapter().getCount());
            handler.postDelayed(this, 3000);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 返回"下载按钮点击"事件
    ///////////////////////////////////////////////////////////////////////////
    protected void onDownloadStarted(DataStructure.AppInfo data) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 返回"推荐App信息 点击"事件
    ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings({"UnusedParameters"})
    protected void onReferenceAppClicked(DataStructure.AppInfo data) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 返回"应用详情 点击"事件
    ///////////////////////////////////////////////////////////////////////////
    protected void onAppDetailClicked(DataStructure.AppInfo data) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取屏幕尺寸
    ///////////////////////////////////////////////////////////////////////////
    private int getScreenWidth() {
        // Reads the default display's width in pixels through the Activity's window manager. It is
        // called once, in onCreateView, to size the banner.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
