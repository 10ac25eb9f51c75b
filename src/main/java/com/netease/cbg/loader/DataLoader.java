package com.netease.cbg.loader;

import android.content.Context;

import com.netease.cbg.network.CbgHttpRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a paged list through the app's request: the request is sent again for each page with its
 * "page" param (1 first); each page's items are parsed from the answer and added to the loaded
 * list. A refresh (loadFirstPage) drops the answers of pages asked for before it.
 */
public abstract class DataLoader<T> {

    /** What shows the loaded items (a list adapter): it gets the whole list after every page. */
    public interface PageAdapter<T> {
        void setDatas(List<T> datas);
    }

    protected final Context mContext;
    private final List<T> datas = new ArrayList<>();
    private CbgHttpRequest request;
    private int page;
    private boolean loading;
    private boolean hasMore = true;
    private int generation;

    public DataLoader(Context context) {
        this.mContext = context;
    }

    /** The request of the list, without its page (it is sent once per page). */
    public void setRequest(CbgHttpRequest request) {
        this.request = request;
    }

    /** Takes the request and loads its first page. */
    public void load(CbgHttpRequest request) {
        setRequest(request);
        loadFirstPage();
    }

    public void loadFirstPage() {
        generation++;
        loading = false;
        hasMore = true;
        requestPage(1);
    }

    public void loadNextPage() {
        if (canLoadMore()) {
            requestPage(page + 1);
        }
    }

    /** A page is loaded, none is loading now and the last answer said more follow. */
    public boolean canLoadMore() {
        return request != null && page > 0 && !loading && hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** The items of one page's answer. */
    protected abstract List<T> parseDatas(JSONObject content) throws JSONException;

    /** Whether pages follow this one: the page had items and is not marked the last. */
    protected boolean hasMore(List<T> newDatas, JSONObject content) {
        return newDatas != null && !newDatas.isEmpty() && !content.optBoolean("is_last_page");
    }

    /** A page arrived: the first one replaces the loaded items, later ones are added to them. */
    protected void onDataLoaded(int page, List<T> newDatas, JSONObject content) {
        if (page == 1) {
            datas.clear();
        }
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
    }

    /** A page failed; true when the loader showed the error itself, false to show the default message. */
    protected boolean onError(ErrorInfo2 error, int page) {
        return false;
    }

    private void requestPage(final int requestPage) {
        if (request == null) {
            return;
        }
        final int requestGeneration = generation;
        loading = true;
        request.addHeaders(Collections.singletonMap("page", String.valueOf(requestPage)));
        request.setCallback(new ProgressNetCallback(mContext) {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                List<T> newDatas = parseDatas(response);
                page = requestPage;
                hasMore = hasMore(newDatas, response);
                onDataLoaded(requestPage, newDatas, response);
            }

            @Override
            protected void onError(ErrorInfo2 errorInfo) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                if (!DataLoader.this.onError(errorInfo, requestPage)) {
                    super.onError(errorInfo);
                }
            }
        });
        request.send();
    }
}
