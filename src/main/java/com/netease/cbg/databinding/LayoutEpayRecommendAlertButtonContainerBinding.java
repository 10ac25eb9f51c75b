/*
 * Binds a layout whose root is a FrameLayout to typed references for its new_button_layout frame
 * and its tv_label image. inflate builds the view tree from
 * R.layout.layout_epay_recommend_alert_button_container and passes the root to bind. bind looks up
 * both children and throws if either is absent. Both static methods first offer the call to the
 * static thunderDispatch hook; when ThunderUtil.canDrop accepts it, the value from
 * ThunderUtil.drop is returned and the rest of the method is skipped.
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

public final class LayoutEpayRecommendAlertButtonContainerBinding implements ViewBinding {
    /**
     * Static, so one value serves every call to bind and inflate; while it is null, both methods
     * skip canDrop and go straight to their normal work.
     */
    public static Thunder thunderDispatch;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout newButtonLayout;
    @NonNull
    public final ImageView tvLabel;

    private LayoutEpayRecommendAlertButtonContainerBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout newButtonLayout, @NonNull ImageView tvLabel) {
        this.rootLayout = rootLayout;
        this.newButtonLayout = newButtonLayout;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEpayRecommendAlertButtonContainerBinding bind(@NonNull View rootView) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            // The same numeric key goes to canDrop, drop and canTrace in this method, while
            // inflate uses a different key of its own.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18349)) {
                return (LayoutEpayRecommendAlertButtonContainerBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderDispatch, true, 18349);
            }
        }
        ThunderUtil.canTrace(18349);
        // endregion
        int id;
        // Each failed lookup stores the ID of the view it could not find and breaks out of this
        // block to the throw below; only a full set of views returns from inside it. Lookups run
        // in field order, so if both views are absent only new_button_layout is reported.
        missingId:
        {
            FrameLayout newButtonLayout = ViewBindings.findChildViewById(rootView, R.id.new_button_layout);
            if (newButtonLayout != null) {
                ImageView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tv_label);
                if (tvLabel != null) {
                    // The cast requires the root to be a FrameLayout; a root of any other type
                    // fails here with ClassCastException.
                    return new LayoutEpayRecommendAlertButtonContainerBinding((FrameLayout) rootView, newButtonLayout, tvLabel);
                }
                id = R.id.tv_label;
                break missingId;
            }
            id = R.id.new_button_layout;
        }
        // getResourceName turns the integer ID into its full resource name, so a missing tv_label
        // gives a message naming that ID instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutEpayRecommendAlertButtonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18348)) {
                return (LayoutEpayRecommendAlertButtonContainerBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderDispatch, true, 18348);
            }
        }
        ThunderUtil.canTrace(18348);
        // endregion
        View root = inflater.inflate(R.layout.layout_epay_recommend_alert_button_container, parent, false);
        // The inflate call above passes false for attaching, so root is the layout's own
        // FrameLayout, which bind needs to cast; parent is used there only for layout parameters,
        // and attaching is done here instead. parent must be non-null when attachToParent is true,
        // or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
