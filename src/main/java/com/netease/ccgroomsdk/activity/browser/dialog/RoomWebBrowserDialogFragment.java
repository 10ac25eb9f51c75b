/*
 * Shows a web page in a dialog that slides in from the screen edge. The page is a child
 * WebBrowserFragment placed in a RelativeLayout container built in code. onCreate subscribes to
 * the event bus, parses the arguments into a WebBrowserBundle, adds the current room, channel and
 * first-speaker values to the link, and computes the portrait height. onCreateDialog sizes and
 * places the window from the orientation and the half-size flag. onViewCreated then attaches the
 * browser, applies the requested orientation and sets the window background. The dialog closes
 * itself on a reload request or on any GameTypeEvent.
 */
package com.netease.ccgroomsdk.activity.browser.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.common.log.Log;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.WindowUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.fragment.WebBrowserFragment;
import com.netease.ccgroomsdk.activity.browser.helper.BrowserHelper;
import com.netease.ccgroomsdk.activity.browser.jsbridge.NativeBridge;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomWebBrowserDialogFragment extends BaseRxDialogFragment implements NativeBridge {
    /**
     * Stays null when the fragment has no arguments; every later step checks for that and falls
     * back to defaults.
     */
    protected WebBrowserBundle bundle;
    private ValueAnimator animator;
    private boolean dismissed = false;
    /**
     * Static, so all instances share it; each onCreate overwrites it, and onCreateDialog reads it
     * only for a portrait half-screen dialog.
     */
    private static int dialogHeight;
    /**
     * Reaches the child browser only if set before onViewCreated runs, because
     * attachBrowserFragment reads it only once.
     */
    private JSONObject extraParams = null;

    /**
     * Puts the bundle into the fragment arguments so that readArguments can rebuild it in
     * onCreate, including after the fragment is recreated.
     */
    public static RoomWebBrowserDialogFragment newInstance(final WebBrowserBundle bundle) {
        RoomWebBrowserDialogFragment fragment = new RoomWebBrowserDialogFragment();
        fragment.setArguments(bundle.build());
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so GameTypeEvent closes the dialog only while
        // the fragment exists.
        EventBusHelper.register(this);

        // Order matters: the height depends on the parsed bundle's ratio, and both must be ready
        // before onCreateDialog, which runs later in the lifecycle.
        readArguments();
        computeDialogHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(inflater.getContext());
        // This id is the target that attachBrowserFragment replaces into, so the container must
        // keep it.
        relativeLayout.setId(R.id.ccgroomsdk__browser_container);
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 附加 Browser Fragment
        attachBrowserFragment();

        // 切换横竖屏
        applyOrientation();
        // 调整背景色
        applyBackground();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);

        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the child browser before the base view teardown, with a commit that tolerates
        // saved state.
        detachBrowserFragment();
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isLandscape = DeviceInfo.isLandscape(getActivity());
        Dialog dialog;
        dialog = new Dialog(getActivity(), R.style.ccgroomsdk__BrowserPortraitBgDialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // In landscape both sides come from the screen height, and the height loses any top
            // inset. For example, a height of 1080 with an 80 px inset gives a 1080 by 1000
            // window, anchored to the bottom end corner.
            if (isLandscape) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    int offset = 0;
                    boolean hasTopInset = DeviceInfo.hasTopInset(getActivity());
                    // 全面屏需要把刘海屏幕减去
                    if (hasTopInset) {
                        offset = DimenUtils.getTopInsetHeight(CCGRoomSDKMgr.mContext);
                    }

                    attributes.width = ResourceUtils.getScreenHeight();
                    attributes.height = ResourceUtils.getScreenHeight() - offset;
                    attributes.gravity = Gravity.END | Gravity.BOTTOM;

                    // 无顶部缺口时隐藏状态栏
                    if (!hasTopInset) {
                        attributes.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    window.setAttributes(attributes);
                }
            } else {
                // 竖屏需要根据传入调整
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // In portrait the width is always full. The height is dialogHeight only for a
                    // half-size bundle, otherwise the full parent.
                    attributes.height = isHalfScreen() ? dialogHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                }
                window.setAttributes(attributes);
            }
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Clears the decor view's default padding so that the content fills the computed
                // window size.
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved
        // its state does not throw.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        dismissed = true;
    }

    @Override
    public void updateLayout(int i, int i1, int i2, int i3) {
    }

    @Override
    public void onReload() {
        // A reload request from the page closes the dialog instead of loading the page again.
        dismissAllowingStateLoss();
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public JSONObject handleJsCall(JSONObject object) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        // Any change of game type closes the dialog, whatever the event carries.
        dismissAllowingStateLoss();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            bundle = BrowserHelper.parseBundle(arguments);
            applyLinkParams();
        }
    }

    private void applyLinkParams() {
        // Leaves the link unchanged when there is no bundle or the link is empty.
        if (bundle == null || !StringUtil.isValidString(bundle.getLink())) {
            return;
        }
        String linkVal = MicQueueController.getInstance().getFirstSpeakerUid();
        int roomId = RoomStateController.getInstance().getRoomId();
        int subCid = RoomStateController.getInstance().getSubCid();
        int topCid = RoomStateController.getInstance().getTopCid();

        // The speaker uid, room id, sub and top channel ids are read at creation time, so later
        // room changes do not reach this link.
        bundle.setLink(BrowserHelper.buildUrl(bundle.getLink(), roomId, subCid, topCid, linkVal));
    }

    private void applyOrientation() {
        if (bundle == null) {
            return;
        }
        int orientation = bundle.getOrientation();
        // Only the explicit landscape and portrait values are passed to the host activity; every
        // other orientation leaves the activity unchanged.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(orientation);
                }
                break;
            default:
                break;
        }
    }

    private void applyBackground() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        boolean isLandscape = DeviceInfo.isLandscape(CCGRoomSDKMgr.mContext);
        // The fallback is white in landscape or half-screen mode and the translucent color
        // resource otherwise. A valid bundle color for the current orientation replaces it.
        int defaultColor = ResourceUtils.getColor(isLandscape || isHalfScreen() ? R.color.white : R.color.color_66000000);

        try {
            if (bundle != null) {
                String bgColor = isLandscape ? bundle.getLandscapeBgColor() : bundle.getPortraitBgColor();
                if (StringUtil.isValidString(bgColor)) {
                    // A value without a leading '#' gets one added, so "FF0000" is parsed as
                    // "#FF0000".
                    defaultColor = bgColor.startsWith("#") ? StringUtil.parseColor(bgColor) : StringUtil.parseColor(String.format("#%s", bgColor));
                }
            }
        } catch (IllegalArgumentException ex) {
            // When parsing fails, the error is logged and the fallback color is kept.
            Log.errorWithMessage("RoomWebBrowserDialogFragment", "adjustBackground", ex, true);
        }
        window.setBackgroundDrawable(new ColorDrawable(defaultColor));
    }

    private void attachBrowserFragment() {
        WebBrowserFragment webBrowserFragment = WebBrowserFragment.newInstance(bundle);
        if (webBrowserFragment != null) {
            webBrowserFragment.setParameter2(this.extraParams);
            webBrowserFragment.setPageListener(this);
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (childFragmentManager != null) {
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                if (fragmentTransaction != null) {
                    // Uses the class name as the tag, which is the same key that
                    // detachBrowserFragment looks up.
                    fragmentTransaction.replace(R.id.ccgroomsdk__browser_container, webBrowserFragment, WebBrowserFragment.class.getName());
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    private void detachBrowserFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            Fragment fragment = childFragmentManager.findFragmentByTag(WebBrowserFragment.class.getName());
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    private boolean isHalfScreen() {
        return bundle != null && bundle.isHalfSize();
    }

    private void computeDialogHeight() {
        if (this.bundle != null && this.bundle.getBrowserRatio() > 0) {
            // The bundle ratio is a share of the screen height, capped at the usable height. With
            // a ratio of 0.6, a height of 2000 and a usable height of 1900 the result is 1200,
            // while a ratio of 1.0 gives 1900. Without a positive ratio it falls back to the
            // activity content height.
            dialogHeight = Math.min((int) (this.bundle.getBrowserRatio() * ResourceUtils.getScreenHeight()), ResourceUtils.getUsableScreenHeight());
        } else {
            dialogHeight = WindowUtils.getContentHeight(getActivity());
        }
    }

    public void setExtraParams(JSONObject jsonObject) {
        this.extraParams = jsonObject;
    }
}
