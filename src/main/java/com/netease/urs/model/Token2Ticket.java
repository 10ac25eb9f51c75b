package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

import java.net.URLEncoder;

import ne.ParamUtils;

/**
 * 通过ticket登录<br>
 *     {@link #authorizedUrl} 为通过ticket登录的URL，由 ticket、url、url2、product、domains 拼接而成，
 *     其中 url、url2、domains 进行UTF-8编码 <br>
 *     {@link #ticket} 是用户登录标识的加密过渡码<br>
 */
@SDKExport
public class Token2Ticket {
    /**
     * Starts empty, and stays empty when buildAuthorizedUrl skips because url and url2 fail the
     * pair check.
     */
    private String authorizedUrl = "";
    private String ticket;

    /**
     * 构建 authorizedUrl
     *
     * @param product ticket request product
     * @param url ticket url
     * @param url2 ticket url2
     * @param domains ticket domains
     */
    public void buildAuthorizedUrl(String product, String url, String url2, String domains) {
        // Builds only when checkPair accepts url and url2; otherwise any previously built URL is
        // kept unchanged.
        if (ParamUtils.checkPair(url, url2)) {
            authorizedUrl = "https://reg.portal.example/services/ticketlogin?";
            // ticket and product are appended without encoding, so characters such as & or = in
            // them would split the query.
            authorizedUrl += "ticket=" + ticket + "&";
            authorizedUrl += "url=" + encode(url) + "&";
            authorizedUrl += "url2=" + encode(url2) + "&";
            authorizedUrl += "product=" + product + "&";
            // A null domains falls back to "portal.example", not the text "null".
            authorizedUrl += "domains=" + (domains == null ? "portal.example" : encode(domains));
        }
    }

    // URL 编码，失败时返回原值
    String encode(String target) {
        try {
            // On failure the unencoded input is returned. A null target is also returned as null,
            // so it appears as "null" in the URL.
            target = URLEncoder.encode(target, "UTF-8");
        } catch (Exception ignore) {
        }
        return target;
    }

    /**
     * 获取 Ticket 授权 url
     *
     * @return 获取 Ticket 授权 url
     */
    public String getAuthorizedUrl() {
        return authorizedUrl;
    }

    public String getTicket() {
        return ticket;
    }

    @Override
    public String toString() {
        return "ticket : " + ticket + "\n" + " authorizedUrl : " + authorizedUrl;
    }
}
