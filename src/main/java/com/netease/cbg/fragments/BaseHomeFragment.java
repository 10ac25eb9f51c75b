package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.CbgIntent;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Server;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.common.ToolbarHelper;
import com.netease.xyqcbg.callback.ServerSelectHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the home screen's tabs. It follows the game's user data while its view exists, tells the
 * tab when it becomes the visible and resumed page (onFragmentResume / onFragmentPause), and gives the
 * host the calls it makes on every tab: onShow / onHide when the tab is switched to or away from,
 * refresh() when the home page is to be reloaded and onAdvertiseUpdate() when new advertises arrived.
 */
public abstract class BaseHomeFragment extends CbgBaseFragment implements OnUserDataUpdateListener {

    /** The message entry of the tab's toolbar; the tabs that show one bind it to their menu. */
    protected final ToolbarHelper menuHelper = new ToolbarHelper(this);
    private boolean mViewCreated;
    private boolean mResumed;
    private boolean mFragmentVisible;
    private boolean actionReceiverRegistered;
    /** Hands the local broadcasts of onRegisterActions to onReceiveBroadcast while the view exists. */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                onReceiveBroadcast(intent.getAction(), intent);
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        onRegisterEvent();
        getNonNullProductFactory().getPageStrategy().addUserDataUpdateListener(this);
        List<String> actions = new ArrayList<>();
        onRegisterActions(actions);
        if (!actions.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(actionReceiver, filter);
            actionReceiverRegistered = true;
        }
        BikeHelper.INSTANCE.observe(CbgIntent.ACTION_SWITCH_GAME_SUCCESS, getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                onProductChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (actionReceiverRegistered && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
            actionReceiverRegistered = false;
        }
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

    /** The fragment's view exists (between onViewCreated and onDestroyView). */
    public boolean isViewCreated() {
        return mViewCreated;
    }

    /** True while the tab is the resumed page the user sees. */
    public boolean isFragmentVisible() {
        return mFragmentVisible;
    }

    /** The tab is resumed and shown (the name the cart tab uses). */
    public boolean isFragmentResumed() {
        return isFragmentVisible();
    }

    /** Adds the local broadcast actions the tab listens to while its view exists (none here). */
    protected void onRegisterActions(List<String> actions) {
    }

    /** One of the tab's registered local broadcasts arrived. */
    protected void onReceiveBroadcast(String action, Intent intent) {
    }

    /** The home switched to another game while the tab's view exists. */
    public void onProductChanged() {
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

    /** The host activity when it is a CbgBaseActivity (null once detached or in another host). */
    @Nullable
    private CbgBaseActivity getCbgActivity() {
        Activity activity = getActivity();
        return activity instanceof CbgBaseActivity ? (CbgBaseActivity) activity : null;
    }

    /** Opens the host's server selection; the handler receives the chosen server. */
    public void selectServer(ServerSelectHandler handler) {
        CbgBaseActivity activity = getCbgActivity();
        if (activity != null) {
            activity.selectServer(handler);
        }
    }

    /**
     * Starts the role login through the host: server pre-selects a server (null: none), serverIds
     * limits the servers offered (null: all); the callback receives the chosen role.
     */
    public void selectRole(@Nullable Server server, @Nullable List<Integer> serverIds, SelectCallback callback) {
        CbgBaseActivity activity = getCbgActivity();
        if (activity == null) {
            return;
        }
        CbgLoginOptions options = new CbgLoginOptions();
        if (server != null) {
            options.setServer(server);
        }
        if (serverIds != null) {
            options.setServerWhiteList(serverIds);
        }
        activity.login(options, callback);
    }

    /**
     * True when no role is logged in: the login is started then and the caller stops its action.
     * False when a role is logged in (or the fragment has no CbgBaseActivity host to log in with).
     */
    public boolean interceptIfNotLogin() {
        CbgBaseActivity activity = getCbgActivity();
        if (activity == null) {
            return false;
        }
        return !activity.checkAndLogin();
    }

    /**
     * Runs the action once a role is logged in: at once when one is, else after the host's login
     * succeeds (nothing runs when the login is cancelled or there is no CbgBaseActivity host).
     */
    public void runIfLoggedIn(Runnable action) {
        CbgBaseActivity activity = getCbgActivity();
        if (activity != null) {
            activity.checkAndLogin(action);
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
    }
}
