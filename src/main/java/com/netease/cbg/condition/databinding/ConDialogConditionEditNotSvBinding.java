/*
 * Inflates the con_dialog_condition_edit_not_sv layout and hands back its views as final fields,
 * so callers do not look them up by id. Both inflate overloads funnel into bind. bind looks up
 * seven child views in a fixed order, and the first one missing stops the search and is named in a
 * NullPointerException. The root view must itself be a RelativeLayout. That same object is stored
 * both as rootView and as layoutMain, so a change to either field affects the other.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

/**
 * Binding class for con_dialog_condition_edit_not_sv.xml
 */
public final class ConDialogConditionEditNotSvBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as layoutMain because the layout's main container
     * is its root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final FrameLayout layoutContent;

    /**
     * Not looked up by id: bind casts rootView into this field, so it never differs from rootView.
     */
    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final TextView tvConditionValue;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvToast;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ConDialogConditionEditNotSvBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnConfirm, @NonNull Button btnReset,
            @NonNull LinearLayout layoutBottom, @NonNull FrameLayout layoutContent,
            @NonNull RelativeLayout layoutMain, @NonNull TextView tvConditionValue,
            @NonNull TextView tvLabel, @NonNull TextView tvToast) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.layoutBottom = layoutBottom;
        this.layoutContent = layoutContent;
        this.layoutMain = layoutMain;
        this.tvConditionValue = tvConditionValue;
        this.tvLabel = tvLabel;
        this.tvToast = tvToast;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConDialogConditionEditNotSvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConDialogConditionEditNotSvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false keeps the
        // inflater from attaching; attaching happens only in the addView call below.
        View root = inflater.inflate(R.layout.con_dialog_condition_edit_not_sv, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConDialogConditionEditNotSvBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the code below the block knows
        // which view was missing.
        int id;
        // Each break leaves this labeled block before the return and falls through to the throw at
        // its end.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_content;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // The root itself serves as the main layout, so a root of any other type fails this
            // cast with a ClassCastException rather than the missing-id error.
            RelativeLayout layoutMain = (RelativeLayout) rootView;

            id = R.id.tv_condition_value;
            TextView tvConditionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConditionValue == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_toast;
            TextView tvToast = ViewBindings.findChildViewById(rootView, id);
            if (tvToast == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new ConDialogConditionEditNotSvBinding((RelativeLayout) rootView, btnConfirm,
                    btnReset, layoutBottom, layoutContent, layoutMain, tvConditionValue, tvLabel,
                    tvToast);
        }
        // For example, if btn_confirm and btn_reset exist but layout_bottom does not, id still
        // holds R.id.layout_bottom, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
