/*
 * Binds the fragment_child_select_game_all_tab layout, a FrameLayout root holding an AlphabetView,
 * a RecyclerView and a tips TextView. inflate builds the layout and passes its root to bind, which
 * finds the three children by id and constructs the binding only if all exist. When the static
 * thunder field is non-null, ThunderUtil may supply the return value of inflate or bind in place
 * of the normal body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.AlphabetView;

public final class FragmentChildSelectGameAllTabBinding implements ViewBinding {
    /**
     * One value for the whole class; while it is null, inflate and bind always take their normal
     * path.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AlphabetView gameListAlphaBar;

    @NonNull
    public final RecyclerView gameListRecyclerView;

    @NonNull
    public final TextView tvTips;

    private FragmentChildSelectGameAllTabBinding(@NonNull FrameLayout rootView,
            @NonNull AlphabetView gameListAlphaBar,
            @NonNull RecyclerView gameListRecyclerView, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.gameListAlphaBar = gameListAlphaBar;
        this.gameListRecyclerView = gameListRecyclerView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChildSelectGameAllTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArr, null, thunder, true, 15946)) {
                return (FragmentChildSelectGameAllTabBinding) ThunderUtil.drop(new Object[]{inflater,
                                parent, new Boolean(attachToParent)}, clsArr, null, thunder, true,
                        15946);
            }
        }
        ThunderUtil.canTrace(15946);
        // attachToRoot false makes inflate return the tab layout's own root, which bind expects.
        // Attaching happens just below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_child_select_game_all_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChildSelectGameAllTabBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 15947)) {
                return (FragmentChildSelectGameAllTabBinding) ThunderUtil.drop(new Object[]{rootView},
                        clsArr, null, thunder, true, 15947);
            }
        }
        ThunderUtil.canTrace(15947);
        // The lookups go alpha bar, recycler view, then tips text, and id tracks the current one
        // so that a failure can name it.
        int id = R.id.game_list_alpha_bar;
        AlphabetView gameListAlphaBar = (AlphabetView) ViewBindings.findChildViewById(rootView, id);
        if (gameListAlphaBar != null) {
            id = R.id.game_list_recycler_view;
            RecyclerView gameListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gameListRecyclerView != null) {
                id = R.id.tv_tips;
                TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTips != null) {
                    // The FrameLayout cast on the root runs only after all three children are
                    // found, so a root of another type that has them throws ClassCastException
                    // here, not NullPointerException.
                    return new FragmentChildSelectGameAllTabBinding((FrameLayout) rootView, gameListAlphaBar, gameListRecyclerView, tvTips);
                }
            }
        }
        // Example: if game_list_alpha_bar and game_list_recycler_view exist but tv_tips does not,
        // id still equals R.id.tv_tips, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
