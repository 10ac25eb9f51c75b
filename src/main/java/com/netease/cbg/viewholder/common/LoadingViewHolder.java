/*
 * Drives a placeholder view that switches among three states: loading (an animated image and a
 * progress tip), empty (no-result text and icon), and network error (error text and icon, with tap
 * to retry). initViewHolder starts the animation. showLoading, showEmpty and showError each set
 * which of the image, the tip and R.id.empty_view are visible, and hideLoading stops the
 * animation. A tap in the error state calls showLoading and then the OnRetryListener given to
 * setListener.
 */
package com.netease.cbg.viewholder.common;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;

public class LoadingViewHolder extends CommonHolder {
    /**
     * Set in initViewHolder, so it is null until then. Its drawable must be an AnimationDrawable,
     * since the methods cast it to one.
     */
    private ImageView loadingPig;
    private OnRetryListener listener;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViewHolder() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3921)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3921);
            return;
        }
        loadingPig = (ImageView) findViewById(R.id.iv_loading_pig);
        AnimationDrawable drawable = (AnimationDrawable) loadingPig.getDrawable();
        drawable.start();
    }

    public void showLoading() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3922)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3922);
            return;
        }
        // Clearing the click listener stops the retry listener set by showError from firing again
        // while loading.
        mView.setOnClickListener(null);
        loadingPig.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) loadingPig.getDrawable();
        drawable.start();
        findViewById(R.id.tv_progress_tip).setVisibility(View.VISIBLE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public void showEmpty() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3923)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3923);
            return;
        }
        // hideLoading runs first so the animation stops and the tip hides before the empty view
        // appears.
        hideLoading();
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        // Clears any retry listener left by showError, so taps on the empty state do nothing.
        mView.setOnClickListener(null);
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(mContext.getString(R.string.no_result));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_empty, 0, 0);
    }

    public void hideEmptyView() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3924)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3924);
            return;
        }
        mView.setOnClickListener(null);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public void showError() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3925)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3925);
            return;
        }
        hideLoading();
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(mContext.getString(R.string.network_error));
        // A new listener is set on each call. With no OnRetryListener set, a tap does nothing and
        // the error state stays.
        mView.setOnClickListener(new View.OnClickListener() {
            public static Thunder retryClickThunder;

            @Override
            public void onClick(View v) {
                if (retryClickThunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, retryClickThunder, false, 3920)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, retryClickThunder, false, 3920);
                    return;
                }
                if (null != listener) {
                    // showLoading runs before onRetry, which clears this click listener and shows
                    // the loading state before the retry begins.
                    showLoading();
                    listener.onRetry();
                }
            }
        });
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_error, 0, 0);
    }

    public void hideLoading() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3926)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3926);
            return;
        }
        // Only a visible image with a drawable is stopped and hidden, so a second call to
        // hideLoading only hides the tip again.
        if (loadingPig.getVisibility() == View.VISIBLE && loadingPig.getDrawable() != null) {
            AnimationDrawable drawable = (AnimationDrawable) loadingPig.getDrawable();
            drawable.stop();
            loadingPig.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_progress_tip).setVisibility(View.GONE);
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the error-state click handler, which runs on the main thread.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3927)) {
            return (LoadingViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3927);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_loading_view, parent, false);
        return new LoadingViewHolder(view);
    }

    /**
     * While this is non-null and canDrop returns true, each method's call goes to ThunderUtil and
     * its body is skipped.
     */
    public static Thunder thunderType;
}
