package com.netease.xyqcbg.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.activities.HomeActivity;

/**
 * The popup advertisement of the home page: the product's current top popup, as a picture over
 * the page in the given container. A tap on the picture opens the advertisement, a tap beside it
 * closes it; each popup shows once. A picture that arrives while the page is paused waits for the
 * next refresh.
 */
public class AdvertiseView {
    /** The container on the page; visible while a popup shows. */
    public final View mView;
    private final HomeActivity.HomeDelegate home;
    private final ImageView imageView;
    private String shownId;
    private boolean paused;

    public AdvertiseView(HomeActivity.HomeDelegate home, ViewGroup container) {
        this.home = home;
        this.mView = container;
        imageView = new ImageView(container.getContext());
        imageView.setAdjustViewBounds(true);
        int margin = (int) (container.getResources().getDisplayMetrics().density * 40);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = margin;
        params.rightMargin = margin;
        container.addView(imageView, params);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /** Looks for a popup not shown yet and shows it once its picture is loaded. */
    public void refresh() {
        paused = false;
        GameContext product = ProductFactory.getCurrent();
        final Advertise advertise = product == null ? null : product.getSearchHistory().getTopPopup(true);
        if (advertise == null || TextUtils.isEmpty(advertise.icon) || TextUtils.equals(advertise.id, shownId)) {
            return;
        }
        ImageLoader.getInstance().loadBitmap(advertise.icon, new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null || paused || !home.isActive()) {
                    return;
                }
                shownId = advertise.id;
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        DefaultAdvertiseLauncher.getInstance().launch(home.getActivity(), advertise, null);
                    }
                });
                mView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The page went to the background: a picture still loading is not shown. */
    public void pause() {
        paused = true;
    }

    private void hide() {
        mView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
    }
}
