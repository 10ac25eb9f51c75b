/*
 * A mutable, chainable holder of login settings: each setter stores one value in a public field
 * and returns this, so calls can be chained or fields assigned directly. build copies product, the
 * two URS keys and the privacy level into a fresh NEConfig.NEConfigBuilder and returns its result.
 * Other fields such as username, token or accountType are not passed into that NEConfig.
 */
package com.netease.loginapi;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.privacy.PrivacyLevel;

public class NEConfigBuilder implements Reserved {
    public String username;
    public String mobile;
    public String flagpass;
    public String id;
    public String key;
    public String token;
    /**
     * SSN has no chained setter and is set only through the public field.
     */
    public String SSN;
    public String product;
    public String ursServerPublicKey;
    public String ursClientPrivateKey;
    public LoginOptions.AccountType accountType;
    public PrivacyLevel privacyLevel;

    public PrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public String getProduct() {
        return product;
    }

    public String getUrsClientPrivateKey() {
        return ursClientPrivateKey;
    }

    public String getUrsServerPublicKey() {
        return ursServerPublicKey;
    }

    public NEConfigBuilder accountType(LoginOptions.AccountType accountType) {
        this.accountType = accountType;
        return this;
    }

    /**
     * A new inner builder is made on each call, so build can run again after fields change. Null
     * fields are passed through as they are.
     */
    public NEConfig build() {
        NEConfig.NEConfigBuilder configBuilder = new NEConfig.NEConfigBuilder();
        configBuilder
                .product(product)
                .ursServerPublicKey(ursServerPublicKey)
                .ursClientPrivateKey(ursClientPrivateKey)
                .setPrivacyLevel(privacyLevel)
        ;
        return configBuilder.build();
    }

    public NEConfigBuilder flagpass(String flagpass) {
        this.flagpass = flagpass;
        return this;
    }

    public NEConfigBuilder id(String id) {
        this.id = id;
        return this;
    }

    public NEConfigBuilder key(String key) {
        this.key = key;
        return this;
    }

    public NEConfigBuilder mobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public NEConfigBuilder product(String product) {
        this.product = product;
        return this;
    }

    /**
     * The set prefix matches the method of the same name that build calls on
     * NEConfig.NEConfigBuilder.
     */
    public NEConfigBuilder setPrivacyLevel(PrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
        return this;
    }

    public NEConfigBuilder token(String token) {
        this.token = token;
        return this;
    }

    public NEConfigBuilder ursClientPrivateKey(String ursClientPrivateKey) {
        this.ursClientPrivateKey = ursClientPrivateKey;
        return this;
    }

    public NEConfigBuilder ursServerPublicKey(String ursServerPublicKey) {
        this.ursServerPublicKey = ursServerPublicKey;
        return this;
    }

    public NEConfigBuilder username(String username) {
        this.username = username;
        return this;
    }
}
