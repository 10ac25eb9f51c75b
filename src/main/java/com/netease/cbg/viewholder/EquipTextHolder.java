/*
 * Base for holders that render an Equip. It keeps the description, subtitle and original-price
 * views that subclasses assign, and fills them through setDesc, setSubtitle and bindOriginPrice,
 * each of which does nothing when its view is null. Subclasses supply bind and the price, footer
 * and visibility methods, and bindVisible is a final shortcut to bind with true. The dimmed,
 * showExtra and useHtml flags are set by callers or subclass constructors before binding. setDesc,
 * setSubtitle, bindOriginPrice and bindVisible first offer their call to textThunder.
 */
package com.netease.cbg.viewholder;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.PriceFormatter;

public abstract class EquipTextHolder extends GenericViewHolder2<Equip> {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder textThunder;
    protected boolean dimmed = false;

    public final void setDimmed(boolean grey) {
        this.dimmed = grey;
    }

    protected boolean showExtra;
    public final void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public EquipTextHolder(View view) {
        super(view);
    }

    protected TextView descView;
    protected TextView subtitleView;
    protected TextView originPriceView;

    protected boolean useHtml = true;

    public final void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }

    public abstract void setPrice(long price);

    public final void bindVisible(Equip equip) {
        if (textThunder != null) {
            Class<?>[] classes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, classes, this, textThunder, false, 3562)) {
                ThunderUtil.dropVoid(new Object[]{equip}, classes, this, textThunder, false, 3562);
                return;
            }
        }

        // Passes true as the second argument, which in EquipCardHolder hides the footer.
        bind(equip, true);
    }

    public abstract void setFooterVisible(int state);

    public void setDesc(String desc) {
        if (textThunder != null) {
            Class<?>[] classes = new Class<?>[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, classes, this, textThunder, false, 3563)) {
                ThunderUtil.dropVoid(new Object[]{desc}, classes, this, textThunder, false, 3563);
                return;
            }
        }

        if (descView == null) {
            return;
        }
        if (!TextUtils.isEmpty(desc)) {
            // With useHtml the text is parsed as HTML markup; otherwise any tags are shown
            // literally.
            descView.setText(useHtml ? Html.fromHtml(desc) : desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            // Null or empty text clears and hides the view, so a reused row keeps no old
            // description.
            descView.setText("");
            descView.setVisibility(View.GONE);
        }
    }

    public void setSubtitle(String subtitle) {
        if (textThunder != null) {
            Class<?>[] classes = new Class<?>[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{subtitle}, classes, this, textThunder, false, 3564)) {
                ThunderUtil.dropVoid(new Object[]{subtitle}, classes, this, textThunder, false, 3564);
                return;
            }
        }

        if (subtitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            // Clearing as well as hiding means a later non-empty subtitle is the only text ever
            // shown.
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public abstract void bind(Equip equip, boolean hasAttr);

    public void bindExtra(String desc, String leftDesc, int backgroundResId, int textColorRes) {

    }

    public void bindOriginPrice(Equip equip) {
        if (textThunder != null) {
            Class<?>[] classes = new Class<?>[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, classes, this, textThunder, false, 3565)) {
                ThunderUtil.dropVoid(new Object[]{equip}, classes, this, textThunder, false, 3565);
                return;
            }
        }

        if (originPriceView == null) {
            return;
        }
        // equip must not be null here, and only is_price_down true shows the struck-through
        // original price.
        if (equip.is_price_down == true) {
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line turns it back on.
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceView.getPaint().setAntiAlias(true);
            originPriceView.setVisibility(View.VISIBLE);
            // origin_price is formatted by PriceFormatter and shown after a fixed label.
            originPriceView.setText(String.format("原价：¥%s", PriceFormatter.format(equip.origin_price)));
        } else {
            // The view is only hidden, and the strike-through flag stays on its paint for later
            // binds of this row.
            originPriceView.setVisibility(View.GONE);
        }
    }

    public void reset() {

    }

    public abstract void hideSecondary();

    public abstract void setPriceVisible(boolean visible);
}
