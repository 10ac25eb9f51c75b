/*
 * Wraps the quote-info header layout in a binding with typed references to its two text views.
 * inflate builds the view tree from R.layout.layout_header_quote_info, optionally attaches it to a
 * parent, and hands the root to bind. bind resolves btn_view and then tv_info, and throws a
 * NullPointerException naming the first one that is missing. Both static methods first let the
 * optional thunderState hook return a result in their place.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutHeaderQuoteInfoBinding implements ViewBinding {
    // Patch hook consulted before each factory method runs
    public static Thunder thunderState;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnView;

    @NonNull
    public final TextView tvInfo;

    private LayoutHeaderQuoteInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnView,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.btnView = btnView;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false and then adds the view manually. So if
     * attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static LayoutHeaderQuoteInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunderState, true, 15937)) {
                return (LayoutHeaderQuoteInfoBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState,
                        true, 15937);
            }
        }
        ThunderUtil.canTrace(15937);
        // Passing parent lets the inflater compute layout params for the root even when nothing is
        // attached.
        View view = inflater.inflate(R.layout.layout_header_quote_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Delegates to bind, so the hook gets a second chance there under its own key.
        return bind(view);
    }

    @NonNull
    public static LayoutHeaderQuoteInfoBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 15938)) {
                return (LayoutHeaderQuoteInfoBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunderState, true, 15938);
            }
        }
        ThunderUtil.canTrace(15938);
        // id tracks the view being looked up, so the throw below names btn_view if the first
        // lookup fails and tv_info if only the second fails.
        int id = R.id.btn_view;
        TextView button = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_view);
        if (button != null) {
            id = R.id.tv_info;
            TextView info = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_info);
            if (info != null) {
                // The root is cast only after both children are found, so a non-LinearLayout root
                // with a missing child reports the missing child rather than failing the cast.
                return new LayoutHeaderQuoteInfoBinding((LinearLayout) rootView, button, info);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
