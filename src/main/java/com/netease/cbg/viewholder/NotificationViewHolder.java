/*
 * Shows an in-app notification card with a title, content and close control, built on CommonHolder
 * from a layout the constructor inflates. Touches on the card go to an optional click listener.
 * Tapping the close icon, or scrolling the inner scroll view past 30% of the card's height, goes
 * to an optional close listener. Both listeners are read when an event happens, so they can be set
 * or replaced after construction, and a null listener makes the event do nothing.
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
import com.netease.cbgbase.adapter.CommonHolder;

public class NotificationViewHolder extends CommonHolder {

    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    private ImageView iconView;
    private View mainLayout;
    private View.OnClickListener clickListener;
    private CloseListener closeListener;

    /**
     * Called both by the close icon and by the scroll-to-dismiss gesture, so one handler covers
     * both paths.
     */
    public interface CloseListener {
        void onDismiss();
    }

    /**
     * All child views are found right after the superclass inflates the layout. The listeners are
     * attached once here and live as long as the holder.
     */
    public NotificationViewHolder(final Context context) {
        super(context, R.layout.layout_app_notification);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        mainLayout = findViewById(R.id.layout_notification_main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener has its own static thunder, checked in the same way as the
            // class-level field.
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3814)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3814);
                    return;
                }

                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        ScrollViewCompat scrollViewCompat = (ScrollViewCompat) findViewById(R.id.scroll_view);
        scrollViewCompat.setCompatOnScrollChangeListener(new ScrollViewCompat.CompatOnScrollChangeListener() {
            public static Thunder thunder;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY},
                        new Class[]{View.class, int.class, int.class, int.class, int.class}, this, thunder, false, 3816)) {
                    ThunderUtil.dropVoid(new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY},
                            new Class[]{View.class, int.class, int.class, int.class, int.class}, this, thunder, false, 3816);
                    return;
                }

                // The threshold is 30% of the main layout's current height. For example, with a
                // 200 px card, scrollY 61 triggers and 60 does not. Every scroll event past the
                // threshold posts its own delayed call, so onDismiss may run more than once for
                // one gesture.
                if (scrollY > mainLayout.getHeight() * 0.3) {
                    // The dismiss is posted 50 ms later on the scrolled view instead of being
                    // called inside the scroll callback.
                    v.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3815)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3815);
                                return;
                            }

                            if (closeListener != null) {
                                closeListener.onDismiss();
                            }
                        }
                    }, 50L);
                }
            }
        });
        // The close icon calls the same close listener at once, with no delay.
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3817)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3817);
                    return;
                }

                if (closeListener != null) {
                    closeListener.onDismiss();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 3818)) {
            ThunderUtil.dropVoid(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 3818);
            return;
        }

        // Accepts any CharSequence, so styled text keeps its spans.
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{content}, new Class[]{CharSequence.class}, this, thunder, false, 3819)) {
            ThunderUtil.dropVoid(new Object[]{content}, new Class[]{CharSequence.class}, this, thunder, false, 3819);
            return;
        }

        contentView.setText(content);
    }

    /**
     * Stored only, since the card's click listener reads this field on each click.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stored only, since both the close icon and the scroll check read this field when they fire.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Null by default, so setTitle and setContent set the text directly.
     */
    public static Thunder thunder;
}
