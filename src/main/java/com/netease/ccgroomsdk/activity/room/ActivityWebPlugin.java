/*
 * Places an ActivityWebView in the room layout and opens activity pages in a web dialog.
 * onViewCreated finds the shared, portrait and landscape containers, builds the web view and puts
 * it in the container for the activity's requested orientation, and onVisibilityChanged moves it
 * when the orientation changes. loadPlugin registers a data listener with
 * ActivityPluginController, requests activity data for the fragment's room and channel, and posts
 * the page load. Each data delivery opens a RoomWebBrowserDialogFragment. Size reports from the
 * page resize the view, and GameTypeEvent shifts the containers.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.helper.BrowserHelper;
import com.netease.ccgroomsdk.activity.browser.js.WebSizeListener;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.controller.activityplugin.ActConfigJsonModel;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityDataListener;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityPluginController;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityWebView;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ActivityWebPlugin extends RxRoomPlugin {
    private ViewGroup layoutActivityAndMatch;
    private ViewGroup layoutPortrait;
    private ViewGroup layoutLandscape;
    private ActivityWebView activityPluginView;

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // This removes the listener that loadPlugin set, so the controller no longer holds a
        // reference to this plugin.
        ActivityPluginController.getInstance().setListener(null);
        if (activityPluginView != null) {
            activityPluginView.destroyHelper();
            activityPluginView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        layoutActivityAndMatch = fragmentView.findViewById(R.id.layout_activity_and_match_plugin);
        layoutPortrait = fragmentView.findViewById(R.id.layout_activity_plugin_portrait);
        layoutLandscape = fragmentView.findViewById(R.id.layout_activity_plugin_in_landscape);
        // The web view is created in code rather than taken from the layout, and placePluginView
        // then attaches it.
        activityPluginView = new ActivityWebView(fragmentView.getContext());
        activityPluginView.setSimpleWebHelperListener(browserSizeListener);
        placePluginView(DeviceInfo.isLandscapeOrientation(getRoomActivity().getRequestedOrientation()));
    }

    @Override
    public void loadPlugin() {
        ActivityPluginController.getInstance().setListener(new ActivityDataListener() {
            @Override
            public void onActivityData(ActConfigJsonModel.DataBean activityData, String urlOverride, JSONObject extraParams, int browserStyle) {
                openBrowserDialog(activityData, urlOverride, extraParams, browserStyle);
            }
        });
        // The listener is set before the request goes out.
        ActivityPluginController.getInstance().requestActivityData(getRoomFragment().roomId, getRoomFragment().channelId);
        // The page load runs later on the main thread and is skipped if onDestroy has already
        // cleared the view by then.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (activityPluginView != null) {
                    activityPluginView.loadParamPage(getRoomActivity(), getRoomFragment().roomId, getRoomFragment().channelId);
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isLandscape) {
        placePluginView(isLandscape);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent gameTypeEvent) {
        // A positive live game type puts both containers back in place, while zero or a negative
        // value shifts them up by a full screen height. The portrait container is never moved.
        if (gameTypeEvent.liveGameType > 0) {
            if (layoutActivityAndMatch != null) {
                layoutActivityAndMatch.setTranslationY(0);
            }
            if (layoutLandscape != null) {
                layoutLandscape.setTranslationY(0);
            }
        } else {
            if (layoutActivityAndMatch != null) {
                layoutActivityAndMatch.setTranslationY(-DeviceInfo.getScreenHeight(CCGRoomSDKMgr.mContext));
            }
            if (layoutLandscape != null) {
                layoutLandscape.setTranslationY(-DeviceInfo.getScreenHeight(CCGRoomSDKMgr.mContext));
            }
        }
    }

    private void placePluginView(boolean isLandscape) {
        if (activityPluginView == null) {
            return;
        }
        // A view with no layout params gets 0 by 0, so it takes no space until browserSizeListener
        // sets a real size.
        ViewGroup.LayoutParams lp = activityPluginView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        // Android lets a view have only one parent, so the view is detached first; this clears
        // every child of that parent, not only the web view.
        if (activityPluginView.getParent() != null) {
            ((ViewGroup) activityPluginView.getParent()).removeAllViews();
        }
        // In landscape the landscape container is shown and takes the view; in portrait that
        // container is hidden and the portrait container takes the view instead.
        if (isLandscape) {
            if (layoutLandscape != null) {
                layoutLandscape.setVisibility(View.VISIBLE);
                layoutLandscape.addView(activityPluginView, lp);
            }
        } else {
            if (layoutLandscape != null) {
                layoutLandscape.setVisibility(View.GONE);
            }
            if (layoutPortrait != null) {
                layoutPortrait.addView(activityPluginView, lp);
            }
        }
    }

    /**
     * This is assigned while the plugin object is built, so it is already set when onViewCreated
     * hands it to the web view.
     */
    private final WebSizeListener browserSizeListener = new WebSizeListener() {
        @Override
        public void onSizeChanged(int width, int height) {
            // The page reports size at double scale, so 400 by 200 becomes 200 by 100 dp before
            // conversion to pixels.
            // A size callback arriving after onDestroy has set activityPluginView to null is skipped.
            ViewGroup.LayoutParams lp = activityPluginView != null ? activityPluginView.getLayoutParams() : null;
            if (lp != null) {
                lp.width = DimenUtils.dpToPx(getRoomActivity(), width / 2.0f);
                lp.height = DimenUtils.dpToPx(getRoomActivity(), height / 2.0f);
                activityPluginView.setLayoutParams(lp);
            }
        }
    };

    /**
     * A non-null urlOverride is used instead of the config's link; when both are null, no dialog
     * opens.
     */
    private void openBrowserDialog(ActConfigJsonModel.DataBean config, String urlOverride, JSONObject extraParams, int userBrowserStyle) {
        if (urlOverride == null && config == null) {
            return;
        }
        if (urlOverride == null) {
            urlOverride = config.getLink_url();
        }
        // A negative style falls back to the config's browser_style, or to 1 when there is no
        // config. For example, -1 with a browser_style of 2 gives 2 and a half-size dialog, while
        // 1 gives a dialog that is not half size.
        int style = userBrowserStyle;
        if (style < 0) {
            style = config == null ? 1 : config.browser_style;
        }
        WebBrowserBundle args;
        // Without a config, the dialog starts from an empty bundle that carries only the link and
        // the size flag.
        if (config == null) {
            args = new WebBrowserBundle();
        } else {
            args = BrowserHelper.fromConfig(config);
        }
        args.setLink(urlOverride);
        args.setHalfSize(style == 2);
        RoomWebBrowserDialogFragment dialog = RoomWebBrowserDialogFragment.newInstance(args);
        dialog.setExtraParams(extraParams);
        dialog.show(getChildFragmentManager2(), RoomWebBrowserDialogFragment.class.getSimpleName());
    }
}
