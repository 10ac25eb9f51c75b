/*
 * Detects screenshots taken while a given activity is in front, and can render views into a JPEG
 * on external storage. startListening watches a screenshots folder for new files and the
 * MediaStore external images table for changes. Both paths share the same two flags, so one
 * capture seen by both reports onScreenshot only once within a five-second window. The
 * ignoreChanges flag, fed by a BikeHelper key observed in the constructor, swallows change events
 * until five seconds after the first one it meets. captureAndSave stacks header views above a
 * WebView into one bitmap and writes it on a background executor, reporting through the
 * ScreenshotListener.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.xyqcbg.AppHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ScreenshotHelper {
    /**
     * When set, each method first asks ThunderUtil.canDrop with its arguments, their types, the
     * receiver (null for static methods) and a fixed per-method number. If that returns true, the
     * call goes to ThunderUtil.drop or dropVoid instead of the body. Anonymous classes here each
     * have their own field.
     */
    public static Thunder thunder;
    /**
     * Resolved once at class load from the primary external storage root.
     */
    private static final File pictureDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
    private static final File dcimDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
    private FileObserver fileObserver;
    private File screenshotDir;
    /**
     * True for five seconds after a reported screenshot, so a second event inside that window is
     * dropped.
     */
    private boolean handlingChange;
    /**
     * While true, change events are swallowed instead of reported; set from the observed key or
     * setIgnoreChanges.
     */
    private boolean ignoreChanges;
    private Activity activity;
    /**
     * Handler() binds to the looper of the thread that builds the helper, so construction must
     * happen on a looper thread such as the main thread. contentObserver callbacks are delivered
     * there.
     */
    private Handler handler = new Handler();
    private ScreenshotListener listener;

    /**
     * The activity must implement LifecycleOwner or the cast below throws ClassCastException. The
     * observation is tied to that lifecycle.
     */
    public ScreenshotHelper(Activity activity) {
        this.activity = activity;

        //监听自身保存截屏时更新的bike key
        BikeHelper.INSTANCE.observe("KEY_SCREENSHOT_BY_MYSELF", (LifecycleOwner) activity, new Observer() {
            public static Thunder thunder;

            @Override
            public void onChanged(Object o) {
                // The posted value is cast to Boolean, so the key must only carry Boolean values.
                onScreenshotFlagChanged((Boolean) o);
            }

            public void onScreenshotFlagChanged(Boolean aBoolean) {
                if (thunder != null) {
                    Class[] classes = {Boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{aBoolean}, classes, this, thunder, false, 5277)) {
                        ThunderUtil.dropVoid(new Object[]{aBoolean}, classes, this, thunder,
                                false, 5277);
                        return;
                    }
                }
                setIgnoreChanges(aBoolean);
            }
        });
    }

    /**
     * Setting true suppresses reports. The flag is cleared by a posted task five seconds after the
     * first event that arrives while it is set, not by a timer started here.
     */
    public void setIgnoreChanges(boolean ignoreChanges) {
        this.ignoreChanges = ignoreChanges;
    }

    /**
     * Any insert, update or delete under the external images URI and its descendants arrives here,
     * not only screenshots. The top-activity check and the flags are what keep it from
     * over-reporting.
     */
    private final ContentObserver contentObserver = new ContentObserver(handler) {
        public static Thunder thunder;

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (thunder != null) {
                Class[] classes = {boolean.class, Uri.class};
                if (ThunderUtil.canDrop(new Object[]{selfChange, uri}, classes, this, thunder, false, 5283)) {
                    ThunderUtil.dropVoid(new Object[]{selfChange, uri}, classes, this, thunder,
                            false, 5283);
                    return;
                }
            }
            LogHelper.d("bug_trace", "selfChange--> " + selfChange
                    + ", uri--> " + uri);
            if (!isTopActivity()) {
                return;
            }
            // Each swallowed event posts its own reset. The flag therefore turns false five
            // seconds after the first swallowed event, and later resets only repeat that.
            if (ignoreChanges) {
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5281)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                        false, 5281);
                                return;
                            }
                        }
                        ignoreChanges = false;
                    }
                }, 5000);
                return;
            }
            if (handlingChange) {
                return;
            }
            // Set before posting the reset. Example: events at 0 s and 2 s give one callback, and
            // an event at 6 s gives a new one.
            handlingChange = true;
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5282)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                    false, 5282);
                            return;
                        }
                    }
                    handlingChange = false;
                }
            }, 5000);
            // The listener is read at event time, so clearing it silences reports without stopping
            // the observers.
            if (listener != null) listener.onScreenshot();
        }
    };

    /**
     * Meant to be paired with stopListening. A second call replaces fileObserver and registers the
     * same content observer again.
     */
    public void startListening() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5286)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                        false, 5286);
                return;
            }
        }
        // One manufacturer, matched by name without case, keeps screenshots under DCIM; every
        // other device is watched under Pictures.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            screenshotDir = new File(dcimDir, "Screenshots");
        } else {
            screenshotDir = new File(pictureDir, "Screenshots");
        }
        fileObserver = new FileObserver(screenshotDir.getPath(), FileObserver.CREATE) {
            public static Thunder thunder;

            @Override
            public void onEvent(int event, String path) {
                if (thunder != null) {
                    Class[] classes = {int.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{event, path}, classes, this, thunder, false, 5280)) {
                        ThunderUtil.dropVoid(new Object[]{event, path}, classes, this, thunder,
                                false, 5280);
                        return;
                    }
                }
                LogHelper.log("dax_test", "onEvent-->" + event + " path--> " + path);
                LogHelper.d("bug_trace", " onEvent--> " + event + ", path--> " + path
                        + ", mDirectoryToObserve.getPath()--> " + screenshotDir.getPath());
                if (!isTopActivity()) {
                    return;
                }
                // Only an event value exactly equal to CREATE counts; any other value returns
                // here.
                if (event != FileObserver.CREATE) {
                    return;
                }
                if (ignoreChanges) {
                    HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5278)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                            false, 5278);
                                    return;
                                }
                            }
                            ignoreChanges = false;
                        }
                    }, 5000);
                    return;
                }
                if (handlingChange) {
                    return;
                }
                handlingChange = true;
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5279)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                        false, 5279);
                                return;
                            }
                        }
                        handlingChange = false;
                    }
                }, 5000);
                if (listener != null) listener.onScreenshot();
            }
        };
        fileObserver.startWatching();
        // Registered on the application context, so it must be removed through stopListening,
        // which unregisters from the same resolver.
        AppHolder.getAppContext().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    @SuppressWarnings("deprecation")
    private boolean isTopActivity() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5287)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder,
                        false, 5287);
            }
        }
        if (activity == null || activity.isFinishing()) return false;
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            return runningTaskInfos.get(0).topActivity.getClassName().equals(activity.getClass().getName());
        } catch (SecurityException ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * Stops and drops the file watcher so a later startListening builds a fresh one, then
     * unregisters the content observer.
     */
    public void stopListening() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5288)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                        false, 5288);
                return;
            }
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
        if (contentObserver != null) {
            AppHolder.getAppContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * Without a listener no result could be reported, so nothing is rendered. A null bitmap, or
     * any Throwable (an OutOfMemoryError from allocation included), becomes onSaveFailed. Success
     * is reported later from the background save.
     */
    public void captureAndSave(WebView webView, View... header) {
        if (thunder != null) {
            Class[] classes = {WebView.class, View[].class};
            if (ThunderUtil.canDrop(new Object[]{webView, header}, classes, this, thunder, false, 5289)) {
                ThunderUtil.dropVoid(new Object[]{webView, header}, classes, this, thunder,
                        false, 5289);
                return;
            }
        }
        try {
            if (listener == null) return;
            Bitmap bitmap = captureBitmap(webView, header);
            if (bitmap == null) {
                listener.onSaveFailed();
                return;
            }
            saveBitmap(bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) listener.onSaveFailed();
        }
    }

    /**
     * Bitmap width is the widest of the headers and the WebView; height is the sum of the header
     * measured heights plus the WebView's laid-out height. For headers 1080x150 and 1080x100 over
     * a 1080x1800 WebView, the result is 1080x2050, with headers drawn at top 0 and 150 and the
     * WebView at 250.
     */
    public static Bitmap captureBitmap(WebView webView, View... header) {
        if (thunder != null) {
            Class[] classes = {WebView.class, View[].class};
            if (ThunderUtil.canDrop(new Object[]{webView, header}, classes, null, thunder, true, 5290)) {
                return (Bitmap) ThunderUtil.drop(new Object[]{webView, header}, classes, null, thunder,
                        true, 5290);
            }
        }
        int width = 0;
        int height = 0;
        for (View titleView : header) {
            height += titleView.getMeasuredHeight();
            if (titleView.getMeasuredWidth() > width) width = titleView.getMeasuredWidth();
        }
        if (webView != null) {
            // A WebView that has not been laid out yields null even when headers could be drawn.
            if (webView.getHeight() <= 0) return null;
            height += webView.getHeight();
            if (webView.getWidth() > width) width = webView.getWidth();
        }
        if (width <= 0 || height <= 0) return null;
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, at the cost of colour depth. The
        // caller owns and must recycle the result.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas localCanvas = new Canvas(bm);
        Paint paint = new Paint();
        int top = 0;
        for (View titleView : header) {
            // Zero-sized headers are skipped when drawing but still added their height above,
            // which leaves that much blank at the bottom.
            if (titleView.getMeasuredWidth() <= 0 || titleView.getMeasuredHeight() <= 0) continue;
            Bitmap bitmap = Bitmap.createBitmap(titleView.getMeasuredWidth(), titleView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
            Canvas localCanvas1 = new Canvas(bitmap);
            titleView.draw(localCanvas1);
            // The destination rect spans the full bitmap width, so a header narrower than the
            // widest view is stretched horizontally.
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, top, width, bitmap.getHeight() + top), paint);
            top += bitmap.getHeight();
            // Each temporary bitmap is recycled as soon as it has been copied into the combined
            // one.
            bitmap.recycle();
        }
        if (webView != null) {
            Bitmap webViewBitmap = Bitmap.createBitmap(width, webView.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas webViewCanvas = new Canvas(webViewBitmap);
            webView.draw(webViewCanvas);
            localCanvas.drawBitmap(webViewBitmap, 0, top, paint);
            webViewBitmap.recycle();
        }
        return bm;
    }

    /**
     * Writes on the background executor. If the activity is null or finishing by then, the save is
     * dropped without any listener callback.
     */
    private void saveBitmap(final Bitmap bitmap) {
        if (thunder != null) {
            Class[] classes = {Bitmap.class};
            if (ThunderUtil.canDrop(new Object[]{bitmap}, classes, this, thunder, false, 5291)) {
                ThunderUtil.dropVoid(new Object[]{bitmap}, classes, this, thunder,
                        false, 5291);
                return;
            }
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5284)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                false, 5284);
                        return;
                    }
                }
                if (activity == null || activity.isFinishing()) return;
                saveBitmapToFile(activity, bitmap, listener);
            }
        });
    }

    /**
     * The listener must be non-null, because every failure branch calls it directly. Callbacks run
     * on the calling thread, which is a background thread when reached through saveBitmap.
     */
    public static void saveBitmapToFile(final Activity activity, Bitmap bitmap, ScreenshotListener listener) {
        if (thunder != null) {
            Class[] classes = {Activity.class, Bitmap.class, ScreenshotListener.class};
            if (ThunderUtil.canDrop(new Object[]{activity, bitmap, listener}, classes, null, thunder, true, 5292)) {
                ThunderUtil.dropVoid(new Object[]{activity, bitmap, listener}, classes, null, thunder,
                        true, 5292);
                return;
            }
        }
        if (bitmap == null || activity == null || activity.isFinishing()) {
            listener.onSaveFailed();
            return;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            listener.onSaveFailed();
            return;
        }
        // The folder lives on the primary external storage and is created on first use. Failing to
        // create it is reported as onSaveFailed.
        String cbgDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netease/cbg/Screenshots";
        File dir = new File(cbgDirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                listener.onSaveFailed();
                return;
            }
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write to the same file.
        String newFileName = System.currentTimeMillis() + "_cbg_capture.jpg";
        File file = new File(cbgDirPath, newFileName);
        FileOutputStream fos = null;
        String localPath = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 80. If compress returns false, localPath stays null and the next
            // check reports failure.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                localPath = file.getAbsolutePath();
            }
            if (TextUtils.isEmpty(localPath)) {
                listener.onSaveFailed();
            } else {
                // The bitmap is recycled right after onSaved returns, so the listener must finish
                // using it inside the call. If onSaved throws, the catch reports onSaveFailed and
                // the bitmap is left unrecycled.
                listener.onSaved(localPath, bitmap);
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onSaveFailed();
        } finally {
            // The stream is closed on every path; a close error is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes, on the background executor, every direct entry of the app's screenshot folder.
     * delete results are ignored, so non-empty subfolders remain, and the folder itself is kept.
     */
    public static void clearScreenshots() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5293)) {
                ThunderUtil.dropVoid(new Object[0], null, null, thunder,
                        true, 5293);
                return;
            }
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5285)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                                false, 5285);
                        return;
                    }
                }
                try {
                    String cbgDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/netease/cbg/Screenshots";
                    File dir = new File(cbgDirPath);
                    if (!dir.exists()) return;

                    File[] files = dir.listFiles();
                    if (files == null || files.length == 0) return;

                    for (File file : files) {
                        file.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onScreenshot reports a detected capture; onSaved and onSaveFailed report the outcome of
     * captureAndSave or saveBitmapToFile.
     */
    public interface ScreenshotListener {
        void onScreenshot();

        void onSaved(String localPath, Bitmap bitmap) throws FileNotFoundException;

        void onSaveFailed();
    }

    /**
     * May be called before or after startListening; every path reads the field at the moment it
     * reports.
     */
    public void setScreenshotListener(ScreenshotListener listener) {
        this.listener = listener;
    }
}
