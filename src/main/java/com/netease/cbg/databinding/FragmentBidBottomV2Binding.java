/*
 * Holds typed references to the views of the fragment_bid_bottom_v2 layout: a LinearLayout root
 * with a confirm button, a DecimalEditText price field, a close icon, the rlAddPrice1 to 3 and
 * tvAddPrice1 to 3 views, and the title, description, label and price texts. inflate creates the
 * layout and hands its root to bind. bind looks up each child by id and builds the instance
 * through the private constructor only when all are present; otherwise it throws. Both static
 * methods first consult the shared static thunder field through ThunderUtil, and may return
 * ThunderUtil.drop's result instead of running their own body.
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
import com.netease.xyqcbg.widget.DecimalEditText;

public final class FragmentBidBottomV2Binding implements ViewBinding {
    /**
     * Public and static, so one value is shared by every binding of this class and can be set from
     * outside. While it is null, inflate and bind never call ThunderUtil.canDrop or
     * ThunderUtil.drop and always run their normal body.
     */
    public static Thunder thunder;
    /**
     * The layout's root, returned by getRoot; bind stores the same object here and in
     * layoutContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final DecimalEditText etPrice;

    @NonNull
    public final ImageView iconClose;

    /**
     * Not looked up by id: bind casts the root view itself to LinearLayout and passes it both here
     * and as rootView, so layoutContainer and getRoot() are the same object.
     */
    @NonNull
    public final LinearLayout layoutContainer;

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
    public final TextView tvOriginPrice;

    @NonNull
    public final TextView tvOriginPriceUnit;

    @NonNull
    public final TextView tvPriceLabel;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvRealPriceUnit;

    private FragmentBidBottomV2Binding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull DecimalEditText etPrice, @NonNull ImageView iconClose,
            @NonNull LinearLayout layoutContainer, @NonNull LinearLayout llChooseAddPriceArea,
            @NonNull ImageView markQuestion, @NonNull RelativeLayout rlAddPrice1,
            @NonNull RelativeLayout rlAddPrice2, @NonNull RelativeLayout rlAddPrice3,
            @NonNull TextView tvAddPrice1, @NonNull TextView tvAddPrice2,
            @NonNull TextView tvAddPrice3, @NonNull TextView tvBidDesc, @NonNull TextView tvBidTitle,
            @NonNull TextView tvOriginPrice, @NonNull TextView tvOriginPriceUnit,
            @NonNull TextView tvPriceLabel, @NonNull TextView tvRealPrice,
            @NonNull TextView tvRealPriceUnit) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etPrice = etPrice;
        this.iconClose = iconClose;
        this.layoutContainer = layoutContainer;
        this.llChooseAddPriceArea = llChooseAddPriceArea;
        this.markQuestion = markQuestion;
        this.rlAddPrice1 = rlAddPrice1;
        this.rlAddPrice2 = rlAddPrice2;
        this.rlAddPrice3 = rlAddPrice3;
        this.tvAddPrice1 = tvAddPrice1;
        this.tvAddPrice2 = tvAddPrice2;
        this.tvAddPrice3 = tvAddPrice3;
        this.tvBidDesc = tvBidDesc;
        this.tvBidTitle = tvBidTitle;
        this.tvOriginPrice = tvOriginPrice;
        this.tvOriginPriceUnit = tvOriginPriceUnit;
        this.tvPriceLabel = tvPriceLabel;
        this.tvRealPrice = tvRealPrice;
        this.tvRealPriceUnit = tvRealPriceUnit;
    }

    /**
     * Returns the LinearLayout that bind received, narrowing the ViewBinding return type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is called on it;
     * with attachToParent false, a null parent is accepted.
     */
    @NonNull
    public static FragmentBidBottomV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is boxed into a fresh Boolean so it fits the Object[] argument list,
        // while clsArr records the declared parameter types, using Boolean.TYPE for the primitive.
        // If canDrop returns true, drop's result is cast and returned, and no layout is inflated
        // here.
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArr, null, thunder, true, 17059)) {
                return (FragmentBidBottomV2Binding) ThunderUtil.drop(new Object[]{inflater, parent,
                                new Boolean(attachToParent)}, clsArr, null, thunder, true,
                        17059);
            }
        }
        // Takes the same number as canDrop and drop above; its return value is discarded, so it
        // never changes the path taken.
        ThunderUtil.canTrace(17059);
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent. parent is still passed so the root gets layout params suited to it.
        View root = inflater.inflate(R.layout.fragment_bid_bottom_v2, parent, false);
        // Attaching by hand afterwards keeps root pointing at the inflated view, which is what
        // bind needs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on an already inflated tree and returns a binding only when all eighteen child lookups
     * succeed; otherwise it throws NullPointerException.
     */
    @NonNull
    public static FragmentBidBottomV2Binding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17060)) {
                return (FragmentBidBottomV2Binding) ThunderUtil.drop(new Object[]{rootView}, clsArr,
                        null, thunder, true, 17060);
            }
        }
        ThunderUtil.canTrace(17060);
        // id is reassigned just before each lookup, so when one fails it still holds the missing
        // id for the message below. The lookups run in this fixed order, so only the first missing
        // view is reported.
        int id = R.id.btn_confirm;
        Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            id = R.id.et_price;
            DecimalEditText etPrice = (DecimalEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPrice != null) {
                id = R.id.icon_close;
                ImageView iconClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconClose != null) {
                    // The root must itself be a LinearLayout or this cast throws
                    // ClassCastException. Because the cast comes after three lookups, a wrong-type
                    // root that also lacks btn_confirm fails with the missing-view error first.
                    LinearLayout layoutContainer = (LinearLayout) rootView;
                    id = R.id.ll_choose_add_price_area;
                    // Each result is cast to its field's type, so a view of another type under
                    // this id throws ClassCastException rather than the missing-view error.
                    LinearLayout llChooseAddPriceArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llChooseAddPriceArea != null) {
                        id = R.id.mark_question;
                        ImageView markQuestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (markQuestion != null) {
                            id = R.id.rl_add_price1;
                            RelativeLayout rlAddPrice1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rlAddPrice1 != null) {
                                id = R.id.rl_add_price2;
                                RelativeLayout rlAddPrice2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (rlAddPrice2 != null) {
                                    id = R.id.rl_add_price3;
                                    RelativeLayout rlAddPrice3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rlAddPrice3 != null) {
                                        id = R.id.tv_add_price1;
                                        TextView tvAddPrice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvAddPrice1 != null) {
                                            id = R.id.tv_add_price2;
                                            TextView tvAddPrice2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvAddPrice2 != null) {
                                                id = R.id.tv_add_price3;
                                                TextView tvAddPrice3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvAddPrice3 != null) {
                                                    id = R.id.tv_bid_desc;
                                                    TextView tvBidDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvBidDesc != null) {
                                                        id = R.id.tv_bid_title;
                                                        TextView tvBidTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvBidTitle != null) {
                                                            id = R.id.tv_origin_price;
                                                            TextView tvOriginPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvOriginPrice != null) {
                                                                id = R.id.tv_origin_price_unit;
                                                                TextView tvOriginPriceUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvOriginPriceUnit != null) {
                                                                    id = R.id.tv_price_label;
                                                                    TextView tvPriceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPriceLabel != null) {
                                                                        id = R.id.tv_real_price;
                                                                        TextView tvRealPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvRealPrice != null) {
                                                                            id = R.id.tv_real_price_unit;
                                                                            TextView tvRealPriceUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvRealPriceUnit != null) {
                                                                                // Reached only when every lookup returned non-null;
                                                                                // layoutContainer fills both the rootView and
                                                                                // layoutContainer slots.
                                                                                return new FragmentBidBottomV2Binding(layoutContainer, btnConfirm, etPrice, iconClose, layoutContainer, llChooseAddPriceArea, markQuestion, rlAddPrice1, rlAddPrice2, rlAddPrice3, tvAddPrice1, tvAddPrice2, tvAddPrice3, tvBidDesc, tvBidTitle, tvOriginPrice, tvOriginPriceUnit, tvPriceLabel, tvRealPrice, tvRealPriceUnit);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_confirm and et_price are found but icon_close is not, id is
        // R.id.icon_close, and the message is the prefix followed by getResourceName's
        // package:id/icon_close form.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
