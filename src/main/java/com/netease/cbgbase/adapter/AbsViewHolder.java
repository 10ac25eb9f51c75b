/*
 * Wraps a root view, either inflated here or passed in, and makes it a LifecycleOwner whose state
 * follows the view's window attachment: STARTED on attach and DESTROYED on detach, with
 * onViewCreate or onViewDestroy called right after each change. The View constructor saves the
 * root's layout size and then, if enableInitViewHolder allows, runs initViewHolder before
 * installing the attach listener. Because these hooks run from the superclass constructor, a
 * subclass's own field initializers have not run yet when they are called. setVisibility collapses
 * the root to 0x0 when it is hidden and restores the saved size when it is shown again.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.netease.cbgbase.common.Logger;

public class AbsViewHolder implements LifecycleOwner {

    public View mView;
    /**
     * Root height saved for setVisibility(VISIBLE) to restore; 0 means nothing was saved, and it
     * is then replaced by WRAP_CONTENT.
     */
    private int previousRootViewHeight;
    private int previousRootViewWidth;
    /**
     * May be swapped for a new registry by setStartState after a destroy, so observers added to
     * the old registry stop following the view after it is attached again.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    protected Context mContext;
    protected LifecycleOwner mOwner;

    /**
     * Leaves mView and mContext null, so the lifecycle handling, findViewById and setVisibility on
     * the root need mView to be set some other way first.
     */
    public AbsViewHolder() {
    }

    /**
     * Inflating with a null parent gives the root no layout params, so the saved size stays 0 and
     * is later replaced by the MATCH_PARENT and WRAP_CONTENT defaults.
     */
    public AbsViewHolder(Context context, @LayoutRes int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }

    /**
     * When attach is true, LayoutInflater returns the parent rather than the inflated view, so
     * mView becomes the parent itself.
     */
    public AbsViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent, boolean attach) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, attach));
    }

    public AbsViewHolder(View rootView) {
        this.mView = rootView;
        mContext = mView.getContext();
        if (mView.getLayoutParams() != null) {
            previousRootViewHeight = mView.getLayoutParams().height;
            previousRootViewWidth = mView.getLayoutParams().width;
        }
        if (enableInitViewHolder()) {
            initViewHolder();
            // Runs after initViewHolder, so views looked up there already exist when onViewCreate
            // runs on an attach.
            handleViewLifecycle();
        }
    }

    protected boolean enableInitViewHolder() {
        return true;
    }

    protected void initViewHolder() {
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private void setStartState() {
        // Guarded so repeated attach callbacks do not re-set the same state; a registry already
        // DESTROYED cannot move back up, so it is replaced with a fresh one before starting.
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            mLifecycleRegistry = new LifecycleRegistry(this);
        }
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState() != Lifecycle.State.STARTED) {
            try {
                mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
            } catch (Exception e) {
                Logger.w("set start state error");
            }
        }
    }

    /**
     * No replacement is made here, because DESTROYED is terminal for a registry; setStartState
     * creates the new one when the view is attached again.
     */
    private void setDestroyState() {
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            try {
                mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            } catch (Exception e) {
                Logger.w("set destroy state error");
            }
        }
    }

    /**
     * The listener is not called for an attachment that already happened, so an attached view is
     * started at once. Each later attach runs onViewCreate again, so anything registered there is
     * registered once per attachment.
     */
    protected void handleViewLifecycle() {
        if (mView.isAttachedToWindow()) {
            setStartState();
            onViewCreate();
        }
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setStartState();
                onViewCreate();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setDestroyState();
                onViewDestroy();
            }
        });
    }

    /**
     * Called only after the state is STARTED, so lifecycle-bound observers registered in
     * registerEvent become active right away.
     */
    protected void onViewCreate() {
        registerEvent();
    }

    protected void registerEvent() {

    }

    protected void onViewDestroy() {

    }

    public void onBindViewHolder(int position) {
    }


    protected void updateViewHolder() {
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with a
     * ClassCastException in the caller.
     */
    protected final <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * 设置生命周期监听
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        mOwner = owner;
    }

    /**
     * 改变自身View的显示隐藏。支持传递多个View来控制
     */
    public void setVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View view : views) {
            // Only the root view has its size collapsed; other views just change visibility.
            if (view == mView) {
                if (visibility == View.GONE) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A root without layout params keeps its size; hiding an already hidden root
                    // keeps the size saved when it was first hidden.
                    if (layoutParams != null) {
                        if (layoutParams.height != 0 || layoutParams.width != 0) {
                            previousRootViewHeight = layoutParams.height;
                            previousRootViewWidth = layoutParams.width;
                        }
                        layoutParams.width = 0;
                        layoutParams.height = 0;
                        view.setLayoutParams(layoutParams);
                    }
                } else if (visibility == View.VISIBLE) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A root that had no saved size comes back as MATCH_PARENT wide and
                    // WRAP_CONTENT tall, for example one inflated with a null parent.
                    if (previousRootViewWidth == 0) {
                        previousRootViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (previousRootViewHeight == 0) {
                        previousRootViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    layoutParams.height = previousRootViewHeight;
                    layoutParams.width = previousRootViewWidth;
                    view.setLayoutParams(layoutParams);
                }
            }
            // Visibility values other than GONE and VISIBLE, such as INVISIBLE, only change
            // visibility and leave the root's size as it is.
            view.setVisibility(visibility);
        }
    }

    protected <T> void register(String eventName, Observer<T> observer) {
        // Passes this holder as the owner, tying the observer to this holder's lifecycle.
        com.netease.cbg.bike.BikeRegistry.INSTANCE.register(eventName, this, observer);
    }
}
