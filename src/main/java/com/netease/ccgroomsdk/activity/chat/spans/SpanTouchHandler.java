/*
 * Movement method that turns a press on a span of a chosen class into a Message for a Handler.
 * onTouchEvent maps the touch point to a text offset and looks up spans of that class there. On
 * ACTION_DOWN it selects the first span's range, fills the shared SpanHolder, sends message 100,
 * and consumes the event. Every other case falls back to LinkMovementMethod.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.netease.ccgroomsdk.activity.chat.model.MessageStyle;

/**
 * 处理span的点击事件
 */
public class SpanTouchHandler extends LinkMovementMethod {

    private Handler handler = null;
    private Class spanClass = null;
    /**
     * One holder is reused for every touch, so a later touch overwrites span and textView in a
     * holder a receiver kept.
     */
    private SpanHolder holder = null;

    public SpanTouchHandler(Handler handler, Class spanClass, MessageStyle message) {
        this.handler = handler;
        this.spanClass = spanClass;
        this.holder = new SpanHolder();
        holder.message = message;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: subtract padding, then add scroll.
            // Touch x 120, padding 16 and scroll 0 give 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range still returns spans that include the offset or start or end at
            // it.
            int touchlen = 0;
            Object[] spans = buffer.getSpans(off, off + touchlen, spanClass);

            if (spans.length != 0) {
                // ACTION_UP over a span is not consumed here and goes to LinkMovementMethod.
                if (action == MotionEvent.ACTION_DOWN) {

                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));

                    // Stores the whole array of matched spans, not a single span.
                    holder.span = spans;
                    holder.textView = widget;

                    Message msg = handler.obtainMessage();
                    msg.obj = holder;
                    // Receivers recognise a span press by what == 100.
                    msg.what = 100;
                    msg.sendToTarget();
                    return true;
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {

        // Key-up events are left unhandled by this movement method.
        return false;

    }

    @Override
    public boolean canSelectArbitrarily() {
        // Lets the selection be set anywhere, as the span highlight in onTouchEvent does.
        return true;
    }

}
