/*
 * Gathers the SDK's global settings as mutable fields with getters and setters: app credentials,
 * host, privacy level, device identifiers, network and logging switches, and auth and captcha
 * configuration. Most setters store the value as given, without checks, while setDebug also
 * forwards the flag to LogcatUtils. clone() makes a field-by-field copy in which only the captcha
 * builder is replaced, by the result of ParamUtils.deepCopy. Other reference fields, such as the
 * auth config list, stay shared with the original.
 */
package com.netease.urs.model;

import androidx.annotation.NonNull;

import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.urs.annotation.SDKExport;
import com.netease.urs.modules.login.auth.AuthConfig;
import com.netease.urs.modules.migration.MetaLoginDataFromBusiness;
import com.netease.urs.utils.LogcatUtils;

import java.util.List;

import ne.ParamUtils;

/**
 * URS 全局配置
 */
@SDKExport
public class URSConfig implements Cloneable {
    /**
     * 本地安全策略
     */
    public enum LocalSecurityMode {
        /**
         * 性能优先模式
         */
        PERFORMANCE_PREFER,
        /**
         * 安全优先模式
         */
        SECURITY_PREFER,
    }

    private String appSign;
    private String accessId;
    private String productId;
    private String host;
    private boolean isIPV6;
    /**
     * 隐私级别 默认为 {@link PrivacyLevel#LOOSE}
     * @see PrivacyLevel
     */
    private PrivacyLevel privacyLevel = PrivacyLevel.LOOSE;
    private String language;
    private boolean enableLocation;
    /**
     * Holds file paths as strings; the config only stores them and does not read or check the
     * files.
     */
    private String publicKeyPath;
    private String privateKeyPath;

    private String imei;
    private String androidId;
    private String macAddress;
    private String simOperatorName;
    private String pUniqueId;
    private String pUniqueIdCf;
    /**
     * Starts true, so HTTP DNS is on unless setHttpDnsToggle(false) is called.
     */
    private boolean httpDnsToggle = true;
    /**
     * Starts true like httpDnsToggle, while every other boolean field here starts false.
     */
    private boolean enableEventLog = true;
    private String yBusinessId; // Y一键登录高级鉴权表单Id

    /**
     * Held by reference, and clone() copies only the reference, so a clone and its original share
     * one list and a change to it shows in both.
     */
    private List<AuthConfig> authConfigList;

    private boolean isDebug;

    private CaptchaConfiguration.Builder captchaConfigBuilder;
    /**
     * Null until set; the enum offers PERFORMANCE_PREFER and SECURITY_PREFER, but no default is
     * chosen here.
     */
    private LocalSecurityMode localSecurityMode;

    private boolean isMigrateMultiProductHistoriesOnly; // 是否仅迁移多个产品下的历史记录;未设置默认迁移单个产品下的历史记录.

    /**
     * Also copied by reference in clone().
     */
    private MetaLoginDataFromBusiness metaLoginDataFromBusiness;

    /**
     * Stores the flag and passes it to LogcatUtils.setDebug; isDebug values that arrive any other
     * way, including through clone(), do not make that call.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;

        LogcatUtils.setDebug(debug);
    }

    @NonNull
    @Override
    public URSConfig clone() {
        // super.clone() copies every field value, so primitives and enums are independent, but
        // object fields point to the same instances as in the original.
        try {
            URSConfig clone = (URSConfig) super.clone();
            // 深拷贝 CaptchaConfigBuilder
            clone.setCaptchaConfigBuilder((CaptchaConfiguration.Builder) ParamUtils.deepCopy(captchaConfigBuilder));

            return clone;
        } catch (CloneNotSupportedException cloneE) {
            // Since the class implements Cloneable, super.clone() does not throw this exception;
            // if it ever does, the error is logged and the method falls through.
            LogcatUtils.e("[URSConfig]clone, error", cloneE);
        }
        // Returning this instead of null keeps the @NonNull promise, but the caller then holds the
        // original object rather than a copy.
        return this;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppSign() {
        return appSign;
    }

    public List<AuthConfig> getAuthConfigList() {
        return authConfigList;
    }

    public CaptchaConfiguration.Builder getCaptchaConfigBuilder() {
        return captchaConfigBuilder;
    }

    public String getHost() {
        return host;
    }

    public String getImei() {
        return imei;
    }

    public String getLanguage() {
        return language;
    }

    public LocalSecurityMode getLocalSecurityMode() {
        return localSecurityMode;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public MetaLoginDataFromBusiness getMetaLoginDataFromBusiness() {
        return metaLoginDataFromBusiness;
    }

    /**
     * 获取配置的隐私级别
     *
     * @return PrivacyLevel
     * @see PrivacyLevel
     */
    public PrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public String getPrivateKeyPath() {
        return privateKeyPath;
    }

    public String getProductId() {
        return productId;
    }

    public String getPublicKeyPath() {
        return publicKeyPath;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public String getpUniqueId() {
        return pUniqueId;
    }

    public String getpUniqueIdCf() {
        return pUniqueIdCf;
    }

    public String getyBusinessId() {
        return yBusinessId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableEventLog() {
        return enableEventLog;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }

    public boolean isHttpDnsToggle() {
        return httpDnsToggle;
    }

    public boolean isIPV6() {
        return isIPV6;
    }

    public boolean isMigrateMultiProductHistoriesOnly() {
        return isMigrateMultiProductHistoriesOnly;
    }


    public void setAccessId(@NonNull String accessId) {
        this.accessId = accessId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppSign(@NonNull String appSign) {
        this.appSign = appSign;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list are seen by
     * this config.
     */
    public void setAuthConfigList(List<AuthConfig> authConfigList) {
        this.authConfigList = authConfigList;
    }

    /**
     * Replaces the builder reference; clone() also calls this on the copy to install the builder
     * returned by ParamUtils.deepCopy.
     */
    public void setCaptchaConfigBuilder(CaptchaConfiguration.Builder captchaConfigBuilder) {
        this.captchaConfigBuilder = captchaConfigBuilder;
    }

    public void setEnableEventLog(boolean enableEventLog) {
        this.enableEventLog = enableEventLog;
    }

    public void setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 是否开启 httpDns
     *
     * @param httpDnsToggle 参数说明：
     *                      1.true 表示开启 httpDns
     *                      2.false 表示关闭 httpDns
     */
    public void setHttpDnsToggle(boolean httpDnsToggle) {
        this.httpDnsToggle = httpDnsToggle;
    }

    /**
     * 是否使用ipv6连接
     *
     * @param isIPV6 true 使用； false 不使用
     */
    public void setIPV6(boolean isIPV6) {
        this.isIPV6 = isIPV6;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalSecurityMode(LocalSecurityMode localSecurityMode) {
        this.localSecurityMode = localSecurityMode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMetaLoginDataFromBusiness(MetaLoginDataFromBusiness metaLoginDataFromBusiness) {
        this.metaLoginDataFromBusiness = metaLoginDataFromBusiness;
    }

    /**
     * 设置是否仅迁移多个产品下的历史记录.<br>
     * 默认不设置只会迁移单个产品下的历史记录. <br>
     *
     * @param migrateMultiProductHistoriesOnly 是否迁移多个产品下的历史记录，默认单个产品
     */
    public void setMigrateMultiProductHistoriesOnly(boolean migrateMultiProductHistoriesOnly) {
        isMigrateMultiProductHistoriesOnly = migrateMultiProductHistoriesOnly;
    }

    /**
     * Accepts null without a check, replacing the LOOSE default, and getPrivacyLevel then returns
     * null.
     */
    public void setPrivacyLevel(PrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public void setPrivateKeyPath(@NonNull String privateKeyPath) {
        this.privateKeyPath = privateKeyPath;
    }

    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    public void setPublicKeyPath(@NonNull String publicKeyPath) {
        this.publicKeyPath = publicKeyPath;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setpUniqueId(String pUniqueId) {
        this.pUniqueId = pUniqueId;
    }

    public void setpUniqueIdCf(String pUniqueIdCf) {
        this.pUniqueIdCf = pUniqueIdCf;
    }

    public void setyBusinessId(String yBusinessId) {
        this.yBusinessId = yBusinessId;
    }
}
