package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A page that fills its activity; it may show the Epay logo behind its content. */
public abstract class FullSdkFragment extends SdkFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int logo = epayLogoBg();
        if (logo != 0 && view.getBackground() == null) {
            view.setBackgroundResource(logo);
        }
    }

    /** The drawable behind the page, 0 for none. */
    protected int epayLogoBg() {
        return 0;
    }
}
