/*
 * Binds a LinearLayout root containing a nested LinearLayout, an icon and two TextViews to typed
 * fields. Only bind is offered. It looks up container_title, iv_icon, tv_desc and tv_label in that
 * order under the given root, then builds the binding or throws for the first one missing. Before
 * that, it gives the static thunder field and ThunderUtil the chance to answer instead.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutVideoItemTopicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child LinearLayout separate from rootView, found by container_title among the root's
     * descendants.
     */
    @NonNull
    public final LinearLayout containerTitle;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvLabel;

    private LayoutVideoItemTopicBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout containerTitle, @NonNull ImageView ivIcon,
                                        @NonNull TextView tvDesc, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.containerTitle = containerTitle;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoItemTopicBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 18058)) {
                return (LayoutVideoItemTopicBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 18058);
            }
        }
        ThunderUtil.canTrace(18058);
        int id;
        missingId:
        {
            id = R.id.container_title;
            LinearLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerTitle == null) {
                break missingId;
            }

            // iv_icon and tv_label are also looked up by LayoutVideoItemActionTagBinding. Because
            // each search is limited to the rootView passed in, the shared ids do not interfere.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // ClassCastException follows if rootView is not a LinearLayout.
            return new LayoutVideoItemTopicBinding((LinearLayout) rootView, containerTitle, ivIcon, tvDesc,
                    tvLabel);
        }
        // Reached only via break, with id naming the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Null leaves bind on its normal lookup path.
     */
    public static Thunder thunder;
}
