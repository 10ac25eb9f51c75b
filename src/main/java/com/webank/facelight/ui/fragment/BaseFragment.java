/*
 * Wraps subclass content in a shared layout that holds a title bar and a LinearLayout container.
 * onCreateView inflates that layout and stores the inflater and container. It then calls the
 * subclass's initContent, which adds its layout with addLayout and looks up views with findView or
 * findClickableView. Those lookups search only the container, so they work only after onCreateView
 * has set it.
 */
package com.webank.facelight.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.facelight.R;
import com.webank.facelight.ui.widget.TitleBar;
import com.webank.normal.tools.LogUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private LayoutInflater inflater;
    private LinearLayout container;
    private TitleBar titleBar;

    /**
     * Unchecked cast: the type comes from the assignment target, so a mismatch fails with
     * ClassCastException at the call site.
     */
    public <T> T findView(int viewId) {
        return (T) container.findViewById(viewId);
    }

    public <T extends View> T findClickableView(int clickId) {
        View view = container.findViewById(clickId);
        // Taps on the view go to this fragment's onClick, which does nothing unless a subclass
        // overrides it.
        view.setOnClickListener(this);
        return (T) view;
    }

    public abstract void initContent();

    public View addLayout(int layoutId) {
        // Inflated without a parent, so layout params that fill the container are set by hand; the
        // method returns the container, not the new view.
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        container.addView(view);
        return container;
    }

    public void onClick(View v) {
    }

    // 未附加到Activity时返回0
    public int getSafeColor(int color) {
        if (isAdded()) {
            return getResources().getColor(color);


        } else {
            LogUtils.e("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    // 未附加到Activity时返回空字符串
    public String getSafeString(int res) {
        if (isAdded()) {
            return getString(res);
        } else {
            LogUtils.e("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        this.inflater = inflater;
        this.container = (LinearLayout) view.findViewById(R.id.wbcf_contain);
        // Found through findView, so the title bar is looked up inside the container view.
        titleBar = findView(R.id.wbcf_title_bar);
        // Runs last so the subclass sees the inflater, container and title bar already set.
        initContent();
        return view;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }
}
