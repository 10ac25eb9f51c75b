package com.netease.ps.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners of the ps widgets.
 */
public class ClickListeners {

    /** Takes one click per interval (500 ms unless given), so a double tap doesn't act twice. */
    public abstract static class SafeClickListener implements View.OnClickListener {
        private final long interval;
        private long lastClick;

        public SafeClickListener() {
            this(500);
        }

        public SafeClickListener(long interval) {
            this.interval = interval;
        }

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClick != 0 && now - lastClick < interval) {
                return;
            }
            lastClick = now;
            onSafeClick(v);
        }

        protected abstract void onSafeClick(View v);
    }
}
