package com.netease.cbgbase.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.transform.ScaleMode;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Loads pictures into ImageViews (or as bitmaps) with Glide; a Request carries the options:
 * placeholder/error picture, fade in, disk cache, scale mode, round corners, circle, blur.
 */
public class ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Object result);
    }

    public interface BitmapCallback {
        void onSuccess(@Nullable Bitmap bitmap);

        /** The image could not be had; a caller that does not tell this apart gets no bitmap. */
        default void onFailed(@Nullable Object error) {
            onSuccess(null);
        }
    }

    public static class Request {
        final ImageView target;
        final Object source;
        Drawable placeholderDrawable;
        int placeholderRes;
        Drawable errorDrawable;
        int errorRes;
        boolean fadeIn;
        boolean cacheOnDisk = true;
        ScaleMode scaleMode;
        boolean round;
        boolean circle;
        int radius;
        int blurRadius;
        int blurSampling = 1;

        public Request(ImageView target, String url) {
            this.target = target;
            this.source = url;
        }

        public Request(ImageView target, File file) {
            this.target = target;
            this.source = file;
        }

        public Request placeholder(Drawable drawable) {
            placeholderDrawable = drawable;
            return this;
        }

        public Request placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        public Request error(Drawable drawable) {
            errorDrawable = drawable;
            return this;
        }

        public Request error(int resId) {
            errorRes = resId;
            return this;
        }

        public Request errorDrawable(Drawable drawable) {
            return error(drawable);
        }

        public Request setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Request setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Request setScaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /** Round corners; their size is radius, or 8 pixels without one. */
        public Request round(boolean round) {
            this.round = round;
            return this;
        }

        public Request circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Request radius(int radius) {
            this.radius = radius;
            this.round = radius > 0;
            return this;
        }
    }

    /** A Request with the setters of the older image request. */
    public static class ImageRequest extends Request {
        public ImageRequest(ImageView target, String url) {
            super(target, url);
        }

        public ImageRequest setCenterCrop(boolean centerCrop) {
            setScaleMode(centerCrop ? ScaleMode.CENTER_CROP : null);
            return this;
        }

        public ImageRequest setFade(boolean fade) {
            setFadeIn(fade);
            return this;
        }

        public ImageRequest setPlaceholder(int resId) {
            placeholder(resId);
            return this;
        }

        public ImageRequest setErrorImage(int resId) {
            error(resId);
            return this;
        }

        /** Rounded corners of that radius (pixels). */
        public ImageRequest setCornerRadius(int radius) {
            radius(radius);
            return this;
        }

        public ImageRequest setBlur(int radius, int sampling) {
            blurRadius = radius;
            blurSampling = Math.max(1, sampling);
            return this;
        }
    }

    /** Crops to the target's proportions keeping the top or the bottom edge. */
    private static class EdgeCrop extends BitmapTransformation {
        private final boolean keepBottom;

        EdgeCrop(boolean keepBottom) {
            this.keepBottom = keepBottom;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
            int srcW = Math.round(outWidth / scale);
            int srcH = Math.round(outHeight / scale);
            int left = (toTransform.getWidth() - srcW) / 2;
            int top = keepBottom ? toTransform.getHeight() - srcH : 0;
            Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                    ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            new Canvas(result).drawBitmap(toTransform, new Rect(left, top, left + srcW, top + srcH),
                    new Rect(0, 0, outWidth, outHeight), null);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("cbgbase.EdgeCrop" + keepBottom).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof EdgeCrop && ((EdgeCrop) o).keepBottom == keepBottom;
        }

        @Override
        public int hashCode() {
            return keepBottom ? 1 : 2;
        }
    }

    public void load(Request request) {
        RequestBuilder<Drawable> builder = Glide.with(request.target).load(request.source);
        if (request.placeholderDrawable != null) {
            builder = builder.placeholder(request.placeholderDrawable);
        } else if (request.placeholderRes != 0) {
            builder = builder.placeholder(request.placeholderRes);
        }
        if (request.errorDrawable != null) {
            builder = builder.error(request.errorDrawable);
        } else if (request.errorRes != 0) {
            builder = builder.error(request.errorRes);
        }
        if (!request.cacheOnDisk) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (request.fadeIn) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (request.scaleMode == ScaleMode.CENTER_CROP) {
            transforms.add(new CenterCrop());
        } else if (request.scaleMode != null) {
            transforms.add(new EdgeCrop(request.scaleMode == ScaleMode.KEEP_BOTTOM));
        }
        if (request.blurRadius > 0) {
            transforms.add(new BlurTransformation(request.blurRadius, request.blurSampling));
        }
        if (request.circle) {
            transforms.add(new CircleCrop());
        } else if (request.round) {
            transforms.add(new RoundedCorners(request.radius > 0 ? request.radius : 8));
        }
        if (!transforms.isEmpty()) {
            builder = builder.transform(new com.bumptech.glide.load.MultiTransformation<>(transforms));
        }
        builder.into(request.target);
    }

    public void load(ImageView imageView, String url) {
        load(new Request(imageView, url));
    }

    public void load(ImageView imageView, File file) {
        load(new Request(imageView, file));
    }

    public void loadImage(ImageView imageView, String url) {
        load(new Request(imageView, url));
    }

    /** The image with its corners rounded by radius pixels. */
    public void loadRound(ImageView imageView, String url, int radius) {
        load(new Request(imageView, url).radius(radius));
    }

    public void displayImage(ImageView imageView, String url) {
        display(imageView, url);
    }

    public void display(ImageView imageView, String url) {
        load(new Request(imageView, url));
    }

    /** Downloads the picture as a bitmap and answers on the main thread. */
    public void load(final String url, final Callback callback) {
        Context context = AppContext.getContext();
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // The bitmap went to the callback already; this target holds nothing to release.
                LogHelper.debug("ImageLoader", "cleared " + url);
            }
        });
    }

    /** Like load(url, callback); a failure answers with a null bitmap. */
    public void loadBitmap(String url, final BitmapCallback callback) {
        load(url, new Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onFailed(Object result) {
                callback.onFailed(result);
            }
        });
    }
}
