/*
 * Binds the item_yjwujian_present_order_role_info layout, a ConstraintLayout root holding a
 * channel icon plus nickname and role-id TextViews. inflate builds the layout and then delegates
 * to bind. bind resolves the three children or throws NullPointerException naming the first id it
 * lacks. Before either normal path runs, a non-null static thunder may supply the return value
 * through ThunderUtil.canDrop and drop.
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

public final class ItemYjwujianPresentOrderRoleInfoBinding implements ViewBinding {
    /**
     * Static hook consulted by both factories; it stays inactive while null.
     */
    public static Thunder thunder;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView roleId;

    private ItemYjwujianPresentOrderRoleInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView channelIcon, @NonNull TextView nickname, @NonNull TextView roleId) {
        this.rootLayout = rootLayout;
        this.channelIcon = channelIcon;
        this.nickname = nickname;
        this.roleId = roleId;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemYjwujianPresentOrderRoleInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The boxed argument array and argTypes together describe this call to canDrop; a true
            // answer short-circuits the method.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18105)) {
                return (ItemYjwujianPresentOrderRoleInfoBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, argTypes, null, thunder, true, 18105);
            }
        }
        ThunderUtil.canTrace(18105);
        // Inflating detached hands the ConstraintLayout root to bind. The optional addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_yjwujian_present_order_role_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYjwujianPresentOrderRoleInfoBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18106)) {
                return (ItemYjwujianPresentOrderRoleInfoBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 18106);
            }
        }
        ThunderUtil.canTrace(18106);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Views are checked as iv_channel_icon, tv_nickname, tv_role_id. If the channel icon is
        // found but tv_nickname is not, id equals R.id.tv_nickname when the block exits, and
        // tv_role_id is never looked up.
        missingId:
        {
            id = R.id.iv_channel_icon;
            ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
            if (channelIcon != null) {
                id = R.id.tv_nickname;
                TextView nickname = ViewBindings.findChildViewById(rootView, id);
                if (nickname != null) {
                    id = R.id.tv_role_id;
                    TextView roleId = ViewBindings.findChildViewById(rootView, id);
                    if (roleId != null) {
                        // The cast to ConstraintLayout happens after all three lookups pass, so a
                        // root of another type throws ClassCastException rather than the
                        // missing-view error.
                        return new ItemYjwujianPresentOrderRoleInfoBinding((ConstraintLayout) rootView, channelIcon,
                                nickname, roleId);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
