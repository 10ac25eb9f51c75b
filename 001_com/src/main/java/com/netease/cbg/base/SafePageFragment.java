package com.netease.cbg.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbgbase.common.LogHelper;

/**
 * A page fragment whose view set-up cannot crash the app: the page's layout comes from
 * getLayoutId (or its own onCreateViewSafe), and an exception thrown while the page fills its
 * view is logged and leaves the page as far as it got.
 * The set-up hook has several spellings in the pages (onViewCreatedSafely, onViewCreatedSafe,
 * onSafeViewCreated, onContentViewCreated); each one's default passes on to the next.
 */
public class SafePageFragment extends CbgBaseFragment {

    private static final String TAG = "SafePageFragment";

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
