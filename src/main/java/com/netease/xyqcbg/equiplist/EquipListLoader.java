/*
 * Equip list loader whose display options live in public fields set by chainable setters that
 * return this. For example, new EquipListLoader(ctx, adapter).withPrice(true).withFilter(true)
 * sets two options in one expression. Each loaded page is parsed by
 * EquipNavHelper.parseEquipListWithFlag, and null is returned when the JSON can't be read.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipListLoader extends BaseListView<Equip> {
    public static Thunder thunder;
    /**
     * The option flags start false; ownerOnly, priceHint and exposureEnabled are also false by
     * Java's field defaults until a setter changes them.
     */
    public boolean detail = false;
    public boolean price = false;
    public boolean filter = false;
    public boolean memo = false;
    public boolean selectOnly = false;
    public boolean ownerOnly;
    public boolean priceHint;
    /**
     * scanAction, listener, extraParams and keyword stay null until set.
     */
    public ScanAction scanAction;
    public EquipListView.OnItemClickListener listener;
    /**
     * The map is stored by reference, so later changes by the caller show through this field.
     */
    public Map<String, String> extraParams;
    public String keyword;
    /** Rows report their showing on screen (exposure tracking); read by the row adapter. */
    public boolean exposureEnabled;

    public EquipListLoader(Context context, SimpleListAdapter<Equip> adapter) {
        super(context, adapter);
    }

    public EquipListLoader withPrice(boolean price) {
        this.price = price;
        return this;
    }

    public EquipListLoader withFilter(boolean filter) {
        this.filter = filter;
        return this;
    }

    public EquipListLoader withDetail(boolean detail) {
        this.detail = detail;
        return this;
    }

    public EquipListLoader showPriceHint(boolean priceHint) {
        this.priceHint = priceHint;
        return this;
    }

    public EquipListLoader withMemo(boolean memo){
        this.memo = memo;
        return this;
    }

    public EquipListLoader withScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    public void setHelper(EquipListView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public EquipListLoader withOwnerOnly(boolean ownerOnly) {
        this.ownerOnly = ownerOnly;
        return this;
    }

    public EquipListLoader withSelectOnly(boolean selectOnly) {
        this.selectOnly = selectOnly;
        return this;
    }

    public EquipListLoader setExposureEnabled(boolean exposureEnabled) {
        this.exposureEnabled = exposureEnabled;
        return this;
    }

    /** The number of equips loaded so far, over all pages. */
    public int getTotalCount() {
        return getDataCount();
    }

    public EquipListLoader withExtraParams(Map<String, String> params) {
        this.extraParams = params;
        return this;
    }

    /**
     * The argument, named effect, is stored unchanged as keyword; null is accepted.
     */
    public EquipListLoader withKeyword(String effect) {
        this.keyword = effect;
        return this;
    }

    @Override
    protected List<Equip> parseList(JSONObject data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder,
                    false, 7780)) {
                return (List) ThunderUtil.drop(new Object[]{data}, parameterTypes, this, thunder,
                        false, 7780);
            }
        }
        try {
            // Passes false as the flag to the shared parser; on JSONException the stack trace is
            // printed and the method returns null.
            return EquipNavHelper.parseEquipListWithFlag(data, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
