/*
 * Shows one image full-screen in a dialog, loaded from a URL with a percentage progress readout,
 * and lets the user pan, pinch-zoom, double-tap to zoom, tap to close and save a copy.
 * onViewCreated reads the arguments packed by newInstance, then initViews chooses between the GIF
 * view, which has no gestures and closes on a background tap, and the matrix-driven image view,
 * and starts the load. When loading completes for a still image, drawMatrix is scaled and centered
 * and handed to the view. After that, onTouch rebuilds drawMatrix from savedMatrix on every
 * gesture event and runs it through the limits before display. A single tap posts a delayed
 * dismiss that any drag, pinch or double tap cancels.
 */
package com.netease.ccgroomsdk.activity.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.anim.ViewAnimations;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.widget.SmoothImageView;
import com.netease.cc.gif.GifDrawable;
import com.netease.cc.gif.GifImageView;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.LeakFixHelper;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.action.ImageUtils;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.constants.SdkDirs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ImageZoomDialogFragment extends BaseRxDialogFragment implements View.OnTouchListener {

    /**
     * Values held in touchMode: NONE between gestures, DRAG once a first finger is down, and ZOOM
     * once a second finger lands more than 10 pixels from the first.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Maximum gap in milliseconds between the previous up event and a new down event for the two
     * to count as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 200;
    /**
     * Radius in pixels used by isNearPoint. It is compared squared, so points count as near when
     * the squared distance is below 10000.
     */
    private static final int NEAR_POINT_DIS = 100;

    private GifImageView gifImageView;
    private SmoothImageView imageView;
    private TextView progressText;
    private View progressLayout;
    private Button saveButton;
    private Button closeButton;


    private int touchMode = NONE;
    /**
     * drawMatrix is the transform shown on imageView. savedMatrix is a snapshot taken at each down
     * event, and every move restarts from it, so translations and scales do not pile up from one
     * move event to the next.
     */
    private Matrix drawMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF downPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second pointer went down. The pinch scale is the current spacing
     * divided by this value.
     */
    private float oldDistance = 1f;
    /**
     * Smallest scale allowed while pinching. It is set by computeMinScale once the bitmap size is
     * known.
     */
    private float minScale;
    /**
     * Thumbnail rectangle supplied by the caller. Any nonzero value sets hasThumb, which turns on
     * the enter and exit transform animations.
     */
    private int thumbX;
    private int thumbY;
    private int thumbWidth;
    private int thumbHeight;

    private boolean isGif = false;
    private boolean useCache = true;
    private boolean hasThumb = false;
    /**
     * Set by computeMinScale for tall images scaled to the screen width. When it is set,
     * clampTouchScale skips centering after the first load.
     */
    private boolean fillHeight = false;
    /**
     * True from a down event recognized as the second tap until the next up event, so that tap
     * does not schedule a dismiss.
     */
    private boolean isDoubleTap = false;

    private String imageUrl;
    private Bitmap bitmap;
    /**
     * These are copies made with MotionEvent.obtain, because the system reuses the event objects
     * it passes to onTouch. Only lastUpEvent is compared against; lastDownEvent just has to be
     * non-null.
     */
    private MotionEvent lastDownEvent;
    private MotionEvent lastUpEvent;
    private Handler handler = new Handler();
    /**
     * Posted 300 ms after a single-finger down. It is removed by a drag past NEAR_POINT_DIS, by a
     * pinch, by a double tap, and in onDestroy.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressLayout.setVisibility(View.GONE);
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "图片加载失败", Toast.LENGTH_SHORT);
            dismiss();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressLayout.setVisibility(View.GONE);
            bitmap = loadedImage;
            // A null bitmap leaves nothing to show, so the dialog closes.
            if (bitmap == null) {
                dismiss();
                return;
            }

            // For a GIF the loaded bitmap is only one frame, so the animated drawable is built
            // from the cached file instead. bitmap is cleared either way, which makes fitInBounds
            // and closeWithAnimation treat a GIF as having no bitmap.
            if (isGif) {
                ImageLoaderUtils.getDiskCacheFileAsync(imageUrl, ImageZoomDialogFragment.this)
                        .subscribe(new SimpleObserver() {
                            @Override
                            public void onNext(Object o) {
                                decodeGif((File) o);
                            }

                            public void decodeGif(File file) {
                                try {
                                    GifDrawable gifFromFile = new GifDrawable(file);
                                    gifImageView.setImageDrawable(gifFromFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    bitmap = null;
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                bitmap = null;
                            }
                        });
            } else {
                // Order matters here. computeMinScale may shrink drawMatrix, then scaleToScreen
                // enlarges a small image, and the matrix is clamped and pushed only after the
                // bitmap is set.
                computeMinScale();
                scaleToScreen();
                imageView.setImageBitmap(bitmap);
                if (hasThumb) {
                    imageView.transformIn();
                }
                clampTouchScale();
                imageView.setImageMatrix(drawMatrix);
            }
            saveButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "取消图片加载", Toast.LENGTH_SHORT);
        }
    };

    private ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            // Example: 512 of 2048 bytes gives 25.0, which is shown as "25%" after truncation to
            // int.
            float progress = current / (total * 1f) * 100;
            // Updates that arrive while progressText is unbound are dropped.
            if (progressText == null) {
                return;
            }
            progressText.setText(StringUtil.format("%d%%", (int) progress));
        }
    };

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int i = v.getId();
            // The root view gets this listener only in GIF mode, so a background tap closes GIFs.
            // The close button works for both kinds.
            if (i == R.id.ccgroomsdk__view_root
                    || i == R.id.ccgroomsdk__btn_close) {
                dismiss();

            } else if (i == R.id.ccgroomsdk__btn_save) {
                saveImage();
            }

        }
    };

    /**
     * Packs the URL, the thumbnail's screen rectangle and the two flags under keys that
     * readArguments reads back, so the keys must stay in sync. An all-zero rectangle disables the
     * enter and exit animations.
     */
    public static ImageZoomDialogFragment newInstance(String imgUrl, int locationX, int locationY,
                                                      int width, int height, boolean isGif, boolean useCache) {
        ImageZoomDialogFragment dialog = new ImageZoomDialogFragment();
        Bundle args = new Bundle();
        args.putString("img_url", imgUrl);
        args.putInt("locationX", locationX);
        args.putInt("locationY", locationY);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putBoolean("is_gif", isGif);
        args.putBoolean("cache", useCache);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__fragment_image_zoom_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments must be read first, because initViews branches on isGif and hasThumb and
        // loadImage needs imageUrl.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews(view);
    }

    @Override
    public void onDestroy() {
        if (loadingListener != null) {
            loadingListener = null;
        }
        if (progressListener != null) {
            progressListener = null;
        }
        // Removing the pending single-tap dismiss stops it from running after the fragment is
        // destroyed.
        handler.removeCallbacks(dismissRunnable);
        LeakFixHelper.fixInputMethodManagerLeak(getActivity());
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ccgroomsdk__ImageZoomDialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed on both down and up, so the dialog's default cancel
                // never runs. The close happens only on up, through closeWithAnimation.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        closeWithAnimation();
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This listener is attached only to imageView, in the non-GIF branch, so the cast holds.
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(drawMatrix);
                downPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                // 判断双击
                if (lastUpEvent != null && lastDownEvent != null) {
                    if (isDoubleTapEvent(lastUpEvent, event)) {
                        isDoubleTap = true;
                        handler.removeCallbacks(dismissRunnable);
                        zoomAtPoint(event);
                        return true;
                    } else {
                        isDoubleTap = false;
                    }
                }
                if ((event.getPointerCount() == 1) && !isDoubleTap) {
                    // 可能的单击，延迟一会之后关闭对话框
                    handler.postDelayed(dismissRunnable, 300);
                }
                // 缓存“前一次”事件
                lastDownEvent = MotionEvent.obtain(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // 第二个手指按下事件
                oldDistance = getPointerDistance(event);
                // A second finger within 10 pixels of the first leaves the mode as DRAG, which
                // keeps a tiny divisor out of the scale ratio.
                if (oldDistance > 10f) {
                    savedMatrix.set(drawMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;

            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
            // Lifting any finger, even one of two, ends the gesture. Moves from a finger still
            // down are ignored until a new down event.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                // 缓存“前一次”事件
                lastUpEvent = MotionEvent.obtain(event);
                isDoubleTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // 单指移动平移图片
                    drawMatrix.set(savedMatrix);
                    // The offset is measured from downPoint and applied to savedMatrix, so each
                    // move replaces the previous translation rather than adding to it.
                    drawMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);

                    // 没有“足够”移动的话就保持原状
                    if (!isNearPoint((int) downPoint.x, (int) downPoint.y, (int) event.getX(), (int) event.getY())) {
                        handler.removeCallbacks(dismissRunnable);
                    }

                } else if (touchMode == ZOOM) {
                    // 双指缩放图片
                    float newDistance = getPointerDistance(event);
                    if (newDistance > 10f) {
                        drawMatrix.set(savedMatrix);
                        // Example: fingers 200 pixels apart at the start and 300 now give a scale
                        // of 1.5. It is applied to savedMatrix around the midpoint, not multiplied
                        // onto the result of the last move.
                        float scale = newDistance / oldDistance;
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    handler.removeCallbacks(dismissRunnable);
                }
                break;
            default:
                break;
        }

        // The limits run before the matrix is pushed to the view, so the view shows the
        // corrected matrix.
        applyMatrixLimits();
        view.setImageMatrix(drawMatrix);
        return true;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments every field keeps its default, and imageUrl stays null, so loadImage
        // returns without loading.
        if (args == null) {
            return;
        }

        thumbX = args.getInt("locationX", 0);
        thumbY = args.getInt("locationY", 0);
        thumbWidth = args.getInt("width", 0);
        thumbHeight = args.getInt("height", 0);
        isGif = args.getBoolean("is_gif", false);
        useCache = args.getBoolean("cache", true);
        imageUrl = args.getString("img_url");

        if (thumbX != 0 || thumbY != 0 || thumbWidth != 0 || thumbHeight != 0) {
            hasThumb = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        imageView = view.findViewById(R.id.ccgroomsdk__img_pic);
        gifImageView = view.findViewById(R.id.ccgroomsd__img_gif_pic);
        progressLayout = view.findViewById(R.id.ccgroomsdk__layout_progress);
        progressText = view.findViewById(R.id.ccgroomsdk__txt_progress);
        saveButton = view.findViewById(R.id.ccgroomsdk__btn_save);
        closeButton = view.findViewById(R.id.ccgroomsdk__btn_close);
        // The GIF branch attaches no touch listener, so GIFs cannot be zoomed or panned.
        if (isGif) {
            View rootView = view.findViewById(R.id.ccgroomsdk__view_root);
            imageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(clickListener);
            rootView.setBackgroundColor(Color.BLACK);
            ViewAnimations.fadeIn(rootView, 400, 0);
        } else {
            imageView.setOnTouchListener(this);
            if (hasThumb) {
                imageView.setOriginalInfo(thumbWidth, thumbHeight, thumbX, thumbY, getDialog().getWindow());
            }
        }

        loadImage();
        saveButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * Enlarges an image that is smaller than the screen, using the smaller of the two axis
     * factors. Example: 540x960 on a 1080x1920 screen gives 2 on both axes. For 2000x800 the width
     * factor stays 1 and the height factor is 2.4, so the image is scaled by 1 and left unchanged.
     */
    private void scaleToScreen() {
        int screenWidth = ResourceUtils.getScreenWidth();
        int screenHeight = ResourceUtils.getScreenHeight();
        float scaleX = 1;
        float scaleY = 1;
        if (bitmap.getWidth() < screenWidth) {
            scaleX = screenWidth / (float) bitmap.getWidth();
        }
        if (bitmap.getHeight() < screenHeight) {
            scaleY = screenHeight / (float) bitmap.getHeight();
        }
        scaleX = scaleX < scaleY ? scaleX : scaleY;
        drawMatrix.postScale(scaleX, scaleX);
    }

    /**
     * Same scale limits as applyMatrixLimits, used once after loading. They only take effect if a
     * pinch is in progress at that moment; otherwise only the centering step applies, and that is
     * skipped when fillHeight is set.
     */
    private void clampTouchScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        if (touchMode == ZOOM) {
            if (values[Matrix.MSCALE_X] < minScale) {
                drawMatrix.setScale(minScale, minScale);
            }
            if (values[Matrix.MSCALE_X] > 10.0) {
                drawMatrix.set(savedMatrix);
            }

        }
        if (!fillHeight) {
            centerImage();
        }
    }

    /**
     * Compares the squared distance against the squared threshold, which avoids a square root.
     */
    private boolean isNearPoint(int x1, int y1, int x2, int y2) {
        int disVal = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        return disVal < NEAR_POINT_DIS * NEAR_POINT_DIS;
    }

    private boolean isDoubleTapEvent(MotionEvent event1, MotionEvent event2) {
        if ((event2.getEventTime() - event1.getEventTime()) > DOUBLE_CLICK_TIME_DELTA) {
            return false;
        }
        return isNearPoint((int) event1.getX(), (int) event1.getY(), (int) event2.getX(), (int) event2.getY());
    }

    /**
     * In ZOOM mode, a scale below minScale becomes a plain scale with no translation, which
     * centerImage then re-centers. A scale above 10 reverts to the matrix from when the pinch
     * began. Only the x scale is checked, because every scale applied in this class is uniform.
     */
    private void applyMatrixLimits() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        if (touchMode == ZOOM) {
            if (values[Matrix.MSCALE_X] < minScale) {
                drawMatrix.setScale(minScale, minScale);
            }
            if (values[Matrix.MSCALE_X] > 10.0) {
                drawMatrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    /**
     * 让图片居中
     */
    private void centerImage() {
        fitInBounds(true, true);
    }

    /**
     * Maps the bitmap rectangle through drawMatrix to get its on-screen bounds. On each axis, an
     * image smaller than the screen is centered; otherwise a gap at the leading or trailing edge
     * is closed. Example: a 1080-wide image at left -50 on a 1080-wide screen has right 1030, so
     * it shifts by 50. The bottom edge is aligned to imageView's height.
     */
    protected void fitInBounds(boolean horizontal, boolean vertical) {
        // Without a bitmap, as for GIFs or before loading finishes, there are no bounds to fit.
        if (bitmap == null)
            return;

        Matrix m = new Matrix();
        m.set(drawMatrix);
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);

        float height = r.height();
        float width = r.width();
        float deltaX = 0, deltaY = 0;

        if (vertical) {
            float screenHeight = ResourceUtils.getScreenHeight();
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - r.top;
            } else if (r.top > 0) {
                deltaY = -r.top;
            } else if (r.bottom < screenHeight) {
                deltaY = imageView.getHeight() - r.bottom;
            }
        }
        if (horizontal) {
            float screeWidth = ResourceUtils.getScreenWidth();
            if (width < screeWidth) {
                deltaX = (screeWidth - width) / 2 - r.left;
            } else if (r.left > 0) {
                deltaX = -r.left;
            } else if (r.right < screeWidth) {
                deltaX = screeWidth - r.right;
            }
        }
        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Toggles between two zoom levels. At scale 1, or at or below minScale, it doubles around the
     * tap point; otherwise it halves, so 2 returns to 1. The result becomes the new savedMatrix,
     * and because touchMode is DRAG at this point the limits only re-center the image.
     */
    private void zoomAtPoint(MotionEvent event) {
        float scale = getCurrentScale();
        if ((scale == 1) || (scale <= minScale)) {
            scale = 2;
        } else {
            scale = 0.5f;
        }
        drawMatrix.set(savedMatrix);
        drawMatrix.postScale(scale, scale, event.getX(), event.getY());
        imageView.setImageMatrix(drawMatrix);
        savedMatrix.set(drawMatrix);
        applyMatrixLimits();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        return scale;
    }

    /**
     * Examples on a 1080x1920 screen: 540x960 is portrait and narrower than the screen, so
     * minScale is 1920/960 = 2 and nothing shrinks. 1500x3000 has ratio 0.5, below 0.5625, so
     * minScale is 0.72, fillHeight is set and the image is shrunk. A landscape 2000x1000 gives
     * 0.54. Only factors below 1 are applied here.
     */
    private void computeMinScale() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = ResourceUtils.getScreenWidth();
        int screenHeight = ResourceUtils.getScreenHeight();
        if (width < height) {
            // 竖图
            if (width < screenWidth || height < screenHeight) {
                // 宽或高不足，按屏幕高铺满
                minScale = screenHeight / (float) height;
            } else if (width / (float) height < screenWidth / (float) screenHeight) {
                //图片长宽比 < 屏幕长宽比，按屏幕高铺满
                minScale = screenWidth / (float) width;
                fillHeight = true;
                drawMatrix.postTranslate(0, 0);
            } else {
                minScale = screenWidth / (float) width;
            }
        } else {
            // 横图
            minScale = screenWidth / (float) width;
        }
        if (minScale < 1.0) {
            drawMatrix.postScale(minScale, minScale);
        }
    }

    private float getPointerDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so it is only called while at least two pointers are
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF outPoint, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        outPoint.set(x / 2, y / 2);
    }

    private void loadImage() {
        if (StringUtil.isEmptyOrNull(imageUrl)) {
            return;
        }

        // Only a failed cache lookup affects the display here: it shows the progress layout.
        ImageLoaderUtils.getDiskCacheFileAsync(imageUrl, this)
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onFileLoaded((File) o);
                    }

                    public void onFileLoaded(File file) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                });
        // GIFs are requested with caching always on, because the GIF path later reads the cached
        // file.
        if (isGif) {
            ImageLoaderUtils.displayImageWithCache(true, imageUrl, gifImageView, loadingListener, progressListener);
        } else {
            ImageLoaderUtils.displayImageRgb565WithCache(useCache, imageUrl, imageView, loadingListener, progressListener);
        }
    }

    private void saveImage() {
        if (imageUrl == null) {
            return;
        }
        if (imageUrl.startsWith("file://")) {
            // 本地图片
            File rawFile = new File(imageUrl.replace("file://", ""));
            saveToGallery(rawFile);

        } else {
            // 图片先要从缓存找到真实文件
            ImageLoaderUtils.getDiskCacheFileAsync(imageUrl, this)
                    .subscribe(new SimpleObserver() {
                        @Override
                        public void onNext(Object o) {
                            onFileLoaded((File) o);
                        }

                        public void onFileLoaded(File file) {
                            saveToGallery(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // A failed lookup passes null, which saveToGallery reports with the
                            // failure toast.
                            saveToGallery(null);
                        }
                    });
        }

    }

    /**
     * Copies the file to sdkDataDir/saveImages/<current millis>.<image type>. mkdir creates only
     * the last directory level, and the result of the copy decides which toast is shown.
     */
    private void saveToGallery(File source) {
        if (source == null || !source.exists()) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "图片保存失败", Toast.LENGTH_SHORT);
            return;
        }
        String extension = ImageUtils.getImageTypeFromFile(source);
        String dir = StringUtil.joinStrings(new String[]{SdkDirs.sdkDataDir, "/saveImages"});
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String imagePath = StringUtil.joinStrings(new String[]{dir, "/", String.valueOf(System.currentTimeMillis()), ".", extension});
        if (ImageUtils.copyFileAndNotify(CCGRoomSDKMgr.mContext, source.getAbsolutePath(), imagePath)) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "图片已保存至" + imagePath, Toast.LENGTH_SHORT);
        } else {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "图片保存失败", Toast.LENGTH_SHORT);
        }
    }

    private void closeWithAnimation() {
        // The shrink-back animation runs only when a thumbnail rectangle was given and a still
        // bitmap is shown; GIFs clear bitmap, so they close at once. The buttons are hidden during
        // the animation, and the dialog is dismissed when the listener reports mode 2.
        if (hasThumb && bitmap != null) {
            imageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransform(int mode) {
                    if (mode == 2) {
                        dismiss();
                    }
                }
            });
            imageView.transformOut();
            saveButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            dismiss();
        }
    }
}
