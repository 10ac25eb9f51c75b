package com.netease.cbg.util;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.config.GlobalManualConfig;

/**
 * Links into other apps of the same account system ("scheme_auth_info_list"): which app a URL
 * scheme belongs to, and whether opening it carries the URS login along.
 */
public class AppLinkResolver {

    public static final AppLinkResolver resolver = new AppLinkResolver();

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
    }
}
