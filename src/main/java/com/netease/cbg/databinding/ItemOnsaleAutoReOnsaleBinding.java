/*
 * Wraps a LinearLayout-rooted item and its one ToggleButton child. bind casts the root, looks up
 * toggle_auto_reonsale beneath it, and throws NullPointerException naming that ID if it is absent.
 * When the shared static thunderState is set and ThunderUtil.canDrop accepts the root, the object
 * from ThunderUtil.drop is returned instead and no lookup runs.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsaleAutoReOnsaleBinding implements ViewBinding {
    public static Thunder thunderState;
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root itself, cast in bind; getRoot returns the same object.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ToggleButton autoReonsaleToggle;

    private ItemOnsaleAutoReOnsaleBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout contentLayout,
                                          @NonNull ToggleButton autoReonsaleToggle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.autoReonsaleToggle = autoReonsaleToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnsaleAutoReOnsaleBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17872)) {
                return (ItemOnsaleAutoReOnsaleBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17872);
            }
        }
        ThunderUtil.canTrace(17872);
        // The cast runs before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when the toggle is present.
        LinearLayout contentLayout = (LinearLayout) rootView;

        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // With a single lookup, a break can only leave id at R.id.toggle_auto_reonsale.
        missingId:
        {
            id = R.id.toggle_auto_reonsale;
            ToggleButton autoReonsaleToggle = ViewBindings.findChildViewById(rootView, id);
            if (autoReonsaleToggle == null) {
                break missingId;
            }

            return new ItemOnsaleAutoReOnsaleBinding((LinearLayout) rootView, contentLayout, autoReonsaleToggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
