/*
 * Small view and window helpers: briefly disabling a view, mapping ListView positions past header
 * rows, dismissing dialogs and hiding their keyboard while swallowing errors, and sizing a dialog.
 * Others inflate one of a fixed set of single-view layouts by type name and draw content under a
 * transparent status bar. The helpers share no state and can be called independently.
 */
package com.netease.cbgbase.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.netease.cbgbase.R;

public class ViewUtils {

  //禁用一段时间
  public static void disableTemporarily(final View view) {
    int interval = 500;
    disableForDelay(view, interval);
  }

  //禁用一段指定时间：单位毫秒
  public static void disableForDelay(final View view, int interval) {
    view.setEnabled(false);
    // The re-enable runs through the view's message queue after interval milliseconds. A second
    // call in the meantime schedules a second re-enable, and the earlier one still fires first.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        view.setEnabled(true);
      }
    }, interval);
  }

  //获取列表view位于列表头调整后的真实位置
  public static int headerAdjustedPosition(ListView list, int position) {
    int headNum = list.getHeaderViewsCount();
    // Example: position 3 with one header gives 2. Positions inside the header rows come out
    // negative.
    int adjustPosition = position - headNum;
    return adjustPosition;
  }

  //dialog安全的关闭
  public static void dismissSafely(Dialog dialog) {
    try {
      if (dialog != null) {
        dialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setDialogWidth(Dialog dialog, int dialogWidth) {
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.gravity = Gravity.CENTER;
    lp.width = dialogWidth;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    // Clearing the decor view's padding lets the content span the full dialogWidth pixels.
    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
    dialog.getWindow().setAttributes(lp);
  }

  //隐藏键盘
  public static void hideKeyboard(Dialog dialog) {
    try {
      InputMethodManager inputMgr = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // With no focused view, getCurrentFocus returns null; the resulting exception is caught and
      // printed, and the keyboard stays open.
      inputMgr.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static View inflateSingleLayout(Context context, ViewGroup parent, String layoutType) {
    View singleView = null;
    // Unknown type names fall back to the text layout. The parent only supplies layout params,
    // since the view is not attached to it.
    switch (layoutType) {
      case "TextView":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_text_layout, parent, false);
        break;
      }
      case "ImageView":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_image_view_layout, parent, false);
        break;
      }
      case "Button":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_button_layout, parent, false);
        break;
      }
      case "LinearLayout":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_linear_layout, parent, false);
        break;
      }
      case "RelativeLayout":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_relative_layout, parent, false);
        break;
      }
      case "FrameLayout":{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_frame_layout, parent, false);
        break;
      }
      default:{
        singleView = LayoutInflater.from(context).inflate(R.layout.single_text_layout, parent, false);
        break;
      }
    }


    return singleView;
  }
  
  //设置状态栏沉浸式
  public static void setTransparentStatusBar(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0
      Window window = activity.getWindow();
      // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
      // setStatusBarColor to take effect. The layout flags let content extend under the status
      // bar.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }
}
