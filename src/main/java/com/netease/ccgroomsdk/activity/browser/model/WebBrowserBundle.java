/*
 * Collects the settings for one in-app browser page through chained setters, then copies them into
 * an Android Bundle under fixed string keys in build(). Defaults are set where the fields are
 * declared, so a field that is never set still reaches the Bundle with its default. Whatever reads
 * the Bundle must use the same keys, and several of them differ from the field names. The class is
 * Serializable, and intentPath is stored with putSerializable.
 */
package com.netease.ccgroomsdk.activity.browser.model;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.netease.ccgroomsdk.constants.IntentPath;

import java.io.Serializable;

public class WebBrowserBundle implements Serializable {

    //启动intent
    private IntentPath intentPath = IntentPath.REDIRECT_APP;

    //网址链接
    private String link = "";

    //是否分享
    private int shareEnabled = 0;

    //图片
    private String sharePic = "";
    /**
     * The share title; build stores it under the key title, while the page title goes under
     * title_text.
     */
    private String shareTitle = "";

    //标题
    private String title = "";

    //描述
    private String description = "";

    /**
     * Returns the empty string if setLink was never called; build stores it under linkurl.
     */
    public String getLink() {
        return link;
    }

    /**
     * Getters for halfSize, the video bar flag, the notch color and the ratio are grouped here,
     * apart from their setters further down.
     */
    public double getBrowserRatio() {
        return browserRatio;
    }

    public int getNotchStatusBarColor() {
        return notchStatusBarColor;
    }

    public boolean isHalfSize() {
        return halfSize;
    }

    public boolean isNeedShowVideoBarWhenDismiss() {
        return needShowVideoBarWhenDismiss;
    }

    /**
     * The share and close button image URLs, in normal and pressed states, are each empty by
     * default.
     */
    private String shareBtnPicUrl = "";

    private String shareBtnPressPicUrl = "";

    private String closeBtnPicUrl = "";

    private String closeBtnPressPicUrl = "";

    /**
     * Empty by default, unlike the landscape color below, which starts as ffffff.
     */
    private String portraitBgColor = "";

    /**
     * The default is color text without a leading #; build passes it on unchanged, so its format
     * is left to the reader of the Bundle.
     */
    private String landscapeBgColor = "ffffff";

    private boolean hideCloseBtn = false;

    /**
     * True by default, so the close button is hidden in landscape unless this is set to false. It
     * is stored separately from hideCloseBtn.
     */
    private boolean hideCloseBtnOnLandscape = true;

    /**
     * -1 is what build stores when no index was set.
     */
    private int activityIndex = -1;

    private boolean supportZoom = true;

    private boolean dismissOnLogout = true;

    /**
     * Holds an ActivityInfo screen orientation value as a plain int; the default leaves the choice
     * to the system.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private boolean halfSize = false; //浏览器页面半屏显示

    private boolean needShowVideoBarWhenDismiss = true;

    //刘海屏状态栏颜色
    @ColorInt
    private int notchStatusBarColor = 0;

    /**
     * 0 by default; for example, a window three wide by four high gives 0.75.
     */
    private double browserRatio = 0; // 浏览器窗口宽高比（宽/高）

    /**
     * Every setter returns this, so calls chain, e.g. new
     * WebBrowserBundle().setLink(url).setHalfSize(true).build().
     */
    public WebBrowserBundle setIntentPath(IntentPath intentPath) {
        this.intentPath = intentPath;
        return this;
    }

    public IntentPath getIntentPath() {
        return intentPath;
    }

    public WebBrowserBundle setLink(String link) {
        this.link = link;
        return this;
    }

    /**
     * Stored as an int rather than a boolean; the default 0 goes into the Bundle as is.
     */
    public WebBrowserBundle setShareEnabled(int shareEnabled) {
        this.shareEnabled = shareEnabled;
        return this;
    }

    public int getShareEnabled() {
        return shareEnabled;
    }

    public WebBrowserBundle setSharePic(String sharePic) {
        this.sharePic = sharePic;
        return this;
    }

    public String getSharePic() {
        return sharePic;
    }

    public WebBrowserBundle setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public WebBrowserBundle setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebBrowserBundle setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public WebBrowserBundle setShareBtnPicUrl(String shareBtnPicUrl) {
        this.shareBtnPicUrl = shareBtnPicUrl;
        return this;
    }

    public String getShareBtnPicUrl() {
        return shareBtnPicUrl;
    }

    public WebBrowserBundle setShareBtnPressPicUrl(String shareBtnPressPicUrl) {
        this.shareBtnPressPicUrl = shareBtnPressPicUrl;
        return this;
    }

    public String getShareBtnPressPicUrl() {
        return shareBtnPressPicUrl;
    }

    public WebBrowserBundle setCloseBtnPicUrl(String closeBtnPicUrl) {
        this.closeBtnPicUrl = closeBtnPicUrl;
        return this;
    }

    public String getCloseBtnPicUrl() {
        return closeBtnPicUrl;
    }

    public WebBrowserBundle setCloseBtnPressPicUrl(String closeBtnPressPicUrl) {
        this.closeBtnPressPicUrl = closeBtnPressPicUrl;
        return this;
    }

    public String getCloseBtnPressPicUrl() {
        return closeBtnPressPicUrl;
    }

    public WebBrowserBundle setPortraitBgColor(String portraitBgColor) {
        this.portraitBgColor = portraitBgColor;
        return this;
    }

    public String getPortraitBgColor() {
        return portraitBgColor;
    }

    public WebBrowserBundle setLandscapeBgColor(String landscapeBgColor) {
        this.landscapeBgColor = landscapeBgColor;
        return this;
    }

    public String getLandscapeBgColor() {
        return landscapeBgColor;
    }

    public WebBrowserBundle setHideCloseBtn(boolean hideCloseBtn) {
        this.hideCloseBtn = hideCloseBtn;
        return this;
    }

    public boolean isHideCloseBtn() {
        return hideCloseBtn;
    }

    public WebBrowserBundle setHideCloseBtnOnLandscape(boolean hideCloseBtnOnLandscape) {
        this.hideCloseBtnOnLandscape = hideCloseBtnOnLandscape;
        return this;
    }

    public boolean isHideCloseBtnOnLandscape() {
        return hideCloseBtnOnLandscape;
    }

    public WebBrowserBundle setActivityIndex(int index) {
        this.activityIndex = index;
        return this;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public WebBrowserBundle setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
        return this;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public WebBrowserBundle setDismissOnLogout(boolean dismissOnLogout) {
        this.dismissOnLogout = dismissOnLogout;
        return this;
    }

    public boolean isDismissOnLogout() {
        return dismissOnLogout;
    }

    public WebBrowserBundle setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public WebBrowserBundle setHalfSize(boolean halfSize) {
        this.halfSize = halfSize;
        return this;
    }

    public WebBrowserBundle setNeedShowVideoBarWhenDismiss(boolean show) {
        this.needShowVideoBarWhenDismiss = show;
        return this;
    }

    public WebBrowserBundle setNotchStatusBarColor(int statusBarColor) {
        this.notchStatusBarColor = statusBarColor;
        return this;
    }

    public WebBrowserBundle setBrowserRatio(double browserRatio) {
        this.browserRatio = browserRatio;
        return this;
    }

    /**
     * Returns a new Bundle on each call with all 23 fields, whether or not they were set.
     */
    @NonNull
    public Bundle build() {
        Bundle ret = new Bundle();
        ret.putSerializable("intentpath", intentPath);
        // The link is stored under linkurl.
        ret.putString("linkurl", link);
        ret.putInt("share_enabled", shareEnabled);
        // sharePic is stored under picurl.
        ret.putString("picurl", sharePic);
        // The key title holds the share title, not the page title.
        ret.putString("title", shareTitle);
        // The page title uses title_text.
        ret.putString("title_text", title);
        ret.putString("description", description);
        ret.putString("share_btn_picurl", shareBtnPicUrl);
        ret.putString("share_btn_press_picurl", shareBtnPressPicUrl);
        ret.putString("close_btn_picurl", closeBtnPicUrl);
        ret.putString("close_btn_press_picurl", closeBtnPressPicUrl);
        ret.putString("portrait_bg_color", portraitBgColor);
        ret.putString("landscape_bg_color", landscapeBgColor);
        ret.putBoolean("hide_close_btn", hideCloseBtn);
        ret.putBoolean("hide_close_btn_on_landscape", hideCloseBtnOnLandscape);
        ret.putInt("activity_index", activityIndex);
        ret.putBoolean("support_zoom", supportZoom);
        ret.putBoolean("dismiss_on_logout", dismissOnLogout);
        ret.putInt("orientation", orientation);
        ret.putBoolean("half_size", halfSize);
        // needShowVideoBarWhenDismiss uses the shorter key need_show_video_bar.
        ret.putBoolean("need_show_video_bar", needShowVideoBarWhenDismiss);
        // Readers must use the key exactly as written here, notch_statubar_color.
        ret.putInt("notch_statubar_color", notchStatusBarColor);
        // The ratio is stored as a double under browser_aspect_ratio.
        ret.putDouble("browser_aspect_ratio", browserRatio);
        return ret;
    }
}
