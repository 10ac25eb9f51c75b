/*
 * Binds a LinearLayout root holding a like ImageView and a count TextView. bind is the only entry
 * point. LayoutVideoFullscreenBinding.bind calls it on its layout_video_like child, so that child
 * must be a LinearLayout containing iv_like and tv_like_num, or the fullscreen binding fails here.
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

public final class LayoutVideoLikeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final TextView tvLikeNum;

    private LayoutVideoLikeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLike,
                                   @NonNull TextView tvLikeNum) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.tvLikeNum = tvLikeNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoLikeBinding bind(@NonNull View rootView) {
        // This class's own thunder field, independent of the fullscreen binding's, governs whether
        // drop takes over.
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            Object[] objArray = new Object[]{rootView};
            if (ThunderUtil.canDrop(objArray, clsArray, null, thunder, true, 18061)) {
                return (LayoutVideoLikeBinding) ThunderUtil.drop(objArray, clsArray, null, thunder, true, 18061);
            }
        }
        ThunderUtil.canTrace(18061);
        // Set before each lookup so a break leaves it naming the missing child.
        int id;
        missingId:
        {
            id = R.id.iv_like;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.tv_like_num;
            TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeNum == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a non-LinearLayout root.
            return new LayoutVideoLikeBinding((LinearLayout) rootView, ivLike, tvLikeNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * While null, bind always runs the lookups.
     */
    public static Thunder thunder;
}
