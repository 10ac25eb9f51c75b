/*
 * Static helpers that move the shared loading dialog through a certificate install. They switch it
 * to an installing message, then to a success toast that is dismissed after the service's show
 * time. They also detect the H5C web-view host, where callers skip these dialogs.
 */
package com.netease.epay.sdk.rsa.cert;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.LoadingFragment;

public class CertificateInstallHelper {

    public static boolean isH5cWebView(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        final String className = activity.getClass().getSimpleName();
        // The match is a substring test on the simple class name, so any activity class whose name
        // contains this text counts as the web view; a null activity gives false.
        return className.contains("H5CWebViewActivity");
    }

    //未安装证书 --> 正在安装证书
    public static void showInstallingProgress(FragmentActivity fActivity) {
        LoadingFragment loadingFragment = LoadingHandler.getInstance().getCurrentLoadingFragment(fActivity);
        if (loadingFragment != null) {
            loadingFragment.updateStyleProgress("正在安装证书");
        }
    }

    //正在安装证书 --> 安装成功!
    public static void showInstallingSuccess(FragmentActivity fActivity) {
        LoadingFragment loadingFragment = LoadingHandler.getInstance().getCurrentLoadingFragment(fActivity);
        if (loadingFragment != null) {
            loadingFragment.updateToastStyle("安装成功");
            // The toast stays up for the shared show time before the dialog is dismissed; nothing
            // happens when no loading dialog is current.
            LoadingHandler.getInstance().dismissLoadingAppend(fActivity, CertificateService.CERTIFICATE_INSTALL_SUCCESS_SHOW_TIME);
        }
    }

}
