package com.netease.cbgbase.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.netease.cbgbase.R;

/**
 * Base of the app's fragments: keeps the created view and the host activity, and sets up the
 * toolbar found in the fragment's own view (view id "toolbar").
 */
public class BaseFragment extends Fragment {

    protected View mView;
    protected Activity mActivity;
    protected Toolbar mToolbar;
    private boolean willBeDestroy;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    /** Its container is about to replace it: the page is leaving for good, not only going out of view. */
    public void setWillBeDestroy() {
        willBeDestroy = true;
    }

    public boolean isWillBeDestroy() {
        return willBeDestroy;
    }

    /** The host page when it is an AppCompat page (all of the app's pages are), else null. */
    public AppCompatActivity getActivityBase() {
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    public <T extends View> T findViewById(int id) {
        View view = mView != null ? mView : getView();
        return view == null ? null : view.findViewById(id);
    }

    protected void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            mToolbar = (Toolbar) view;
            setNavigationIcon();
        }
    }

    protected void setNavigationIcon() {
        if (mToolbar != null && mToolbar.getNavigationIcon() == null) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        }
    }

    protected void setDisplayHomeAsUpEnabled(boolean show) {
        if (mToolbar == null) {
            return;
        }
        if (show) {
            setNavigationIcon();
            mToolbar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
    }

    public void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(getString(titleRes));
    }
}
