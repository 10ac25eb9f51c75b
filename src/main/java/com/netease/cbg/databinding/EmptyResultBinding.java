package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/** Binding of empty_result: the empty list hint, a LinearLayout root with its one text view. */
public final class EmptyResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textView1;

    private EmptyResultBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyResultBinding bind(@NonNull View rootView) {
        TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);
        if (textView1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.textView1)));
        }
        return new EmptyResultBinding((LinearLayout) rootView, textView1);
    }
}
