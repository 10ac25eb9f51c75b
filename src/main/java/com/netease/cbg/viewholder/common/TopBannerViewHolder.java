/*
 * Shows a rotating top banner of advertisements and hides the whole view when no banner can be
 * found. Banners come from a fallback chain in getBannerAdvertises. refresh rebinds them to the
 * AdvertiseBanner and restarts playback; it runs once in initViewHolder and again on each
 * advertise update event. Playback stops when the lifecycle owner is destroyed. The multi-banner
 * and keep-bottom flags take effect only on the next refresh, so they must be set before it runs,
 * as createExpanded does.
 */
package com.netease.cbg.viewholder.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AdvertiseManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import java.util.ArrayList;
import java.util.List;

public class TopBannerViewHolder extends BaseBeanViewHolder {
    private AdvertiseBanner bannerView;
    /**
     * Read only in refresh, where true passes 3 to setBanners instead of 1; the setters do not
     * trigger a refresh themselves.
     */
    private boolean multiBanner;
    private boolean keepBottom;

    public TopBannerViewHolder(View contentView) {
        this(contentView, null);
    }

    public TopBannerViewHolder(View contentView, GameContext gameContext) {
        super(contentView, gameContext);
    }

    @Override
    protected void initViewHolder() {
        // Assigned only here, which is why stopBanner guards against null.
        bannerView = mView.findViewById(R.id.top_banner);

        registerEvent("advertise_update", new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogHelper.log("TopBannerViewHolder", "receive advertise_update event");
                refresh();
            }
        });
        //监听生命周期，ViewHolder销毁的时候停止Banner
        if (mOwner != null) {
            // When mOwner is null no observer is added, and nothing here stops playback.
            mOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    stopBanner();
                }
            });
        }
        // Initial bind; later binds come from the advertise_update event.
        refresh();
    }

    public void setMultiBanner(boolean multiBanner) {
        this.multiBanner = multiBanner;
    }

    public void setKeepBottom(boolean keepBottom) {
        this.keepBottom = keepBottom;
    }

    public void refresh() {
        List<Advertise> banners = TopBannerViewHolder.getBannerAdvertises(homeData);
        // An empty list hides the whole item, padding included, not just the banner.
        if (banners != null && banners.size() > 0) {
            bannerView.setBanners(banners, multiBanner ? 3 : 1);
            bannerView.setKeepBottom(keepBottom);
            bannerView.setClickAction(ClickEvent.homeGameTopBanner);
            bannerView.setSupportExposure(true);
            bannerView.startPlay();
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Never returns null but requires a non-null context. Each source is tried only if the earlier
     * ones yielded nothing: the top banner list, then the single top banner image, then a config
     * default image wrapped as a donothing advertise. An empty top banner list falls through just
     * like a null one.
     */
    public static List<Advertise> getBannerAdvertises(GameContext gameContext) {
        AdvertiseManager advertiseManager = gameContext.getAdvertiseManager();
        List<Advertise> banners = new ArrayList<>();
        List<Advertise> topBanners = advertiseManager.getTopBanners();
        if (topBanners != null) {
            banners.addAll(topBanners);
        }
        if (banners.size() == 0) {
            Advertise homePageBanner = advertiseManager.getTopBannerImage();
            if (homePageBanner != null) {
                banners.add(homePageBanner);
            }
        }
        if (banners.size() == 0) {
            String bannerDefaultUrl = gameContext.getBaseConfig().topBannerDefaultImage.value();
            // A blank default URL leaves the list empty, and refresh then hides the view.
            if (!TextUtils.isEmpty(bannerDefaultUrl)) {
                Advertise homeBanner = new Advertise();
                homeBanner.type = "donothing";
                homeBanner.icon = ViewHelper.resolveUrl(bannerDefaultUrl);
                banners.add(homeBanner);
            }
        }
        return banners;
    }

    public void stopBanner() {
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    public static TopBannerViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_banner, parent, false);
        return new TopBannerViewHolder(wrapViewWithPadding(view,
                new CommonHolder.Padding(0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_M))));
    }

    /**
     * Same layout as create, but the bottom-side padding is padding_L instead of padding_M.
     */
    public static TopBannerViewHolder createLargePadding(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_banner, parent, false);
        return new TopBannerViewHolder(wrapViewWithPadding(view,
                new CommonHolder.Padding(0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_L))));
    }

    /**
     * Flags set here are read by the first refresh(): without home data the constructor leaves
     * initViewHolder to setHomeData.
     */
    public static TopBannerViewHolder createExpanded(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_banner, parent, false);
        TopBannerViewHolder holder = new TopBannerViewHolder(wrapViewWithPadding(view,
                new CommonHolder.Padding(0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_L))));
        holder.setMultiBanner(true);
        holder.setKeepBottom(true);
        return holder;
    }
}
