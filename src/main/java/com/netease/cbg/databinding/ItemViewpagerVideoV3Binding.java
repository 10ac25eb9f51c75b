/*
 * Binds the views of the item_viewpager_video_v3 layout, whose LinearLayout root holds a
 * RoundRectLayout container, a placeholder View, a TabLayout, a divider View and a
 * WrapContentViewPager. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by id and builds the immutable holder, or throws naming the first id it could not
 * find. Both static factories first consult the shared static thunder hook. When that hook is set
 * and ThunderUtil.canDrop agrees, the value from ThunderUtil.drop is returned instead of taking
 * the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbg.widget.WrapContentViewPager;

public final class ItemViewpagerVideoV3Binding implements ViewBinding {
    /**
     * Static and shared by both factories across all instances; while it is null, the canDrop/drop
     * check is skipped entirely.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RoundRectLayout containerVideo;

    @NonNull
    public final View placeholder;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View videoCardDivider;

    @NonNull
    public final WrapContentViewPager viewpagerVideo;

    /**
     * Private, so instances come from bind, which has already checked that every view is non-null.
     */
    private ItemViewpagerVideoV3Binding(@NonNull LinearLayout rootLayout, @NonNull RoundRectLayout containerVideo,
            @NonNull View placeholder, @NonNull TabLayout tabLayout, @NonNull View videoCardDivider,
            @NonNull WrapContentViewPager viewpagerVideo) {
        this.rootLayout = rootLayout;
        this.containerVideo = containerVideo;
        this.placeholder = placeholder;
        this.tabLayout = tabLayout;
        this.videoCardDivider = videoCardDivider;
        this.viewpagerVideo = viewpagerVideo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemViewpagerVideoV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (thunder != null) {
            // argTypes lists the declared parameter types, using Boolean.TYPE for the primitive
            // flag, while the flag's value is boxed into the Object array passed alongside it.
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null,
                    thunder, true, 18072)) {
                return (ItemViewpagerVideoV3Binding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(
                        attachToParent)}, argTypes, null, thunder, true, 18072);
            }
        }
        // Reached when thunder is null or canDrop returned false; it receives the same constant
        // that canDrop was given.
        ThunderUtil.canTrace(18072);
        // Inflating with attachToRoot false returns the layout root itself rather than parent,
        // which is what bind needs; parent still supplies layout params. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_viewpager_video_v3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewpagerVideoV3Binding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18073)) {
                return (ItemViewpagerVideoV3Binding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder,
                        true, 18073);
            }
        }
        ThunderUtil.canTrace(18073);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in the order below and stop at the first null, and the break leaves id
        // holding that view's id. For example, if container_video and placeholder are found but
        // tab_layout is not, id is R.id.tab_layout and the message names it. The LinearLayout cast
        // runs only after all five lookups succeed, so a missing child is reported before a wrong
        // root type could raise ClassCastException.
        missingId:
        {
            id = R.id.container_video;
            RoundRectLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
            if (containerVideo != null) {
                id = R.id.placeholder;
                View placeholder = ViewBindings.findChildViewById(rootView, id);
                if (placeholder != null) {
                    id = R.id.tab_layout;
                    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                    if (tabLayout != null) {
                        id = R.id.video_card_divider;
                        View videoCardDivider = ViewBindings.findChildViewById(rootView, id);
                        if (videoCardDivider != null) {
                            id = R.id.viewpager_video;
                            WrapContentViewPager viewpagerVideo = ViewBindings.findChildViewById(rootView, id);
                            if (viewpagerVideo != null) {
                                return new ItemViewpagerVideoV3Binding((LinearLayout) rootView, containerVideo,
                                        placeholder, tabLayout, videoCardDivider, viewpagerVideo);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
