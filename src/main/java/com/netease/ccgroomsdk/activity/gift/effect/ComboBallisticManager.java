/*
 * Shows the combo ballistic effect. A ComboEffectController is built in the constructor, and each
 * combo it reports is posted to the main thread. There, the view stub is inflated on first use,
 * the visibility flag is applied and the combo is handed to a ComboBallisticWrapper. Two
 * SvgaEffectManager layers are positioned from the ballistic view's top margin. All view fields
 * stay null until the first combo arrives, so each public method checks for null before forwarding
 * state, and destroy cancels posts still waiting to run.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectModel;
import com.netease.ccgroomsdk.activity.comboeffect.playback.ComboBallisticWrapper;
import com.netease.ccgroomsdk.activity.comboeffect.playback.SvgaEffectManager;
import com.netease.ccgroomsdk.activity.comboeffect.views.RoomComboBallisticView;
import com.netease.ccgroomsdk.controller.gift.ComboEffectController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

public class ComboBallisticManager {

    private ViewStub viewStub;
    /**
     * Kept apart from the views so that a value set before inflation is applied once they exist;
     * starts as shown.
     */
    private boolean visible = true;

    private View rootView;
    private RoomComboBallisticView ballisticView;
    private SvgaEffectManager firstSvgaAnim;
    private SvgaEffectManager secondSvgaAnim;

    /**
     * Starts as the margin passed in; updateMargins replaces it with the final margin including
     * the extra 10dp, which the SVGA offsets then use.
     */
    private int topMargin;

    private ComboBallisticWrapper comboAdapter;
    private ComboEffectController giftController;

    public ComboBallisticManager(ViewStub viewStub, int topMargin) {
        this.viewStub = viewStub;
        this.topMargin = topMargin;

        initController();
    }

    public void destroy() {
        // Drops combo runnables posted with this manager as token, so none inflates views or shows
        // a combo after teardown.
        MainThread.removeMessages(this);
        if (firstSvgaAnim != null) {
            firstSvgaAnim.release();
        }
        if (secondSvgaAnim != null) {
            secondSvgaAnim.release();
        }
        if (giftController != null) {
            giftController.release();
        }
    }

    public void setComboCount(int comboCount) {
        if (giftController != null) {
            giftController.setTopCid(comboCount);
        }
    }

    /**
     * The one flag hides the wrapper, toggles both SVGA layers and pauses the controller; parts
     * not yet inflated are skipped.
     */
    public void setRunning(boolean running) {
        if (comboAdapter != null) {
            comboAdapter.setHidden(running);
        }
        if (firstSvgaAnim != null) {
            firstSvgaAnim.toggleVisibility(running);
        }
        if (secondSvgaAnim != null) {
            secondSvgaAnim.toggleVisibility(running);
        }
        if (giftController != null) {
            giftController.setPaused(running);
        }

    }

    /**
     * Applies at once to views that exist; otherwise the stored flag is applied by the posted
     * runnable right after the first inflation.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        applyVisibility();
    }

    private void initController() {
        // Orientation and user id are read only once, when the controller is built.
        boolean landscape = DeviceInfo.isLandscape(CCGRoomSDKMgr.mContext);
        int anchorUid = StringUtil.safeParseInt(UserInfoController.getInstance().userId);
        ComboEffectController.ComboListener listener = new ComboEffectController.ComboListener() {
            @Override
            public void onCombo(final ComboEffectModel model, final boolean shouldplay) {
                // posted with the manager as token so destroy() can cancel it
                MainThread.postWithToken(new Runnable() {
                    @Override
                    public void run() {
                        // Inflation must come first because comboAdapter is created there;
                        // applyVisibility then applies a flag set while the views did not exist.
                        inflateViews();
                        applyVisibility();
                        comboAdapter.showCombo(model, shouldplay);
                    }
                }, ComboBallisticManager.this);

            }
        };
        giftController = new ComboEffectController(landscape, anchorUid, listener);
    }

    private void inflateViews() {
        // A ViewStub can be inflated only once, so later combos reuse the existing views and
        // updateMargins runs a single time.
        if (rootView != null) {
            return;
        }
        rootView = viewStub.inflate();
        ballisticView = rootView.findViewById(R.id.room_combo_ballistic_view);
        firstSvgaAnim = new SvgaEffectManager(rootView.getContext(), rootView.findViewById(R.id.first_svga_anim_container));
        secondSvgaAnim = new SvgaEffectManager(rootView.getContext(), rootView.findViewById(R.id.second_svga_anim_container));
        // Runs after both effect managers exist, since updateMargins returns early if either is
        // null.
        updateMargins();
        comboAdapter = new ComboBallisticWrapper(ballisticView);
        ballisticView.setEffectManagers(firstSvgaAnim, secondSvgaAnim);
    }

    private void updateMargins() {
        if (ballisticView == null || firstSvgaAnim == null || secondSvgaAnim == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ballisticView.getLayoutParams();
        if (params == null) {
            return;
        }

        // Example: with 110dp passed in, the ballistic view gets 110dp + 10dp = 120dp, and that
        // total is stored in the field for the offsets below.
        int topMargin4Code = DimenUtils.dipToPx(CCGRoomSDKMgr.mContext, 10.0F);
        params.topMargin = topMargin + topMargin4Code;
        topMargin = params.topMargin;

        int topMargin4SvgaOrigin = (int) ResourceUtils.getDimension(R.dimen.ccgroomsdk__room_combo_first_svga_margin_top);
        // The second layer's origin is 48dp smaller, so its Y offset comes out 48dp larger than
        // the first layer's.
        int topMargin4SvgaOriginShortSingleLine = topMargin4SvgaOrigin
                - DimenUtils.dipToPx(CCGRoomSDKMgr.mContext, 48.0F);
        firstSvgaAnim.setOffsetY(topMargin - topMargin4SvgaOrigin);
        secondSvgaAnim.setOffsetY(topMargin - topMargin4SvgaOriginShortSingleLine);
    }

    private void applyVisibility() {
        if (ballisticView != null) {
            ballisticView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (firstSvgaAnim != null) {
            firstSvgaAnim.setVisible(visible);
        }
        if (secondSvgaAnim != null) {
            secondSvgaAnim.setVisible(visible);
        }
    }


}
