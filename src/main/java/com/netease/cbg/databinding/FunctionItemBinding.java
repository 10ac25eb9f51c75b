/*
 * Gives typed access to the four child views of a function item whose root is a ConstraintLayout.
 * inflate builds that view from R.layout.function_item and passes it to bind. bind finds each
 * required child in a fixed order and constructs the binding only when all four are present. Both
 * static methods first consult the shared functionItemThunder through ThunderUtil and can return
 * its result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FunctionItemBinding implements ViewBinding {
    /**
     * Public and static, so one value is seen by every call. While it is null, bind and inflate
     * skip canDrop and take their normal path.
     */
    public static Thunder functionItemThunder;
    @NonNull
    public final ImageView functionImageView;

    @NonNull
    public final TextView functionTextView;

    @NonNull
    public final ImageView redPointImageView;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView numTextView;

    private FunctionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView functionImageView, @NonNull TextView functionTextView, @NonNull ImageView redPointImageView, @NonNull TextView numTextView) {
        this.rootLayout = rootView;
        this.functionImageView = functionImageView;
        this.functionTextView = functionTextView;
        this.redPointImageView = redPointImageView;
        this.numTextView = numTextView;
    }

    @NonNull
    public static FunctionItemBinding bind(@NonNull View rootView) {
        if (functionItemThunder != null) {
            Class[] clsArr = {View.class};
            // canDrop and drop get the same arguments, type array and number. When canDrop returns
            // true, drop's result is returned and no lookups run.
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, functionItemThunder, true, 17417)) {
                return (FunctionItemBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, functionItemThunder, true, 17417);
            }
        }
        ThunderUtil.canTrace(17417);
        String missingId;
        // i tracks the id being searched, so on failure it names that view. For example, if the
        // image and text views are found but iv_red_point_msg is absent, the throw reports
        // iv_red_point_msg.
        int i = R.id.function_image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.function_image_view);
        if (imageView != null) {
            i = R.id.function_text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.function_text_view);
            if (textView != null) {
                i = R.id.iv_red_point_msg;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_red_point_msg);
                if (imageView2 != null) {
                    i = R.id.tv_num;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_num);
                    if (textView2 != null) {
                        // Reached only after all four lookups succeed, so every field is non-null.
                        // The root must be a ConstraintLayout or the cast fails.
                        return new FunctionItemBinding((ConstraintLayout) rootView, imageView, textView, imageView2, textView2);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (functionItemThunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, functionItemThunder, true, 17416)) {
                return (FunctionItemBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, functionItemThunder, true, 17416);
            }
        }
        ThunderUtil.canTrace(17416);
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies layout params. parent must be non-null when attachToParent is true, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.function_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
