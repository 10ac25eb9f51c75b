/*
 * Binds one equipment-for-sale summary row from a SaleInfoWrapper: title, basic attributes,
 * channel icon, an optional picture, subtitle and item count. create() inflates the layout, and
 * the constructor caches each child view once, so bind() and the setters only touch cached fields.
 * Callers get a holder from create() and call bind() for each item, then setDesc() or setBgColor()
 * if needed.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.FlowLayout;

public class EquipInfoViewHolder2 extends CommonHolder {
    // Patch hook: when set and it claims a call, the patched body runs instead
    public static Thunder thunder;

    public LinearLayout layoutRoot;
    public ImageView icon;
    public TextView nameText;
    public ViewGroup subTitleLayout;
    public TextView levelText;
    public ImageView platformIcon;
    public TextView descText;
    public FlowLayout basicAttrs;
    public TextView equipCountText;

    /**
     * Protected so that holders come from create(). bindView must run here because bind and the
     * setters use the cached fields without null checks.
     */
    protected EquipInfoViewHolder2(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    private void bindView(View itemView) {
        layoutRoot = itemView.findViewById(R.id.layout_root_equip_info);
        icon = itemView.findViewById(R.id.iv_icon);
        descText = itemView.findViewById(R.id.tv_equip_desc);
        nameText = itemView.findViewById(R.id.tv_equip_name);
        subTitleLayout = (ViewGroup) findViewById(R.id.layout_sub_title);
        levelText = itemView.findViewById(R.id.tv_level);
        platformIcon = itemView.findViewById(R.id.iv_platform_type);
        basicAttrs = itemView.findViewById(R.id.layout_basic_attrs);
        equipCountText = itemView.findViewById(R.id.tv_equip_count);
    }

    /**
     * The colour id is resolved through the skin utility rather than plain resources, and the
     * result paints the holder's root view mView.
     */
    public void setBgColor(@ColorRes int colorId){
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(colorId)}, cs, this, thunder, false, 3771)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(colorId)}, cs, this, thunder, false, 3771);
                return;
            }
        }
        mView.setBackgroundColor(CbgSkinUtil.INSTANCE.getColor(mContext, colorId));
    }

    public void bind(SaleInfoWrapper<?> saleInfoWrapper, String gameName) {
        if (thunder != null) {
            Class[] cs = {SaleInfoWrapper.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{saleInfoWrapper, gameName}, cs, this, thunder, false, 3772)) {
                ThunderUtil.dropVoid(new Object[]{saleInfoWrapper, gameName}, cs, this, thunder, false, 3772);
                return;
            }
        }
        nameText.setText(saleInfoWrapper.title);
        // basicAttrs is passed to the helper as its string form, so it must be non-null here or
        // bind throws.
        ViewHelper.fillBasicAttrsFromJson(basicAttrs,saleInfoWrapper.basicAttrs.toString(),gameName);
        ViewHelper.setChannelIcon(platformIcon, saleInfoWrapper.platform_type, saleInfoWrapper.game_channel);

        // An empty or null icon URL hides the image with GONE, so it takes no space. Otherwise the
        // image is shown and loaded center-cropped with 4 dp rounded corners.
        if (!TextUtils.isEmpty(saleInfoWrapper.icon)) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader2.ImageRequest imageRequest = new ImageLoader2.ImageRequest(icon, saleInfoWrapper.icon)
                    .setCenterCrop(true)
                    .setCornerRadius(DimenExt.dpToPx(4));

            ImageLoader2.getInstance().loadRequest(imageRequest);
            // The border is always set as the background. From API 23, where View.setForeground
            // exists, it is also drawn on top of the loaded image.
            icon.setBackgroundResource(R.drawable.icon_equip_border);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                icon.setForeground(icon.getResources().getDrawable(R.drawable.icon_equip_border));
            }
        } else {
            icon.setVisibility(View.GONE);
        }

        // The text goes into levelText, but visibility is toggled on the enclosing subTitleLayout,
        // so an empty subtitle hides the whole row.
        levelText.setText(saleInfoWrapper.subTitle);
        subTitleLayout.setVisibility(TextUtils.isEmpty(saleInfoWrapper.subTitle) ? View.GONE : View.VISIBLE);

        // The size is in pixels and is only applied when positive. Zero keeps the view's current
        // size, which may be one set by an earlier bind of a recycled holder.
        if (saleInfoWrapper.titleTextSize > 0){
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, saleInfoWrapper.titleTextSize);
        }

        // Zero or negative counts are hidden, but the text is still set; for example, 0 becomes
        // "0" in a hidden view.
        equipCountText.setVisibility(saleInfoWrapper.equip_count > 0 ? View.VISIBLE : View.GONE);
        equipCountText.setText(String.valueOf(saleInfoWrapper.equip_count));
    }

    /**
     * inflate with a non-null root attaches the layout to parent and returns parent itself. The
     * holder therefore wraps parent, and its lookups search all of parent.
     */
    public static EquipInfoViewHolder2 create(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, null, thunder, true, 3773)) {
                return (EquipInfoViewHolder2) ThunderUtil.drop(new Object[]{parent}, cs, null, thunder, true, 3773);
            }
        }
        return new EquipInfoViewHolder2(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_role_equip_info, parent)
        );
    }

    /**
     * Nothing in this class hides descText again, so once shown it stays visible across later
     * binds of the same holder.
     */
    public void setDesc(String desc) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, cs, this, thunder, false, 3774)) {
                ThunderUtil.dropVoid(new Object[]{desc}, cs, this, thunder, false, 3774);
                return;
            }
        }
        descText.setVisibility(View.VISIBLE);
        descText.setText(desc);
    }
}
