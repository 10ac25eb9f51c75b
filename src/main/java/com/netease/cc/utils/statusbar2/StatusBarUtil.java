/*
 * Colors and sizes the system status and navigation bars for activities, dialogs and windows, with
 * one path for API 19 to 21 and another from API 22 up. On the older path a colored View tagged 0
 * is added to the decor view as a fake status bar, and the content view is padded down by the
 * status bar height. Newer levels use window flags, setStatusBarColor, system UI visibility flags
 * and a reflection call for a vendor dark-text flag. The setupStatusBarView helpers fit
 * full-screen headers by adding a placeholder view or by resizing an image header, storing the
 * height used in view tags so an orientation change can undo it.
 */
package com.netease.cc.utils.statusbar2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Reflection handles cached by setMiuiStatusBarDarkMode after its first successful lookup and
     * shared by every later call.
     */
    private static Class miuiLayoutParamsClass;
    private static Field extraFlagField;
    private static Method setExtraFlagsMethod;


    /**
     * 设置dialog的状态栏颜色（状态栏字体颜色为亮色还是暗色）
     *
     * @param color           状态栏颜色
     * @param statusBarLightMode                状态栏字体亮色（true：黑色；false：白色）
     */
    public static void setStatusBarColor(Dialog dialog, @ColorInt int color, boolean statusBarLightMode) {
        if (dialog == null) {
            return;
        }
        setStatusBarColor(dialog.getWindow(), color, statusBarLightMode);
    }


    /**
     * 设置statusBar颜色
     *
     * @param window                            activity的window
     * @param statusColor                       状态栏颜色
     * @param statusBarLightMode                状态栏字体亮色（true：黑色；false：白色）
     */
    public static void setStatusBarColor(Window window, @ColorInt int statusColor, boolean statusBarLightMode) {
        // Below API 19 neither branch runs and nothing changes. Because the first range includes
        // 21, the second branch runs only from 22 up.
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        int statusBarHeight = getStatusBarHeight(window.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) { //4.4-5.0
            // 4.4-5.0使用一个占位的View来显示statusbar颜色，同时给内容区域加上状态栏高度的padding，达到内容区域不遮挡statusbar的目的
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Removing any existing view tagged 0 first keeps repeated calls from stacking
            // placeholders, and the new one gets tag 0 so the next call can find it. It is built
            // with the SDK's global context, not the window's.
            removeStatusBarView(window, 0);
            decorView.addView(createStatusBarView(statusColor, statusBarHeight, 0,CCGRoomSDKMgr.mContext));
            if (contentView != null) {
                // Moves the content below the placeholder, because the translucent flag lets the
                // content start at the top of the screen. setTranslucentStatus resets this padding
                // to 0.
                contentView.setPadding(0, statusBarHeight, 0, 0);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Above 5.0
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);

            // Light mode here means dark status bar text, so the same flag drives the vendor
            // dark-text call.
            setMiuiStatusBarDarkMode(window, statusBarLightMode);

            //状态栏字体颜色兼容
            if (statusBarLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // This replaces the visibility flags instead of merging them, so flags set earlier
                // on the decor view, including the full-screen layout ones from
                // setTranslucentStatus, are cleared.
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }


    /**
     * 设置透明状态栏
     */
    public static void setTranslucentStatus(Activity activity, boolean statusBarLightMode) {
        if (activity == null) {
            return;
        }
        setTranslucentStatus(activity.getWindow(), statusBarLightMode);
    }


    public static void setTranslucentStatus(Dialog dialog, boolean statusBarLightMode) {
        if (dialog == null) {
            return;
        }
        setTranslucentStatus(dialog.getWindow(), statusBarLightMode);
    }

    public static void setTranslucentStatus(@Nullable Window window, boolean statusBarLightMode) {
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) { //4.4-5.0
            // Undoes the older path of setStatusBarColor by dropping the tag-0 placeholder and the
            // top padding, so the content draws under the translucent bar.
            removeStatusBarView(window, 0);
            if (contentView != null) {
                contentView.setPadding(0, 0, 0, 0);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //版本号大于21,即5.0
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setMiuiStatusBarDarkMode(window, statusBarLightMode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusBarLightMode) {
                // LAYOUT_FULLSCREEN lets the content draw behind the status bar, and LAYOUT_STABLE
                // keeps the insets steady when bars show or hide. The flag for dark text exists
                // only from API 23.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 全屏模式下对fit布局适配，目前只区分背景为图片和颜色的情况
     *
     * @param isImageBackground 背景是否使用图片
     * @param isLandscape 是否横屏
     * @example 某些背景使用的是图片，需要拉伸，高度将对statusBar高度padding（不img高度不作拉伸）
     */
    public static void setupStatusBarView(Context context, View settingView, boolean isImageBackground, boolean isLandscape) {
        // A null view is ignored. Image headers are resized or padded in place; color headers get
        // a separate placeholder of the same color.
        if (settingView == null) {
            return;
        }
        if (isImageBackground) {
            setImageBackgroundFitsWindows(settingView, isLandscape);
        } else {
            addStatusBarPlaceholder(context, settingView);
        }
    }

    /**
     * 添加占位View
     * 标题栏使用纯色背景
     * @param settingView 添加占位View时用该view来获取父布局
     */
    public static void addStatusBarPlaceholder(Context context, View settingView) {
        // The height comes from the SDK's global context, while the view is built with the given
        // one. The placeholder is left untagged (-1), so removeStatusBarView, which looks for tag
        // 0, never removes it. A view without a parent gets nothing, and the placeholder made here
        // is dropped.
        int statusBarHeight = getStatusBarHeight(CCGRoomSDKMgr.mContext);
        int backgroundColor = getBackgroundColor(settingView);
        ViewGroup parent = (ViewGroup) settingView.getParent();
        View statusPlaceView = createStatusBarView(backgroundColor, statusBarHeight, -1, context);
        if (parent == null) {
            return;
        }

        // In RelativeLayout and FrameLayout the placeholder is appended with default params, so it
        // sits at the top, and settingView is pushed down by a top margin of the same height to
        // uncover it.
        if (parent instanceof RelativeLayout) {
            addMargins(settingView, 0, statusBarHeight, 0, 0);
            parent.addView(statusPlaceView);
        } else if (parent instanceof LinearLayout){
            // In a LinearLayout it becomes the first child, so the siblings follow it with no
            // margin change. Other parent types get nothing added.
            parent.addView(statusPlaceView, 0);
        } else if(parent instanceof FrameLayout) {
            addMargins(settingView, 0, statusBarHeight, 0, 0);
            parent.addView(statusPlaceView);
        }

    }

    /**
     * 使用图片作为背景，须按照屏幕横竖屏进行适配
     */
    public static void setImageBackgroundFitsWindows(View view, boolean isLandscape) {
        // With a 72 px bar: in portrait +72 is applied and stored under the portrait tag; in
        // landscape that stored 72 is read back and negated to -72, undoing it. Landscape with no
        // portrait tag gives 0.
        boolean heightAddedBefore = !isLandscape || view.getTag(R.id.port_status_bar_high) != null;
        int statusBarHeightDiff  = heightAddedBefore ? getStatusBarHeightByOrientation(view, isLandscape) : 0;
        if (isLandscape) {
            statusBarHeightDiff = -statusBarHeightDiff;
        }

        Log.d("StatusBarUtil", StringUtil.format("setImageBackgroundViewFitsWindows, isLandscape:%s, statusBarHeight:%d",
                isLandscape, statusBarHeightDiff));


        //如果标题栏高度被确定则同时改变layout_height并加入padding，否则只将状态栏高度作为padding加入
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A fixed height grows or shrinks by the diff so the content keeps its room; WRAP_CONTENT
        // and MATCH_PARENT are handled with top padding alone.
        if(layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT ) {
            if(view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams.height = layoutParams.height + statusBarHeightDiff;
                addPadding(view, 0, statusBarHeightDiff, 0, 0);
            } else if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams.height = layoutParams.height + statusBarHeightDiff;
                // Relative and Frame layout params need the view to be a ViewGroup, or the cast
                // throws; its children are padded one by one. A fixed-height view with any other
                // params type is left unchanged.
                shiftChildViews((ViewGroup) view, statusBarHeightDiff, (View) null);
            } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams){
                layoutParams.height = layoutParams.height + statusBarHeightDiff;
                shiftChildViews((ViewGroup) view, statusBarHeightDiff, (View) null);
            }
        }else {
            //将statusbar高度作为padding加进去
            addPadding(view, 0, statusBarHeightDiff, 0 , 0);
        }
    }

    /**
     * 根据横竖屏获取状态栏高度
     * @param isLandscape 横屏状态
     */
    private static int getStatusBarHeightByOrientation(View view, boolean isLandscape) {
        // Reads the tag of the other orientation. With no stored value it takes the current system
        // height and stores it, boxed as an Integer, under the current orientation's tag; the int
        // cast relies on that Integer.
        Object storeHeight = view.getTag(isLandscape ? R.id.port_status_bar_high : R.id.land_status_bar_high);
        int statusBarHeightDiff = 0;
        if (storeHeight != null) {
            statusBarHeightDiff = ((int) storeHeight);
        } else {
            statusBarHeightDiff = getStatusBarHeight(view.getContext());
            view.setTag(isLandscape ? R.id.land_status_bar_high : R.id.port_status_bar_high, statusBarHeightDiff);
        }
        Log.d("StatusBarUtil", StringUtil.format("getStatusBarHeightByOrientation:%d, storeHeight:%d, isLandscape:%s",
                statusBarHeightDiff, storeHeight, isLandscape));
        return statusBarHeightDiff;
    }

    /**
     * Add the margins for view
     */
    public static void addMargins(View view, int left, int top, int right, int bottom) {
        // Only MarginLayoutParams are changed. Offsets add to the existing margins, so calling
        // twice doubles them.
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(lp.leftMargin + left, lp.topMargin + top, lp.rightMargin + right, lp.bottomMargin + bottom);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 添加padding
     */

    public static void addPadding(View view, int left, int top, int right, int bottom) {
        // Adds to the current padding instead of replacing it, so calls accumulate and negative
        // values take back earlier additions.
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft() + left, view.getPaddingTop() + top, view.getPaddingRight() + right, view.getPaddingBottom() + bottom);
    }

    /**
     * 将子View下移指定高度，指定view列表内的View改为增加topMargin
     * @param root  根View
     * @param excludeView 需要被排除的View
     */
    private static void shiftChildViews(ViewGroup root, int shiftHeight, @Nullable View... excludeView) {
        // Excluded children get a larger top margin instead of padding. A single null entry, as
        // passed by setImageBackgroundFitsWindows, matches no child, so every child is padded.
        if (root == null) {
            return;
        }

        int childCount = root.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = root.getChildAt(index);
            boolean exclude = false;
            if (excludeView != null) {
                for (View view : excludeView) {
                    if (view == child) {
                        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            lp.setMargins(lp.leftMargin, lp.topMargin + shiftHeight, lp.rightMargin, lp.bottomMargin);
                            view.setLayoutParams(lp);
                        }
                        exclude = true;
                        break;
                    }
                }

            }
            if (!exclude) {
                addPadding(child, 0, shiftHeight, 0, 0);
            }

        }
    }

    //获取背景颜色
    public static int getBackgroundColor(View view) {
        // A null background gives white. Any background other than a ColorDrawable makes the cast
        // throw ClassCastException, so callers must use a plain color or none.
        int backgroundColor;
        if(view.getBackground() == null) {
            return Color.WHITE;
        }
        backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        return backgroundColor;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and converts it to pixels;
     * returns 0 when no such resource id is found.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * 创建状态栏占位View
     *
     * @param color     要设置的颜色
     * @param viewTag   view的tag
     */
    public static View createStatusBarView(@ColorInt int color, int height, int viewTag, Context context) {
        // The width fills the parent and the height is the given pixel value. -1 leaves the view
        // untagged. The int tag is boxed, so findViewWithTag(0) matches a view tagged 0 through
        // equals.
        View statusBarView;
        statusBarView = new View(context);
        statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        statusBarView.setBackgroundColor(color);
        if (viewTag != -1) {
            statusBarView.setTag(viewTag);
        }
        return statusBarView;
    }

    /**
     * 删除状态栏占位View
     */
    public static void removeStatusBarView(Window window, int viewTag) {
        // findViewWithTag also searches the decor view's descendants, but removeView only takes
        // the view out when it is a direct child, which is where setStatusBarColor adds it.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View statusView = decorView.findViewWithTag(viewTag);
        if (statusView != null) {
            decorView.removeView(statusView);
        }
    }

    /**
     * Compares the full display size with the app's usable size. Below API 17 the real metrics
     * stay zero and the result is false. e.g. a real 1080x2340 against a usable 1080x2214 gives
     * true; a bar at the side shows up in the width instead.
     */
    public static boolean hasNavigationBar(Window window) {
        //判断是否有NavigationBar
        Display d = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth > displayWidth) || (realHeight > displayHeight);
    }

    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        if (activity == null) {
            return;
        }
        setNavigationBarColor(activity.getWindow(), color);
    }


    /**
     * Does nothing when no navigation bar is detected or below API 21.
     */
    public static void setNavigationBarColor(Window window, @ColorInt int navigationColor) {
        if (window != null) {
            if (hasNavigationBar(window)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //虚拟导航键渐变背景色
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //虚拟导航键背景色，API 21 以后才能使用
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.setNavigationBarColor(navigationColor);
                }
            }
        }
    }

    @SuppressLint("PrivateApi")
    private static void setMiuiStatusBarDarkMode(Window window, boolean darkMode){
        // Runs only when the DeviceInfo vendor check passes; otherwise it returns without logging.
        if(!DeviceInfo.isXiaomi()) {
            return;
        }
        boolean changed = false;
        try {
            // The field is looked up once. The method is looked up on the first window's class and
            // then reused for every later window.
            if(extraFlagField == null) {
                miuiLayoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                extraFlagField = miuiLayoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            }
            int darkModeFlag = extraFlagField.getInt(miuiLayoutParamsClass);
            if(setExtraFlagsMethod == null) {
                setExtraFlagsMethod = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            }
            if(darkMode){setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);
            }else {
                setExtraFlagsMethod.invoke(window, 0, darkModeFlag);
            }
            changed = true;
        }catch (Exception e){
            // Any lookup or invoke failure, such as a missing class, field or method, is only
            // logged, and changed stays false for the debug line below.
            Log.w("StatusBarUtil", "changeMIUISetting failed", e);
        }finally {
            Log.d("StatusBarUtil", StringUtil.format("changeMIUIStatusBarColor changed:%s", changed));
        }
    }
}
