package com.netease.cbg.config;

import android.text.TextUtils;

import com.netease.cbg.models.PriceExplanation;

/**
 * The label a price choice of the equip detail's price explanation is shown under
 * (PriceExplanationViewHolder's activity tag and promotion price label): the choice's own label
 * from the server, else the activity-price name AllowanceTagHelper also falls back to.
 */
public class PriceLabelConfig {
    public static final String DEFAULT_LABEL = "活动价";

    public String getPriceLabel(PriceExplanation.PriceItem item) {
        if (item != null && !TextUtils.isEmpty(item.label)) {
            return item.label;
        }
        return DEFAULT_LABEL;
    }
}
