/*
 * Binds the AI analysis card. inflate builds the layout_ai_analyse view and passes it to bind,
 * which finds two text views under a RoundFrameLayout root and keeps them in final fields. Each
 * static method first offers its call to the static dispatchThunder hook and returns the hook's
 * result when ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RoundFrameLayout;

public final class LayoutAiAnalyseBinding implements ViewBinding {
    public static Thunder dispatchThunder;
    /**
     * Same object as the root: bind passes the cast root both for this field and for rootView.
     */
    @NonNull
    public final RoundFrameLayout container;
    @NonNull
    public final TextView equipAiAnalyse;
    @NonNull
    private final RoundFrameLayout rootView;
    @NonNull
    public final TextView tvViewAll;

    private LayoutAiAnalyseBinding(@NonNull RoundFrameLayout rootView2, @NonNull RoundFrameLayout container2, @NonNull TextView equipAiAnalyse2, @NonNull TextView tvViewAll2) {
        this.rootView = rootView2;
        this.container = container2;
        this.equipAiAnalyse = equipAiAnalyse2;
        this.tvViewAll = tvViewAll2;
    }

    @Override
    @NonNull
    public RoundFrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAiAnalyseBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 15869)) {
                return (LayoutAiAnalyseBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 15869);
            }
        }
        ThunderUtil.canTrace(15869);
        // The cast comes before any lookup, so a root of another type throws ClassCastException
        // even when both text views exist.
        RoundFrameLayout roundFrameLayout = (RoundFrameLayout) rootView2;
        int id2 = R.id.equip_ai_analyse;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.equip_ai_analyse);
        if (textView != null) {
            id2 = R.id.tv_view_all;

            TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView2, R.id.tv_view_all);
            // An absent tv_view_all leaves id2 on that id and falls through to the exception.
            if (textView2 == null) {
            } else {
                return new LayoutAiAnalyseBinding(roundFrameLayout, roundFrameLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }

    @NonNull
    public static LayoutAiAnalyseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (dispatchThunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, dispatchThunder, true, 15868)) {
                return (LayoutAiAnalyseBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, dispatchThunder, true, 15868);
            }
        }
        ThunderUtil.canTrace(15868);
        // The layout is inflated with the parent but with attachToRoot false. The parent still
        // supplies layout params, and attaching stays under this method's control.
        View root = inflater.inflate(R.layout.layout_ai_analyse, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated tree goes through the same id checks as a view bound from
        // elsewhere.
        return bind(root);
    }
}
