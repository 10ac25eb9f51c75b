/*
 * Wraps Universal Image Loader for avatars and other images. Avatar calls go through
 * displayImageByTypeInternal, which either shows a bundled face drawable or hands a full or
 * base-prefixed URL to displayImageWithCache. Other helpers call the ImageLoader singleton
 * directly with their own DisplayImageOptions. Drawable ids are looked up by name through
 * reflection on R.drawable, and -1 is returned when no drawable has that name.
 */
package com.netease.cc.utils.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.transform.IoSchedulers;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public class ImageLoaderUtils {

    /**
     * Shared options for loadImage2 and displayImage2: default_image for empty or failed URIs,
     * memory and disk caching, and RGB_565 decoding, which uses 2 bytes per pixel instead of 4 and
     * drops alpha.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_image)
            .showImageOnFail(R.drawable.default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(DefaultConfigurationFactory.createBitmapDisplayer())
            .build();

    /**
     * 加载图片，不会显示图片
     *
     * @param imageUrl
     * @param listener
     */
    public static void loadImage2(String imageUrl, ImageLoadingListener listener) {
        // No view is involved, so the decoded bitmap reaches the caller only through the listener.
        ImageLoader.getInstance().loadImage(imageUrl, defaultOptions, listener);
    }

    public static int getWealthLevelIconRes(int wealthLevel) {
        // For example, level 3 looks up ccgroomsdk__icon_wealth_level_3, and a level with no
        // matching drawable yields -1.
        String name = "ccgroomsdk__icon_wealth_level_" + wealthLevel;
        return getDrawableResId(name);
    }

    public static void displayImageWithPlaceholder(Context context, final ImageView imageView, String url, int urlType, final int imageResId) {
        // The listener keeps imageResId on screen while loading, on failure and on cancel. On
        // completion it swaps in the bitmap, including one decoded from a local face drawable.
        displayImageByTypeInternal(context, imageView, ServerUrls.portraitBaseUrl, url, urlType, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {
                if (view != null) {
                    ((ImageView) view).setImageResource(imageResId);
                }
            }

            @Override
            public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                if (view != null) {
                    ((ImageView) view).setImageResource(imageResId);
                }
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                if (view != null) {
                    ((ImageView) view).setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {
                if (view != null) {
                    ((ImageView) view).setImageResource(imageResId);
                }
            }
        });
    }

    /**
     * 根据类型设置头像
     *
     * @param imageView
     * @param url
     * @param type      0、1 使用本地表情头像，2 使用网络图片
     */
    public static void displayImageByType(Context context, ImageView imageView, String baseUrl, String url, int type) {
        displayImageByTypeInternal(context, imageView, baseUrl, url, type, null);
    }

    public static void displayImageByTypeDefault(Context context, ImageView imageView, String url, int type) {
        displayImageByType(context, imageView, ServerUrls.portraitBaseUrl, url, type);
    }

    private static void displayImageByTypeInternal(Context context, ImageView imageView, String baseUrl, String url, int type, ImageLoadingListener listener) {
        // Only a non-empty URL starting with "http" skips the type check. Empty or relative URLs
        // are resolved by type, and any type other than 0, 1 or 2 leaves the view untouched.
        if (!StringUtil.isValidString(url) || !url.startsWith("http")) {
            switch (type) {
                case 0:
                case 1:
                    int resId = -1;
                    // A digits-only URL names a bundled face, e.g. "12" resolves to face_12.
                    // Anything else, or a face number with no drawable, falls back to face_0.
                    if (StringUtil.isValidString(url) && StringUtil.isDigitsOnly(url)) {
                        resId = getDrawableResId("face_" + url);
                    }

                    if (resId == -1) {
                        resId = R.drawable.face_0;
                    }
                    imageView.setImageResource(resId);

                    // The resource is decoded into a Bitmap so the listener gets the same
                    // completion callback as for a network load.
                    if (listener != null) {
                        listener.onLoadingComplete(url, imageView, BitmapFactory.decodeResource(context.getResources(), resId));
                    }
                    break;
                case 2:
                    // With type 2, an empty URL shows nothing and the listener is never called.
                    displayNetworkOrLocalImage(imageView, baseUrl, url, listener);
                    break;
            }
        } else {
            displayNetworkOrLocalImage(imageView, baseUrl, url, listener);
        }
    }

    /**
     * 显示网络图片
     *
     * @param imageView
     * @param baseUrl
     * @param url
     */
    private static void displayNetworkOrLocalImage(ImageView imageView, String baseUrl, String url, ImageLoadingListener listener) {
        String urlTemp = null;
        if (StringUtil.isValidString(url)) {
            // A relative path such as a/b.jpg becomes baseUrl followed by a/b.jpg; an http URL is
            // passed through unchanged.
            if (!url.startsWith("http")) {
                urlTemp = baseUrl + url;
            } else {
                urlTemp = url;
            }
            // A null ImageView skips loading entirely, so the listener gets no callback.
            if (imageView != null) {
                displayImageWithListener(urlTemp, imageView, listener);
            }
        }
    }


    public static void displayImageWithOptions(ImageView view, String uri, int placeHolder) {
        // Builds fresh options on each call, using the caller's placeholder for the loading, empty
        // and failed states, with power-of-two subsampling toward the view's size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(placeHolder)
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(placeHolder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, view, options, null);
    }

    /**
     * @param uri       图片路径
     * @param imageView 显示ImageView
     */
    public static void displayImage2(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, defaultOptions, null);
    }

    public static void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        // Always caches in memory and on disk, and passes no progress listener.
        displayImageWithCache(true, url, imageView, listener, null);
    }

    public static void displayImageWithCache(boolean needCache, String url, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // needCache switches memory caching, disk caching and EXIF orientation handling together;
        // IN_SAMPLE_INT subsamples by an integer factor toward the view's size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(needCache)
                .cacheOnDisk(needCache)
                .considerExifParams(needCache)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener, progressListener);
    }

    public static void displayImageRgb565WithCache(boolean needCache, String url, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // ImageScaleType.NONE decodes at full size, and RGB_565 holds the memory cost to 2 bytes
        // per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(needCache)
                .cacheOnDisk(needCache)
                .considerExifParams(needCache)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener, progressListener);
    }

    public static void displayImageRgb565(String url, ImageView imageView) {
        // Like displayImageWithOptions, but uses default_image as the placeholder and decodes to
        // RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, null);
    }

    private static int getDrawableResId(String name) {
        int resId = -1;
        try {
            // The field holds the generated int id, which is turned into a String and parsed back.
            // A missing field is caught and logged, and the method returns -1.
            Field field = R.drawable.class.getDeclaredField(name);
            Object value = field.get(R.drawable.class);
            resId = StringUtil.safeParseInt(value.toString());
        } catch (Exception e) {
            Log.error("getDrawableResId", "getDrawableResId ==> get Drawable ResId : " + e.getMessage(), true);
        }
        return resId;
    }

    public static Observable<File> getDiskCacheFileAsync(final String url, SchedulerProvider provider) {
        // The disk cache lookup runs only when the Observable is subscribed. The stream is
        // composed with IoSchedulers.getDefault() and the provider's bindLifecycle transformer.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return getDiskCacheFile();
            }

            private File getDiskCacheFile() {
                return ImageLoader.getInstance().getDiskCache().get(url);
            }
        }).compose(IoSchedulers.<File>getDefault()).compose(provider.<File>bindLifecycle());
    }
}
