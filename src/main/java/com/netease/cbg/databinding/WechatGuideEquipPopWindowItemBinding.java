/*
 * Binds a ConstraintLayout item layout to typed fields for an icon, a LinearLayout row and three
 * TextViews. The class has only bind, so callers inflate the layout themselves and pass its root
 * in. bind may return the result of ThunderUtil.drop when the static thunder field is set and
 * canDrop accepts the call. Otherwise it finds each child by ID in a fixed order and throws,
 * naming the first child that is absent.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class WechatGuideEquipPopWindowItemBinding implements ViewBinding {
    /**
     * While null, bind always runs its own lookup path. When set, ThunderUtil decides on each call
     * whether the result comes from drop instead.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the same view object as rootView; it is taken from the root itself rather than
     * found by ID.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout goNowLayout;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView reduceReminders;
    @NonNull
    public final TextView title;

    private WechatGuideEquipPopWindowItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull LinearLayout goNowLayout, @NonNull TextView desc, @NonNull TextView reduceReminders, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.goNowLayout = goNowLayout;
        this.desc = desc;
        this.reduceReminders = reduceReminders;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatGuideEquipPopWindowItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 19257)) {
                return (WechatGuideEquipPopWindowItemBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 19257);
            }
        }
        ThunderUtil.canTrace(19257);
        // The cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
        // with ClassCastException even when every child is present.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // id tracks the ID being searched. The lookups run iv_cbg_icon, ll_go_now, tv_desc,
        // tv_reduce_reminders, then tv_title, and the first null ends the chain with id still
        // pointing at that view.
        int id = R.id.iv_cbg_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.ll_go_now;
            LinearLayout goNowLayout = ViewBindings.findChildViewById(rootView, id);
            if (goNowLayout != null) {
                id = R.id.tv_desc;
                TextView desc = ViewBindings.findChildViewById(rootView, id);
                if (desc != null) {
                    id = R.id.tv_reduce_reminders;
                    TextView reduceReminders = ViewBindings.findChildViewById(rootView, id);
                    if (reduceReminders != null) {
                        id = R.id.tv_title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The root is passed twice, once as rootView for getRoot and once as
                            // the public container field.
                            return new WechatGuideEquipPopWindowItemBinding((ConstraintLayout) rootView, container, icon, goNowLayout, desc, reduceReminders, title);
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored numeric ID into its resource name, so the message
        // names the exact view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
