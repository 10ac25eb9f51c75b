/*
 * Listens for a server broadcast that asks the client to pop up an activity web page, and sends it
 * to one of two presenters. onStart registers a TCP handler, and successful payloads then pass a
 * platform filter in handleBroadcast. From there a broadcast goes either to the anywhere overlay
 * (portrait and style 3) or to a dialog fragment (full or half size). Both paths gather successive
 * broadcasts for the same page name into one {"data": [...]} object handed to the page, so later
 * messages reach a page that is already open. Every broadcast that passes the filter and reaches
 * either path is reported as a custom click event, except those the anywhere path returns on
 * early.
 */
package com.netease.ccgroomsdk.activity.room;

import android.content.DialogInterface;
import android.util.Pair;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.ClickEventUtil;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.LocalStorage;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.c.BrowserBundleEvent;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonLoadWebPagePlugin extends RoomPlugin {

    private static final String TAG = "CommonLoadWebPagePlugin";

    /**
     * Values of the "browser_style" field; a missing field counts as STYLE_NORMAL.
     */
    private static int STYLE_NORMAL = 1;
    private static int STYLE_HALF = 2;
    private static int STYLE_ANYWHERE = 3;

    /**
     * Page name and gathered payload last handed to the anywhere browser; null when there is none.
     */
    private Pair<String, JSONObject> currentPage;
    /**
     * Per-page payloads for open dialogs, kept in step with dialogsByName: both gain an entry when
     * a dialog opens and lose it on dismiss.
     */
    private Map<String, JSONObject> pageDataByName = new HashMap<>();
    private Map<String, RoomWebBrowserDialogFragment> dialogsByName = new HashMap<>();

    @Override
    public void onStart() {
        super.onStart();
        TcpHelper.getInstance().recvBroadcast(TAG, (short) -24179, (short) 200, false, new TcpResponseHandler() {
            @Override
            public void onResponse(String svc, short cid, short sid, JsonData head) {
                if (head == null || head.mJsonData == null) {
                    ErrorLogger.debug(TAG, "TcpResponseHandler: data is null");
                    return;
                }
                // A missing "result" reads as -1 and is dropped like any other non-zero result.
                int res = head.mJsonData.optInt("result", -1);
                if (res != 0) {
                    ErrorLogger.debug(TAG, String.format(Locale.getDefault(), "TcpResponseHandler: result: %d", res));
                    return;
                }

                if (cid == -24179 && sid == 200) {
                    JSONObject data = head.mJsonData.optJSONObject("data");
                    handleBroadcast(data);
                }
            }
        });

    }

    private void handleBroadcast(JSONObject data) {
        if (data == null) {
            ErrorLogger.debug(TAG, "onRecvCommonLoadWebPageBc: data is null");
            return;
        }
        JSONArray platform = data.optJSONArray("platforms");
        if (platform == null) {
            ErrorLogger.debug(TAG, "onRecvCommonLoadWebPageBc: platform is null");
            return;
        }

        // The broadcast is handled only if its "platforms" array lists this SDK's configured
        // platform; an empty array matches nothing.
        boolean hasPlatform = false;
        for (int i = 0; i < platform.length(); i++) {
            String val = platform.optString(i);
            if (val != null && val.equals(SDKConfig.getInstance().getPlatform())) {
                hasPlatform = true;
                break;
            }
        }

        if (!hasPlatform) {
            ErrorLogger.debug(TAG, "onRecvCommonLoadWebPageBc: platform not matched");
            return;
        }

        ErrorLogger.info(TAG, String.format("收到弹出活动页面广播: %s", data));
        final int browserStyle = data.optInt("browser_style", STYLE_NORMAL);
        // The anywhere style is used only in portrait. In landscape a style 3 broadcast opens a
        // full-size dialog, because only style 2 sets halfSize.
        if (DeviceInfo.isPortrait(CCGRoomSDKMgr.mContext) && browserStyle == STYLE_ANYWHERE) {
            openInAnywhereBrowser(data);
        } else {
            openDialogPage(data, browserStyle == STYLE_HALF);
        }
    }

    private void openInAnywhereBrowser(JSONObject data) {
        if (roomManager == null) {
            ErrorLogger.debug(TAG, "openPageWithAnywhereRoomBrowser: mRoomPluginManager is null");
            return;
        }

        AnywhereBrowserPlugin plugin = (AnywhereBrowserPlugin) roomManager.getPlugin("com.netease.ccgroomsdk.activity.plugin.AnywhereBrowserPlugin");
        if (plugin == null) {
            return;
        }

        final String pageName = data.optString("pagename");
        final int autoOpen = data.optInt("auto_open");
        final String url = data.optString("url");
        final String bgColor = data.optString("bg_color");

        // A broadcast with auto_open 0 only updates the page that is currently shown; otherwise it
        // is dropped.
        if (autoOpen == 0 && (currentPage == null || !pageName.equals(currentPage.first))) {
            return;
        }

        // An auto-open broadcast posts a BrowserBundleEvent to open the overlay and forgets the
        // previous page, so its data starts a new array below.
        if (autoOpen == 1) {
            WebBrowserBundle bundle = new WebBrowserBundle();
            bundle.setLink(url).setPortraitBgColor(bgColor).setLandscapeBgColor(bgColor);
            BrowserBundleEvent.postBundle(bundle);
            currentPage = null;
        }

        JSONArray array;
        // A follow-up for the same page extends the existing array: two messages for page "a" give
        // {"data":[first, second]}.
        if (currentPage != null && pageName.equals(currentPage.first)) {
            array = currentPage.second.optJSONArray("data");
        } else {
            array = new JSONArray();
        }

        JSONObject json = new JSONObject();

        try {
            array.put(data);
            json.put("data", array);
        } catch (JSONException e) {
            ErrorLogger.debug(TAG, "onRecvOpenActivityData json error");
            return;
        }

        currentPage = Pair.create(pageName, json);
        // The whole gathered object, not only the newest message, replaces the plugin's pending
        // data.
        plugin.setPendingData(json);

        // 统计
        reportPageClick(pageName);
    }

    private void openDialogPage(JSONObject data, final boolean halfSize) {
        final String pageName = data.optString("pagename");
        final int autoOpen = data.optInt("auto_open");
        final String url = data.optString("url");
        final String bgColor = data.optString("bg_color");

        RoomWebBrowserDialogFragment dialog = null;
        JSONObject json = null;
        // A dialog already open for this page gets the new message whatever auto_open says. The
        // stored array is extended in place and handed to the dialog again.
        if (dialogsByName.containsKey(pageName)) {
            try {
                JSONArray array = pageDataByName.get(pageName).optJSONArray("data");
                array.put(data);
                json = new JSONObject();
                json.put("data", array);
                pageDataByName.put(pageName, json);
                dialogsByName.get(pageName).setExtraParams(json);
            } catch (JSONException e) {
                ErrorLogger.debug(TAG, "onRecvOpenActivityData json error");
            }
        } else if (autoOpen == 1 && canShowPage(pageName) && getRoomActivity() != null) {
            json = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                array.put(data);
                json.put("data", array);
            } catch (JSONException e) {
                ErrorLogger.debug(TAG, "onRecvOpenActivityData json error");
                return;
            }
            WebBrowserBundle bundle = new WebBrowserBundle();
            bundle
                .setLink(url) // url
                .setHalfSize(halfSize) // 半屏
                .setHideCloseBtn(false) // 显示关闭按钮
                .setHideCloseBtnOnLandscape(true) // 横屏隐藏关闭按钮
                .setLandscapeBgColor(bgColor) // 横屏时背景色
                .setPortraitBgColor(bgColor); // 竖屏时背景色
            dialog = RoomWebBrowserDialogFragment.newInstance(bundle);
            pageDataByName.put(pageName, json);
            dialogsByName.put(pageName, dialog);
            dialog.setExtraParams(json);
            // Removing both entries on dismiss makes the next broadcast with this name open a
            // fresh dialog instead of updating a closed one.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    pageDataByName.remove(pageName);
                    dialogsByName.remove(pageName);
                }
            });
            dialog.show(getRoomActivity().getSupportFragmentManager(), RoomWebBrowserDialogFragment.class.getSimpleName());
        }

        reportPageClick(pageName);
    }

    /**
     * Reads a JSON record stored under the page name. A missing, empty or unparsable record, or
     * one whose time is not today, allows the page. The stored time is in seconds and is
     * multiplied by 1000 for the date check.
     */
    private boolean canShowPage(String pageName) {
        String data = LocalStorage.getString(pageName);
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                boolean showed = json.optInt("switch", 1) == 1;
                // a switched-off page stays hidden for the rest of the day
                if (DateUtils.isToday(json.optLong("time") * 1000L) && !showed) {
                    return false;
                }
            } catch (JSONException e) {
            }

        }
        return true;
    }

    /**
     * Reports the page name and the configured platform as a JSON string under a fixed event id.
     */
    private static void reportPageClick(String pageName) {
        ClickEventUtil.postCustomClick("clk_mob_81_5", String.format(Locale.getDefault(), "{\"name\":\"%s\",\"platform\":\"%s\"}", pageName, SDKConfig.getInstance().getPlatform()));
    }

}
