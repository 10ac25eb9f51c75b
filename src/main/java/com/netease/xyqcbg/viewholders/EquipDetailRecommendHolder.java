package com.netease.xyqcbg.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.SimilarRecommendHelper;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbgbase.adapter.AbsViewHolder;

import org.json.JSONObject;

/**
 * The similar-equip recommendations under the XYQ equip detail. Its section is put into the
 * page's recommend container and filled by SimilarRecommendHelper; mView is that section, which
 * stays hidden until recommendations arrive.
 */
public class EquipDetailRecommendHolder extends AbsViewHolder {
    private final SimilarRecommendHelper recommendHelper;
    private boolean loaded = false;

    public EquipDetailRecommendHolder(View container, GameContext productFactory) {
        super(inflateSection(container));
        recommendHelper = new SimilarRecommendHelper(mView, productFactory);
    }

    private static View inflateSection(View container) {
        ViewGroup parent = (ViewGroup) container;
        View section = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xyq_layout_equip_detail_recommend, parent, false);
        parent.addView(section);
        return section;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Asks for the recommendations of this equip; the page calls it once per screen. */
    public void load(JSONObject equipJson) {
        loaded = true;
        recommendHelper.loadRecommend(equipJson);
    }

    /** Scrolling the app bar moves the recommended items on screen, so their exposure is checked again. */
    public void onAppBarScroll() {
        if (mView.getVisibility() == View.VISIBLE) {
            ExposureManager.getInstance().checkExposure(mContext, mView);
        }
    }
}
