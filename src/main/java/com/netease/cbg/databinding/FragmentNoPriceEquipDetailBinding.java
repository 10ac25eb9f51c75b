/*
 * Binds the views of the fragment_no_price_equip_detail layout. inflate builds the view tree from
 * R.layout.fragment_no_price_equip_detail and passes its root to bind, which looks up seven
 * required children by id and wraps them, with the root, in an immutable holder. The one-argument
 * inflate forwards to the three-argument form with a null parent and no attaching. Each static
 * factory first reads the shared static thunder field; if ThunderUtil.canDrop accepts the call,
 * the factory returns ThunderUtil.drop's result instead of running its own body. The
 * layout_equip_detail child is not stored as a raw view but is bound through
 * LayoutIdleEquipDetailHeaderBinding.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.ScrollViewCompat;

public final class FragmentNoPriceEquipDetailBinding implements ViewBinding {

    /**
     * Shared static hook read by every factory below; while it is null, each factory skips the
     * canDrop check and runs its own body.
     */
    public static Thunder thunder;

    @NonNull
    public final TextView btnSeeMoreSim;

    @NonNull
    public final FrameLayout equipDescContainer;

    @NonNull
    public final LinearLayout layoutContent;

    /**
     * Holds the nested binding built from the layout_equip_detail view, not the view itself, so
     * callers reach the header's children through it.
     */
    @NonNull
    public final LayoutIdleEquipDetailHeaderBinding layoutEquipDetail;

    @NonNull
    public final LinearLayout layoutSimContainer;

    @NonNull
    public final LinearLayout layoutSimRecommendTitle;

    @NonNull
    public final ScrollViewCompat scrollView;

    /**
     * Private and reached only through getRoot; bind fills it with rootView itself, so it is the
     * top of the inflated tree rather than one of its children.
     */
    @NonNull
    private final LinearLayout root;

    private FragmentNoPriceEquipDetailBinding(
            @NonNull LinearLayout root,
            @NonNull TextView btnSeeMoreSim,
            @NonNull FrameLayout equipDescContainer,
            @NonNull LinearLayout layoutContent,
            @NonNull LayoutIdleEquipDetailHeaderBinding layoutEquipDetail,
            @NonNull LinearLayout layoutSimContainer,
            @NonNull LinearLayout layoutSimRecommendTitle,
            @NonNull ScrollViewCompat scrollView) {
        this.root = root;
        this.btnSeeMoreSim = btnSeeMoreSim;
        this.equipDescContainer = equipDescContainer;
        this.layoutContent = layoutContent;
        this.layoutEquipDetail = layoutEquipDetail;
        this.layoutSimContainer = layoutSimContainer;
        this.layoutSimRecommendTitle = layoutSimRecommendTitle;
        this.scrollView = scrollView;
    }

    @Override
    

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentNoPriceEquipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = FragmentNoPriceEquipDetailBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            // paramTypes records the declared parameter types next to the argument array, and
            // 17277 is the constant this overload passes to canDrop, drop and canTrace alike.
            Class[] paramTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, thunder, true, 17277)) {
                return (FragmentNoPriceEquipDetailBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null,
                        FragmentNoPriceEquipDetailBinding.thunder, true, 17277);
            }
        }
        ThunderUtil.canTrace(17277);
        // A null parent with attachToParent false means the root is inflated and returned
        // detached; binding still goes through the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoPriceEquipDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunder, true, 17278)) {
                return (FragmentNoPriceEquipDetailBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17278);
            }
        }
        ThunderUtil.canTrace(17278);
        // The layout is always inflated unattached, and attaching is decided in the branch below.
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_no_price_equip_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoPriceEquipDetailBinding bind(@NonNull View rootView) {
        Thunder thunder = FragmentNoPriceEquipDetailBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17279)) {
                return (FragmentNoPriceEquipDetailBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        FragmentNoPriceEquipDetailBinding.thunder, true, 17279);
            }
        }
        ThunderUtil.canTrace(17279);
        // A missing view breaks out with its id for the error message
        int id;
// Children are checked in field order, and the first missing one ends the block. Example: if
// btn_see_more_sim is present but equip_desc_container is absent, id holds
// R.id.equip_desc_container at the break, later ids are never looked up, and the exception names
// that resource.
missingId: {
            id = R.id.btn_see_more_sim;
            TextView btnSeeMoreSim = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeMoreSim == null) {
                break missingId;
            }

            id = R.id.equip_desc_container;
            FrameLayout equipDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (equipDescContainer == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_equip_detail;
            View layoutEquipDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEquipDetail == null) {
                break missingId;
            }
            // The included header view is bound right after its own null check, before
            // layout_sim_container is looked up, so any failure inside the nested bind surfaces
            // ahead of the later lookups here.
            LayoutIdleEquipDetailHeaderBinding binding_layoutEquipDetail = LayoutIdleEquipDetailHeaderBinding.bind(layoutEquipDetail);

            id = R.id.layout_sim_container;
            LinearLayout layoutSimContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutSimContainer == null) {
                break missingId;
            }

            id = R.id.layout_sim_recommend_title;
            LinearLayout layoutSimRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutSimRecommendTitle == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollViewCompat scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a missing child is reported
            // as NullPointerException before a non-LinearLayout root could raise
            // ClassCastException.
            return new FragmentNoPriceEquipDetailBinding((LinearLayout) rootView, btnSeeMoreSim,
                    equipDescContainer, layoutContent, binding_layoutEquipDetail, layoutSimContainer,
                    layoutSimRecommendTitle, scrollView);
        }
        // Reached only by a break. The local String reuses the label's name, which Java allows
        // because labels and variables live in separate namespaces. getResourceName turns the
        // numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
