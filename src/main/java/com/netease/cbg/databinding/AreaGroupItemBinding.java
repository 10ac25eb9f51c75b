/*
 * Binds the area_group_item layout, a LinearLayout root holding one image view and one text view,
 * and can inflate the layout first. inflate builds the view unattached, optionally adds it to the
 * parent, then hands it to bind. bind finds both children by id or throws an error naming the
 * missing one. Both static methods first defer to the shared thunder hook.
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

public final class AreaGroupItemBinding implements ViewBinding {
    /**
     * Shared static hook; when it is null, inflate and bind go straight to their trace call and
     * their normal work.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final TextView text1;

    private AreaGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1,
            @NonNull TextView text1) {
        this.rootView = rootView;
        this.image1 = image1;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument inflate exists here, so callers must pass parent and attachToParent
     * explicitly.
     */
    @NonNull
    public static AreaGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16465)) {
                return (AreaGroupItemBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16465);
            }
        }
        ThunderUtil.canTrace(16465);
        // Attaching is done by hand below, so the returned view is the layout root, which bind
        // then casts to LinearLayout.
        View root = inflater.inflate(R.layout.area_group_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AreaGroupItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16466)) {
                return (AreaGroupItemBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16466);
            }
        }
        ThunderUtil.canTrace(16466);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // image1 is checked before text1, so when both are missing the message names image1.
        missingId: {
            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new AreaGroupItemBinding((LinearLayout) rootView, image1, text1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
