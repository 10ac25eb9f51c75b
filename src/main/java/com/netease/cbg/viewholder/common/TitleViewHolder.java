/*
 * Shows a section title on the home list, with decoration images on each side. Unless AppType
 * reports a channel app, the title text comes from homeData's config. That text is
 * browseTitleHtml, rendered as HTML, when browsing without login is allowed, or loginTitleText as
 * plain text when login is required. An empty config value leaves the text from the layout in
 * place. createWithBackground adds a rounded top background and padding around the same layout.
 */
package com.netease.cbg.viewholder.common;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.TitleDecorateHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ResourceUtil;

public class TitleViewHolder extends BaseBeanViewHolder {

    public TitleViewHolder(View view) {
        this(view, null);
    }

    public TitleViewHolder(View view, GameContext config) {
        super(view, config);
    }

    @Override
    protected void initViewHolder() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3934)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3934);
            return;
        }
        // No product is set on this decorate helper before refresh, unlike the one in the topic
        // holder.
        new TitleDecorateHelper((ImageView) findViewById(R.id.iv_decorate_left),
                (ImageView) findViewById(R.id.iv_decorate_right)).refresh();
        if (!AppType.getInstance().isChannel()) {
            // 渠道版不设置顶部文案
            if (homeData.getBaseConfig().allowBrowseWithoutLogin.value()) {
                if (!homeData.getBaseConfig().browseTitleHtml.isEmpty()) {
                    ((TextView) findViewById(R.id.title_equip_text)).setText(Html.fromHtml(homeData.getBaseConfig().browseTitleHtml.value()));
                }
            } else {
                if (!homeData.getBaseConfig().loginTitleText.isEmpty()) {
                    ((TextView) findViewById(R.id.title_equip_text)).setText(homeData.getBaseConfig().loginTitleText.value());
                }
            }
        }
    }

    public static TitleViewHolder create(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3935)) {
            return (TitleViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3935);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_title_item_layout, parent, false);
        return new TitleViewHolder(view);
    }

    public static TitleViewHolder createWithBackground(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3936)) {
            return (TitleViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3936);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_title_item_layout, parent, false);
        // The background goes on the inflated view itself, not on the padding wrapper returned
        // below.
        view.setBackgroundResource(R.drawable.content_background_round_top);
        int padding_L = ResourceUtil.getDimen(R.dimen.padding_L);
        CommonHolder.Padding padding = new CommonHolder.Padding(padding_L, padding_L, 0, 0);

        // This padding has 0 in its last two slots, as in the equipment item holder.
        return new TitleViewHolder(wrapViewWithPadding(view, padding));
    }

    /**
     * While this is non-null and canDrop returns true, each method hands its call to ThunderUtil
     * instead of running its body.
     */
    public static Thunder thunderType;
}
