/*
 * Holds a LinearLayout and serves it as the root view required by the ViewBinding interface.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XyqActivityWalletPayBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Hands back whatever the private field holds, with no checks or copying.
        return rootView;
    }

}
