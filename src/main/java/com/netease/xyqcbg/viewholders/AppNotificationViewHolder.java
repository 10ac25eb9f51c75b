/*
 * Builds a notification banner from the xyq_layout_app_notification layout and connects its taps
 * and scrolls to caller-supplied callbacks. Callers fill in the title, content, icon (by URL or
 * drawable resource), tag text and tip visibility, and register click, cancel and tip listeners.
 * Taps on the main area, the not-tip text and the close button each record a tracker event, then
 * forward to their listener. Both the close button and scrolling past 30% of the main layout's
 * height end in the cancel listener. Each method and handler except the three listener setters
 * first checks the static thunder hook; when ThunderUtil.canDrop accepts the call, dropVoid
 * handles it and the body is skipped.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.ScrollViewCompat;
import com.netease.cbgbase.adapter.AbsViewHolder;

import com.netease.cbg.viewholder.AppNotificationViewHolder.CancelListener;

import com.netease.cbgbase.utils.DensityUtil;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader;

/**
 * APP消息通知视图
 */
public class AppNotificationViewHolder extends AbsViewHolder {

    /**
     * Shared by all instances and checked at the top of the guarded methods; while it is null,
     * every guarded method runs its own body.
     */
    public static Thunder thunder;

    private TextView titleView;
    private TextView contentView;
    private View closeButton;
    private TextView notTipView;
    private View mainLayout;
    private View.OnClickListener clickListener;

    /**
     * The listener fields start as null and may stay null; every use checks for null first, so an
     * unset listener just turns its event into a no-op after tracking.
     */
    private CancelListener cancelListener;
    private ImageView iconView;
    private TipListener tipListener;

    public AppNotificationViewHolder(Context context) {
        super(context, R.layout.xyq_layout_app_notification);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.btn_close);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        notTipView = (TextView) findViewById(R.id.tv_not_tip);
        mainLayout = findViewById(R.id.layout_notification_main);
        mainLayout.setTag(R.id.tree_click_event_lod_invalid, true);
        // Tracking runs before the caller's click listener, so the click is recorded even when no
        // click listener is set.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    Object[] parameters = new Object[]{v};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23076)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23076);
                        return;
                    }
                }
                ThunderUtil.canTrace(23076);
                TrackerManager.getInstance().traceClick(v, TrackEvent.NOTIFICATION_MAIN_CLICK);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        ScrollViewCompat scrollView = (ScrollViewCompat) findViewById(R.id.scroll_view);
        scrollView.setCompatOnScrollChangeListener(new ScrollViewCompat.CompatOnScrollChangeListener() {
            public static Thunder thunder;

            // Per-listener latch, so a continuous scroll past the threshold posts only one
            // dismissal rather than one per scroll event.
            private boolean cancelPosted;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    Object[] parameters = new Object[]{v, scrollX, scrollY, oldScrollX, oldScrollY};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23078)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23078);
                        return;
                    }
                }
                ThunderUtil.canTrace(23078);
                // 滑动超过主布局高度的30%时关闭通知
                if (scrollY <= mainLayout.getHeight() * 0.3) {
                    // Example: with a main layout 200 px tall the threshold is 60, so scrollY 60
                    // or less clears the latch, 61 posts the dismissal, and further scrolling
                    // stays silent until the view scrolls back to 60 or below.
                    cancelPosted = false;
                } else if (!cancelPosted) {
                    cancelPosted = true;
                    // Dismissal is posted 50 ms later instead of running inside the scroll
                    // callback. It is posted once until the scroll drops back below the threshold.
                    v.postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            // The static hook is copied to a local and checked before the body
                            // runs; if it is null or canDrop declines, the cancel listener fires.
                            // Otherwise dropVoid handles the call.
                            Thunder thunder2 = thunder;
                            if (thunder2 == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 23077)) {
                                ThunderUtil.canTrace(23077);
                                if (cancelListener != null) {
                                    cancelListener.onCancel();
                                    return;
                                }
                                return;
                            }
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23077);
                        }
                    }, 50L);
                }
            }
        });
        // Routed through onCloseClicked, so closing follows the same guard, tracking and cancel
        // path as the other handlers.
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        notTipView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    Object[] parameters = new Object[]{v};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23079)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23079);
                        return;
                    }
                }
                ThunderUtil.canTrace(23079);
                TrackerManager.getInstance().traceClick(v, TrackEvent.NOTIFICATION_NOT_TIP_CLICK);
                if (tipListener != null) {
                    tipListener.onTipClick();
                }
            }
        });
    }

    /**
     * Shares the cancel listener with the scroll-dismiss path, so a caller cannot tell a close tap
     * from a scroll dismissal by the callback alone.
     */
    private void onCloseClicked(View closeButton) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            Object[] parameters = new Object[]{closeButton};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23088)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23088);
                return;
            }
        }
        ThunderUtil.canTrace(23088);
        TrackerManager.getInstance().traceClick(closeButton, TrackEvent.NOTIFICATION_CLOSE_CLICK);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void setTitle(CharSequence title) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{CharSequence.class};
            Object[] parameters = new Object[]{title};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23080)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23080);
                return;
            }
        }
        ThunderUtil.canTrace(23080);
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{CharSequence.class};
            Object[] parameters = new Object[]{content};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23081)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23081);
                return;
            }
        }
        ThunderUtil.canTrace(23081);
        contentView.setText(content);
    }

    /**
     * Hides the whole layout_icon container, not only iconView, and GONE releases its space.
     * Nothing shown here makes it visible again.
     */
    public void hideIcon() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23083)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23083);
            return;
        }
        ThunderUtil.canTrace(23083);
        findViewById(R.id.layout_icon).setVisibility(View.GONE);
    }

    /**
     * Only acts when the container sits in a LinearLayout. It becomes a 46 dp square with its top
     * margin set to 0, keeps its other margins, and is centred vertically. Any other kind of
     * layout params leaves the icon untouched.
     */
    public void resizeIcon() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23082)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23082);
            return;
        }
        ThunderUtil.canTrace(23082);
        View layoutIcon = findViewById(R.id.layout_icon);
        ViewGroup.LayoutParams layoutParams = layoutIcon.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams.width = DensityUtil.dpToPx(46);
            layoutParams.height = DensityUtil.dpToPx(46);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMargins(linearLayoutParams.leftMargin, 0, linearLayoutParams.rightMargin, linearLayoutParams.bottomMargin);
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Setting the params again is what makes the view pick up the changed size and
            // margins.
            layoutIcon.setLayoutParams(layoutParams);
        }
    }

    public void setIcon(String url) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            Object[] parameters = new Object[]{url};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23086)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23086);
                return;
            }
        }
        ThunderUtil.canTrace(23086);
        // Loads asynchronously through ImageLoader into iconView with 4 dp rounded corners;
        // setIconResource writes to the same view, so whichever call runs last decides what shows.
        ImageLoader.getInstance().load(new ImageLoader.ImageRequest(iconView, url).setCornerRadius(DensityUtil.dpToPx(4)));
    }

    public void setIconResource(@DrawableRes int resId) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE};
            Object[] parameters = new Object[]{Integer.valueOf(resId)};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23085)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23085);
                return;
            }
        }
        ThunderUtil.canTrace(23085);
        iconView.setImageResource(resId);
    }

    public void setTagText(String tagText) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            Object[] parameters = new Object[]{tagText};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23084)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23084);
                return;
            }
        }
        ThunderUtil.canTrace(23084);
        // The tag view is looked up on each call, then made visible; no shown method hides it
        // again.
        TextView textView = (TextView) findViewById(R.id.tv_img_tag);
        textView.setVisibility(View.VISIBLE);
        textView.setText(tagText);
    }

    public void setTipVisible(boolean isVisible) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Boolean.TYPE};
            Object[] parameters = new Object[]{Boolean.valueOf(isVisible)};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23087)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23087);
                return;
            }
        }
        ThunderUtil.canTrace(23087);
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so toggling it does not
        // shift the surrounding views.
        notTipView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        void onTipClick();
    }

}
