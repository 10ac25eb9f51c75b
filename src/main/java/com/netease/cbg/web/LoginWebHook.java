/*
 * Checks each URL for an online-service link before the base handling. A true result from either
 * helper marks the URL as handled, and any other URL goes to the base handleUrl.
 */
package com.netease.cbg.web;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.OnlineServiceHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.hook.BaseWebHook;
import com.netease.xyqcbg.common.OnlineServiceLinkHandler;

public class LoginWebHook extends BaseWebHook {
    public static Thunder thunder;

    @Override
    public boolean handleUrl(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 4644)) {
                return (Boolean) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 4644);
            }
        }
        // A null default context takes the else branch, so OnlineServiceHelper is tried in that
        // case.
        if (GameContext.getDefault() != null && GameContext.getDefault().isXyqGame()) {
            if (OnlineServiceLinkHandler.getInstance().handleOnlineServiceUrl(webView, str)) {
                return true;
            }
        } else if (OnlineServiceHelper.Companion.perform(webView, str)) {
            return true;
        }
        return super.handleUrl(str);
    }
}
