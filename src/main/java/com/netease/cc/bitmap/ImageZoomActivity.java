/*
 * Full-screen viewer for one image named by the "img_url" extra: it resolves the image to a local
 * file, shows either a zoomable bitmap or an animated GIF, and can copy the file into a save
 * folder. Loading flows from loadImageFromIntent to showImage, then to the image loader, then into
 * imageCallback, which sets the starting matrix through computeFitScale, scaleToFitScreen and
 * applyInitialLimits. Touch handling then edits the shared imageMatrix and savedMatrix pair, and
 * every change passes through constrainBounds. A single tap closes the viewer after a delay unless
 * a double tap or a drag cancels it; closing plays a shrink animation when start bounds were
 * passed in.
 */
package com.netease.cc.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.widget.SmoothImageView;
import com.netease.cc.imageloader.listener.ImageLoadProgressListener;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.schedulers.RxSchedulers;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.animation.ViewAnimations;
import com.netease.loginapi.MapFunction;
import com.netease.loginapi.RxObservables;
import com.netease.loginapi.UiSchedulers;
import com.netease.loginapi.WorkerSchedulers;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Touch listener for the bitmap view only; in GIF mode a click on the root view closes the screen
 * instead.
 */
public class ImageZoomActivity extends BaseRxActivity implements View.OnTouchListener {
    /**
     * 原始图片
     */
    private Bitmap bitmap;
    private GifImageView gifView;
    private View progressLayout;/*进度条*/
    private TextView progressText;/*文字比例*/
    private Button saveButton, closeButton;/*保存按钮*/
    /**
     * 记录是拖拉照片模式还是放大缩小照片模式
     */
    int touchMode = 0; // 初始状态
    /**
     * 记录拖拉照片模式中，手指按下的点
     */
    PointF startPoint = new PointF();
    /**
     * 用于记录放大时的中心点
     */
    PointF lastMidPoint = new PointF();
    /**
     * 记录初始两点间的距离
     */
    float oldDist = 1f;
    /**
     * 用于记录拖拉图片移动的坐标位置，以及放大缩小
     */
    Matrix imageMatrix = new Matrix();
    /**
     * 用于记录保存图片原始位置信息
     */
    Matrix savedMatrix = new Matrix();
    private SmoothImageView imageView;
    DisplayMetrics displayMetrics;
    private String imageUrl;
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;
    private boolean isGif = false;
    /**
     * True when at least one of the four position and size extras is non-zero; it turns on the
     * enter and exit animations of SmoothImageView.
     */
    private boolean hasLocation = false;
    /**
     * Set only by computeFitScale for large tall images; it makes applyInitialLimits skip the
     * first centering pass.
     */
    private boolean isCentered = false;
    /**
     * Smallest scale a pinch may reach, and the base that zoomOnDoubleTap compares against.
     */
    private float fitScale;

    /**
     * Reads the source rectangle and the GIF flag before initViews, because initViews picks the
     * visible view and the touch mode from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_dialog);
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        imageWidth = getIntent().getIntExtra("width", 0);
        imageHeight = getIntent().getIntExtra("height", 0);
        isGif = getIntent().getBooleanExtra("is_gif", false);
        // All four extras default to 0, so a caller that passes none of them gets no enter or exit
        // animation.
        if (!(locationX == 0 && locationY == 0 && imageWidth == 0 && imageHeight == 0)) {
            hasLocation = true;
        }

        initViews();
        loadImageFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageCallback != null) {
            this.imageCallback = null;
        }
        if (this.progressCallback != null) {
            this.progressCallback = null;
        }
        // Drops a pending single-tap close so that it cannot run onBackPressed on a destroyed
        // activity.
        handler.removeCallbacks(backPressRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Zero animation resources turn off the window transition, so only the SmoothImageView
            // animation is seen on exit.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * An empty URL returns at once, which leaves the screen empty with no loader started.
     */
    private void loadImageFromIntent() {
        imageUrl = getIntent().getStringExtra("img_url");
        if (StringUtil.isEmpty(this.imageUrl)) {
            return;
        }

        // On error it still calls showImage with a null file, so the display path runs anyway and
        // shows the progress layout while it downloads.
        com.netease.cc.imageloader.core.ImageFileLoader.loadFile(imageUrl).compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new com.netease.cc.rx2.BaseObserver<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> source) {
                        showImage(imageUrl, source.second);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        showImage(imageUrl, null);
                    }
                });
    }

    private RxObservables<Pair<String, File>> loadSource() {
        RxObservables<Pair<String, File>> source;
        if (imageUrl.startsWith("file://")) {
            String file = imageUrl.replace("file://", "");
            File imageFile = new File(file);
            source = RxObservables.just(Pair.create(imageUrl, imageFile));
        } else {
            source = com.netease.cc.imageloader.core.ImageFileLoader.loadFile(imageUrl);
        }
        return source;
    }

    /**
     * Screen metrics are read first because computeFitScale, scaleToFitScreen and constrainBounds
     * measure against the full display size, not the view size.
     */
    private void initViews() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        imageView = (SmoothImageView) findViewById(R.id.imagezoomdialog_image);
        gifView = (GifImageView) findViewById(R.id.img_gif_pic);
        if (isGif) {
            View root_view = findViewById(R.id.root_view);
            imageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Opaque black background, which is then faded in over 400 ms with no delay.
            root_view.setBackgroundColor(0xFF000000);
            ViewAnimations.animate(root_view, 400, 0);
        } else {
            imageView.setOnTouchListener(this);
            // Gives SmoothImageView the source rectangle needed later by transformIn and
            // transformOut.
            if (hasLocation) {
                imageView.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);
            }
        }
        progressLayout = (View) findViewById(R.id.progress_layout);
        progressText = (TextView) findViewById(R.id.txt_progress);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(imageUrl)) {
                    return;
                }
                // The copy runs on the IO scheduler and the toast runs on the main thread; the map
                // yields the saved path, or an empty string when the source is missing, the folder
                // can't be made or the copy fails.
                loadSource().map(new MapFunction<Pair<String, File>, String>() {
                    @Override
                    public String apply(Pair<String, File> pair) throws Exception {
                        String cachePath = "";
                        if (pair.second == null || !pair.second.exists()) {
                            return cachePath;
                        }
                        String suffix = ImageFileUtil.getSuffix(pair.second);
                        String saveDir = com.netease.cc.constants.PathConstants.ROOT_PATH + "/saveImages";
                        final File dir = new File(saveDir);
                        // mkdir makes only the last folder level, so this fails if ROOT_PATH
                        // itself does not exist.
                        if (!dir.exists() && !dir.mkdir()) {
                            CLog.i("ImageZoomActivity", "save photo but make dir failed!", true);
                            return cachePath;
                        }
                        // The name is the current millisecond time plus the source's suffix, for
                        // example "1700000000000.jpg", so repeated saves don't overwrite each
                        // other.
                        cachePath = saveDir + "/" + System.currentTimeMillis() + "." + suffix;
                        boolean success = ImageFileUtil.copyFile(ImageZoomActivity.this, pair.second.getAbsolutePath(), cachePath);
                        return success ? cachePath : "";
                    }
                }).subscribeOn(WorkerSchedulers.io()).observeOn(UiSchedulers.mainThread()).subscribe(new com.netease.cc.rx2.BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // An empty string from the map means failure; any other value is the saved
                        // path, shown to the user.
                        if (!StringUtil.isNotEmpty(s)) {
                            ToastUtil2.show(AppContext.getContext(), "图片保存失败", 0);
                        } else {
                            ToastUtil2.show(AppContext.getContext(), "图片已保存至" + s, 0);
                        }
                    }
                });
            }
        });
        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 计算图片适配屏幕的最小缩放倍数
     */
    private void computeFitScale() {
        // Picks fitScale from the bitmap size and applies it only when it shrinks the image. On a
        // 1080x1920 screen, a 2000x4000 image fills both sides, its ratio 0.5 is below 0.5625, and
        // fitScale becomes 1080/2000 = 0.54 with isCentered set. A 4000x2000 image takes the width
        // branch and gets 0.27. A 500x800 image gets 1920/800 = 2.4, which is stored but not
        // applied.
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        if (imgW < imgH) {
            // width is small value
            if (imgW >= displayMetrics.widthPixels && imgH >= displayMetrics.heightPixels) {
                int canvasHeight = displayMetrics.heightPixels;
                int canvasWidth = displayMetrics.widthPixels;
                float pictureRatio = imgW / (float) imgH;
                float canvasRatio = canvasWidth / (float) canvasHeight;
                if (pictureRatio < canvasRatio) {
                    imageMatrix.postTranslate(0, 0);
                    fitScale = canvasWidth / (float) imgW;
                    isCentered = true;
                } else {
                    fitScale = canvasWidth / (float) imgW;
                }
            } else {
                // A tall image narrower or shorter than the screen is sized by height here, so the
                // result can be above 1.
                fitScale = displayMetrics.heightPixels / (float) imgH;
            }
        } else {
            // height is small value
            fitScale = displayMetrics.widthPixels / (float) imgW;
        }
        // When fitScale is above 1 it stays only as the pinch floor, and scaleToFitScreen handles
        // any enlarging.
        if (fitScale < 1) {// 仅在需要缩小时应用缩放
            imageMatrix.postScale(fitScale, fitScale);
        }
    }

    /**
     * Enlarges a bitmap that is smaller than the screen, using its raw pixel size and not the size
     * after computeFitScale. It takes the smaller of the width and height ratios so the whole
     * image stays on screen. A 500x800 image on 1080x1920 gives 2.16 and 2.4, so 2.16 is used. A
     * side that already fills the screen gives a ratio of 1, which caps the result at 1.
     */
    private void scaleToFitScreen() {
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        float scale = 1;
        // width is small value & height is small value
        if (imgW < displayMetrics.widthPixels) {
            scale = displayMetrics.widthPixels / (float) bitmap.getWidth();
        }
        float scaleHeight = 1;
        if (imgH < displayMetrics.heightPixels) {
            scaleHeight = displayMetrics.heightPixels / (float) bitmap.getHeight();
        }
        // Picks the smaller ratio; on a tie either value gives the same result.
        if (!(scale < scaleHeight)) {
            scale = scaleHeight;
        }
        imageMatrix.postScale(scale, scale);
    }

    /**
     * A double tap means the new down comes at most 200 ms after the last up and lands within tap
     * slop of it.
     */
    private boolean isDoubleTap(MotionEvent lastUp, MotionEvent currDown) {
        if (currDown.getEventTime() - lastUp.getEventTime() > 200) {
            return false;
        }
        return isWithinTapSlop((int) lastUp.getX(), (int) lastUp.getY(), (int) currDown.getX(), (int) currDown.getY());
    }

    private boolean isWithinTapSlop(int x1, int y1, int x2, int y2) {
        int diffX = x1 - x2;
        int diffY = y1 - y2;
        // Compares squared distances, so the slop is a 100-pixel radius with no square root
        // needed.
        return diffX * diffX + diffY * diffY < 10000;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each gesture rebuilds imageMatrix from savedMatrix and ends by pushing it to the view
        // and running the limits.
        ImageView view = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;

                // Both earlier events must exist, so the very first tap can't count as a double
                // tap.
                if (null != lastUpEvent && null != lastDownEvent) {
                    if (isDoubleTap(lastUpEvent, event)) {
                        doubleTapped = true;
                        // Cancels the single-tap close set by the first tap; the early return
                        // skips the shared code at the end because zoomOnDoubleTap pushes and
                        // limits the matrix itself.
                        handler.removeCallbacks(backPressRunnable);
                        zoomOnDoubleTap(event);
                        return true;
                    } else {
                        doubleTapped = false;
                    }
                }

                if (event.getPointerCount() == 1 && !doubleTapped) {
                    // Schedules a close 300 ms from now; a second tap, a drag beyond slop or a
                    // pinch removes it first.
                    handler.postDelayed(backPressRunnable, 300);
                }

                // MotionEvent.obtain copies the event, because the framework may reuse the one
                // passed in after this call returns.
                lastDownEvent = MotionEvent.obtain(event);
                break; // single touch

            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch starts only when the two fingers are more than 10 px apart, which keeps
                // the later newDist/oldDist division away from very small divisors.
                oldDist = spacing(event);
                if (spacing(event) > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(lastMidPoint, event);
                    touchMode = 2;
                }
                break; // multi touch
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // Both up kinds reset the mode and store the up event used by the next isDoubleTap
                // check.
                lastUpEvent = MotionEvent.obtain(event);
                doubleTapped = false;
                break; // single release
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                lastUpEvent = MotionEvent.obtain(event);
                doubleTapped = false;
                break; // multi release

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // single touch
                    imageMatrix.set(savedMatrix);
                    // The translation is the total offset from the gesture start applied to the
                    // snapshot, so repeated moves don't add up.
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y); // 平移
                    // Small jitter within 100 px keeps the pending single-tap close alive; only a
                    // larger move cancels it.
                    if (!isWithinTapSlop((int) startPoint.x, (int) startPoint.y, (int) event.getX(), (int) event.getY())) {
                        handler.removeCallbacks(backPressRunnable);
                    }
                } else if (touchMode == 2) {
                    // multi touch
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Scale is relative to the spread at gesture start, for example 300 px now
                        // over 150 px at start gives 2x around the start midpoint.
                        float scale = newDist / oldDist;// 得到缩放倍数
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postScale(scale, scale, lastMidPoint.x, lastMidPoint.y);// 在已有的Matrix上缩放
                    }
                    // Any pinch move cancels the single-tap close, even a spread change of 10 px
                    // or less.
                    handler.removeCallbacks(backPressRunnable);
                }
                break;
        }
        view.setImageMatrix(imageMatrix);
        // Runs after the matrix is handed to the view, so scale clamps and bound shifts act on
        // imageMatrix itself.
        updateMatrixLimits();
        return true; // indicate event was handled
    }

    /**
     * Both checks read the scale once, before either change. During a pinch, a scale below
     * fitScale becomes a pure fitScale matrix with no translation, and constrainImage then
     * re-centers it. A scale above 10 (1/0.1) reverts to the snapshot taken at pinch start. Drags
     * skip both clamps and only get bound fixes.
     */
    private void updateMatrixLimits() {
        float[] value = new float[9];
        imageMatrix.getValues(value);

        if (touchMode == 2 && value[0] < fitScale) {
            imageMatrix.setScale(fitScale, fitScale);
        }

        // 限制最大放大倍数
        if (touchMode == 2 && value[0] > 1 / 0.1) {
            imageMatrix.set(savedMatrix);
        }

        constrainImage();
    }

    /**
     * Index 0 is the x scale; the code only scales evenly and translates, so it stands for the
     * zoom level.
     */
    private float getScale() {
        float[] value = new float[9];
        imageMatrix.getValues(value);
        return value[0];
    }

    /**
     * Toggles between 2x and 0.5x around the tap point. Example with fitScale 0.54: the start
     * scale 0.54 is at most fitScale, so it doubles to 1.08; the next double tap sees 1.08 and
     * halves back to 0.54. touchMode is 1 here, so only bound fixes apply, not the pinch clamps.
     */
    private void zoomOnDoubleTap(MotionEvent event) {
        float scale = 0;
        if (getScale() == 1 || getScale() <= fitScale) {
            scale = 2f;
        } else {
            scale = 1 / 2f;
        }
        imageMatrix.set(savedMatrix);
        imageMatrix.postScale(scale, scale, event.getX(), event.getY());// 在已有的Matrix上缩放
        imageView.setImageMatrix(imageMatrix);
        // Updates the snapshot so that a drag in the same touch starts from the zoomed state.
        savedMatrix.set(imageMatrix);
        updateMatrixLimits();
    }

    /**
     * Uses pointer indices 0 and 1, so it needs two pointers; it is only called on pointer-down
     * and during a pinch move.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Bound to the main looper so backPressRunnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MotionEvent lastUpEvent;
    private MotionEvent lastDownEvent;
    private boolean doubleTapped = false;
    /**
     * Shared completion handler: the bitmap loader calls it directly, and the GIF path forwards
     * its results here.
     */
    private com.netease.cc.imageloader.listener.ImageLoadListener imageCallback = new com.netease.cc.imageloader.listener.ImageLoadListener() {
        @Override
        public void onLoadingStarted(String url, View v) {
        }

        @Override
        public void onLoadingFailed(String url, View v, Throwable e) {
            progressLayout.setVisibility(View.GONE);
            ToastUtil2.show(ImageZoomActivity.this, "图片加载失败", 0);
            ImageZoomActivity.this.finish();
        }

        @Override
        public void onLoadingComplete(String url, View v, Bitmap bitmap) {
            progressLayout.setVisibility(View.GONE);
            // A null bitmap ends the screen at once, because every scaling step needs the bitmap
            // size.
            ImageZoomActivity.this.bitmap = bitmap;
            if (null == ImageZoomActivity.this.bitmap) {
                ImageZoomActivity.this.finish();
                return;
            }
            if (isGif) {
                // GIF mode loads the file again and plays it through a GifDrawable; the finally
                // block clears the bitmap in every case, so constrainBounds does nothing
                // afterwards and onBackPressed closes without the shrink animation.
                com.netease.cc.imageloader.core.ImageFileLoader.loadFile(imageUrl).compose(bindToLifecycle()).compose(RxSchedulers.applySchedulers()).subscribe(new com.netease.cc.rx2.BaseObserver<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> source) {
                        try {
                            if (source.second != null) {
                                GifDrawable drawable = new GifDrawable(source.second);
                                gifView.setImageDrawable(drawable);
                            } else {
                                CLog.e("ImageZoomActivity", "本地gif文件加载失败");
                                ImageZoomActivity.this.bitmap = null;
                            }

                        } catch (Exception e) {
                            CLog.e("ImageZoomActivity", e.toString());
                        } finally {
                            ImageZoomActivity.this.bitmap = null;
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ImageZoomActivity.this.bitmap = null;
                    }
                });
            } else {
                // Order matters: fitScale is chosen and applied first, scaleToFitScreen then
                // post-multiplies its own factor, and the bitmap and transformIn run before the
                // final centering and matrix push.
                computeFitScale();
                scaleToFitScreen();
                imageView.setImageBitmap(ImageZoomActivity.this.bitmap);
                if (hasLocation) {
                    imageView.transformIn();
                }
                applyInitialLimits();
                imageView.setImageMatrix(imageMatrix);
            }
            saveButton.setVisibility(View.VISIBLE);
        }

    };

    private ImageLoadProgressListener progressCallback = new ImageLoadProgressListener() {
        @Override
        public void onProgressUpdate(String url, View v, long loaded, long total) {
            // Integer percent, truncated: 512 of 2048 bytes gives 0.25 times 100, shown as "25%".
            progressText.setText((int) (loaded / ((float) total * 1) * 100) + "%");
        }
    };

    private void showImage(String url, File file) {
        // The progress layout is shown only when no local file is already there; a cached file
        // goes straight to display.
        if (null == file || !file.exists()) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (isGif) {
            if (gifView != null) {
                // GIF results are turned into the bitmap listener calls, with the current frame
                // used as the bitmap.
                com.netease.cc.gif.GifLoader.load(gifView, url, false, true, new com.netease.cc.gif.GifLoader.LoadCallback() {

                    @Override
                    public void onLoadSuccess(GifDrawable drawable, File file, String cachePath) {
                        imageCallback.onLoadingComplete(url, gifView, drawable.getCurrentFrame());
                    }

                    @Override
                    public void onLoadFail(Exception e) {
                        imageCallback.onLoadingFailed(url, gifView, e);
                    }
                }, new com.netease.cc.gif.GifLoader.ProgressCallback() {

                    @Override
                    public void onProgress(long loaded, long len) {
                        progressCallback.onProgressUpdate(url, gifView, loaded, len);
                    }
                });
            }
        } else {
            if (imageView != null) {
                // The "cache" extra defaults to true when it is absent.
                boolean needCache = getIntent().getBooleanExtra("cache", true);
                com.netease.cc.imageloader.core.ImageDisplayer.display(url, imageView, imageCallback, progressCallback, needCache);
            }
        }
    }

    // constrain bounds and center, if necessary
    private void applyInitialLimits() {
        // Same clamps as updateMatrixLimits, but touchMode is normally 0 on first load, so only
        // the centering step has any effect, and it is skipped when isCentered is set.
        float[] value = new float[9];
        imageMatrix.getValues(value);

        if (touchMode == 2 && value[0] < fitScale) {
            imageMatrix.setScale(fitScale, fitScale);
        }

        // 限制最大放大倍数
        if (touchMode == 2 && value[0] > 1 / 0.1) {
            imageMatrix.set(savedMatrix);
        }

        // initial center.
        if (!isCentered) {
            constrainImage();
        }
    }

    private void constrainImage() {
        constrainBounds(true, true);
    }

    /**
     * Maps the bitmap rectangle through the matrix and shifts it on each chosen axis. A side
     * smaller than the screen is centered, for example width 540 with left 100 on a 1080 screen
     * gives (1080-540)/2-100 = 170. A larger side loses any gap: a positive top or left moves to
     * 0, and a short bottom or right edge is moved to the far edge.
     */
    protected void constrainBounds(boolean horizontal, boolean verticle) {
        if (bitmap == null) {
            return;
        }
        Matrix copy = new Matrix();
        copy.set(imageMatrix);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        copy.mapRect(rect);
        float viewHeight = rect.height();
        float viewWidth = rect.width();
        float offsetY = 0;
        float offsetX = 0;

        if (verticle) {
            float imageHeight = viewHeight;
            float visibleHeight = displayMetrics.heightPixels;
            if (imageHeight < visibleHeight) {
                offsetY = ((visibleHeight - imageHeight) / 2) - rect.top;
            } else if (rect.top > 0) {
                offsetY = -rect.top;
            } else if (rect.bottom < visibleHeight) {
                // The bottom edge lines up with the image view's height, while the centering and
                // top checks use the display height.
                offsetY = (float) imageView.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            float imageWidth = viewWidth;
            float visibleWidth = displayMetrics.widthPixels;
            if (imageWidth < visibleWidth) {
                offsetX = ((visibleWidth - imageWidth) / 2) - rect.left;
            } else if (rect.left > 0) {
                offsetX = -rect.left;
            } else if (rect.right < visibleWidth) {
                offsetX = visibleWidth - rect.right;
            }
        }
        imageMatrix.postTranslate(offsetX, offsetY);
    }

    @Override
    public void onBackPressed() {
        // With bitmap-mode start bounds, it plays the shrink animation, hides the buttons and
        // finishes only when the listener reports mode 2; otherwise it closes at once.
        if (hasLocation && null != bitmap) {
            imageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformComplete(int mode) {
                    if (mode == 2) {
                        ImageZoomActivity.this.finish();
                    }
                }
            });
            imageView.transformOut();
            saveButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
    
    /**
     * Posted by a single tap to close the viewer after the double-tap window passes.
     */
    private Runnable backPressRunnable = new Runnable() {
        @Override
        public void run() {
            onBackPressed();
        }
    };
}
