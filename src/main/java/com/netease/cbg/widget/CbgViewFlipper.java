/*
 * Extends ViewFlipper so each showNext reports the newly displayed child index to an optional
 * listener, after giving the static thunder hook a chance to take over the call.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.cbg.common.Callback2;

public class CbgViewFlipper extends ViewFlipper {
    // Hot-patch hook: when set, calls may be redirected to a patched implementation.
    public static Thunder thunder;

    public CbgViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null by default, in which case showNext behaves like a plain ViewFlipper.
     */
    private Callback2<Integer> showNextListener;

    @Override
    public void showNext() {
        Thunder thunder = CbgViewFlipper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 15550)) {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgViewFlipper.thunder, false, 15550);
            return;
        }
        ThunderUtil.canTrace(15550);

        super.showNext();
        if (showNextListener != null) {
            // Read after super.showNext, so the index is the new one; with three children, index 2
            // wraps to 0.
            showNextListener.onResult(getDisplayedChild());
        }
    }

    public void setShowNextListener(Callback2<Integer> showNextListener) {
        this.showNextListener = showNextListener;
    }
}
