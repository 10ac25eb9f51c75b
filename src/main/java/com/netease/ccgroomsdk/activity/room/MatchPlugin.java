/*
 * Shows a match activity entry in the room, either as an embedded web page or as a clickable
 * image, based on a configuration fetched over HTTP. The first RoomPluginEvent with id 1 that
 * finds at least one speaker starts requestMatchConfig, and dataLoaded blocks further requests
 * until onStop clears it. A response with web_url attaches a MatchBrowserPlugin and loads that URL
 * with activity_id appended, after an optional configured delay; a response with only pic_url
 * shows the image. Image clicks and pages opened from the web view both go through openLink, which
 * picks the browser form from configInfo.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.js.WebSizeListener;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.c.BrowserBundleEvent;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;
import com.netease.ccgroomsdk.controller.matchplugin.MatchBrowserPlugin;
import com.netease.ccgroomsdk.controller.matchplugin.MatchConfigInfo;
import com.netease.ccgroomsdk.controller.matchplugin.MatchStatisticsReporter;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing MatchPageListener lets the embedded page open links through onOpenPage.
 */
public class MatchPlugin extends RxRoomPlugin implements MatchBrowserPlugin.MatchPageListener {

    private RelativeLayout layout;
    private ImageView image;

    private MatchBrowserPlugin matchView;
    /**
     * The last URL scheduled for loading, used to skip reloads; it is cleared together with
     * matchView in onStop so that a new view loads again.
     */
    private String matchUrl;
    /**
     * Set when a config request starts; cleared only in onStop.
     */
    private boolean dataLoaded;

    /**
     * Set only by a response that has a web_url or a pic_url; openLink reads browser_style and
     * link_url from it.
     */
    private MatchConfigInfo configInfo;

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        dataLoaded = false;

        EventBusUtil.unregister(this);

        // The web view is destroyed and dropped, so the next showMatchView builds a new one.
        if (matchView != null) {
            matchView.destroyHelper();
            matchView = null;
            matchUrl = null;
        }

        super.onStop();
    }

    /**
     * Creates the view lazily and sets its listeners once, at creation. If the view still has a
     * parent, removeAllViews clears every child of that parent, not only matchView, before the
     * view is added to the layout.
     */
    private void showMatchView() {
        if (layout == null) {
            return;
        }

        if (matchView == null) {
            matchView = new MatchBrowserPlugin(layout.getContext());
            matchView.setSimpleWebHelperListener(webSizeListener);
            matchView.setListener(this);
        }

        if (matchView.getParent() != null) {
            ((ViewGroup) matchView.getParent()).removeAllViews();
        }

        layout.addView(matchView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layout = (RelativeLayout) view.findViewById(R.id.layout_match_plugin);
        image = (ImageView) view.findViewById(R.id.image_match_plugin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        if (event.eventId == 1) {
            // A request is made only once per start, and only once the queue has a speaker.
            if (!dataLoaded && MicQueueController.getInstance().getSpeakerCount() > 0) {
                dataLoaded = true;
                requestMatchConfig();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params != null) {
                // A game type above 0 wraps the content, while any other value collapses the area
                // to a height of 0 without changing its visibility.
                params.height = event.liveGameType > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                layout.setLayoutParams(params);
            }
        }
    }

    /**
     * The page reports its content size, which becomes matchView's width and height.
     */
    private WebSizeListener webSizeListener = new WebSizeListener() {
        @Override
        public void onSizeChanged(int width, int height) {
            ErrorLogger.info(
                    "MatchPlugin",
                    String.format(Locale.getDefault(), "showMatchPlugin onChangeWebSize height= %d", height));
            // Skips a size callback arriving after onStop has set matchView to null.
            if (matchView != null) {
                ViewGroup.LayoutParams params = matchView.getLayoutParams();
                params.width = width;
                params.height = height;
                matchView.setLayoutParams(params);
            }
        }
    };

    /**
     * 加载比赛H5页面，URL未变化时不重复加载
     */
    private void loadMatchUrl() {
        // Nothing loads without an activity, a config and a non-empty web_url.
        if (getRoomActivity() == null || configInfo == null || StringUtil.isEmptyOrNull(configInfo.web_url)) {
            return;
        }

        String activityId = String.valueOf(configInfo.act_id);
        // A URL without "?" gets "?activity_id=12" for act_id 12, and one that already has "?"
        // gets "&activity_id=12".
        String targetUrl = appendUrlParam(configInfo.web_url, "activity_id", activityId);
        // The same URL as the last one scheduled does not reload.
        if (targetUrl.equals(matchUrl)) {
            return;
        }

        matchUrl = targetUrl;
        // The task reads matchView and matchUrl when it runs, so an onStop or a newer URL set in
        // between changes what it does.
        Runnable webTask = new Runnable() {
            @Override
            public void run() {
                if (matchView != null) {
                    ErrorLogger.info("MatchPlugin", "showMatchPlugin url = " + matchUrl);
                    matchView.loadPage(getRoomActivity(), matchUrl);
                }
            }
        };

        // A delay of 0 posts at once; any other value is passed to postToMainDelayed.
        long webPluginDelay = FeatureConfig.getGameWebPluginDelay();
        if (webPluginDelay == 0L) {
            postToMain(webTask);
        } else {
            postToMainDelayed(webTask, webPluginDelay);
        }
    }

    /**
     * 向URL追加参数
     */
    public String appendUrlParam(String url, String key, String value) {
        // A null URL, or one not starting with "http", is returned unchanged; the key and value
        // are not URL-encoded.
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        String param = String.format("%s=%s", key, value);

        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * 请求比赛活动配置
     */
    private void requestMatchConfig() {
        int roomId = RoomStateController.getInstance().getRoomId();
        int channelId = RoomStateController.getInstance().getSubCid();
        // The anchor uid is sent as the queue's raw string, while the user uid is parsed to an
        // int; isanchor is always 0.
        HttpManager.get().url(UrlBuilder.formatUrl(ServerUrls.bannerPath))
                .addParam("platform", SDKConfig.getInstance().getPlatform())
                .addParam("room_id", String.valueOf(roomId))
                .addParam("channel_id", String.valueOf(channelId))
                .addParam("user_uid", StringUtil.safeParseInt(UserInfoHelper.getUid()))
                .addParam("anchor_uid", MicQueueController.getInstance().getFirstSpeakerUid())
                .addParam("isanchor", 0)
                .build().enqueue(new BaseResponseCallback() {
            @Override
            public void onError(Exception error, int statusCode) {
                ErrorLogger.printThrowable("MatchPlugin", "requestMatchActData", error);
            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                // A null response, missing data or a parse failure is logged and leaves configInfo
                // unchanged.
                if (response == null) {
                    ErrorLogger.warn("MatchPlugin", "requestMatchActData: response error");
                    return;
                }

                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    ErrorLogger.warn("MatchPlugin", "requestMatchActData: data is null");
                    return;
                }

                MatchConfigInfo matchActModel = JsonModel.parseObject(data, MatchConfigInfo.class);
                if (matchActModel == null) {
                    ErrorLogger.warn("MatchPlugin", "requestMatchActData: parse error");
                    return;
                }

                // A config with neither URL is ignored silently, and nothing is shown.
                if (StringUtil.isEmptyOrNull(matchActModel.web_url) && StringUtil.isEmptyOrNull(matchActModel.pic_url)) {
                    return;
                }

                configInfo = matchActModel;
                // web_url wins over pic_url when both are present.
                if (StringUtil.isValidString(matchActModel.web_url)) {
                    showMatchView();
                    loadMatchUrl();
                    MatchStatisticsReporter.reportClickFirst(configInfo);
                } else if (StringUtil.isValidString(matchActModel.pic_url)) {
                    showPicMatch(matchActModel);
                    MatchStatisticsReporter.reportClickFirst(configInfo);
                }
            }
        });
    }

    private void showPicMatch(MatchConfigInfo matchActivityInfo) {
        image.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayImage2(matchActivityInfo.pic_url, image);
        // The click reads configInfo when it happens, so it uses the latest config.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(configInfo.link_url, null);
            }
        });
    }

    @Override
    public void onOpenPage(String url, JSONObject params) {
        openLink(url, params);
    }

    private void openLink(String url, JSONObject params) {
        WebBrowserBundle bundle = new WebBrowserBundle().setLink(url);
        // Style 3 posts the bundle through BrowserBundleEvent and does not use the params. Any
        // other style opens a dialog, at half size when the style is 2, with the params attached.
        // The second-level click is reported in both cases.
        if (configInfo.browser_style == 3) {
            BrowserBundleEvent.postBundle(bundle);

        } else {
            bundle.setHalfSize(configInfo.browser_style == 2);
            RoomWebBrowserDialogFragment dialogFragment = RoomWebBrowserDialogFragment.newInstance(bundle);
            dialogFragment.setExtraParams(params);
            dialogFragment.show(getChildFragmentManager2(), RoomWebBrowserDialogFragment.class.getSimpleName());
        }
        MatchStatisticsReporter.reportClickSecond(configInfo);
    }
}
