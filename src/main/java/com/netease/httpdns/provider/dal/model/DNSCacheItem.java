package com.netease.httpdns.provider.dal.model;

/**
 * One stored resolution of a host (a row of dns_cache_item): the DomainInfo JSON for a network type.
 */
public class DNSCacheItem {

    private String configId;
    private String host;
    private String networkType;
    private String contentJson;
    private long createdAt;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "DNSCacheItem{" +
                "configId='" + configId + '\'' +
                ", host='" + host + '\'' +
                ", networkType='" + networkType + '\'' +
                ", contentJson='" + contentJson + '\'' +
                ", createdAt=" + createdAt +
                '}';
    }
}
