/*
 * Binds the similar-equipment list fragment's layout: a LinearLayout root holding a TabLayout, a
 * link TextView and a ViewPager. bind finds those three descendants by id in that order and builds
 * the binding, throwing NullPointerException with the resource name of the first one missing.
 * inflate inflates R.layout.fragment_xyq_similar_equip_list, attaches it to the parent if asked,
 * then calls bind. Both factories may instead return ThunderUtil.drop's result when the static
 * thunder field is set and canDrop agrees.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentXyqSimilarEquipListBinding implements ViewBinding {
    /**
     * Static and shared by both factories. When it is null, both skip the canDrop check.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, after all three lookups return non-null.
     */
    private FragmentXyqSimilarEquipListBinding(@NonNull LinearLayout rootLayout, @NonNull TabLayout tabLayout,
                                               @NonNull TextView tvLink, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.tvLink = tvLink;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentXyqSimilarEquipListBinding bind(@NonNull View view) {
        // A true canDrop here means drop's result is cast and returned, and no lookup happens.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 17411)) {
                return (FragmentXyqSimilarEquipListBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunder, true, 17411);
            }
        }
        ThunderUtil.canTrace(17411);
        // viewId follows the lookups, so after a null result it names the missing view. For
        // example, with tab_layout found and tv_link absent, the message names tv_link.
        int viewId = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout);
        if (tabLayout != null) {
            viewId = R.id.tv_link;
            TextView tvLink = ViewBindings.findChildViewById(view, R.id.tv_link);
            if (tvLink != null) {
                viewId = R.id.view_pager;
                ViewPager viewPager = ViewBindings.findChildViewById(view, R.id.view_pager);
                if (viewPager != null) {
                    // The root is cast only after every lookup succeeds. A root that is not a
                    // LinearLayout throws ClassCastException here.
                    return new FragmentXyqSimilarEquipListBinding((LinearLayout) view,
                            tabLayout,
                            tvLink,
                            viewPager);
                }
            }
        }
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentXyqSimilarEquipListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17410)) {
                return (FragmentXyqSimilarEquipListBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17410);
            }
        }
        ThunderUtil.canTrace(17410);
        // The root is inflated unattached, with parent used only for layout params. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_xyq_similar_equip_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
