/*
 * Backs the React Native "CbgRefreshControl" component with a SmartRefreshLayout. Props from JS
 * set the refresh state, pull behaviour, header height and enablement, and the layout sends
 * "onRefresh" and "onRefreshing" events back to JS. createViewInstance builds a custom subclass
 * that claims vertical drags from its parent and tells React when a native gesture starts and
 * ends. Every method first checks the static thunder field: when it is set and ThunderUtil.canDrop
 * accepts the call, the call goes to ThunderUtil and the method's own body is skipped.
 */
package com.netease.cbg.react.fabric.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.netease.cbg.databinding.ViewHeadBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.utils.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Map;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新控件的视图管理器
 */
public class CbgRefreshControlManager extends ViewGroupManager<SmartRefreshLayout> {
    /**
     * Returned by getName; React Native looks up the native component under this exact name.
     */
    private static final String REACT_CLASS = "CbgRefreshControl";
    /**
     * Null by default, which lets every method run its own body; a non-null value makes each
     * method offer its arguments and fixed id to ThunderUtil first.
     */
    public static Thunder thunder;

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(SmartRefreshLayout refreshLayout, boolean refreshing) {
        if (thunder != null) {
            Class[] cs = {SmartRefreshLayout.class, boolean.class};
            // Only when canDrop says yes does dropVoid run and the body get skipped; canTrace
            // below runs only on the normal path.
            if (ThunderUtil.canDrop(new Object[]{refreshLayout, new Boolean(refreshing)}, cs, this, thunder, false, 21756)) {
                ThunderUtil.dropVoid(new Object[]{refreshLayout, new Boolean(refreshing)}, cs, this, thunder, false, 21756);
                return;
            }
        }
        ThunderUtil.canTrace(21756);
        // autoRefreshAnimationOnly shows the refreshing header without invoking the
        // OnRefreshListener, so setting this prop from JS does not send onRefresh back to JS.
        if (refreshing) {
            //手动调用刷新
            refreshLayout.autoRefreshAnimationOnly();
        } else {
            //手动关闭刷新
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The lint Range check is suppressed because the rate passed below lies outside the library's
     * annotated range.
     */
    @SuppressLint("Range")
    @ReactProp(name = "justPull")
    public void setJustPull(SmartRefreshLayout refreshLayout, boolean justPull) {
        if (thunder != null) {
            Class[] cs = {SmartRefreshLayout.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{refreshLayout, new Boolean(justPull)}, cs, this, thunder, false, 21757)) {
                ThunderUtil.dropVoid(new Object[]{refreshLayout, new Boolean(justPull)}, cs, this, thunder, false, 21757);
                return;
            }
        }
        ThunderUtil.canTrace(21757);
        // The trigger rate is a multiple of header height, so with a 60px header a pull would need
        // 120000px to reach release-to-refresh; the header then only follows the finger. A false
        // value leaves whatever rate was set before.
        if (justPull) {
            refreshLayout.setHeaderTriggerRate(2000.0f);
        }
    }

    /**
     * Sets the header height in pixels, not a separate drag limit.
     */
    @SuppressLint("Range")
    @ReactProp(name = "maxPullHeight")
    public void setMaxPullHeight(SmartRefreshLayout refreshLayout, @Nullable Integer pullHeightDP) {
        Thunder thunder = CbgRefreshControlManager.thunder;
        if (thunder != null) {
            Class[] cs = {SmartRefreshLayout.class, Integer.class};
            if (ThunderUtil.canDrop(new Object[]{refreshLayout, pullHeightDP}, cs, this, thunder, false, 21758)) {
                ThunderUtil.dropVoid(new Object[]{refreshLayout, pullHeightDP}, cs, this, CbgRefreshControlManager.thunder, false,
                        21758);
                return;
            }
        }
        ThunderUtil.canTrace(21758);
        // A null prop leaves the current header height; otherwise 60dp on a density-3 screen
        // becomes 180px.
        if (pullHeightDP != null) {
            int height = DensityUtil.dpToPx(refreshLayout.getContext(), pullHeightDP.intValue());
            refreshLayout.setHeaderHeightPx(height);
        }
    }

    @ReactProp(name = "colors")
    public void setColors(SmartRefreshLayout refreshLayout, @Nullable ReadableArray colors) {
    }

    /**
     * When JS omits or clears the prop, React passes the default true, so pull-to-refresh stays
     * on.
     */
    @ReactProp(defaultBoolean = true, name = "enabled")
    public void setEnabled(SmartRefreshLayout refreshLayout, boolean enabled) {
        if (thunder != null) {
            Class[] cs = {SmartRefreshLayout.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{refreshLayout, new Boolean(enabled)}, cs, this, thunder, false, 21759)) {
                ThunderUtil.dropVoid(new Object[]{refreshLayout, new Boolean(enabled)}, cs, this, thunder, false, 21759);
                return;
            }
        }
        ThunderUtil.canTrace(21759);
        refreshLayout.setEnableRefresh(enabled);
    }

    /**
     * Installs the listener that turns a user-triggered refresh into a JS "onRefresh" event; the
     * captured reactContext and refreshLayout are used later, when the refresh fires.
     */
    @Override
    protected void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final SmartRefreshLayout refreshLayout) {
        Thunder thunder = CbgRefreshControlManager.thunder;
        if (thunder != null) {
            Class[] cs = {ThemedReactContext.class, SmartRefreshLayout.class};
            if (ThunderUtil.canDrop(new Object[]{reactContext, refreshLayout}, cs, this, thunder, false, 21760)) {
                ThunderUtil.dropVoid(new Object[]{reactContext, refreshLayout}, cs, this, CbgRefreshControlManager.thunder, false, 21760);
                return;
            }
        }
        ThunderUtil.canTrace(21760);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // The anonymous listener has its own static thunder field, separate from the
            // manager's, and onRefresh checks only that one.
            public static Thunder thunder;

            @Override
            public void onRefresh(@NonNull RefreshLayout ignoredRefreshLayout) {
                Thunder listenerThunder = thunder;
                if (listenerThunder != null) {
                    Class[] cs = {RefreshLayout.class};
                    if (ThunderUtil.canDrop(new Object[]{ignoredRefreshLayout}, cs, this, listenerThunder, false, 21752)) {
                        ThunderUtil.dropVoid(new Object[]{ignoredRefreshLayout}, cs, this, thunder, false, 21752);
                        return;
                    }
                }
                // The event carries no payload and is addressed by the view's React tag, so JS
                // gets only the signal and must set refreshing back to false to close the header.
                ThunderUtil.canTrace(21752);
                //开始刷新，并通知JS
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        refreshLayout.getId(),
                        "onRefresh",
                        null);
            }
        });
    }

    @NonNull
    @Override
    protected SmartRefreshLayout createViewInstance(@NonNull ThemedReactContext context) {
        Thunder thunder = CbgRefreshControlManager.thunder;
        if (thunder != null) {
            Class[] cs = {ThemedReactContext.class};
            if (ThunderUtil.canDrop(new Object[]{context}, cs, this, thunder, false, 21755)) {
                return (SmartRefreshLayout) ThunderUtil.drop(new Object[]{context}, cs, this,
                        CbgRefreshControlManager.thunder, false, 21755);
            }
        }
        ThunderUtil.canTrace(21755);
        // The subclass adds the touch handling that coordinates with parent views and React's
        // gesture system.
        SmartRefreshLayout refreshLayout = new CbgReactSmartRefreshLayout(context);
        //加载头布局
        ViewHeadBinding viewHeadBinding = ViewHeadBinding.inflate(LayoutInflater.from(context), null, false);
        int padding = DensityUtil.dpToPx(context, 5f);
        viewHeadBinding.headerContent.setPadding(padding, padding, padding, padding);
        CbgRefreshHeader header = new CbgRefreshHeader(viewHeadBinding.getRoot(), refreshLayout);
        refreshLayout.setRefreshHeader(header);
        // Load-more is turned off so only the pull-down header can be activated.
        refreshLayout.setEnableLoadMore(false);
        return refreshLayout;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Thunder thunder = CbgRefreshControlManager.thunder;
        // Takes an empty argument array and null types because the method has no parameters.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21761)) {
            return (Map) ThunderUtil.drop(new Object[0], null, this, CbgRefreshControlManager.thunder, false, 21761);
        }
        ThunderUtil.canTrace(21761);
        // Both events are registered as direct events with their JS prop names; "onRefreshing" is
        // sent by CbgRefreshHeader.onMoving, not by this class.
        return MapBuilder.<String, Object>builder()
                .put("onRefresh",
                        MapBuilder.of("registrationName", "onRefresh"))
                .put("onRefreshing",
                        MapBuilder.of("registrationName", "onRefreshing"))
                .build();
    }

    /**
     * Decides per gesture whether a vertical drag belongs to the refresh layout, keeps ancestors
     * from stealing it, and reports the start and end of that native gesture to React.
     */
    private static class CbgReactSmartRefreshLayout extends SmartRefreshLayout {
        public static Thunder thunder;
        private float downX, downY; // 记录按下时的坐标
        private int touchSlop;      // 最小滑动距离阈值
        private boolean isIntercepting; // 标记当前事件流是否被拦截
        private boolean isNativeGestureActive = false; // 是否已经通知过原生手势开始

        public CbgReactSmartRefreshLayout(Context context) {
            super(context);
            // The touch slop is in pixels and scaled for the device, so it matches the threshold
            // Android views use.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Returns false on DOWN and on anything that is not MOVE; on MOVE it returns true once the
         * gesture has turned vertical. For example, down at (100,100) and move to (103,130) with a
         * slop of 24 gives deltaY 30, deltaX 3, so it locks on; a move to (130,105) stays false.
         */
        private boolean shouldInterceptTouch(MotionEvent event) {
            Thunder thunder = CbgReactSmartRefreshLayout.thunder;
            if (thunder != null) {
                Class[] cs = {MotionEvent.class};
                if (ThunderUtil.canDrop(new Object[]{event}, cs, this, thunder, false, 21754)) {
                    return (Boolean) ThunderUtil.drop(new Object[]{event}, cs, this, CbgReactSmartRefreshLayout.thunder, false, 21754);
                }
            }
            ThunderUtil.canTrace(21754);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // isIntercepting is reset only here; UP and CANCEL leave it set until the next
                    // DOWN.
                    isIntercepting = false; // 每次事件开始时重置
                    return false;

                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float deltaX = Math.abs(moveX - downX);
                    float deltaY = Math.abs(moveY - downY);

                    // 判定为垂直滑动：Y方向位移大于X方向，且超过最小滑动距离
                    if (isIntercepting || (deltaY > deltaX && deltaY > touchSlop)) {
                        // Once set, later moves return true even if they drift sideways, so a
                        // gesture cannot switch back to the parent halfway.
                        isIntercepting = true;
                        return true; // 锁定逻辑：一旦确认是垂直滑动，后续事件持续拦截
                    }
                    return false;

                default:
                    return false;
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent e) {
            Thunder thunder = CbgReactSmartRefreshLayout.thunder;
            if (thunder != null) {
                Class[] cs = {MotionEvent.class};
                if (ThunderUtil.canDrop(new Object[]{e}, cs, this, thunder, false, 21753)) {
                    return (Boolean) ThunderUtil.drop(new Object[]{e}, cs, this, CbgReactSmartRefreshLayout.thunder, false, 21753);
                }
            }
            ThunderUtil.canTrace(21753);
            // This runs before super so the parent's interception state is set before
            // SmartRefreshLayout handles the event.
            boolean shouldIntercept =  shouldInterceptTouch(e);
            if (getParent() != null) {
                // Passing false on non-locked events, including UP and CANCEL, clears any earlier
                // disallow request, so ancestors may intercept the next gesture again.
                getParent().requestDisallowInterceptTouchEvent(shouldIntercept);
            }
            // ACTION_CANCEL takes this branch as well, so a cancelled gesture also sends the end
            // notice.
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                // 手指抬起时，结束已开始的原生手势
                if (isNativeGestureActive) {
                    // The flag makes the end notice go out only for a gesture whose start was
                    // reported, and at most once.
                    Logger.log("CbgRefreshControlManager", "dispatchTouchEvent: notifyNativeGestureEnded");
                    isNativeGestureActive = false;
                    NativeGestureUtil.notifyNativeGestureEnded(this, e);
                }
            } else if (shouldIntercept) {
                // The start is reported only once per gesture, on the first locked MOVE, so the JS
                // side can cancel its own touch handling for it.
                if (!isNativeGestureActive) {
                    Logger.log("CbgRefreshControlManager", "dispatchTouchEvent: notifyNativeGestureStarted");
                    isNativeGestureActive = true;
                    NativeGestureUtil.notifyNativeGestureStarted(this, e);
                }
            }
            // Every event still reaches SmartRefreshLayout, which does the actual pulling
            // regardless of what was decided above.
            return super.dispatchTouchEvent(e);
        }
    }
}
