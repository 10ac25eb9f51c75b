/*
 * Binds the item_yjwujian_recent_chosen_for_present layout, a ConstraintLayout root holding a
 * channel icon and three TextViews for channel name, nickname and role id. inflate creates the
 * layout and passes its root to bind. bind resolves the four children in a fixed order and returns
 * the holder, or throws naming the first id it could not find. Both factories first check the
 * shared static thunder hook, and return ThunderUtil.drop's result when canDrop permits.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemYjwujianRecentChosenForPresentBinding implements ViewBinding {
    /**
     * Shared by inflate and bind; while it is null, neither method calls canDrop or drop.
     */
    public static Thunder thunder;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final TextView channelName;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView roleId;

    /**
     * Private, so the only way to get an instance is bind or inflate, after all four children have
     * been verified.
     */
    private ItemYjwujianRecentChosenForPresentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView channelIcon, @NonNull TextView channelName, @NonNull TextView nickname,
            @NonNull TextView roleId) {
        this.rootLayout = rootLayout;
        this.channelIcon = channelIcon;
        this.channelName = channelName;
        this.nickname = nickname;
        this.roleId = roleId;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemYjwujianRecentChosenForPresentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // A true result means the normal inflation is skipped and drop's value is cast to this
            // binding type.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18108)) {
                return (ItemYjwujianRecentChosenForPresentBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, argTypes, null, thunder, true, 18108);
            }
        }
        ThunderUtil.canTrace(18108);
        // The root is inflated detached so bind receives the ConstraintLayout, and it is attached
        // afterwards only if asked; attaching dereferences parent.
        View root = inflater.inflate(R.layout.item_yjwujian_recent_chosen_for_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYjwujianRecentChosenForPresentBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18109)) {
                return (ItemYjwujianRecentChosenForPresentBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 18109);
            }
        }
        ThunderUtil.canTrace(18109);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // There are four lookups, in the order iv_channel_icon, tv_channel_name, tv_nickname,
        // tv_role_id. Each failure leaves id at the view just tried. For instance, if the first
        // three succeed and tv_role_id is absent, the message names tv_role_id; if tv_channel_name
        // is absent, the last two are never searched.
        missingId:
        {
            id = R.id.iv_channel_icon;
            ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
            if (channelIcon != null) {
                id = R.id.tv_channel_name;
                TextView channelName = ViewBindings.findChildViewById(rootView, id);
                if (channelName != null) {
                    id = R.id.tv_nickname;
                    TextView nickname = ViewBindings.findChildViewById(rootView, id);
                    if (nickname != null) {
                        id = R.id.tv_role_id;
                        TextView roleId = ViewBindings.findChildViewById(rootView, id);
                        if (roleId != null) {
                            // Reached only with all four views present; the ConstraintLayout cast
                            // then throws ClassCastException if the root is any other type.
                            return new ItemYjwujianRecentChosenForPresentBinding((ConstraintLayout) rootView, channelIcon,
                                    channelName, nickname, roleId);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
