/*
 * Fills two advertisement carousels from the advertise manager: a special banner holding at most
 * one advertisement, and a top banner that rotates a list. refreshBanners picks the top banner's
 * items through a fallback chain and compares them with the cached banners list. It rebinds and
 * starts playback only when the lists differ. setHidden gates refreshBanners, which does nothing
 * while hidden is true; release stops playback and frees both carousels.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import com.netease.cbg.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import com.netease.cbgbase.utils.ListUtil;

import com.netease.cbg.tracker.action.TrackEvent;

public class TopBannerViewHelper extends AbsViewHolder {
    public static Thunder thunder;

    private ProductFactory dataProvider;

    private AdvertiseBanner topBanner;

    //特殊广告banner
    private AdvertiseBanner specialBanner;

    /**
     * Holds the last list handed to topBanner; refreshBanners compares against it to skip
     * redundant rebinds.
     */
    private List<Advertise> banners;

    //是否隐藏
    private boolean hidden;

    public TopBannerViewHelper(View view, ProductFactory dataProvider) {
        super(view);
        this.dataProvider = dataProvider;

        //顶部广告轮播
        topBanner = (AdvertiseBanner) view.findViewById(R.id.top_banner);

        banners = new ArrayList<>();

        specialBanner = (AdvertiseBanner) view.findViewById(R.id.special_banner);
    }

    //隐藏
    public void setHidden(boolean hidden) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(hidden)}, parameterTypes, this, thunder, false, 23071)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(hidden)}, parameterTypes, this, thunder, false, 23071);
                return;
            }
        }
        ThunderUtil.canTrace(23071);
        this.hidden = hidden;

        if (hidden){
            mView.setVisibility(View.GONE);
        }else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshBanners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23072)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23072);
            return;
        }
        ThunderUtil.canTrace(23072);

        // Returning here also leaves the top banner untouched, so a layout without special_banner
        // never fills the top banner either.
        if(specialBanner == null || hidden){
            return;
        }

        List<Advertise> newBanners = new ArrayList<>();

        List<Advertise> specialBanners = new ArrayList<>();
        Advertise defaultrecommendActiveadvertiseObject = null;
        if (specialBanners.size() == 0) {
            // The special banner shows the single special advertisement when one exists and is
            // hidden otherwise.
            defaultrecommendActiveadvertiseObject = dataProvider.advertiseManager().getTopAdvertiseSpecial();

            if (defaultrecommendActiveadvertiseObject != null) {
                specialBanners.add(defaultrecommendActiveadvertiseObject);
                specialBanner.setBanners(specialBanners, 3);
                specialBanner.setVisibility(View.VISIBLE);
                //点击埋点
                specialBanner.setClickAction(TrackEvent.SPECIAL_BANNER_CLICK);

                //上传曝光事件
                specialBanner.setSupportExposure(true);

            } else {
                specialBanner.setVisibility(View.GONE);
            }
        } else {
            specialBanner.setVisibility(View.GONE);
        }

        // Exposure is reported only for banners that come from getTopBanners, not for the
        // fallbacks below.
        boolean bannerSupportExposure = false;

        if (newBanners.size() == 0) {
            List<Advertise> banners = dataProvider.advertiseManager().getTopBanners();
            if (banners != null) {
                newBanners.addAll(banners);
            }
            //有顶部广告时才上传曝光
            if (newBanners.size() > 0) {
                bannerSupportExposure = true;
            }
        }

        //没有顶部广告时使用兜底广告
        if (newBanners.size() == 0) {
            Advertise defaultBannerWhenDisableiOS5 = dataProvider.advertiseManager().getTopBannerImage();
            if (defaultBannerWhenDisableiOS5 != null) {
                newBanners.add(defaultBannerWhenDisableiOS5);
            }
        }

        //仍然没有时使用配置的图标作为不可点击的banner
        if (newBanners.size() == 0 && !dataProvider.getBaseConfig().topBannerDefaultImage.isEmpty()) {
            Advertise defaultBannerForExample = new Advertise();
            defaultBannerForExample.icon = ViewHelper.resolveUrl(dataProvider.getBaseConfig().topBannerDefaultImage.value());
            defaultBannerForExample.type = "donothing";
            newBanners.add(defaultBannerForExample);
        }

        // If both lists are empty, the comparison is skipped and the banner is hidden below. If
        // the new list equals the cached one, the method returns before rebinding and leaves
        // playback as it was.
        if (newBanners.size() > 0 || banners.size() > 0) {
            if (!ListUtil.isDifferent(banners, newBanners)) {
                return;
            }
            banners.clear();
            banners.addAll(newBanners);
        }

        //没有，隐藏
        if (newBanners.size() == 0) {
            topBanner.setVisibility(View.GONE);
            return;
        }

        topBanner.setVisibility(View.VISIBLE);

        //是否需要上传曝光事件
        topBanner.setSupportExposure(bannerSupportExposure);

        // Items are set before startPlay, so playback runs over the new list.
        topBanner.setBanners(newBanners, 3);

        //开始轮播
        topBanner.startPlay();
    }

    /**
     * Playback is stopped before each carousel is released. specialBanner is null-checked because
     * the layout may lack it, while topBanner is assumed to be present.
     */
    public void release() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23073)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23073);
            return;
        }
        ThunderUtil.canTrace(23073);
        topBanner.stopPlay();

        if (specialBanner != null) {
            specialBanner.release();
        }
        topBanner.release();
    }
}
