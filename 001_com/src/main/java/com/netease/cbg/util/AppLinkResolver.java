package com.netease.cbg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Links into other apps of the same account system ("scheme_auth_info_list"): which app a URL
 * scheme belongs to, and whether opening it carries the URS login along.
 */
public class AppLinkResolver {

    public static final AppLinkResolver resolver = new AppLinkResolver();
    public static final AppLinkResolver instance = resolver;

    /** The configured app whose scheme the uri has, or null. */
    public UrsAuthInfo resolve(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        for (UrsAuthInfo info : GlobalManualConfig.getInstance().schemeAuthInfoList.getList()) {
            if (scheme.equalsIgnoreCase(info.getUrsScheme())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Opens the other app's link carrying this app's login: the server swaps the current URS
     * token for a ticket of the target product, and the link gets the ticket, a masked account
     * and where it comes from. Without an account, or when the swap fails, the plain link opens.
     */
    public void authorize(final Context context, final String url, UrsAuthInfo authInfo) {
        UrsAccountInfo account = URSdkHelper.getInstance().getCurrentAccount();
        if (account == null || authInfo == null) {
            openUri(context, url);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("app_id", account.ursDevId);
        data.put("token", account.token);
        data.put("target_product", authInfo.getUrsProduct());
        GlobalManualConfig.getInstance().requestHelper.post("exchange_ticket_by_token", data,
                new ProgressNetCallback(context, true) {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        String ticket = result.optString("ticket");
                        // A refused swap (status other than 1 or no ticket) opens nothing.
                        if (result.optInt("status") != 1 || TextUtils.isEmpty(ticket)) {
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("urs_account", maskAccount(AccountManager.getInstance().getAccountName()));
                        params.put("urs_source_product", "cbg");
                        params.put("urs_ticket", ticket);
                        params.put("source_app_type", context.getPackageName());
                        openUri(context, StringUtils.appendParams(url, params));
                    }

                    @Override
                    protected void onError(ErrorInfo2 errorInfo) {
                        openUri(context, url);
                    }
                });
    }

    /** The name the inner actions use for {@link #authorize}. */
    public void appendAuthParams(Context context, String url, UrsAuthInfo authInfo) {
        authorize(context, url, authInfo);
    }

    /** Hides the middle of an account ("abc***@163.com", "138****5678") before it leaves the app. */
    static String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        int at = account.indexOf('@');
        String name = at >= 0 ? account.substring(0, at) : account;
        String domain = at >= 0 ? account.substring(at) : "";
        if (name.length() <= 3) {
            return name.charAt(0) + "***" + domain;
        }
        int keepTail = at >= 0 ? 0 : Math.min(4, name.length() - 3);
        StringBuilder masked = new StringBuilder(name.substring(0, 3));
        for (int i = 3; i < name.length() - keepTail; i++) {
            masked.append('*');
        }
        return masked.append(name.substring(name.length() - keepTail)).append(domain).toString();
    }

    private static void openUri(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class UrsAuthInfo {
        private String ursScheme;
        private String ursProductIcon;
        private boolean checkOrAppendUrsAuth;
        private String ursProductName;
        private String ursProduct;

        public String getUrsScheme() {
            return ursScheme;
        }

        public void setUrsScheme(String ursScheme) {
            this.ursScheme = ursScheme;
        }

        public String getUrsProductIcon() {
            return ursProductIcon;
        }

        public void setUrsProductIcon(String ursProductIcon) {
            this.ursProductIcon = ursProductIcon;
        }

        public boolean isCheckOrAppendUrsAuth() {
            return checkOrAppendUrsAuth;
        }

        public void setCheckOrAppendUrsAuth(boolean checkOrAppendUrsAuth) {
            this.checkOrAppendUrsAuth = checkOrAppendUrsAuth;
        }

        public String getUrsProductName() {
            return ursProductName;
        }

        public void setUrsProductName(String ursProductName) {
            this.ursProductName = ursProductName;
        }

        public String getUrsProduct() {
            return ursProduct;
        }

        public void setUrsProduct(String ursProduct) {
            this.ursProduct = ursProduct;
        }

        /** Opening this app's links hands the login over. */
        public boolean needAuthorize() {
            return checkOrAppendUrsAuth;
        }

        public String getAppName() {
            return ursProductName;
        }

        /** The inner actions' name for {@link #needAuthorize()}. */
        public boolean needsAuthParams() {
            return needAuthorize();
        }

        public String getProductName() {
            return ursProduct;
        }
    }
}
