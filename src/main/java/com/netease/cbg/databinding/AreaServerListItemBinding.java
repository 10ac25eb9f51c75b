/*
 * Binds an inflated server-list row, whose root is a LinearLayout, to typed references for its
 * check-state image, indexer text, activity and server icons, inner server layout and server name.
 * Only bind is provided, so the caller inflates the row. bind first defers to the shared thunder
 * hook; otherwise it resolves six children by id in a fixed order and throws on the first one
 * absent.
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

public final class AreaServerListItemBinding implements ViewBinding {
    /**
     * Shared by all calls; while it is null, bind skips the interception check.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkStateImage;

    @NonNull
    public final TextView indexer;

    @NonNull
    public final ImageView ivActivityIcon;

    @NonNull
    public final ImageView ivServerIcon;

    /**
     * Found by id below the root, not taken from the root itself as getRoot's value is.
     */
    @NonNull
    public final LinearLayout serverLayout;

    @NonNull
    public final TextView serverName;

    private AreaServerListItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView checkStateImage, @NonNull TextView indexer,
            @NonNull ImageView ivActivityIcon, @NonNull ImageView ivServerIcon,
            @NonNull LinearLayout serverLayout, @NonNull TextView serverName) {
        this.rootView = rootView;
        this.checkStateImage = checkStateImage;
        this.indexer = indexer;
        this.ivActivityIcon = ivActivityIcon;
        this.ivServerIcon = ivServerIcon;
        this.serverLayout = serverLayout;
        this.serverName = serverName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AreaServerListItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // For tag 16478, a true canDrop means the drop result, cast to this binding, is
            // returned and no lookup runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16478)) {
                return (AreaServerListItemBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16478);
            }
        }
        ThunderUtil.canTrace(16478);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Order decides the reported id. If indexer and server_name are both absent,
        // check_state_image succeeds and the break after the indexer lookup reports indexer.
        missingId: {
            id = R.id.check_state_image;
            ImageView checkStateImage = ViewBindings.findChildViewById(rootView, id);
            if (checkStateImage == null) {
                break missingId;
            }

            id = R.id.indexer;
            TextView indexer = ViewBindings.findChildViewById(rootView, id);
            if (indexer == null) {
                break missingId;
            }

            id = R.id.iv_activity_icon;
            ImageView ivActivityIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivActivityIcon == null) {
                break missingId;
            }

            id = R.id.iv_server_icon;
            ImageView ivServerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivServerIcon == null) {
                break missingId;
            }

            id = R.id.server_layout;
            LinearLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
            if (serverLayout == null) {
                break missingId;
            }

            id = R.id.server_name;
            TextView serverName = ViewBindings.findChildViewById(rootView, id);
            if (serverName == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; all children are already verified here, so
            // only the cast can still fail.
            return new AreaServerListItemBinding((LinearLayout) rootView, checkStateImage, indexer,
                    ivActivityIcon, ivServerIcon, serverLayout, serverName);
        }
        // Reached only through a break, at which point id holds the id of the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
