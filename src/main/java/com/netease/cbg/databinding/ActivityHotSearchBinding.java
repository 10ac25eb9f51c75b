/*
 * Gives typed access to the views of the hot-search activity layout, whose root is a LinearLayout.
 * The one-argument inflate forwards to the three-argument inflate with no parent. That method
 * inflates R.layout.activity_hot_search, optionally attaches it, and passes it to bind. Each of
 * the three static methods first offers the call to an installed Thunder patch under its own
 * number and runs its normal body only when the patch declines or none is set. bind resolves eight
 * required children in a fixed order and throws on the first one absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.NoSwipeViewPager;

public final class ActivityHotSearchBinding implements ViewBinding {
    /**
     * One static hook shared by both inflate overloads and bind, so a single assignment affects
     * all three.
     */
    public static Thunder thunder;
    /**
     * Returned by getRoot; bind fills it by casting rootView, so it is the inflated layout's
     * top-level view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout layoutRoleInfo;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvSchool;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final View viewMessageLocation;

    /**
     * Typed as NoSwipeViewPager, so the view with id viewpager must be of that class or the cast
     * in bind fails.
     */
    @NonNull
    public final NoSwipeViewPager viewPager;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ActivityHotSearchBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivIcon,
            @NonNull LinearLayout layoutRoleInfo, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull TextView tvSchool, @NonNull TextView tvSubtitle,
            @NonNull View viewMessageLocation, @NonNull NoSwipeViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.layoutRoleInfo = layoutRoleInfo;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvSchool = tvSchool;
        this.tvSubtitle = tvSubtitle;
        this.viewMessageLocation = viewMessageLocation;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16203)) {
            // A patch result is returned as is, and the call never reaches the three-argument
            // inflate.
            return (ActivityHotSearchBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16203);
        } else {
            ThunderUtil.canTrace(16203);
            // With a null parent and no attachment, the root gets no layout params from a parent;
            // this call still passes through the other overload's own patch check.
            return inflate(inflater, null, false);

        }
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
     * it without a check.
     */
    @NonNull
    public static ActivityHotSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16204)) {
            // attachToParent is boxed into a Boolean for the Object array, while the Class array
            // keeps boolean.class to describe the primitive parameter.
            return (ActivityHotSearchBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16204);
        } else {
            ThunderUtil.canTrace(16204);

            // Inflating with attachToRoot false makes LayoutInflater return the layout root itself
            // rather than parent. A non-null parent is still used to build the root's layout
            // params.
            View root = inflater.inflate(R.layout.activity_hot_search, parent, false);
            if (attachToParent) {
                // Attaching by hand after inflation keeps root, not parent, as the view given to
                // bind.
                parent.addView(root);
            }
            // bind runs its own patch check, so a patch on bind can still replace the result here.
            return bind(root);

        }
    }

    @NonNull
    public static ActivityHotSearchBinding bind(@NonNull View rootView) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16205)) {
            return (ActivityHotSearchBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16205);
        } else {
            ThunderUtil.canTrace(16205);

            // id is reassigned before each lookup so the throw can name the first view not found.
            // For example, if iv_icon and layout_role_info exist but tab_layout does not, the
            // message names tab_layout.
            int id = R.id.iv_icon;
            // Each null result breaks out of this block to the throw; the return runs only when
            // all eight views exist.
            missingId:
            {
                ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivIcon == null) {
                    break missingId;

                }

                id = R.id.layout_role_info;
                LinearLayout layoutRoleInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutRoleInfo == null) {
                    break missingId;

                }

                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout == null) {
                    break missingId;

                }

                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
                    break missingId;

                }

                id = R.id.tv_school;
                TextView tvSchool = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvSchool == null) {
                    break missingId;

                }

                id = R.id.tv_subtitle;
                TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvSubtitle == null) {
                    break missingId;

                }

                id = R.id.view_message_location;
                // No cast here, so a view of any type with this id is accepted.
                View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
                if (viewMessageLocation == null) {
                    break missingId;

                }

                // The resource id is viewpager while the field is viewPager.
                id = R.id.viewpager;
                NoSwipeViewPager viewPager = (NoSwipeViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPager == null) {
                    break missingId;

                }

                // rootView is cast to LinearLayout only here, so a root of another type fails with
                // ClassCastException only after every child was found.
                return new ActivityHotSearchBinding((LinearLayout) rootView, ivIcon, layoutRoleInfo,
                        tabLayout, toolbar, tvSchool, tvSubtitle, viewMessageLocation, viewPager);
            }
            // Reached only through a break; the message carries the full resource name of the id
            // that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
            ));
        }
    }

}
