package com.netease.cbg.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.userdata.OnUserDataUpdateListener;

/**
 * Base of the home screen's tabs. It follows the game's user data while its view exists, tells the
 * tab when it becomes the visible and resumed page (onFragmentResume / onFragmentPause), and gives the
 * host the calls it makes on every tab: onShow / onHide when the tab is switched to or away from,
 * refresh() when the home page is to be reloaded and onAdvertiseUpdate() when new advertises arrived.
 */
public abstract class BaseHomeFragment extends CbgBaseFragment implements OnUserDataUpdateListener {

    private boolean mViewCreated;
    private boolean mResumed;
    private boolean mFragmentVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        onRegisterEvent();
        getNonNullProductFactory().getPageStrategy().addUserDataUpdateListener(this);
    }

    @Override
    public void onDestroyView() {
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().removeUserDataUpdateListener(this);
        }
        mViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateFragmentVisible();
    }

    @Override
    public void onPause() {
        mResumed = false;
        updateFragmentVisible();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateFragmentVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateFragmentVisible();
    }

    private void updateFragmentVisible() {
        boolean visible = mResumed && mViewCreated && getUserVisibleHint() && !isHidden();
        if (visible == mFragmentVisible) {
            return;
        }
        mFragmentVisible = visible;
        if (visible) {
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /** True while the tab is the resumed page the user sees. */
    public boolean isFragmentVisible() {
        return mFragmentVisible;
    }

    /** The fragment is no longer attached to an activity (late callbacks must not touch its views). */
    public boolean isFragmentDetach() {
        return getActivity() == null || isDetached() || !isAdded();
    }

    /** Reloads the tab's content: the host calls it when the whole home page is refreshed. */
    public void refresh() {
        if (!isFragmentDetach()) {
            onRefresh();
        }
    }

    /** Called in onStart. */
    protected void onFragmentStart() {
    }

    /** The tab became the visible, resumed page. */
    protected void onFragmentResume() {
    }

    /** The tab stopped being the visible, resumed page. */
    protected void onFragmentPause() {
    }

    /** Registers the tab's events; called once its view exists. */
    protected void onRegisterEvent() {
    }

    /** The host switched to this tab. */
    public void onShow() {
    }

    /** The host switched away from this tab. */
    public void onHide() {
    }

    /** Reloads the tab's data (see refresh()). */
    public void onRefresh() {
    }

    /** New advertises are loaded for the game. */
    public void onAdvertiseUpdate() {
    }

    /**
     * The host switched to (selected) or away from this tab (the HomeNavigator call of the home
     * tabs): a selected tab brings its status bar and title bar up to date and is shown.
     */
    public void onSelected(Activity activity, boolean selected) {
        if (selected) {
            updateStatusBar(activity, true);
            updateTitleBar(activity, true);
            onShow();
        } else {
            onHide();
        }
    }

    /** Puts the status bar in this tab's colours; force applies them even when unchanged. */
    public void updateStatusBar(Activity activity, boolean force) {
    }

    /** Brings the tab's title bar in line with its scroll position (fromTop: from the top state). */
    public void updateTitleBar(Activity activity, boolean fromTop) {
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
    }
}
