package com.netease.cbgbase.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout. setIsRefreshing marks a reload that shows its own loading
 * view instead of the spinner: while it runs no second pull can start.
 */
public class CbgRefreshLayout extends SwipeRefreshLayout {

    private boolean isRefreshingState;

    public CbgRefreshLayout(Context context) {
        super(context);
    }

    public CbgRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRefreshing(boolean refreshing) {
        isRefreshingState = refreshing;
        setEnabled(!refreshing);
    }

    public boolean isRefreshingState() {
        return isRefreshingState || isRefreshing();
    }

    /** How far (pixels) the content is pulled before a release refreshes. */
    public void setPullMaxHeight(int height) {
        setDistanceToTriggerSync(height);
    }

    /** Where (pixels from the top) the refresh indicator rests while refreshing. */
    public void setHeaderHeight(int height) {
        setProgressViewEndTarget(false, height);
    }

    /** The background colour (resource) of the pulled indicator. */
    public void setPullViewBackground(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
    }

    /** The colour of the pulled indicator's mark. */
    public void setPullTextColor(int color) {
        setColorSchemeColors(color);
    }
}
