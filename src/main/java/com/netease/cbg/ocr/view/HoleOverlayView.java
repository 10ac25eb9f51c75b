/*
 * Draws a scanner-style overlay: a translucent dark mask over the whole view with a transparent
 * rectangle punched out of its centre, four corner bitmaps framing that rectangle, and an optional
 * tip line above it. The rectangle's size is the view size times two ratios and is recomputed on
 * every onDraw, so the setters take effect on the next redraw. The corner bitmaps are decoded and
 * mirrored once at construction. The view is forced onto a software layer so the CLEAR blend mode
 * erases only the mask it has just drawn.
 */
package com.netease.cbg.ocr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cbgocr.R;

public class HoleOverlayView extends View {

    /**
     * Fraction of the full view width and height taken by the hole, not half of it; the defaults
     * give 95% by 70%.
     */
    private float centerCropWidthRatio = 0.95f;
    private float centerCropHeightRatio = 0.70f;

    private String tipsText = "";

    public HoleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public HoleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; at density 3, 16dp
     * gives 48.5 and so 48 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Paint maskPaint; // 灰色蒙层画笔
    private Paint textPaint; // 文本画笔
    private Path holePath; // 用于裁切的矩形路径

    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Bitmap cornerBitmap, cornerFlipV, cornerFlipH, cornerFlipBoth; // 四个边角图片

    private void initPaints() {
        // 蒙层画笔
        maskPaint = new Paint();
        maskPaint.setColor(0x99000000); // 黑色透明度 ~60%
        maskPaint.setStyle(Paint.Style.FILL);

        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF); // 白色
        textPaint.setTextSize(dpToPx(getContext(), 16f)); // 文字大小

        // 初始化中空区域路径
        holePath = new Path();

        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 初始化四个边角的图片
        initCornerBitmaps();
    }

    /**
     * Builds three mirrored copies of one drawable, all the same size since flips keep dimensions.
     * cornerFlipV is the source flipped vertically, and cornerFlipH flips that horizontally, so it
     * is flipped both ways. cornerFlipBoth flips cornerFlipH vertically again, which leaves only a
     * horizontal flip of the source. setScale replaces the matrix each time, so each step applies
     * a single flip to the previous bitmap.
     */
    private void initCornerBitmaps() {
        cornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbg_ocr_ic_scan_corner, null);

        // 上下翻转
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        cornerFlipV = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.getWidth(), cornerBitmap.getHeight(), matrix, true);

        // 左右翻转
        matrix.setScale(-1, 1);
        cornerFlipH = Bitmap.createBitmap(cornerFlipV, 0, 0, cornerFlipV.getWidth(), cornerFlipV.getHeight(), matrix, true);

        matrix.setScale(1, -1);
        cornerFlipBoth = Bitmap.createBitmap(cornerFlipH, 0, 0, cornerFlipH.getWidth(), cornerFlipH.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // 1. 绘制灰色蒙层
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // 2. 裁剪中空区域（透明）
        maskPaint.setXfermode(clearXfermode);
        // With a 1080x1920 view and the default ratios, halfWidth is 1026 and halfHeight is 1344,
        // which gives a hole from (27, 288) to (1053, 1632).
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int halfWidth = (int) (getWidth() * centerCropWidthRatio); // 裁剪框宽度（自定义大小）
        int halfHeight = (int) (getHeight() * centerCropHeightRatio); // 裁剪框高度（自定义大小）
        // addRect appends to the path, so the path is cleared each frame to keep earlier
        // rectangles from piling up.
        holePath.reset();
        holePath.addRect(
                centerX - halfWidth / 2f,
                centerY - halfHeight / 2f,
                centerX + halfWidth / 2f,
                centerY + halfHeight / 2f,
                Path.Direction.CW);
        canvas.drawPath(holePath, maskPaint);
        // maskPaint is reused for the next frame's full-view fill, which would also clear pixels
        // if CLEAR stayed set.
        maskPaint.setXfermode(null); // 恢复默认混合模式

        // 3. 绘制四个边角图片
        float borderOffsetAll = 6f; // 边角偏移量
        // Both offsets push each corner 6 px outward past the hole edge. Right and bottom corners
        // are placed by subtracting cornerFlipH's size from the edge, which equals the size of the
        // other three bitmaps. The unflipped resource is drawn at the bottom-left.
        float borderOffset = 6f; // 边角偏移量

        // top-left
        canvas.drawBitmap(cornerFlipV,
                centerX - halfWidth / 2f - borderOffset,
                centerY - halfHeight / 2f - borderOffsetAll,
                null);

        // 右上角
        canvas.drawBitmap(cornerFlipH,
                centerX + halfWidth / 2f - cornerFlipH.getWidth() + borderOffsetAll,
                centerY - halfHeight / 2f - borderOffset,
                null);

        // 右下角
        canvas.drawBitmap(cornerFlipBoth,
                centerX + halfWidth / 2f - cornerFlipH.getWidth() + borderOffsetAll,
                centerY + halfHeight / 2f - cornerFlipH.getHeight() + borderOffset,
                null);

        // 左下角
        canvas.drawBitmap(cornerBitmap,
                centerX - halfWidth / 2f - borderOffset,
                centerY + halfHeight / 2f - cornerFlipH.getHeight() + borderOffsetAll,
                null);

        // 4. 绘制居中文本
        if(!TextUtils.isEmpty(tipsText)){
            // 文本居中对齐
            float textWidth = textPaint.measureText(tipsText);
            // The y value is the text baseline, 10dp above the hole's top edge; x starts half the
            // measured width left of centre.
            canvas.drawText(tipsText,
                    centerX - textWidth / 2f, // 文本起始X（居中）
                    centerY - halfHeight / 2f - dpToPx(getContext(), 10), // 文本Y坐标（裁剪框上方）
                    textPaint
            );
        }
    }

    // Setter（自定义裁剪框大小和文本内容）
    public void setCenterCropHeightRatio(float hRatio) {
        this.centerCropHeightRatio = hRatio;
    }

    // Setter（自定义裁剪框大小和文本内容）
    public void setCenterCropWidthRatio(float wRatio) {
        this.centerCropWidthRatio = wRatio;
    }

    // Setter（自定义裁剪框大小和文本内容）
    public void setTipsText(String src) {
        this.tipsText = src;
    }
}
