/*
 * Captures the current activity's screen as JPEG bytes on Android O and later, or writes those
 * bytes to a file. A single shared instance owns a background HandlerThread, and PixelCopy
 * delivers its callback there. Overlay windows tied to the activity are drawn on the main thread
 * into a second bitmap. A two-count latch joins both paths, with a 2000 ms timeout. On success the
 * overlay bitmap is painted over the copied pixels, scaled so the longer side is at most 720 px,
 * and compressed, and both full-size bitmaps are kept so the next capture of the same size can
 * reuse them.
 */
package com.netease.androidcrashhandler.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.androidcrashhandler.thirdparty.lifecycle.Lifecycle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenShotUtil {

    // 常量定义
    private static final long CAPTURE_TIMEOUT_MS = 2000;
    private static final int JPEG_QUALITY = 80;
    /**
     * Cap on the longer side of the encoded image: a 1080x2400 capture becomes 324x720, and
     * 2400x1080 becomes 720x324.
     */
    private static final int MAX_BITMAP_DIMENSION = 720;
    
    /**
     * Compared by fully-qualified name while walking an activity's superclass chain, so the class
     * itself is never loaded or referenced here.
     */
    private static final String GAME_ACTIVITY_CLASS = "com.google.androidgamesdk.GameActivity";

    // 复用的Bitmap实例
    private Bitmap mReusableSurfaceBitmap;
    /**
     * Each slot holds a bitmap only between captures; getBitmapForScreenshot empties the slot
     * while its bitmap is in use, and saveReusableBitmap refills it.
     */
    private Bitmap mReusableViewBitmap;
    /**
     * One width/height pair describes both slots, so reuse happens only when the new root view has
     * exactly these dimensions.
     */
    private int mReusableWidth;
    private int mReusableHeight;

    /**
     * PixelCopy results are delivered on this thread, so the listener can count down the latch
     * independently of the thread blocked in latch.await.
     */
    private HandlerThread mHandlerThread = new HandlerThread("appdump_Shot");
    private Handler mHandler;

    /**
     * Created eagerly, so the capture thread starts when the class is first initialized.
     */
    private static ScreenShotUtil sInstance = new ScreenShotUtil();

    private ScreenShotUtil() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Any Throwable from capture or writing is caught and printed, so a failed screenshot never
     * propagates to the caller.
     */
    public void takeScreenshot(String filename) {
        try {
            if (filename == null || filename.isEmpty()) {
                LogUtils.e("trace", "[ScreenShotUtil] Invalid file path");
                return;
            }

            byte[] imageBytes = takeScreenshot();
            if (imageBytes == null || imageBytes.length == 0) {
                LogUtils.e("trace", "[ScreenShotUtil] Failed to capture screenshot");
                return;
            }

            saveScreenshotToFile(imageBytes, filename);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for any of these: API below O, no live activity, missing window or decor, an
     * invisible decor, a zero-sized root view, a timeout, or a failed copy.
     */
    public byte[] takeScreenshot() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LogUtils.d("trace", "[ScreenShotUtil] Requires Android O or later for PixelCopy API.");
            return null;
        }
        
        Activity activity = Lifecycle.getInstence().getCurrentActivity();
        if (!isActivityValid(activity)) {
            LogUtils.d("trace", "[ScreenShotUtil] Activity isn't valid, not taking screenshot.");
            return null;
        } else {
            LogUtils.e("trace","[ScreenShotUtil] ScreenShotUtil [takeScreenshot] activity："+activity.getClass().getSimpleName());
        }

        Window window = activity.getWindow();
        // peekDecorView does not create the decor view, so a window whose decor was never built
        // yields null here instead of being built as a side effect.
        View decorView = window != null ? window.peekDecorView() : null;

        if (!checkViewValidity(window, decorView)) {
            return null;
        }

        View rootView = decorView.getRootView();
        // Width and height become bitmap dimensions, and a zero dimension would make
        // Bitmap.createBitmap throw.
        if (rootView == null || rootView.getWidth() <= 0 || rootView.getHeight() <= 0) {
            LogUtils.d("trace","[ScreenShotUtil] Root view is invalid, not taking screenshot.");
            return null;
        }

        // 只在游戏引擎中提取SurfaceView支持
        SurfaceView surfaceView = isGameActivity(activity) ? 
            extractSurfaceViewFromGameActivity(activity) : null;
        // surfaceView is non-null only for GameActivity subclasses whose mSurfaceView field could
        // be read; otherwise the whole window is copied.
        return captureScreenWithPixelCopy(activity, window, rootView, surfaceView);
    }

    public static ScreenShotUtil getInstance() {
        return sInstance;
    }

    private boolean checkViewValidity(Window window, View decorView) {
        if (window == null) {
            LogUtils.d("trace","[ScreenShotUtil] Activity window is null, not taking screenshot.");
            return false;
        }

        if (decorView == null) {
            LogUtils.d("trace","[ScreenShotUtil] DecorView is null, not taking screenshot.");
            return false;
        }

        if (decorView.getVisibility() != View.VISIBLE) {
            LogUtils.d("trace","[ScreenShotUtil] DecorView visibility is invisible, not taking screenshot.");
            return false;
        }

        return true;
    }
    
    /**
     * Both bitmaps match the root view's size, so the overlay can be drawn at offset 0,0 over the
     * copied pixels.
     */
    private byte[] captureScreenWithPixelCopy(Activity activity, Window window, View rootView, SurfaceView surfaceView) {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        
        // 获取用于截图的bitmap实例
        Bitmap surfaceBitmap = getBitmapForScreenshot(width, height, BITMAP_TYPE_SURFACE);
        Bitmap combinedBitmap = getBitmapForScreenshot(width, height, BITMAP_TYPE_VIEW);
        
        ByteArrayOutputStream byteArrayOutputStream = null;
        boolean success = false;
        CountDownLatch latch = null;
        
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // One count is released by the PixelCopy listener and one by the overlay drawing; both
            // must arrive within the timeout.
            latch = new CountDownLatch(2);
            AtomicBoolean pixelCopyResult = new AtomicBoolean(false);
            
            requestPixelCopy(window, surfaceView, surfaceBitmap, mHandler, latch, pixelCopyResult);
            // When called on the main thread, overlay drawing runs inline here before await
            // starts; the PixelCopy callback still arrives on the handler thread.
            processFloatingWindows(activity, combinedBitmap, latch);
            
            // await returns false on timeout, and then the copy result is not consulted; success
            // needs both counts and a SUCCESS code.
            success = latch.await(CAPTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS) && pixelCopyResult.get();
            
            if (success) {
                // The surface bitmap is modified in place here because the overlay is drawn onto
                // it before encoding.
                byte[] result = processBitmapsAndCompress(surfaceBitmap, combinedBitmap);
                // 注意：不要在这里recycle bitmap，它们将被复用
                saveReusableBitmap(surfaceBitmap, BITMAP_TYPE_SURFACE);
                saveReusableBitmap(combinedBitmap, BITMAP_TYPE_VIEW);
                return result;
            } else {
                LogUtils.e("trace","[ScreenShotUtil] PixelCopy failed or timed out");
            }
            
        } catch (Exception e) {
            LogUtils.e("trace","[ScreenShotUtil] Screenshot capture failed: " + e.getMessage());
        } finally {
            // 失败或异常时，若没有仍未完成的回调，也保存bitmap以便复用
            if (!success && (latch == null || latch.getCount() == 0)) {
                saveReusableBitmap(surfaceBitmap, BITMAP_TYPE_SURFACE);
                saveReusableBitmap(combinedBitmap, BITMAP_TYPE_VIEW);
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception closeE) {
                    LogUtils.e("trace","[ScreenShotUtil] Failed to close ByteArrayOutputStream");
                }
            }
        }
        
        return null;
    }
    
    private void requestPixelCopy(Window window, SurfaceView surfaceView, Bitmap bitmap, 
                                 Handler handler, CountDownLatch latch, AtomicBoolean result) {
        final CountDownLatch finalLatch = latch;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.OnPixelCopyFinishedListener listener = new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    // The result is stored before countDown, and the latch guarantees the waiting
                    // thread sees it once await returns true.
                    result.set(copyResult == PixelCopy.SUCCESS);
                    finalLatch.countDown();
                    LogUtils.d("trace","[ScreenShotUtil] PixelCopy result: " + 
                           (copyResult == PixelCopy.SUCCESS ? "SUCCESS" : "FAILURE"));
                }
            };
            
            // A SurfaceView copy reads that surface's own content, such as a game's rendered
            // frame, instead of the composed window.
            if (surfaceView != null) {
                LogUtils.d("trace","[ScreenShotUtil] Using SurfaceView for PixelCopy");
                PixelCopy.request(surfaceView, bitmap, listener, handler);
            } else {
                LogUtils.d("trace","[ScreenShotUtil] Using Window for PixelCopy");
                PixelCopy.request(window, bitmap, listener, handler);
            }
        } else {
            // Releasing the count with a failed result lets await return immediately rather than
            // waiting out the full timeout.
            result.set(false);
            finalLatch.countDown();
        }
    }
    
    private void processFloatingWindows(final Activity activity, final Bitmap combinedBitmap, final CountDownLatch latch) {
        // Overlay windows are collected on the calling thread; only the drawing is moved into the
        // runnable.
        final List<View> floatViews = getFloatWindowViewByToken(activity);
        
        if (!floatViews.isEmpty()) {
            LogUtils.d("trace","[ScreenShotUtil] Processing " + floatViews.size() + " floating windows");
            Runnable drawRunnable = new Runnable() {
                @Override
                public void run() {
                    Canvas combinedCanvas = new Canvas(combinedBitmap);
                    int[] origin = new int[2];
                    activity.getWindow().getDecorView().getLocationOnScreen(origin);
                    // Screen coordinates from getLocationOnScreen are shifted into bitmap space:
                    // with the decor at screen (0, 80), a view at (100, 300) lands at (100, 220).
                    combinedCanvas.translate(-origin[0], -origin[1]);
                    for (View floatView : floatViews) {
                        try {
                            drawViewToCanvas(floatView, combinedCanvas);
                        } catch (Exception e) {
                            LogUtils.e("trace","[ScreenShotUtil] Error drawing floating view: " + e.getMessage());
                        }
                    }
                    latch.countDown();
                }
            };
            
            // When already on the main thread, drawing runs inline; otherwise the runnable is
            // passed to CUtil.runOnMainThread.
            if (CUtil.isMainThread()) {
                drawRunnable.run();
            } else {
                CUtil.runOnMainThread(drawRunnable);
            }
        } else {
            // With no overlays the count is released at once, and combinedBitmap stays as it was
            // handed in.
            latch.countDown();
        }
    }
    
    private void drawViewToCanvas(View view, Canvas targetCanvas) {
        // A zero dimension would make Bitmap.createBitmap throw, so such views are skipped.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            LogUtils.d("trace","[ScreenShotUtil] Skip drawing zero-sized view");
            return;
        }
        
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        
        // Each view is rendered into its own temporary bitmap and then placed at its screen
        // position; the finally block recycles it even if drawing throws.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), 
                                               Bitmap.Config.ARGB_8888);
        try {
            view.draw(new Canvas(viewBitmap));
            targetCanvas.drawBitmap(viewBitmap, location[0], location[1], null);
        } finally {
            recycleBitmapSafely(viewBitmap);
        }
    }
    
    private byte[] processBitmapsAndCompress(Bitmap surfaceBitmap, Bitmap combinedBitmap) {
        Canvas resultCanvas = new Canvas(surfaceBitmap);
        // The overlay bitmap is painted over the copied pixels, so areas the overlays did not draw
        // leave the screen content visible.
        resultCanvas.drawBitmap(combinedBitmap, 0, 0, null);
        
        Bitmap scaledBitmap = scaleBitmap(surfaceBitmap, MAX_BITMAP_DIMENSION);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, byteArrayOutputStream);
            
            // Only a separately scaled copy is recycled; surfaceBitmap itself is kept for reuse by
            // the caller.
            if (scaledBitmap != surfaceBitmap) {
                recycleBitmapSafely(scaledBitmap);
            }
            
            // An empty encoding is reported as null, which the callers treat as a failed capture.
            if (byteArrayOutputStream.size() > 0) {
                return  byteArrayOutputStream.toByteArray();
            } else {
                LogUtils.d("trace","[ScreenShotUtil] Screenshot is 0 bytes");
                return null;
            }
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                LogUtils.e("trace","[ScreenShotUtil] Failed to close ByteArrayOutputStream");
            }
        }
    }

    private static boolean isActivityValid(Activity activity) {
        // A finishing or destroyed activity is rejected because its window may already be torn
        // down.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
    
    /**
     * Walks up the class hierarchy so that any subclass of the named GameActivity class also
     * matches.
     */
    private boolean isGameActivity(Activity activity) {
        LogUtils.i("trace","Lifecycle [isGameActivity] activity="+activity);
        Class<?> clazz = activity.getClass();
        while (clazz != null) {
            LogUtils.i("trace","Lifecycle [isGameActivity] clazz="+clazz.getName());
            if (GAME_ACTIVITY_CLASS.equals(clazz.getName())) {
                return true;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
    
    /**
     * Selects which reuse slot getBitmapForScreenshot and saveReusableBitmap work on.
     */
    private static final int BITMAP_TYPE_SURFACE = 0;
    private static final int BITMAP_TYPE_VIEW = 1;
    
    /**
     * 获取用于截图的bitmap实例，如果可以复用则复用，否则创建新的
     */
    private Bitmap getBitmapForScreenshot(int width, int height, int type) {
        Bitmap reusableBitmap;
        String typeString;
        
        // Any type other than BITMAP_TYPE_SURFACE uses the view slot.
        if (type == BITMAP_TYPE_SURFACE) {
            reusableBitmap = mReusableSurfaceBitmap;
            typeString = "Surface";
        } else {
            reusableBitmap = mReusableViewBitmap;
            typeString = "View";
        }
        
        // 检查是否可以复用
        if (reusableBitmap != null && 
            !reusableBitmap.isRecycled() &&
            mReusableWidth == width && 
            mReusableHeight == height) {
            
            LogUtils.d("trace","[ScreenShotUtil] Reusing " + typeString + " bitmap: " + 
                      width + "x" + height);
            // 清除bitmap内容
            reusableBitmap.eraseColor(Color.TRANSPARENT);
            // 取走使用权，使用完后会重新保存
            if (type == BITMAP_TYPE_SURFACE) {
                // Emptying the slot matters because saveReusableBitmap recycles the slot's current
                // bitmap; if the slot still held this one, saving it back would recycle the very
                // bitmap being kept.
                mReusableSurfaceBitmap = null;
            } else {
                mReusableViewBitmap = null;
            }
            return reusableBitmap;
        }
        
        // 需要创建新的bitmap
        LogUtils.d("trace","[ScreenShotUtil] Creating new " + typeString + " bitmap: " + 
                  width + "x" + height);
        // Reached when the slot is empty, recycled, or sized differently; an old slot bitmap of
        // another size is recycled later when the new one is saved.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    
    /**
     * 保存bitmap以便后续复用
     */
    private void saveReusableBitmap(Bitmap bitmap, int type) {
        // Null or already-recycled bitmaps are ignored, so the slot keeps whatever it held before.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        
        if (type == BITMAP_TYPE_SURFACE) {
            // 回收旧的bitmap
            recycleBitmapSafely(mReusableSurfaceBitmap);
            mReusableSurfaceBitmap = bitmap;
            LogUtils.d("trace","[ScreenShotUtil] Saved Surface bitmap for reuse: " + 
                      bitmap.getWidth() + "x" + bitmap.getHeight());
        } else {
            recycleBitmapSafely(mReusableViewBitmap);
            mReusableViewBitmap = bitmap;
            LogUtils.d("trace","[ScreenShotUtil] Saved View bitmap for reuse: " + 
                      bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        
        // 更新尺寸信息
        mReusableWidth = bitmap.getWidth();
        mReusableHeight = bitmap.getHeight();
    }
    
    private void recycleBitmapSafely(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    /**
     * Returns null on any failure, so the caller falls back to copying the whole window.
     */
    private SurfaceView extractSurfaceViewFromGameActivity(Activity activity) {
        SurfaceView surfaceView = null;
        try {
            Class<?> clazz = activity.getClass();
            LogUtils.d("trace","[ScreenShotUtil] Checking for GameActivity: " + clazz.getSimpleName());
            
            // 遍历继承链查找GameActivity
            while (clazz != null && !GAME_ACTIVITY_CLASS.equals(clazz.getName())) {
                clazz = clazz.getSuperclass();
            }
            
            // 如果找到GameActivity，通过反射获取mSurfaceView字段
            if (clazz != null) {
                // getDeclaredField only sees fields declared on that exact class, which is why the
                // loop first climbs to the GameActivity class itself.
                Field mSurfaceViewField = clazz.getDeclaredField("mSurfaceView");
                mSurfaceViewField.setAccessible(true);
                surfaceView = (SurfaceView) mSurfaceViewField.get(activity);
            }
        } catch (NoSuchFieldException e) {
            LogUtils.e("trace","[ScreenShotUtil] SurfaceView field not found: " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.e("trace","[ScreenShotUtil] Cannot access SurfaceView: " + e.getMessage());
        } catch (ClassCastException e) {
            LogUtils.e("trace","[ScreenShotUtil] Field is not a SurfaceView: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.e("trace","[ScreenShotUtil] Error extracting SurfaceView: " + e.getMessage());
        }
        return surfaceView;
    }
    
    /**
     * Pairs each view from UnitraceWindow.getViews with the LayoutParams at the same index in
     * UnitraceWindow.getParams. It returns the other windows whose token equals the decor's window
     * token or the activity window's own params token, or is null. The result is empty when the
     * activity's decor view is not in the list.
     */
    public static List<View> getFloatWindowViewByToken(Activity activity) {
        View currentView = activity.getWindow().getDecorView();
        IBinder token = currentView.getWindowToken();
        List<View> views = new ArrayList<>();
        // 使用UnitraceWindow.getViews()获取所有窗口View
        List<View> allViews = new ArrayList<>(UnitraceWindow.getViews());
        int index = allViews.indexOf(currentView);
        if (index < 0) { // 如果当前窗口不存在，则无法做任何处理
            return views;
        }

        // 使用UnitraceWindow.getParams()获取所有窗口参数
        List<WindowManager.LayoutParams> list = UnitraceWindow.getParams();
        IBinder selfToken = list.get(index).token;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            IBinder itemToken = list.get(i).token;
            // The activity's own window is excluded; it is already covered by the PixelCopy
            // bitmap.
            if (i != index) {
                // token 相同时候为子窗口，token 为空时候为全局窗口
                if (itemToken == token || itemToken == null || itemToken == selfToken) {
                    View v = allViews.get(i);
                    LogUtils.i("trace","Lifecycle [getFloatWindowViewByToken] index:" + v.toString()
                            +  " name:" + v.getClass().getName());
                    views.add(v);
                }
            }
        }
        return views;
    }

    private Bitmap scaleBitmap(Bitmap src, int maxDimension) {
        int width = src.getWidth();
        int height = src.getHeight();
        
        // Images within the limit are returned unchanged, so the caller's identity check skips
        // recycling.
        if (width <= maxDimension && height <= maxDimension) {
            return src;
        }
        
        float aspectRatio = (float) width / height;
        int newWidth, newHeight;
        
        // Truncation rounds the shorter side down: 2400x1080 has ratio 2.222, giving 720 and (int)
        // 324.0 = 324. A square image takes the else branch and becomes 720x720.
        if (aspectRatio > 1) {
            newWidth = maxDimension;
            newHeight = (int) (maxDimension / aspectRatio);
        } else {
            newHeight = maxDimension;
            newWidth = (int) (maxDimension * aspectRatio);
        }
        
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }
    
    
    /**
     * Creates or overwrites the file at filename. Write failures are only logged, and a close
     * failure is rethrown, which takeScreenshot catches as a Throwable.
     */
    private void saveScreenshotToFile(byte[] imageBytes, String filename) {
        FileOutputStream fos = null;
        try {
            File file = new File(filename);
            fos = new FileOutputStream(file);
            fos.write(imageBytes);
            fos.flush();
            LogUtils.i("trace", "[ScreenShotUtil] Screenshot saved to " + filename);
        } catch (Exception e) {
            LogUtils.e("trace", "[ScreenShotUtil] Failed to write screenshot to file: " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
