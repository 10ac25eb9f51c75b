/*
 * Binds the views of the empty-result layout. The inflate overloads build the view tree from
 * R.layout.empty_result_box, and bind looks up its required children and returns one object that
 * holds them all. Each public entry first consults the static thunder field, and if
 * ThunderUtil.canDrop allows it, returns whatever ThunderUtil.drop yields instead of running its
 * own body. The one-argument inflate calls the three-argument inflate, which ends in bind when not
 * diverted, so a layout missing any required child fails at bind time.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class EmptyResultBoxBinding implements ViewBinding {
    /**
     * Static and shared by all three entry points; while it is null, every method skips the hook
     * and runs its own body directly.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnCreateSubscribe;

    @NonNull
    public final FrameLayout containerInquiryEquipCardEntrance;

    @NonNull
    public final ImageView ivEmptyIcon;

    /**
     * Holds the same LinearLayout as rootView, because bind passes that one view for both
     * constructor arguments.
     */
    @NonNull
    public final LinearLayout rootView2;

    @NonNull
    public final TextView tvCreateSubscribe;

    @NonNull
    public final TextView tvEmptyTip;

    @NonNull
    public final TextView tvSubscribeTip;

    private EmptyResultBoxBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnCreateSubscribe, @NonNull FrameLayout containerInquiryEquipCardEntrance,
            @NonNull ImageView ivEmptyIcon, @NonNull LinearLayout rootView2,
            @NonNull TextView tvCreateSubscribe, @NonNull TextView tvEmptyTip, @NonNull TextView tvSubscribeTip) {
        this.rootView = rootView;
        this.btnCreateSubscribe = btnCreateSubscribe;
        this.containerInquiryEquipCardEntrance = containerInquiryEquipCardEntrance;
        this.ivEmptyIcon = ivEmptyIcon;
        this.rootView2 = rootView2;
        this.tvCreateSubscribe = tvCreateSubscribe;
        this.tvEmptyTip = tvEmptyTip;
        this.tvSubscribeTip = tvSubscribeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EmptyResultBoxBinding bind(@NonNull View view) {
        // Hot-patch hook: delegate to a patched implementation when one is installed
        {
            Thunder thunder = EmptyResultBoxBinding.thunder;
            if (thunder != null) {
                Class[] classes = {View.class};
                // The same id is later given to canTrace, and it differs from the ids used by the
                // two inflate overloads, so each entry point is told apart.
                boolean can = ThunderUtil.canDrop(new Object[]{view}, classes, null, thunder, true, 16952);
                if (can) {
                    return (EmptyResultBoxBinding) ThunderUtil.drop(new Object[]{view}, classes, null,
                            EmptyResultBoxBinding.thunder, true, 16952);
                }
            }
        }
        // Reached only when no thunder is set or canDrop refused.
        ThunderUtil.canTrace(16952);
        // Tracks the id being looked up so a missing view can be reported by name
        int i = R.id.btn_create_subscribe;
        // Each lookup nests inside the previous success. If tv_empty_tip is absent, for example,
        // the first four lookups have already succeeded, and i still holds tv_empty_tip when
        // control falls out to the throw.
        LinearLayout btnCreateSubscribe = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (btnCreateSubscribe != null) {
            i = R.id.container_inquiry_equip_card_entrance;
            FrameLayout containerInquiryEquipCardEntrance = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (containerInquiryEquipCardEntrance != null) {
                i = R.id.iv_empty_icon;
                ImageView ivEmptyIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                if (ivEmptyIcon != null) {
                    // The root itself is cast, not searched, so a root that is not a LinearLayout
                    // throws ClassCastException here rather than the missing-view error.
                    LinearLayout rootView = (LinearLayout) view;
                    i = R.id.tv_create_subscribe;
                    TextView tvCreateSubscribe = (TextView) ViewBindings.findChildViewById(view, i);
                    if (tvCreateSubscribe != null) {
                        i = R.id.tv_empty_tip;
                        TextView tvEmptyTip = (TextView) ViewBindings.findChildViewById(view, i);
                        if (tvEmptyTip != null) {
                            i = R.id.tv_subscribe_tip;
                            TextView tvSubscribeTip = (TextView) ViewBindings.findChildViewById(view, i);
                            if (tvSubscribeTip != null) {
                                EmptyResultBoxBinding emptyResultBoxBinding = new EmptyResultBoxBinding(rootView, btnCreateSubscribe, containerInquiryEquipCardEntrance, ivEmptyIcon, rootView, tvCreateSubscribe, tvEmptyTip, tvSubscribeTip);
                                return emptyResultBoxBinding;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the integer id into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static EmptyResultBoxBinding inflate(@NonNull LayoutInflater layoutInflater) {
        {
            Thunder thunder = EmptyResultBoxBinding.thunder;
            if (thunder != null) {
                Class[] classes = {LayoutInflater.class};
                boolean can = ThunderUtil.canDrop(new Object[]{layoutInflater}, classes, null, thunder, true, 16950);
                if (can) {
                    return (EmptyResultBoxBinding) ThunderUtil.drop(new Object[]{layoutInflater}, classes, null,
                            EmptyResultBoxBinding.thunder, true, 16950);
                }
            }
        }
        ThunderUtil.canTrace(16950);
        // Passes no parent and asks for no attaching, so the inflated root gets no layout params
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EmptyResultBoxBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        if (thunder != null) {
            Class[] classes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            boolean can = ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(attachToParent)}, classes, null, thunder, true, 16951);
            if (can) {
                return (EmptyResultBoxBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(attachToParent)}, classes, null,
                        thunder, true, 16951);
            }
        }
        ThunderUtil.canTrace(16951);
        // Inflates with attachToRoot false even when attaching is requested, then adds the view by
        // hand. This way the returned view is the layout's own root, which bind casts to
        // LinearLayout, while viewGroup still supplies layout params.
        View view = layoutInflater.inflate(R.layout.empty_result_box, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any attaching, so a missing child throws with the view already added to
        // the parent.
        return bind(view);
    }
}
