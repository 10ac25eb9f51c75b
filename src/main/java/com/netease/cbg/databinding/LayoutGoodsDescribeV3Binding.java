/*
 * Turns an already inflated goods-description layout into a binding object whose fields hold typed
 * references to its child views. The static bind method first offers the call to the optional
 * thunderState hook through ThunderUtil. If the hook takes the call, its result is returned
 * unchanged. Otherwise bind looks up fifteen children by id, in a fixed order, and nests each next
 * lookup inside the success of the one before. The first missing child ends the chain with a
 * NullPointerException naming that view. Only when all are found does it call the private
 * constructor. No inflate method exists here, so callers must inflate the layout themselves and
 * pass its root to bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * Instances are immutable after construction: every field is final and is set once by the private
 * constructor.
 */
public final class LayoutGoodsDescribeV3Binding implements ViewBinding {
    // Patch hook consulted before the factory method runs
    public static Thunder thunderState;

    /**
     * Holds the root passed to bind, cast to LinearLayout, and is what getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout instance as rootView, because bind passes the cast root for
     * both constructor arguments.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView describeEdit;

    @NonNull
    public final TextView describeEditUp;

    @NonNull
    public final ImageView operationMore;

    @NonNull
    public final TextView describeStatus;

    @NonNull
    public final TextView describeTips;

    @NonNull
    public final LinearLayout describeTipsContainer;

    @NonNull
    public final LinearLayout describeTipsOwnerContainer;

    @NonNull
    public final TextView describeView;

    @NonNull
    public final TextView emptySellerSayTip;

    @NonNull
    public final FrameLayout flDiyDescribe;

    @NonNull
    public final ImageView ivTips;

    /**
     * Both divider fields are typed as plain View, so bind only checks that they exist and applies
     * no cast to them.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line2;

    @NonNull
    public final RelativeLayout rvEmptySellerSayTip;

    @NonNull
    public final View vEditPlaceholder;

    /**
     * Private, so bind and the hook path are the only ways to obtain an instance; on the lookup
     * path every argument has already been null-checked.
     */
    private LayoutGoodsDescribeV3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView describeEdit, @NonNull TextView describeEditUp,
            @NonNull ImageView operationMore, @NonNull TextView describeStatus,
            @NonNull TextView describeTips, @NonNull LinearLayout describeTipsContainer,
            @NonNull LinearLayout describeTipsOwnerContainer, @NonNull TextView describeView,
            @NonNull TextView emptySellerSayTip, @NonNull FrameLayout flDiyDescribe,
            @NonNull ImageView ivTips, @NonNull View line, @NonNull View line2,
            @NonNull RelativeLayout rvEmptySellerSayTip, @NonNull View vEditPlaceholder) {
        this.rootView = rootView;
        this.container = container;
        this.describeEdit = describeEdit;
        this.describeEditUp = describeEditUp;
        this.operationMore = operationMore;
        this.describeStatus = describeStatus;
        this.describeTips = describeTips;
        this.describeTipsContainer = describeTipsContainer;
        this.describeTipsOwnerContainer = describeTipsOwnerContainer;
        this.describeView = describeView;
        this.emptySellerSayTip = emptySellerSayTip;
        this.flDiyDescribe = flDiyDescribe;
        this.ivTips = ivTips;
        this.line = line;
        this.line2 = line2;
        this.rvEmptySellerSayTip = rvEmptySellerSayTip;
        this.vEditPlaceholder = vEditPlaceholder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Callers must pass the root of this layout, and that root must be a LinearLayout. The result
     * is either whatever the hook returns or a fully populated binding; a partial binding is never
     * returned.
     */
    @NonNull
    public static LayoutGoodsDescribeV3Binding bind(@NonNull View rootView) {
        // With no hook installed the method goes straight to the lookup path. With a hook, canDrop
        // decides per call whether drop supplies the result instead.
        if (thunderState != null) {
            // Describes the single View parameter so that the hook receives the method's signature
            // along with a fresh argument array; canDrop and drop get the same types, arguments
            // and numeric key.
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 18502)) {
                return (LayoutGoodsDescribeV3Binding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunderState, true, 18502);
            }
        }
        // Runs only on the normal path, that is, when there is no hook or canDrop declined.
        ThunderUtil.canTrace(18502);
        // The cast happens before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even if every child exists.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // id always holds the id of the lookup in progress. Each step reassigns it just before
        // searching, so when a lookup returns null and control falls through to the throw, id
        // names exactly that view.
        int id = R.id.diy_describe_edit;
        // The lookup order is fixed, and each later view is only searched for after the earlier
        // one is found, so only the first missing view is ever reported.
        TextView diyDescribeEdit = (TextView) ViewBindings.findChildViewById(rootView, R.id.diy_describe_edit);
        if (diyDescribeEdit != null) {
            id = R.id.diy_describe_edit_up;
            TextView diyDescribeEditUp = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.diy_describe_edit_up);
            if (diyDescribeEditUp != null) {
                id = R.id.diy_describe_operation_more;
                ImageView diyOperationMore = (ImageView) ViewBindings.findChildViewById(rootView,
                        R.id.diy_describe_operation_more);
                if (diyOperationMore != null) {
                    id = R.id.diy_describe_status;
                    TextView diyDescribeStatus = (TextView) ViewBindings.findChildViewById(rootView,
                            R.id.diy_describe_status);
                    if (diyDescribeStatus != null) {
                        id = R.id.diy_describe_tips;
                        TextView diyDescribeTips = (TextView) ViewBindings.findChildViewById(rootView,
                                R.id.diy_describe_tips);
                        if (diyDescribeTips != null) {
                            id = R.id.diy_describe_tips_container;
                            LinearLayout tipsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                    R.id.diy_describe_tips_container);
                            if (tipsContainer != null) {
                                id = R.id.diy_describe_tips_owner_container;
                                LinearLayout tipsOwnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                        R.id.diy_describe_tips_owner_container);
                                if (tipsOwnerContainer != null) {
                                    id = R.id.diy_describe_View;
                                    TextView diyDescribeView = (TextView) ViewBindings.findChildViewById(rootView,
                                            R.id.diy_describe_View);
                                    if (diyDescribeView != null) {
                                        id = R.id.empty_seller_say_tip;
                                        TextView emptyTip = (TextView) ViewBindings.findChildViewById(rootView,
                                                R.id.empty_seller_say_tip);
                                        if (emptyTip != null) {
                                            id = R.id.fl_diy_describe;
                                            FrameLayout describeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView,
                                                    R.id.fl_diy_describe);
                                            if (describeFrame != null) {
                                                id = R.id.iv_tips;
                                                ImageView tipsIcon = (ImageView) ViewBindings.findChildViewById(rootView,
                                                        R.id.iv_tips);
                                                if (tipsIcon != null) {
                                                    id = R.id.line;
                                                    // Returned as a plain View with no cast, matching
                                                    // the field's declared type.
                                                    View firstLine = ViewBindings.findChildViewById(rootView, R.id.line);
                                                    if (firstLine != null) {
                                                        id = R.id.line2;
                                                        View secondLine = ViewBindings.findChildViewById(rootView, R.id.line2);
                                                        if (secondLine != null) {
                                                            id = R.id.rv_empty_seller_say_tip;
                                                            RelativeLayout emptyTipLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                    R.id.rv_empty_seller_say_tip);
                                                            if (emptyTipLayout != null) {
                                                                id = R.id.v_edit_placeholder;
                                                                View editPlaceholder = ViewBindings.findChildViewById(rootView,
                                                                        R.id.v_edit_placeholder);
                                                                if (editPlaceholder != null) {
                                                                    // All fifteen lookups succeeded. The cast root is
                                                                    // passed twice, once as rootView and once as
                                                                    // container.
                                                                    return new LayoutGoodsDescribeV3Binding(linearLayout,
                                                                            linearLayout, diyDescribeEdit, diyDescribeEditUp,
                                                                            diyOperationMore, diyDescribeStatus, diyDescribeTips,
                                                                            tipsContainer, tipsOwnerContainer,
                                                                            diyDescribeView, emptyTip, describeFrame,
                                                                            tipsIcon, firstLine, secondLine,
                                                                            emptyTipLayout, editPlaceholder);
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
        // Reached only when some lookup returned null. For example, if everything through iv_tips
        // is found but line is missing, id was last set to R.id.line, so the message ends with the
        // resource name of line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
