/*
 * Binds the subscription-edit fragment's layout: bind takes an already-inflated LinearLayout root,
 * looks up its ten required descendants by id, and wraps them with the root in a new immutable
 * binding. inflate inflates R.layout.fragment_subscribe_edit, optionally attaches the result to a
 * parent, then hands it to bind, so both factories end in the same lookup chain. Both factories
 * first consult the shared static thunder field through ThunderUtil and may return whatever
 * ThunderUtil.drop yields instead of running their own body. A missing view ends the chain with a
 * NullPointerException that names the resource id.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentSubscribeEditBinding implements ViewBinding {
    /**
     * Static and shared by every call of bind and inflate in this class. While it is null, both
     * factories skip the ThunderUtil.canDrop check and go straight to their own lookups.
     */
    public static Thunder thunder;
    /**
     * The view bind was given. getRoot returns it, and the constructor also receives it again as
     * container, so both fields hold the same object.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnConfirmFilter;

    @NonNull
    public final EditText etSubscribeName;

    /**
     * Not looked up by id: bind casts the root view to LinearLayout and passes it here, so
     * container == getRoot() for every instance bind builds.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivSubscribeIcon;

    @NonNull
    public final FrameLayout layoutNewPage;

    @NonNull
    public final LinearLayout layoutSubscribeConditions;

    @NonNull
    public final FrameLayout layoutSubscribeEdit;

    @NonNull
    public final LinearLayout layoutSubscribeTitle;

    @NonNull
    public final ListView lvSubscribeConditions;

    @NonNull
    public final TextView tvSubscribeName;

    /**
     * Private, so instances come only from bind (directly or through inflate), which calls it only
     * after every lookup has returned non-null. That is what keeps every public field non-null.
     */
    private FragmentSubscribeEditBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnClear,
                                         @NonNull Button btnConfirmFilter, @NonNull EditText etSubscribeName, @NonNull LinearLayout container,
                                         @NonNull ImageView ivSubscribeIcon, @NonNull FrameLayout layoutNewPage,
                                         @NonNull LinearLayout layoutSubscribeConditions, @NonNull FrameLayout layoutSubscribeEdit,
                                         @NonNull LinearLayout layoutSubscribeTitle, @NonNull ListView lvSubscribeConditions,
                                         @NonNull TextView tvSubscribeName) {
        this.rootLayout = rootLayout;
        this.btnClear = btnClear;
        this.btnConfirmFilter = btnConfirmFilter;
        this.etSubscribeName = etSubscribeName;
        this.container = container;
        this.ivSubscribeIcon = ivSubscribeIcon;
        this.layoutNewPage = layoutNewPage;
        this.layoutSubscribeConditions = layoutSubscribeConditions;
        this.layoutSubscribeEdit = layoutSubscribeEdit;
        this.layoutSubscribeTitle = layoutSubscribeTitle;
        this.lvSubscribeConditions = lvSubscribeConditions;
        this.tvSubscribeName = tvSubscribeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSubscribeEditBinding bind(@NonNull View view) {
        // When thunder is set and canDrop returns true, the result of ThunderUtil.drop is cast and
        // returned, and none of the lookups below run. A result of another type fails the cast
        // with ClassCastException.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 17372)) {
                return (FragmentSubscribeEditBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunder, true, 17372);
            }
        }
        // Reached only when the drop branch did not return. It passes the same number that the
        // canDrop and drop calls above use.
        ThunderUtil.canTrace(17372);
        // viewId is updated just before each lookup, so at every point it holds the id currently
        // being sought. When a lookup yields null and control falls out of the nesting, viewId
        // names the first view that was not found.
        int viewId = R.id.btn_clear;
        // ViewBindings.findChildViewById searches the children of view and their subtrees, not
        // view itself. The root therefore cannot satisfy these lookups, which is why container is
        // taken by cast instead.
        Button btnClear = ViewBindings.findChildViewById(view, R.id.btn_clear);
        if (btnClear != null) {
            viewId = R.id.btn_confirm_filter;
            Button btnConfirmFilter = ViewBindings.findChildViewById(view, R.id.btn_confirm_filter);
            if (btnConfirmFilter != null) {
                viewId = R.id.et_subscribe_name;
                EditText etSubscribeName = ViewBindings.findChildViewById(view, R.id.et_subscribe_name);
                if (etSubscribeName != null) {
                    // The cast runs only after the first three lookups succeed. If the root is not
                    // a LinearLayout, bind throws ClassCastException here rather than the
                    // missing-view message, even when later ids would also be missing.
                    LinearLayout container = (LinearLayout) view;
                    viewId = R.id.iv_subscribe_icon;
                    ImageView ivSubscribeIcon = ViewBindings.findChildViewById(view, R.id.iv_subscribe_icon);
                    if (ivSubscribeIcon != null) {
                        viewId = R.id.layout_new_page;
                        FrameLayout layoutNewPage = ViewBindings.findChildViewById(view, R.id.layout_new_page);
                        if (layoutNewPage != null) {
                            viewId = R.id.layout_subscribe_conditions;
                            LinearLayout layoutSubscribeConditions = ViewBindings.findChildViewById(view, R.id.layout_subscribe_conditions);
                            if (layoutSubscribeConditions != null) {
                                viewId = R.id.layout_subscribe_edit;
                                FrameLayout layoutSubscribeEdit = ViewBindings.findChildViewById(view, R.id.layout_subscribe_edit);
                                if (layoutSubscribeEdit != null) {
                                    viewId = R.id.layout_subscribe_title;
                                    LinearLayout layoutSubscribeTitle = ViewBindings.findChildViewById(view, R.id.layout_subscribe_title);
                                    if (layoutSubscribeTitle != null) {
                                        viewId = R.id.lv_subscribe_conditions;
                                        ListView lvSubscribeConditions = ViewBindings.findChildViewById(view, R.id.lv_subscribe_conditions);
                                        if (lvSubscribeConditions != null) {
                                            viewId = R.id.tv_subscribe_name;
                                            TextView tvSubscribeName = ViewBindings.findChildViewById(view, R.id.tv_subscribe_name);
                                            if (tvSubscribeName != null) {
                                                // Reached only when all nine id lookups succeeded.
                                                // The root is cast to LinearLayout a second time for
                                                // rootLayout, and that cast cannot fail here because
                                                // the same cast already passed for container.
                                                return new FragmentSubscribeEditBinding((LinearLayout) view,
                                                        btnClear,
                                                        btnConfirmFilter,
                                                        etSubscribeName,
                                                        container,
                                                        ivSubscribeIcon,
                                                        layoutNewPage,
                                                        layoutSubscribeConditions,
                                                        layoutSubscribeEdit,
                                                        layoutSubscribeTitle,
                                                        lvSubscribeConditions,
                                                        tvSubscribeName);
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
        // Example: if btn_clear and btn_confirm_filter are found but et_subscribe_name is not,
        // viewId still holds R.id.et_subscribe_name. getResourceName then yields a name of the
        // form package:id/et_subscribe_name, which ends up in the exception text.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSubscribeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17371)) {
                return (FragmentSubscribeEditBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17371);
            }
        }
        ThunderUtil.canTrace(17371);
        // Passing parent with attachToRoot false lets the inflater use parent to build the root's
        // layout params without adding the root to it. Attaching is left to the explicit step
        // below.
        View root = inflater.inflate(R.layout.fragment_subscribe_edit, parent, false);
        // With attachToParent true and parent null, parent.addView throws NullPointerException.
        // With attachToParent false, a null parent is allowed and the root keeps no parent-derived
        // layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout missing a required id throws only after the
        // root has already been added to parent.
        return bind(root);
    }
}
