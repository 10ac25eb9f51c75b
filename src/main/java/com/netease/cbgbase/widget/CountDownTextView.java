package com.netease.cbgbase.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left until an end point, once a second, through a TimeFormator (default
 * "HH:mm:ss"), and tells its listener when the time is up.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface TimeFormator {
        CharSequence formatTime(int hour, int minute, int second);
    }

    public interface OnCountEndListener {
        void onCountEnd();
    }

    /**
     * A formator that shows the plain "HH:mm:ss" text and hears every tick (after the text is
     * shown) with the time left.
     */
    public interface TimeFormatCallback extends TimeFormator {
        void format(int hour, int minute, int second);

        @Override
        default CharSequence formatTime(int hour, int minute, int second) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
    }

    private TimeFormator mTimeFormator;
    private OnCountEndListener mOnCountEndListener;
    /** The time between ticks; 0: ticks on each whole second. */
    private long mIntervalMillis;
    private long mEndElapsed;
    private boolean mCounting;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeFormator(TimeFormator timeFormator) {
        mTimeFormator = timeFormator;
    }

    public void setOnCountEndListener(OnCountEndListener listener) {
        mOnCountEndListener = listener;
    }

    /** Counts down the given milliseconds from now, ticking every interval. */
    public void startWithInterval(long millis, long intervalMillis) {
        mIntervalMillis = Math.max(0, intervalMillis);
        startCountDown(millis);
    }

    /** Counts down the given milliseconds from now. */
    public void startCountDown(long millis) {
        removeCallbacks(mTick);
        mEndElapsed = SystemClock.elapsedRealtime() + Math.max(0, millis);
        mCounting = true;
        update();
    }

    public void start(long millis) {
        startCountDown(millis);
    }

    public void cancelCountDown() {
        mCounting = false;
        removeCallbacks(mTick);
    }

    private void update() {
        if (!mCounting) {
            return;
        }
        long left = mEndElapsed - SystemClock.elapsedRealtime();
        int totalSeconds = (int) Math.max(0, (left + 999) / 1000);
        int hour = totalSeconds / 3600;
        int minute = totalSeconds % 3600 / 60;
        int second = totalSeconds % 60;
        setText(mTimeFormator != null ? mTimeFormator.formatTime(hour, minute, second)
                : String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second));
        if (mTimeFormator instanceof TimeFormatCallback) {
            final TimeFormatCallback callback = (TimeFormatCallback) mTimeFormator;
            // Posted, so a callback that restarts this countdown does not run inside this tick.
            post(new Runnable() {
                @Override
                public void run() {
                    callback.format(hour, minute, second);
                }
            });
        }
        if (totalSeconds <= 0) {
            mCounting = false;
            if (mOnCountEndListener != null) {
                mOnCountEndListener.onCountEnd();
            }
            return;
        }
        long toNextSecond = left - (long) (totalSeconds - 1) * 1000;
        postDelayed(mTick, mIntervalMillis > 0 ? Math.min(mIntervalMillis, left) : toNextSecond);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCounting) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
