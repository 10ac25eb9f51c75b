/*
 * View binding for the dialog_personalize_recommend_introduction layout: a LinearLayout root with
 * a confirm Button, a ScrollView and two TextViews. inflate builds the view tree and passes it to
 * bind. bind looks up each child, wraps them with the root, and throws a NullPointerException
 * naming the first id it cannot find. Both static factories first check the shared thunder field;
 * when it is set and ThunderUtil.canDrop agrees, the value from ThunderUtil.drop is returned
 * instead of doing the normal work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogPersonalizeRecommendIntroductionBinding implements ViewBinding {
    /**
     * Shared by bind and inflate; while it is null, both go straight to the layout work.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvLabel;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of these fields is
     * ever null.
     */
    private DialogPersonalizeRecommendIntroductionBinding(@NonNull LinearLayout linearLayout,
            @NonNull Button button, @NonNull ScrollView scrollView, @NonNull TextView textView,
            @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.btnConfirm = button;
        this.svContent = scrollView;
        this.tvDialogTitle = textView;
        this.tvLabel = textView2;
    }

    @NonNull
    public static DialogPersonalizeRecommendIntroductionBinding bind(@NonNull View view) {
        // A registered Thunder hook may replace this call
        Thunder hook = thunder;
        if (hook != null) {
            Class[] classes = {View.class};
            // When canDrop accepts, the object from ThunderUtil.drop is cast to this binding and
            // returned, and none of the lookups below run.
            if (ThunderUtil.canDrop(new Object[]{view}, classes, null, hook, true, 16799)) {
                return (DialogPersonalizeRecommendIntroductionBinding) ThunderUtil.drop(new Object[]{view}, classes, null, thunder, true, 16799);
            }
        }
        ThunderUtil.canTrace(16799);
        // i always holds the id being looked up. For example, if btn_confirm is found but
        // sv_content is not, i ends as R.id.sv_content and the exception names sv_content.
        int i = R.id.btn_confirm;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_confirm);
        if (button != null) {
            i = R.id.sv_content;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.sv_content);
            if (scrollView != null) {
                i = R.id.tv_dialog_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_dialog_title);
                if (textView != null) {
                    i = R.id.tv_label;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label);
                    if (textView2 != null) {
                        // The bound view must itself be a LinearLayout; any other root type fails
                        // this cast with a ClassCastException.
                        return new DialogPersonalizeRecommendIntroductionBinding((LinearLayout) view, button, scrollView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPersonalizeRecommendIntroductionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunder != null) {
            Class[] classes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16798)) {
                return (DialogPersonalizeRecommendIntroductionBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16798);
            }
        }
        ThunderUtil.canTrace(16798);
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // params from that parent without adding it. Adding happens below, so a true z with a null
        // viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.dialog_personalize_recommend_introduction, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
