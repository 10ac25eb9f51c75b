/*
 * Binds the layout_video_item_action_tag layout, an icon ImageView and a label TextView under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves iv_icon
 * and then tv_label, and either constructs the binding or throws for the first id absent. The
 * static thunder field lets ThunderUtil take over either call.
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

public final class LayoutVideoItemActionTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvLabel;

    private LayoutVideoItemActionTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                            @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates detached so the returned view is this layout's LinearLayout, then attaches
     * it to root only if attashToRoot is set, and finally binds that view.
     */
    @NonNull
    public static LayoutVideoItemActionTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attashToRoot) {
        // With thunder present, a true canDrop makes ThunderUtil.drop's value the result,
        // bypassing inflation and binding.
        if (thunder != null) {
            Class[] clsArray = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            Object[] objArray = new Object[]{inflater, root, new Boolean(attashToRoot)};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19021)) {
                return (LayoutVideoItemActionTagBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19021);
            }
        }
        ThunderUtil.canTrace(19021);
        View root2 = inflater.inflate(R.layout.layout_video_item_action_tag, root, false);
        if (attashToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static LayoutVideoItemActionTagBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 19022)) {
                return (LayoutVideoItemActionTagBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 19022);
            }
        }
        ThunderUtil.canTrace(19022);
        // Tracks the id being looked up so the error after the block can name it.
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a LinearLayout.
            return new LayoutVideoItemActionTagBinding((LinearLayout) rootView, ivIcon, tvLabel);
        }
        // With iv_icon found but tv_label absent, id holds R.id.tv_label at the break, so the
        // message names tv_label in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Null by default; inflate and bind then use only the normal path.
     */
    public static Thunder thunder;
}
