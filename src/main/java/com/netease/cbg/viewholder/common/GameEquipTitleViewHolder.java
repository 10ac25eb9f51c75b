/*
 * Builds the section header shown above a product list and chooses its title text from the app
 * type and the factory's config. Two factories inflate the same title layout; the decorated one
 * adds a white rounded-top background and wraps the view in padding_L padding through
 * ViewUtils.wrapWithPadding. initViewHolder shows the decoration images and then sets the title: a
 * fixed string for channel apps, the config's HTML browse title when browsing without login is
 * allowed, or its plain login title otherwise.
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
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.helper.DecorateHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.utils.ViewUtils;

public class GameEquipTitleViewHolder extends ProductFactoryAbsViewHolder {
    // Hotfix hook: when set, calls may be redirected to a patch.
    public static Thunder thunder;

    public GameEquipTitleViewHolder(View view) {
        this(view, null);
    }

    public GameEquipTitleViewHolder(View view, ProductFactory productFactory) {
        super(view, productFactory);
    }

    public static GameEquipTitleViewHolder createTitleHolder(ViewGroup viewGroup) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup}, clsArr, null, thunder, true, 20400)) {
                return (GameEquipTitleViewHolder) ThunderUtil.drop(new Object[]{viewGroup}, clsArr, null, thunder, true, 20400);
            }
        }
        ThunderUtil.canTrace(20400);
        return new GameEquipTitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_main_home_title_item_layout, viewGroup, false));
    }

    /**
     * The holder's root is the padded wrapper returned by wrapWithPadding, not the inflated title
     * view.
     */
    public static GameEquipTitleViewHolder createDecoratedTitleHolder(ViewGroup viewGroup) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup}, clsArr, null, thunder, true, 20401)) {
                return (GameEquipTitleViewHolder) ThunderUtil.drop(new Object[]{viewGroup}, clsArr, null, thunder, true, 20401);
            }
        }
        ThunderUtil.canTrace(20401);
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_main_home_title_item_layout, viewGroup, false);
        inflate.setBackgroundResource(R.drawable.bg_content_white_round_top_10dp);
        int padding = ResourceUtil.getDimen(R.dimen.padding_L);
        return new GameEquipTitleViewHolder(ViewUtils.wrapWithPadding(inflate, new ViewUtils.Padding(padding, padding, 0, 0)));
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20399)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20399);
            return;
        }
        ThunderUtil.canTrace(20399);
        new DecorateHelper((ImageView) findViewById(R.id.iv_decorate_left), (ImageView) findViewById(R.id.iv_decorate_right)).show();
        // Channel apps skip the config entirely and always show the fixed title.
        if (!AppType.getInstance().isChannel()) {
            // The flag picks which config text applies; if that text is empty the layout's own
            // text stays, even when the other text is set. HTML is parsed only for the browse
            // title.
            if (factory.getConfig().allowBrowseWithoutLogin.value()) {
                if (!factory.getConfig().browseTitleHtml.isEmpty()) {
                    ((TextView) findViewById(R.id.title_equip_text)).setText(Html.fromHtml(factory.getConfig().browseTitleHtml.value()));
                }
            } else if (!factory.getConfig().loginTitleText.isEmpty()) {
                ((TextView) findViewById(R.id.title_equip_text)).setText(factory.getConfig().loginTitleText.value());
            }
        } else {
            ((TextView) findViewById(R.id.title_equip_text)).setText("最新上架");
        }
    }
}
