/*
 * Gives typed access to the views of the image-browse layout, whose root is a ConstraintLayout.
 * The one-argument inflate forwards to the three-argument inflate with no parent. That method
 * inflates R.layout.activity_image_browse_layout, optionally attaches it to parent, and hands it
 * to bind. bind resolves eight required children by resource id in a fixed order, throws on the
 * first one missing, and builds the binding only when all are present. Each static method first
 * lets an installed Thunder patch take the call under its own number.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.StatusBarView;

public final class ActivityImageBrowseLayoutBinding implements ViewBinding {
    /**
     * Static hook consulted by all three static methods; while it is null, each method runs its
     * normal body.
     */
    public static Thunder thunder;
    /**
     * Returned by getRoot; bind sets it from rootView, which is cast to ConstraintLayout only when
     * the binding is constructed.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backBtn;

    /**
     * Typed as StatusBarView, so the view with id status_bar must be of that class or bind throws
     * ClassCastException.
     */
    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * bind requires both this view and the portrait indicator, so a layout variant lacking either
     * one makes bind throw.
     */
    @NonNull
    public final TextView textIndicatorLandscape;

    @NonNull
    public final TextView textIndicatorPortrait;

    /**
     * Filled from the view with id title1, not title.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so only bind creates instances, after it has confirmed that each view is present.
     */
    private ActivityImageBrowseLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backBtn, @NonNull StatusBarView statusBar,
            @NonNull TabLayout tabLayout, @NonNull TextView textIndicatorLandscape,
            @NonNull TextView textIndicatorPortrait, @NonNull TextView title,
            @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.backBtn = backBtn;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.textIndicatorLandscape = textIndicatorLandscape;
        this.textIndicatorPortrait = textIndicatorPortrait;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16215)) {
            // A patch result is returned directly, so neither the three-argument inflate nor bind
            // runs on this path.
            return (ActivityImageBrowseLayoutBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16215);
        } else {
            ThunderUtil.canTrace(16215);
            // Forwards with no parent and no attachment, so the inflated root gets no layout
            // params from a parent.
            return inflate(inflater, null, false);

        }
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because parent.addView is called
     * without a check.
     */
    @NonNull
    public static ActivityImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16216)) {
            // Each patch call builds fresh argument arrays, with attachToParent boxed so it fits
            // in the Object array.
            return (ActivityImageBrowseLayoutBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16216);
        } else {
            ThunderUtil.canTrace(16216);

            // Inflation never attaches here, so the returned view is always the layout root;
            // parent only shapes its layout params.
            View root = inflater.inflate(R.layout.activity_image_browse_layout, parent, false);
            if (attachToParent) {
                // Attaching by hand keeps root, not parent, as the view handed to bind.
                parent.addView(root);
            }
            // bind repeats the patch check under its own number before it does the lookups.
            return bind(root);

        }
    }

    @NonNull
    public static ActivityImageBrowseLayoutBinding bind(@NonNull View rootView) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16217)) {
            return (ActivityImageBrowseLayoutBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16217);
        } else {
            ThunderUtil.canTrace(16217);

            // id is reassigned before each lookup. If back_btn and status_bar are found but
            // tab_layout is not, id still holds R.id.tab_layout when the block is left, and that
            // name goes into the message.
            int id = R.id.back_btn;
            // Any break skips the return and falls through to the throw after the block.
            missingId:
            {
                ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backBtn == null) {
                    break missingId;

                }

                id = R.id.status_bar;
                StatusBarView statusBar = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
                if (statusBar == null) {
                    break missingId;

                }

                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout == null) {
                    break missingId;

                }

                id = R.id.text_indicator_landscape;
                TextView textIndicatorLandscape = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textIndicatorLandscape == null) {
                    break missingId;

                }

                id = R.id.text_indicator_portrait;
                TextView textIndicatorPortrait = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textIndicatorPortrait == null) {
                    break missingId;

                }

                // The view is looked up under title1 and stored in the field title.
                id = R.id.title1;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title == null) {
                    break missingId;

                }

                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
                    break missingId;

                }

                // Cast to the androidx ViewPager, so a view of another class under view_pager
                // fails with ClassCastException.
                id = R.id.view_pager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPager == null) {
                    break missingId;

                }

                // The root is cast to ConstraintLayout only here, after every child has been
                // found, so a root of another type fails only after all lookups pass.
                return new ActivityImageBrowseLayoutBinding((ConstraintLayout) rootView, backBtn,
                        statusBar, tabLayout, textIndicatorLandscape, textIndicatorPortrait, title,
                        toolbar, viewPager);
            }
            // The unchecked NullPointerException carries the package-qualified name of the failing
            // id that getResourceName returns.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
            ));
        }
    }

}
