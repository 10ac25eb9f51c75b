/*
 * Builds a full-screen filter panel from a layout and shows it inside a host container that the
 * caller supplies through setNewDrawerLayout, sliding it in from the right and back out.
 * openDrawer attaches the panel to that container and makes it visible. closeDrawer notifies the
 * close listener, then detaches and hides the panel, either at once or after a 200 ms slide. The
 * back, clear and confirm buttons lead to closeDrawer, onReset and onConfirm, which subclasses can
 * override, and then to the registered click listeners. The container must be set before open or
 * close is called.
 */
package com.netease.cbg.condition.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsDrawerHelper {

    /**
     * Notified at the start of every close, before the panel is detached.
     */
    private OnDrawerCloseListener onDrawerCloseListener;

    public interface OnDrawerCloseListener {
        void onDrawerClose();
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpen();
    }

    protected View.OnClickListener mOnConfirmListener;
    /**
     * Extra confirm listeners, run in the order they were added and after mOnConfirmListener;
     * addOnConfirmListener never stores null.
     */
    protected List<View.OnClickListener> mOnConfirmListenerList = new ArrayList<>();
    protected View.OnClickListener mOnResetListener;
    protected Context mContext;

    protected View mView;
    protected TextView mTvTitle;
    protected ImageView mIvBack;
    protected Button mBtnClear;
    protected Button mBtnConfirm;
    protected LinearLayout mLayoutContent;
    protected ViewGroup mLayoutFilterControl;
    /**
     * Host container the panel is attached to; null until setNewDrawerLayout, and open and close
     * dereference it without a check.
     */
    protected ViewGroup mDrawerLayout;

    protected OnDrawerOpenListener mOnDrawerOpenListener;
    /**
     * Decides whether openDrawer and the no-argument closeDrawer slide the panel; it defaults to
     * on.
     */
    protected boolean enableAnimation = true;
    /**
     * The delayed detach posted by an animated close, kept so openDrawer can cancel it.
     */
    private Runnable mPendingRemove;

    public AbsDrawerHelper(Context context) {
        this.mContext = context;
        // Because initViews runs inside this constructor, a subclass override runs before the
        // subclass's own field initializers and constructor body.
        initViews();
    }

    protected void initViews() {
        // Inflated with no parent, so the panel stays detached until openDrawer adds it to
        // mDrawerLayout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_layout_new_drawer_view, null);
        mTvTitle = (TextView) mView.findViewById(R.id.con_txt_top_title);
        mIvBack = (ImageView) mView.findViewById(R.id.con_imageview_back);
        mBtnClear = (Button) mView.findViewById(R.id.con_btn_clear);
        mBtnConfirm = (Button) mView.findViewById(R.id.con_btn_confirm);
        mLayoutContent = (LinearLayout) mView.findViewById(R.id.con_layout_content);
        mLayoutFilterControl = (LinearLayout) mView.findViewById(R.id.layout_filter_control);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawer();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass reset hook runs before the external reset listener, so the listener
                // sees the already-reset state.
                onReset();
                if (null != mOnResetListener) {
                    mOnResetListener.onClick(view);
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the default onConfirm the panel starts closing before any confirm listener
                // runs; the single listener fires first, then the list.
                onConfirm();
                if (null != mOnConfirmListener) {
                    mOnConfirmListener.onClick(view);
                }
                for (View.OnClickListener listener : mOnConfirmListenerList) {
                    listener.onClick(view);
                }
            }
        });
    }

    public void setControlLayout(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden control row also gives up its space.
        mLayoutFilterControl.setVisibility(visible == true ? View.VISIBLE : View.GONE);
    }

    protected void onConfirm() {
        // Default confirm behaviour; a subclass that overrides this must call closeDrawer itself
        // if the panel should still close.
        closeDrawer();
    }

    protected void onReset() {
    }

    public void setNewDrawerLayout(ViewGroup drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public void closeDrawer() {
        closeDrawer(enableAnimation);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setNavigationIcon(int iconResId) {
        mIvBack.setImageResource(iconResId);
    }

    /**
     * The close listener fires first in both branches, even if the panel is already closed.
     */
    public void closeDrawer(boolean showAnim) {
        if (null != onDrawerCloseListener) {
            onDrawerCloseListener.onDrawerClose();
        }
        if (!showAnim) {
            // Detaching and hiding in the same step makes isDrawerOpen return false at once.
            mDrawerLayout.removeView(mView);
            mDrawerLayout.setVisibility(View.GONE);
        } else {
            // Slides the container from 0 to one screen width to the right over 200 ms; it stays
            // VISIBLE until the posted runnable hides it, so isDrawerOpen stays true during the
            // slide.
            ObjectAnimator.ofFloat(mDrawerLayout, "translationX", 0, ScreenUtils.getScreenWidth(mContext))
                    .setDuration(200).start();

            // If openDrawer runs within 200 ms of an animated close, it cancels this posted
            // runnable so the reopened panel stays.
            mPendingRemove = new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.removeView(mView);
                    mDrawerLayout.setVisibility(View.GONE);
                }
            };
            // The delay matches the animation duration, so the panel is removed when the slide
            // finishes.
            HandlerUtil.getMainHandler().postDelayed(mPendingRemove, 200);
        }
    }

    public boolean isDrawerOpen() {
        // Reflects only the container's visibility, so it is false before setNewDrawerLayout and,
        // after an animated close, turns false about 200 ms later.
        return mDrawerLayout != null && mDrawerLayout.getVisibility() == View.VISIBLE;
    }

    public void openDrawer() {

        if (mPendingRemove != null) {
            HandlerUtil.getMainHandler().removeCallbacks(mPendingRemove);
            mPendingRemove = null;
        }

        // Detaching first keeps addView from failing when the panel is still attached, for example
        // when it is reopened during an animated close or opened twice.
        mDrawerLayout.removeView(mView);

        if (enableAnimation) {
            // Starts one screen width to the right and slides to 0, the reverse of the close
            // animation.
            ObjectAnimator.ofFloat(mDrawerLayout, "translationX", ScreenUtils.getScreenWidth(mContext), 0)
                    .setDuration(200).start();
        }

        mDrawerLayout.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDrawerLayout.setVisibility(View.VISIBLE);

        // The open listener is told only after the panel is attached and visible.
        if (null != mOnDrawerOpenListener) {
            mOnDrawerOpenListener.onDrawerOpen();
        }
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public void addOnConfirmListener(View.OnClickListener onConfirmListener) {
        if (null != onConfirmListener) {
            // Null is ignored, so the confirm loop never calls a null listener.
            mOnConfirmListenerList.add(onConfirmListener);
        }
    }

    public void removeOnConfirmListener(View.OnClickListener onConfirmListener) {
        if (null != onConfirmListener) {
            // List.remove drops only the first equal entry, so a listener added twice needs two
            // removals.
            mOnConfirmListenerList.remove(onConfirmListener);
        }
    }

    public void setOnResetListener(View.OnClickListener onResetListener) {
        mOnResetListener = onResetListener;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.mOnDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }
}
