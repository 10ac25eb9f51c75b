/*
 * Holds typed references to the four images and six texts of the dialog_bind_card_guide layout
 * under a ConstraintLayout root. Callers reach the binding through inflate, which may attach the
 * new tree to a parent, or through bind on a tree that already exists. Both paths end in bind,
 * which looks up each view by ID and throws if any is absent. Before any factory does its work, it
 * consults the static thunder hook through ThunderUtil.canDrop; a positive answer returns the
 * result of ThunderUtil.drop instead, and otherwise canTrace is called with the same integer
 * before the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogBindCardGuideBinding implements ViewBinding {
    /**
     * Static, so one hook value applies to all three factories of this class; null skips canDrop
     * and drop.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView catImage;

    @NonNull
    public final ImageView checkboxImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView tipImage;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView gotoBindCardText;

    @NonNull
    public final TextView subTipText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    private DialogBindCardGuideBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView catImage, @NonNull ImageView checkboxImage,
            @NonNull ImageView closeImage, @NonNull ImageView tipImage, @NonNull TextView cancelText,
            @NonNull TextView gotoBindCardText, @NonNull TextView subTipText,
            @NonNull TextView subtitleText, @NonNull TextView tipText, @NonNull TextView titleText) {
        this.root = root;
        this.catImage = catImage;
        this.checkboxImage = checkboxImage;
        this.closeImage = closeImage;
        this.tipImage = tipImage;
        this.cancelText = cancelText;
        this.gotoBindCardText = gotoBindCardText;
        this.subTipText = subTipText;
        this.subtitleText = subtitleText;
        this.tipText = tipText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBindCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
      // Each factory tests thunder != null first, so canDrop is never called while the hook is
      // unset.
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16602)) {
        return (DialogBindCardGuideBinding)ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16602);
      }
        ThunderUtil.canTrace(16602);
        // Delegates with no parent and no attaching, so this call also runs the three-argument
        // factory's own thunder check and canTrace before bind.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBindCardGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16603)) {
        return (DialogBindCardGuideBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16603);
      }
        ThunderUtil.canTrace(16603);
        View root = inflater.inflate(R.layout.dialog_bind_card_guide, parent, false);
        // addView needs a non-null parent; with attachToParent false, parent may be null and the
        // root is returned detached.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding's getRoot is the inflated root, whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static DialogBindCardGuideBinding bind(@NonNull View rootView) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16604)) {
        return (DialogBindCardGuideBinding)ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16604);
      }
        ThunderUtil.canTrace(16604);
        // Leaves the block with the ID of the first view that is not found.
        int id;
        // The ten lookups run in the order of the IDs below and stop at the first null; e.g. if
        // iv_close and tv_title are both absent, id ends as R.id.iv_close and the exception names
        // only that view.
        missingId: {
            id = R.id.iv_cat;
            ImageView catImage = ViewBindings.findChildViewById(rootView, id);
            if (catImage == null) {
                break missingId;
            }

            id = R.id.iv_checkbox;
            ImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
            if (checkboxImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            ImageView tipImage = ViewBindings.findChildViewById(rootView, id);
            if (tipImage == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_goto_bind_card;
            TextView gotoBindCardText = ViewBindings.findChildViewById(rootView, id);
            if (gotoBindCardText == null) {
                break missingId;
            }

            id = R.id.tv_sub_tip;
            TextView subTipText = ViewBindings.findChildViewById(rootView, id);
            if (subTipText == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Only reached after every lookup returned non-null, so all fields of the new binding
            // are set; rootView must be a ConstraintLayout for the cast.
            return new DialogBindCardGuideBinding((ConstraintLayout) rootView, catImage,
                    checkboxImage, closeImage, tipImage, cancelText, gotoBindCardText, subTipText,
                    subtitleText, tipText, titleText);
        }
        // The message carries the full resource name of the first absent view, for example ending
        // in id/tv_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
