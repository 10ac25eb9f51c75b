/*
 * Inflates the con_fragment_two_level_select layout and binds an alphabet side bar, a list and an
 * empty-state text, all under a LinearLayout root. bind looks them up in that order, and the first
 * missing id stops the lookup and is named in a NullPointerException. Only after all three are
 * found is the root cast and the binding built.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.xyqcbg.widget.AlphabetView;

/**
 * Binding class for con_fragment_two_level_select.xml
 */
public final class ConFragmentTwoLevelSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A project-specific AlphabetView, looked up by the area_list_alphabet_bar id like any other
     * child.
     */
    @NonNull
    public final AlphabetView areaListAlphabetBar;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView tvEmptyDesc;

    private ConFragmentTwoLevelSelectBinding(@NonNull LinearLayout rootView,
            @NonNull AlphabetView areaListAlphabetBar, @NonNull ListView listView,
            @NonNull TextView tvEmptyDesc) {
        this.rootView = rootView;
        this.areaListAlphabetBar = areaListAlphabetBar;
        this.listView = listView;
        this.tvEmptyDesc = tvEmptyDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConFragmentTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConFragmentTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params while false leaves attaching to the addView call
        // that follows, which needs a non-null parent.
        View root = inflater.inflate(R.layout.con_fragment_two_level_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConFragmentTwoLevelSelectBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so that the throw after the labeled block can report which one
        // failed.
        int id;
        missingId: {
            // First of three lookups; their order decides which id is reported when several are
            // missing.
            id = R.id.area_list_alphabet_bar;
            AlphabetView areaListAlphabetBar = ViewBindings.findChildViewById(rootView, id);
            if (areaListAlphabetBar == null) {
                break missingId;
            }

            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tv_empty_desc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            // The root cast happens only here, so a root that is not a LinearLayout fails with
            // ClassCastException only after all three children were found.
            return new ConFragmentTwoLevelSelectBinding((LinearLayout) rootView, areaListAlphabetBar,
                    listView, tvEmptyDesc);
        }
        // For example, if list_view is absent, the search stops there with id set to
        // R.id.list_view, and tv_empty_desc is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
