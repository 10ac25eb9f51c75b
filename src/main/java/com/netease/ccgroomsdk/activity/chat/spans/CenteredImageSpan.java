/*
 * Draws a Drawable inline within text using a fixed vertical layout. getSize reserves a box from
 * the baseline down to 30 pixels less than the image height. draw places the image just below the
 * line top (mode 0) or centred on the text height (mode 1), then paints a label centred on the
 * image when one is set.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.netease.cc.utils.StringUtil;

/**
 * 自定义的ImageSpan
 * 使用的更方便：
 * 1.图文居中
 * 2.可以直接往图标上写字
 */
public class CenteredImageSpan extends ImageSpan {

    /**
     * Selects the placement in draw; only modes 0 and 1 move the image.
     */
    private int alignMode = 0;
    private String text;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private float textSize = 12.0f;
    private int textColor = 0xff000000;
    private int offsetX = 0;
    private int offsetY = 0;

    private int reservedH = 0;
    private int reservedI = 0;

    public CenteredImageSpan(Drawable d, int align) {
        super(d);
        alignMode = align;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();

        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Nothing is reserved above the baseline. A 50-pixel image gives descent 20, a box
            // reaching 20 px below the baseline; images under 30 px give a negative descent.
            fm.ascent = 0;
            fm.descent = drHeight - 30;
            fm.top = 0;
            fm.bottom = fm.descent;
        }

        // Advance width is the bounds' right edge, which equals the image width when bounds start
        // at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The bounds' bottom is taken as the image height, which holds when bounds start at 0.
        int drawableH = b.getBounds().bottom;
        canvas.save();
        int transY = 0;
        // Mode 0 draws 5 px below the line top. Mode 1 centres the image on the ascent-to-descent
        // height of its own line: text 40 and image 20 give (40-20)/2+5 = 15 below the line's
        // ascent. Any other mode draws at y 0.
        switch (alignMode) {
            case 0 :
                transY = top + 5;
                break;
            case 1 :
                FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                int textHeight = fontMetrics.descent - fontMetrics.ascent;

                textHeight = (textHeight - drawableH) / 2;
                transY = y + fontMetrics.ascent + (textHeight) + 5;
                break;
        }
        // Because of the save before and the restore after, this translation does not shift text
        // drawn later.
        canvas.translate(x, transY);
        b.draw(canvas);
        if (StringUtil.isValidString(this.text)) {
            paint.setTextAlign(textAlign);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            FontMetricsInt metrics = paint.getFontMetricsInt();
            int drawX = this.getDrawable().getBounds().centerX() + offsetX;
            // Centres the label's top-to-bottom box on the image bounds, with offsets added.
            int drawY = (this.getDrawable().getBounds().bottom + this.getDrawable().getBounds().top - metrics.bottom - metrics.top) / 2
                    + offsetY;
            canvas.drawText(this.text, drawX, drawY, paint);
        }

        canvas.restore();
    }
}
