package com.netease.cbg.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.netease.cbg.helper.KindDataLoader;

/**
 * The product's kind list on a home tab: loads the product's kind data file (KindDataLoader) and
 * lays its kinds out in a container through KindListPresenter.
 */
public class KindTabHelper {
    private final Activity activity;
    private final KindListPresenter presenter;
    private final KindDataLoader loader;

    public KindTabHelper(Activity activity, GameContext product) {
        this.activity = activity;
        this.presenter = new KindListPresenter(activity, product);
        this.loader = new KindDataLoader(product);
    }

    /** The parent kind the list belongs to, its kinds' JSON (empty: the product's kind file) and whether fair-show kinds count. */
    public KindTabHelper setup(int kindId, String parentKindName, String kindsJson, boolean showFairShow) {
        presenter.setKindParams(kindId, parentKindName, kindsJson, showFairShow);
        return this;
    }

    /** Loads the kinds and adds their views to the container once they arrive. */
    public void attachTo(final ViewGroup container) {
        loader.loadKindData(new BooleanResultCallback<String>() {
            @Override
            public void onResult(boolean success, String kindData) {
                if (success && container != null && !activity.isFinishing()) {
                    presenter.addKindViews(container, kindData);
                }
            }
        });
    }

    /** Whether a listed kind is in its fair-show time (known once the kinds were laid out). */
    public boolean hasFairShow() {
        return presenter.hasFairShowTime();
    }
}
