/*
 * Builds an in-app notification banner from layout_app_notification and forwards user actions to
 * listeners set by the caller. Tapping the main area records a click event and calls the click
 * listener. Tapping the close icon records a close event and calls the cancel listener. Scrolling
 * the inner ScrollViewCompat past 30% of the main area's height posts a cancel 50 ms later.
 * Listeners are stored in fields and read when each event happens, so they may be set after
 * construction. A null listener turns the event into tracking only, or nothing for scrolling. Each
 * handler first lets ThunderUtil take the call when its static hotfixPatch is set.
 */
package com.netease.cbg.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.ScrollViewCompat;
import com.netease.cbgbase.adapter.AbsViewHolder;

import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tracker.TrackerManager;

public class AppNotificationViewHolder extends AbsViewHolder {
    public static Thunder hotfixPatch;
    private TextView contentView;
    /**
     * Shared by the close icon and the scroll dismissal, so both end in the same onCancel.
     */
    private CancelListener cancelListener;
    /**
     * Called after click tracking when the main area is tapped. While null, taps are only tracked.
     */
    private View.OnClickListener clickListener;
    private ImageView iconView;
    private View mainLayout;
    private TextView timeView;
    private TextView titleView;

    /**
     * Callback for dismissing the banner. It is fired by the close icon or by scrolling far
     * enough.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Replaces the body text. contentView is bound in the constructor, so this works on any
     * constructed holder.
     */
    public void setContent(CharSequence content) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{CharSequence.class};
            if (ThunderUtil.canDrop(new Object[]{content}, parameterTypes, this, hotfixPatch, false, 20333)) {
                ThunderUtil.dropVoid(new Object[]{content}, parameterTypes, this, hotfixPatch, false, 20333);
                return;
            }
        }
        ThunderUtil.canTrace(20333);
        contentView.setText(content);
    }

    /**
     * Replaces the title text shown in tv_title. The parameter is named content but sets the
     * title.
     */
    public void setTitle(CharSequence content) {
        if (hotfixPatch != null) {
            Class[] parameterTypes = new Class[]{CharSequence.class};
            if (ThunderUtil.canDrop(new Object[]{content}, parameterTypes, this, hotfixPatch, false, 20332)) {
                ThunderUtil.dropVoid(new Object[]{content}, parameterTypes, this, hotfixPatch, false, 20332);
                return;
            }
        }
        ThunderUtil.canTrace(20332);
        titleView.setText(content);
    }

    /**
     * Static accessors through which the anonymous listeners read the holder's private fields when
     * an event arrives, so listeners set later are still seen.
     */
    static View getMainLayout(AppNotificationViewHolder appNotificationViewHolder) {
        return appNotificationViewHolder.mainLayout;
    }

    static CancelListener getCancelListener(AppNotificationViewHolder appNotificationViewHolder) {
        return appNotificationViewHolder.cancelListener;
    }

    static View.OnClickListener getClickListener(AppNotificationViewHolder appNotificationViewHolder) {
        return appNotificationViewHolder.clickListener;
    }

    public AppNotificationViewHolder(Context context) {
        // The parent inflates the layout, so the views below can be found only after super
        // returns.
        super(context, R.layout.layout_app_notification);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        // Its height is the reference for the scroll-away threshold below.
        mainLayout = findViewById(R.id.layout_notification_main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder hotfixPatch;

            @Override
            public void onClick(View v) {
                if (hotfixPatch != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20328)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20328);
                        return;
                    }
                }
                ThunderUtil.canTrace(20328);
                TrackerManager.getInstance().trackClick(v, TrackEvent.NOTIFICATION_CLICK);
                // The tap is tracked even when no click listener is set.
                if (AppNotificationViewHolder.getClickListener(AppNotificationViewHolder.this) != null) {
                    AppNotificationViewHolder.getClickListener(AppNotificationViewHolder.this).onClick(v);
                }
            }
        });
        ((ScrollViewCompat) findViewById(R.id.scroll_view)).setCompatOnScrollChangeListener(new ScrollViewCompat.CompatOnScrollChangeListener() {
            public static Thunder hotfixPatch;

            @Override
            public void onScrollChange(final View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (hotfixPatch != null) {
                    Class[] parameterTypes = new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{v,new Integer(scrollX),new Integer(scrollY),new Integer(oldScrollX),new Integer(oldScrollY)}, parameterTypes, this, hotfixPatch, false, 20330)) {
                        ThunderUtil.dropVoid(new Object[]{v,new Integer(scrollX),new Integer(scrollY),new Integer(oldScrollX),new Integer(oldScrollY)}, parameterTypes, this, hotfixPatch, false, 20330);
                        return;
                    }
                }
                ThunderUtil.canTrace(20330);
                // Height is read at scroll time. With a height of 200 px the threshold is 60:
                // scrollY 61 passes, while 60 does not.
                int height = AppNotificationViewHolder.getMainLayout(AppNotificationViewHolder.this).getHeight();
                // Dismiss once scrolled past 30% of the notification's height
                if (((double) scrollY) > ((double) height) * 0.3d) {
                    // The cancel is queued on the scrolled view to run 50 ms later, rather than
                    // inside the scroll callback.
                    v.postDelayed(new Runnable() {
                        public static Thunder hotfixPatch;

                        @Override
                        public void run() {
                            if (hotfixPatch != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, hotfixPatch, false, 20329)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, hotfixPatch, false, 20329);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(20329);
                            if (AppNotificationViewHolder.getCancelListener(AppNotificationViewHolder.this) != null) {
                                AppNotificationViewHolder.getCancelListener(AppNotificationViewHolder.this).onCancel();
                            }
                        }
                    }, 50L);
                }
            }
        });
        // The close event is tracked before the cancel listener is called, and is tracked even
        // when none is set.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static Thunder hotfixPatch;

            @Override
            public void onClick(View v) {
                if (hotfixPatch != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20331)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, hotfixPatch, false, 20331);
                        return;
                    }
                }
                ThunderUtil.canTrace(20331);
                TrackerManager.getInstance().trackClick(v, TrackEvent.NOTIFICATION_CLOSE);
                if (AppNotificationViewHolder.getCancelListener(AppNotificationViewHolder.this) != null) {
                    AppNotificationViewHolder.getCancelListener(AppNotificationViewHolder.this).onCancel();
                }
            }
        });
    }

    /**
     * Only stores the listener; it is used by any close or scroll event after this call.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
