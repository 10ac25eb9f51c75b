/*
 * Coordinates the soft keyboard with a set of panels that take turns in the space below a chat
 * input box. Builder-style setters record the content view, the input box, the panel container,
 * the panels keyed by integer id and their toggle icons. apply() then sets the window's soft-input
 * mode, checks the setup and moves every panel into the container hidden. Icon clicks go through
 * the current mode to togglePanel, showPanel or a listener, and a tap on the input box hides any
 * panel and raises the keyboard. Around each swap the content view's weight is pinned to 0 at its
 * current height and set back to 1 by a task posted 200 ms later.
 */
package com.netease.ccgroomsdk.controller.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.DeviceInfo;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;

import java.util.ArrayList;

/**
 * 聊天面板控制辅助类
 * 使用方法：
 * 1. 使用create方法，拿到辅助类实例。
 * create(activity)
 * 2. 设置父布局
 * setContentView(contentView)
 * 2.1 绑定聊天输入框
 * bindInputEditText(inputEditText)
 * 3. 绑定面板容器
 * setPanelContainer(panelContainer)
 * 4. 分别绑定"切换按钮"和"面板"
 * bindSwitchIcon(panelId, imageBtn)
 * .bindPanel(panelId, panel)
 * 5. （可选）设置模式。目前有三种模式，请查看下面的“使用模式”。
 * setMode(ChatPanelHelper.MODE_SWITCH)
 * 6. MODE_CUSTOM_EVENT模式下必须设置自定义事件监听。
 * setPanelChangeListener(listener)
 * 7. 配置完后调用apply应用配置。
 * <p>
 * 8. （可选）切换到某个面板
 * switchPanel
 * 9. （可选）隐藏所有面板
 * hideAllPanels
 * <p>
 * 10. 在Activity销毁的时候调用release方法。
 * mChatPanelHelper.release();
 */
public class ChatPanelHelper {
    /**
     * 无效状态
     */
    private static final int PANEL_CONFIG_NONE = -1;
    private static final String TAG = "ChatPanelHelper";
    /**
     * 模式1：点击即替换模式
     * <p>
     * Note：
     * 一旦使用该模式，"回调方法"设置将无效。
     */
    public static final int MODE_SWITCH = 1;
    /**
     * 模式2: 点击显示模式
     * <p>
     * 点击按钮时显示对应面板，已有面板显示时隐藏面板并弹出键盘。
     */
    public static final int MODE_CALLBACK = 2;
    /**
     * 模式3: 自定义点击回调模式
     * <p>
     * 自定义ImageView点击回调事件，来进行切换面板，或者打开键盘的操作。
     */
    public static final int MODE_CUSTOM_EVENT = 3;
    /**
     * Supplies the window for the soft-input mode, keyboard measurement and display metrics, and
     * the requested orientation used as the key for stored keyboard heights; release() sets it to
     * null.
     */
    private Activity activity;
    private InputMethodManager inputMethodManager;
    /**
     * Receives every bound panel in apply(); apply() throws if this is still null.
     */
    private FrameLayout panelContainer;
    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so this view must sit directly in a
     * LinearLayout; its weight is switched between 0 and 1 around panel swaps.
     */
    private View contentView;
    private EditText inputEditText;
    /**
     * Read when an icon is clicked, so changing it after bindSwitchIcon still takes effect.
     */
    private int mode = MODE_CALLBACK;
    private PanelChangeListener panelChangeListener;
    /**
     * SparseArray keeps its keys in ascending order, so scans over these panels visit the lowest
     * id first.
     */
    private SparseArray<View> panelViews = new SparseArray<>();
    private SparseArray<View> switchIcons = new SparseArray<>();
    /**
     * default true
     */
    private boolean adjustResize = true;
    /**
     * Panels whose ids are listed here keep WRAP_CONTENT height instead of the keyboard height,
     * and switching to or from them skips pinning the content view.
     */
    private ArrayList<Integer> fixedHeightPanels = new ArrayList<>();
    /**
     * Gives the content view back its weight of 1 after a swap; scheduleWeightReset posts it and
     * release() removes it, and the null checks cover a run after the views are gone.
     */
    final private Runnable resetWeightTask = new Runnable() {
        @Override
        public void run() {
            if (contentView != null && contentView.getLayoutParams() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.weight = 1;
            }
        }
    };

    private ChatPanelHelper() {

    }

    /**
     * The only way to build a helper, since the constructor is private; it caches the input method
     * service from the activity.
     */
    public static ChatPanelHelper create(Activity activity) {
        ChatPanelHelper panelHelper = new ChatPanelHelper();
        panelHelper.activity = activity;
        panelHelper.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return panelHelper;
    }

    /**
     * 设置父类布局
     *
     * @param contentView 内容布局
     */
    public ChatPanelHelper setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * 绑定面板布局
     *
     * @param panelContainer 面板父类布局，放置所有面板
     */
    public ChatPanelHelper setPanelContainer(FrameLayout panelContainer) {
        this.panelContainer = panelContainer;
        return this;
    }

    /**
     * 绑定聊天输入框
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatPanelHelper bindInputEditText(EditText editText) {
        this.inputEditText = editText;
        this.inputEditText.requestFocus();
        // Only ACTION_UP acts: if a panel is showing, the content is pinned (unless the panel has
        // a fixed height), the panel is hidden, the keyboard is requested and the weight reset is
        // scheduled. Every path returns false, so the EditText still does its own touch handling
        // such as focus and cursor placement.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getVisiblePanelId() == PANEL_CONFIG_NONE) {
                        return false;
                    }
                    int panelId = getVisiblePanelId();
                    if (!fixedHeightPanels.contains(panelId)) {
                        clearPanelWeight();
                    }
                    hidePanelView(panelId, true);
                    scheduleWeightReset();

                    // In custom-event mode the listener gets PANEL_CONFIG_NONE (-1) to signal that
                    // the keyboard has taken the panel's place.
                    if (mode == MODE_CUSTOM_EVENT && panelChangeListener != null) {
                        panelChangeListener.onCustomEvent(PANEL_CONFIG_NONE);
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        return this;
    }

    /**
     * 绑定开关按钮
     *
     * @param panelId  面板id
     * @param imageBtn 按钮
     */
    public ChatPanelHelper bindSwitchIcon(final int panelId, final ImageView imageBtn) {
        // Binding the same id again replaces the stored icon. On click, MODE_SWITCH toggles the
        // panel, MODE_CALLBACK goes through showPanel, and MODE_CUSTOM_EVENT only forwards the id,
        // logging an error when no listener is set. Any other mode value does nothing.
        switchIcons.put(panelId, imageBtn);
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mode) {
                    case MODE_SWITCH:
                        togglePanel(panelId);
                        break;
                    case MODE_CALLBACK:
                        showPanel(panelId);
                        break;
                    case MODE_CUSTOM_EVENT:
                        if (panelChangeListener != null) {
                            panelChangeListener.onCustomEvent(panelId);
                        } else {
                            Log.error(TAG, "MODE_CUSTOM_EVENT must set OnChatPanelSwitchListener!!!", false);
                        }
                        break;
                }
            }
        });
        return this;
    }

    /**
     * 设置模式
     *
     * @param mode : SWITCH和CALLBACK
     */
    public ChatPanelHelper setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 绑定面板
     * Note：
     * 多个面板，绑定多次即可。
     *
     * @param panelId 面板的id
     * @param panel   面板
     */
    public ChatPanelHelper bindPanel(int panelId, View panel) {
        // A null panel is ignored, and an id bound again replaces its earlier panel. Panels bound
        // after apply() reach the container only when apply() runs again.
        if (panel != null) {
            panelViews.put(panelId, panel);
        }
        return this;
    }

    /**
     * 设置切换选择面板时的回调
     *
     * @param listener 包含回调的监听器
     */
    public ChatPanelHelper setPanelChangeListener(PanelChangeListener listener) {
        this.panelChangeListener = listener;
        return this;
    }

    /**
     * 开启adjustResize
     */
    public ChatPanelHelper setAdjustResize(boolean adjustResize) {
        // Only read in apply(), so it has to be set before that call.
        this.adjustResize = adjustResize;
        return this;
    }

    /**
     * 配置完后，应用配置
     */
    public ChatPanelHelper apply() {
        // 使用SOFT_INPUT_ADJUST_RESIZE management
        int softInputParams = adjustResize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        // ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus; ADJUST_RESIZE
        // shrinks the window for the keyboard, while ADJUST_PAN shifts it instead.
        activity.getWindow().setSoftInputMode(softInputParams | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Throws NullPointerException before any panel is attached if custom-event mode has no
        // listener or no container is set.
        checkConfig();
        attachPanels();
        return this;
    }

    /**
     * 隐藏所有面板和键盘
     */
    public void hideAllPanels() {
        // The panel is hidden without asking for the keyboard, then the keyboard is closed, so
        // neither is left showing.
        int panelId = getVisiblePanelId();
        if (panelId != PANEL_CONFIG_NONE) {
            hidePanelView(panelId, false);
        }
        hideKeyboard();
    }

    /**
     * 当Activity 被销毁时，释放内存
     */
    public void release() {
        // Removes the pending weight reset through the input box, so bindInputEditText must have
        // been called before release().
        inputEditText.removeCallbacks(resetWeightTask);
        activity = null;
        inputMethodManager = null;
        panelChangeListener = null;
        inputEditText = null;
        contentView = null;
        panelViews.clear();
        switchIcons.clear();
    }

    /**
     * 宿主Activity's PAUSE 周期调用
     */
    public void onHostPaused() {
        // The keyboard is closed on pause only when no panel is up; a visible panel is left as it
        // is.
        if (getVisiblePanelId() == PANEL_CONFIG_NONE) {
            hideKeyboard();
        }
    }

    /**
     * 替换面板View
     */
    public void switchPanel(int panelId, int mode) {
        // Uses the mode argument, not the field: MODE_SWITCH toggles, and every other value,
        // MODE_CUSTOM_EVENT included, goes through showPanel.
        switch (mode) {
            case MODE_SWITCH:
                togglePanel(panelId);
                break;
            case MODE_CALLBACK:
                showPanel(panelId);
                break;
            default:
                showPanel(panelId);
                break;
        }
    }

    private void hideKeyboard() {
        // Uses the input box's window token, so the box must still be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Returns false for an id with no bound panel.
     */
    public boolean isPanelVisible(int id) {
        View view = panelViews.get(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 获取保存的软键盘高度，没有记录时返回默认高度
     */
    public int getKeyboardHeight() {
        // Reads the height that measureSoftInputHeight stored for the activity's requested
        // orientation; 0 means nothing is stored yet, so the fixed default 787 is returned.
        int keyboardHeight = AppConfig.getSoftInputHeight(CCGRoomSDKMgr.mContext, DeviceInfo.getRequestedOrientation(activity));
        if (keyboardHeight == 0) {
            return 787;
        }
        return keyboardHeight;
    }

    private void checkConfig() {
        if (mode == MODE_CUSTOM_EVENT && panelChangeListener == null) {
            throw new NullPointerException("WARNING: \u300eMODE_CUSTOM_EVENT\u300f must invoke 'setPanelChangeListener()' method !!!");
        }
        if (panelContainer == null) {
            throw new NullPointerException("WARNING: 'mPanelContentLayout' is null! you can invoke 'bindToPanelContent()' method !!!");
        }
    }

    private void attachPanels() {
        // The same params object is passed for every panel. Each panel is removed from the
        // container before it is added, so running apply() again does not add a view twice, and
        // every panel starts GONE.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < panelViews.size(); i++) {
            Integer panelId = panelViews.keyAt(i);
            View panelView = panelViews.get(panelId);
            if (panelView != null) {
                panelContainer.removeView(panelView);
                panelContainer.addView(panelView, layoutParams);
                panelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清空主布局占位weight =0
     */
    private void clearPanelWeight() {
        // Pins the content view at its current measured height with weight 0, so it keeps that
        // size while the keyboard and a panel trade places, until resetWeightTask sets the weight
        // back to 1.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0;
    }

    private void scheduleWeightReset() {
        // The 200 ms delay lets the swap settle before the content view goes back to weight 1;
        // release() cancels a pending run.
        inputEditText.postDelayed(resetWeightTask, 200);
    }

    /**
     * 显示一个面板, 高度跟键盘等高
     */
    private void showPanelView(int panelId) {
        // Measured before hideKeyboard, so a keyboard that is still up gives its own height. With
        // no keyboard up, the stored or default height is used. For example, a measured keyboard
        // of 840 gives a panel 840 high; with no keyboard and nothing stored, the panel is 787
        // high.
        int softInputHeight = measureSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = getKeyboardHeight();
        }
        hideKeyboard();
        View panelView = panelViews.get(panelId);
        if (panelView != null) {
            if (!fixedHeightPanels.contains(panelId)) {
                panelView.getLayoutParams().height = softInputHeight;
            } else {
                panelView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            panelView.setVisibility(View.VISIBLE);
        }
    }

    private void togglePanel(int panelId) {
        // MODE_SWITCH behaviour. With no panel visible, the panel is shown, and the content is
        // pinned first if the keyboard is up. Clicking the visible panel's own icon hides it
        // without raising the keyboard. Clicking another icon swaps the two panels with the
        // content pinned.
        int visiblePanelId = getVisiblePanelId();
        //面板不可见
        if (visiblePanelId == PANEL_CONFIG_NONE) {
            //键盘可见
            if (isKeyboardVisible()) {
                //非固定高度面板时
                if (!fixedHeightPanels.contains(visiblePanelId) && !fixedHeightPanels.contains(panelId)) {
                    clearPanelWeight();
                }
                hidePanelView(panelId, false);
                showPanelView(panelId);
                scheduleWeightReset();
            } else {
                //键盘不可见
                showPanelView(panelId);
            }
        } else {
            //面板可见，且点击同一个面板
            if (visiblePanelId == panelId) {
                //隐藏面板
                hidePanelView(panelId, false);
            } else {//面板可见，切换面板
                if (!fixedHeightPanels.contains(visiblePanelId) && !fixedHeightPanels.contains(panelId)) {
                    clearPanelWeight();
                }
                hidePanelView(visiblePanelId, false);
                showPanelView(panelId);
                scheduleWeightReset();
            }
        }
    }

    /**
     * 显示面板
     *
     * @param panelId 传入想要显示的面板id
     */
    private void showPanel(int panelId) {
        // MODE_CALLBACK behaviour. If any panel is visible, even a different one, it is hidden and
        // the keyboard is raised; no switch to the clicked panel happens. Otherwise the panel is
        // shown, with the content pinned first when the keyboard is up.
        int visibleId = getVisiblePanelId();
        if (visibleId != PANEL_CONFIG_NONE) {
            clearPanelWeight();
            hidePanelView(visibleId, true);
            scheduleWeightReset();
        } else if (isKeyboardVisible()) {
            clearPanelWeight();
            showPanelView(panelId);
            scheduleWeightReset();
        } else {
            showPanelView(panelId);
        }
    }

    private void showKeyboard() {
        // Focus is requested first, and showSoftInput is posted to the input box's queue so it
        // runs after the focus change has been handled.
        inputEditText.requestFocus();
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * 隐藏面板视图
     *
     * @param panelId id, 隐藏的面板 ’ID
     */
    private void hidePanelView(int panelId, boolean showKeyboard) {
        // PANEL_CONFIG_NONE skips the hide step, but the keyboard flag is still honored.
        if (panelId != PANEL_CONFIG_NONE) {
            View view = panelViews.get(panelId);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
        if (showKeyboard) {
            showKeyboard();
        }
    }

    /**
     * 检查键盘是否可见
     */
    private boolean isKeyboardVisible() {
        // Calls measureSoftInputHeight, so every check also stores any positive height it finds.
        return measureSoftInputHeight() > 0;
    }

    private int measureSoftInputHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard height is the part of the root view below the visible frame. For example, a
        // root of 2400 with a frame bottom of 1400 gives 1000, and on API 20+ subtracting a 120
        // navigation bar leaves 880.
        int softInputHeight = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            //扣除导航栏高度
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }
        // A negative value is logged but still returned, and callers treat it as no keyboard.
        if (softInputHeight < 0) {
            Log.warn(TAG, "Warning: value of softInputHeight is below zero!", true);
        }
        if (softInputHeight > 0) {
            // Only positive heights are stored, once per requested orientation, for
            // getKeyboardHeight to read later.
            AppConfig.setSoftInputHeight(CCGRoomSDKMgr.mContext, softInputHeight, DeviceInfo.getRequestedOrientation(activity));
        }
        return softInputHeight;
    }

    /**
     * getRealMetrics needs API 17. The result is the real display height minus the height the app
     * gets, for example 2400 - 2280 = 120, and 0 when the two are equal.
     */
    @TargetApi(17)
    private int getNavigationBarHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int rawHeight = dm.heightPixels;

        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;

        if (realHeight > rawHeight) {
            return realHeight - rawHeight;
        }

        return 0;
    }

    /**
     * 获取可见的面板的Id
     *
     * @return 没有可见面板时返回PANEL_CONFIG_NONE
     */
    private int getVisiblePanelId() {
        // Returns the first VISIBLE panel in ascending id order, or PANEL_CONFIG_NONE when there
        // is none.
        int visibleId = PANEL_CONFIG_NONE;
        if (panelViews.size() == 0) {
            return visibleId;
        }
        for (int i = 0; i < panelViews.size(); i++) {
            Integer panelId = panelViews.keyAt(i);
            View panelView = panelViews.get(panelId);
            if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
                visibleId = panelId;
                break;
            }
        }
        return visibleId;
    }

    /**
     * In MODE_CUSTOM_EVENT it gets the clicked icon's panel id, and gets PANEL_CONFIG_NONE when a
     * tap on the input box hid a panel; apply() requires it in that mode.
     */
    public interface PanelChangeListener {
        /**
         * 自定义Click事件，只在MODE_CUSTOM_EVENT中使用。
         */
        void onCustomEvent(int id);
    }
}
