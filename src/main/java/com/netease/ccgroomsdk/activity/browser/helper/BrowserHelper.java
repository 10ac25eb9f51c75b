/*
 * Turns browser launch input into a WebBrowserBundle and builds page URLs that carry room and user
 * parameters. parseBundle reads an Android Bundle of extras, each key with its own default.
 * fromConfig maps an activity config entry with a fixed route. buildUrl appends a query string
 * made from the current user id and the app version name. All methods are static and keep no
 * state.
 */
package com.netease.ccgroomsdk.activity.browser.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.constants.IntentPath;
import com.netease.ccgroomsdk.controller.activityplugin.ActConfigJsonModel;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.io.Serializable;
import java.util.Locale;

public class BrowserHelper {

    @NonNull
    public static WebBrowserBundle parseBundle(@NonNull Bundle arg) {
        WebBrowserBundle bundle = new WebBrowserBundle();

        // 使用外部传递的路由
        Serializable intentPath = arg.getSerializable("intentpath");
        // The route is set only when the value is an IntentPath; a missing key or one of another
        // type leaves the bundle's own default.
        if (intentPath instanceof IntentPath) {
            bundle.setIntentPath((IntentPath) intentPath);
        }

        bundle.setLink(arg.getString("linkurl", ""))
                .setShareEnabled(arg.getInt("share_enabled", 0))
                .setSharePic(arg.getString("picurl", ""))
                .setShareTitle(arg.getString("title", ""))
                .setTitle(arg.getString("title_text", ""))
                .setDescription(arg.getString("description", ""))
                .setLandscapeBgColor(arg.getString("landscape_bg_color", "ffffff"))
                .setShareBtnPicUrl(arg.getString("share_btn_picurl", ""))
                .setShareBtnPressPicUrl(arg.getString("share_btn_press_picurl", ""))
                .setCloseBtnPicUrl(arg.getString("close_btn_picurl", ""))
                .setCloseBtnPressPicUrl(arg.getString("close_btn_press_picurl", ""))
                .setPortraitBgColor(arg.getString("portrait_bg_color", "ffffff"))
                .setHideCloseBtn(arg.getBoolean("hide_close_btn", false))
                .setHideCloseBtnOnLandscape(arg.getBoolean("hide_close_btn_on_landscape", true))
                .setActivityIndex(arg.getInt("activity_index", -1))
                .setSupportZoom(arg.getBoolean("support_zoom", true))
                .setDismissOnLogout(arg.getBoolean("dismiss_on_logout", true))
                .setOrientation(arg.getInt("orientation", -1))
                .setNeedShowVideoBarWhenDismiss(arg.getBoolean("need_show_video_bar", true))
                .setHalfSize(arg.getBoolean("half_size", false))
                .setNotchStatusBarColor(arg.getInt("notch_statubar_color", 0))
                .setBrowserRatio(arg.getDouble("browser_aspect_ratio"));

        return bundle;
    }

    @NonNull
    public static WebBrowserBundle fromConfig(@NonNull ActConfigJsonModel.DataBean config) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        bundle.setIntentPath(IntentPath.REDIRECT_APP)
                .setLandscapeBgColor(config.bg_color)
                .setCloseBtnPicUrl(config.close_button)
                .setCloseBtnPressPicUrl(config.close_click)
                .setHideCloseBtnOnLandscape(true)
                .setBrowserRatio(config.browser_ratio)
                .setHalfSize(config.browser_style == 2);
        return bundle;
    }

    private static final String URL_SEPARATOR = "&";
    /**
     * Sent as anchorid when no anchor id is given.
     */
    private static final String ANCHOR_ID_NONE = "0";

    /**
     * Appends "&" if the url already has a "?", else starts a query with "?". Example:
     * buildUrl("page?x=1", 5, 6, 7, null) yields
     * "page?x=1&uid=<uid>&room_id=5&subcid=6&topcid=7&from=android&version=<version>&anchorid=0".
     * The parameter values are inserted as they are, without URL encoding.
     */
    public static String buildUrl(String url, int roomId, int subCid, int topCid, String anchorId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);

        if (url.contains("?")) {
            urlBuilder.append(URL_SEPARATOR);
        } else {
            urlBuilder.append("?");
        }

        if (StringUtil.isEmptyOrNull(anchorId)) {
            anchorId = ANCHOR_ID_NONE;
        }

        String uid = UserInfoController.getInstance().userId;
        String version = DeviceInfo.getVersionName(CCGRoomSDKMgr.mContext);
        // Locale.US is used so the %d values are written in ASCII digits.
        String params = String.format(Locale.US,
                "uid=%s&room_id=%d&subcid=%d&topcid=%d&from=android&version=%s&anchorid=%s",
                uid, roomId, subCid, topCid, version, anchorId);
        urlBuilder.append(params);
        return String.format("%s", urlBuilder.toString());
    }
}
