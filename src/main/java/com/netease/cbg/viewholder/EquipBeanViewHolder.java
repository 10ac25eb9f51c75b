/*
 * Binds a prepared EquipBean to one equipment list row: the constructor looks up every child view
 * once, and bindWithResult then fills them from the bean's preformatted fields, such as price
 * parts, description, marks, highlights and basic attributes. It also times each bind and adds to
 * the static bindCount and totalBindTime counters on EquipViewHolder2, so binds from both holders
 * add up in one place and log under the same tag. The inherited fields titleView, subtitleView,
 * priceView, mView, dimmed and showExtra are set or read here but declared in the superclass.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;
import com.netease.cbg.util.CbgFairShowUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * 一个自定义的给 EquipBean 绑定的 ViewHolder。
 */
public class EquipBeanViewHolder extends EquipBeanHolder {

    public static final String TAG = "ad";
    /**
     * Checked first in every method here: when it is non-null and ThunderUtil.canDrop accepts the
     * call, the work is handed to ThunderUtil and the method body is skipped. While it stays null,
     * the methods run normally.
     */
    public static Thunder thunder;
    public ImageView gongshiMark;
    public ImageView onsaleProtectionMark;
    public ImageView bargainMark;
    public ImageView appointedMark;
    public TextView areaServerView;
    public View bottomLine;
    public TextView serverInfoView;
    public ImageView platformIcon;
    public TextView collectView;
    public ImageView iconView;
    public TextView uniDescView;
    public TextView nameView;
    public PriceTextView priceView2;


    /**
     * Both flow layouts are refilled on every bind and are among the views dimmed when a browsed
     * item is shown.
     */
    private FlowLayout highlightLayout;
    private FlowLayout tableInfoLayout;
    private TextView equipTipView;
    private TextView equipTip2View;
    private ImageView timeServerIcon;


    /**
     * The superclass constructor must run first because bindViews reads mView from it.
     */
    public EquipBeanViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        // The guard runs before any lookup, so when it diverts, every view field stays null and a
        // later bind would fail on them.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3832)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3832);
            return;
        }
        nameView = (TextView) mView.findViewById(R.id.equip_name);
        priceView2 = mView.findViewById(R.id.price_text_view);
        iconView = (ImageView) mView.findViewById(R.id.equip_img);
        titleView = (TextView) mView.findViewById(R.id.equip_desc);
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
        // The inherited priceView holds the original-price text view, while priceView2 is the
        // PriceTextView for the current price.
        priceView = (TextView) findViewById(R.id.tv_origin_price);
    }

    @Override
    public boolean bindWithResult(EquipBean equipBean, boolean hideBottomLine, int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equipBean, hideBottomLine, position},
                new Class[]{EquipBean.class, boolean.class, int.class}, this, thunder, false, 3834)) {
            return (boolean) ThunderUtil.drop(new Object[]{equipBean, hideBottomLine, position},
                    new Class[]{EquipBean.class, boolean.class, int.class}, this, thunder, false, 3834);
        }
        // A null bean still reports success, so the caller treats the row as bound even though no
        // view changed.
        if (equipBean == null) {
            return true;
        }
        // Counts binds on EquipViewHolder2's static counter, which is shared with that class.
        EquipViewHolder2.bindCount++;
        long t = System.currentTimeMillis();
        // The context may be null for an unknown product, so it is null-checked before the
        // role-full tip below uses it.
        final GameContext gameContext = GameContext.obtain(equipBean.product);
        nameView.setText(equipBean.equip.format_equip_name);
        // The price comes as three ready parts, yuan, yuan with thousand separators and fen, so no
        // formatting happens here.
        priceView2.setPrice(equipBean.priceYuan, equipBean.priceYuanWithThousandSep, equipBean.priceFen);
        ViewHelper.loadEquipImage(iconView, equipBean.equip.icon, equipBean.product);
        ViewHelper.setServerBackground(equipTipView, equipBean.product);
        // When the description is off, only the title is hidden, and the subtitle is still set
        // from unit_price_extra_info.
        if (equipBean.isEquipDescShow) {
            setTitle(equipBean.descSumupShort, equipBean.descSumupShortWithHtml);
        } else {
            titleView.setVisibility(View.GONE);
        }
        setSubtitle(equipBean.equip.unit_price_extra_info);
        uniDescView.setText(equipBean.equip.level_desc);
        // The alpha is 0.6 only when the holder is dimmed and the bean is marked browsed, for
        // example dimmed=true and isBrowsed=true gives 0.6, and any other pair gives 1. Only the
        // listed views are faded, not the whole row.
        ViewHelper.setViewsAlpha((dimmed && equipBean.isBrowsed) ? 0.6f : 1f, nameView, uniDescView, priceView2, highlightLayout, tableInfoLayout);

        // An empty or null collect count hides the view, so a recycled row never shows the
        // previous item's count.
        if (TextUtils.isEmpty(equipBean.collectNum)) {
            collectView.setVisibility(View.GONE);
        } else {
            collectView.setText(equipBean.collectNum);
            collectView.setVisibility(View.VISIBLE);
        }

        ViewHelper.setChannelIcon(platformIcon, equipBean.equip.platform_type, equipBean.equip.game_channel);

        // 官示、特保服标记
        CbgFairShowUtil.setFairShowImageView(gongshiMark, equipBean.equip);
        onsaleProtectionMark.setVisibility(equipBean.equip.is_onsale_protection_period ? View.VISIBLE : View.GONE);
        // 砍价标记
        bargainMark.setVisibility(equipBean.canBargin ? View.VISIBLE : View.GONE);

        if (equipBean.equip.is_appointed_buyer_equip) {
            appointedMark.setVisibility(View.VISIBLE);
        } else {
            appointedMark.setVisibility(View.GONE);
        }

        timeServerIcon.setVisibility(equipBean.equip.is_time_server ? View.VISIBLE : View.GONE);

        serverInfoView.setText(equipBean.serverInfo);

        // INVISIBLE keeps the line's space in the layout, so rows keep the same height whether or
        // not the line is drawn.
        if (hideBottomLine) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // Highlights use the pooled fill, and the basic attributes are built from the bean's JSON
        // with the product passed in for formatting.
        ViewHelper.fillHighlightsPooled(highlightLayout, equipBean.equip.highlights);
        ViewHelper.fillBasicAttrsFromJson(tableInfoLayout, equipBean.basicAttrs, equipBean.product);

        // The tip shows 已售出 only when showExtra is set and the status is 4, 5 or 6. For example,
        // status 5 with showExtra true shows it, and status 5 with showExtra false blanks it. In
        // the else branch the text is cleared and the view kept INVISIBLE, so recycled rows keep
        // their space.
        if (showExtra && (equipBean.equip.status == 4 || equipBean.equip.status == 5 || equipBean.equip.status == 6)) {
            equipTipView.setVisibility(View.VISIBLE);
            equipTipView.setText("已售出");
        } else {
            equipTipView.setVisibility(View.INVISIBLE);
            equipTipView.setText("");
        }

        // The role-full tip needs the flag, a non-null game context and a non-empty configured tip
        // string. Otherwise the view is GONE.
        if (equipBean.equip.is_own_role_full && gameContext != null && !gameContext.getBaseConfig().ownRoleFullTip.isEmpty()) {
            equipTip2View.setText(gameContext.getBaseConfig().ownRoleFullTip.getString());
            equipTip2View.setVisibility(View.VISIBLE);
        } else {
            equipTip2View.setVisibility(View.GONE);
        }

        // The elapsed milliseconds for this bind are added to the shared total and logged each
        // time.
        t = System.currentTimeMillis() - t;
        EquipViewHolder2.totalBindTime += t;
        LogHelper.log("EquipViewHolder2", "time = " + t);
        return true;
    }
}
