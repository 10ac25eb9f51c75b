/*
 * Coordinates offline web packages for the H5 pages. init opens the database and asks the server
 * whether the local packages are current. OfflinePkgUpdateUtil then updates them on the background
 * dispatcher and reports back through the OfflinePkgLoadListener methods, and each package that
 * passes verification goes into resourceManagerMap so interceptRequest can answer WebView requests
 * from local files. In prefetch mode packages are only logged, never registered, and completion
 * destroys the preloaded web component and ends the payment. Timings and results go to
 * OfflinePkgRecord, and destroy releases loaded resources, the updater and those records.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.h5c.AbsWebTurbo;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflinePkgManager implements OfflinePkgLoadListener {

    private static final String TAG = "OfflinePkgManager";

    /**
     * Application context set in init. Until then it is null, and a successful check creates no
     * updater.
     */
    private Context context;

    /**
     * 已加载的离线包资源，key-离线包名称
     */
    private final Map<String, WebResourceManager> resourceManagerMap = new ConcurrentHashMap<>(16);

    private OfflinePkgUpdateUtil pkgUpdateUtil;

    /**
     * Set in init. When true, packages are not registered for interception and onCompleteDownload
     * finishes the payment.
     */
    private boolean enableOfflinePkgPrefetch;

    /**
     * 登记离线包模型，并加载其离线包
     */
    private void initWebResources(OfflinePkgInfo offlinePkgInfo) {
        if (offlinePkgInfo == null) {
            return;
        }

        // In prefetch mode only the stored record is printed; nothing is verified or added to the
        // map.
        if (enableOfflinePkgPrefetch) {
            OfflinePkgRecord.printRecord(OfflinePkgRecord.getRecordByName(offlinePkgInfo.name));
            return;
        }

        try {
            OfflinePkgRecord.recordVerifyStartTime(offlinePkgInfo.name, SystemClock.elapsedRealtime());
            WebResourceManager webResourceManager = new WebResourceManager(context);
            // Only packages whose local files pass WebResourceManager.init are served. A failed
            // package loses its database row, so the next checkUpdate no longer sends it as
            // installed.
            if(webResourceManager.init(offlinePkgInfo)){
                resourceManagerMap.put(offlinePkgInfo.name, webResourceManager);
                OfflinePkgRecord.recordVerifyResult(offlinePkgInfo.name, true);
            }else {
                OfflinePkgInfo.delete(offlinePkgInfo);
                OfflinePkgRecord.recordVerifyResult(offlinePkgInfo.name, false);
            }
            // Skipped when an exception is thrown above, so no end time is recorded in that case.
            OfflinePkgRecord.recordVerifyEndTime(offlinePkgInfo.name, SystemClock.elapsedRealtime());
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C42");
        }

    }

    private static boolean isOfflinePkgEnable() {
        // Server-side gray switch. No config downloaded means the feature is off.
        return BaseData.sCfgData != null && DemoteCfgData.isGray(BaseData.sCfgData.h5cOfflinePkgConfig);
    }

    /** 检查更新，如有更新下载下来
     */
    public void checkUpdate(FragmentActivity fragmentActivity) {
        OfflinePkgRecord.recordCheckUpdateStartTime(SystemClock.elapsedRealtime());
        //本地所有离线包
        List<OfflinePkgInfo> localPkgInfos = OfflinePkgInfo.queryAll();
        // Maps package id to local row. The success callback hands it to the updater to compare
        // against the server's list.
        Map<String, OfflinePkgInfo> localPkgInfoMap = new HashMap<>(8);
        if (localPkgInfos == null) {
            return;
        }
        JSONObject reqJson = new JsonBuilder().addNoSession().build();
        // Falls back to the host app's package name when no appId is configured.
        String appId = BaseData.appId == null ? fragmentActivity.getPackageName() : BaseData.appId;
        LogicUtil.jsonPut(reqJson, "appId", appId);
        JSONArray pkgInfos = new JSONArray();
        // Adds one {packageId, version} entry per local row; with no local packages, an empty
        // packageList is sent.
        for (int i = 0; i < localPkgInfos.size(); i++) {
            OfflinePkgInfo pkgInfo = localPkgInfos.get(i);
            localPkgInfoMap.put(pkgInfo.id, pkgInfo);
            JSONObject pkgInfoJson = new JSONObject();
            LogicUtil.jsonPut(pkgInfoJson, "packageId", pkgInfo.id);
            LogicUtil.jsonPut(pkgInfoJson, "version", pkgInfo.version);
            pkgInfos.put(pkgInfoJson);
        }
        LogicUtil.jsonPut(reqJson, "packageList", pkgInfos);

        HttpClient.startRequest("offline_package_check_update.htm", reqJson, false, fragmentActivity,
                new NetCallback<OfflinePkgUpdateResponse>() {
                    @Override
                    public OfflinePkgUpdateResponse onBodyJson(String bodyJson) {
                        try {
                            JSONObject result = new JSONObject(bodyJson);
                            String res = result.optString("result");
                            if (!TextUtils.isEmpty(res)) {
                                return SdkGson.getGson().fromJson(res, OfflinePkgUpdateResponse.class);
                            }
                        } catch (Exception ex) {
                            ExceptionUtil.handleException(ex, "EP5C49");
                        }
                        return super.onBodyJson(bodyJson);
                    }

                    @Override
                    public void success(FragmentActivity context, OfflinePkgUpdateResponse response) {
                        OfflinePkgRecord.recordCheckUpdateEndTime(SystemClock.elapsedRealtime());
                        // A missing response or a server disable flag still calls
                        // onCompleteDownload, so prefetch mode can finish the payment.
                        if (response == null || response.disable()) {
                            onCompleteDownload();
                            return;
                        }

                        try {
                            // A new updater is built for each successful check, but only after
                            // init has set the application context. If construction throws, the
                            // error is reported and the previous value is kept.
                            if (OfflinePkgManager.this.context != null) {
                                pkgUpdateUtil = new OfflinePkgUpdateUtil(OfflinePkgManager.this.context);
                            }
                        } catch (Throwable e) {
                            ExceptionUtil.handleException(e, "EP5C63");
                        }

                        List<OfflinePkgModel> packageList = response.packageList;
                        // The update runs on the background dispatcher and reads pkgUpdateUtil
                        // only when it runs, so if destroy has cleared it by then, nothing
                        // happens.
                        BackgroundDispatcher.getInstance().execute(() -> {
                            if (pkgUpdateUtil != null && packageList != null) {
                                pkgUpdateUtil.update(localPkgInfoMap, packageList, OfflinePkgManager.this);
                            }
                        });
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity context, NewBaseResponse response) {
                        onCompleteDownload();
                    }
                }, 0);
    }

    /**
     * 清除所有离线包
     */
    public void clearAllResources() {
        // Each manager is cleared before the map is emptied. An exception from one manager stops
        // the loop and leaves the map as it is.
        try {
            for (WebResourceManager resources : resourceManagerMap.values()) {
                if (resources != null) {
                    resources.clear();
                }
            }
            resourceManagerMap.clear();
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C54");
        }
    }

    /**
     * Order: loaded resources first, then the updater, then the timing records.
     */
    public void destroy(){
        clearAllResources();

        if (null != pkgUpdateUtil) {
            pkgUpdateUtil.destroy();
            pkgUpdateUtil = null;
        }

        OfflinePkgRecord.clear();
    }

    /**
     * 检查并更新离线包
     */
    public void init(FragmentActivity context, boolean enableOfflinePkgPrefetch) {
        try {
            // Devices below Android 8.0 (API 26) skip all setup.
            if(isAndroidVersionBelow8()){
                return;
            }

            // 初始化前记为1，完成后记为0；仍大于0说明上次初始化未正常结束，不再初始化
            int itemValue = OfflinePkgRecord.getOfflinePkgInitHedgeFactor(context);
            if(itemValue > 0){
                return;
            }
            this.enableOfflinePkgPrefetch = enableOfflinePkgPrefetch;

            OfflinePkgRecord.recordOfflinePkgInitHedgeFactor(context, 1);
            OfflinePkgRecord.recordInitTime(SystemClock.elapsedRealtime());
            // Only the application context is kept, not the activity.
            Context applicationContext = context.getApplicationContext();
            this.context = applicationContext;
            OfflinePkgDb.init(applicationContext);
            checkUpdate(context);
            // Not reached if anything above throws, so the factor stays at 1 and later init calls
            // return early.
            OfflinePkgRecord.recordOfflinePkgInitHedgeFactor(context, 0);
        } catch (Throwable ex) {
            ExceptionUtil.handleException(ex, "EP5C57");
        }
    }

    public WebResourceResponse interceptRequest(WebView view, String url, String fullUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fullUrl)) {
            return null;
        }

        try {
            // 在灰度开关关闭的情况下，预加载的离线包不再参与加载
            if (!isOfflinePkgEnable()) {
                return null;
            }

            // url is matched exactly against the package names registered in initWebResources;
            // fullUrl is only passed on to the resource manager.
            if (!resourceManagerMap.containsKey(url)) {
                return null;
            }
            WebResourceManager resourceManager = resourceManagerMap.get(url);
            if (resourceManager == null) {
                return null;
            }
            return resourceManager.getResourceResponse(view, url, fullUrl);
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C53");
        }
        return null;
    }

    @Override
    public void loadPackages(List<OfflinePkgInfo> offlinePkgInfos) {
        if (offlinePkgInfos == null || offlinePkgInfos.isEmpty()) {
            return;
        }

        // Each package is verified and registered on its own, so one that fails does not stop the
        // rest.
        for (OfflinePkgInfo info : offlinePkgInfos) {
            initWebResources(info);
        }
    }

    @Override
    public void onCompleteDownload() {
        // 如果是预获取离线包，则在更新离线包完成后，需要将预加载的组件销毁，并退出支付
        if (enableOfflinePkgPrefetch) {
            // Acts only when a preloaded turbo component exists; otherwise nothing is done even in
            // prefetch mode.
            AbsWebTurbo webTurbo = BaseData.h5cWebTurbo;
            if (webTurbo != null) {
                webTurbo.destroy();
                LogicUtil.finishPay();
            }
        }
    }

    private boolean isAndroidVersionBelow8(){ return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;}

    @Override
    public void loadPackage(OfflinePkgInfo offlinePkgInfo) {
        if(offlinePkgInfo == null){
            return;
        }

        initWebResources(offlinePkgInfo);
    }
}
