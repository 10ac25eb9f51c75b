/*
 * Runs a repeating two-step animation on a view, one step from 1.0 to 0.5 and the other back from
 * 0.5 to 1.0, each 1500 ms, while the loader's collect count stays above zero. Each step's end
 * listener checks the count and either starts the other step or sets the view to GONE, so the loop
 * ends on its own once the count reaches zero.
 */
package com.netease.xyqcbg.utils;

import android.view.View;
import android.view.animation.Animation;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbg.util.AnimationUtil;

public class ViewAnimationUtil {
    public static Thunder thunder;

    // Alternates the two animations while the collect count stays positive, then hides the view.
    public static void startPulseAnimation(final View view, final UserDataLoader loader) {
        if (thunder != null) {
            Class[] cs = {View.class, UserDataLoader.class};
            if (ThunderUtil.canDrop(new Object[]{view, loader}, cs, null, thunder, true, 5378)) {
                ThunderUtil.dropVoid(new Object[]{view, loader}, cs, null, thunder, true, 5378);
                return;
            }
        }
        // Because the two animations mirror each other, every full cycle returns the view to the
        // value it started with.
        final Animation animation1 = AnimationUtil.createAnimation(1.0f, 0.5f, 1500);
        final Animation animation2 = AnimationUtil.createAnimation(0.5f, 1.0f, 1500);
        animation1.setAnimationListener(new AnimationUtil.AnimationListenerAdapter() {
            public static Thunder thunder;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (thunder != null) {
                    Class[] cs = {Animation.class};
                    if (ThunderUtil.canDrop(new Object[]{animation}, cs, this, thunder, false, 5376)) {
                        ThunderUtil.dropVoid(new Object[]{animation}, cs, this, thunder, false, 5376);
                        return;
                    }
                }
                super.onAnimationEnd(animation);
                // The count is read again at the end of every step, so a drop to zero stops the
                // loop at the next step end and the view is hidden.
                if (loader.getCollectNum() > 0)
                    view.startAnimation(animation2);
                else
                    view.setVisibility(View.GONE);
            }
        });
        animation2.setAnimationListener(new AnimationUtil.AnimationListenerAdapter() {
            public static Thunder thunder;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (thunder != null) {
                    Class[] cs = {Animation.class};
                    if (ThunderUtil.canDrop(new Object[]{animation}, cs, this, thunder, false, 5377)) {
                        ThunderUtil.dropVoid(new Object[]{animation}, cs, this, thunder, false, 5377);
                        return;
                    }
                }
                super.onAnimationEnd(animation);
                if (loader.getCollectNum() > 0)
                    view.startAnimation(animation1);
                else
                    view.setVisibility(View.GONE);
            }
        });
        // Only the first step is started here; the two listeners drive every later step.
        view.startAnimation(animation1);
    }
}
