/*
 * Binds the layout_subscribe_entrance_footer layout to typed fields. The one-argument inflate
 * delegates to the three-argument one with a null parent and no attaching. That method inflates
 * the layout and passes its root to bind, which finds layoutSubscribeEntrance, tvCreateSubscribe
 * and tvNoShowCanBuyTip by ID and builds the instance. When thunderState is non-null, each of the
 * three static methods first asks ThunderUtil.canDrop whether to return the ThunderUtil.drop
 * result instead. contentLayout and the private root are the same LinearLayout.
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

public final class LayoutSubscribeEntranceFooterBinding implements ViewBinding {
    /**
     * Read by all three static methods; while it is null the canDrop check is skipped and each
     * method runs its own body.
     */
    public static Thunder thunderState;
    /**
     * Not looked up by ID: bind sets it to the root view itself, so this field and getRoot return
     * the same object.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout layoutSubscribeEntrance;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCreateSubscribe;
    @NonNull
    public final TextView tvNoShowCanBuyTip;

    private LayoutSubscribeEntranceFooterBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout layoutSubscribeEntrance, @NonNull LinearLayout contentLayout, @NonNull TextView tvCreateSubscribe, @NonNull TextView tvNoShowCanBuyTip) {
        this.rootLayout = rootLayout;
        this.layoutSubscribeEntrance = layoutSubscribeEntrance;
        this.contentLayout = contentLayout;
        this.tvCreateSubscribe = tvCreateSubscribe;
        this.tvNoShowCanBuyTip = tvNoShowCanBuyTip;
    }

    @NonNull
    public static LayoutSubscribeEntranceFooterBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunderState, true, 15840)) {
                return (LayoutSubscribeEntranceFooterBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunderState, true, 15840);
            }
        }
        ThunderUtil.canTrace(15840);
        // With a null parent and attachToParent false, the root is inflated without parent layout
        // params and stays detached; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubscribeEntranceFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 15841)) {
                return (LayoutSubscribeEntranceFooterBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 15841);
            }
        }
        ThunderUtil.canTrace(15841);
        // Inflating against parent without attaching gives the root layout params taken from
        // parent; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_subscribe_entrance_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubscribeEntranceFooterBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunderState, true, 15842)) {
                return (LayoutSubscribeEntranceFooterBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunderState, true, 15842);
            }
        }
        ThunderUtil.canTrace(15842);
        // Lookups run in the order layoutSubscribeEntrance, tvCreateSubscribe, tvNoShowCanBuyTip;
        // id tracks the current one, so the exception names the first view that findChildViewById
        // could not find under rootView.
        int id = R.id.layout_subscribe_entrance;
        LinearLayout layoutSubscribeEntrance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutSubscribeEntrance != null) {
            // The cast happens only after the first lookup succeeds; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.tv_create_subscribe;
            TextView tvCreateSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCreateSubscribe != null) {
                id = R.id.tv_no_show_can_buy_tip;
                TextView tvNoShowCanBuyTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvNoShowCanBuyTip != null) {
                    // rootLayout is passed twice, filling both the root parameter and
                    // contentLayout.
                    return new LayoutSubscribeEntranceFooterBinding(rootLayout, layoutSubscribeEntrance, rootLayout, tvCreateSubscribe, tvNoShowCanBuyTip);
                }
            }
        }
        // getResourceName turns the int ID left in id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
