/*
 * Gathers the views of a bargain screen layout with a LinearLayout root into one object. It holds
 * a price input, four discount buttons and a confirm button, image and text views, and two kinds
 * of included sub-layout kept as their own bindings. There is no inflate method, so callers
 * inflate the layout and hand its root to bind. bind may return the result of ThunderUtil.drop
 * when the static thunder field is set and canDrop accepts the call. Otherwise it looks up every
 * child by ID in a fixed order, builds the nested bindings as it goes, and throws naming the first
 * ID that is not found.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class XyqActivityBargainBinding implements ViewBinding {
    /**
     * While null, bind always runs its own lookup path. When set, ThunderUtil decides on each call
     * whether the result of bind comes from drop instead.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout bargainGuideContainer;
    /**
     * An included layout exposed as its own DividerLineContentBinding rather than a raw View, so
     * its children are reached through that binding.
     */
    @NonNull
    public final DividerLineContentBinding bargainInputPriceLine1;
    /**
     * A second included divider layout. It uses the same binding class as the first but is found
     * under its own ID and bound separately.
     */
    @NonNull
    public final DividerLineContentBinding bargainInputPriceLine2;
    @NonNull
    public final LinearLayout bargainQuickDiscountContainer;
    /**
     * The four discount buttons are looked up in order 1 to 4. If several are missing, the
     * exception names the lowest-numbered one.
     */
    @NonNull
    public final Button btnSelectDiscount1;
    @NonNull
    public final Button btnSelectDiscount2;
    @NonNull
    public final Button btnSelectDiscount3;
    @NonNull
    public final Button btnSelectDiscount4;
    @NonNull
    public final Button btnSureBargain;
    @NonNull
    public final ImageView equipImg;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final ImageView imageviewIconX;
    @NonNull
    public final ImageView ivRightTopIcon;
    /**
     * Another included layout, held as a LayoutGiv2ActivityHeadBinding built during bind from the
     * view found under layout_giv2_activity_head.
     */
    @NonNull
    public final LayoutGiv2ActivityHeadBinding layoutGiv2ActivityHead;
    @NonNull
    public final TextView tvBargainMsg;
    @NonNull
    public final TextView tvBargainOdds;
    @NonNull
    public final TextView tvBargainOddsPriceTips;
    @NonNull
    public final TextView tvBargainSubMsg;
    @NonNull
    public final TextView tvDepositBargainTopTips;
    @NonNull
    public final TextView tvEquipBargainNum;
    @NonNull
    public final TextView tvEquipGradle;
    @NonNull
    public final TextView tvEquipName;
    /**
     * Typed as PriceTextView, so the view under tv_equip_total in the layout has to be that class,
     * not a plain TextView.
     */
    @NonNull
    public final PriceTextView tvEquipTotal;
    @NonNull
    public final TextView tvRemainCount;
    @NonNull
    public final TextView txtDivider;
    /**
     * Refers to the same LinearLayout as rootView. Unlike the other public fields it comes from
     * the root itself, not from an ID lookup.
     */
    @NonNull
    public final LinearLayout xyqBargainActivityLayout;

    /**
     * bind is the only caller of this private constructor, and calls it only after every lookup
     * has returned a non-null view.
     */
    private XyqActivityBargainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bargainGuideContainer, @NonNull DividerLineContentBinding bargainInputPriceLine1, @NonNull DividerLineContentBinding bargainInputPriceLine2, @NonNull LinearLayout bargainQuickDiscountContainer, @NonNull Button btnSelectDiscount1, @NonNull Button btnSelectDiscount2, @NonNull Button btnSelectDiscount3, @NonNull Button btnSelectDiscount4, @NonNull Button btnSureBargain, @NonNull ImageView equipImg, @NonNull EditText etPrice, @NonNull ImageView imageviewIconX, @NonNull ImageView ivRightTopIcon, @NonNull LayoutGiv2ActivityHeadBinding layoutGiv2ActivityHead, @NonNull TextView tvBargainMsg, @NonNull TextView tvBargainOdds, @NonNull TextView tvBargainOddsPriceTips, @NonNull TextView tvBargainSubMsg, @NonNull TextView tvDepositBargainTopTips, @NonNull TextView tvEquipBargainNum, @NonNull TextView tvEquipGradle, @NonNull TextView tvEquipName, @NonNull PriceTextView tvEquipTotal, @NonNull TextView tvRemainCount, @NonNull TextView txtDivider, @NonNull LinearLayout xyqBargainActivityLayout) {
        this.rootView = rootView;
        this.bargainGuideContainer = bargainGuideContainer;
        this.bargainInputPriceLine1 = bargainInputPriceLine1;
        this.bargainInputPriceLine2 = bargainInputPriceLine2;
        this.bargainQuickDiscountContainer = bargainQuickDiscountContainer;
        this.btnSelectDiscount1 = btnSelectDiscount1;
        this.btnSelectDiscount2 = btnSelectDiscount2;
        this.btnSelectDiscount3 = btnSelectDiscount3;
        this.btnSelectDiscount4 = btnSelectDiscount4;
        this.btnSureBargain = btnSureBargain;
        this.equipImg = equipImg;
        this.etPrice = etPrice;
        this.imageviewIconX = imageviewIconX;
        this.ivRightTopIcon = ivRightTopIcon;
        this.layoutGiv2ActivityHead = layoutGiv2ActivityHead;
        this.tvBargainMsg = tvBargainMsg;
        this.tvBargainOdds = tvBargainOdds;
        this.tvBargainOddsPriceTips = tvBargainOddsPriceTips;
        this.tvBargainSubMsg = tvBargainSubMsg;
        this.tvDepositBargainTopTips = tvDepositBargainTopTips;
        this.tvEquipBargainNum = tvEquipBargainNum;
        this.tvEquipGradle = tvEquipGradle;
        this.tvEquipName = tvEquipName;
        this.tvEquipTotal = tvEquipTotal;
        this.tvRemainCount = tvRemainCount;
        this.txtDivider = txtDivider;
        this.xyqBargainActivityLayout = xyqBargainActivityLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, the same object held in
        // xyqBargainActivityLayout.
        return rootView;
    }

    @NonNull
    public static XyqActivityBargainBinding bind(@NonNull View rootView) {
        // When thunder is set and canDrop accepts this argument list, the object produced by drop
        // is cast and returned, and none of the lookups below run.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 19379)) {
                return (XyqActivityBargainBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 19379);
            }
        }
        // Reached whenever drop was not used. It is called with the same key that canDrop and drop
        // received.
        ThunderUtil.canTrace(19379);
        // Each step writes its ID into id before searching, so when the nested chain ends early,
        // id names the view that was being sought.
        int id = R.id.bargain_guide_container;
        LinearLayout bargainGuideContainer = ViewBindings.findChildViewById(rootView, id);
        if (bargainGuideContainer != null) {
            id = R.id.bargain_input_price_line1;
            // Fetched as a plain View because it is the root of an included layout. The next line
            // wraps it in its own binding.
            View bargainInputPriceLine1 = ViewBindings.findChildViewById(rootView, id);
            if (bargainInputPriceLine1 != null) {
                // The nested binding is created as soon as its view is found. If a later lookup
                // fails, it is discarded along with the other partial results.
                DividerLineContentBinding bargainInputPriceLine1Binding = DividerLineContentBinding.bind(bargainInputPriceLine1);
                id = R.id.bargain_input_price_line2;
                View bargainInputPriceLine2 = ViewBindings.findChildViewById(rootView, id);
                if (bargainInputPriceLine2 != null) {
                    DividerLineContentBinding bargainInputPriceLine2Binding = DividerLineContentBinding.bind(bargainInputPriceLine2);
                    id = R.id.bargain_quick_discount_container;
                    LinearLayout bargainQuickDiscountContainer = ViewBindings.findChildViewById(rootView, id);
                    if (bargainQuickDiscountContainer != null) {
                        // The chain stops at the first null. If both button 2 and button 4 are
                        // missing, the exception names btn_select_discount_2.
                        id = R.id.btn_select_discount_1;
                        Button btnSelectDiscount1 = ViewBindings.findChildViewById(rootView, id);
                        if (btnSelectDiscount1 != null) {
                            id = R.id.btn_select_discount_2;
                            Button btnSelectDiscount2 = ViewBindings.findChildViewById(rootView, id);
                            if (btnSelectDiscount2 != null) {
                                id = R.id.btn_select_discount_3;
                                Button btnSelectDiscount3 = ViewBindings.findChildViewById(rootView, id);
                                if (btnSelectDiscount3 != null) {
                                    id = R.id.btn_select_discount_4;
                                    Button btnSelectDiscount4 = ViewBindings.findChildViewById(rootView, id);
                                    if (btnSelectDiscount4 != null) {
                                        id = R.id.btn_sure_bargain;
                                        Button btnSureBargain = ViewBindings.findChildViewById(rootView, id);
                                        if (btnSureBargain != null) {
                                            id = R.id.equip_img;
                                            ImageView equipImg = ViewBindings.findChildViewById(rootView, id);
                                            if (equipImg != null) {
                                                id = R.id.et_price;
                                                // The generic return is assigned to EditText, so a
                                                // view of another class under et_price throws
                                                // ClassCastException here rather than the
                                                // missing-view error.
                                                EditText etPrice = ViewBindings.findChildViewById(rootView, id);
                                                if (etPrice != null) {
                                                    id = R.id.imageview_icon_x;
                                                    ImageView imageviewIconX = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageviewIconX != null) {
                                                        id = R.id.iv_right_top_icon;
                                                        ImageView ivRightTopIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (ivRightTopIcon != null) {
                                                            id = R.id.layout_giv2_activity_head;
                                                            // Same pattern as the divider lines: the view is
                                                            // found first, then wrapped in
                                                            // LayoutGiv2ActivityHeadBinding before the search
                                                            // continues with the text views.
                                                            View layoutGiv2ActivityHead = ViewBindings.findChildViewById(rootView, id);
                                                            if (layoutGiv2ActivityHead != null) {
                                                                LayoutGiv2ActivityHeadBinding layoutGiv2ActivityHeadBinding = LayoutGiv2ActivityHeadBinding.bind(layoutGiv2ActivityHead);
                                                                id = R.id.tv_bargain_msg;
                                                                TextView tvBargainMsg = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvBargainMsg != null) {
                                                                    id = R.id.tv_bargain_odds;
                                                                    TextView tvBargainOdds = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvBargainOdds != null) {
                                                                        id = R.id.tv_bargain_odds_price_tips;
                                                                        TextView tvBargainOddsPriceTips = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvBargainOddsPriceTips != null) {
                                                                            id = R.id.tv_bargain_sub_msg;
                                                                            TextView tvBargainSubMsg = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvBargainSubMsg != null) {
                                                                                id = R.id.tv_deposit_bargain_top_tips;
                                                                                TextView tvDepositBargainTopTips = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvDepositBargainTopTips != null) {
                                                                                    id = R.id.tv_equip_bargain_num;
                                                                                    TextView tvEquipBargainNum = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvEquipBargainNum != null) {
                                                                                        id = R.id.tv_equip_gradle;
                                                                                        TextView tvEquipGradle = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvEquipGradle != null) {
                                                                                            id = R.id.tv_equip_name;
                                                                                            TextView tvEquipName = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvEquipName != null) {
                                                                                                id = R.id.tv_equip_total;
                                                                                                // The generic return is assigned to PriceTextView,
                                                                                                // so a plain TextView under tv_equip_total would
                                                                                                // fail with ClassCastException at this point.
                                                                                                PriceTextView tvEquipTotal = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvEquipTotal != null) {
                                                                                                    id = R.id.tv_remain_count;
                                                                                                    TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvRemainCount != null) {
                                                                                                        id = R.id.txt_divider;
                                                                                                        TextView txtDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (txtDivider != null) {
                                                                                                            // No lookup is needed for this field. It is the root
                                                                                                            // itself, cast to LinearLayout for this field and
                                                                                                            // again for the constructor argument.
                                                                                                            LinearLayout xyqBargainActivityLayout = (LinearLayout) rootView;
                                                                                                            // Arguments must follow the constructor's parameter
                                                                                                            // order exactly. Many neighbouring parameters share
                                                                                                            // a type, such as the four buttons or the runs of
                                                                                                            // TextViews, so a swap would still compile.
                                                                                                            return new XyqActivityBargainBinding((LinearLayout) rootView, bargainGuideContainer, bargainInputPriceLine1Binding, bargainInputPriceLine2Binding, bargainQuickDiscountContainer, btnSelectDiscount1, btnSelectDiscount2, btnSelectDiscount3, btnSelectDiscount4, btnSureBargain, equipImg, etPrice, imageviewIconX, ivRightTopIcon, layoutGiv2ActivityHeadBinding, tvBargainMsg, tvBargainOdds, tvBargainOddsPriceTips, tvBargainSubMsg, tvDepositBargainTopTips, tvEquipBargainNum, tvEquipGradle, tvEquipName, tvEquipTotal, tvRemainCount, txtDivider, xyqBargainActivityLayout);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks found null. getResourceName converts the
        // stored ID for the message; a missing tv_bargain_odds view, for example, gives a message
        // ending in that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
