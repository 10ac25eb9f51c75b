/*
 * Shows equipment search rows through a ScanEquipAdapter and lets callers set row display modes
 * and a ScanAction. Rows come from the flagged equip parser. Rows equal to one of the most
 * recently loaded rows are removed through EquipListView.removeRecentItems. When load-more is
 * turned off, the first page is treated as the last.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.adapter.ScanEquipAdapter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScanEquipListView extends EquipListLoader {
    public static Thunder patchThunder;
    /**
     * Defaults to paging on; isLastPage reads this value for every page.
     */
    private boolean loadMoreEnabled = true;

    public ScanEquipListView(Context context, ScanEquipAdapter scanAdapter) {
        super(context, scanAdapter);
        // Registers this view as the adapter's helper as soon as the adapter is attached.
        getEquipAdapter().setHelper(this);
    }

    public ScanEquipListView(Context context, boolean simple) {
        super(context, new ScanEquipAdapter(context));
        withDetail(simple);
        getEquipAdapter().setHelper(this);
    }

    /**
     * Both constructors put a ScanEquipAdapter into dataAdapter, which this cast relies on.
     */
    private ScanEquipAdapter getEquipAdapter() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 7784)) {
            return (ScanEquipAdapter) ThunderUtil.drop(new Object[0], null, this, patchThunder, false, 7784);
        }
        return (ScanEquipAdapter) dataAdapter;
    }

    public void setFlowEnabled(boolean flowEnabled) {
        if (patchThunder != null) {
            Class[] argTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(flowEnabled)}, argTypes, this, patchThunder, false, 7785)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(flowEnabled)}, argTypes, this, patchThunder, false, 7785);
                return;
            }
        }
        getEquipAdapter().setFlowEnabled(flowEnabled);
    }

    /** Rows show their collect count (the list is sorted by it). */
    public void setShowCollectNum(boolean showCollectNum) {
        getEquipAdapter().setShowCollectNum(showCollectNum);
    }

    /** The coin quick-buy list: every row offers quick buy. */
    public ScanEquipListView setQuickBuyMode(boolean quickBuyMode) {
        getEquipAdapter().setQuickBuyMode(quickBuyMode);
        return this;
    }

    /** With load-more off, the first page is the whole list. */
    public ScanEquipListView setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    @Override
    protected boolean isLastPage(List<Equip> pageData, JSONObject jsonObject) {
        // With load-more off, every page counts as the last; otherwise the base decides.
        return !loadMoreEnabled || super.isLastPage(pageData, jsonObject);
    }

    @Override
    protected List<Equip> parseList(JSONObject response) {
        if (patchThunder != null) {
            Class[] argTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, patchThunder, false, 7786)) {
                return (List) ThunderUtil.drop(new Object[]{response}, argTypes, this, patchThunder, false, 7786);
            }
        }
        try {
            // Parsed with the flag argument set to true; as in EquipListView, page 1 removes
            // nothing, and later pages drop rows equal to one of the last 15 loaded rows.
            List<Equip> list = EquipNavHelper.parseEquipListWithFlag(response, true);
            EquipListView.removeRecentItems(list, requestPage == 1 ? new ArrayList<Equip>()
                    : dataAdapter.getDatas());
            return list;
        } catch (Exception ex) {
            // Any failure is printed and null is returned.
            ex.printStackTrace();
        }

        return null;
    }

    public ScanEquipListView bindScanAction(ScanAction scanAction) {
        if (patchThunder != null) {
            Class[] argTypes = {ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{scanAction}, argTypes, this, patchThunder, false, 7787)) {
                return (ScanEquipListView) ThunderUtil.drop(new Object[]{scanAction}, argTypes, this, patchThunder, false, 7787);
            }
        }
        // scanAction must be non-null, since its keyword is read straight away.
        this.scanAction = scanAction;
        keyword = this.scanAction.getKeyword();
        return this;
    }

    /** The list screens' name for bindScanAction. */
    public void setScanAction(ScanAction scanAction) {
        bindScanAction(scanAction);
    }

    @Override
    public EquipListLoader withScanAction(ScanAction scanAction){
        return bindScanAction(scanAction);
    }
}
