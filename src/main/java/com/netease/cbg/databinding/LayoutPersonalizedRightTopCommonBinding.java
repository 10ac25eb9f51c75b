/*
 * Inflates and binds a LinearLayout holding an ImageView and a TextView description. inflate
 * creates the tree without attaching it, attaches it to parent only when asked, and passes the
 * root to bind. bind looks up iv_img and then tv_desc. Both static methods first consult the
 * shared thunder field and return ThunderUtil.drop's result when canDrop accepts the arguments.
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

public final class LayoutPersonalizedRightTopCommonBinding implements ViewBinding {

    /**
     * Shared by inflate and bind; because inflate calls bind, one inflate call can pass through
     * two such checks.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView desc;

    private LayoutPersonalizedRightTopCommonBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView desc) {
        this.rootView = rootView;
        this.image = image;
        this.desc = desc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPersonalizedRightTopCommonBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // The boolean is boxed so it fits in the Object array given to canDrop and drop.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes,
                    null, thunder, true, 18796)) {
                return (LayoutPersonalizedRightTopCommonBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null,
                        thunder, true, 18796);
            }
        }
        ThunderUtil.canTrace(18796);
        // Inflating with false keeps attachment under this method's control while still using
        // parent for layout params; attaching with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.layout_personalized_right_top_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPersonalizedRightTopCommonBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18797)) {
                return (LayoutPersonalizedRightTopCommonBinding) ThunderUtil.drop(
                        new Object[]{rootView}, parameterTypes, null, thunder, true, 18797);
            }
        }
        ThunderUtil.canTrace(18797);
        int id;
        // On a break, id names the missing view. With iv_img present but tv_desc absent, the
        // message ends in id/tv_desc.
        missingId: {
            id = R.id.iv_img;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; the same view is then returned by getRoot.
            return new LayoutPersonalizedRightTopCommonBinding((LinearLayout) rootView, image,
                    desc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
