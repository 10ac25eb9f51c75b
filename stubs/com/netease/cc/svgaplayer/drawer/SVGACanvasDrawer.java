// Stand-in for the canvas drawer of the CC copy of SVGAPlayer-Android (com.netease.cc.svgaplayer.drawer, not served):
// the stand-in entity holds no sprites, so a frame shows the entity's dynamic image ("img") fitted to the canvas.
package com.netease.cc.svgaplayer.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SVGACanvasDrawer {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean cropAlignRight;

    public SVGACanvasDrawer(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    /** With CENTER_CROP, keeps the right edge of the image instead of its centre. */
    public void setCropAlignRight(boolean cropAlignRight) {
        this.cropAlignRight = cropAlignRight;
    }

    public void drawFrame(Canvas canvas, int frameIndex, ImageView.ScaleType scaleType) {
        Bitmap image = dynamicItem == null ? null : dynamicItem.getDynamicImage("img");
        if (image == null || canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, image.getWidth(), image.getHeight());
        RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        matrix.reset();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
            float dx = cropAlignRight ? dst.width() - src.width() * scale : (dst.width() - src.width() * scale) / 2f;
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, (dst.height() - src.height() * scale) / 2f);
        } else {
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        canvas.drawBitmap(image, matrix, paint);
    }
}
