/*
 * Binds the second tips box layout with a FrameLayout root, which has a commit button, two
 * FlowLayouts for selected and unselected tags, a content LinearLayout and a feedback text.
 * inflate delegates to inflateAttach, which inflates R.layout.layout_edit_tips_box_v2, attaches
 * the view when asked and calls bind. bind resolves the five children in order and throws on the
 * first one missing. All three static methods defer to the shared thunder hook when it is set and
 * ThunderUtil.canDrop agrees.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.netease.cbgbase.widget.FlowLayout;

public final class LayoutEditTipsBoxV2Binding implements ViewBinding {
    /**
     * Static and shared by all three factory methods. Each method uses its own constant when it
     * consults the hook.
     */
    public static Thunder thunder;
    @NonNull
    public final Button editDiyDescCommit;

    /**
     * The field names drop the word "tag" from the IDs they hold: this one is found under
     * layout_diy_tag_selected_container.
     */
    @NonNull
    public final FlowLayout layoutDiySelectedContainer;

    /**
     * Filled from layout_diy_tag_unselected_container and must be a FlowLayout, or bind's cast
     * fails.
     */
    @NonNull
    public final FlowLayout layoutDiyUnselectedContainer;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    private final FrameLayout rootView;

    /**
     * Both FlowLayout parameters share a type, so swapping them would compile. The order must
     * match the selected-then-unselected order of the call in bind.
     */
    private LayoutEditTipsBoxV2Binding(@NonNull FrameLayout rootView, @NonNull Button editDiyDescCommit,
            @NonNull FlowLayout layoutDiySelectedContainer, @NonNull FlowLayout layoutDiyUnselectedContainer,
            @NonNull LinearLayout llContent, @NonNull TextView tvFeedback) {
        this.rootView = rootView;
        this.editDiyDescCommit = editDiyDescCommit;
        this.layoutDiySelectedContainer = layoutDiySelectedContainer;
        this.layoutDiyUnselectedContainer = layoutDiyUnselectedContainer;
        this.llContent = llContent;
        this.tvFeedback = tvFeedback;
    }

    @NonNull
    public static LayoutEditTipsBoxV2Binding bind(@NonNull View rootView) {
        Thunder thunder = LayoutEditTipsBoxV2Binding.thunder;
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18334)) {
                return (LayoutEditTipsBoxV2Binding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, LayoutEditTipsBoxV2Binding.thunder, true, 18334);
            }
        }
        ThunderUtil.canTrace(18334);
        // edit_diy_desc_commit is the same ID the first tips box uses, and it is looked up first
        // here.
        int id = R.id.edit_diy_desc_commit;
        Button editDiyDescCommit = (Button) ViewBindings.findChildViewById(rootView, R.id.edit_diy_desc_commit);
        if (editDiyDescCommit != null) {
            id = R.id.layout_diy_tag_selected_container;
            FlowLayout layoutDiySelectedContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, R.id.layout_diy_tag_selected_container);
            if (layoutDiySelectedContainer != null) {
                id = R.id.layout_diy_tag_unselected_container;
                FlowLayout layoutDiyUnselectedContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, R.id.layout_diy_tag_unselected_container);
                if (layoutDiyUnselectedContainer != null) {
                    id = R.id.ll_content;
                    LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_content);
                    if (llContent != null) {
                        id = R.id.tv_feedback;
                        TextView tvFeedback = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_feedback);
                        if (tvFeedback != null) {
                            // The cast to FrameLayout happens only after all five children are
                            // found.
                            return new LayoutEditTipsBoxV2Binding((FrameLayout) rootView, editDiyDescCommit,
                                    layoutDiySelectedContainer, layoutDiyUnselectedContainer, llContent, tvFeedback);
                        }
                    }
                }
            }
        }
        // id still holds the ID of the lookup that returned null. For example, a missing
        // ll_content leaves id at R.id.ll_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutEditTipsBoxV2Binding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = LayoutEditTipsBoxV2Binding.thunder;
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 18332)) {
                return (LayoutEditTipsBoxV2Binding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, LayoutEditTipsBoxV2Binding.thunder, true, 18332);
            }
        }
        ThunderUtil.canTrace(18332);
        // No parent: the view is neither given parent layout parameters nor attached, and the hook
        // is checked again inside inflateAttach.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutEditTipsBoxV2Binding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, root, new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18333)) {
                return (LayoutEditTipsBoxV2Binding) ThunderUtil.drop(new Object[]{inflater, root,
                        new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18333);
            }
        }
        ThunderUtil.canTrace(18333);
        // Inflated with attach false so that bind receives the box root, not the parent
        // LayoutInflater would return after attaching.
        View rootView = inflater.inflate(R.layout.layout_edit_tips_box_v2, root, false);
        // root must be non-null whenever attachToRoot is true.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
