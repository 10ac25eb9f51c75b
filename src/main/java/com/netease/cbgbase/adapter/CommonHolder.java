/*
 * Wraps a root view so subclasses can look up children, attach click listeners, toggle visibility
 * and subscribe to named events tied to the host's lifecycle. The View constructor does the real
 * setup. It caches the context, the root's original layout size and, when the context is a
 * LifecycleOwner, that owner. It then runs the initViewHolder hook unless enableInitViewHolder is
 * overridden to return false. The saved size and $V work together: hiding the root through $V
 * shrinks its layout params to 0x0, and showing it restores the saved size.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.netease.cbg.bike.BikeRegistry;

/**
 * 通用 holder
 */

public class CommonHolder {
    /**
     * Root view that every lookup and visibility change goes through; only the View constructor
     * sets it, so it stays null after the no-arg constructor.
     */
    public View mView;
    protected Context mContext;

    /**
     * Root layout size that $V restores when showing the root again; seeded from the constructor's
     * layout params and updated whenever a root with a non-zero size is hidden.
     */
    private int previousRootViewHeight, previousRootViewWidth;

    /**
     * Owner for event subscriptions; it is null when the context is not a LifecycleOwner, and
     * registerEvent then does nothing.
     */
    protected LifecycleOwner mOwner;

    @Deprecated
    public CommonHolder() {
    }

    /**
     * 构造出来后会回调 {@link #initViewHolder()}（当 {@link #enableInitViewHolder()} 返回 true 时）
     */
    public CommonHolder(View view) {
        mView = view;
        //noinspection ConstantConditions
        mContext = mView.getContext();
        // A root without layout params (for example one inflated with no parent) leaves the saved
        // size at 0, so $V later falls back to MATCH_PARENT width and WRAP_CONTENT height.
        if (mView.getLayoutParams() != null) {
            previousRootViewHeight = mView.getLayoutParams().height;
            previousRootViewWidth = mView.getLayoutParams().width;
        }
        if (mContext instanceof LifecycleOwner) {
            mOwner = (LifecycleOwner) mContext;
        }
        // initViewHolder runs inside the base constructor, before the subclass's field
        // initializers and constructor body, so an override must not rely on subclass fields being
        // set yet.
        if (enableInitViewHolder()) {
            initViewHolder();
        }
    }

    @Deprecated
    public CommonHolder(Context context, @LayoutRes int resId) {
        // Inflating with a null root gives the view no layout params, so no size is saved here.
        this(LayoutInflater.from(context).inflate(resId, null));
    }

    @Deprecated
    public CommonHolder(Context context, @LayoutRes int resId, ViewGroup root, boolean attachToRoot) {
        this(LayoutInflater.from(context).inflate(resId, root, attachToRoot));
    }

    /**
     * Subclasses return false to skip the initViewHolder call made by the constructor.
     */
    protected boolean enableInitViewHolder() {
        return true;
    }

    protected void initViewHolder() {

    }

    /**
     * add event
     *
     * @param type     event name, actually is a message name
     * @param observer observe this event
     * @param <T>      message type
     */
    protected <T> void registerEvent(String type, Observer<T> observer) {
        // Without a lifecycle owner the observer is dropped and never registered.
        if (mOwner != null) {
            BikeRegistry.INSTANCE.register(type, mOwner, observer);
        }
    }

    /**
     * Subclasses return false to make $V skip the root's layout-size handling and only set its
     * visibility.
     */
    protected boolean checkLayoutParams() {
        return true;
    }

    public static class Padding {
        public Padding(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        /**
         * These are package-private; wrapViewWithPadding passes them to setPadding in left, top,
         * right, bottom order.
         */
        int left, right, top, bottom;
    }

    /**
     * The view must not have a parent yet, because addView rejects a child that already has one;
     * the wrapper is full width and wraps its content height.
     */
    public static FrameLayout wrapViewWithPadding(View removedView, Padding padding) {
        FrameLayout frameLayout = new FrameLayout(removedView.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(removedView);
        frameLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return frameLayout;
    }


    public <T extends View> T $(int id) {
        return mView.findViewById(id);
    }

    /**
     * Unchecked cast: the caller's expected type is not verified, so a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T findViewById(int viewId) {
        View view = mView.findViewById(viewId);
        return (T) view;
    }


    public void setOnClickListener(View.OnClickListener onClickListener, View... views) {
        $K(onClickListener, views);
    }

    /**
     * @param views views that receive the click listener
     */
    public void $K(View.OnClickListener onClickListener, View... views) {
        // A null array is ignored; otherwise the same listener goes to each view, and passing a
        // null listener clears their listeners.
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    public void setVisibility(final int visibility, View... views) {
        $V(visibility, views);
    }

    /**
     * @param visibility {@link View#GONE}, {@link View#INVISIBLE} or {@link View#VISIBLE}
     * @param contentViews sub view
     */
    public void $V(final int visibility, View... contentViews) {
        // Only the root's layout size is changed, and only while checkLayoutParams allows it;
        // child views just get setVisibility.
        if (contentViews != null) {
            for (View view : contentViews) {
                if (view == mView && checkLayoutParams()) { // root view
                    // Only GONE and VISIBLE touch the root's size; INVISIBLE just sets visibility,
                    // so a root made GONE and then INVISIBLE stays at 0x0.
                    if (visibility == View.GONE) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Hiding an already hidden root keeps the size saved when it was first hidden.
                        if (lp != null) {
                            // Example: a root of width MATCH_PARENT (-1) and height 300 saves -1
                            // and 300; a second GONE sees 0x0 and leaves those values alone.
                            if (lp.height != 0 || lp.width != 0) {
                                previousRootViewHeight = lp.height;
                                previousRootViewWidth = lp.width;
                            }
                            // Shrinking to 0x0 in addition to setting GONE keeps the root from
                            // taking space.
                            lp.height = 0;
                            lp.width = 0;
                            view.setLayoutParams(lp);
                        }
                    } else if (visibility == View.VISIBLE) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();

                        // A saved 0 is treated as "nothing recorded", so a real 0-pixel width or
                        // height cannot be restored; it comes back as MATCH_PARENT or WRAP_CONTENT
                        // instead.
                        if (previousRootViewWidth == 0) {
                            previousRootViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        if (previousRootViewHeight == 0) {
                            previousRootViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        lp.height = previousRootViewHeight;
                        lp.width = previousRootViewWidth;
                        view.setLayoutParams(lp);
                    }
                }
                view.setVisibility(visibility);
            }
        }
    }
}
