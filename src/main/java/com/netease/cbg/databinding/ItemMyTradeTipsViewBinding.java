/*
 * Turns the item_my_trade_tips_view layout into an object holding typed references to its root and
 * three child views. The one-argument inflate passes a null parent and false to the three-argument
 * inflate. That method inflates the layout, optionally attaches it and hands the root to bind.
 * bind looks the children up in a fixed order and throws NullPointerException naming the first ID
 * it cannot find. Every static method first checks the shared static thunderState; when it is set
 * and ThunderUtil.canDrop accepts the call's arguments, the object from ThunderUtil.drop is
 * returned and the normal path is skipped.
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

public final class ItemMyTradeTipsViewBinding implements ViewBinding {
    /**
     * Shared by all calls of the static methods; while it is null they always run their normal
     * path.
     */
    public static Thunder thunderState;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, because bind fills this field by casting the root view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView arrowRedIcon;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * Private, so instances come only from bind, after every required child was found.
     */
    private ItemMyTradeTipsViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout contentLayout, @NonNull ImageView arrowRedIcon,
                                       @NonNull TextView leftText, @NonNull TextView rightText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.arrowRedIcon = arrowRedIcon;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyTradeTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class
            };
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, thunderState, true, 17858)) {
                return (ItemMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null, thunderState, true, 17858);
            }
        }
        // Reached only when thunderState is null or canDrop declined; the number matches the one
        // given to canDrop above.
        ThunderUtil.canTrace(17858);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyTradeTipsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class
                    , ViewGroup.class, boolean.class
            };
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState, true, 17859)) {
                return (ItemMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState, true, 17859);
            }
        }
        ThunderUtil.canTrace(17859);
        // Passing the parent with attachToRoot false lets the parent supply layout params for the
        // root, while attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_my_trade_tips_view, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyTradeTipsViewBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17860)) {
                return (ItemMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17860);
            }
        }
        ThunderUtil.canTrace(17860);
        // Throws ClassCastException when the root is not a ConstraintLayout, before any child
        // lookup runs.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // Any break jumps past the return to the throw below, with id still holding the lookup
        // that failed; for example, if tv_left is absent, id equals R.id.tv_left and the message
        // ends with that ID's full resource name.
        missingId:
        {
            id = R.id.iv_arrow_red;
            ImageView arrowRedIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowRedIcon == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null views.
            return new ItemMyTradeTipsViewBinding((ConstraintLayout) rootView, contentLayout, arrowRedIcon,
                    leftText, rightText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
