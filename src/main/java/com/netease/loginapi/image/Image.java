/*
 * Offers a static entry point for loading images. Each call builds a TaskBuilder around a
 * TaskInput, and its fluent setters fill that input. A create method fixes the URI and returns an
 * ImageTask, whose into or read method hands the input to one shared ImageReader. That reader is
 * built lazily over RUBitmapCache.get() and held by a private singleton, and destroy drops it so
 * the next access builds a fresh one. Two static defaults shape new builders: a TaskInput template
 * cloned per builder, and an ImageURLBuilder required by the no-argument create.
 */
package com.netease.loginapi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.image.cache.disc.LocalPathTranslator;
import com.netease.loginapi.image.cache.memory.BitmapMemoryCache;
import com.netease.loginapi.image.cache.memory.impl.RUBitmapCache;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;
import com.netease.urs.android.http.utils.parameter.ParameterUtil;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.util.ArrayList;
import java.util.List;

public class Image {

    /**
     * Every setter mutates the same TaskInput and returns this. The ImageTask from create shares
     * that TaskInput, so setters called after create still affect the job.
     */
    public static class TaskBuilder {
        private TaskInput taskInput;
        private ImageReader reader;

        private List<NameValuePair> urlQueryPairs;

        /**
         * Joins the pairs as name=value separated by '&', using names and values as given; pairs
         * (w,120) and (h,80) give "w=120&h=80". Returns null both when no list was set and when
         * the list is empty.
         */
        private String urlQuery() {
            if(urlQueryPairs==null) {
                return null;
            }
            StringBuilder out=null;
            for(NameValuePair pair:urlQueryPairs) {
                if(out!=null) {
                    out.append("&");
                }else {
                    out=new StringBuilder();
                }
                out.append(pair.getName()).append("=").append(pair.getValue());
            }
            return out == null ? null : out.toString();
        }

        /**
         * Starts from a clone of the default template so assigning fields here leaves the
         * template's own fields unchanged; with no default set, or when cloning fails, a fresh
         * TaskInput is used.
         */
        private TaskBuilder(ImageReader reader, String imageId) {
            if(DEFAULT_TASKINPUT!=null) {
                try {
                    taskInput = (TaskInput) DEFAULT_TASKINPUT.clone();
                } catch (CloneNotSupportedException e) {
                }
            }
            if(taskInput==null) {
                taskInput=new TaskInput();
            }
            this.reader = reader;
            this.taskInput.setImageId(imageId);
        }

        public TaskBuilder addURLQueryPair(String name, Object value) {
            if(urlQueryPairs==null) {
                urlQueryPairs=new ArrayList<>();
            }
            // value must be non-null, since its toString is called.
            urlQueryPairs.add(new BasicNameValuePair(name, value.toString()));
            return this;
        }

        public TaskBuilder carry(Object pkg) {
            taskInput.pkg = pkg;
            return this;
        }

        public TaskBuilder concurrent() {
            taskInput.executeMode = 2;
            return this;
        }

        public ImageTask create() {
            // Requires setDefaultImageURLBuilder beforehand; the URL builder receives the whole
            // TaskInput, so settings made before this call can shape the URL.
            if(DEFAULT_URL_BUILDER==null) {
                throw new NullPointerException("DefaultImageURLBuilder Not Set");
            }
            taskInput.uri = DEFAULT_URL_BUILDER.url(taskInput);
            return new ImageTask();
        }

        public ImageTask create(int resId) {
            if(getContext()==null) {
                throw new NullPointerException("The Global Context Has Not Been Set!");
            }
            notCacheToDisk();
            taskInput.picSrc = 3;
            taskInput.compressArgs = null;
            return create("res://" + resId);
        }

        public ImageTask create(ImageURLBuilder encyptedBuilder) {
            taskInput.uri = encyptedBuilder.url(taskInput);
            return new ImageTask();
        }

        /**
         * The string is used unchanged here; query pairs are still appended when the task runs, if
         * it is an http or https URI.
         */
        public ImageTask create(String url) {
            taskInput.uri = url;
            return new ImageTask();
        }

        public TaskBuilder fadeIn(int milli) {
            // Starts at 20% opacity rather than fully transparent and reaches opaque after milli
            // milliseconds.
            AlphaAnimation anim = new AlphaAnimation(0.2f, 1);
            anim.setDuration(milli);
            return setAnimation(anim);
        }

        public TaskBuilder fromLocal() {
            taskInput.picSrc = 1;
            return this;
        }

        public TaskBuilder notAccessMemory() {
            taskInput.memoryAccess = false;
            return this;
        }

        public TaskBuilder notCacheInMem() {
            taskInput.notCacheInMem = true;
            return this;
        }

        public TaskBuilder notCacheToDisk() {
            taskInput.notCacheToDisk = true;
            return this;
        }

        public TaskBuilder reload() {
            // Removes any memory-cached bitmap under this image id so the next read cannot be
            // served from that entry. Builders with a null or empty id skip this.
            if (!TextUtils.isEmpty(taskInput.getImageId())) {
                getImageReader().getBitmapCache().remove(taskInput.getImageId());
            }
            return this;
        }

        public TaskBuilder requestParams(Object params) {
            taskInput.params = params;
            return this;
        }

        public TaskBuilder setAnimation(Animation anim) {
            taskInput.anim = anim;
            return this;
        }

        public TaskBuilder setCallable(ImageReader.Callable callable) {
            // callableResultCanOverride defaults to false.
            return setCallable(callable, false);
        }

        public TaskBuilder setCallable(ImageReader.Callable callable, boolean callableResultCanOverride) {
            taskInput.callable = callable;
            taskInput.callableResultCanOverride = callableResultCanOverride;
            return this;
        }

        public TaskBuilder setCompressArgs(ImageCompressArgs args) {
            taskInput.compressArgs = args;
            return this;
        }

        public TaskBuilder setCompressMode(ImageCompressArgs.CompressMode mode) {
            return setCompressArgs(new ImageCompressArgs(mode));
        }

        public TaskBuilder setCompressMode(ImageCompressArgs.CompressMode mode, Bitmap.Config config) {
            return setCompressArgs(new ImageCompressArgs(mode, config));
        }

        public TaskBuilder setDefaultBitmap(Bitmap defaultBitmap) {
            taskInput.setDefaultBitmap(defaultBitmap);
            return this;
        }

        @SuppressWarnings("deprecation")
        public TaskBuilder setDefaultDrawable(int defaultDrawableId) {
            taskInput.setDefaultDrawable(defaultDrawableId);
            return this;
        }

        public TaskBuilder setDefaultDrawable(Drawable defaultDrawable) {
            taskInput.setDefaultDrawable(defaultDrawable);
            return this;
        }

        public TaskBuilder setErrorBitmap(Bitmap errorBitmap) {
            taskInput.setErrorBitmap(errorBitmap);
            return this;
        }

        @SuppressWarnings("deprecation")
        public TaskBuilder setErrorDrawable(int errorDrawableId) {
            taskInput.setErrorDrawable(errorDrawableId);
            return this;
        }

        public TaskBuilder setErrorDrawable(Drawable errorDrawable) {
            taskInput.setErrorDrawable(errorDrawable);
            return this;
        }

        public TaskBuilder setImageTransformer(ImageTransformer transformer) {
            taskInput.transformer = transformer;
            return this;
        }

        public TaskBuilder setLocalPathTranslater(LocalPathTranslator translator) {
            taskInput.setLocalPathTranslator(translator);
            return this;
        }

        public TaskBuilder setOwner(int owner) {
            taskInput.who = owner;
            return this;
        }

        public TaskBuilder setProgressable(Progressable progressable) {
            taskInput.setProgressable(progressable);
            return this;
        }

        public TaskBuilder setURLQueryParams(Parameterizable parameterizable) {
            // Replaces any pairs added earlier through addURLQueryPair; later addURLQueryPair
            // calls append to this new list.
            this.urlQueryPairs=ParameterUtil.toNameValuePairs(parameterizable);
            return this;
        }

        public TaskBuilder setURLQueryParams(ArrayList<NameValuePair> params) {
            // The given list is kept, not copied, so later addURLQueryPair calls add to the
            // caller's list.
            this.urlQueryPairs=params;
            return this;
        }

        public class ImageTask {

            void appendGetParams() {
                String params=urlQuery();
                if(!TextUtils.isEmpty(params)
                        && taskInput.uri!=null
                        && (taskInput.uri.startsWith("http://") || taskInput.uri.startsWith("https://"))) {
                    if(taskInput.uri.contains("?")) {
                        taskInput.uri += ("&" + params);
                    }else {
                        taskInput.uri += ("?" + params);
                    }
                }
            }

            public void into(View owner) {
                appendGetParams();
                reader.jobFrom(owner, taskInput);
            }

            public void into(BitmapSetter setter) {
                appendGetParams();
                reader.jobFrom(setter, taskInput);
            }

            /**
             * Unlike into, passes only the input to the reader, with no view or setter target.
             */
            public void read() {
                appendGetParams();
                reader.read(taskInput);
            }
        }
    }

    /**
     * Created eagerly; its only role is to hold the lazily built reader.
     */
    private static Image sSingletone = new Image();

    private ImageReader mReader = null;

    /**
     * DEFAULT_TASKINPUT is read when a builder is constructed and DEFAULT_URL_BUILDER when
     * create() runs, so changes affect only builders or tasks made afterward.
     */
    private static TaskInput DEFAULT_TASKINPUT;
    private static ImageURLBuilder DEFAULT_URL_BUILDER;

    private Image() {

    }

    public static void abort() {
        getImageReader().abortAll();
    }

    public static void clearCallableResult() {
        getImageReader().clearCallableResult();
    }

    public static void clearMemoryCache() {
        getImageReader().getBitmapCache().clear();
    }

    /**
     * Lets the reader release its resources, then drops it so the next static call builds a new
     * one. If destory throws, the exception is logged and the old reader is kept.
     */
    public static void destroy() {
        try {
            getImageReader().destory();
            sSingletone.mReader = null;
        } catch (Exception e) {
            Trace.pStack(Image.class, e);
        }
    }

    /**
     * The image id is null, so reload() does nothing on builders from here.
     */
    public static TaskBuilder fromRes() {
        return new TaskBuilder(getImageReader(), null);
    }

    /**
     * The cast is unchecked: a wrong T surfaces as a ClassCastException where the caller assigns
     * the result.
     */
    public static <T> T getCallableResult(String taskId) {
        return (T) getImageReader().getCallableResult(taskId);
    }

    public static Context getContext() {
        return URSdk.getContext();
    }

    static ImageReader getImageReader() {
        if (sSingletone.mReader == null) {
            sSingletone.mReader = new ImageReader(RUBitmapCache.get());
        }
        return sSingletone.mReader;
    }

    public static TaskBuilder name(Object id) {
        return name(id, null);
    }

    /**
     * A null id becomes "" and afterPrefix is not folded in. Otherwise a non-empty afterPrefix is
     * joined with '@', so name(42, "small") gives the image id "42@small". afterPrefix is also
     * stored on the TaskInput as passed.
     */
    public static TaskBuilder name(Object id, String afterPrefix) {
        if (id == null) {
            id = "";
        } else if (!TextUtils.isEmpty(afterPrefix)) {
            id = id.toString() + "@" + afterPrefix;
        }
        TaskBuilder taskBuilder= new TaskBuilder(getImageReader(), id.toString());
        taskBuilder.taskInput.afterPrefix=afterPrefix;
        return taskBuilder;
    }

    /**
     * Looks only in the memory cache and starts no load.
     */
    public static Bitmap readMemory(String id) {
        return (Bitmap) getImageReader().getBitmapCache().get(id);
    }

    public static void register(ImageReader.OnImageReadListener imageListener) {
        getImageReader().register(imageListener);
    }

    public static void registerBindListener(ImageReader.OnImageBindListener bindListener) {
        getImageReader().registerBindListener(bindListener);
    }

    public static <T> T removeCallableResult(String taskId) {
        return (T) getImageReader().removeCallableResult(taskId);
    }

    public static void setDefaultImageURLBuilder(ImageURLBuilder encyptedBuilder) {
        DEFAULT_URL_BUILDER = encyptedBuilder;
    }

    /**
     * The template is kept, not copied, so later changes to it show up in clones made afterward.
     */
    public static void setDefaultTaskInput(TaskInput defaultTaskInput) {
        DEFAULT_TASKINPUT = defaultTaskInput;
    }

    /**
     * Applies to the current reader only; a reader rebuilt after destroy() starts again with
     * RUBitmapCache.get().
     */
    public static void setImageCache(BitmapMemoryCache cache) {
        getImageReader().setBitmapCache(cache);
    }

    public static void unregister(ImageReader.OnImageReadListener imageListener) {
        getImageReader().unregister(imageListener);
    }

    public static void unregisterBindListener(ImageReader.OnImageBindListener bindListener) {
        getImageReader().unregisterBindListener(bindListener);
    }
}
