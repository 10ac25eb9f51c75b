/*
 * Builds the pages of an advert carousel on top of BaseBanner. Each page is an ExposureView
 * wrapping an ImageView, plus an animated SVGA view laid over it when SVGA is enabled and the
 * advert's extra config holds an svga_img URL. Pages at real positions can carry an exposure track
 * event, and selecting a real page asks ExposureManager to recheck exposure. A click copies the
 * stored click event, fills in the advert id and the advert's log_data, tracks it, then hands the
 * advert to DefaultAdvertiseLauncher. The setters only store options that createInstantiateItem
 * reads, so they affect pages built after they are called.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.common.AdvertiseTextFormatter;
import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.image.CropType;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.xyqcbg.common.SvgaHelper;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 广告轮播图
 */
public class AdvertiseBanner extends BaseBanner<Advertise> {
    /**
     * Shared hook checked by the guarded methods here: when it is non-null and ThunderUtil.canDrop
     * accepts the call, the call is passed to ThunderUtil.drop or dropVoid and the method body is
     * skipped.
     */
    public static Thunder thunder;
    private Rect mExposureCoverArea;
    private boolean mSupportExposure;
    private int mRadius;
    private int mImgWidth;
    private int mImgHeight;
    private boolean mKeepBottom;
    private boolean mSupportSvga;
    /**
     * Holds only the most recently created SVGA view; each SVGA page built replaces it, and
     * release() clears it.
     */
    private SVGAImageView mSvgaImageView;
    /**
     * Template for click tracking, stored as a copy by setClickAction; while it is null, clicks
     * launch the advert without tracking.
     */
    private TrackEvent mClickAction;
    private boolean adjustNewFont;
    public AdvertiseBanner(Context context) {
        super(context);
        init();
    }

    public AdvertiseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvertiseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSupportExposure(boolean mSupportExposure) {
        this.mSupportExposure = mSupportExposure;
    }

    public void setImageRadius(int radius) {
        this.mRadius = radius;
    }

    private void init() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5776)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5776);
                return;
            }
        }
        // Exposure is rechecked on page selection, since a newly shown page only becomes visible
        // after the swipe; positions that isFakePosition reports are skipped.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static Thunder thunder;

            @Override
            public void onPageSelected(int i) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[]{new Integer(i)}, new Class[]{int.class}, this, thunder, false, 5774)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(i)}, new Class[]{int.class}, this, thunder, false, 5774);
                        return;
                    }
                }
                super.onPageSelected(i);
                if (!isFakePosition(i)) {
                    ExposureManager.getInstance().checkExposure(getContext(), mViewPager);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * The area is applied to each exposure page built after this call; pages already instantiated
     * keep whatever they had.
     */
    public void setExposureCoverArea(Rect exposureCoverArea) {
        this.mExposureCoverArea = exposureCoverArea;
    }

    @Override
    protected View createInstantiateItem(ViewGroup container, int position) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{container, new Integer(position)}, new Class[]{ViewGroup.class, Integer.TYPE}, this, thunder, false, 5777)) {
                return (View) ThunderUtil.drop(new Object[]{container, new Integer(position)}, new Class[]{ViewGroup.class, Integer.TYPE}, this, thunder, false, 5777);
            }
        }
        // A missing item is replaced by an empty Advertise, so the binding, click and image code
        // below never sees null.
        Advertise item = getItem(position);
        if (item == null) {
            item = new Advertise();
        }

        ExposureView container1 = new ExposureView(getContext());
        TrackEvent exposureTrackEvent = null;
        // Every page first gets a null exposure tag, which is replaced below only for real
        // positions when exposure is supported.
        ExposureManager.getInstance().setExposureTag(container1, exposureTrackEvent);
        if (!isFakePosition(position) && mSupportExposure) {
            if (mExposureCoverArea != null) {
                container1.setCoverArea(mExposureCoverArea);
            }

            exposureTrackEvent = PageTracker.createAdvertiseEvent(item);
            if (!isSingleItem()) {
                // page_ad is the 1-based real index, so the second real advert is reported as "2";
                // single-item banners omit it.
                exposureTrackEvent.putParam("page_ad", "" + (getRealPosition(item) + 1));
            }
            ExposureManager.getInstance().setExposureTag(container1, exposureTrackEvent);
        }

        ImageView img = new ImageView(getContext());
        if (adjustNewFont) {
            // Horizontal padding scales as 20/750 of the screen width with integer division: a
            // 1080 px wide screen gives 21600 / 750 = 28 px.
            int padding = ScreenUtils.getScreenWidth(getContext()) * 20 / 750;
            img.setPadding(padding, 0, padding, 0);
        }
        AdvertiseTextFormatter.bind(img, item);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A size of -1 is MATCH_PARENT, so the image fills the exposure view, which in turn fills
        // the pager container.
        container1.addView(img, -1, -1);
        container.addView(container1, -1, -1);
        // Final copies let the click listener and SVGA callback capture the advert and banner.
        final Advertise finalItem = item;
        final AdvertiseBanner finalBanner = this;
        container1.setOnClickListener((view) -> {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[]{finalItem, view}, new Class[]{Advertise.class, View.class}, finalBanner, thunder, false, 5780)) {
                    ThunderUtil.dropVoid(new Object[]{finalItem, view}, new Class[]{Advertise.class, View.class}, finalBanner, thunder, false, 5780);
                    return;
                }
            }
            if(finalBanner.mClickAction != null) {
                TrackEvent clickEvent = finalBanner.mClickAction.copy();
                // An empty text on the copied event falls back to the advert id, so each click
                // records which advert was tapped.
                clickEvent.setText(TextUtils.isEmpty(clickEvent.text) ? String.valueOf(finalItem.id) : clickEvent.text);
                AdvertiseBanner.appendPassThroughLog(clickEvent, finalItem);
                PageTracker.getInstance().trackEvent(clickEvent);
            }
            DefaultAdvertiseLauncher.getInstance().launch(finalBanner.getContext(), finalItem);
        });
        // Setting an empty config here keeps the svga_img lookup from failing on null; note that
        // this changes the advert item itself.
        if (finalItem.extraConfig == null) {
            finalItem.extraConfig = new ExtraConfig();
        }

        // On the SVGA path the method returns early, so the icon is never requested through
        // ImageLoader2 for that page.
        if (mSupportSvga) {
            String svgaUrl = finalItem.extraConfig.getString("svga_img");
            if (!TextUtils.isEmpty(svgaUrl)) {
                final SVGAImageView svgaImageView = new FixSVGAImageView(getContext());
                mSvgaImageView = svgaImageView;
                AdvertiseTextFormatter.bind(mSvgaImageView, finalItem);
                mSvgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container1.addView(mSvgaImageView, -1, -1);
                SvgaHelper.Companion.init(getContext());
                mSvgaImageView.setBackgroundColor(Color.TRANSPARENT);
                SVGAParser svgaParser = new SVGAParser(mSvgaImageView.getContext());
                try {
                    // Parsing completes later. The callback draws into this page's own view, and
                    // does nothing if release() has set the mSvgaImageView field to null.
                    svgaParser.a(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                        public static Thunder thunder;

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[]{videoItem}, new Class[]{SVGAVideoEntity.class}, this, thunder, false, 5775)) {
                                    ThunderUtil.dropVoid(new Object[]{videoItem}, new Class[]{SVGAVideoEntity.class}, this, thunder, false, 5775);
                                    return;
                                }
                            }
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            if (mSvgaImageView != null) {
                                svgaImageView.setImageDrawable(drawable);
                                svgaImageView.startAnimation();
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } catch (Exception e) {
                    // A malformed URL lands here; the page is still returned, with neither
                    // animation nor icon loaded.
                    e.printStackTrace();
                }
                return container1;
            }
        }

        // The icon request fades in and uses the cache; the options below apply only when they are
        // set.
        ImageLoader2.ImageRequest imageRequest = new ImageLoader2.ImageRequest(img, finalItem.icon).setFadeIn(true).setCacheEnabled(true);
        if (mRadius > 0) {
            // mRadius is held in dp and converted to pixels for the loader.
            imageRequest.setCornerRadius(DimenUtils.dpToPx(getContext(), mRadius));
        }
        // A target size is passed only when both dimensions are positive; otherwise the loader
        // chooses.
        if (mImgWidth > 0 && mImgHeight > 0) {
            imageRequest.setSize(mImgWidth, mImgHeight);
        }
        if (mKeepBottom) {
            imageRequest.setCropType(CropType.KEEP_BOTTOM);
        }
        ImageLoader2.getInstance().loadRequest(imageRequest);

        return container1;
    }

	/**
	 * Copies each key of the advert's log_data JSON into the event's params as a string via
	 * optString. Null or empty log_data adds nothing. It is static, so other callers can enrich
	 * their own events the same way.
	 */
	public static void appendPassThroughLog(TrackEvent event, Advertise advert) {
		if (thunder != null) {
			Class[] argTypes = new Class[]{TrackEvent.class, Advertise.class};
			if (ThunderUtil.canDrop(new Object[]{event, advert}, argTypes, null, thunder, true, 5778)) {
				ThunderUtil.dropVoid(new Object[]{event, advert}, argTypes, null, thunder, true, 5778);
				return;
			}
		}
		if (advert.log_data != null && advert.log_data.length() > 0) {
			Iterator<String> keys = advert.log_data.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = advert.log_data.optString(key);
				event.getParams().put(key, value);
			}

		}
	}

    /**
     * Like the other option setters, these values are read when a page is instantiated.
     */
    public void setImageSize(int width, int height) {
        this.mImgWidth = width;
        this.mImgHeight = height;
    }

    public void setKeepBottom(boolean keepBottom) {
        this.mKeepBottom = keepBottom;
    }

    public void setSupportSvga(boolean supportSvga) {
        this.mSupportSvga = supportSvga;
    }

    /**
     * Only clears the field, so pending SVGA parse callbacks stop drawing; the view stays in its
     * page.
     */
    public void release() {
        if (mSvgaImageView != null) {
            mSvgaImageView = null;
        }
    }

    /**
     * A null action fails on copy(), so callers must pass an event.
     */
    public void setClickAction(ClickEvent action) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{action}, new Class[]{ClickEvent.class}, this, thunder, false, 5779)) {
                ThunderUtil.dropVoid(new Object[]{action}, new Class[]{ClickEvent.class}, this, thunder, false, 5779);
                return;
            }
        }
        // A copy is stored; each page click tracks its own copy of this one event.
        this.mClickAction = action.copy();
    }

    /**
     * The same for a plain track event (e.g. TrackEvent.SPECIAL_BANNER_CLICK): a copy is stored.
     */
    public void setClickAction(TrackEvent action) {
        this.mClickAction = action.copy();
    }

    public void setAdjustNewFont(boolean adjustNewFont) {
        this.adjustNewFont = adjustNewFont;
    }
}
