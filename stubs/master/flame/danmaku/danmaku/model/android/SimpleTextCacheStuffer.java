// Stand-in for DanmakuFlameMaster: measures and draws one danmaku's text (background, stroke, text).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer {
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        paint.setTextSize(danmaku.textSize);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintHeight = fm.descent - fm.ascent + 2 * danmaku.padding;
    }

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        float baseline = top + danmaku.padding - paint.getFontMetrics().ascent;
        drawStroke(danmaku, text, canvas, left + danmaku.padding, baseline, paint);
        paint.setColor(danmaku.textColor);
        drawText(danmaku, text, canvas, left + danmaku.padding, baseline, paint, false);
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top, paint);
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(danmaku.textShadowColor);
        canvas.drawText(lineText, left, top, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        // the simple stuffer draws no background; subclasses add one
    }
}
