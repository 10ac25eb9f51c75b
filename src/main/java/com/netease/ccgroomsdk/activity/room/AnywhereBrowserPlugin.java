/*
 * Overlays a web page fragment on the room activity's window and moves and resizes it on request.
 * When the view is created, a full-screen RelativeLayout tagged "AnywhereBrowserPlugin" is added
 * to the window's decor view. A BrowserBundleEvent received while the plugin is started goes to
 * openBrowser, which adds room details to the link and picks a background colour. showBrowser then
 * places a video-height container in that layer and commits a WebBrowserFragment into it through
 * the activity's fragment manager. The page drives position and size through updateLayout, which
 * animates the container, and closeBrowser removes the fragment and container before each new page
 * and on reload.
 */
package com.netease.ccgroomsdk.activity.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.VideoSizeUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.fragment.WebBrowserFragment;
import com.netease.ccgroomsdk.activity.browser.helper.BrowserHelper;
import com.netease.ccgroomsdk.activity.browser.jsbridge.NativeBridge;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.controller.c.BrowserBundleEvent;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.session.MicQueueController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AnywhereBrowserPlugin extends RoomPlugin implements NativeBridge {

    /**
     * Video height used as the container's initial height and as the fallback when updateLayout
     * gets a non-positive height; it is read again in onResume.
     */
    private int defaultHeight = VideoSizeUtils.getVideoHeight();

    /**
     * The bounds animation that is running now, kept so a new updateLayout can cancel it before
     * starting another.
     */
    private AnimatorSet animatorSet;
    private JSONObject pendingData = null;

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between start and stop, so BrowserBundleEvents posted while the plugin
        // is stopped open no page.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a second overlay layer from being stacked on the decor view if the view
        // is created again.
        if (!hasBrowserLayout()) {
            addBrowserLayout();
        }
    }

    @Override
    public void onDestroy() {
        // The layer hangs on the activity window rather than the plugin's own view, so it has to
        // be detached here or it would stay after the plugin is gone.
        if (hasBrowserLayout()) {
            removeBrowserLayout();
        }
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean bVisible) {
        super.onVisibilityChanged(bVisible);
        if (bVisible) {
            closeBrowser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again so a later show or fallback size uses the current video height.
        defaultHeight = VideoSizeUtils.getVideoHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BrowserBundleEvent event) {
        // Events that carry no bundle are ignored.
        if (event != null && event.bundle != null) {
            openBrowser(event.bundle);
        }
    }

    @Override
    public void onReload() {
        closeBrowser();
    }

    @Override
    public void updateLayout(int x, int y, int width, int height) {
        // Non-positive sizes mean "use the default". For example, updateLayout(0, 120, 0, -1)
        // animates to translation (0, 120) with the default width and defaultHeight.
        if (width <= 0) {
            width = ResourceUtils.getDefaultWidth();
        }
        if (height <= 0) {
            height = defaultHeight;
        }
        animateBrowser(x, y, width, height);
    }

    @Override
    public JSONObject handleJsCall(JSONObject params) {
        return null;
    }

    @Override
    public void openUrl(String url) {

    }

    public void setPendingData(JSONObject data) {
        pendingData = data;
    }

    private boolean hasBrowserLayout() {
        return findBrowserLayout() != null;
    }

    /**
     * The overlay sits on the decor view so it covers the whole activity content. This returns
     * null when there is no activity or window, and every caller then does nothing.
     */
    protected ViewGroup getDecorView() {
        Activity activity = getRoomActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                return (ViewGroup) window.getDecorView();
            }
        }
        return null;
    }

    private void addBrowserLayout() {
        ViewGroup decorView = getDecorView();
        if (decorView != null) {
            RelativeLayout browserLayout = new RelativeLayout(decorView.getContext());
            // The tag is the only handle used later to find or remove this layer.
            browserLayout.setTag("AnywhereBrowserPlugin");
            decorView.addView(browserLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void removeBrowserLayout() {
        ViewGroup decorView = getDecorView();
        if (decorView != null) {
            View browserLayout = decorView.findViewWithTag("AnywhereBrowserPlugin");
            if (browserLayout != null) {
                decorView.removeView(browserLayout);
            }
        }
    }

    /**
     * Returns null when the layer is absent, and also when the view found by the tag is not a
     * RelativeLayout.
     */
    private RelativeLayout findBrowserLayout() {
        ViewGroup decorView = getDecorView();
        if (decorView != null) {
            View browserLayout = decorView.findViewWithTag("AnywhereBrowserPlugin");
            if (browserLayout instanceof RelativeLayout) {
                return (RelativeLayout) browserLayout;
            }
        }
        return null;
    }

    private void showBrowser(WebBrowserFragment browser, int colorInt) {
        // add browser layout
        if (!hasBrowserLayout()) {
            addBrowserLayout();
        }

        // Clears any previous page first so that only one browser container exists; the container
        // check below then passes unless that removal failed.
        closeBrowser();

        RelativeLayout pluginLayout = findBrowserLayout();
        if (pluginLayout == null || pluginLayout.findViewById(R.id.browser_container) != null) {
            return;
        }

        RelativeLayout container = new RelativeLayout(pluginLayout.getContext());
        container.setId(R.id.browser_container);
        container.setBackgroundColor(colorInt);
        // The container starts full width at video height and is shifted down by the video's top
        // offset so it lines up with the video area; updateLayout then moves and resizes it.
        pluginLayout.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
        container.setTranslationY(VideoSizeUtils.getVideoTopOffset());

        FragmentManager fragmentManager = getChildFragmentManager2();
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }

        // The class-name tag given here is what closeBrowser uses to find the fragment again.
        transaction.replace(R.id.browser_container, browser, WebBrowserFragment.class.getName());
        // Committing now runs the transaction synchronously, so the fragment is in place before
        // this returns. The state-loss variant avoids an exception if the activity has already
        // saved its state.
        transaction.commitNowAllowingStateLoss();
    }

    private void closeBrowser() {
        // Any data queued through setPendingData is dropped along with the page.
        pendingData = null;

        FragmentManager fragmentManager = getChildFragmentManager2();
        if (fragmentManager != null) {
            Fragment browser = fragmentManager.findFragmentByTag(WebBrowserFragment.class.getName());
            if (browser != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.remove(browser);
                    transaction.commitNowAllowingStateLoss();
                }
            }
        }

        // The container view is removed separately, because removing the fragment leaves its empty
        // host view in the layer.
        RelativeLayout pluginLayout = findBrowserLayout();
        if (pluginLayout != null) {
            View browserLayout = pluginLayout.findViewById(R.id.browser_container);
            if (browserLayout != null) {
                pluginLayout.removeView(browserLayout);
            }
        }
    }

    /**
     * The browser container lives in the activity window, so the activity's support fragment
     * manager is returned instead of a child manager. Returns null when there is no activity.
     */
    @Override
    protected FragmentManager getChildFragmentManager2() {
        FragmentActivity activity = getRoomActivity();
        if (activity != null) {
            return activity.getSupportFragmentManager();
        }
        return null;
    }

    private void animateBrowser(int x, int y, int width, int height) {
        RelativeLayout pluginLayout = findBrowserLayout();
        if (pluginLayout == null) {
            return;
        }

        View browserLayout = pluginLayout.findViewById(R.id.browser_container);
        if (browserLayout == null) {
            return;
        }

        // Cancelling first stops an earlier animation from still writing translation or layout
        // params while the new one runs.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = createBoundsAnimator(browserLayout, x, y, width, height);
        animatorSet.start();
    }

    /**
     * Called on every frame of the width animation. It finds the container again each time, so
     * frames that arrive after the container is removed do nothing.
     */
    private void setBrowserWidth(int width) {
        RelativeLayout pluginLayout = findBrowserLayout();
        if (pluginLayout == null) {
            return;
        }

        View browserLayout = pluginLayout.findViewById(R.id.browser_container);
        if (browserLayout == null) {
            return;
        }

        ViewGroup.LayoutParams lp = browserLayout.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.width = width;
        browserLayout.setLayoutParams(lp);
    }

    private void setBrowserHeight(int height) {
        RelativeLayout pluginLayout = findBrowserLayout();
        if (pluginLayout == null) {
            return;
        }

        View browserLayout = pluginLayout.findViewById(R.id.browser_container);
        if (browserLayout == null) {
            return;
        }

        ViewGroup.LayoutParams lp = browserLayout.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.height = height;
        browserLayout.setLayoutParams(lp);
    }

    /**
     * Builds four 300 ms animations with the same decelerate curve and plays them together.
     * translationX and translationY run from their current values to x and y, while width and
     * height run from the view's current measured size to the targets and are applied through
     * layout params on each frame. For example, a 1080x600 view asked for 540x300 shrinks both
     * dimensions at once, easing out.
     */
    private AnimatorSet createBoundsAnimator(@NonNull View view, int x, int y, int width, int height) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), x);
        animatorX.setDuration(300L);
        animatorX.setInterpolator(new DecelerateInterpolator(1.5f));

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), y);
        animatorY.setDuration(300L);
        animatorY.setInterpolator(new DecelerateInterpolator(1.5f));

        ValueAnimator width2 = ValueAnimator.ofInt(view.getWidth(), width);
        width2.setDuration(300L);
        width2.setInterpolator(new DecelerateInterpolator(1.5f));
        width2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setBrowserWidth(value);
            }
        });

        ValueAnimator height2 = ValueAnimator.ofInt(view.getHeight(), height);
        height2.setDuration(300L);
        height2.setInterpolator(new DecelerateInterpolator(1.5f));
        height2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setBrowserHeight(value);
            }
        });

        set.playTogether(animatorX, animatorY, width2, height2);
        return set;
    }

    private void openBrowser(@NonNull WebBrowserBundle bundle) {

        // BrowserHelper.buildUrl adds the room id, the sub and top channel ids and the first
        // speaker's uid to the link; an empty link is left as it is.
        if (StringUtil.isValidString(bundle.getLink())) {
            String liveUrl = bundle.getLink();
            String uid = MicQueueController.getInstance().getFirstSpeakerUid();
            int cid = RoomStateController.getInstance().getRoomId();
            int subcid = RoomStateController.getInstance().getSubCid();
            int topcid = RoomStateController.getInstance().getTopCid();
            liveUrl = BrowserHelper.buildUrl(liveUrl, cid, subcid, topcid, uid);
            bundle.setLink(liveUrl);
        }

        String bgColor;
        if (DeviceInfo.isLandscape(CCGRoomSDKMgr.mContext)) {
            bgColor = bundle.getLandscapeBgColor();
        } else {
            bgColor = bundle.getPortraitBgColor();
        }

        // Transparent unless the bundle gives a colour. A value without a leading '#' gets one
        // added, so "ff3300" is parsed as "#ff3300".
        int colorInt = ResourceUtils.getColor(R.color.color_transparent);
        if (StringUtil.isValidString(bgColor)) {
            colorInt = bgColor.startsWith("#") ? StringUtil.parseColor(bgColor) : StringUtil.parseColor(String.format("#%s", bgColor));
        }

        WebBrowserFragment fragment = WebBrowserFragment.newInstance(bundle);
        fragment.setPageListener(this);
        showBrowser(fragment, colorInt);
    }
}
