/*
 * Binds a FrameLayout root whose only required child is a RoundLinearLayout under
 * layout_entrance_container. inflate builds the item_card_role_adverstise layout, optionally adds
 * it to a parent, and then hands the new root to bind. Both methods give the thunder hook the
 * first chance to return a result, each under its own number.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class ItemCardRoleAdverstiseBinding implements ViewBinding {
    /**
     * When non-null, both bind and inflate ask ThunderUtil whether to return a result from it
     * instead of running their own code.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RoundLinearLayout entranceContainer;

    private ItemCardRoleAdverstiseBinding(@NonNull FrameLayout rootLayout, @NonNull RoundLinearLayout entranceContainer) {
        this.rootLayout = rootLayout;
        this.entranceContainer = entranceContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCardRoleAdverstiseBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 17668)) {
                return (ItemCardRoleAdverstiseBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17668);
            }
        }
        ThunderUtil.canTrace(17668);
        int id = R.id.layout_entrance_container;
        RoundLinearLayout entranceContainer = ViewBindings.findChildViewById(rootView, id);
        // There is only one lookup, so the failure check sits inline and the message can only name
        // layout_entrance_container.
        if (entranceContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to FrameLayout here, so a root of any other class throws
        // ClassCastException.
        return new ItemCardRoleAdverstiseBinding((FrameLayout) rootView, entranceContainer);

    }

    @NonNull
    public static ItemCardRoleAdverstiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17667)) {
                return (ItemCardRoleAdverstiseBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17667);
            }
        }
        ThunderUtil.canTrace(17667);
        // Inflating with attachToRoot false makes the call return the new root rather than parent,
        // while a non-null parent still supplies layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_card_role_adverstise, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView, so
        // callers without a parent must pass false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is added, so if the child is missing the exception is thrown
        // with the root already inside parent.
        return bind(root);

    }
}
