/*
 * Shows notification content inside a caller-supplied ViewGroup as a PopupHost. addContent puts
 * one notification view into the container, the show and hide methods toggle its visibility with
 * the top_in and top_out animations, and removeContent takes the view back out. Each overridden
 * method first offers the call to ThunderUtil when the static thunder field is set, and returns at
 * once if the call is taken.
 */
package com.netease.xyqcbg.notification;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.popup.AppNotification;
import com.netease.cbgbase.popup.PopupHost;

public class AnimatedContainer implements PopupHost {
    public static Thunder thunder;
    private ViewGroup container;

    public AnimatedContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void hide() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8492)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8492);
            return;
        }
        // INVISIBLE keeps the container's layout space, and no animation plays.
        this.container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWithAnimation() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8493)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8493);
            return;
        }
        // Acts only when the container is not already visible, so repeated calls do not restart
        // top_in.
        if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
            this.container.startAnimation(AnimationUtils.loadAnimation(this.container.getContext(), R.anim.top_in));
        }
    }

    @Override
    public void hideWithAnimation() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8494)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8494);
            return;
        }
        // The container is made invisible first and then top_out runs on it; calls made while it
        // is already hidden do nothing.
        if (this.container.getVisibility() == View.VISIBLE) {
            this.container.setVisibility(View.INVISIBLE);
            this.container.startAnimation(AnimationUtils.loadAnimation(this.container.getContext(), R.anim.top_out));
        }
    }

    @Override
    public void addContent(AppNotification notification) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AppNotification.class};
            if (ThunderUtil.canDrop(new Object[]{notification}, argTypes, this, thunder, false, 8495)) {
                ThunderUtil.dropVoid(new Object[]{notification}, argTypes, this, thunder, false, 8495);
                return;
            }
        }
        // The container holds at most one notification: existing children are cleared, and the
        // view is detached from any previous parent because Android rejects adding a view that
        // already has one.
        this.container.removeAllViews();
        if (notification.getView().getParent() != null) {
            ((ViewGroup) notification.getView().getParent()).removeView(notification.getView());
        }
        // Full width, with the height wrapped to the content.
        this.container.addView(
                notification.getView(),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
        );
    }

    @Override
    public void removeContent(AppNotification notification) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AppNotification.class};
            if (ThunderUtil.canDrop(new Object[]{notification}, argTypes, this, thunder, false, 8496)) {
                ThunderUtil.dropVoid(new Object[]{notification}, argTypes, this, thunder, false, 8496);
                return;
            }
        }
        this.container.removeView(notification.view);
    }
}
