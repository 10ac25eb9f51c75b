/*
 * Sets the room activity's status bar, navigation bar and window full-screen flag from its
 * orientation, its full-screen state and any open dialog. Portrait clears the full-screen flag and
 * shows both bars. Landscape hides the navigation bar and enters sticky immersive mode, then
 * repeats that after a short delay through hideBarsTask. When a DialogFragment is attached to the
 * child or the activity fragment manager, the window flag is kept and some transitions are skipped
 * or delayed. The decor view flags are changed by reading the current value and setting or
 * clearing bits, so flags set elsewhere survive.
 */
package com.netease.ccgroomsdk.activity.room;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.notch.NotchUtil;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

import java.util.List;

public class SystemUiPlugin extends RoomPlugin {
    /**
     * Last full-screen value acted on in landscape. It starts false, so a first notification of
     * false changes nothing.
     */
    private boolean lastFullScreen = false;
    /**
     * Set by onPause and cleared by onResume; onDirectionChanged reads it together with
     * isDialogShowing.
     */
    private boolean isPaused = false;
    /**
     * Re-applies the landscape hide after a delay; posted by onDirectionChanged and
     * onFullScreenChanged.
     */
    private Runnable hideBarsTask = new Runnable() {
        @Override
        public void run() {
            hideNavigationBar();
            enterImmersiveMode();
        }
    };
    private Runnable showNavBarTask = new Runnable() {
        @Override
        public void run() {
            showNavigationBar();
        }
    };

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Cancels any pending delayed bar change so it cannot fire against the new visibility.
        removeCallbacks(hideBarsTask);
        removeCallbacks(showNavBarTask);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (DeviceInfo.isPortrait(getRoomActivity())) {
            // With a dialog open the window full-screen flag is kept, but both bars are still
            // shown.
            if (!isDialogShowing()) {
                clearFullscreenFlag();
            }
            //状态栏显示
            showStatusBar();
            //导航栏显示
            showNavigationBar();
        } else {
            // In landscape with a dialog open, nothing is changed here.
            if (!isDialogShowing()) {
                //状态栏隐藏(包括unipad倒角部分、刘海屏等)
                hideNavigationBar();
                enterImmersiveMode();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        //横屏且有对话框时, 延时展示导航栏
        CCGRoomActivity activity = getRoomActivity();
        // A landscape resume with a dialog open brings the navigation bar back after 300 ms; any
        // task still pending is removed first, so only one runs.
        boolean showRecoverBarDelay = activity != null && DeviceInfo.isLandscape(activity) && isDialogShowing();
        if (showRecoverBarDelay) {
            removeCallbacks(showNavBarTask);
            postToMainDelayed(showNavBarTask, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDirectionChanged(boolean isLandscape) {
        // Direction changes are ignored only when paused with a dialog open; a paused activity
        // with no dialog still switches bars.
        if (isPaused && isDialogShowing()) {
            Log.info("SystemUiController", "activity is paused so ignore direction changed!");
            return;
        }

        if (isLandscape) {
            hideNavigationBar();
            // Bars are hidden now and again 300 ms later through hideBarsTask.
            enterImmersiveMode();

            //延迟再次设置沉浸式状态
            postToMainDelayed(hideBarsTask, 300);
        } else {
            restoreSystemUi();
        }
    }


    @Override
    public void onSystemUiVisibilityChanged(int visibility) {
        CCGRoomActivity activity = getRoomActivity();

        //当显示状态栏与导航栏时,重置状态
        boolean show = (visibility == View.SYSTEM_UI_FLAG_VISIBLE);
        if (show && DeviceInfo.isPortrait(activity)) {
            restoreSystemUi();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        super.onFullScreenChanged(isFullScreen);

        CCGRoomActivity activity = getRoomActivity();

        // Example: in landscape with lastFullScreen false, a true notification hides the
        // navigation bar now, runs hideBarsTask after 100 ms and records true, and a second true
        // then does nothing. In portrait nothing happens and lastFullScreen is not updated, so the
        // next landscape change compares against the older value.
        boolean needChange = activity != null && DeviceInfo.isLandscape(activity) && lastFullScreen != isFullScreen;
        if (needChange) {
            if (isFullScreen) {
                hideNavigationBar();
                postToMainDelayed(hideBarsTask, 100);
            } else {
                enterImmersiveMode();
            }
            //记录状态
            lastFullScreen = isFullScreen;
        }
    }

    private boolean isDialogShowing() {
        boolean ret = false;

        // The child fragment manager is checked first, and a DialogFragment there returns true
        // without looking at the activity's manager. Only each manager's own fragment list is
        // scanned, not nested children.
        if (getChildFragmentManager2() != null && containsDialogFragment(getChildFragmentManager2().getFragments())) {
            return true;
        }

        if (getRoomActivity() != null && (getRoomActivity() instanceof FragmentActivity)) {
            return containsDialogFragment(getRoomActivity().getSupportFragmentManager().getFragments());
        }
        return ret;
    }

    private void restoreSystemUi() {
        if (!isDialogShowing()) {
            clearFullscreenFlag();
        }
        // 显示导航栏
        showNavigationBar();
        // On notched devices the status bar flags and the light status bar setting are left as
        // they are once the navigation bar is shown.
        if (NotchUtil.hasNotch()) {
            return;
        }
        //显示状态栏
        showStatusBar();

        StatusBarUtil.setLightStatusBar(getRoomActivity(), false);
    }

    private boolean containsDialogFragment(List<Fragment> fragmentList) {
        boolean ret = false;

        // A null or empty list gives false; the loop stops at the first DialogFragment.
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DialogFragment) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 沉浸式状态
     */
    private void enterImmersiveMode() {
        Activity activity = getRoomActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            // Clears LAYOUT_STABLE and sets LAYOUT_FULLSCREEN, FULLSCREEN and, from KitKat,
            // IMMERSIVE_STICKY, the API level that introduced it. When hideNavigationBar runs just
            // before, the LAYOUT_STABLE bit it set is cleared again here, while its navigation
            // bits stay.
            int visibilities = activity.getWindow().getDecorView().getSystemUiVisibility();
            //取消稳定布局
            visibilities &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            //视图扩展到状态栏的区域
            visibilities |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //状态栏将被隐藏
            visibilities |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //在KITKAT版本之后可以使用该标志位进行全屏沉侵
                visibilities |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(visibilities);
        }
    }

    /**
     * 显示状态栏
     */
    private void showStatusBar() {
        Activity activity = getRoomActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Clears only the status bar bits and LAYOUT_STABLE; navigation hiding and
            // IMMERSIVE_STICKY are kept.
            flag = flag & (~View.SYSTEM_UI_FLAG_LAYOUT_STABLE) & (~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) &
                    (~View.SYSTEM_UI_FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            Log.info("SystemUiController", "showStatusBar()");
        }
    }

    /**
     * 显示虚拟导航条
     */
    private void showNavigationBar() {
        Activity activity = getRoomActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Clears the navigation bits and LAYOUT_STABLE but keeps IMMERSIVE_STICKY and the
            // status bar bits.
            flag = flag & (~View.SYSTEM_UI_FLAG_LAYOUT_STABLE) & (~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) &
                    (~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            Log.info("SystemUiController", "showNavigationBar()");
        }
    }

    /**
     * 隐藏虚拟导航条
     */
    private void hideNavigationBar() {
        Activity activity = getRoomActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            //布局显示不被导航栏遮挡
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //在KITKAT版本之后可以使用该标志位进行沉浸式
                flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            Log.info("SystemUiController", "hideNavigationBar()");
        }
    }

    /**
     * 清除全屏标志
     */
    private void clearFullscreenFlag() {
        Activity activity = getRoomActivity();
        if (activity != null) {
            // Changes a window attribute, separate from the decor view flags. Unlike the other
            // helpers, it checks only the activity for null, not its window.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
        }
    }
}
