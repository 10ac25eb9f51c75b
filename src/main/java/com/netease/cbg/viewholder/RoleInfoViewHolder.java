/*
 * Shows a role or item summary: name, area and server, channel icon, item icon, level subtitle,
 * large level text and price, all filled from a SaleInfoWrapper by bindSaleInfo. The constructor
 * looks up the views once and records the name view's layout text size, so bindSaleInfo can
 * restore it for items that set no size of their own. create inflates the layout straight into the
 * given parent and wraps that parent. Gated methods first offer the call to ThunderUtil when
 * thunder is set.
 */
package com.netease.cbg.viewholder;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.xyqcbg.widget.PriceTextView;

public class RoleInfoViewHolder extends CommonHolder {
    public static Thunder thunder;
    public TextView levelView;
    public TextView roleNameView;
    public TextView areaServerView;
    public ImageView platformTypeIcon;
    public ImageView iconView;
    public LinearLayout rootRoleInfoLayout;
    public ViewGroup subTitleLayout;
    public PriceTextView priceView;
    /**
     * Text size in pixels taken from the layout. It is restored whenever titleTextSize is 0 or
     * below.
     */
    private float defaultTitleTextSize;

    protected RoleInfoViewHolder(View itemView) {
        super(itemView);
        levelView = (TextView) itemView.findViewById(R.id.tv_level);
        roleNameView = (TextView) itemView.findViewById(R.id.tv_role_name);
        // Read before any bind changes the size, so it holds the layout's own value.
        defaultTitleTextSize = roleNameView.getTextSize();
        areaServerView = (TextView) itemView.findViewById(R.id.tv_area_server);
        platformTypeIcon = (ImageView) itemView.findViewById(R.id.iv_platform_type);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        rootRoleInfoLayout = (LinearLayout) itemView.findViewById(R.id.layout_root_role_info);
        subTitleLayout = (ViewGroup) findViewById(R.id.layout_sub_title);
        priceView = (PriceTextView) findViewById(R.id.price_text_view);
    }

    /**
     * color is a color resource id, not a color value; it is resolved through the resources.
     */
    public void setBackgroundColor(int color) {
        if (thunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(color)}, argTypes, this, thunder, false, 3567)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(color)}, argTypes, this, thunder, false, 3567);
                return;
            }
        }
        mView.setBackgroundColor(mContext.getResources().getColor(color));
    }

    /**
     * Reads the text already on the view, so it must run after areaServerView.setText. An empty or
     * null desc hides the view.
     */
    private void updateAreaServerVisibility() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3568)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3568);
            return;
        }
        if (TextUtils.isEmpty(areaServerView.getText())) {
            areaServerView.setVisibility(View.GONE);
        } else {
            areaServerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Some views are shown here only for some items, such as the large level layout, the forced
     * text size and the icon border. They are reset for items without them.
     */
    public void bindSaleInfo(SaleInfoWrapper<?> saleInfo) {
        if (thunder != null) {
            Class[] argTypes = {SaleInfoWrapper.class};
            if (ThunderUtil.canDrop(new Object[]{saleInfo}, argTypes, this, thunder, false, 3569)) {
                ThunderUtil.dropVoid(new Object[]{saleInfo}, argTypes, this, thunder, false, 3569);
                return;
            }
        }
        roleNameView.setText(saleInfo.title);
        areaServerView.setText(saleInfo.desc);
        ViewHelper.setChannelIcon(platformTypeIcon, saleInfo.platform_type, saleInfo.game_channel);
        updateAreaServerVisibility();
        // An empty or null icon hides the icon view. Otherwise one of two styles is applied, and
        // each resets what the other sets (the background and the foreground), since the view is
        // reused across items.
        if (!TextUtils.isEmpty(saleInfo.icon)) {
            iconView.setVisibility(View.VISIBLE);
            if (saleInfo.showIconRound) {
                ImageLoader2.getInstance().loadTransformed(iconView, saleInfo.icon);
                // Round style: the border background is cleared, and on API 23 and above the
                // foreground is cleared too.
                iconView.setBackgroundResource(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    iconView.setForeground(null);
                }
            } else {
                // Square style: center-cropped with a 4 dp corner radius, with icon_equip_border
                // as the background and, on API 23 and above, as the foreground too.
                ImageLoader2.getInstance().loadRequest(new ImageLoader2.ImageRequest(iconView, saleInfo.icon)
                        .setCenterCrop(true)
                        .setCornerRadius(DimenUtils.dipToPx(mContext, 4.0f)));
                iconView.setBackgroundResource(R.drawable.icon_equip_border);
                // View.setForeground exists only from API 23, so older devices get only the
                // background border.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    iconView.setForeground(iconView.getResources().getDrawable(R.drawable.icon_equip_border));
                }
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
        levelView.setText(saleInfo.subTitle);
        // levelView gets the text either way, but its layout is hidden when subTitle is empty.
        subTitleLayout.setVisibility(TextUtils.isEmpty(saleInfo.subTitle) ? View.GONE : View.VISIBLE);

        // Sizes are in pixels to match defaultTitleTextSize. Example: titleTextSize 0 restores the
        // layout size, while 42 sets 42 px.
        if (saleInfo.titleTextSize > 0) {
            roleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saleInfo.titleTextSize);
        } else {
            roleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize);
        }

        //YYS召唤师大等级
        if (!TextUtils.isEmpty(saleInfo.levelLargeDesc)) {
            findViewById(R.id.layout_level_des_large).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_level_yys)).setText(saleInfo.levelLargeDesc);
        } else {
            findViewById(R.id.layout_level_des_large).setVisibility(View.GONE);
        }
        // The price shows only for status 1 with a positive price in fen. For example, status 1
        // with price 0 hides it.
        if (saleInfo.status == 1 && saleInfo.price>0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setPriceFen(saleInfo.price);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    public static RoleInfoViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder, true, 3570)) {
                return (RoleInfoViewHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder, true, 3570);
            }
        }
        // inflate with a parent and no attach flag attaches the layout to parent and returns
        // parent itself, so the holder wraps the container and finds the role views inside it.
        // Each call adds another copy of the layout to parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_role_info, parent);
        return new RoleInfoViewHolder(view);
    }
}
