/*
 * Shows a cart entrance icon with an item-count badge, plus a countdown when the earliest order
 * has between 0 and 20 minutes left. `update` reads the cart size and remaining milliseconds from
 * the `GameContext` user data and passes them to `updateCartInfo`, which chooses which of the
 * inflated child views to show. In `MODE_MENU` the header countdown view serves as both badge and
 * timer; in `MODE_BOTTOM` a separate bottom countdown replaces the badge and label while running.
 * When the remaining time is still above the window, a main-looper handler calls `update` again
 * once the time enters it. `setMode` is meant to run before `updateCartInfo`, because it attaches
 * the count-end listener and sets bottom-info visibility.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.common.CollectToastUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CartEntranceView extends LinearLayout{

    public static final int MODE_MENU = 0;
    public static final int MODE_BOTTOM = 1;

    /**
     * Upper bound, in milliseconds, of the countdown window in `updateCartInfo`; also the amount
     * subtracted when scheduling the delayed refresh.
     */
    private static final int CART_COUNT_DOWN_TIME = 1200000;   // 20分钟
    /**
     * Set only through `setMode`; `updateCartInfo` does nothing for values other than `MODE_MENU`
     * and `MODE_BOTTOM`.
     */
    private int mMode = MODE_MENU;
    private TextView tvCart;
    private ImageView ivCartEntrance;
    private CountDownTextView countDownTextBottom;
    private CountDownTextView countDownTextHeader;
    /**
     * Read from the first attribute of the `CartEntranceView` styleable; otherwise only exposed
     * through `getFrom` and `setFrom`.
     */
    private String mFrom;
    private View layoutCartBottomInfo;
    /**
     * Message code for the delayed refresh; it is removed before each send, so at most one refresh
     * is pending.
     */
    private static final int MSG_REFRESH = 1;

    public CartEntranceView(Context context) {
        this(context, null);
    }

    public CartEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before attributes are read so all child fields are set by the time any public
        // method can be called.
        initView();
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CartEntranceView, defStyleAttr, 0);
        mFrom = ta.getString(0);
        // The `TypedArray` must not be used after `recycle`, so the string is copied into `mFrom`
        // first.
        ta.recycle();
    }

    private void initView() {
        // When the static `thunder` hook is set and `ThunderUtil.canDrop` accepts the call,
        // `ThunderUtil` handles it and the body below is skipped; the same guard opens every
        // method in this file.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5731)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5731);
            return;
        }
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this view as root attaches the layout's children directly into this
        // `LinearLayout`.
        LayoutInflater.from(getContext()).inflate(R.layout.xyq_widget_cart_entrance, this);
        countDownTextBottom = (CountDownTextView) findViewById(R.id.tv_cart_entrance_time_left);
        countDownTextHeader = (CountDownTextView) findViewById(R.id.tv_cart_entrance_time_left2);
        countDownTextBottom.setTimeFormator(timeFormator);
        countDownTextHeader.setTimeFormator(timeFormator2);
        ivCartEntrance = (ImageView) findViewById(R.id.iv_cart_entrance);
        layoutCartBottomInfo = findViewById(R.id.layout_cart_bottom_info);
        // The bottom countdown starts hidden and is shown only by the `MODE_BOTTOM` countdown
        // branch of `updateCartInfo`.
        countDownTextBottom.setVisibility(GONE);
        tvCart = (TextView) findViewById(R.id.tv_cart);
        // The super constructor has already applied any XML `contentDescription`, so the default
        // is used only when none was given.
        if (TextUtils.isEmpty(getContentDescription())) {
            setContentDescription("购物车");
        }
    }

    public ImageView getCartImageView() {
        return ivCartEntrance;
    }

    public void setMode(int mode) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{mode}, argTypes, this, thunder, false, 5732)) {
                ThunderUtil.dropVoid(new Object[]{mode}, argTypes, this, thunder, false, 5732);
                return;
            }
        }
        this.mMode = mode;
        // Only the countdown matching the mode gets the end listener; the other one is left as it
        // was.
        if (this.mMode == MODE_MENU) {
            countDownTextHeader.setOnCountEndListener(mCountEndListener);
            layoutCartBottomInfo.setVisibility(GONE);
            countDownTextHeader.setBackgroundResource(R.drawable.bg_cart_entrance_count);
        } else {
            countDownTextBottom.setOnCountEndListener(mCountEndListener);
            this.layoutCartBottomInfo.setVisibility(VISIBLE);
            countDownTextHeader.setBackgroundResource(R.drawable.bg_cart_entrance_count_red);
        }
        // In dark mode the icon is replaced with the drawable from `ViewHelper.getIconDrawable`;
        // otherwise the layout's icon stays.
        if (CbgSkinUtil.instance.isAppDarkMode(getContext())) {
            this.ivCartEntrance.setImageDrawable(ViewHelper.getIconDrawable(getContext(), R.drawable.icon_equip_detail_cart));
        }
    }

    /**
     * Formatter for the bottom countdown. Hours appear only when nonzero: 0h 5m 7s gives "05:07",
     * while 1h 2m 3s gives "01:02:03". `Locale.US` keeps ASCII digits whatever the device locale.
     */
    private CountDownTextView.TimeFormator timeFormator = new CountDownTextView.TimeFormator() {
        public static Thunder thunder;

        @Override
        public String formatTime(int hour, int minute, int second) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class, int.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{hour, minute, second}, argTypes, this, thunder, false, 5725)) {
                    return (String) ThunderUtil.drop(new Object[]{hour, minute, second}, argTypes, this, thunder, false, 5725);
                }
            }
            if (hour > 0) {
                return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
            } else {
                return String.format(Locale.US, "%02d:%02d", minute, second);
            }
        }
    };
    /**
     * Same output as `timeFormator` but used by the header countdown, with its own `thunder` hook.
     */
    private final CountDownTextView.TimeFormator timeFormator2 = new CountDownTextView.TimeFormator() {
        public static Thunder thunder;

        @Override
        public String formatTime(int hour, int minute, int second) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class, int.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{hour, minute, second}, argTypes, this, thunder, false, 5726)) {
                    return (String) ThunderUtil.drop(new Object[]{hour, minute, second}, argTypes, this, thunder, false, 5726);
                }
            }
            if (hour > 0) {
                return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
            } else {
                return String.format(Locale.US, "%02d:%02d", minute, second);
            }
        }
    };

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void updateCartInfo(int cartCount, int minOrderRemineMilliseconds) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{cartCount, minOrderRemineMilliseconds}, argTypes, this, thunder, false, 5733)) {
                ThunderUtil.dropVoid(new Object[]{cartCount, minOrderRemineMilliseconds}, argTypes, this, thunder, false, 5733);
                return;
            }
        }
        // Both timers are stopped first, so a repeated call never leaves a previous countdown
        // running alongside the new state.
        countDownTextBottom.cancelCountDown();
        countDownTextHeader.cancelCountDown();
        // The badge is capped at one digit: 3 gives "3", 12 gives "9+".
        String countText = String.format("%d%s", Math.min(9, cartCount), cartCount > 9 ? "+" : "");
        // Only times in (0, 1200000] start a countdown: 300000 stays 300000, while 1500000 or -5
        // become 0.
        final int countDownTime = (minOrderRemineMilliseconds > 0 && minOrderRemineMilliseconds <= CART_COUNT_DOWN_TIME) ? minOrderRemineMilliseconds : 0;
        if (mMode == MODE_MENU) {
            if (cartCount > 0) {
                if (countDownTime > 0) {
                    // 剩余时间在倒计时范围内，启动倒计时
                    if (TextUtils.isEmpty(countDownTextHeader.getText())) {
                        // 倒计时控件上面的文字，只在为空时设置
                        countDownTextHeader.setText(countText);
                    }
                    // The countdown starts 500 ms after this call, counting down from
                    // `countDownTime`.
                    countDownTextHeader.setVisibility(VISIBLE);
                    countDownTextHeader.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5727)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5727);
                                return;
                            }
                            countDownTextHeader.startCountDown(countDownTime);
                        }
                    }, 500);
                } else {
                    // 不在倒计时范围内，显示数字
                    countDownTextHeader.setText(countText);
                    countDownTextHeader.setVisibility(VISIBLE);
                    // For time beyond the window, a refresh is scheduled for when it enters it:
                    // 1500000 schedules `update` in 300000 ms.
                    if (minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                        updateForUserDataDelay(minOrderRemineMilliseconds - CART_COUNT_DOWN_TIME);
                    }
                }
            } else {
                // 没有购物车数量，隐藏数字
                countDownTextHeader.setVisibility(GONE);
            }
        } else if (mMode == MODE_BOTTOM) {
            // While counting down in bottom mode, the timer alone is shown, hiding the badge and
            // the `tvCart` label.
            if (cartCount > 0) {
                if (countDownTime > 0) {
                    countDownTextHeader.setVisibility(GONE);
                    tvCart.setVisibility(GONE);
                    countDownTextBottom.setVisibility(VISIBLE);
                    countDownTextBottom.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5728)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5728);
                                return;
                            }
                            countDownTextBottom.startCountDown(countDownTime);
                        }
                    }, 500);
                } else {
                    // With no countdown the badge and label are shown, and the bottom timer is
                    // hidden.
                    countDownTextHeader.setText(countText);
                    countDownTextHeader.setVisibility(VISIBLE);
                    tvCart.setVisibility(VISIBLE);
                    countDownTextBottom.setVisibility(GONE);
                    // Same delayed refresh as in menu mode, so the bottom timer appears once the
                    // window is reached.
                    if (minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                        updateForUserDataDelay(minOrderRemineMilliseconds - CART_COUNT_DOWN_TIME);
                    }
                }
            } else {
                // With an empty cart only the label remains.
                countDownTextHeader.setVisibility(GONE);
                tvCart.setVisibility(VISIBLE);
                countDownTextBottom.setVisibility(GONE);
            }
        }
    }

    /**
     * Shared by both countdown views; when one reaches zero it shows a toast through
     * `CollectToastUtil`, using the application context rather than this view's.
     */
    private final CountDownTextView.OnCountEndListener mCountEndListener = new CountDownTextView.OnCountEndListener() {
        public static Thunder thunder;

        @Override
        public void onCountEnd() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5729)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5729);
                return;
            }
            CollectToastUtil.showToast(AppHolder.getAppContext());
        }
    };

    private void updateForUserDataDelay(long time) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{time}, argTypes, this, thunder, false, 5734)) {
                ThunderUtil.dropVoid(new Object[]{time}, argTypes, this, thunder, false, 5734);
                return;
            }
        }
        // Dropping any earlier pending refresh means only the most recent delay is kept.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, time);
    }

    /**
     * `gameContext` must be non-null, or `getPageStrategy` throws a `NullPointerException`.
     */
    public void update(GameContext gameContext) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext}, argTypes, this, thunder, false, 5735)) {
                ThunderUtil.dropVoid(new Object[]{gameContext}, argTypes, this, thunder, false, 5735);
                return;
            }
        }
        // The counts come from the user data's cart size and the time left on the earliest unpaid
        // order, passed as the cart count and remaining milliseconds.
        UserDataLoader userDataLoader = gameContext.getPageStrategy();
        updateCartInfo(userDataLoader.getCartNum(),
                userDataLoader.getMinOrderReminMilliseconds());
    }

    /**
     * Created with the view and tied to the main looper, so refreshes run on the UI thread.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static, holding the view only weakly, so a pending delayed refresh does not keep a removed
     * view in memory.
     */
    private static class MyHandler extends Handler {
        public static Thunder thunder;
        WeakReference<CartEntranceView> cartEntranceViewWeakReference;

        public MyHandler(CartEntranceView cev) {
            super(Looper.getMainLooper());
            cartEntranceViewWeakReference = new WeakReference<>(cev);
        }

        @Override
        public void handleMessage(Message msg) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Message.class};
                if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 5730)) {
                    ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 5730);
                    return;
                }
            }
            CartEntranceView cev = cartEntranceViewWeakReference.get();
            // Once the view has been collected, every queued message and callback is cleared and
            // nothing is refreshed.
            if (cev == null) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // The refresh uses the current default `GameContext`, not the one passed to the
                // earlier `update`; if it is null, the refresh is skipped.
                GameContext gameContext = GameContext.getDefault();
                if (gameContext != null) {
                    cev.update(gameContext);
                }
            }
        }
    }

    /**
     * Static hook checked at the top of each guarded method; while it is null, every method runs
     * its own body.
     */
    public static Thunder thunder;
}
