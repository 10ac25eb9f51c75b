/*
 * Binds the layout_activity_info_tab_show_more layout, a LinearLayout root holding an ExposureView
 * and a show-more TextView. inflate builds the layout and hands the root to bind. bind looks up
 * the two children and returns the holder, or throws NullPointerException with the missing
 * resource name. The static thunder hook can preempt either factory through ThunderUtil.canDrop
 * and drop.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutActivityInfoTabShowMoreBinding implements ViewBinding {
    /**
     * Static and common to both factories; when it is null, the drop check is bypassed.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ExposureView exposureView;

    @NonNull
    public final TextView showMore;

    private LayoutActivityInfoTabShowMoreBinding(@NonNull LinearLayout rootLayout,
            @NonNull ExposureView exposureView, @NonNull TextView showMore) {
        this.rootLayout = rootLayout;
        this.exposureView = exposureView;
        this.showMore = showMore;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutActivityInfoTabShowMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The primitive flag is declared as Boolean.TYPE but passed boxed; a true canDrop
            // answer returns drop's value without inflating anything.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18111)) {
                return (LayoutActivityInfoTabShowMoreBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, argTypes, null, thunder, true, 18111);
            }
        }
        ThunderUtil.canTrace(18111);
        // Passing false for attachToRoot makes inflate return the LinearLayout root for bind; a
        // true attachToParent then requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_activity_info_tab_show_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActivityInfoTabShowMoreBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18112)) {
                return (LayoutActivityInfoTabShowMoreBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 18112);
            }
        }
        ThunderUtil.canTrace(18112);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // exposure_view is looked up before tv_show_more. If exposure_view is missing, id stays
        // R.id.exposure_view and the show-more text is never searched; otherwise a missing text
        // view is reported as tv_show_more.
        missingId:
        {
            id = R.id.exposure_view;
            ExposureView exposureView = ViewBindings.findChildViewById(rootView, id);
            if (exposureView != null) {
                id = R.id.tv_show_more;
                TextView showMore = ViewBindings.findChildViewById(rootView, id);
                if (showMore != null) {
                    // The LinearLayout cast runs after both children are found; a root of any
                    // other type raises ClassCastException.
                    return new LayoutActivityInfoTabShowMoreBinding((LinearLayout) rootView, exposureView, showMore);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
