/*
 * Holds typed, non-null references to 46 child views of a layout whose root is a LinearLayout, so
 * callers read fields instead of repeating view lookups. The static bind(View) is the only way to
 * build an instance. First, if the static thunder hook is set and ThunderUtil.canDrop accepts the
 * call, bind returns whatever ThunderUtil.drop produces. Otherwise it looks up each required child
 * by resource id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. Once every lookup succeeds, the private constructor
 * stores all references, and getRoot hands back the root view that was passed in.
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
import com.netease.cbg.skin.thirdwidgetcompat.CountDownTextViewCompat;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Static and shared by every caller of bind. When it is null, bind skips the
     * ThunderUtil.canDrop and drop check entirely and goes straight to the view lookups. When it
     * is non-null, it is passed to both calls together with the method's argument array and
     * parameter types.
     */
    public static Thunder thunder;

    /**
     * This is the same object as layoutRootCopy, because bind passes the cast root view into both
     * constructor slots. getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnCancelPrepayOrder;

    @NonNull
    public final Button btnDelete;

    /**
     * Despite the btn prefix, this is typed and looked up as a TextView rather than a Button.
     * Changing it to Button means changing the field, the constructor parameter and the lookup in
     * bind together.
     */
    @NonNull
    public final TextView btnOrderRefundStatus;

    @NonNull
    public final Button btnPayOrder;

    @NonNull
    public final Button btnPayOrderBargainBalance;

    @NonNull
    public final Button btnPayOrderStartBargainPrepay;

    @NonNull
    public final Button btnRebuy;

    @NonNull
    public final Button btnSubstitutePay;

    /**
     * This and tvConfirmEquipWithReport use CountDownTextView from cbgbase. tvOrderStatus uses the
     * skin-compat subclass type instead, so the two kinds are not interchangeable when reassigned.
     */
    @NonNull
    public final CountDownTextView countTimeLeft;

    @NonNull
    public final ImageView ivOrderRefundStatus;

    @NonNull
    public final ImageView ivOrderStatus;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final ImageView ivTotalTips;

    /**
     * This is not found by a child lookup. bind sets it by casting the root view itself, so it
     * always refers to the same instance as rootLayout and getRoot().
     */
    @NonNull
    public final LinearLayout layoutRootCopy;

    @NonNull
    public final LinearLayout layoutBargainPrepayFees;

    @NonNull
    public final LinearLayout layoutBtnArea;

    @NonNull
    public final LinearLayout layoutBuyerPoundage;

    @NonNull
    public final FrameLayout layoutEquipInfo;

    @NonNull
    public final LinearLayout layoutMain;

    @NonNull
    public final LinearLayout layoutOrderRefundStatus;

    @NonNull
    public final LinearLayout layoutOrderReportStatus;

    @NonNull
    public final LinearLayout layoutOrderStatus;

    @NonNull
    public final LinearLayout layoutRoleInfo;

    @NonNull
    public final LinearLayout layoutTotalPrice;

    @NonNull
    public final LinearLayout layoutWaitingForConfirmReport;

    @NonNull
    public final LinearLayout orderHelpContainer;

    @NonNull
    public final PriceTextView priceTextViewAll;

    @NonNull
    public final TextView tvAllPriceTip;

    @NonNull
    public final CountDownTextView tvConfirmEquipWithReport;

    @NonNull
    public final TextView tvGoHelpCenter;

    @NonNull
    public final FrameLayout tvGoHelpCenterContainer;

    @NonNull
    public final TextView tvGoOnlineServer;

    @NonNull
    public final FrameLayout tvGoOnlineServerContainer;

    @NonNull
    public final TextView tvOrderInfo;

    @NonNull
    public final TextView tvOrderRefundStatus;

    @NonNull
    public final TextView tvOrderReportStatus;

    @NonNull
    public final TextView tvOrderReportStatusTips;

    /**
     * This is the only field typed as CountDownTextViewCompat. bind's lookup for tv_order_status
     * must therefore find a view of that class, or the assignment fails with a ClassCastException.
     */
    @NonNull
    public final CountDownTextViewCompat tvOrderStatus;

    @NonNull
    public final TextView tvOrderStatusDesc;

    @NonNull
    public final TextView tvOrderTakeAwayTip;

    @NonNull
    public final TextView tvOrderTips;

    @NonNull
    public final TextView tvRefreshReportStatus;

    @NonNull
    public final TextView tvReportConfirmTips;

    @NonNull
    public final TextView tvSeeReportResult;

    private ActivityOrderDetailBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnCancel,
            @NonNull Button btnCancelPrepayOrder, @NonNull Button btnDelete,
            @NonNull TextView btnOrderRefundStatus, @NonNull Button btnPayOrder,
            @NonNull Button btnPayOrderBargainBalance, @NonNull Button btnPayOrderStartBargainPrepay,
            @NonNull Button btnRebuy, @NonNull Button btnSubstitutePay,
            @NonNull CountDownTextView countTimeLeft, @NonNull ImageView ivOrderRefundStatus,
            @NonNull ImageView ivOrderStatus, @NonNull ImageView ivQuestion,
            @NonNull ImageView ivTotalTips, @NonNull LinearLayout layoutRootCopy,
            @NonNull LinearLayout layoutBargainPrepayFees, @NonNull LinearLayout layoutBtnArea,
            @NonNull LinearLayout layoutBuyerPoundage, @NonNull FrameLayout layoutEquipInfo,
            @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutOrderRefundStatus,
            @NonNull LinearLayout layoutOrderReportStatus, @NonNull LinearLayout layoutOrderStatus,
            @NonNull LinearLayout layoutRoleInfo, @NonNull LinearLayout layoutTotalPrice,
            @NonNull LinearLayout layoutWaitingForConfirmReport,
            @NonNull LinearLayout orderHelpContainer, @NonNull PriceTextView priceTextViewAll,
            @NonNull TextView tvAllPriceTip, @NonNull CountDownTextView tvConfirmEquipWithReport,
            @NonNull TextView tvGoHelpCenter, @NonNull FrameLayout tvGoHelpCenterContainer,
            @NonNull TextView tvGoOnlineServer, @NonNull FrameLayout tvGoOnlineServerContainer,
            @NonNull TextView tvOrderInfo, @NonNull TextView tvOrderRefundStatus,
            @NonNull TextView tvOrderReportStatus, @NonNull TextView tvOrderReportStatusTips,
            @NonNull CountDownTextViewCompat tvOrderStatus, @NonNull TextView tvOrderStatusDesc,
            @NonNull TextView tvOrderTakeAwayTip, @NonNull TextView tvOrderTips,
            @NonNull TextView tvRefreshReportStatus, @NonNull TextView tvReportConfirmTips,
            @NonNull TextView tvSeeReportResult) {
        // Plain assignments with no copying or validation. The object is immutable after
        // construction because every field is final.
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnCancelPrepayOrder = btnCancelPrepayOrder;
        this.btnDelete = btnDelete;
        this.btnOrderRefundStatus = btnOrderRefundStatus;
        this.btnPayOrder = btnPayOrder;
        this.btnPayOrderBargainBalance = btnPayOrderBargainBalance;
        this.btnPayOrderStartBargainPrepay = btnPayOrderStartBargainPrepay;
        this.btnRebuy = btnRebuy;
        this.btnSubstitutePay = btnSubstitutePay;
        this.countTimeLeft = countTimeLeft;
        this.ivOrderRefundStatus = ivOrderRefundStatus;
        this.ivOrderStatus = ivOrderStatus;
        this.ivQuestion = ivQuestion;
        this.ivTotalTips = ivTotalTips;
        this.layoutRootCopy = layoutRootCopy;
        this.layoutBargainPrepayFees = layoutBargainPrepayFees;
        this.layoutBtnArea = layoutBtnArea;
        this.layoutBuyerPoundage = layoutBuyerPoundage;
        this.layoutEquipInfo = layoutEquipInfo;
        this.layoutMain = layoutMain;
        this.layoutOrderRefundStatus = layoutOrderRefundStatus;
        this.layoutOrderReportStatus = layoutOrderReportStatus;
        this.layoutOrderStatus = layoutOrderStatus;
        this.layoutRoleInfo = layoutRoleInfo;
        this.layoutTotalPrice = layoutTotalPrice;
        this.layoutWaitingForConfirmReport = layoutWaitingForConfirmReport;
        this.orderHelpContainer = orderHelpContainer;
        this.priceTextViewAll = priceTextViewAll;
        this.tvAllPriceTip = tvAllPriceTip;
        this.tvConfirmEquipWithReport = tvConfirmEquipWithReport;
        this.tvGoHelpCenter = tvGoHelpCenter;
        this.tvGoHelpCenterContainer = tvGoHelpCenterContainer;
        this.tvGoOnlineServer = tvGoOnlineServer;
        this.tvGoOnlineServerContainer = tvGoOnlineServerContainer;
        this.tvOrderInfo = tvOrderInfo;
        this.tvOrderRefundStatus = tvOrderRefundStatus;
        this.tvOrderReportStatus = tvOrderReportStatus;
        this.tvOrderReportStatusTips = tvOrderReportStatusTips;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderStatusDesc = tvOrderStatusDesc;
        this.tvOrderTakeAwayTip = tvOrderTakeAwayTip;
        this.tvOrderTips = tvOrderTips;
        this.tvRefreshReportStatus = tvRefreshReportStatus;
        this.tvReportConfirmTips = tvReportConfirmTips;
        this.tvSeeReportResult = tvSeeReportResult;
    }

    /**
     * Fulfils the ViewBinding contract. It returns the exact view given to bind, narrowed to
     * LinearLayout, not a copy or a new inflation.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Walks a fixed list of resource ids against rootView and collects each child into a local
     * variable. Any null result leaves the labeled block early with id still holding the id that
     * failed. The caller must pass the root of the matching layout. A root that is not a
     * LinearLayout fails with ClassCastException, and a root that is missing a child fails with
     * NullPointerException.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        // This check comes before any view lookup. If canDrop returns true, the value from drop is
        // cast to this class and returned as is, and none of the null checks below run on it. The
        // constant 15893 is the same in canDrop, drop and canTrace.
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, (Object)null, thunder, true, 15893)) {
                return (ActivityOrderDetailBinding)ThunderUtil.drop(new Object[]{rootView}, parameterTypes, (Object)null, thunder, true, 15893);
            }
        }

        // This runs on every call that was not answered by drop, before the first lookup, and its
        // boolean result is ignored.
        ThunderUtil.canTrace(15893);

        // Declared outside the labeled block so it is still in scope after a break. Each lookup
        // assigns it before searching, so it always holds the id of the lookup that just failed.
        int id;
        // The label turns each failed lookup into a single jump to the error path after the block.
        // The only normal exit from the block is the return, so reaching the code after the block
        // always means a required view was missing.
        missingId: {
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself. The returned type is inferred from the local variable, so a view whose class
            // does not match fails with ClassCastException at this assignment rather than with a
            // null.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_cancel_prepay_order;
            Button btnCancelPrepayOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelPrepayOrder == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_order_refund_status;
            TextView btnOrderRefundStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnOrderRefundStatus == null) {
                break missingId;
            }

            id = R.id.btn_pay_order;
            Button btnPayOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnPayOrder == null) {
                break missingId;
            }

            id = R.id.btn_pay_order_bargain_balance;
            Button btnPayOrderBargainBalance = ViewBindings.findChildViewById(rootView, id);
            if (btnPayOrderBargainBalance == null) {
                break missingId;
            }

            id = R.id.btn_pay_order_start_bargain_prepay;
            Button btnPayOrderStartBargainPrepay = ViewBindings.findChildViewById(rootView, id);
            if (btnPayOrderStartBargainPrepay == null) {
                break missingId;
            }

            id = R.id.btn_rebuy;
            Button btnRebuy = ViewBindings.findChildViewById(rootView, id);
            if (btnRebuy == null) {
                break missingId;
            }

            id = R.id.btn_substitute_pay;
            Button btnSubstitutePay = ViewBindings.findChildViewById(rootView, id);
            if (btnSubstitutePay == null) {
                break missingId;
            }

            id = R.id.count_time_left;
            CountDownTextView countTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (countTimeLeft == null) {
                break missingId;
            }

            id = R.id.iv_order_refund_status;
            ImageView ivOrderRefundStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivOrderRefundStatus == null) {
                break missingId;
            }

            id = R.id.iv_order_status;
            ImageView ivOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivOrderStatus == null) {
                break missingId;
            }

            id = R.id.iv_question;
            ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestion == null) {
                break missingId;
            }

            id = R.id.iv_total_tips;
            ImageView ivTotalTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTotalTips == null) {
                break missingId;
            }

            // The root is cast here, in the middle of the sequence. If an earlier id such as
            // iv_total_tips is missing, the NullPointerException wins. If all of those are present
            // but the root is not a LinearLayout, a ClassCastException is thrown before
            // layout_bargain_prepay_fees is even searched.
            LinearLayout layoutRootCopy = (LinearLayout) rootView;

            id = R.id.layout_bargain_prepay_fees;
            LinearLayout layoutBargainPrepayFees = ViewBindings.findChildViewById(rootView, id);
            if (layoutBargainPrepayFees == null) {
                break missingId;
            }

            id = R.id.layout_btn_area;
            LinearLayout layoutBtnArea = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnArea == null) {
                break missingId;
            }

            id = R.id.layout_buyer_poundage;
            LinearLayout layoutBuyerPoundage = ViewBindings.findChildViewById(rootView, id);
            if (layoutBuyerPoundage == null) {
                break missingId;
            }

            // One of two lookups here typed as FrameLayout. tv_go_help_center_container and
            // tv_go_online_server_container are the others, despite their tv prefix.
            id = R.id.layout_equip_info;
            FrameLayout layoutEquipInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutEquipInfo == null) {
                break missingId;
            }

            id = R.id.layout_main;
            LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.layout_order_refund_status;
            LinearLayout layoutOrderRefundStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderRefundStatus == null) {
                break missingId;
            }

            id = R.id.layout_order_report_status;
            LinearLayout layoutOrderReportStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderReportStatus == null) {
                break missingId;
            }

            id = R.id.layout_order_status;
            LinearLayout layoutOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderStatus == null) {
                break missingId;
            }

            id = R.id.layout_role_info;
            LinearLayout layoutRoleInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoleInfo == null) {
                break missingId;
            }

            id = R.id.layout_total_price;
            LinearLayout layoutTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutTotalPrice == null) {
                break missingId;
            }

            id = R.id.layout_waiting_for_confirm_report;
            LinearLayout layoutWaitingForConfirmReport = ViewBindings.findChildViewById(rootView, id);
            if (layoutWaitingForConfirmReport == null) {
                break missingId;
            }

            id = R.id.order_help_container;
            LinearLayout orderHelpContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderHelpContainer == null) {
                break missingId;
            }

            id = R.id.price_text_view_all;
            PriceTextView priceTextViewAll = ViewBindings.findChildViewById(rootView, id);
            if (priceTextViewAll == null) {
                break missingId;
            }

            id = R.id.tv_all_price_tip;
            TextView tvAllPriceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAllPriceTip == null) {
                break missingId;
            }

            // The inferred type is CountDownTextView, so the view with this id must be that class
            // or a subclass of it.
            id = R.id.tv_confirm_equip_with_report;
            CountDownTextView tvConfirmEquipWithReport = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmEquipWithReport == null) {
                break missingId;
            }

            id = R.id.tv_go_help_center;
            TextView tvGoHelpCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvGoHelpCenter == null) {
                break missingId;
            }

            id = R.id.tv_go_help_center_container;
            FrameLayout tvGoHelpCenterContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvGoHelpCenterContainer == null) {
                break missingId;
            }

            id = R.id.tv_go_online_server;
            TextView tvGoOnlineServer = ViewBindings.findChildViewById(rootView, id);
            if (tvGoOnlineServer == null) {
                break missingId;
            }

            id = R.id.tv_go_online_server_container;
            FrameLayout tvGoOnlineServerContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvGoOnlineServerContainer == null) {
                break missingId;
            }

            id = R.id.tv_order_info;
            TextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderInfo == null) {
                break missingId;
            }

            id = R.id.tv_order_refund_status;
            TextView tvOrderRefundStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderRefundStatus == null) {
                break missingId;
            }

            id = R.id.tv_order_report_status;
            TextView tvOrderReportStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderReportStatus == null) {
                break missingId;
            }

            id = R.id.tv_order_report_status_tips;
            TextView tvOrderReportStatusTips = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderReportStatusTips == null) {
                break missingId;
            }

            // The inferred type is CountDownTextViewCompat. A plain CountDownTextView with this id
            // would fail the implicit cast here.
            id = R.id.tv_order_status;
            CountDownTextViewCompat tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tv_order_status_desc;
            TextView tvOrderStatusDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatusDesc == null) {
                break missingId;
            }

            id = R.id.tv_order_take_away_tip;
            TextView tvOrderTakeAwayTip = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTakeAwayTip == null) {
                break missingId;
            }

            id = R.id.tv_order_tips;
            TextView tvOrderTips = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTips == null) {
                break missingId;
            }

            id = R.id.tv_refresh_report_status;
            TextView tvRefreshReportStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshReportStatus == null) {
                break missingId;
            }

            id = R.id.tv_report_confirm_tips;
            TextView tvReportConfirmTips = ViewBindings.findChildViewById(rootView, id);
            if (tvReportConfirmTips == null) {
                break missingId;
            }

            // This is the last required lookup. Reaching the return below means all 45 child ids
            // resolved to non-null views.
            id = R.id.tv_see_report_result;
            TextView tvSeeReportResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeReportResult == null) {
                break missingId;
            }

            // The root is cast again for the rootLayout slot, so rootLayout and layoutRootCopy end
            // up as the same reference. Arguments follow the constructor's parameter order
            // exactly.
            return new ActivityOrderDetailBinding((LinearLayout) rootView, btnCancel,
                                btnCancelPrepayOrder, btnDelete, btnOrderRefundStatus, btnPayOrder,
                                btnPayOrderBargainBalance, btnPayOrderStartBargainPrepay, btnRebuy,
                                btnSubstitutePay, countTimeLeft, ivOrderRefundStatus, ivOrderStatus,
                                ivQuestion, ivTotalTips, layoutRootCopy, layoutBargainPrepayFees,
                                layoutBtnArea, layoutBuyerPoundage, layoutEquipInfo, layoutMain,
                                layoutOrderRefundStatus, layoutOrderReportStatus, layoutOrderStatus,
                                layoutRoleInfo, layoutTotalPrice, layoutWaitingForConfirmReport,
                                orderHelpContainer, priceTextViewAll, tvAllPriceTip,
                                tvConfirmEquipWithReport, tvGoHelpCenter, tvGoHelpCenterContainer,
                                tvGoOnlineServer, tvGoOnlineServerContainer, tvOrderInfo,
                                tvOrderRefundStatus, tvOrderReportStatus, tvOrderReportStatusTips,
                                tvOrderStatus, tvOrderStatusDesc, tvOrderTakeAwayTip, tvOrderTips,
                                tvRefreshReportStatus, tvReportConfirmTips, tvSeeReportResult);
        }
        // This runs only after a break, with id naming the failed lookup. For example, if
        // btn_delete is absent, the three earlier lookups succeed and id equals R.id.btn_delete.
        // getResourceName then yields a package:id/btn_delete style name. If the id has no
        // resource entry, getResourceName itself throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example "Missing
        // required view with ID: " followed by the package:id/btn_delete name. Callers see this as
        // an unchecked exception from bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
