/*
 * Exposes typed handles to the eleven child views of the dialog_bottom_share_entrance layout,
 * among them two share chooser grids, each paired with a horizontal scroll container. inflate
 * builds the tree from that layout and passes it to bind. bind finds the children by ID in a fixed
 * order and throws on the first one that is absent. Each static factory first checks the static
 * thunder hook; when it is set and ThunderUtil.canDrop accepts the boxed arguments, the result of
 * ThunderUtil.drop is cast and returned, skipping inflation or lookup.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.ps.unisharer.ShareGridChooserView;
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv;

public final class DialogBottomShareEntranceBinding implements ViewBinding {
    /**
     * Left null, it turns off the canDrop and drop branch in all three factories; canTrace still
     * runs on every call.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as View, so any view with this ID satisfies the lookup and no narrower cast applies.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final HomeEntranceHorizontalSv firstRowShareView;

    @NonNull
    public final ExpandGridView gridView;

    @NonNull
    public final ShareGridChooserView secondRowShareGridView;

    @NonNull
    public final HorizontalScrollView secondShareScrollView;

    @NonNull
    public final TextView shareCancelText;

    @NonNull
    public final ShareGridChooserView thirdRowShareGridView;

    @NonNull
    public final HorizontalScrollView thirdShareScrollView;

    @NonNull
    public final TextView titleText;

    private DialogBottomShareEntranceBinding(@NonNull ConstraintLayout root, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3,
            @NonNull HomeEntranceHorizontalSv firstRowShareView, @NonNull ExpandGridView gridView,
            @NonNull ShareGridChooserView secondRowShareGridView,
            @NonNull HorizontalScrollView secondShareScrollView, @NonNull TextView shareCancelText,
            @NonNull ShareGridChooserView thirdRowShareGridView,
            @NonNull HorizontalScrollView thirdShareScrollView, @NonNull TextView titleText) {
        this.root = root;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.firstRowShareView = firstRowShareView;
        this.gridView = gridView;
        this.secondRowShareGridView = secondRowShareGridView;
        this.secondShareScrollView = secondShareScrollView;
        this.shareCancelText = shareCancelText;
        this.thirdRowShareGridView = thirdRowShareGridView;
        this.thirdShareScrollView = thirdShareScrollView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomShareEntranceBinding inflate(@NonNull LayoutInflater inflater) {
      // The values and their declared classes are passed as parallel arrays in parameter order,
      // with the same integer as the canTrace call below.
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16611)) {
        return (DialogBottomShareEntranceBinding)ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 16611);
      }
        ThunderUtil.canTrace(16611);
        // Calls the three-argument factory, which repeats its own thunder check with a different
        // integer before inflating.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomShareEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16612)) {
        return (DialogBottomShareEntranceBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, null, thunder, true, 16612);
      }
        ThunderUtil.canTrace(16612);
        // The inflater receives parent only for layout params; attaching is left to the explicit
        // addView, so bind sees the same root either way.
        View root = inflater.inflate(R.layout.dialog_bottom_share_entrance, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomShareEntranceBinding bind(@NonNull View rootView) {
      if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16613)) {
        return (DialogBottomShareEntranceBinding)ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16613);
      }
        ThunderUtil.canTrace(16613);
        // Leaves the block with the ID of the first view that is not found.
        int id;
        // The order below decides which ID is reported; e.g. a layout lacking both grid_view and
        // title reports grid_view, since it is tried fifth and title last.
        missingId: {
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.first_row_share_view;
            // findChildViewById returns the type the variable asks for, so a view with this ID but
            // of another class fails with ClassCastException rather than taking the null path.
            HomeEntranceHorizontalSv firstRowShareView = ViewBindings.findChildViewById(rootView, id);
            if (firstRowShareView == null) {
                break missingId;
            }

            id = R.id.grid_view;
            ExpandGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.second_row_share_grid_view;
            // Both chooser grids share one class; each is found by its own ID, so swapping the IDs
            // in the layout would swap the fields without an error.
            ShareGridChooserView secondRowShareGridView = ViewBindings.findChildViewById(rootView, id);
            if (secondRowShareGridView == null) {
                break missingId;
            }

            id = R.id.second_share_scroll_view;
            HorizontalScrollView secondShareScrollView = ViewBindings.findChildViewById(rootView, id);
            if (secondShareScrollView == null) {
                break missingId;
            }

            id = R.id.share_cancel;
            TextView shareCancelText = ViewBindings.findChildViewById(rootView, id);
            if (shareCancelText == null) {
                break missingId;
            }

            id = R.id.third_row_share_grid_view;
            ShareGridChooserView thirdRowShareGridView = ViewBindings.findChildViewById(rootView, id);
            if (thirdRowShareGridView == null) {
                break missingId;
            }

            id = R.id.third_share_scroll_view;
            HorizontalScrollView thirdShareScrollView = ViewBindings.findChildViewById(rootView, id);
            if (thirdShareScrollView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // All eleven children were found; the root cast needs a ConstraintLayout, else
            // ClassCastException.
            return new DialogBottomShareEntranceBinding((ConstraintLayout) rootView, divider1,
                    divider2, divider3, firstRowShareView, gridView, secondRowShareGridView,
                    secondShareScrollView, shareCancelText, thirdRowShareGridView,
                    thirdShareScrollView, titleText);
        }
        // getResourceName throws Resources.NotFoundException instead if the ID has no resource
        // name, so the NullPointerException below is reached only for a known ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
