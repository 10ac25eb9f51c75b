/*
 * Binds a list item card layout to typed view references. inflate builds the view tree from
 * R.layout.list_item_video_equip_card_style and passes its root to bind. bind looks up sixteen
 * required child views by ID and wraps them, with the ExposureView root, in a holder whose fields
 * cannot change. Both static entry points first check the shared static thunder field: when it is
 * set and ThunderUtil.canDrop accepts the call, they return what ThunderUtil.drop yields and skip
 * their own work. If any child view is missing, bind stops with a NullPointerException that names
 * the resource, so the layout and this class must keep the same IDs and view types.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ListItemVideoEquipCardStyleBinding implements ViewBinding {
    /**
     * Every call to inflate and bind reads this field, and while it is null both go straight to
     * their normal path; because it is public, static and not final, any code can set or clear it
     * at run time and change what later calls return.
     */
    public static Thunder thunder;
    /**
     * getRoot returns this view; bind casts the view it was given to ExposureView, so the layout's
     * root must be that type.
     */
    @NonNull
    private final ExposureView rootView;

    /**
     * Each public field is final and holds a view that bind found non-null under the root, so
     * callers can use these fields without null checks for the life of the binding.
     */
    @NonNull
    public final ImageView ivEquipVideoCover;

    @NonNull
    public final ImageView ivSplitInfo;

    @NonNull
    public final ImageView ivTimeLock;

    @NonNull
    public final FlowLayout layoutHighlights;

    @NonNull
    public final FlowLayout layoutSubDesc;

    @NonNull
    public final RoundLinearLayout layoutVideoEquipCardStyle;

    @NonNull
    public final ImageView markBargain;

    @NonNull
    public final ImageView markDraw;

    @NonNull
    public final ImageView markGongshi;

    @NonNull
    public final View tvDivider1;

    @NonNull
    public final TextView tvEquipTitle;

    @NonNull
    public final TextView tvServerInfo;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvSumupDesc;

    @NonNull
    public final TextView tvVideoTypeDesc;

    @NonNull
    public final PriceTextView txtPriceDesc;

    /**
     * Private, so instances come only from bind (directly or through inflate), which has already
     * checked every argument for null; the constructor only stores the references.
     */
    private ListItemVideoEquipCardStyleBinding(@NonNull ExposureView rootView,
            @NonNull ImageView ivEquipVideoCover, @NonNull ImageView ivSplitInfo,
            @NonNull ImageView ivTimeLock, @NonNull FlowLayout layoutHighlights,
            @NonNull FlowLayout layoutSubDesc, @NonNull RoundLinearLayout layoutVideoEquipCardStyle,
            @NonNull ImageView markBargain, @NonNull ImageView markDraw,
            @NonNull ImageView markGongshi, @NonNull View tvDivider1, @NonNull TextView tvEquipTitle,
            @NonNull TextView tvServerInfo, @NonNull TextView tvSubTitle,
            @NonNull TextView tvSumupDesc, @NonNull TextView tvVideoTypeDesc,
            @NonNull PriceTextView txtPriceDesc) {
        this.rootView = rootView;
        this.ivEquipVideoCover = ivEquipVideoCover;
        this.ivSplitInfo = ivSplitInfo;
        this.ivTimeLock = ivTimeLock;
        this.layoutHighlights = layoutHighlights;
        this.layoutSubDesc = layoutSubDesc;
        this.layoutVideoEquipCardStyle = layoutVideoEquipCardStyle;
        this.markBargain = markBargain;
        this.markDraw = markDraw;
        this.markGongshi = markGongshi;
        this.tvDivider1 = tvDivider1;
        this.tvEquipTitle = tvEquipTitle;
        this.tvServerInfo = tvServerInfo;
        this.tvSubTitle = tvSubTitle;
        this.tvSumupDesc = tvSumupDesc;
        this.tvVideoTypeDesc = tvVideoTypeDesc;
        this.txtPriceDesc = txtPriceDesc;
    }

    @Override
    @NonNull
    public ExposureView getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView on it.
     */
    @NonNull
    public static ListItemVideoEquipCardStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The arguments are packed with the boolean boxed, next to their declared types, and the
        // same number 19166 is passed to canDrop, drop and canTrace for this method.
        if (thunder != null) {
            Class<?>[] parameterTypes = {
                LayoutInflater.class,ViewGroup.class,boolean.class
            };
            // When canDrop returns true, the method returns drop's result cast to this class, so
            // nothing is inflated here and bind is not called.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 19166)) {
                return (ListItemVideoEquipCardStyleBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 19166);
            }
        }
        // Reached when thunder is null or when canDrop declined the call.
        ThunderUtil.canTrace(19166);
        // Inflating with attach false still lets a non-null parent supply the root's layout
        // parameters, and the attach is then done by hand; for example, inflate(inflater, list,
        // true) adds the new card as the last child of list before binding it.
        View root = inflater.inflate(R.layout.list_item_video_equip_card_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the exception is thrown while the
        // card is already inside parent.
        return bind(root);
    }

    /**
     * rootView itself is never matched by ID; only the views beneath it are searched, and the
     * required children are checked one by one in the order written below.
     */
    @NonNull
    public static ListItemVideoEquipCardStyleBinding bind(@NonNull View rootView) {
        // Same check as in inflate, under this method's own number 19167.
        if (thunder != null) {
            Class<?>[] parameterTypes = {
                View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19167)) {
                return (ListItemVideoEquipCardStyleBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19167);
            }
        }
        ThunderUtil.canTrace(19167);
        // id is set before each lookup, so after a break it still holds the ID that came back
        // null; the first missing view in this order is the one reported, so if both mark_draw and
        // tv_sub_title are absent, the message names mark_draw.
        int id;
        // The block ends in a return, so the code after it runs only through break missingId.
        missingId: {
            id = R.id.iv_equip_video_cover;
            ImageView ivEquipVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (ivEquipVideoCover == null) {
                break missingId;
            }

            id = R.id.iv_split_info;
            ImageView ivSplitInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivSplitInfo == null) {
                break missingId;
            }

            id = R.id.iv_time_lock;
            ImageView ivTimeLock = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeLock == null) {
                break missingId;
            }

            id = R.id.layout_highlights;
            FlowLayout layoutHighlights = ViewBindings.findChildViewById(rootView, id);
            if (layoutHighlights == null) {
                break missingId;
            }

            id = R.id.layout_sub_desc;
            FlowLayout layoutSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubDesc == null) {
                break missingId;
            }

            id = R.id.layout_video_equip_card_style;
            RoundLinearLayout layoutVideoEquipCardStyle = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoEquipCardStyle == null) {
                break missingId;
            }

            id = R.id.mark_bargain;
            ImageView markBargain = ViewBindings.findChildViewById(rootView, id);
            if (markBargain == null) {
                break missingId;
            }

            id = R.id.mark_draw;
            ImageView markDraw = ViewBindings.findChildViewById(rootView, id);
            if (markDraw == null) {
                break missingId;
            }

            id = R.id.mark_gongshi;
            ImageView markGongshi = ViewBindings.findChildViewById(rootView, id);
            if (markGongshi == null) {
                break missingId;
            }

            id = R.id.tv_divider1;
            View tvDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDivider1 == null) {
                break missingId;
            }

            id = R.id.tv_equip_title;
            TextView tvEquipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEquipTitle == null) {
                break missingId;
            }

            id = R.id.tv_server_info;
            TextView tvServerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvServerInfo == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_sumup_desc;
            TextView tvSumupDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSumupDesc == null) {
                break missingId;
            }

            id = R.id.tv_video_type_desc;
            TextView tvVideoTypeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTypeDesc == null) {
                break missingId;
            }

            id = R.id.txt_price_desc;
            PriceTextView txtPriceDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceDesc == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast to ExposureView comes
            // last, so a root of the wrong type shows up as ClassCastException, not as the
            // missing-view error.
            return new ListItemVideoEquipCardStyleBinding((ExposureView) rootView, ivEquipVideoCover,
                    ivSplitInfo, ivTimeLock, layoutHighlights, layoutSubDesc,
                    layoutVideoEquipCardStyle, markBargain, markDraw, markGongshi, tvDivider1,
                    tvEquipTitle, tvServerInfo, tvSubTitle, tvSumupDesc, tvVideoTypeDesc,
                    txtPriceDesc);
        }
        // This local String shares the label's name, which Java allows because labels and
        // variables are separate namespaces; getResourceName turns the numeric ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it also passes out of inflate, and callers are not forced
        // to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
