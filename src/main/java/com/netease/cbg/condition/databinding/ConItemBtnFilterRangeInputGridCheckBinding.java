/*
 * Inflates the con_item_btn_filter_range_input_grid_check layout and binds six views under a
 * LinearLayout root: a frame, two images, a relative layout and two option texts. bind looks them
 * up in a fixed order, and the first absent id ends the search and is named in a
 * NullPointerException. The root is cast to LinearLayout only after all six are found.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_item_btn_filter_range_input_grid_check.xml
 */
public final class ConItemBtnFilterRangeInputGridCheckBinding implements ViewBinding {
    /**
     * Returned by getRoot; none of the six bound views is the root itself.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of these fields is set once in the constructor from a non-null lookup result.
     */
    @NonNull
    public final FrameLayout flView;

    @NonNull
    public final ImageView ivBtnSelect;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final RelativeLayout rlImageText;

    @NonNull
    public final TextView tvOption;

    @NonNull
    public final TextView tvOption2;

    private ConItemBtnFilterRangeInputGridCheckBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flView, @NonNull ImageView ivBtnSelect,
            @NonNull ImageView ivImage, @NonNull RelativeLayout rlImageText,
            @NonNull TextView tvOption, @NonNull TextView tvOption2) {
        this.rootView = rootView;
        this.flView = flView;
        this.ivBtnSelect = ivBtnSelect;
        this.ivImage = ivImage;
        this.rlImageText = rlImageText;
        this.tvOption = tvOption;
        this.tvOption2 = tvOption2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridCheckBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridCheckBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root matching layout params while false keeps the inflater from
        // attaching; the branch below attaches it, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.con_item_btn_filter_range_input_grid_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemBtnFilterRangeInputGridCheckBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup out of the labeled block, so the error names the
        // view that failed.
        int id;
        missingId: {
            // Lookups run in field order; for example, if iv_image and tv_option were both
            // missing, iv_image is reported because it is searched first.
            id = R.id.fl_view;
            FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
            if (flView == null) {
                break missingId;
            }

            id = R.id.iv_btn_select;
            ImageView ivBtnSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnSelect == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.rl_image_text;
            RelativeLayout rlImageText = ViewBindings.findChildViewById(rootView, id);
            if (rlImageText == null) {
                break missingId;
            }

            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // Last lookup; tv_option2 is a separate id from tv_option, and both must be present.
            id = R.id.tv_option2;
            TextView tvOption2 = ViewBindings.findChildViewById(rootView, id);
            if (tvOption2 == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; a root of another class fails here with
            // ClassCastException.
            return new ConItemBtnFilterRangeInputGridCheckBinding((LinearLayout) rootView, flView,
                    ivBtnSelect, ivImage, rlImageText, tvOption, tvOption2);
        }
        // The break leaves id at the failing lookup, so getResourceName gives that view's full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
