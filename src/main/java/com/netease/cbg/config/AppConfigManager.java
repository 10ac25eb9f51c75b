/*
 * Provides the app's configuration for the static-file download machinery by overriding
 * StaticFileConfig hooks: app name, product root URL, version folder, debug flag and the per-file
 * download test. A single instance is built lazily from the application context and reached
 * through getInstance. The constructor fixes the version folder once, and getVersionName returns
 * it later. needsDownload reads the syncMode flag that setSyncMode writes. It also reads local
 * file existence, the fixed suffix list and rule checks from StaticFileRules and DebugUtil before
 * it falls back to the superclass.
 */
package com.netease.cbg.config;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.util.DebugUtil;
import com.netease.cbg.util.TestUrlHelper;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.staticfile.StaticFileConfig;
import com.netease.cbgbase.staticfile.StaticFileEntry;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.staticfiles.StaticFileInfo;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.SystemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class AppConfigManager extends StaticFileConfig {
    /**
     * When set, each method that checks it first asks ThunderUtil.canDrop with its own numeric id.
     * If the call is accepted, the method returns ThunderUtil.drop's result in place of its own
     * body. While it is null, every method runs its own body.
     */
    public static Thunder thunder;
    /**
     * The anonymous holder declares its own static thunder field, which shadows the outer one
     * inside create, so create's hook check reads the holder's field and not
     * AppConfigManager.thunder.
     */
    private static LazyValue<AppConfigManager> instanceHolder = new LazyValue<AppConfigManager>() {
        public static Thunder thunder;

        @Override
        protected AppConfigManager init() {
            return create();
        }

        protected AppConfigManager create() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2912)) {
                return (AppConfigManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2912);
            }
            return new AppConfigManager(AppContext.getContext());
        }
    };
    /**
     * Matched with endsWith in needsDownload, so a path such as "game/config/auto_config.json"
     * hits "/config/auto_config.json"; the entries count only while the file is absent locally.
     */
    List<String> ignoredFileSuffixes = new ArrayList<>(Arrays.asList(
            "xyq/config/app_kind_data2.json",
            "global_oversea_mobile_list.json",
            "/config/app_kind_data.json",
            "/config/kind_search_mapping.json",
            "/config/search_discover.json",
            "/config/auto_config.json"
    ));
    /**
     * Folder name for this app's static data, returned by getVersionName. It defaults to the
     * installed version name.
     */
    private String dataDirectory;
    /** Set around a download asked for by hand: every file of the index is fetched, none skipped. */
    private volatile boolean syncMode;

    public AppConfigManager(Context context) {
        super(context);

        dataDirectory = SystemInfo.getVersionName(context);

        // 手动配置数据路径
        if (!TextUtils.isEmpty(
                AppConfigSetting.getInstance().staticUpdateVersion.getValue())
                && !BuildTypeHelper.isOnlineBuild()) {
            // The override applies only outside online builds and only when the setting is
            // non-empty. For example, a test build with staticUpdateVersion "2.0.1" reads and
            // writes data under "2.0.1" whatever version is installed.
            dataDirectory = AppConfigSetting.getInstance().staticUpdateVersion.getValue();
        }
    }

    public static AppConfigManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2913)) {
            return (AppConfigManager) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2913);
        }
        // The holder's init calls create, which builds the manager from AppContext's context.
        return instanceHolder.get();
    }

    @Override
    public String getAppName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2916)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2916);
        }
        return AppType.getInstance().getChannelName();
    }

    @Override
    protected boolean containsFile(Set<String> remoteFiles, String name) {
        if (thunder != null) {
            Class[] types = {Set.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{remoteFiles, name}, types, this, thunder, false, 2917)) {
                return (Boolean) ThunderUtil.drop(new Object[]{remoteFiles, name}, types, this, thunder, false, 2917);
            }
        }
        // remoteFiles is not consulted: a name counts as contained only if it is in the
        // user-used-games setting.
        Set<String> userUsedGames = AppConfigSetting.getInstance().userUsedGames.getValue();
        return userUsedGames.contains(name);
    }

    @Override
    public boolean isDebug() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2918)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2918);
        }
        // Has a side effect: outside online builds, once the static file manager is ready, the
        // test MD5 data is refreshed on each call. The returned flag depends only on the dev-build
        // check.
        if (!BuildTypeHelper.isOnlineBuild() && StaticFileManager.getInstance().isReady()) {
            TestUrlHelper.refreshTestMd5(false);
        }
        return BuildTypeHelper.isDevBuild();
    }

    @Override
    protected boolean needsDownload(StaticFileEntry file) {
        if (thunder != null) {
            Class[] types = {StaticFileEntry.class};
            if (ThunderUtil.canDrop(new Object[]{file}, types, this, thunder, false, 2919)) {
                return (Boolean) ThunderUtil.drop(new Object[]{file}, types, this, thunder, false, 2919);
            }
        }
        String name = file.name;
        // The sync flag wins over every rule below, so while it is set each entry falls through to
        // false without touching the superclass.
        if (syncMode) {
            return false;
        }

        // 仅在本地文件不存在时按文件名规则判断
        if (!StaticFileManager.getInstance().getStaticFile(name).exists()) {
            // These name rules run only when no local copy exists yet. Once the file is on disk,
            // only the rule checks below and the superclass decide.
            if (name.startsWith("image_ios")) {
                return true;
            }

            if (name.contains("app_server_list_android")) {
                return true;
            }

            if (name.contains("app_server_list_ios")) {
                return true;
            }

            // ios app bundle 文件
            if (name.contains("index.bundle")) {
                return true;
            }

            if (name.startsWith("fed_build")) {
                return true;
            }

            if (name.contains("global_auto_ios")) {
                return true;
            }

            // Example: "xyq/config/app_kind_data2.json" with no local file returns true here
            // before StaticFileRules is consulted.
            for (String s : ignoredFileSuffixes) {
                if (name.endsWith(s)) {
                    return true;
                }
            }
        }

        // Checked whether or not the local file exists. A match in StaticFileRules or in
        // DebugUtil's ignore check returns true without asking the superclass.
        if (StaticFileRules.INSTANCE.matches(file)) {
            return true;
        }

        if (DebugUtil.checkStaticFileIgnore(new StaticFileInfo("", file.name, file.value))) {
            return true;
        }

        return super.needsDownload(file);
    }

    @Override
    public int getAppVersionCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2920)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2920);
        }
        // Online builds report 5, all others 1, regardless of the installed version code.
        return BuildTypeHelper.isOnlineBuild() ? 5 : 1;
    }

    @Override
    protected String getProductName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2921)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2921);
        }
        // A non-empty debug main-center root URL takes precedence. Otherwise the file-update root
        // URL from GlobalManualConfig is used.
        String url = DebugUtil.getMainCenterRootUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return GlobalManualConfig.getInstance().fileUpdateRootUrl.value();
    }

    @Override
    public String getVersionName() {
        return dataDirectory;
    }

    @Override
    public String getPlatformDir() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2922)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2922);
        }
        return super.getPlatformDir();
    }

    @Override
    public String getRemotePath(String name) {
        if (thunder != null) {
            Class[] types = {String.class};
            if (ThunderUtil.canDrop(new Object[]{name}, types, this, thunder, false, 2923)) {
                return (String) ThunderUtil.drop(new Object[]{name}, types, this, thunder, false, 2923);
            }
        }
        return super.getRemotePath(name);
    }

    public void setSyncMode(boolean syncMode) {
        // The field is volatile, so a value written here is visible to needsDownload running on
        // another thread.
        this.syncMode = syncMode;
    }
}
