/*
 * Shows or hides an ad banner and its placeholder together, and starts or stops the banner's auto
 * play, in each case only when the advertise list has at least one entry. When the static thunder
 * is set and ThunderUtil.canDrop accepts a call, both methods hand it to ThunderUtil.dropVoid and
 * skip their own body.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.xyqcbg.widget.AdBanner;

import java.util.List;

public class AdBannerViewHolder extends CommonHolder {
    public static Thunder thunder;

    private AdBanner adBanner;
    private ViewGroup bannerContainer;
    private List<Advertise> advertises;
    private View bannerPlaceholder;
    private boolean autoPlayEnabled;

    /**
     * The container and the placeholder always get the same visibility. A null container makes
     * this a no-op; once it is set, advertises must be non-null because its size is read. Example:
     * visible true with an empty list still hides both.
     */
    public void setBannerVisible(boolean visible) {
        if (thunder != null) {
            Class[] argTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(visible)}, argTypes, this, thunder, false, 3780)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(visible)}, argTypes, this, thunder, false, 3780);
                return;
            }
        }
        if (bannerContainer != null) {
            if (visible && advertises.size() > 0) {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerPlaceholder.setVisibility(View.VISIBLE);
            } else {
                bannerContainer.setVisibility(View.GONE);
                bannerPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    public void updateAutoPlay(boolean needland) {
        if (thunder != null) {
            Class[] argTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(needland)}, argTypes, this, thunder, false, 3781)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(needland)}, argTypes, this, thunder, false, 3781);
                return;
            }
        }
        // With auto play disabled, neither start nor stop is called, so the banner keeps whatever
        // play state it already had.
        if (!autoPlayEnabled) {
            return;
        }
        // needland true with an empty list stops play instead of starting it.
        if (needland && advertises.size() > 0) {
            adBanner.startPlay();
        } else {
            adBanner.stopPlay();
        }
    }
}
