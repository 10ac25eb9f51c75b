package com.netease.cbg.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbgbase.common.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page fragment whose view set-up cannot crash the app: the page's layout comes from
 * getLayoutId (or its own onCreateViewSafe), and an exception thrown while the page fills its
 * view is logged and leaves the page as far as it got.
 * The set-up hook has several spellings in the pages (onViewCreatedSafely, onViewCreatedSafe,
 * onSafeViewCreated, onContentViewCreated); each one's default passes on to the next.
 */
public class SafePageFragment extends CbgBaseFragment {

    protected static final String TAG = "SafePageFragment";

    private boolean mResumed;
    private boolean mViewCreated;
    private boolean mIsVisible;
    private BroadcastReceiver mLocalActionReceiver;

    /** The page's title, for a host that shows it; none by default. */
    public String getFragmentTitle() {
        return "";
    }

    /** The page's product is xyq. */
    public boolean isXyq() {
        return getNonNullProductFactory().isXyqProduct();
    }

    /** True while the page is resumed and shown to the user (not hidden, not a pager's unseen page). */
    public boolean isIsVisible() {
        return mIsVisible;
    }

    /** Called each time the page becomes the resumed page the user sees. */
    protected void onFragmentResume() {
    }

    /** Called once when the view exists, to subscribe to events (e.g. BikeHelper observers). */
    protected void onRegisterEvent() {
    }

    /** The local broadcast actions the page receives while its view lives (onReceiveLocalAction). */
    protected void registerLocalActions(List<String> actions) {
    }

    protected void onReceiveLocalAction(String action, Intent intent) {
    }

    /** Called when the page's view is destroyed, to let go of what it holds. */
    protected void onRelease() {
    }

    protected int getLayoutId() {
        return getContentLayoutId();
    }

    /** No layout of its own (0): the page builds its view in onCreateViewSafe. */
    protected int getContentLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return onCreateViewSafe(inflater, container, savedInstanceState);
    }

    protected View onCreateViewSafe(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onViewCreatedSafely(view, savedInstanceState);
        } catch (RuntimeException e) {
            LogHelper.logError(TAG, e);
        }
        mViewCreated = true;
        onRegisterEvent();
        List<String> actions = new ArrayList<>();
        registerLocalActions(actions);
        if (!actions.isEmpty()) {
            mLocalActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction() != null) {
                        onReceiveLocalAction(intent.getAction(), intent);
                    }
                }
            };
            LocalBroadcastHelper.registerActions(view.getContext(), mLocalActionReceiver, actions.toArray(new String[0]));
        }
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        if (mLocalActionReceiver != null) {
            LocalBroadcastHelper.unregisterReceiver2(requireContext(), mLocalActionReceiver);
            mLocalActionReceiver = null;
        }
        mViewCreated = false;
        updateVisible();
        onRelease();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        mResumed = false;
        updateVisible();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        boolean visible = mResumed && mViewCreated && getUserVisibleHint() && !isHidden();
        if (visible == mIsVisible) {
            return;
        }
        mIsVisible = visible;
        if (visible) {
            onFragmentResume();
        }
    }

    protected void onViewCreatedSafely(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onViewCreatedSafe(view, savedInstanceState);
    }

    protected void onViewCreatedSafe(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onSafeViewCreated(view, savedInstanceState);
    }

    protected void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onContentViewCreated(view, savedInstanceState);
    }

    /** The last spelling of the set-up hook: a page that needs no set-up overrides none of them. */
    protected void onContentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupToolbar();
    }
}
