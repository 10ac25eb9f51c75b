/*
 * Shows a collected equipment item as a HeaderEquipHolder row with collect-specific extras. The
 * constructor puts the inner equip holder's display config into collect mode, sets the
 * original-price text to strike-through, and attaches a find-similar overlay button. bindEquip
 * fills the header with the server name and shows the original price only when it is positive.
 * bindPriceChangedTips picks one of two tip messages or hides the tip. Each bind method and the
 * click handler first go through the static thunder hook.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.attributes.equip.SplitSaleAttributeKt;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.xyqcbg.model.CollectEquip;

import com.netease.cbg.tracker.action.TrackEvent;

public class CollectEquipHolder extends HeaderEquipHolder {

    public static Thunder thunder;

    public TextView findSimilarView;
    private TextView priceChangedTipsView;

    public CollectEquipHolder(View view) {
        super(view);
        // Both display flags are set once here, before any binding, so every equip bound later
        // renders in collect mode.
        getEquipHolder().getDisplayConfig().collectMode = true;
        getEquipHolder().getDisplayConfig().collectExtraMode = true;
        // setFlags replaces the paint's whole flag set with only strike-through and anti-aliasing.
        getEquipHolder().originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        findSimilarView = (TextView) mView.findViewById(R.id.tv_find_similar_overly);
        CbgBaseActivity.traceView(findSimilarView, TrackEvent.COLLECT_FIND_SIMILAR);
        // findSimilarListener is a field initializer, which Java runs before this constructor
        // body, so it is already non-null here.
        findSimilarView.setOnClickListener(findSimilarListener);
        priceChangedTipsView = (TextView) view.findViewById(R.id.tv_price_changed_tips);
    }

    public void bindEquip(Context context, CollectEquip data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class, CollectEquip.class};
            Object[] parameters = new Object[]{context, data};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23049)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23049);
                return;
            }
        }
        ThunderUtil.canTrace(23049);
        super.setEquip(data);
        itemHeaderInterval.setVisibility(View.VISIBLE);
        tvHeaderLeft.setText(data.server_name);
        // Example: origin_price 0 hides the price with INVISIBLE and keeps its space; any positive
        // value shows "原价:¥" followed by MoneyUtil's formatting of it.
        if (data.origin_price > 0) {
            getEquipHolder().originPriceView.setVisibility(View.VISIBLE);
            getEquipHolder().originPriceView.setText("原价:" + "¥" + MoneyUtil.formatPrice(data.origin_price));
        } else {
            getEquipHolder().originPriceView.setVisibility(View.INVISIBLE);
        }
    }

    public void bindPriceChangedTips(Equip equip) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Equip.class};
            Object[] parameters = new Object[]{equip};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23050)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23050);
                return;
            }
        }
        ThunderUtil.canTrace(23050);
        // The split-sale-after-agent check comes first and wins even when the main split role
        // price also changed. Only when neither holds is the tip removed with GONE.
        if (SplitSaleAttributeKt.isRoleSplitSaleAfterAgent(equip)) {
            priceChangedTipsView.setVisibility(View.VISIBLE);
            priceChangedTipsView.setText(R.string.tips_collect_equip_price_changed_by_main_split_2);
        }else if (equip.isMainSplitRolePriceChanged()) {
            priceChangedTipsView.setVisibility(View.VISIBLE);
            priceChangedTipsView.setText(R.string.tips_collect_equip_price_changed_by_main_split);
        } else {
            priceChangedTipsView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener findSimilarListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{View.class};
                Object[] parameters = new Object[]{v};
                if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 23048)) {
                    ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 23048);
                    return;
                }
            }
            ThunderUtil.canTrace(23048);
            // Delegates to the inner equip holder, so find-similar behaves the same as in the
            // plain equip row.
            getEquipHolder().onFindSimilarClick(v);
        }
    };

    public TextView getFindSimilarView() {
        return findSimilarView;
    }
}
