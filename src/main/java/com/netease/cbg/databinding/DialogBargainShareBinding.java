/*
 * Holds typed references to the views of the dialog_bargain_share layout, built either by
 * inflating that layout or by looking the views up under an existing root. inflate creates the
 * view tree and hands it to bind. bind resolves nine child views by ID in a fixed order and fails
 * on the first one it cannot find. Both static factories first consult the shared static thunder
 * hook through ThunderUtil; when that hook is set and canDrop accepts the call, the object from
 * ThunderUtil.drop is returned in place of the normal result.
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

public final class DialogBargainShareBinding implements ViewBinding {
    /**
     * Shared by every call of the static factories; while it stays null the canDrop and drop
     * branch is skipped, and only canTrace runs before the normal path.
     */
    public static Thunder thunder;
    /**
     * The same view object that was passed to bind, kept as a ConstraintLayout and exposed through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout shownView;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final ConstraintLayout shareView;

    @NonNull
    public final ImageView guideDownloadImage;

    @NonNull
    public final ImageView guideDownloadImage2;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ConstraintLayout qrcodeArea;

    @NonNull
    public final ImageView qrcodeImageView;

    @NonNull
    public final ImageView qrcodeImageView2;

    private DialogBargainShareBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout shownView,
            @NonNull TextView tipsText, @NonNull ConstraintLayout shareView,
            @NonNull ImageView guideDownloadImage, @NonNull ImageView guideDownloadImage2,
            @NonNull ImageView logoImage, @NonNull ConstraintLayout qrcodeArea,
            @NonNull ImageView qrcodeImageView, @NonNull ImageView qrcodeImageView2) {
        this.root = root;
        this.shownView = shownView;
        this.tipsText = tipsText;
        this.shareView = shareView;
        this.guideDownloadImage = guideDownloadImage;
        this.guideDownloadImage2 = guideDownloadImage2;
        this.logoImage = logoImage;
        this.qrcodeArea = qrcodeArea;
        this.qrcodeImageView = qrcodeImageView;
        this.qrcodeImageView2 = qrcodeImageView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBargainShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Arguments go in as an Object array with a parallel array of declared types; the boolean is
      // boxed while its Class entry stays boolean.class. canDrop, drop and canTrace in this method
      // share one integer, which differs from the one bind uses.
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16591)) {
        return (DialogBargainShareBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16591);
      }
        ThunderUtil.canTrace(16591);
        // Passing parent with attachToParent false lets the inflater build layout params from
        // parent without adding the view, so attaching is done separately below; parent may be
        // null when not attaching.
        View root = inflater.inflate(R.layout.dialog_bargain_share, parent, false);
        // Parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind resolves the child views and throws if any is absent from the inflated tree.
        return bind(root);
    }

    @NonNull
    public static DialogBargainShareBinding bind(@NonNull View rootView) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16592)) {
        return (DialogBargainShareBinding)ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16592);
      }
        ThunderUtil.canTrace(16592);
        // Leaves the block with the ID of the first view that is not found.
        int id;
        // Each step stores the ID before its lookup, so a break leaves id holding the first absent
        // view in this order; e.g. with the shown view present but the tips text missing, id is
        // R.id.bargain_share_tips and later views are not searched.
        missingId: {
            id = R.id.bargain_share_shown_view;
            ConstraintLayout shownView = ViewBindings.findChildViewById(rootView, id);
            if (shownView == null) {
                break missingId;
            }

            id = R.id.bargain_share_tips;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.bargain_share_view;
            ConstraintLayout shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.guide_download_image;
            ImageView guideDownloadImage = ViewBindings.findChildViewById(rootView, id);
            if (guideDownloadImage == null) {
                break missingId;
            }

            id = R.id.guide_download_image_2;
            ImageView guideDownloadImage2 = ViewBindings.findChildViewById(rootView, id);
            if (guideDownloadImage2 == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.qrcode_area;
            ConstraintLayout qrcodeArea = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeArea == null) {
                break missingId;
            }

            id = R.id.qrcode_image_view;
            ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImageView == null) {
                break missingId;
            }

            id = R.id.qrcode_image_view_2;
            ImageView qrcodeImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImageView2 == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new DialogBargainShareBinding((ConstraintLayout) rootView, shownView, tipsText,
                    shareView, guideDownloadImage, guideDownloadImage2, logoImage, qrcodeArea,
                    qrcodeImageView, qrcodeImageView2);
        }
        // getResourceName gives the package:type/entry form, so the message ends in id/logo when
        // the logo view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
