/*
 * Holds one probe target, a domain and an IP, plus the measured time and an initial delay that the
 * task adds to that time before sorting. The copy constructor lets a task record a result without
 * changing its input model.
 */
package com.netease.httpdns.score.socketScore;

/**
 * 定义探测ip类
 */
public class IpDetectModel {

    // 探测域名
    private String domain;
    // 探测ip
    private String ip;
    // 测速时间
    private int time;
    // 测速排序的初始延后
    private int delay;

    /**
     * Copies all four fields; other must not be null.
     */
    public IpDetectModel(IpDetectModel other) {
        this.domain = other.getDomain();
        this.ip = other.getIp();
        this.time = other.getTime();
        this.delay = other.getDelay();
    }

    public IpDetectModel() {

    }

    /**
     * time stays 0 until a probe sets it.
     */
    public IpDetectModel(String host, String ip, int delay) {
        super();
        this.domain = host;
        this.ip = ip;
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getTime() {
        return time;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "IpDetectModel{" +
                "domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                ", delay=" + delay +
                '}';
    }
}
