package com.netease.ps.widget;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * View helpers of the ps widgets.
 */
public class ViewUtils {

    /** The safe click listener under the name the detail screens use. */
    public abstract static class SafeClickListener extends ClickListeners.SafeClickListener {
        public SafeClickListener() {
            super();
        }

        public SafeClickListener(long interval) {
            super(interval);
        }
    }

    /** Makes a text view ready for rich text: its links can be tapped. */
    public static void prepare(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);
    }
}
