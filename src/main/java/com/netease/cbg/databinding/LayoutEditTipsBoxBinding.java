/*
 * Binds the editable tips box layout with a FrameLayout root, which holds a rule checkbox, several
 * tip texts, an edit field with a commit button, a usage counter and a FlowLayout tag container.
 * Callers use inflate, or inflateAttach when a parent is involved. Either route creates the view
 * from R.layout.layout_edit_tips_box and passes it to bind, which resolves the ten children in a
 * fixed order and throws on the first missing one. Every static entry point first checks the
 * shared thunder hook, and a non-null hook may return its own binding in place of the normal
 * result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;

public final class LayoutEditTipsBoxBinding implements ViewBinding {
    /**
     * One static hook shared by bind, inflate and inflateAttach, each with its own constant. A
     * null value means every call takes the normal path.
     */
    public static Thunder thunder;
    @NonNull
    public final CheckBox chbRule;

    @NonNull
    public final TextView diyDescribeTips;

    @NonNull
    public final TextView diyPayDescribeTips;

    @NonNull
    public final EditText editDiyDesc;

    @NonNull
    public final Button editDiyDescCommit;

    @NonNull
    public final TextView editDiyDescTimesNum;

    @NonNull
    public final TextView editDiyDescTimesTips;

    /**
     * Typed as the custom FlowLayout. The view under layout_diy_tag_container must be that class,
     * or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final FlowLayout layoutDiyTagContainer;

    @NonNull
    public final ImageView mentleTips;

    @NonNull
    public final TextView nlpDiyDescribeTips;

    /**
     * The root is a FrameLayout, and unlike the LinearLayout bindings it is not also exposed as a
     * container field.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The arguments are positional, and several of them are TextViews. A reordered call would
     * still compile while wiring the wrong views, so keep this list in step with the call in bind.
     */
    private LayoutEditTipsBoxBinding(@NonNull FrameLayout rootView, @NonNull CheckBox chbRule,
            @NonNull TextView diyDescribeTips, @NonNull TextView diyPayDescribeTips, @NonNull EditText editDiyDesc,
            @NonNull Button editDiyDescCommit, @NonNull TextView editDiyDescTimesNum,
            @NonNull TextView editDiyDescTimesTips, @NonNull FlowLayout layoutDiyTagContainer,
            @NonNull ImageView mentleTips, @NonNull TextView nlpDiyDescribeTips) {
        this.rootView = rootView;
        this.chbRule = chbRule;
        this.diyDescribeTips = diyDescribeTips;
        this.diyPayDescribeTips = diyPayDescribeTips;
        this.editDiyDesc = editDiyDesc;
        this.editDiyDescCommit = editDiyDescCommit;
        this.editDiyDescTimesNum = editDiyDescTimesNum;
        this.editDiyDescTimesTips = editDiyDescTimesTips;
        this.layoutDiyTagContainer = layoutDiyTagContainer;
        this.mentleTips = mentleTips;
        this.nlpDiyDescribeTips = nlpDiyDescribeTips;
    }

    @NonNull
    public static LayoutEditTipsBoxBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutEditTipsBoxBinding.thunder;
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18331)) {
                return (LayoutEditTipsBoxBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, LayoutEditTipsBoxBinding.thunder, true, 18331);
            }
        }
        ThunderUtil.canTrace(18331);
        // The ten lookups run in the order the fields are declared. id is updated before each one,
        // so the exception reports the first view found absent and hides any later ones.
        int id = R.id.chb_rule;
        CheckBox chbRule = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.chb_rule);
        if (chbRule != null) {
            id = R.id.diy_describe_tips;
            TextView diyDescribeTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.diy_describe_tips);
            if (diyDescribeTips != null) {
                id = R.id.diy_pay_describe_tips;
                TextView diyPayDescribeTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.diy_pay_describe_tips);
                if (diyPayDescribeTips != null) {
                    id = R.id.edit_diy_desc;
                    EditText editDiyDesc = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_diy_desc);
                    if (editDiyDesc != null) {
                        id = R.id.edit_diy_desc_commit;
                        Button editDiyDescCommit = (Button) ViewBindings.findChildViewById(rootView, R.id.edit_diy_desc_commit);
                        if (editDiyDescCommit != null) {
                            id = R.id.edit_diy_desc_times_num;
                            TextView editDiyDescTimesNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_diy_desc_times_num);
                            if (editDiyDescTimesNum != null) {
                                id = R.id.edit_diy_desc_times_tips;
                                TextView editDiyDescTimesTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_diy_desc_times_tips);
                                if (editDiyDescTimesTips != null) {
                                    id = R.id.layout_diy_tag_container;
                                    FlowLayout layoutDiyTagContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, R.id.layout_diy_tag_container);
                                    if (layoutDiyTagContainer != null) {
                                        id = R.id.mentle_tips;
                                        ImageView mentleTips = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mentle_tips);
                                        if (mentleTips != null) {
                                            id = R.id.nlp_diy_describe_tips;
                                            TextView nlpDiyDescribeTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.nlp_diy_describe_tips);
                                            if (nlpDiyDescribeTips != null) {
                                                // The root cast happens only here, after all ten
                                                // children are found. A root that is not a
                                                // FrameLayout throws ClassCastException at this
                                                // point.
                                                return new LayoutEditTipsBoxBinding((FrameLayout) rootView, chbRule,
                                                        diyDescribeTips, diyPayDescribeTips, editDiyDesc,
                                                        editDiyDescCommit, editDiyDescTimesNum, editDiyDescTimesTips,
                                                        layoutDiyTagContainer, mentleTips, nlpDiyDescribeTips);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if all views up to layout_diy_tag_container exist but mentle_tips does not,
        // id equals R.id.mentle_tips, and its resource name follows the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutEditTipsBoxBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = LayoutEditTipsBoxBinding.thunder;
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 18329)) {
                return (LayoutEditTipsBoxBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, LayoutEditTipsBoxBinding.thunder, true, 18329);
            }
        }
        ThunderUtil.canTrace(18329);
        // With root null, the inflated view gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutEditTipsBoxBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        // Reads the static hook directly, and boxes attachToRoot so it fits the Object[] argument
        // array.
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, root, new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18330)) {
                return (LayoutEditTipsBoxBinding) ThunderUtil.drop(new Object[]{inflater, root,
                        new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18330);
            }
        }
        ThunderUtil.canTrace(18330);
        // Always inflates with attach false. The optional attach is done by hand on the next line,
        // so the returned rootView is the box itself and not the parent.
        View rootView = inflater.inflate(R.layout.layout_edit_tips_box, root, false);
        // attachToRoot true with a null root throws NullPointerException from addView.
        if (attachToRoot) {
            root.addView(rootView);
        }
        // Any missing-view exception from bind is thrown after the view may already have been
        // added to root.
        return bind(rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout found by inflation or passed to bind.
        return this.rootView;
    }
}
