package com.netease.cbg.circle;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives the pages of a paged list answer (one JSONObject per page, e.g. through LiveData and
 * toLiveDataObserver): it names the page of an answer, parses its items, and is told whether the
 * page was the first, a middle or the last one, empty, or failed.
 */
public interface ListObserver<T> {
    /** The page number the answer belongs to. */
    int handlePage(JSONObject originalJson);

    List<T> parseData(JSONObject originalJson) throws Exception;

    boolean checkFirstPage(JSONObject originalJson, int page);

    boolean checkLastPage(List<T> data, JSONObject originalJson);

    void onLoadFirstPage(List<T> dataList, JSONObject originalJson);

    void onLoadLastPage(List<T> dataList, JSONObject originalJson, int page);

    /** A page between the first and the last one; optional. */
    default void onLoadPage(List<T> dataList, JSONObject originalJson, int page) {
    }

    /** Sees (and may thin out) the parsed items of every page before they are handed on; optional. */
    default void filterData(List<T> data, JSONObject originalJson, int page) {
    }

    /** The first page had no items; optional. */
    default void onEmpty() {
    }

    /** The page could not be read; optional. */
    default void onErrorPage(int page, JSONObject originalJson) {
    }

    /** One shown item changed; optional. */
    default void onChanged(T item) {
    }
}
