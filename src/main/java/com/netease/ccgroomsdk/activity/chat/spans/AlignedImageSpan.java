/*
 * Draws a Drawable inline within text, placing it vertically by one of four alignment modes and,
 * when a label string is set, painting that label centred over the image. getSize enlarges the
 * line's font metrics so the line is as tall as the image, centred a quarter of the font height
 * above the baseline. draw then translates the canvas to the chosen spot, draws the image and the
 * label, and restores the canvas. The vertical offset is set after layout and is read only by mode
 * 2.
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
public class AlignedImageSpan extends ImageSpan {

    /**
     * Mode used by draw: 0 centres on the text, 1 and 3 anchor the image bottom near the baseline,
     * and 2 centres within the line's top-to-bottom box.
     */
    private int alignMode = 0;
    private String text;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private float textSize = 12.0f;
    private int textColor = 0xff000000;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Pixels subtracted from the line height before centring in mode 2.
     */
    private int verticalOffset = 0;

    public AlignedImageSpan(Drawable d) {
        // Defaults to mode 0, which centres the image on the text.
        this(d, 0);
    }

    public AlignedImageSpan(Drawable d, int align) {
        super(d);
        alignMode = align;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();

        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Splits the image height evenly around a point fontHeight/4 above the baseline. An
            // image of 40 and font height 20 give ascent -(20+5) = -25 and descent 20-5 = 15: a
            // 40-pixel line whose centre is 5 px above the baseline.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = (drHeight / 2 - fontHeight / 4);

            // Top and bottom equal ascent and descent, so the line gets no padding beyond the
            // image.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        // Advance width is the bounds' right edge, which equals the image width when bounds start
        // at 0, as CustomFaceText sets them.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b != null) {
            canvas.save();

            // 按对齐方式计算图片的纵向平移
            int transY = 0;
            switch (alignMode) {
                case 1: {
                    // Mode 1: the image bottom sits half a descent below the baseline.
                    transY = y - b.getBounds().bottom + paint.getFontMetricsInt().descent / 2;
                    break;
                }
                case 0: {
                    FontMetricsInt actualFontMetrics = paint.getFontMetricsInt();
                    // Midpoint between the ascent line (y+ascent) and the descent line
                    // (y+descent). With y 100, ascent -20, descent 6 it is 93, and a 20-pixel
                    // image gets transY 83, spanning 83 to 103.
                    int actualBaseLine = (actualFontMetrics.descent + y + y + actualFontMetrics.ascent) / 2;
                    transY = actualBaseLine - b.getBounds().bottom / 2;
                    break;
                }
                case 2: {
                    int imgHeight = b.getBounds().bottom;
                    int descent = paint.getFontMetricsInt().descent;
                    // Mode 2 centres within top..bottom less the offset. With top 0, bottom 50,
                    // image 34 and offset 4 this gives (50-34-4)/2 = 6.
                    transY = (bottom - top - imgHeight - verticalOffset) / 2 + top;
                    break;
                }
                case 3: {
                    // Mode 3: the image bottom sits six descents below the baseline.
                    transY = y - b.getBounds().bottom + paint.getFontMetricsInt().descent * 6;
                    break;
                }
            }

            // Bounds start at 0, so this moves the image to x and transY. The surrounding save and
            // restore keep the move from affecting later text.
            canvas.translate(x, transY);

            b.draw(canvas);
            if (StringUtil.isValidString(this.text)) {
                // These settings change the caller's Paint; canvas.restore does not reset them.
                paint.setTextAlign(textAlign);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                FontMetricsInt metrics = paint.getFontMetricsInt();
                int drawX = this.getDrawable().getBounds().centerX() + offsetX;
                // Centres the text box vertically on the image. For bounds 0..40 with metrics top
                // -12 and bottom 4, (40+0-4+12)/2 = 24 puts the text between 12 and 28, centred at
                // 20.
                int drawY = (this.getDrawable().getBounds().bottom + this.getDrawable().getBounds().top - metrics.bottom - metrics.top) / 2
                        + offsetY;
                canvas.drawText(this.text, drawX, drawY, paint);
            }

            canvas.restore();
        }
    }

    /**
     * CustomFaceText calls this with 2.5dp when its TextView wraps onto more than one line.
     */
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
