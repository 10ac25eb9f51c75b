/*
 * Binds an already inflated list-item view, whose root must be a LinearLayout, to typed references
 * for fourteen child views plus one nested binding. The static bind method first offers the call
 * to ThunderUtil when thunderInfo is set. Otherwise it looks each child up by id in a fixed order
 * inside a labeled block, and the first id not found leaves the block and becomes the message of a
 * NullPointerException. Only bind creates instances, through the private constructor, and every
 * field is final, so each reference is stored once.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class BargainEquipListItemBinding implements ViewBinding {
    /**
     * Static and shared by every instance. When it is null, bind skips the ThunderUtil check and
     * goes straight to the lookups. Nothing in this class assigns it.
     */
    public static Thunder thunderInfo;
    /**
     * The view passed to bind, cast to LinearLayout. getRoot returns this.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind casts the incoming view once and passes that result
     * for both arguments.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final Button btnBargainAgain;

    @NonNull
    public final Button btnCancelPrepayBargain;

    @NonNull
    public final Button btnFindSimilarBargain;

    /**
     * Built by ItemBarginTipsBtnBinding.bind from the child found under R.id.btn_to_pay, so this
     * field holds a binding rather than the raw view.
     */
    @NonNull
    public final ItemBarginTipsBtnBinding btnToPay;

    @NonNull
    public final TextView centerBargainAgain;

    @NonNull
    public final FrameLayout depositBargainTagLayout;

    @NonNull
    public final ImageView ivRedPoint;

    @NonNull
    public final FrameLayout layoutBargainRecord;

    @NonNull
    public final LinearLayout layoutControl;

    @NonNull
    public final TextView sellerBargainMsg;

    @NonNull
    public final TextView tvBargainLabel;

    @NonNull
    public final TextView tvBargainStatusExtraDescBottom;

    @NonNull
    public final TextView tvPriceMyOrder;

    @NonNull
    public final TextView tvSellerUnhandleBargainState;

    /**
     * Private, so instances come only from bind, which has already null-checked every view. The
     * constructor only stores them.
     */
    private BargainEquipListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull View bottomDivider, @NonNull Button btnBargainAgain, @NonNull Button btnCancelPrepayBargain,
            @NonNull Button btnFindSimilarBargain, @NonNull ItemBarginTipsBtnBinding btnToPay,
            @NonNull TextView centerBargainAgain, @NonNull FrameLayout depositBargainTagLayout,
            @NonNull ImageView ivRedPoint, @NonNull FrameLayout layoutBargainRecord,
            @NonNull LinearLayout layoutControl, @NonNull TextView sellerBargainMsg, @NonNull TextView tvBargainLabel,
            @NonNull TextView tvBargainStatusExtraDescBottom, @NonNull TextView tvPriceMyOrder,
            @NonNull TextView tvSellerUnhandleBargainState) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.bottomDivider = bottomDivider;
        this.btnBargainAgain = btnBargainAgain;
        this.btnCancelPrepayBargain = btnCancelPrepayBargain;
        this.btnFindSimilarBargain = btnFindSimilarBargain;
        this.btnToPay = btnToPay;
        this.centerBargainAgain = centerBargainAgain;
        this.depositBargainTagLayout = depositBargainTagLayout;
        this.ivRedPoint = ivRedPoint;
        this.layoutBargainRecord = layoutBargainRecord;
        this.layoutControl = layoutControl;
        this.sellerBargainMsg = sellerBargainMsg;
        this.tvBargainLabel = tvBargainLabel;
        this.tvBargainStatusExtraDescBottom = tvBargainStatusExtraDescBottom;
        this.tvPriceMyOrder = tvPriceMyOrder;
        this.tvSellerUnhandleBargainState = tvSellerUnhandleBargainState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding for view, or throws NullPointerException naming the first required child
     * id that findChildViewById cannot find. A root that is not a LinearLayout fails at the cast
     * below with ClassCastException before any lookup runs.
     */
    @NonNull
    public static BargainEquipListItemBinding bind(@NonNull View view) {
        // When thunderInfo is set and ThunderUtil.canDrop accepts the argument array with its
        // matching View.class type array, the object from ThunderUtil.drop is returned in place of
        // a normal binding, and none of the lookups below run.
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArray,
                    null, thunderInfo, true, 15962)) {
                return (BargainEquipListItemBinding) ThunderUtil.drop(new Object[]{view},
                        clsArray, null, thunderInfo, true, 15962);
            }
        }
        // Reached only when no replacement was returned. The same constant 15962 used in the two
        // calls above is passed here.
        ThunderUtil.canTrace(15962);
        // This single cast is reused both as rootLayout and, at the return, as the root.
        LinearLayout rootLayout = (LinearLayout) view;

        // Declared outside the labeled block so that, after a break, it still holds the id that
        // was being looked up, which is the missing one.
        int id;
        // Each step assigns id before its lookup and breaks out on null, so lookups run in this
        // order and stop at the first absent child. For example, if btn_bargain_again is absent,
        // the divider lookup succeeds, id is left at R.id.btn_bargain_again, and no later ids are
        // checked.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(view, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.btn_bargain_again;
            Button btnBargainAgain = ViewBindings.findChildViewById(view, id);
            if (btnBargainAgain == null) {
                break missingId;
            }

            id = R.id.btn_cancel_prepay_bargain;
            Button btnCancelPrepayBargain = ViewBindings.findChildViewById(view, id);
            if (btnCancelPrepayBargain == null) {
                break missingId;
            }

            id = R.id.btn_find_similar_bargain;
            Button btnFindSimilarBargain = ViewBindings.findChildViewById(view, id);
            if (btnFindSimilarBargain == null) {
                break missingId;
            }

            id = R.id.btn_to_pay;
            View btnToPay = ViewBindings.findChildViewById(view, id);
            if (btnToPay == null) {
                break missingId;
            }
            // Runs only once btnToPay is known to be non-null. The constructor receives this
            // nested binding, not the raw view.
            ItemBarginTipsBtnBinding binding_btnToPay = ItemBarginTipsBtnBinding.bind(btnToPay);

            id = R.id.center_bargain_again;
            TextView centerBargainAgain = ViewBindings.findChildViewById(view, id);
            if (centerBargainAgain == null) {
                break missingId;
            }

            id = R.id.depositBargainTagLayout;
            FrameLayout depositBargainTagLayout = ViewBindings.findChildViewById(view, id);
            if (depositBargainTagLayout == null) {
                break missingId;
            }

            id = R.id.iv_red_point;
            ImageView ivRedPoint = ViewBindings.findChildViewById(view, id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = R.id.layout_bargain_record;
            FrameLayout layoutBargainRecord = ViewBindings.findChildViewById(view, id);
            if (layoutBargainRecord == null) {
                break missingId;
            }

            id = R.id.layout_control;
            LinearLayout layoutControl = ViewBindings.findChildViewById(view, id);
            if (layoutControl == null) {
                break missingId;
            }

            id = R.id.seller_bargain_msg;
            TextView sellerBargainMsg = ViewBindings.findChildViewById(view, id);
            if (sellerBargainMsg == null) {
                break missingId;
            }

            id = R.id.tvBargainLabel;
            TextView tvBargainLabel = ViewBindings.findChildViewById(view, id);
            if (tvBargainLabel == null) {
                break missingId;
            }

            id = R.id.tv_bargain_status_extra_desc_bottom;
            TextView tvBargainStatusExtraDescBottom = ViewBindings.findChildViewById(view, id);
            if (tvBargainStatusExtraDescBottom == null) {
                break missingId;
            }

            id = R.id.tv_price_my_order;
            TextView tvPriceMyOrder = ViewBindings.findChildViewById(view, id);
            if (tvPriceMyOrder == null) {
                break missingId;
            }

            id = R.id.tv_seller_unhandle_bargain_state;
            TextView tvSellerUnhandleBargainState = ViewBindings.findChildViewById(view, id);
            if (tvSellerUnhandleBargainState == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded, so the throw after the block is
            // skipped. The cast view here is the same object as rootLayout.
            return new BargainEquipListItemBinding((LinearLayout) view, rootLayout, bottomDivider,
                    btnBargainAgain, btnCancelPrepayBargain, btnFindSimilarBargain, binding_btnToPay,
                    centerBargainAgain, depositBargainTagLayout, ivRedPoint, layoutBargainRecord,
                    layoutControl, sellerBargainMsg, tvBargainLabel, tvBargainStatusExtraDescBottom,
                    tvPriceMyOrder, tvSellerUnhandleBargainState);
        }
        // Only reached through a break. getResourceName turns the stored id into its full resource
        // name for the message, and it throws Resources.NotFoundException itself if the id is
        // unknown to the view's resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
