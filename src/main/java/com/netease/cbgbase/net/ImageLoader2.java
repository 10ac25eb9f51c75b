/*
 * Loads images into views through Glide, whose network fetching is rerouted here to an OkHttp
 * client that shares the app's cookie jar and sets its own User-Agent. Callers either use the
 * loadImage shortcuts or fill an ImageRequest, which wraps a Glide RequestBuilder and a set of
 * options. loadRequest then turns those options into a list of bitmap transformations, cache
 * settings, size limits, placeholders and a listener before starting the load. All requests share
 * one lazily created instance, one memory snapshot used to shrink large sizes on low-memory
 * devices, and one optional LoadCallback.
 */
package com.netease.cbgbase.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.image.CropType;
import com.netease.cbgbase.image.ImageCropTransformation;
import com.netease.cbgbase.image.VerticalCropTransformation;
import com.netease.cbgbase.net.cookie.CookieManager;
import com.netease.cbgbase.net.glide.okhttp.OkHttpLoaderFactory;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.LazyValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader2 {

    /**
     * Built on the first getInstance() call, with the application context, so the Glide registry
     * change in the constructor happens once.
     */
    private static LazyValue<ImageLoader2> instance = new LazyValue<ImageLoader2>() {
        @Override // com.netease.cbgbase.util.LazyValue
        protected ImageLoader2 init() {
            return new ImageLoader2(AppContext.getContext());
        }
    };
    
    private Context context;
    
    private LoadCallback loadCallback;
    /**
     * Filled once in the constructor; limitOverrideSize reads totalMem from it on every request.
     */
    ActivityManager.MemoryInfo memoryInfo;
    /**
     * Forwards every loadRequest outcome to whichever LoadCallback is set at that moment.
     * Returning false in both methods lets Glide go on to set the image or the error drawable on
     * the target itself.
     */
    RequestListener glideListener = new RequestListener() {

        @Override // com.bumptech.glide.request.RequestListener
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            if (ImageLoader2.this.loadCallback != null) {
                ImageLoader2.this.loadCallback.onLoadFailed2(e, model);
            }
            return false;
        }

        @Override // com.bumptech.glide.request.RequestListener
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (ImageLoader2.this.loadCallback != null) {
                ImageLoader2.this.loadCallback.onResourceReady2(resource, model);
            }
            return false;
        }
    };

    public interface LoadCallback {
        void onLoadFailed2(Exception exc, Object model);

        void onResourceReady2(Object resource, Object model);
    }

    /**
     * Lets callers implement only onBitmapReady; errors are ignored.
     */
    public static abstract class SimpleBitmapCallback implements BitmapCallback {
        @Override // com.netease.cbgbase.net.ImageLoader2.BitmapCallback
        public void onError(Object obj) {
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);

        void onError(Object obj);
    }

    /**
     * Holds the options for one image load, with fluent setters that return the same object, and
     * is consumed by loadRequest. Private fields are read only by buildTransformations, and zero
     * or null values there mean that no transformation is added.
     */
    public static class ImageRequest {
        public boolean animate;
        /**
         * When false, loadRequest skips both the memory cache and the disk cache.
         */
        public boolean cacheEnabled = true;
        /** Keeps the picture out of the memory cache while the disk cache still holds it. */
        public boolean skipMemoryCache;
        private boolean centerCrop;
        private CropType cropType;
        private boolean cropEnabled;
        private int cropValue;
        private int cornerRadius;
        private int blurRadius;
        private int blurSampling;
        private RequestBuilder<Drawable> requestBuilder;
        /**
         * Used only when both sides are above zero; -1 leaves Glide's own sizing in place.
         */
        public int overrideWidth = -1;
        public int overrideHeight = -1;
        /**
         * -1 means no resource; only reset() and the setters change these defaults.
         */
        public int placeholderRes = com.netease.cbgbase.R.drawable.placeholder;
        public int errorRes = com.netease.cbgbase.R.drawable.placeholder;
        public Drawable placeholder;
        public Drawable errorDrawable;
        public ImageView target;
        /**
         * Null gives Glide's RoundedCorners on all corners; any value switches to
         * RoundedCornersTransformation for the chosen corners.
         */
        private RoundedCornersTransformation.CornerType cornerType = null;

        public ImageRequest(ImageView target2, String url) {
            // getInstance() runs before Glide.with, so the OkHttp loader is already registered
            // when the builder is created.
            this.requestBuilder = Glide.with(ImageLoader2.getInstance().context).load(url);
            this.target = target2;
        }

        public ImageRequest(ImageView target2, Uri uri) {
            this.requestBuilder = Glide.with(ImageLoader2.getInstance().context).load(uri);
            this.target = target2;
        }

        public ImageRequest(ImageView target2, int resId) {
            this.requestBuilder = Glide.with(ImageLoader2.getInstance().context).load(Integer.valueOf(resId));
            this.target = target2;
        }

        /** Fades the image in: the animate flag under the name the banners use. */
        public ImageRequest setFadeIn(boolean fadeIn) {
            return setAnimate(fadeIn);
        }

        /** The size the image is loaded at (see setOverrideSize). */
        public ImageRequest setSize(int w, int h) {
            return setOverrideSize(w, h);
        }

        public ImageRequest setAnimate(boolean animate2) {
            this.animate = animate2;
            return this;
        }

        /**
         * A sampling of zero or less is raised to 1 when the transformations are built.
         */
        public ImageRequest setBlur(int radius, int sampling) {
            this.blurRadius = radius;
            this.blurSampling = sampling;
            return this;
        }

        /**
         * Non-null adds a VerticalCropTransformation as the last transformation.
         */
        public ImageRequest setCropType(CropType cropType2) {
            this.cropType = cropType2;
            return this;
        }

        public ImageRequest setCenterCrop(boolean centerCrop2) {
            this.centerCrop = centerCrop2;
            return this;
        }

        public ImageRequest setSkipMemoryCache(boolean skipMemoryCache2) {
            this.skipMemoryCache = skipMemoryCache2;
            return this;
        }

        public ImageRequest setCacheEnabled(boolean cacheEnabled2) {
            this.cacheEnabled = cacheEnabled2;
            return this;
        }

        public ImageRequest setErrorRes(int errorRes2) {
            this.errorRes = errorRes2;
            return this;
        }

        public ImageRequest setPlaceholderRes(int placeholderRes2) {
            this.placeholderRes = placeholderRes2;
            return this;
        }

        public ImageRequest setCornerType(RoundedCornersTransformation.CornerType cornerType2) {
            this.cornerType = cornerType2;
            return this;
        }

        /**
         * Clears every placeholder and error image, so the view keeps whatever loadRequest leaves
         * unset: no placeholder and no error image.
         */
        public ImageRequest reset() {
            this.placeholder = null;
            this.errorDrawable = null;
            this.placeholderRes = -1;
            this.errorRes = -1;
            return this;
        }

        public ImageRequest setOverrideSize(int w, int h) {
            this.overrideWidth = w;
            this.overrideHeight = h;
            return this;
        }

        public ImageRequest setCropEnabled(boolean cropEnabled2) {
            this.cropEnabled = cropEnabled2;
            return this;
        }

        /**
         * cropValue goes to ImageCropTransformation only while cropEnabled is true.
         */
        public ImageRequest setCrop(boolean cropEnabled2, int cropValue2) {
            this.cropEnabled = cropEnabled2;
            this.cropValue = cropValue2;
            return this;
        }

        public ImageRequest setCornerRadius(int cornerRadius2) {
            this.cornerRadius = cornerRadius2;
            return this;
        }

        private RequestBuilder<Drawable> getRequestBuilder() {
            return this.requestBuilder;
        }
    }

    public static ImageLoader2 getInstance() {
        return instance.get();
    }

    /**
     * The Glide registry is global, so replacing the GlideUrl loader here affects every Glide load
     * in the app, not only those started through this class. The client copies HttpClient's base
     * builder and adds the cookie jar and User-Agent interceptor.
     */
    public ImageLoader2(Context context2) {
        this.context = context2;
        OkHttpClient.Builder builder = HttpClient.createClientBuilder();
        builder.cookieJar(CookieManager.getInstance());
        this.memoryInfo = new ActivityManager.MemoryInfo();
        builder.addNetworkInterceptor(new UserAgentInterceptor());
        Glide.get(context2).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpLoaderFactory(builder.build()));
        ((ActivityManager) this.context.getSystemService("activity")).getMemoryInfo(this.memoryInfo);
    }

    public void loadImage(ImageView imageView, String url) {
        // Network URLs keep memory and disk caching, while the Uri and resource overloads below
        // turn both off.
        loadRequest(new ImageRequest(imageView, url).setAnimate(true).setCacheEnabled(true));
    }

    public void loadImage(ImageView imageView, Uri uri) {
        loadRequest(new ImageRequest(imageView, uri).setAnimate(true).setCacheEnabled(false));
    }

    public void loadImage(ImageView imageView, int resId) {
        loadRequest(new ImageRequest(imageView, resId).setAnimate(true).setCacheEnabled(false));
    }

    public void loadRounded(ImageView imageView, String url) {
        // A 5 dp radius is converted to pixels for the current screen density.
        loadImage(imageView, url, DimenUtils.dpToPx(AppContext.getContext(), 5.0f), false);
    }

    public void loadImage(ImageView imageView, String url, int cornerRadius) {
        loadImage(imageView, url, cornerRadius, false);
    }

    public void loadRoundedCropped(ImageView imageView, String url) {
        loadImage(imageView, url, DimenUtils.dpToPx(AppContext.getContext(), 5.0f), true);
    }

    public void loadBackground(View view, String url) {
        // Skips the transformations, listener and placeholders of loadRequest; the finished
        // drawable becomes the view background.
        Glide.with(this.context).load(url).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                applyBackground(resource, transition);
            }

            public void applyBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    public void loadImage(ImageView imageView, String url, int cornerRadius, boolean centerCrop2) {
        // A centerCrop value of true adds CenterCrop before the rounding, so corners are cut on
        // the cropped image.
        loadRequest(new ImageRequest(imageView, url).setAnimate(true).setCornerRadius(cornerRadius).setCenterCrop(centerCrop2).setCacheEnabled(true));
    }

    public void loadTransformed(ImageView imageView, String url) {
        // Turns on ImageCropTransformation with the default cropValue of 0.
        ImageRequest request = new ImageRequest(imageView, url).setAnimate(true);
        request.setCropEnabled(true);
        loadRequest(request);
    }

    public void loadRequest(ImageRequest request) {
        RequestBuilder<Drawable> builder = request.getRequestBuilder();
        List<Transformation<Bitmap>> transformations = buildTransformations(request);
        // MultiTransformation applies the list in order, so the order set in buildTransformations
        // decides the result.
        if (transformations.size() > 0) {
            builder.transform(new MultiTransformation<>(transformations));
        }
        boolean cacheEnabled = request.cacheEnabled;
        // DATA stores only the source bytes on disk, and transformed results are redone from them.
        // Disabling the cache also forces the memory cache off, whatever skipMemoryCache says.
        RequestBuilder<Drawable> builder2 = builder.skipMemoryCache(!cacheEnabled || request.skipMemoryCache).diskCacheStrategy(cacheEnabled ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).listener(getInstance().glideListener);
        if (request.overrideWidth > 0 && request.overrideHeight > 0) {
            builder2.override(request.overrideWidth, request.overrideHeight);
            // Runs after the first override, so any shrunk size replaces the requested one.
            limitOverrideSize(builder2, request);
        }
        if (request.placeholder != null) {
            builder2.placeholder(request.placeholder);
        }
        // The resource is applied after the drawable, so with the default placeholderRes the
        // resource is the placeholder Glide keeps. A drawable shows only once reset() has set the
        // id to -1.
        if (request.placeholderRes != -1) {
            builder2.placeholder(request.placeholderRes);
        }
        if (request.errorDrawable != null) {
            builder2.error(request.errorDrawable);
        }
        if (request.errorRes != -1) {
            builder2.error(request.errorRes);
        }
        // animate is false by default, so requests built by hand get no transition unless
        // setAnimate or setFadeIn turns it on.
        if (!request.animate) {
            builder2.dontAnimate();
        }
        // Starts the load; Glide replaces any earlier request on the same ImageView.
        builder2.into(request.target);
    }

    /**
     * Order: custom crop, center crop, corners, blur, vertical crop. So a blur acts on the already
     * rounded image, and the vertical crop acts on all the others.
     */
    private List<Transformation<Bitmap>> buildTransformations(ImageRequest request) {
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (request.cropEnabled) {
            transformations.add(new ImageCropTransformation(request.cropValue));
        }
        if (request.centerCrop) {
            transformations.add(new CenterCrop());
        }
        if (request.cornerRadius > 0) {
            if (request.cornerType == null) {
                transformations.add(new RoundedCorners(request.cornerRadius));
            } else {
                transformations.add(new RoundedCornersTransformation(request.cornerRadius, 0, request.cornerType));
            }
        }
        if (request.blurRadius > 0) {
            // Stores the corrected sampling back on the request, so a reused request keeps 1.
            if (request.blurSampling <= 0) {
                request.blurSampling = 1;
            }
            transformations.add(new BlurTransformation(request.blurRadius, request.blurSampling));
        }
        if (request.cropType != null) {
            transformations.add(new VerticalCropTransformation(AppContext.getContext(), request.cropType));
        }
        return transformations;
    }

    // Scales large override sizes down on devices with up to 3 GB of memory.
    private void limitOverrideSize(RequestBuilder<Drawable> builder, ImageRequest request) {
        // Only requests above 200 px on both sides, on devices reporting at most 3,000,000,000
        // bytes, are shrunk.
        if (request.overrideWidth > 200 && request.overrideHeight > 200 && this.memoryInfo.totalMem <= 3000000000L) {
            // The scale is the square root of the memory ratio, but never below 0.8, and is
            // applied to each side. Example: 2,000,000,000 bytes gives sqrt(0.667) ≈ 0.8165, so
            // 1000×800 becomes 816×653. At 1,500,000,000 bytes, sqrt(0.5) ≈ 0.707 is raised to
            // 0.8.
            double scale = Math.max(Math.sqrt((this.memoryInfo.totalMem * 1.0f) / 3.0E9f), 0.8d);
            builder.override((int) (((double) request.overrideWidth) * scale), (int) (((double) request.overrideHeight) * scale));
        }
    }

    /**
     * There is only one slot, so a new callback replaces the old one for every later request.
     */
    public void setLoadCallback(LoadCallback loadCallback2) {
        this.loadCallback = loadCallback2;
    }

    public void downloadBitmap(String url, final BitmapCallback callback) {
        LogHelper.log("ImageHelper", "downloadBitmap:" + url);
        // ALL keeps both the source and the decoded bitmap on disk, and the memory cache stays on,
        // so repeated calls for the same URL can be served without the network.
        Glide.with(this.context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                deliverBitmap(bitmap, transition);
            }

            public void deliverBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                BitmapCallback bitmapCallback = callback;
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapReady(bitmap);
                }
            }

            @Override // com.bumptech.glide.request.target.BaseTarget, com.bumptech.glide.request.target.Target
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                BitmapCallback bitmapCallback = callback;
                if (bitmapCallback != null) {
                    bitmapCallback.onError(errorDrawable);
                }
            }
        });
    }

    /**
     * Added as a network interceptor, so it sees each request as it goes out over the network,
     * redirects included.
     */
    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header() replaces any User-Agent already on the request rather than adding a second
            // one.
            return chain.proceed(originalRequest.newBuilder().headers(originalRequest.headers()).header("User-Agent", "glide/3.8.0").build());
        }
    }
}
