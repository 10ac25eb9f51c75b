package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;

/** Binding of layout_advertise_svga_image_viewstub: the frame an advertise's picture is shown in. */
public final class LayoutAdvertiseSvgaImageViewstubBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutAdvertiseSvgaImageViewstubBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdvertiseSvgaImageViewstubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_advertise_svga_image_viewstub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdvertiseSvgaImageViewstubBinding bind(@NonNull View rootView) {
        return new LayoutAdvertiseSvgaImageViewstubBinding((FrameLayout) rootView);
    }
}
