/*
 * Renders one coupon entry, which shows either a coupon sub-layout or a red-package sub-layout
 * chosen by user_coupon_type, inside a shared frame with limit text, expiry marker, flag and
 * reason text. initViews, run from both constructors, looks up the views and wraps the two
 * sub-layouts in the nested holders; binding depends on those fields. bindCouponWithState hides
 * both sub-layouts, shows the matching one, fills the shared fields, then takes background and
 * flag resources from resolveStyle. getUseButton checks which sub-layout is visible, so it follows
 * the last bind.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.xyqcbg.model.Coupon;

public class CouponViewHolder extends CommonHolder {
    public static Thunder thunder;

    /**
     * Caches the coupon sub-layout's views; container is the group whose visibility the outer
     * holder toggles.
     */
    static class CouponItemHolder {
        public static Thunder thunder;
        public ViewGroup container;

        public TextView moneyView;
        public TextView typeView;
        public TextView titleView;
        public TextView timeView;
        public TextView useButton;

        /**
         * Each lookup is made inside parent, so these ids resolve only within this sub-layout.
         */
        CouponItemHolder(ViewGroup parent) {
            container = parent;
            moneyView = (TextView) parent.findViewById(R.id.tv_coupon_money);
            typeView = (TextView) parent.findViewById(R.id.tv_coupon_type);
            titleView = (TextView) parent.findViewById(R.id.tv_coupon_title);
            timeView = (TextView) parent.findViewById(R.id.tv_coupon_time);
            useButton = (TextView) parent.findViewById(R.id.tv_use_coupon);
        }

        /**
         * Copies four display_blocks strings into the views; item and display_blocks must be
         * non-null, which bindCouponWithState checks before calling. useButton is left as it is.
         */
        public void bindCouponItem(Coupon item) {
            // When the static hook is set and canDrop accepts the call, dropVoid handles it and
            // the body is skipped; the same check opens the other methods here.
            if (thunder != null && ThunderUtil.canDrop(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6207)) {
                ThunderUtil.dropVoid(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6207);
                return;
            }
            typeView.setText(item.display_blocks.coupon_type);
            timeView.setText(item.display_blocks.valid_date);
            moneyView.setText(item.display_blocks.price);
            titleView.setText(item.display_blocks.title);
        }
    }

    /**
     * Caches the red-package sub-layout's views, including the use button and the icon whose
     * drawable depends on status.
     */
    static class RedPackageHolder {
        public static Thunder thunder;
        public ViewGroup container;
        public TextView moneyView;
        public TextView timeView;
        public TextView useButton;
        public ImageView iconView;

        RedPackageHolder(ViewGroup parent) {
            container = parent;
            moneyView = (TextView) parent.findViewById(R.id.tv_red_package_money);
            timeView = (TextView) parent.findViewById(R.id.tv_red_package_time);
            useButton = (TextView) parent.findViewById(R.id.tv_use_red_package);
            iconView = (ImageView) parent.findViewById(R.id.iv_red_package_icon);
        }

        public void bindRedPackage(Coupon item) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6208)) {
                ThunderUtil.dropVoid(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6208);
                return;
            }
            timeView.setText(item.display_blocks.valid_date);
            moneyView.setText(item.display_blocks.price);
            // Status 1 or 2 hides the use button and shows the grey icon; any other status, 0
            // included, shows the button and the normal icon. For example, status 2 gives GONE and
            // the grey drawable.
            if (item.status != 1 && item.status != 2) {
                useButton.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.icon_red_package_round);
            } else {
                useButton.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.icon_red_package_grey_round);
            }
        }
    }

    public View layoutMain;
    public ImageView toggleSelectView;
    public ImageView couponStatusView;
    public TextView useLimitView;
    public TextView cantUseReasonView;
    public TextView couponFlagView;
    public CouponItemHolder couponContent;
    public RedPackageHolder redPackageContent;

    public CouponViewHolder(Context context, int layout) {
        super(context, layout);
        initViews();
    }

    public CouponViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Runs from both constructors. The two sub-layout ids must be ViewGroups because the results
     * are cast before the nested holders are built.
     */
    private void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6209)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6209);
            return;
        }
        layoutMain = findViewById(R.id.layout_main);
        toggleSelectView = (ImageView) findViewById(R.id.iv_toggle_select);
        couponStatusView = (ImageView) findViewById(R.id.iv_coupon_status);
        useLimitView = (TextView) findViewById(R.id.tv_use_limit);
        cantUseReasonView = (TextView) findViewById(R.id.tv_cant_use_reason);
        couponFlagView = (TextView) findViewById(R.id.tv_coupon_flag);
        couponContent = new CouponItemHolder((ViewGroup) findViewById(R.id.item_coupon_content));
        redPackageContent = new RedPackageHolder((ViewGroup) findViewById(R.id.item_red_package_content));
    }

    public void bindCoupon(Coupon item) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6210)) {
            ThunderUtil.dropVoid(new Object[]{item}, new Class[]{Coupon.class}, this, thunder, false, 6210);
            return;
        }
        // isCouponUsed defaults to false, so the style follows only status and type.
        bindCouponWithState(item, false);
    }

    public void bindCouponWithState(Coupon item, boolean isCouponUsed) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{item, new Boolean(isCouponUsed)}, new Class[]{Coupon.class, Boolean.TYPE}, this, thunder, false, 6211)) {
            ThunderUtil.dropVoid(new Object[]{item, new Boolean(isCouponUsed)}, new Class[]{Coupon.class, Boolean.TYPE}, this, thunder, false, 6211);
            return;
        }
        // A null item or display_blocks returns without touching any view, so a reused holder
        // keeps whatever the previous bind set.
        if (item == null || item.display_blocks == null) {
            return;
        }
        // Hiding both sub-layouts first means exactly one is visible after the branch below, which
        // getUseButton relies on.
        couponContent.container.setVisibility(View.GONE);
        redPackageContent.container.setVisibility(View.GONE);
        if (item.user_coupon_type == 2) {
            // 红包
            redPackageContent.container.setVisibility(View.VISIBLE);
            redPackageContent.bindRedPackage(item);
            couponFlagView.setVisibility(View.GONE);
        } else {
            couponContent.container.setVisibility(View.VISIBLE);
            couponContent.bindCouponItem(item);
            // This visibility is then overridden by the discount_mode check, which alone decides
            // whether the flag shows, red packages included.
            couponFlagView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.display_blocks.discount_mode)) {
            couponFlagView.setVisibility(View.GONE);
        } else {
            couponFlagView.setVisibility(View.VISIBLE);
            couponFlagView.setText(item.display_blocks.discount_mode);
        }

        if (TextUtils.isEmpty(item.display_blocks.subtitle)) {
            useLimitView.setVisibility(View.GONE);
        } else {
            useLimitView.setVisibility(View.VISIBLE);
            useLimitView.setText(item.display_blocks.subtitle);
        }

        couponStatusView.setVisibility(item.will_expire_soon ? View.VISIBLE : View.GONE);
        // The reason text is set for every entry whatever its status; its visibility is not
        // changed here.
        cantUseReasonView.setText(item.not_avail_reason);

        // res[0] is a drawable for the main background and res[1] a colour resource used as the
        // flag background.
        int[] res = resolveStyle(item.status, item.user_coupon_type, isCouponUsed);
        int bgRes = res[0];
        int flagBgRes = res[1];
        layoutMain.setBackgroundResource(bgRes);
        couponFlagView.setBackgroundResource(flagBgRes);
    }

    /**
     * isCouponUsed forces the grey pair. Otherwise types 0, 1 and 2 with status 0 get their own
     * colours, and status 1 or 2 gets grey. Any other type or status leaves both entries 0. For
     * example, type 1 with status 0 gives the blue corner shape and color_blue_8; type 2 with
     * status 3 gives {0, 0}, and setBackgroundResource(0) removes the background.
     */
    private int[] resolveStyle(int status, int couponType, boolean isCouponUsed) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(status), new Integer(couponType), new Boolean(isCouponUsed)}, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, this, thunder, false, 6212)) {
            // With the hook active, the array from ThunderUtil.drop is returned in place of the
            // one computed here.
            return (int[]) ThunderUtil.drop(new Object[]{new Integer(status), new Integer(couponType), new Boolean(isCouponUsed)}, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, this, thunder, false, 6212);
        }
        int[] res = new int[2];
        if (isCouponUsed) {
            res[0] = R.drawable.shape_bg_corner_gray;
            res[1] = R.color.color_gray_19;
            return res;
        }
        if (couponType == 0) { // red
            switch (status) {
                case 0:
                    res[0] = R.drawable.shape_bg_corner_red;
                    res[1] = R.color.color_red_7;
                    break;
                case 1:
                case 2:
                    res[0] = R.drawable.shape_bg_corner_gray;
                    res[1] = R.color.color_gray_19;
                    break;
            }
        } else if (couponType == 1) { // blue
            switch (status) {
                case 0:
                    res[0] = R.drawable.shape_bg_corner_blue;
                    res[1] = R.color.color_blue_8;
                    break;
                case 1:
                case 2:
                    res[0] = R.drawable.shape_bg_corner_gray;
                    res[1] = R.color.color_gray_19;
                    break;
            }
        } else if (couponType == 2) { // packet
            switch (status) {
                case 0:
                    res[0] = R.drawable.shape_yellow_bg_round_10dp;
                    res[1] = R.color.transparent;
                    break;
                case 1:
                case 2:
                    res[0] = R.drawable.shape_bg_corner_gray;
                    res[1] = R.color.color_gray_19;
                    break;
            }
        }
        return res;
    }

    public TextView getUseButton() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6213)) {
            return (TextView) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6213);
        }
        // The visible sub-layout decides which use button is returned, so callers should ask only
        // after binding.
        if (redPackageContent.container.getVisibility() == View.VISIBLE) {
            return redPackageContent.useButton;
        }
        return couponContent.useButton;
    }
}
