package com.netease.xyqcbg.common;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.R;

/**
 * The message entry in the toolbar of an XYQ page: one menu item that shows a marked icon while
 * the account has unread messages. The page binds it to its toolbar's menu and says what a tap
 * does; it is redrawn whenever the page or the user data changes.
 */
public class ToolbarHelper {
    private final Fragment fragment;
    private Menu menu;
    private MenuItem messageItem;
    private MenuItem.OnMenuItemClickListener clickListener;

    public ToolbarHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Takes the message entry off the menu it was bound to. */
    public void reset() {
        if (menu != null) {
            menu.removeItem(R.id.menu_message);
        }
        menu = null;
        messageItem = null;
    }

    /** Puts the message entry into the given toolbar menu. */
    public void bindMenu(Menu menu) {
        reset();
        this.menu = menu;
        messageItem = menu.add(Menu.NONE, R.id.menu_message, Menu.NONE, fragment.getString(R.string.xyq_message));
        messageItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        messageItem.setOnMenuItemClickListener(clickListener);
        refreshMenu();
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        clickListener = listener;
        if (messageItem != null) {
            messageItem.setOnMenuItemClickListener(listener);
        }
    }

    /** Marks the message icon while there are unread messages. */
    public void refreshMenu() {
        if (messageItem == null || !fragment.isAdded()) {
            return;
        }
        GameContext product = ProductFactory.getCurrent();
        boolean hasNew = product != null && product.getPageStrategy().hasNewMessage();
        messageItem.setIcon(hasNew ? R.drawable.ic_message_new : R.drawable.ic_message);
    }

    /** The page was shown again or its data changed: redraws the entry. */
    public void refresh() {
        refreshMenu();
    }
}
