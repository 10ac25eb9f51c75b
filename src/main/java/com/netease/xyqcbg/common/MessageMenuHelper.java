package com.netease.xyqcbg.common;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.widget.MessageMenuView;

/**
 * Keeps a page's message entry up to date: the red point shows while the account has unread
 * messages.
 */
public final class MessageMenuHelper {

    private MessageMenuHelper() {
    }

    public static void refresh(MessageMenuView view) {
        if (view == null) {
            return;
        }
        GameContext product = ProductFactory.getCurrent();
        view.updateRedPoint(product != null && product.getPageStrategy().hasNewMessage());
    }
}
