/*
 * Shows an app's screenshots full screen in a swipeable pager, starting at a chosen screenshot,
 * with a row of dot indicators that tracks the current page. The launching intent must carry the
 * app info and the start index; without extras the screen closes at once. Each page loads its
 * image through an ImageLoader bounded by the screen's short and long sides, and one shared
 * callback shows the bitmap when it arrives. Tapping a screenshot behaves like back, so both exits
 * play the same closing animation.
 */
package com.netease.ps.gamecenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.netease.ps.gamecenter.ConfigDefaults;
import com.netease.ps.widget.ImageLoader;
import com.netease.ps.widget.ListAdapting;

/**
 * 游戏截图预览界面。
 */
public class GameScreenshotActivity extends BaseGameCenterActivity {
    /**
     * Page to open first; Bundle.getInt yields 0 when the key is absent, so the first screenshot
     * is the fallback.
     */
    private int initialIndex = 0;
    private DataStructure.AppInfo appInfo;

    private ViewPager screenshotPager;
    private ImageLoader imageLoader;
    private ScreenshotCallback imageCallback;
    /**
     * Short and long screen sides in pixels, passed to the loader as size bounds for every
     * screenshot.
     */
    private int minSize;
    private int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // With no extras there is no app to show, so the activity finishes and skips all setup.
        if (extras == null) {
            finish();
            return;
        }

        initialIndex = extras.getInt("screenshot_index");
        appInfo = (DataStructure.AppInfo) extras.getSerializable("app_info");

        setContentView(R.layout.cbg_nets_activity_game_screen_shot);
        screenshotPager = (ViewPager) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape);

        getToolbar();
        toolbar.setNavigationIcon(GameCenterTheme.getNavigationIcon());
        setTitle(appInfo.name);

        initScreenMetrics();
        initScreenshots();
    }

    /**
     * Orders the sides by length rather than by width and height, so the bounds do not change with
     * rotation: 1080x1920 in portrait and 1920x1080 in landscape both give min 1080 and max 1920.
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        minSize = w;
        maxSize = h;
    }

    private void initScreenshots() {
        imageLoader = new ImageLoader(this, ConfigDefaults.CacheSettings.memoryCacheSize,
                ConfigDefaults.CacheSettings.diskCacheSize, ConfigDefaults.CacheSettings.diskCacheDir,
                GameCenterStore.imageCache);
        // A single callback instance serves every page; it acts on the ImageView passed to it, so
        // sharing it is enough.
        imageCallback = new ScreenshotCallback(imageLoader);
        screenshotPager.setAdapter(new ListAdapting.SimplePagerAdapter() {
            @Override
            public View createView(ViewGroup parent, int position) {
                View itemView = ViewGroup.inflate(GameScreenshotActivity.this,
                        R.layout.ntes_ps_gamecenter__screenshot_item, null);
                final ImageView screenshotView = (ImageView) itemView
                        .findViewById(R.id.ntes_ps_gamecenter__app_screenshot);
                // Page position indexes straight into the screenshot list, which also sets the
                // page count.
                String url = appInfo.screenshots.get(position).previewUrl;
                imageLoader.loadImage(screenshotView, url, minSize, maxSize, imageCallback);
                // Closing on tap goes through onBackPressed so it gets the same exit transition as
                // the back key.
                screenshotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                return itemView;
            }

            @Override
            public int getCount() {
                return appInfo.screenshots.size();
            }
        });
        // Set after the adapter so the page exists; this happens before the page listener is
        // registered, so that listener is not run for the start page.
        screenshotPager.setCurrentItem(initialIndex);

        final LinearLayout indicators = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_indicators);
        final LayoutInflater inflater = getLayoutInflater();
        // inflate with a root attaches each dot to the container, so child i is the dot for page
        // i.
        for (int i = 0; i < appInfo.screenshots.size(); i++) {
            inflater.inflate(R.layout.ntes_ps_gamecenter__app_screenshot_indicator, indicators);
        }
        // The start dot is switched on by hand because the page listener was not yet attached when
        // the start page was set.
        final ImageView indicator = (ImageView) indicators.getChildAt(initialIndex)
                .findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_indicator);
        indicator.setImageResource(R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on);

        screenshotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each selection, so only the selected page's dot stays on.
                for (int i = 0; i < appInfo.screenshots.size(); i++) {
                    int drawable = R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_off;
                    if (i == position) {
                        drawable = R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on;
                    }
                    ImageView indicatorView = (ImageView) indicators.getChildAt(i).findViewById(
                            R.id.ntes_ps_gamecenter__screenshot_landscape_indicator);
                    indicatorView.setImageResource(drawable);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The transition override runs after super, which finishes the activity, so it replaces
        // the default exit animation.
        super.onBackPressed();

        overridePendingTransition(R.anim.ntes_ps_gamecenter__screenshot_stay,
                R.anim.ntes_ps_gamecenter__screenshot_out);
    }

    /**
     * The callback type belongs to an ImageLoader instance, so the constructor binds it to the
     * given loader with loader.super().
     */
    private class ScreenshotCallback extends ImageLoader.ImageLoadCallback {
        public ScreenshotCallback(ImageLoader loader) {
            loader.super();
        }

        @Override
        public void onSuccess(ImageView image, Bitmap imageBitmap, Object callbackData) {
            // Only success changes the view; cancelled and failed loads leave the ImageView as it
            // was.
            image.setVisibility(View.VISIBLE);
            image.setImageBitmap(imageBitmap);
        }

        @Override
        public void onCancelled(ImageView image, Object callbackData) {
        }

        @Override
        public void onError(ImageView image, int errorCode, Object callbackData) {
        }
    }
}
