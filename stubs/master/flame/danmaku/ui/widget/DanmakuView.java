// Stand-in for DanmakuFlameMaster: scrolls danmaku right to left across the view, one line each, until their duration ends.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext context = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean started;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config != null ? config : DanmakuContext.create();
        IDanmakus initial = parser == null ? null : parser.getDanmakus();
        if (initial instanceof master.flame.danmaku.danmaku.model.android.Danmakus) {
            items.addAll(((master.flame.danmaku.danmaku.model.android.Danmakus) initial).items());
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void start() {
        if (!started) {
            started = true;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0L;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        context.cacheStuffer.measure(danmaku, paint);
        danmaku.x = getWidth();
        danmaku.y = freeLineTop(danmaku);
        items.add(danmaku);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
        postInvalidateOnAnimation();
    }

    private float freeLineTop(BaseDanmaku danmaku) {
        Integer maxLines = context.maximumLines.get(danmaku.getType());
        int lines = Math.max(1, (int) (getHeight() / Math.max(1f, danmaku.paintHeight)));
        if (maxLines != null && maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        int[] used = new int[lines];
        for (BaseDanmaku d : items) {
            int line = (int) (d.y / Math.max(1f, danmaku.paintHeight));
            if (line >= 0 && line < lines) {
                used[line]++;
            }
        }
        int best = 0;
        for (int i = 1; i < lines; i++) {
            if (used[i] < used[best]) {
                best = i;
            }
        }
        return best * danmaku.paintHeight;
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void release() {
        started = false;
        items.clear();
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean hadItems = !items.isEmpty();
        Iterator<BaseDanmaku> it = items.iterator();
        while (it.hasNext()) {
            BaseDanmaku d = it.next();
            float travel = getWidth() + d.paintWidth;
            float progress = (now - d.getTime()) / (float) Math.max(1L, d.getDuration().value);
            d.x = getWidth() - travel * progress;
            if (d.isTimeOut(now) || d.x + d.paintWidth < 0) {
                it.remove();
                continue;
            }
            context.cacheStuffer.drawDanmaku(d, canvas, d.x, d.y, paint);
        }
        if (items.isEmpty()) {
            if (hadItems && callback != null) {
                callback.drawingFinished();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }
}
