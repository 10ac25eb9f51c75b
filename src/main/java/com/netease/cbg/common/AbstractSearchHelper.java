/*
 * Base for search helpers: a subclass implements search and hands results to the
 * SearchResultListener given through setListener, sharing the activity, productFactory and
 * searching fields. Unless overridden, parseSearchKey returns null and onStart and onStop do
 * nothing.
 */
package com.netease.cbg.common;

import android.app.Activity;

import com.netease.cbg.models.EquipSearchKey;

import java.util.List;

public abstract class AbstractSearchHelper {
    protected Activity activity;
    protected GameContext productFactory;
    protected SearchResultListener listener;
    protected boolean searching;

    public AbstractSearchHelper(GameContext productFactory) {
        this.productFactory = productFactory;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void search(String value);

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public EquipSearchKey parseSearchKey(String value) {
        return null;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public interface SearchResultListener {
        void onSearchResult(List<EquipSearchKey> searchResult);
    }

}
