/*
 * Builds the binding for a frame that holds one horizontal RecyclerView. inflate creates the
 * layout and passes its root to bind. bind finds the RecyclerView by id and returns the binding.
 * The shared static thunder hook can answer either factory before any view work is done.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemVideoHorizontalRvBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvHorizontal;

    private ItemVideoHorizontalRvBinding(
        @NonNull FrameLayout rootView,
        @NonNull RecyclerView rvHorizontal
    ) {
        this.rootView = rootView;
        this.rvHorizontal = rvHorizontal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoHorizontalRvBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // When canDrop returns true, the boxed arguments go to drop and its result is returned
            // cast. Inflation and lookup are then skipped.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18066)) {
                return (ItemVideoHorizontalRvBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18066);
            }
        }
        ThunderUtil.canTrace(18066);
        // The root is inflated without attaching and added afterwards, so bind gets the root
        // itself. The parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_horizontal_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemVideoHorizontalRvBinding.bind(root);
    }

    @NonNull
    public static ItemVideoHorizontalRvBinding bind(@NonNull View rootView) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 18067)) {
                return (ItemVideoHorizontalRvBinding) ThunderUtil.drop(new Object[]{rootView}, types, null, thunder, true, 18067);
            }
        }
        ThunderUtil.canTrace(18067);
        int id;
        // There is only one lookup. If it comes back null, id names rv_horizontal and the code
        // after the block throws with that name.
        missingId: {
            RecyclerView rvHorizontal = ViewBindings.findChildViewById(rootView, id = R.id.rv_horizontal);
            if (rvHorizontal == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemVideoHorizontalRvBinding((FrameLayout) rootView, rvHorizontal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This field is static, so one hook serves both factories. When it is null, they always do the
     * work themselves.
     */
    static public Thunder thunder;
 }
