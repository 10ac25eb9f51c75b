/*
 * Builds a notification panel from a fixed layout. It exposes setters for the title, content,
 * icon, image tag and not-tip link, plus three listener slots. The constructor wires the main
 * area, the close button and the not-tip view to those slots. Each slot is read at event time and
 * null-checked, so listeners may be set after construction or replaced. Scrolling the inner
 * ScrollViewCompat past 30% of the panel height also fires the close listener after a short delay,
 * once each time the threshold is crossed.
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
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.xyqcbg.widget.ScrollViewCompat;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.listener.ActionListener;

public class NotificationViewHolder extends CommonHolder {
    public static Thunder thunder;
    private TextView titleView;
    private TextView contentView;
    private View closeButton;
    private View mainLayout;
    private ImageView iconView;
    private TextView notTipView;
    private View.OnClickListener mainClickListener;
    private ActionListener closeListener;
    private OnTipClickListener tipClickListener;

    /**
     * Called when the not-tip view is clicked, if a listener has been set with
     * setTipClickListener.
     */
    public interface OnTipClickListener {
        void onTipClick();
    }

    public NotificationViewHolder(Context context) {
        super(context, R.layout.xyq_layout_app_notification);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.btn_close);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        notTipView = (TextView) findViewById(R.id.tv_not_tip);
        mainLayout = findViewById(R.id.layout_notification_main);
        // Forwards clicks to whatever mainClickListener holds at click time; with none set, the
        // click does nothing.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                // When the static hook of this anonymous class is set and canDrop accepts the
                // call, dropVoid handles the click instead.
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6218)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6218);
                    return;
                }
                if (mainClickListener != null) {
                    mainClickListener.onClick(v);
                }
            }
        });
        ((ScrollViewCompat) findViewById(R.id.scroll_view)).setCompatOnScrollChangeListener(new ScrollViewCompat.OnScrollChangeListener() {
            public static Thunder thunder;
            // Latch that keeps one close from being posted for every scroll event past the
            // threshold; it resets once the scroll returns to or below the threshold.
            private boolean closePosted;

            @Override
            public void onScrollChange(View v, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, new Class[]{View.class, int.class, int.class, int.class, int.class}, this, thunder, false, 6220)) {
                    ThunderUtil.dropVoid(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, new Class[]{View.class, int.class, int.class, int.class, int.class}, this, thunder, false, 6220);
                    return;
                }
                // close once scrolled past 30% of the panel height
                if (scrollY <= mainLayout.getHeight() * 0.3) {
                    closePosted = false;
                } else if (!closePosted) {
                    closePosted = true;
                    // The runnable reads closeListener when it runs after 50 ms, not when it is
                    // posted, so it uses the listener set at that moment.
                    v.postDelayed(new Runnable() {
                        public static Thunder thunder;
                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6219)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6219);
                                return;
                            }
                            if (closeListener != null) {
                                closeListener.onAction();
                            }
                        }
                    }, 50);
                }
            }
        });
        // Delegates to onCloseClick, which holds the hook check and the null check shared with the
        // scroll path.
        closeButton.setOnClickListener(v -> onCloseClick(v));
        notTipView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6221)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6221);
                    return;
                }
                if (tipClickListener != null) {
                    tipClickListener.onTipClick();
                }
            }
        });
    }

    /**
     * Shares closeListener with the scroll-to-close path, so both ways of closing call the same
     * action.
     */
    private void onCloseClick(View v) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6229)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 6229);
            return;
        }
        if (closeListener != null) {
            closeListener.onAction();
        }
    }

    public void setTitle(CharSequence title) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 6222)) {
            ThunderUtil.dropVoid(new Object[]{title}, new Class[]{CharSequence.class}, this, thunder, false, 6222);
            return;
        }
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{content}, new Class[]{CharSequence.class}, this, thunder, false, 6223)) {
            ThunderUtil.dropVoid(new Object[]{content}, new Class[]{CharSequence.class}, this, thunder, false, 6223);
            return;
        }
        contentView.setText(content);
    }

    /**
     * Acts only when the icon layout's params are LinearLayout params. It makes the icon area 46dp
     * square, clears only the top margin and centres it vertically. setLayoutParams applies the
     * change; with other params types, nothing is changed.
     */
    public void resizeIconLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6224)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6224);
            return;
        }
        View iconLayout = findViewById(R.id.layout_icon);
        ViewGroup.LayoutParams params = iconLayout.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            params.width = DimenExt.dpToPx(46);
            params.height = DimenExt.dpToPx(46);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            iconLayout.setLayoutParams(params);
        }
    }

    /**
     * The tag view is looked up on each call and made visible; nothing here hides it again.
     */
    public void setImageTag(String imgTag) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{imgTag}, new Class[]{String.class}, this, thunder, false, 6225)) {
            ThunderUtil.dropVoid(new Object[]{imgTag}, new Class[]{String.class}, this, thunder, false, 6225);
            return;
        }
        TextView imgTagTv = ((TextView) findViewById(R.id.tv_img_tag));
        imgTagTv.setVisibility(View.VISIBLE);
        imgTagTv.setText(imgTag);
    }

    public void setIconResource(@DrawableRes int resId) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(resId)}, new Class[]{Integer.TYPE}, this, thunder, false, 6226)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(resId)}, new Class[]{Integer.TYPE}, this, thunder, false, 6226);
            return;
        }
        iconView.setImageResource(resId);
    }

    public void loadIcon(String url) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{url}, new Class[]{String.class}, this, thunder, false, 6227)) {
            ThunderUtil.dropVoid(new Object[]{url}, new Class[]{String.class}, this, thunder, false, 6227);
            return;
        }
        // Loads the image from url into iconView with corners rounded by 4dp.
        ImageLoader2.getInstance().loadRequest(
                new ImageLoader2.ImageRequest(iconView, url).setCornerRadius(DimenExt.dpToPx(4)));
    }

    /**
     * Plain assignment with no hook check; null clears the slot, and later clicks then do nothing.
     */
    public void setOnMainClickListener(View.OnClickListener clickListener) {
        this.mainClickListener = clickListener;
    }

    public void setCloseListener(ActionListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTipClickListener(OnTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public void setNotTipVisible(boolean visible) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 6228)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 6228);
            return;
        }
        // INVISIBLE rather than GONE keeps the not-tip view's space in the layout when it is
        // hidden.
        notTipView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
