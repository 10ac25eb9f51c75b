package com.netease.xyqcbg.util;

import android.content.Context;
import android.view.View;

import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.equiplist.BaseListView;
import com.netease.xyqcbg.net.EquipRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The pages of one list request shown by a list adapter that also reads its rows out of a page
 * answer (an ItemParser, e.g. the order list adapter). Each successful answer goes to
 * onLoadSuccess, each page's rows to onPageDataLoaded.
 */
public class FlowListHelper<T> extends BaseListView<T> {

    /** Reads the rows of one page answer. */
    public interface ItemParser<T> {
        List<T> parseItems(JSONObject page) throws JSONException;
    }

    private final ItemParser<T> parser;

    /** The adapter reads the rows of the answers too: it must be an ItemParser of its rows. */
    @SuppressWarnings("unchecked")
    public FlowListHelper(Context context, EquipRequest request, SimpleListAdapter<T> adapter) {
        super(context, request, adapter);
        if (!(adapter instanceof ItemParser)) {
            throw new IllegalArgumentException("the list adapter must be an ItemParser of its rows");
        }
        this.parser = (ItemParser<T>) adapter;
    }

    /** The view that offers a reload when a page cannot be loaded. */
    public FlowListHelper<T> attach(Object tag, View reloadView) {
        setReloadView(tag, reloadView);
        return this;
    }

    @Override
    protected List<T> parseList(JSONObject json) throws JSONException {
        onLoadSuccess(json);
        return parser.parseItems(json);
    }

    @Override
    protected void onPageResult(int requestPage, List<T> pageData, JSONObject jsonObject) {
        super.onPageResult(requestPage, pageData, jsonObject);
        onPageDataLoaded(requestPage, pageData, jsonObject);
    }

    /** A page answer arrived (before its rows are read). */
    protected void onLoadSuccess(JSONObject result) {
    }

    /** The rows of page number page are shown. */
    protected void onPageDataLoaded(int page, List<T> list, JSONObject result) {
    }
}
