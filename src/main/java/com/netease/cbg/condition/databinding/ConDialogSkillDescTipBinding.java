/*
 * Inflates the con_dialog_skill_desc_tip layout and binds its views. The root LinearLayout is
 * stored twice, as rootView and as llSkillContainer, so children added to the container go
 * directly under the root. bind checks ll_tip_layout and then tv_tip, and the first one absent is
 * named in a NullPointerException.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_dialog_skill_desc_tip.xml
 */
public final class ConDialogSkillDescTipBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object as llSkillContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not found by id: bind casts the root into it, so the skill container is the layout's
     * outermost view.
     */
    @NonNull
    public final LinearLayout llSkillContainer;

    @NonNull
    public final RelativeLayout llTipLayout;

    @NonNull
    public final TextView tvTip;

    private ConDialogSkillDescTipBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llSkillContainer, @NonNull RelativeLayout llTipLayout,
            @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.llSkillContainer = llSkillContainer;
        this.llTipLayout = llTipLayout;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConDialogSkillDescTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConDialogSkillDescTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching; the addView below does it only when asked, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.con_dialog_skill_desc_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConDialogSkillDescTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of reporting a missing id.
            LinearLayout llSkillContainer = (LinearLayout) rootView;

            // Checked before tv_tip; if both were absent, only ll_tip_layout would be reported.
            id = R.id.ll_tip_layout;
            RelativeLayout llTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTipLayout == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            return new ConDialogSkillDescTipBinding((LinearLayout) rootView, llSkillContainer,
                    llTipLayout, tvTip);
        }
        // id still holds the id that failed, for example R.id.tv_tip when only the text view is
        // absent, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
