/*
 * Binds a raw Equip to an equipment list row and offers calls for adjusting that row afterwards.
 * The static create either returns an EquipViewDispatcher over a lazy layout, when
 * ViewHolderFactory has a creator for the app name, or inflates the plain row and wraps it in this
 * holder. bind fills every child view from the Equip and reads per-product settings from
 * GameContext's base config. The other methods change parts of the row after a bind: price,
 * footer, secondary marks and order tips. bind resets the order tips to hidden, so bindExtra must
 * come after bind to show them. The static bindCount and totalBindTime counters are also updated
 * by EquipBeanViewHolder.
 */
package com.netease.cbg.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ViewHolderFactory;
import com.netease.cbg.helper.RoundBackgroundColorSpan;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public class EquipViewHolder2 extends EquipTextHolder {

    public ImageView gongshiMark;
    public ImageView bargainMark;
    public TextView areaServerView;
    public View bottomLine;
    public TextView serverInfoView;
    public ImageView platformIcon;
    public TextView collectView;
    public ImageView iconView;

    public TextView uniDescView;
    /**
     * The following private views are filled only by bind and hidden or adjusted by the
     * partial-update methods below.
     */
    private FlowLayout highlightLayout;
    private FlowLayout tableInfoLayout;
    private TextView equipTipView;
    private TextView equipTip2View;
    private ImageView timeServerIcon;
    private TextView diyDescView;
    private TextView orderTipsView;
    private View orderTipsContainer;
    public ImageView appointedMark;
    public ImageView onsaleProtectionMark;
    public PriceTextView priceView;
    public TextView nameView;

    /**
     * Used in bind only when an Equip arrives with an empty product.
     */
    private String defaultProduct;
    /**
     * Static and shared across all instances and with EquipBeanViewHolder, so the values are
     * running totals for the whole process.
     */
    public static int bindCount = 0;
    public static long totalBindTime = 0;

    /**
     * The guard with id 3827 is static, passing null as the target. The row layouts are inflated
     * with attachToRoot false, so the RecyclerView-style parent adds them itself.
     */
    public static EquipTextHolder create(ViewGroup parent, String appName) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent, appName}, new Class[]{ViewGroup.class, String.class}, null, thunder, true, 3827)) {
            return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent, appName}, new Class[]{ViewGroup.class, String.class}, null, thunder, true, 3827);
        }
        if (ViewHolderFactory.hasCreator(appName)) {
            // The lazy layout's root must be a FrameLayout, since it is cast before being given to
            // the dispatcher.
            return new EquipViewDispatcher((FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_lazy, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false);
        return new EquipViewHolder2(view);
    }

    /**
     * The superclass constructor must run first because bindViews uses mView and findViewById from
     * it.
     */
    public EquipViewHolder2(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3823)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3823);
            return;
        }

        // Unlike EquipBeanViewHolder, descView is used for the description and the inherited
        // originPriceView for the original price, while the price view field here is a
        // PriceTextView.
        nameView = mView.findViewById(R.id.equip_name);
        priceView = mView.findViewById(R.id.price_text_view);
        iconView = (ImageView) mView.findViewById(R.id.equip_img);
        descView = (TextView) mView.findViewById(R.id.equip_desc);
        subtitleView = (TextView) mView.findViewById(R.id.equip_desc_sub);
        uniDescView = (TextView) mView.findViewById(R.id.uni_desc);
        gongshiMark = (ImageView) mView.findViewById(R.id.mark_gongshi);
        onsaleProtectionMark = (ImageView) mView.findViewById(R.id.mark_onsale_protection);
        bargainMark = (ImageView) mView.findViewById(R.id.mark_bargain);
        appointedMark = (ImageView) mView.findViewById(R.id.mark_appointed);
        areaServerView = (TextView) mView.findViewById(R.id.tv_area_server);
        bottomLine = mView.findViewById(R.id.bottom_line);
        platformIcon = (ImageView) mView.findViewById(R.id.iv_platform);
        serverInfoView = (TextView) mView.findViewById(R.id.tv_server_info);
        collectView = (TextView) mView.findViewById(R.id.tv_collect);
        highlightLayout = (FlowLayout) mView.findViewById(R.id.layout_highlight);
        tableInfoLayout = (FlowLayout) mView.findViewById(R.id.layout_table_info);
        equipTipView = (TextView) findViewById(R.id.tv_equip_tip);
        equipTip2View = (TextView) findViewById(R.id.tv_equip_tip_2);
        timeServerIcon = (ImageView) findViewById(R.id.iv_time_server);
        originPriceView = (TextView) findViewById(R.id.tv_origin_price);
        diyDescView = (TextView) findViewById(R.id.equip_desc_diy);
        orderTipsView = (TextView) findViewById(R.id.tv_order_server_tips);
        orderTipsContainer = findViewById(R.id.tv_order_server_tips_container);
    }

    @Override
    public void setFooterVisible(int visible) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{visible}, new Class[]{int.class}, this, thunder, false, 3824)) {
            ThunderUtil.dropVoid(new Object[]{visible}, new Class[]{int.class}, this, thunder, false, 3824);
            return;
        }

        // Takes a View visibility constant directly, such as View.VISIBLE, INVISIBLE or GONE.
        bottomLine.setVisibility(visible);
    }

    @Override
    public void bind(Equip equip, boolean hideBottomLine) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip, hideBottomLine}, new Class[]{Equip.class, boolean.class}, this, thunder, false, 3825)) {
            ThunderUtil.dropVoid(new Object[]{equip, hideBottomLine}, new Class[]{Equip.class, boolean.class}, this, thunder, false, 3825);
            return;
        }

        // A null equip leaves the row as it was.
        if (equip == null) {
            return;
        }
        // This step writes the fallback product into the Equip itself, so the caller's object is
        // changed too.
        if (TextUtils.isEmpty(equip.product) && !TextUtils.isEmpty(defaultProduct)) {
            equip.product = defaultProduct;
        }
        // Without a product no GameContext can be obtained, so the user is shown a toast and the
        // method returns before any view is touched.
        if (TextUtils.isEmpty(equip.product)) {
            ToastUtils.showToast(mContext, "缺少product信息");
            return;
        }
        bindCount++;
        // The timing starts only after validation, so rejected equips are neither counted nor
        // timed.
        long t = System.currentTimeMillis();
        final GameContext gameContext = GameContext.obtain(equip.product);
        nameView.setText(equip.format_equip_name);
        // Every bind resets the price to visible and hides the order tips. Because of this,
        // bindExtra has to be called after bind for its tips to appear.
        priceView.setPriceFen(equip.price);
        priceView.setVisibility(View.VISIBLE);
        orderTipsView.setVisibility(View.GONE);
        orderTipsContainer.setVisibility(View.GONE);
        ViewHelper.loadEquipImage(iconView, equip.icon, equip.product);
        ViewHelper.setServerBackground(equipTipView, equip.product);
        ViewHelper.loadIconBackground(iconView, equip.other_info);
        // For N games, the description is hidden when the equip has basic attributes. In every
        // other case, setDesc shows desc_sumup_short.
        if (gameContext.isNGame()) {
            if (ViewHelper.hasBasicAttrs(equip)) {
                descView.setVisibility(View.GONE);
            } else {
                setDesc(equip.desc_sumup_short);
            }
        } else {
            setDesc(equip.desc_sumup_short);
        }
        setSubtitle(equip.unit_price_extra_info);
        uniDescView.setText(equip.level_desc);
        // The root view is faded to 0.6 only when dimmed is set and the product's region helper
        // contains this equip. Otherwise the whole row is at full opacity.
        ViewHelper.setViewsAlpha((dimmed && GameContext.obtain(equip.product).getRegionHelper().containsEquip(equip)) ? 0.6f : 1f, mView);

        // 收藏量
        collectView.setText(DisplayFormatUtil.formatFavoriteCount(equip.collect_num));
        // Visibility follows the formatted text, so a count that formats to an empty string hides
        // the view.
        collectView.setVisibility(TextUtils.isEmpty(collectView.getText()) ? View.GONE : View.VISIBLE);

        ViewHelper.setChannelIcon(platformIcon, equip.platform_type, equip.game_channel);

        // 官示、特保服标记
        CbgFairShowUtil.setFairShowImageView(gongshiMark, equip);
        onsaleProtectionMark.setVisibility(equip.is_onsale_protection_period ? View.VISIBLE : View.GONE);
        // 砍价标记
        bargainMark.setVisibility(equip.allow_urs_bargain && gameContext.getBaseConfig().isBargainEnabledFor(equip.storage_type) ? View.VISIBLE : View.GONE);
        // 指定购买角色
        if (equip.is_appointed_buyer_equip) {
            appointedMark.setVisibility(View.VISIBLE);
        } else {
            appointedMark.setVisibility(View.GONE);
        }
        // 时光服标记
        timeServerIcon.setVisibility(equip.is_time_server ? View.VISIBLE : View.GONE);
        // 大区、服务器信息
        if (!gameContext.getBaseConfig().hideServerInfo.isEnabled()) {
            serverInfoView.setText(DisplayFormatUtil.pickText(gameContext, equip.area_name, equip.server_name));
        } else {
            serverInfoView.setText(null);
        }

        // INVISIBLE keeps the line's space, so the row height stays the same.
        if (hideBottomLine) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        ViewHelper.fillHighlights(highlightLayout, equip.highlights);
        ViewHelper.fillBasicAttrs(tableInfoLayout, equip);
        // 已出售标记
        if (showExtra && (equip.status == 4 || equip.status == 5 || equip.status == 6)) {
            equipTipView.setVisibility(View.VISIBLE);
            equipTipView.setText("已售出");
        } else {
            equipTipView.setVisibility(View.INVISIBLE);
            equipTipView.setText("");
        }
        // 角色已满提示
        if (equip.is_own_role_full
                && !gameContext.getBaseConfig().ownRoleFullTip.isEmpty()) {
            equipTip2View.setText(gameContext.getBaseConfig().ownRoleFullTip.getString());
            equipTip2View.setVisibility(View.VISIBLE);
        } else {
            equipTip2View.setVisibility(View.GONE);
        }
        // 卖家描述
        if (!TextUtils.isEmpty(equip.diy_desc) && gameContext.getBaseConfig().canSupportDiyDesc.getValue() && equip.status != 0) {
            if (!TextUtils.isEmpty(equip.diy_desc_status)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(equip.diy_desc_status + "卖家说:" + equip.diy_desc);
                // The rounded background covers just the status prefix, from 0 to its length. For
                // a two-character status, it covers characters 0 and 1, and 卖家说: and the text
                // after it stay plain. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                ssb.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#E74E4B"), Color.parseColor("#E74E4B")), 0, equip.diy_desc_status.length(), 33);
                diyDescView.setText(ssb);
            } else {
                diyDescView.setText(String.format("卖家说:%s", equip.diy_desc));
            }
            diyDescView.setVisibility(View.VISIBLE);
        } else {
            diyDescView.setVisibility(View.GONE);
        }

        // The elapsed milliseconds go into the shared static total and are logged under the
        // EquipViewHolder tag.
        t = System.currentTimeMillis() - t;
        totalBindTime += t;
        LogHelper.log("EquipViewHolder", "time = " + t);
    }

    @Override
    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3826)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3826);
            return;
        }

        // Only the seller description is hidden. Every other view keeps its last bound state until
        // the next bind.
        diyDescView.setVisibility(View.GONE);
    }

    @Override
    public void setPrice(long price) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{price}, new Class[]{long.class}, this, thunder, false, 3828)) {
            ThunderUtil.dropVoid(new Object[]{price}, new Class[]{long.class}, this, thunder, false, 3828);
            return;
        }

        // The price is made visible again in case hideSecondary or setPriceVisible(false) hid it
        // earlier.
        priceView.setVisibility(View.VISIBLE);
        priceView.setPriceFen(price);
    }

    @Override
    public void hideSecondary() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3829)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3829);
            return;
        }

        // Hides the price, the fair-show, on-sale protection and appointed marks and both tip
        // views. The next bind sets them all again.
        priceView.setVisibility(View.GONE);
        gongshiMark.setVisibility(View.GONE);
        equipTipView.setVisibility(View.GONE);
        appointedMark.setVisibility(View.GONE);
        equipTip2View.setVisibility(View.GONE);
        onsaleProtectionMark.setVisibility(View.GONE);
    }

    @Override
    public void setPriceVisible(boolean visible) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{visible}, new Class[]{boolean.class}, this, thunder, false, 3830)) {
            ThunderUtil.dropVoid(new Object[]{visible}, new Class[]{boolean.class}, this, thunder, false, 3830);
            return;
        }

        if (visible) {
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindExtra(String serverName, String areaName, int providerId, int orderType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{serverName, areaName, providerId, orderType},
                new Class[]{String.class, String.class, int.class, int.class}, this, thunder, false, 3831)) {
            ThunderUtil.dropVoid(new Object[]{serverName, areaName, providerId, orderType},
                    new Class[]{String.class, String.class, int.class, int.class}, this, thunder, false, 3831);
            return;
        }

        // Both the tip and its container must be shown, because bind hides both.
        orderTipsView.setVisibility(View.VISIBLE);
        orderTipsContainer.setVisibility(View.VISIBLE);
        // The estimated 10-minute wait is added only for provider 2 or 6 when orderType is not 6.
        // For example, provider 2 with orderType 1 gets the note, and provider 6 with orderType 6
        // does not. Html.fromHtml draws the bracketed area-server pair in red.
        if ((providerId == 2 || providerId == 6) && orderType != 6) {
            orderTipsView.setText(Html.fromHtml(String.format("可使用当前账号登录<font color='#e63535'>【%s-%s】</font>查收角色(预计等待10分钟)", areaName, serverName)));
        } else {
            orderTipsView.setText(Html.fromHtml(String.format("可使用当前账号登录<font color='#e63535'>【%s-%s】</font>查收角色", areaName, serverName)));
        }

    }

    /**
     * Null by default, so every guarded method in this class runs its own body.
     */
    public static Thunder thunder;
}
