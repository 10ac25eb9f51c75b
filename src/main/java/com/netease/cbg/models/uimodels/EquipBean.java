/*
 * Turns an Equip model into display-ready strings for a list item, such as the split price, the
 * collection count, the HTML summary, the server text and the browsed and bargain flags. The
 * public static transform overloads are the entry points: the list and single-item forms both end
 * in transform(Equip, DecimalFormat), which fills a new bean through the private price and
 * collect-count helpers. Every method first asks ThunderUtil whether the shared static thunder
 * should take the call, and if so returns that result instead. The formatter is shared within one
 * list conversion.
 */
package com.netease.cbg.models.uimodels;

import android.text.Html;
import android.text.Spanned;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.util.CollectionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EquipBean {
    public String priceYuanWithThousandSep;
    public String priceYuan;
    public String priceFen;
    public String collectNum;
    public String descSumupShort;
    public Spanned descSumupShortWithHtml;
    public boolean isEquipDescShow = true;
    public String basicAttrs;
    public String product;
    public boolean isBrowsed;
    public boolean canBargin;
    public String serverInfo;
    public Equip equip;


    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;

    /**
     * A null formatter falls back to ",###", which groups thousands and prints no fraction digits.
     */
    public static EquipBean transform(Equip equip, DecimalFormat df) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, DecimalFormat.class};
            if (ThunderUtil.canDrop(new Object[]{equip, df}, argTypes, null, thunder, true, 2795)) {
                return (EquipBean) ThunderUtil.drop(new Object[]{equip, df}, argTypes, null,
                        thunder, true, 2795);
            }
        }
        EquipBean bean = new EquipBean();
        bean.product = equip.product;
        bean.equip = equip;
        if (df == null) {
            df = new DecimalFormat(",###");
        }
        // With storage_type 4 and review seconds still remaining, a price of 0 is passed, so all
        // three price strings stay null.
        if (equip.storage_type == 4 && equip.onsale_reviewing_remain_seconds > 0) {
            bean.transformPrice(0, df);
        } else {
            bean.transformPrice(equip.price, df);
        }
        bean.transformCollectNum(equip, df);
        bean.descSumupShort = equip.desc_sumup_short;
        bean.descSumupShortWithHtml = Html.fromHtml(bean.descSumupShort);

        // isEquipDescShow keeps its default of true unless the product's game reports isNGame, in
        // which case it is false whenever the equip has basic attrs.
        if (GameContext.obtain(bean.product).isNGame())
            bean.isEquipDescShow = !ViewHelper.hasBasicAttrs(equip);
        // Any exception here is reported and leaves basicAttrs null, and the bean is still
        // completed and returned.
        try {
            if (equip.other_info != null) {
                if (equip.other_info.basic_attrs != null)
                    bean.basicAttrs = equip.other_info.basic_attrs.toString();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        bean.isBrowsed = GameContext.obtain(equip.product).getRegionHelper().containsEquip(equip);
        bean.canBargin = equip.allow_urs_bargain
                && GameContext.obtain(equip.product).getBaseConfig().isBargainEnabledFor(equip.storage_type);
        bean.serverInfo = DisplayFormatUtil.pickDisplayText(equip.area_name, equip.server_name);
        return bean;
    }

    public static EquipBean transform(Equip e) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{e}, argTypes, null, thunder, true, 2796)) {
                return (EquipBean) ThunderUtil.drop(new Object[]{e}, argTypes, null, thunder, true,
                        2796);
            }
        }
        return transform(e, null);
    }

    public static List<EquipBean> transform(List<Equip> list) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, argTypes, null, thunder, true, 2797)) {
                return (List<EquipBean>) ThunderUtil.drop(new Object[]{list}, argTypes, null,
                        thunder, true, 2797);
            }
        }
        // A null or empty list gives null rather than an empty list, so callers must check for
        // null.
        if (CollectionUtils.isEmpty(list)) return null;
        DecimalFormat df = new DecimalFormat(",###");
        List<EquipBean> result = new ArrayList<EquipBean>();
        for (Equip equip : list) {
            result.add(transform(equip, df));
        }
        return result;
    }

    /**
     * Splits a fen amount into yuan and fen strings: 123456 gives priceYuan "1234",
     * priceYuanWithThousandSep "1,234" and priceFen ".56"; 100000 gives "1,000" and leaves
     * priceFen null; zero or negative leaves all three null.
     */
    private void transformPrice(long priceFen, DecimalFormat df) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class, DecimalFormat.class};
            if (ThunderUtil.canDrop(new Object[]{Long.valueOf(priceFen), df}, argTypes, this,
                    thunder, false, 2798)) {
                ThunderUtil.dropVoid(new Object[]{Long.valueOf(priceFen), df}, argTypes, this,
                        thunder, false, 2798);
                return;
            }
        }
        if (priceFen > 0) {
            long priceYuan = priceFen / 100;
            // The parameter is reused to hold the remainder, and it shadows the priceFen field.
            priceFen = priceFen % 100;

            this.priceYuanWithThousandSep = df.format(priceYuan);
            this.priceYuan = String.valueOf(priceYuan);

            if (priceFen > 0) {
                this.priceFen = String.format(Locale.CHINA, ".%02d", priceFen);
            }
        }
    }

    private void transformCollectNum(Equip e, DecimalFormat df) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class, DecimalFormat.class};
            if (ThunderUtil.canDrop(new Object[]{e, df}, argTypes, this, thunder, false, 2799)) {
                ThunderUtil.dropVoid(new Object[]{e, df}, argTypes, this, thunder, false, 2799);
                return;
            }
        }
        // With the default formatter, 0 gives "", 9999 gives "9999人收藏" and 123456 becomes 12.3456,
        // formatted as "12万人收藏"; amounts of 100000000 and up use the 亿 unit.
        if (e.collect_num <= 0) {
            this.collectNum = "";
        } else if (e.collect_num < 10000) {
            this.collectNum = String.format(Locale.CHINA, "%d人收藏", e.collect_num);
        } else if (e.collect_num < 100000000) {
            this.collectNum = String.format("%s万人收藏", df.format(e.collect_num / 10000f));
        } else {
            this.collectNum = String.format("%s亿人收藏", df.format(e.collect_num / 100000000f));
        }
    }
}
