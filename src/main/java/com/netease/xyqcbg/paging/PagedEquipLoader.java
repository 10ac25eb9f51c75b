package com.netease.xyqcbg.paging;

import android.content.Context;
import android.view.View;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.equiplist.BaseListView;
import com.netease.xyqcbg.net.EquipRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The equips of one list URL, page by page (page=N is added to the URL's own arguments). The
 * first page of every load is reported to onRefreshLoaded, every page to onPageLoaded with its
 * number.
 */
public class PagedEquipLoader extends BaseListView<Equip> {

    public PagedEquipLoader(Context context, String url, SimpleListAdapter<Equip> adapter) {
        super(context, new EquipRequest(url, null, new HashMap<String, String>()), adapter);
    }

    /** Loads from another URL from the next (re)load on. */
    public void setRequestUrl(String url) {
        setRequestParams(new EquipRequest(url, null, new HashMap<String, String>()));
    }

    /** The view that offers a reload when a page cannot be loaded. */
    public PagedEquipLoader bindReloadView(Object tag, View reloadView) {
        setReloadView(tag, reloadView);
        return this;
    }

    @Override
    protected List<Equip> parseList(JSONObject json) throws JSONException {
        return EquipNavHelper.parseEquipList(json);
    }

    @Override
    public void onPageLoaded(List<Equip> items, JSONObject json) {
        super.onPageLoaded(items, json);
        if (requestPage == 1) {
            onRefreshLoaded(items, json);
        }
        onPageLoaded(requestPage, items, json);
    }

    /** The first page of a load arrived (and replaced the list). */
    protected void onRefreshLoaded(List<Equip> list, JSONObject json) {
    }

    /** Page number page arrived. */
    protected void onPageLoaded(int page, List<Equip> list, JSONObject json) {
    }
}
