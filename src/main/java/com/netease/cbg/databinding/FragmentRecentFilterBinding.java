/*
 * Inflates R.layout.fragment_recent_filter and binds its LinearLayout root plus three children: a
 * TextView, a LinearLayout and a RecyclerView. The one-argument inflate delegates to the
 * three-argument one with no parent. That method inflates, optionally attaches, and then calls
 * bind to look up the children and construct the binding. Each of the three static methods checks
 * the shared thunder hook under its own constant before running its body, so a single inflate call
 * may consult the hook up to three times.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentRecentFilterBinding implements ViewBinding {

    public static Thunder thunder;

    @NonNull
    public final TextView addFilter;

    @NonNull
    public final LinearLayout emptyView;

    /**
     * Typed as RecyclerView, so bind fails with ClassCastException if the rv_list view is some
     * other View type.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    private final LinearLayout root;

    private FragmentRecentFilterBinding(
            @NonNull LinearLayout root,
            @NonNull TextView addFilter,
            @NonNull LinearLayout emptyView,
            @NonNull RecyclerView rvList) {
        this.root = root;
        this.addFilter = addFilter;
        this.emptyView = emptyView;
        this.rvList = rvList;
    }

    @Override
    

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentRecentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = FragmentRecentFilterBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, thunder, true, 17313)) {
                return (FragmentRecentFilterBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null,
                        FragmentRecentFilterBinding.thunder, true, 17313);
            }
        }
        ThunderUtil.canTrace(17313);
        // Passing null and false means the inflated root has no parent and is returned detached;
        // attachToParent false also keeps the null parent away from addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecentFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // new Boolean wraps the flag so the Object[] can carry it, while paramTypes still
            // names the primitive boolean.class.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunder, true, 17314)) {
                return (FragmentRecentFilterBinding) ThunderUtil.drop(new Object[]{inflater, parent,
                        new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17314);
            }
        }
        ThunderUtil.canTrace(17314);
        // parent, when given, only supplies layout params to inflate; the actual attach happens in
        // the branch below.
        View root = inflater.inflate(R.layout.fragment_recent_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecentFilterBinding bind(@NonNull View rootView) {
        Thunder thunder = FragmentRecentFilterBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17315)) {
                return (FragmentRecentFilterBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        FragmentRecentFilterBinding.thunder, true, 17315);
            }
        }
        ThunderUtil.canTrace(17315);
        // A missing view breaks out with its id for the error message
        int id;
// Example: a tree that has add_filter and rv_list but lacks empty_view stops at the second check,
// so rv_list is never searched and the message names empty_view.
missingId: {
            id = R.id.add_filter;
            TextView addFilter = ViewBindings.findChildViewById(rootView, id);
            if (addFilter == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // Reaching the constructor means all three lookups returned non-null, matching the
            // @NonNull fields.
            return new FragmentRecentFilterBinding(((LinearLayout) rootView), addFilter, emptyView,
                    rvList);
        }
        // This line runs only after a break; a successful bind returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
