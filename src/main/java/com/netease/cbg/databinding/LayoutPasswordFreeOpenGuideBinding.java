/*
 * Inflates and binds a guide layout whose FrameLayout root contains one ImageView. inflate builds
 * the view tree and hands its root to bind. Both methods check the static thunder field first and
 * return ThunderUtil.drop's result when canDrop accepts the arguments; otherwise they call
 * canTrace and continue. bind finds iv_passwd_free_open under the root and reuses the root itself
 * as container.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutPasswordFreeOpenGuideBinding implements ViewBinding {

    public static Thunder thunder;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView openImage;

    /**
     * Same view as the root returned by getRoot.
     */
    @NonNull
    public final FrameLayout container;

    private LayoutPasswordFreeOpenGuideBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView openImage,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.openImage = openImage;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPasswordFreeOpenGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18781)) {
                return (LayoutPasswordFreeOpenGuideBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18781);
            }
        }
        ThunderUtil.canTrace(18781);
        // attachToParent is not passed to the inflater; false here still uses parent for layout
        // params but leaves attachment to the check below.
        View root = inflater.inflate(R.layout.layout_password_free_open_guide, parent, false);
        // When this is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPasswordFreeOpenGuideBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18782)) {
                return (LayoutPasswordFreeOpenGuideBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18782);
            }
        }
        ThunderUtil.canTrace(18782);
        int id;
        missingId: {
            // If the image is absent, the block exits and the exception names this id, so the root
            // cast below is never reached.
            id = R.id.iv_passwd_free_open;
            ImageView openImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (openImage == null) {
                break missingId;
            }

            // No lookup is made: container is the root cast to FrameLayout, so a root of another
            // type throws ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            return new LayoutPasswordFreeOpenGuideBinding((FrameLayout) rootView, openImage,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
