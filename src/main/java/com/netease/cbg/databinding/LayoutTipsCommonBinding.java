/*
 * Wraps the layout_tips_common layout, whose root is a ConstraintLayout holding two arrow
 * ImageViews and a content TextView. Inflating runs from the one-argument inflate to the
 * three-argument inflate and then to bind. bind resolves the three children by ID and throws
 * NullPointerException on the first missing one. When thunderState is set and ThunderUtil.canDrop
 * agrees, each static method returns the value from ThunderUtil.drop instead of running its body.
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

public final class LayoutTipsCommonBinding implements ViewBinding {
    /**
     * While this is null, no method consults ThunderUtil.canDrop and each runs its own body.
     */
    public static Thunder thunderState;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivArrowUp;
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvContent;

    private LayoutTipsCommonBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivArrowUp, @NonNull TextView tvContent) {
        this.rootLayout = rootLayout;
        this.ivArrow = ivArrow;
        this.ivArrowUp = ivArrowUp;
        this.tvContent = tvContent;
    }

    @NonNull
    public static LayoutTipsCommonBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class};
            // A true result from canDrop makes the ThunderUtil.drop value the return value, and
            // the delegation below never runs.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunderState, true, 18978)) {
                return (LayoutTipsCommonBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunderState, true, 18978);
            }
        }
        ThunderUtil.canTrace(18978);
        // Same as inflate(inflater, null, false): the root stays detached and gets no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTipsCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18979)) {
                return (LayoutTipsCommonBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18979);
            }
        }
        ThunderUtil.canTrace(18979);
        // The root is inflated against parent but not attached; attachToParent true calls addView
        // on parent, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_tips_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTipsCommonBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunderState, true, 18980)) {
                return (LayoutTipsCommonBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunderState, true, 18980);
            }
        }
        ThunderUtil.canTrace(18980);
        // Lookups run in the order ivArrow, ivArrowUp, tvContent; id holds the ID of the lookup
        // that failed, for example tv_content when only that view is absent.
        int id = R.id.iv_arrow;
        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivArrow != null) {
            id = R.id.iv_arrow_up;
            ImageView ivArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrowUp != null) {
                id = R.id.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvContent != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // is reported before a wrong root type.
                    return new LayoutTipsCommonBinding((ConstraintLayout) rootView, ivArrow, ivArrowUp, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
