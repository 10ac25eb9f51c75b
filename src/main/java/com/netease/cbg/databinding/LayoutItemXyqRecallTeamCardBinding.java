/*
 * Exposes the views of the layout_item_xyq_recall_team_card layout as typed fields. inflate
 * creates the layout unattached, optionally adds it to the parent, and hands the root to bind.
 * bind resolves six child views by id and constructs the binding, or throws naming the first id it
 * could not find. Both static methods let ThunderUtil supply the result instead when the static
 * thunder field is set and canDrop agrees.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutItemXyqRecallTeamCardBinding implements ViewBinding {
    /**
     * Checked at the start of inflate and bind; null means the normal path is always taken.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivTeamIcon;

    @NonNull
    public final LinearLayout layoutTeam;

    @NonNull
    public final TextView tvTeamDesc;

    @NonNull
    public final TextView tvTeamLabel;

    @NonNull
    public final TextView tvTeamMask;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind calls it only once all six lookups have succeeded, so every field is non-null.
     */
    private LayoutItemXyqRecallTeamCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivTeamIcon, @NonNull LinearLayout layoutTeam, @NonNull TextView tvTeamDesc, @NonNull TextView tvTeamLabel, @NonNull TextView tvTeamMask, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivTeamIcon = ivTeamIcon;
        this.layoutTeam = layoutTeam;
        this.tvTeamDesc = tvTeamDesc;
        this.tvTeamLabel = tvTeamLabel;
        this.tvTeamMask = tvTeamMask;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is then called on it.
     */
    @NonNull
    public static LayoutItemXyqRecallTeamCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        Thunder thunder = LayoutItemXyqRecallTeamCardBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // canDrop and drop receive identical argument and type arrays plus the number also
            // given to canTrace; the boolean is boxed so it fits in the Object array.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18641)) {
                return (LayoutItemXyqRecallTeamCardBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, LayoutItemXyqRecallTeamCardBinding.thunder, true, 18641);
            }
        }
        ThunderUtil.canTrace(18641);
        // With attach false, inflate returns the inflated root itself instead of parent, so bind
        // receives the layout's own top view; attaching is left to the explicit addView call.
        root = inflater.inflate(R.layout.layout_item_xyq_recall_team_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemXyqRecallTeamCardBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutItemXyqRecallTeamCardBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18642)) {
                return (LayoutItemXyqRecallTeamCardBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutItemXyqRecallTeamCardBinding.thunder, true, 18642);
            }
        }
        ThunderUtil.canTrace(18642);
        // i tracks the id being looked up; e.g. if tv_team_mask is not found, i still equals
        // R.id.tv_team_mask at the throw below.
        int i = R.id.iv_team_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.layout_team;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (linearLayout != null) {
                i = R.id.tv_team_desc;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = R.id.tv_team_label;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView2 != null) {
                        i = R.id.tv_team_mask;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView3 != null) {
                            i = R.id.tv_title;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView4 != null) {
                                return new LayoutItemXyqRecallTeamCardBinding((ConstraintLayout) rootView, imageView, linearLayout, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a failed lookup; getResourceName converts the id held in i into a
        // readable name for the exception.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
