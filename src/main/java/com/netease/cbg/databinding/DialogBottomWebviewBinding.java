/*
 * Wraps the dialog_bottom_webview layout in an object whose final fields hold the root
 * LinearLayout and four child views. The three-argument inflate builds the view tree without
 * attaching it, adds it to the parent if asked, and passes it to bind. bind finds each child by ID
 * and throws a NullPointerException that names the first one it cannot find. Both static methods
 * first check the shared static thunder field through ThunderUtil, and that check may return a
 * result in place of their own work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.netease.cbgbase.widget.SizeLimitFrameLayout;

public final class DialogBottomWebviewBinding implements ViewBinding {
    /**
     * Shared by every call of inflate and bind. While it is null, both methods skip the
     * ThunderUtil.canDrop check and run their normal path.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final SizeLimitFrameLayout container;

    @NonNull
    public final FrameLayout containerWebview;

    @NonNull
    public final LinearLayout llButtonArea;

    @NonNull
    public final TextView tvDialogTitle;

    private DialogBottomWebviewBinding(@NonNull LinearLayout rootView,
                                       @NonNull SizeLimitFrameLayout container, @NonNull FrameLayout containerWebview,
                                       @NonNull LinearLayout llButtonArea, @NonNull TextView tvDialogTitle) {
        this.root = rootView;
        this.container = container;
        this.containerWebview = containerWebview;
        this.llButtonArea = llButtonArea;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // If canDrop accepts the boxed arguments and their types, the method casts the result
            // of drop to this binding and returns it, so no view is inflated or looked up.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16615)) {
                return (DialogBottomWebviewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16615);
            }
        }
        ThunderUtil.canTrace(16615);
        // Inflates with attachToParent false so that inflate always gets the layout's root back to
        // pass to bind. Attaching happens separately below, and a non-null parent still supplies
        // the layout params.
        View root = inflater.inflate(R.layout.dialog_bottom_webview, parent, false);
        // parent is nullable but is used here, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomWebviewBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16616)) {
                return (DialogBottomWebviewBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16616);
            }
        }
        ThunderUtil.canTrace(16616);

        int id;
        // Each step stores its ID in id before searching. A break out of this block therefore
        // leaves id holding the ID of the view that was not found.
        missingId:
        {
            id = R.id.container;
            SizeLimitFrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_webview;
            FrameLayout containerWebview = ViewBindings.findChildViewById(rootView, id);
            if (containerWebview == null) {
                break missingId;
            }

            id = R.id.ll_button_area;
            LinearLayout llButtonArea = ViewBindings.findChildViewById(rootView, id);
            if (llButtonArea == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new DialogBottomWebviewBinding((LinearLayout) rootView, container, containerWebview,
                    llButtonArea, tvDialogTitle);
        }
        // For example, if container is found but container_webview is not, id is
        // R.id.container_webview, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
