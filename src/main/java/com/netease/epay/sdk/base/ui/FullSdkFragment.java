package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.inbar.InnerBarUtils;

/** A page that fills its activity; it may show the Epay logo behind its content. */
public abstract class FullSdkFragment extends SdkFragment {
    /** The page's root view, once created. */
    protected View rootView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int logo = epayLogoBg();
        if (logo != 0 && view.getBackground() == null) {
            view.setBackgroundResource(logo);
        }
        initStatusBarColor();
        // the page draws its state once its views are set (a page refreshes them in updateViews)
        updateViews(view);
    }

    /** The status bar takes the colour of the SDK's title bar (the "epaysdk_nav_bg" theme colour). */
    protected void initStatusBarColor() {
        InnerBarUtils.initStatusBarColor(getActivity(),
                LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", com.netease.epay.sdk.base.R.color.epaysdk_v3_BG_Low));
    }

    /** A view of this page: from its root view while onCreateView builds it, before getView() has it. */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends View> T findV(int id) {
        View root = getView() != null ? getView() : rootView;
        return root == null ? null : (T) root.findViewById(id);
    }

    /** The drawable behind the page, 0 for none. */
    protected int epayLogoBg() {
        return 0;
    }
}
