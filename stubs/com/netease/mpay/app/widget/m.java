// Stand-in for the mpay SDK's click listeners (obfuscated com.netease.mpay.app.widget.m; the mpay SDK is not
// in the tree): b_2 passes a click on to a(View), ignoring a second click within half a second.
package com.netease.mpay.app.widget;

import android.os.SystemClock;
import android.view.View;

public class m {

    public abstract static class b_2 implements View.OnClickListener {
        private long last;

        @Override
        public void onClick(View view) {
            long now = SystemClock.elapsedRealtime();
            if (last != 0 && now - last < 500) {
                return;
            }
            last = now;
            a(view);
        }

        protected abstract void a(View view);
    }
}
