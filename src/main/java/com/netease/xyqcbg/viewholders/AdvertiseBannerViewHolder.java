/*
 * Fills the two banner views of a home list item from the game's search-history data and keeps the
 * top banner rotating. refresh() first shows or hides the special banner for the single special
 * advert. It then builds the top banner list from the first source that yields something: the top
 * banners, then the activity banner, then a default advert built from the configured icon.
 * shownBanners keeps the last list applied, so an unchanged list only resumes the carousel instead
 * of rebuilding it. stop() pauses the top carousel and releases the special banner, and refresh()
 * restarts the carousel later.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AdvertiseTextFormatter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseBannerViewHolder extends CommonHolder {
    /**
     * Static hook checked first in each method: when it is set and ThunderUtil.canDrop accepts the
     * call, ThunderUtil.dropVoid runs instead and the method body is skipped.
     */
    public static Thunder thunder;
    private GameContext dataProvider;
    private AdvertiseBanner topBanner;
    /**
     * Copy of the adverts last handed to topBanner, compared with each newly built list to decide
     * whether the banner must be rebuilt.
     */
    private List<Advertise> shownBanners;
    private AdvertiseBanner specialBanner;

    public AdvertiseBannerViewHolder(View itemView, GameContext dataProvider) {
        super(itemView);
        this.dataProvider = dataProvider;

        topBanner = (AdvertiseBanner) itemView.findViewById(R.id.top_banner);
        topBanner.setSupportSvga(true);
        shownBanners = new ArrayList<>();
        specialBanner = (AdvertiseBanner) itemView.findViewById(R.id.special_banner);
    }

    public void refresh() {
        if (thunder != null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,6214)) {
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,6214);
                return;
            }
        }
        // The special banner view may be absent from the layout; in that case refresh() returns
        // here and the top banner is not refreshed either.
        if (specialBanner == null) return;

        boolean supportExposure = false;

        List<Advertise> newAds;

        List<Advertise> specialBanners = new ArrayList<>();
        if (specialBanners.size() == 0) {
            Advertise specialAdvertise =
                    dataProvider.getSearchHistoryLegacy().getTopAdvertiseSpecial();
            if (specialAdvertise != null) {
                specialBanners.add(specialAdvertise);
                specialBanner.setBanners(specialBanners, 3);
                specialBanner.setVisibility(View.VISIBLE);
                specialBanner.setSupportSvga(true);
                specialBanner.setClickAction(ClickEvent.homeGameTopBanner);
                specialBanner.setSupportExposure(true);
            } else {
                specialBanner.setVisibility(View.GONE);
            }
        } else {
            specialBanner.setVisibility(View.GONE);
        }

        newAds = new ArrayList<>();
        if (newAds.size() == 0) {
            List<Advertise> topBanners = dataProvider.getSearchHistoryLegacy().getTopBanners();
            if (topBanners != null) {
                newAds.addAll(topBanners);
            }
            // Exposure tracking is turned on only when the list came from the top banners; the
            // activity and default fallbacks leave it false.
            supportExposure = newAds.size() > 0;
        }

        if (newAds.size() == 0) {
            Advertise activityBanner = dataProvider.getSearchHistoryLegacy().getActivityBanner();
            if (activityBanner != null) {
                newAds.add(activityBanner);
            }
        }

        // Last resort when both server sources are empty and a default icon is configured: an
        // advert carrying only that icon keeps the banner area filled.
        if (newAds.size() == 0 && !dataProvider.getConfig().defaultBannerIcon.isEmpty()) {
            // 广告位兜底数据
            Advertise defaultAd = new Advertise();
            defaultAd.icon = ViewHelper.resolveUrl(dataProvider.getConfig().defaultBannerIcon.getValue());
            defaultAd.type = "donothing";
            newAds.add(defaultAd);
        }

        // When both lists are empty this block is skipped and the banner is hidden below. Example:
        // the same three adverts as last time make hasChanged false, so the carousel resumes and
        // setBanners is not called again.
        if (newAds.size() > 0 || shownBanners.size() > 0) {
            if (!AdvertiseTextFormatter.hasChanged(shownBanners, newAds)) {
                topBanner.startPlay();
                return;//如果没有变化只需继续轮播。
            }
            shownBanners.clear();
            shownBanners.addAll(newAds);
        }
        if (newAds.size() == 0) {
            topBanner.setVisibility(View.GONE);
        } else {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.setSupportExposure(supportExposure);
            topBanner.setBanners(newAds, 3);
            topBanner.startPlay();
        }
    }

    /**
     * Counterpart of refresh(): the top carousel is only paused, and refresh() can restart it with
     * startPlay(), while the special banner is released.
     */
    public void stop() {
        if (thunder != null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,6215)) {
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,6215);
                return;
            }
        }
        topBanner.stopPlay();
        if (specialBanner != null) {
            specialBanner.release();
        }
    }
}
