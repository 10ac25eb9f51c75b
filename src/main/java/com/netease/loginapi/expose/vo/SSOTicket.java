/*
 * Holds an SSO login ticket from the server together with product display data: logo, product
 * names, an iOS scheme, an icon and a user name. The fields have no setters, so they are filled
 * from outside the class, and @SerializedKey marks two that use other key names.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.annotation.SerializedKey;

/**
 * URS服务器端返回的SSO登陆凭证
 *
 */
public class SSOTicket {

    private String logo;
    private String product;
    @SerializedKey("ios-scheme")
    private String IOSScheme;
    private String ticket;
    @SerializedKey("uico")
    private String icon;
    private String username;
    private String productName;

    public String getLogo() {
        return logo;
    }

    public String getProduct() {
        return product;
    }

    public String getProductName() {
        return productName;
    }

    public String getIOSScheme() {
        return IOSScheme;
    }

    public String getTicket() {
        return ticket;
    }

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }
}
