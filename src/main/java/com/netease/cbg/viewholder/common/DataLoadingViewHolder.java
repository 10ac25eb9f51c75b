/*
 * Drives one placeholder view through loading, empty and network-error states: an animated image
 * with a progress tip while loading, and an empty panel whose text and top icon switch between
 * no-result and error. create inflates the layout and fromView wraps an existing view;
 * initViewHolder starts the animation. Only the error state makes the root clickable, and a tap
 * there returns to loading and asks the ReloadListener to fetch again. The other state methods
 * clear that click listener.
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
import com.netease.cbgbase.adapter.AbsViewHolder;

public class DataLoadingViewHolder extends AbsViewHolder {
    /**
     * When set and ThunderUtil.canDrop agrees, each method's call is handed to ThunderUtil and its
     * own body is skipped.
     */
    public static Thunder thunder;
    /**
     * Assigned in initViewHolder; the state methods use it without a null check.
     */
    private ImageView loadingImage;
    /**
     * Optional; while null, a tap on the error view does nothing, not even showing loading.
     */
    private ReloadListener callback;

    public static DataLoadingViewHolder fromView(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunder, true, 20472)) {
                return (DataLoadingViewHolder) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunder, true, 20472);
            }
        }
        ThunderUtil.canTrace(20472);
        return new DataLoadingViewHolder(view);
    }

    public static DataLoadingViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder, true, 20471)) {
                return (DataLoadingViewHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder, true, 20471);
            }
        }
        ThunderUtil.canTrace(20471);
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_loading_view, parent, false);
        return new DataLoadingViewHolder(layout);
    }

    public DataLoadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20465)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20465);
                return;
            }
        }
        ThunderUtil.canTrace(20465);
        // The image's drawable must be an AnimationDrawable or the cast throws.
        loadingImage = (ImageView) findViewById(R.id.iv_loading_pig);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    public void setCallback(ReloadListener callback) {
        this.callback = callback;
    }

    public void showLoading() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20466)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20466);
                return;
            }
        }
        ThunderUtil.canTrace(20466);
        // The retry listener is cleared first so taps during loading start no further reload; then
        // the image and tip show and the panel hides.
        mView.setOnClickListener(null);
        loadingImage.setVisibility(View.VISIBLE);

        ((AnimationDrawable) loadingImage.getDrawable()).start();
        findViewById(R.id.tv_progress_tip).setVisibility(View.VISIBLE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20470)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20470);
                return;
            }
        }
        ThunderUtil.canTrace(20470);
        // The image is stopped and hidden only when it is visible and has a drawable, so a second
        // call is harmless; the tip is hidden either way.
        if (loadingImage.getVisibility() == View.VISIBLE && loadingImage.getDrawable() != null) {
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
            loadingImage.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_progress_tip).setVisibility(View.GONE);
    }

    public void showNetworkError() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20469)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20469);
                return;
            }
        }
        ThunderUtil.canTrace(20469);
        // Loading is hidden first so the image and tip never show together with the error panel.
        hideLoading();
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(mContext.getString(R.string.network_error));
        // A tap calls showLoading before reload, which removes this listener, so a second tap
        // cannot start another reload until showNetworkError installs a new one.
        mView.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own static thunder field, checked the same way for
            // onClick.
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 20464)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 20464);
                        return;
                    }
                }
                ThunderUtil.canTrace(20464);
                // The callback is read at tap time, so a setCallback made after showNetworkError
                // still takes effect.
                if (callback != null) {
                    showLoading();
                    callback.reload();
                }
            }
        });
        // Only the top drawable is set; a 0 resource id for left, right and bottom means none.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_error, 0, 0);
    }

    public void showEmptyState() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20467)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20467);
                return;
            }
        }
        ThunderUtil.canTrace(20467);
        // Uses the same panel as the error state, but with the no-result text and icon and no
        // click action.
        hideLoading();
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mView.setOnClickListener(null);
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(mContext.getString(R.string.no_result));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_empty, 0, 0);
    }

    public void hideEmptyState() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20468)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20468);
                return;
            }
        }
        ThunderUtil.canTrace(20468);
        // Removes the click action and hides the panel without touching the loading image or tip.
        mView.setOnClickListener(null);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public interface ReloadListener {
        void reload();
    }
}
