/*
 * Dispatches router requests under the cbg_page name to a fixed set of handlers. Six of them open
 * an activity chosen by route name, and three more come from CbgPageRouter. Registration happens
 * once, in the static initializer, so the single instance is fully populated before other code can
 * reach it through INSTANCE.
 */
package com.netease.cbg.router;

import com.netease.cbg.circle.CbgCircleActivity;
import com.netease.xrouter.handler.ActivityRouterHandler;
import com.netease.xrouter.handler.BaseDispatcherRouterHandler;
import com.netease.xrouter.dispatch.RouterHandler;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.activities.FeedbackSuccessActivity;
import com.netease.xyqcbg.activities.FindSimilarActivity;
import com.netease.xyqcbg.activities.MessageActionListActivity;
import com.netease.xyqcbg.activities.MessageDetailActivity;

public final class StartActivityRouterHandler extends BaseDispatcherRouterHandler {
    /**
     * Declared before the static block so it is already assigned when that block runs, because
     * static initializers execute in source order.
     */
    public static final StartActivityRouterHandler INSTANCE = new StartActivityRouterHandler();

    /**
     * The constructor is private, so INSTANCE is the only object, and it passes cbg_page to the
     * base dispatcher.
     */
    private StartActivityRouterHandler() {
        super("cbg_page");
    }

    static {
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("find_similar", FindSimilarActivity.class));
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("circle", CbgCircleActivity.class));
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("xyq_equip_detail", EquipDetailActivity.class));
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("feedback_success", FeedbackSuccessActivity.class));
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("message_hot_activity", MessageActionListActivity.class));
        INSTANCE.register((RouterHandler) new ActivityRouterHandler("xyq_message_detail", MessageDetailActivity.class));
        INSTANCE.register((RouterHandler) CbgPageRouter.getWebViewSceneHandler());
        INSTANCE.register((RouterHandler) CbgPageRouter.getMessageDetailHandler());
        INSTANCE.register((RouterHandler) CbgPageRouter.getSwitchGameHandler());
    }
}
