/*
 * A popup menu that spans the full screen width, wraps its height and uses the title menu
 * animation; these settings are skipped if the base class left popupWindow null.
 */
package com.netease.xyqcbg.notification;

import android.view.View;
import android.view.WindowManager;

import com.netease.cbg.R;
import com.netease.cbgbase.popup.BasePopupMenu;
import com.netease.cbgbase.util.ScreenUtils;

public class TitlePopupMenu extends BasePopupMenu {

    public TitlePopupMenu(View anchorView) {
        super(anchorView);

        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.anim_title_pop_menu);
            popupWindow.setWidth(ScreenUtils.getScreenWidth(anchorView.getContext()));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
