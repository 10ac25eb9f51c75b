/*
 * Gives typed access to the children of the fragment_bid_bottom layout, a LinearLayout holding a
 * button, image views, several relative-layout rows and their text views. Callers either use
 * inflate, which creates the view tree, optionally adds it to parent and then calls bind, or call
 * bind on a view they already hold. Both static entry points consult the static thunder hook
 * first, each with its own constant. bind checks every child in a fixed order and throws a
 * NullPointerException naming the first absent id, so a binding built by bind has every field set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentBidBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView iconClose;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout llChooseAddPriceArea;

    @NonNull
    public final ImageView markQuestion;

    @NonNull
    public final RelativeLayout rlAddPrice1;

    @NonNull
    public final RelativeLayout rlAddPrice2;

    @NonNull
    public final RelativeLayout rlAddPrice3;

    @NonNull
    public final RelativeLayout rlBidToggleButton;

    @NonNull
    public final RelativeLayout rlLeftButton;

    @NonNull
    public final RelativeLayout rlRightButton;

    @NonNull
    public final TextView tvAddPrice1;

    @NonNull
    public final TextView tvAddPrice2;

    @NonNull
    public final TextView tvAddPrice3;

    @NonNull
    public final TextView tvBidDesc;

    @NonNull
    public final TextView tvBidTitle;

    @NonNull
    public final TextView tvLeftRl;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvRightRl;

    private FragmentBidBottomBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull ImageView iconClose, @NonNull LinearLayout rootContainer,
            @NonNull LinearLayout llChooseAddPriceArea, @NonNull ImageView markQuestion,
            @NonNull RelativeLayout rlAddPrice1, @NonNull RelativeLayout rlAddPrice2,
            @NonNull RelativeLayout rlAddPrice3, @NonNull RelativeLayout rlBidToggleButton,
            @NonNull RelativeLayout rlLeftButton, @NonNull RelativeLayout rlRightButton,
            @NonNull TextView tvAddPrice1, @NonNull TextView tvAddPrice2,
            @NonNull TextView tvAddPrice3, @NonNull TextView tvBidDesc, @NonNull TextView tvBidTitle,
            @NonNull TextView tvLeftRl, @NonNull TextView tvPrice, @NonNull TextView tvRightRl) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.iconClose = iconClose;
        this.rootContainer = rootContainer;
        this.llChooseAddPriceArea = llChooseAddPriceArea;
        this.markQuestion = markQuestion;
        this.rlAddPrice1 = rlAddPrice1;
        this.rlAddPrice2 = rlAddPrice2;
        this.rlAddPrice3 = rlAddPrice3;
        this.rlBidToggleButton = rlBidToggleButton;
        this.rlLeftButton = rlLeftButton;
        this.rlRightButton = rlRightButton;
        this.tvAddPrice1 = tvAddPrice1;
        this.tvAddPrice2 = tvAddPrice2;
        this.tvAddPrice3 = tvAddPrice3;
        this.tvBidDesc = tvBidDesc;
        this.tvBidTitle = tvBidTitle;
        this.tvLeftRl = tvLeftRl;
        this.tvPrice = tvPrice;
        this.tvRightRl = tvRightRl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns its binding. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentBidBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The primitive flag is boxed into a Boolean so it fits the Object argument array,
            // while paramTypes records Boolean.TYPE to keep the primitive parameter type. Both
            // calls here use the constant 17056.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17056)) {
                return ((FragmentBidBottomBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17056));
            }
        }
        // Runs only when the hook has not returned a result, and before inflation.
        ThunderUtil.canTrace(17056);
        // Always inflated with attach set to false, so the inflater can use parent to build layout
        // parameters for the root without adding the view itself; parent may be null here.
        View root = inflater.inflate(R.layout.fragment_bid_bottom, parent, false);
        // Attaching by hand after inflation keeps the inflated root as the value to bind.
        // Inflating with attach set to true would have returned parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through the public bind, so bind's own hook check with 17057 and its trace call
        // also run. A missing child makes inflate throw after the view may already have been added
        // to parent.
        return bind(root);
    }

    /**
     * Accepts a view inflated elsewhere. It must be this layout's LinearLayout root, since the
     * root is cast rather than looked up.
     */
    @NonNull
    public static FragmentBidBottomBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // A hook that takes the call returns its object cast to this type, skipping the
            // lookups and the trace call.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17057)) {
                return ((FragmentBidBottomBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17057));
            }
        }
        ThunderUtil.canTrace(17057);
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            // The found view must be a Button or a subclass; otherwise the inferred cast throws
            // ClassCastException instead of reaching the null check.
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.icon_close;
            ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            // The root doubles as rootContainer without a lookup. A wrong root type raises
            // ClassCastException here, which never reaches the missing-view message.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.ll_choose_add_price_area;
            LinearLayout llChooseAddPriceArea = ViewBindings.findChildViewById(rootView, id);
            if (llChooseAddPriceArea == null) {
                break missingId;
            }

            id = R.id.mark_question;
            ImageView markQuestion = ViewBindings.findChildViewById(rootView, id);
            if (markQuestion == null) {
                break missingId;
            }

            // All three rl_add_price rows are checked before the tv_add_price texts. If
            // rl_add_price2 and tv_add_price1 are both missing, rl_add_price2 is the one reported.
            id = R.id.rl_add_price1;
            RelativeLayout rlAddPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (rlAddPrice1 == null) {
                break missingId;
            }

            id = R.id.rl_add_price2;
            RelativeLayout rlAddPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (rlAddPrice2 == null) {
                break missingId;
            }

            id = R.id.rl_add_price3;
            RelativeLayout rlAddPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (rlAddPrice3 == null) {
                break missingId;
            }

            id = R.id.rl_bid_toggle_button;
            RelativeLayout rlBidToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (rlBidToggleButton == null) {
                break missingId;
            }

            id = R.id.rl_left_button;
            RelativeLayout rlLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (rlLeftButton == null) {
                break missingId;
            }

            id = R.id.rl_right_button;
            RelativeLayout rlRightButton = ViewBindings.findChildViewById(rootView, id);
            if (rlRightButton == null) {
                break missingId;
            }

            id = R.id.tv_add_price1;
            TextView tvAddPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPrice1 == null) {
                break missingId;
            }

            id = R.id.tv_add_price2;
            TextView tvAddPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPrice2 == null) {
                break missingId;
            }

            id = R.id.tv_add_price3;
            TextView tvAddPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPrice3 == null) {
                break missingId;
            }

            id = R.id.tv_bid_desc;
            TextView tvBidDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvBidDesc == null) {
                break missingId;
            }

            id = R.id.tv_bid_title;
            TextView tvBidTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBidTitle == null) {
                break missingId;
            }

            id = R.id.tv_left_rl;
            TextView tvLeftRl = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftRl == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_right_rl;
            TextView tvRightRl = ViewBindings.findChildViewById(rootView, id);
            if (tvRightRl == null) {
                break missingId;
            }

            // Arguments are positional, and many share the TextView or RelativeLayout type.
            // Swapping, say, tvAddPrice1 and tvAddPrice2 here would still compile but bind each
            // field to the wrong view.
            return new FragmentBidBottomBinding((LinearLayout) rootView, btnConfirm, iconClose,
                    rootContainer, llChooseAddPriceArea, markQuestion, rlAddPrice1, rlAddPrice2,
                    rlAddPrice3, rlBidToggleButton, rlLeftButton, rlRightButton, tvAddPrice1,
                    tvAddPrice2, tvAddPrice3, tvBidDesc, tvBidTitle, tvLeftRl, tvPrice, tvRightRl);
        }
        // Reached only after a break. getResourceName yields the package:type/entry name, so the
        // message ends in id/tv_price when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Static and public, one value for both inflate and bind; while it is null, neither method
     * consults the hook.
     */
    public static Thunder thunder;
 }
