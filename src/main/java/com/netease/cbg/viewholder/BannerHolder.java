package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.viewholder.common.TopBannerViewHolder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import java.util.List;

/**
 * The top advertise banner of a home page (the page's layout_top_banner, an AdvertiseBanner or a
 * view holding one as top_banner): the current game's top banners. load()/refresh() fill it and
 * start playing (the view is hidden when there is no banner), release() stops it.
 */
public class BannerHolder extends CommonHolder {

    private final AdvertiseBanner bannerView;
    private boolean autoScroll = true;
    private boolean loop = true;

    public BannerHolder(View view) {
        super(view);
        bannerView = view instanceof AdvertiseBanner ? (AdvertiseBanner) view
                : (AdvertiseBanner) view.findViewById(R.id.top_banner);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void load() {
        GameContext gameContext = ProductFactory.getCurrent();
        List<Advertise> banners = gameContext == null ? null : TopBannerViewHolder.getBannerAdvertises(gameContext);
        if (bannerView == null || banners == null || banners.isEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        bannerView.supportLoop(loop);
        bannerView.setBanners(banners, 1);
        bannerView.setClickAction(ClickEvent.homeGameTopBanner);
        bannerView.setSupportExposure(true);
        if (autoScroll) {
            bannerView.startPlay();
        } else {
            bannerView.stopPlay();
        }
        mView.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        load();
    }

    public void release() {
        if (bannerView != null) {
            bannerView.stopPlay();
            bannerView.release();
        }
    }
}
