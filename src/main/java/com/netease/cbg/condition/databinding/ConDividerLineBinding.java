/*
 * Wraps the con_divider_line layout, whose single view is its root FrameLayout, so the binding
 * only casts that root and looks up no children. Both inflate overloads end in bind.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_divider_line.xml
 */
public final class ConDividerLineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView; bind fills both fields from one cast.
     */
    @NonNull
    public final FrameLayout dividerLine;

    private ConDividerLineBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout dividerLine) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConDividerLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the root is added to parent only when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.con_divider_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConDividerLineBinding bind(@NonNull View rootView) {
        // With no child lookup to dereference rootView, a null root would otherwise pass the cast
        // and yield a binding of null fields, so this is checked explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a FrameLayout.
        FrameLayout dividerLine = (FrameLayout) rootView;

        return new ConDividerLineBinding((FrameLayout) rootView, dividerLine);
    }
}
