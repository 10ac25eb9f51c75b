package com.netease.epay.sdk.base.ui;

import android.view.View;

/** The views of one row of a BaseSDKAdapter list. */
public class BaseHolder {
    public final View itemView;

    public BaseHolder(View itemView) {
        this.itemView = itemView;
    }
}
