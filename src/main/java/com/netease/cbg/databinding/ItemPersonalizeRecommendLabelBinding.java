/*
 * Binds a LinearLayout label item from item_personalize_recommend_label, made of a check-state
 * image and a label text. inflate creates the view, optionally attaches it, and delegates to bind.
 * bind looks up the image and then the text by id, and constructs the binding from the root and
 * both children. Either method can instead return whatever ThunderUtil.drop produces when
 * thunderHolder is non-null and canDrop approves the arguments.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemPersonalizeRecommendLabelBinding implements ViewBinding {
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCheckState;

    @NonNull
    public final TextView tvLabel;

    private ItemPersonalizeRecommendLabelBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCheckState, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivCheckState = ivCheckState;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalizeRecommendLabelBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17935)) {
            return (ItemPersonalizeRecommendLabelBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17935);
        }
        ThunderUtil.canTrace(17935);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // If iv_check_state is absent, the lookup stops at once and tv_label is not searched; the
        // thrown message then names iv_check_state.
        missingId: {
            id = R.id.iv_check_state;
            ImageView ivCheckState = ViewBindings.findChildViewById(view, id);
            if (ivCheckState == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(view, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new ItemPersonalizeRecommendLabelBinding((LinearLayout) view, ivCheckState,
                    tvLabel);
        }
        // Reached only after a break, so this name comes from the id of the lookup that returned
        // null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPersonalizeRecommendLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17934)) {
            return (ItemPersonalizeRecommendLabelBinding)ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17934);
        }
        ThunderUtil.canTrace(17934);
        // The root is always inflated detached; attachToParent only controls the explicit addView
        // below.
        Object root = inflater.inflate(R.layout.item_personalize_recommend_label, parent, false);
        if (attachToParent) {
            parent.addView((View) root);
        }
        // bind runs whether or not the root was attached, so a missing child throws after addView
        // has already taken effect.
        return ItemPersonalizeRecommendLabelBinding.bind((View) root);
    }

}
