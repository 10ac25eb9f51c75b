/*
 * Base fragment for the pages, holding the root view, the current ProductFactory and a toolbar
 * helper. onViewCreated fills the first two and registers the page as a user-data listener, and
 * onDestroyView removes that registration, so wallet updates reach onUserDataUpdate only while the
 * view exists. The toolbar helper is built in setupToolbar and refreshed on resume, when the page
 * becomes visible, and on each wallet update. Login, login checks and server selection are handed
 * on to the hosting XyqBaseActivity. Most methods first let the static thunder, through
 * ThunderUtil, take the call instead of the body.
 */
package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cbg.autotracker.page.PageNameProvider;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.callback.LoginCallback;
import com.netease.cbgbase.common.BaseFragment;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.XyqBaseActivity;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.ServerSelectHandler;
import com.netease.xyqcbg.common.ToolbarHelper;
import com.netease.xyqcbg.model.UserData;

import java.util.List;

public class XyqBaseFragment extends BaseFragment implements PageNameProvider, OnUserDataUpdateListener {

    /**
     * When non-null, ThunderUtil.canDrop decides per call whether ThunderUtil.drop/dropVoid
     * replaces the method body; while null every body runs.
     */
    public static Thunder thunder;

    /**
     * Null until onViewCreated runs; hasRootView and isViewReady read it.
     */
    protected View rootView;
    protected ProductFactory cbgApp;
    /**
     * Stays null when the base setupToolbar leaves no mToolbar, which is why every refresh below
     * is guarded.
     */
    protected ToolbarHelper toolbarHelper;


    /**
     * Cast of getActivity(): null while detached, and a ClassCastException if the host is not an
     * XyqBaseActivity.
     */
    public XyqBaseActivity getBaseActivity() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7226)) {
            return (XyqBaseActivity) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7226);
        }
        return (XyqBaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 7227)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 7227);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // Stored after the base call so subclasses that call super first can rely on rootView and
        // cbgApp being set.
        rootView = view;
        cbgApp = ProductFactory.getCurrent();
        // Paired with the removal in onDestroyView; without that removal the UserData singleton
        // would keep notifying a page whose view is gone.
        UserData.get().addUserDataUpdateListener(this);
    }

    @Override
    protected void setupToolbar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7228)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 7228);
            return;
        }
        // The base call is what may create mToolbar, so both checks below must come after it.
        super.setupToolbar();
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_navigation_black);
        }
        if (mToolbar != null) {
            toolbarHelper = new ToolbarHelper(this);
        }
    }

    protected boolean hasRootView() {
        return rootView != null;
    }

    /** The view with this id in the page (findViewById under the short name some pages use). */
    protected <T extends View> T $(int id) {
        return findViewById(id);
    }

    /** The view exists (the pages' name for hasRootView). */
    protected boolean isViewReady() {
        return hasRootView();
    }

    /** No longer attached to an activity: late callbacks must not touch the views. */
    public boolean isFragmentDetach() {
        // True if any one of the three holds, e.g. a fragment removed but not yet
        // garbage-collected answers true through !isAdded().
        return getActivity() == null || isDetached() || !isAdded();
    }

    @Override
    public CharSequence getPageName() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7229)) {
            return (CharSequence) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7229);
        }
        // A non-empty toolbar title wins; with no toolbar or an empty title the name is the class
        // name, e.g. "WithdrawalsToEpayResultFragment".
        if (mToolbar != null && !TextUtils.isEmpty(mToolbar.getTitle())) {
            return mToolbar.getTitle();
        } else {
            return getClass().getSimpleName();
        }
    }

    @Override
    public void onDestroyView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7230)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 7230);
            return;
        }
        super.onDestroyView();
        // Removal happens after the base teardown; the listener stays registered until this line
        // runs.
        UserData.get().removeUserDataUpdateListener(this);
    }

    @Override
    public void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7231)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 7231);
            return;
        }
        super.onResume();
        if (toolbarHelper != null) {
            toolbarHelper.refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{boolean.class};
            // The primitive is boxed because ThunderUtil takes an Object array.
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isVisibleToUser)}, paramTypes, this, thunder, false, 7232)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isVisibleToUser)}, paramTypes, this, thunder, false, 7232);
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only on becoming visible; a hint of false changes nothing here.
        if (isVisibleToUser && toolbarHelper != null) {
            toolbarHelper.refresh();
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, paramTypes, this, thunder, false, 7233)) {
                ThunderUtil.dropVoid(new Object[]{userData}, paramTypes, this, thunder, false, 7233);
                return;
            }
        }
        // The WalletInfo itself is unused here; any update just triggers a toolbar refresh.
        if (toolbarHelper != null) {
            toolbarHelper.refresh();
        }
    }

    // Login related methods

    public boolean isLoggedIn() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7234)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7234);
        }
        // Needs an attached activity: getBaseActivity() is dereferenced directly, so a detached
        // page throws here.
        return getBaseActivity().checkIsLogin();
    }

    public boolean checkLoginWithoutCallback() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7235)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7235);
        }
        // Same check as checkAndLogin2 with no callback to notify when the login completes.
        return checkAndLogin2(null);
    }

    /** True when logged in; otherwise starts the login and answers false (the pages' name for checkLoginWithoutCallback). */
    public boolean checkLogin() {
        return checkLoginWithoutCallback();
    }

    public boolean checkAndLogin2(FullSelectAdapter callback) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{FullSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, paramTypes, this, thunder, false, 7236)) {
                return (boolean) ThunderUtil.drop(new Object[]{callback}, paramTypes, this, thunder, false, 7236);
            }
        }
        // Already logged in answers true at once without asking the activity to log in.
        if (isLoggedIn()) {
            return true;
        }
        // Otherwise the activity's checkAndLogin decides the result and receives the callback.
        return getBaseActivity().checkAndLogin(callback);
    }

    public void loginDefault(FullSelectAdapter callback) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{FullSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, paramTypes, this, thunder, false, 7237)) {
                ThunderUtil.dropVoid(new Object[]{callback}, paramTypes, this, thunder, false, 7237);
                return;
            }
        }
        // Uses the server currently selected in the game data and passes null for the server-type
        // list.
        loginToServer(ProductFactory.getCurrent().getGameData().getSelectedServer(), null, callback);
    }

    public void loginToServer(Server targetServer, List<Integer> serverTypes, FullSelectAdapter callback) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Server.class, List.class, FullSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{targetServer, serverTypes, callback}, paramTypes, this, thunder, false, 7240)) {
                ThunderUtil.dropVoid(new Object[]{targetServer, serverTypes, callback}, paramTypes, this, thunder, false, 7240);
                return;
            }
        }
        // The options carry the target server and the server-type list, each passed as given,
        // including null.
        getBaseActivity().login(new CbgLoginOptions().setServer(targetServer).setServerWhiteList(serverTypes), callback);
    }

    public void selectServer2(ServerSelectHandler callback) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{ServerSelectHandler.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, paramTypes, this, thunder, false, 7241)) {
                ThunderUtil.dropVoid(new Object[]{callback}, paramTypes, this, thunder, false, 7241);
                return;
            }
        }
        // The second argument is always false from this entry point.
        getBaseActivity().selectServer(callback, false);
    }


    /** Starts a login with a role on the hosting activity; the callback hears of its success. */
    public void requestRoleLogin(LoginCallback callback) {
        // Unlike its neighbours this method has no thunder check, so it always goes straight to
        // the activity.
        getBaseActivity().login(callback);
    }

    /** A short toast of this page; nothing while the page is detached. */
    public void showToast(String msg) {
        // getContext() is null once detached, so the toast is silently skipped then.
        if (getContext() != null) {
            ToastUtil.show(getContext(), msg);
        }
    }
}
