/*
 * Opens another app, through UrsAuthLoginHelper, for a link whose URI has a matching URS auth
 * entry. handleUrl sends every URL to authorizeOuterScheme. It returns true only when the entry
 * needs the check, an account is present and the login channel is empty. Then it either opens the
 * target app with the auth scheme appended or, when that app is not installed, shows a toast
 * naming it.
 */
package com.netease.cbg.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.AppInstallChecker;
import com.netease.cbg.util.UrsAuthLoginHelper;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.web.hook.BaseWebHook;

/**
 * 外部链接跳转的授权登录
 */
public class OuterSchemeHook extends BaseWebHook {
    public static Thunder thunder;

    @Override
    public boolean handleUrl(String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 4645)) {
                return (Boolean) ThunderUtil.drop(new Object[]{url}, argTypes, this, thunder, false, 4645);
            }
        }
        return authorizeOuterScheme(getContext(), url);
    }

    public static boolean authorizeOuterScheme(Context context, String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url}, argTypes, null, thunder, true, 4646)) {
                return (Boolean) ThunderUtil.drop(new Object[]{context, url}, argTypes, null, thunder, true, 4646);
            }
        }
        Uri uri = Uri.parse(url);
        // A URL without a scheme, such as a relative path, is never handled here.
        if (uri.getScheme() == null) {
            return false;
        }
        UrsAuthLoginHelper.UrsAuthInfo authInfo = UrsAuthLoginHelper.INSTANCE.findAppUrsAuthInfoByUri(uri);
        // A non-empty login channel fails the check, so such a URL falls through to false.
        if (authInfo != null && authInfo.getNeedCheckOrAppendUrsAuth() && AccountManager.getInstance().isAccountPresent()
                && TextUtils.isEmpty(AccountManager.getInstance().getLoginChannel())) {
            LogHelper.log("CrossAppLoginActions", "OuterSchemeAuthorizeWebHook outer scheme match authorize condition");
            if (AppInstallChecker.isTargetAppInstalled(context, url)) {
                UrsAuthLoginHelper.INSTANCE.openAppWithAppendScheme(context, url, authInfo);
            } else {
                LogHelper.log("CrossAppLoginActions", "OuterSchemeAuthorizeWebHook target app not installed, jump to download url");
                ToastUtils.showToast(context, "未安装" + authInfo.getAppName());
            }
            // Returns true in the not-installed case as well, so the URL counts as handled after
            // the toast.
            return true;
        }
        return false;
    }
}
