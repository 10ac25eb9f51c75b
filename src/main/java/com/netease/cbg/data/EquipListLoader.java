package com.netease.cbg.data;

import android.content.Context;

import com.netease.cbg.loader.DataLoader;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.net.ErrorInfo2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The home page's equip list loader: pages of equips ("equip_list") shown in the home adapter.
 * A limited list (the home page shows only its first page and no "see all") stops after page 1.
 * The hooks onLoadSuccess / onEquipsLoaded and onLoadError / handleResult are the steps of a
 * loaded page and of an error; each calls the next by default.
 */
public class EquipListLoader extends DataLoader<Equip> {
    private final PageAdapter<Equip> adapter;
    private boolean limited;

    public EquipListLoader(Context context, PageAdapter<Equip> adapter) {
        super(context);
        this.adapter = adapter;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setHideSeeAll(boolean hideSeeAll) {
        setLimited(hideSeeAll);
    }

    public void setSeeAllHidden(boolean seeAllHidden) {
        setLimited(seeAllHidden);
    }

    @Override
    protected List<Equip> parseDatas(JSONObject content) throws JSONException {
        return Equip.parseListFromRequest(content);
    }

    @Override
    protected boolean hasMore(List<Equip> newDatas, JSONObject content) {
        return !limited && super.hasMore(newDatas, content);
    }

    @Override
    protected void onDataLoaded(int page, List<Equip> newEquips, JSONObject content) {
        super.onDataLoaded(page, newEquips, content);
        onLoadSuccess(newEquips, content);
    }

    /** A page of equips arrived (after it was added to the loaded list). */
    protected void onLoadSuccess(List<Equip> equips, JSONObject json) {
        onEquipsLoaded(equips, json);
    }

    /** Shows the loaded equips in the adapter. */
    protected void onEquipsLoaded(List<Equip> equips, JSONObject json) {
        adapter.setDatas(getDatas());
    }

    @Override
    protected boolean onError(ErrorInfo2 error, int page) {
        return onLoadError(error, page);
    }

    /** A page failed: true when handled here, false to show the default message. */
    protected boolean onLoadError(ErrorInfo2 error, int page) {
        return handleResult(error, page);
    }

    protected boolean handleResult(ErrorInfo2 error, int page) {
        return false;
    }
}
