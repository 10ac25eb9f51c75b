/*
 * Runs socket speed probes against a domain's IPs and collects the ranked results. sort builds
 * probe models from the cached domain info according to the current IP stack and hands them to
 * executeRttScoreTask. That task's listener writes the sorted available IPs into the domain cache
 * as probes succeed. At the end it clears the pending flag and notifies the result service and the
 * optional detect listener. detectIps probes bare IPs for a caller's listener without touching the
 * cache, and all tasks draw on one fixed pool of ten threads that finishCurrentScore replaces.
 */
package com.netease.httpdns.score.socketScore;

import android.text.TextUtils;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.cache.DomainCacheManager;
import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.ipc.ResultNotifyService;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.IpStackType;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Socket 测速管理类
 * 负责
 * 1.管理测试任务的边界,比如发起测试，结束测试。
 * 2.接收测试结果回调，整合结果，通知外部。
 */
public class RttScoreManager {

    private static final String TAG = "RttScoreManager";
    private static final int DELAY_ZERO = 0;
    private static final int MAX_SOCKET_NUM = 10;

    /**
     * Read under lock when a task is created, and replaced under the same lock in
     * finishCurrentScore.
     */
    private ExecutorService socketThreadPool = Executors.newFixedThreadPool(MAX_SOCKET_NUM);
    /**
     * Optional; when set, it also receives the results of the cache-driven probes started by sort.
     */
    private DetectIpsListener detectIpsListener;

    private static volatile RttScoreManager instance;
    /**
     * Guards pool use and replacement; the singleton uses the class lock instead.
     */
    private static final byte[] lock = new byte[1];

    private RttScoreManager() {
    }

    /**
     * Every IP gets the same domain and delay; a null list adds nothing.
     */
    private void addIpToDetectList(List<IpDetectModel> detectModelList, String domain, List<String> ipList, int delay) {
        if (detectModelList == null || ipList == null) {
            return;
        }
        for (String ip : ipList) {
            detectModelList.add(new IpDetectModel(domain, ip, delay));
        }
    }

    private void executeRttScoreTask(final String domain, List<IpDetectModel> modelList) {
        if (CollectionUtil.isEmpty(modelList)) {
            NLogger nLogger = S.LOG;
            if (nLogger.showLog()) {
                nLogger.i("[" + TAG + "]待探测 ip 数组为空");
            }
            return;
        }
        // Holding lock means execute submits to the pool either before or after a replacement in
        // finishCurrentScore, never during one.
        synchronized (lock) {
            RttScoreTask rttScoreTask = new RttScoreTask(modelList, socketThreadPool, new RttScoreTask.RttScoreListener() {
                @Override
                public void onRttScoreFail(IpDetectModel model) {
                }

                @Override
                public void onRttScoreFinish(List<IpDetectModel> results) {
                    NLogger nLogger = S.LOG;
                    if (nLogger.showLog()) {
                        nLogger.i("[" + TAG + "]SDK 内部跑马结束, domain  " + domain + "; result : " + results);
                    }
                    // The cached entry is read again at finish time; if it is gone, nothing is
                    // stored or notified, but the detect listener is still called.
                    DomainInfo domainInfo = DomainCacheManager.getDomainCache(domain);
                    if (domainInfo != null) {
                        domainInfo.setPending(false);
                        DomainCacheManager.addDomainCache(domain, domainInfo);
                        // 结果回调
                        ResultNotifyService.getInstance().notifyDomainResult(domainInfo);
                    }
                    //同步结果返回
                    if (detectIpsListener != null) {
                        detectIpsListener.onDetectIpsFinish(domain, results);
                    }
                }

                @Override
                public void onRttScoreSuccess(IpDetectModel successModel, List<IpDetectModel> tempResult) {
                    String host = successModel.getDomain();
                    DomainInfo domainInfo = DomainCacheManager.getDomainCache(host);
                    if (domainInfo == null) {
                        return;
                    }
                    // tempResult holds the successes so far, kept sorted by time, so the cache
                    // gets the IPs found up to now with the fastest first.
                    domainInfo.setAvailableIps(getIPs(tempResult));
                    DomainCacheManager.addDomainCache(host, domainInfo);
                }
            });
            rttScoreTask.execute();
        }
    }

    private List<String> getIPs(List<IpDetectModel> modelList) {
        // Null or empty input yields null rather than an empty list; null models are skipped.
        if (modelList == null || modelList.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            IpDetectModel model = modelList.get(i);
            if (model != null) {
                result.add(model.getIp());
            }
        }
        return result;
    }

    /**
     * Double-checked lazy singleton; instance is volatile, so other threads see a fully built
     * object.
     */
    public static RttScoreManager getInstance() {
        if (instance == null) {
            synchronized (RttScoreManager.class) {
                if (instance == null) {
                    instance = new RttScoreManager();
                }
            }
        }
        return instance;
    }

    public void detectIps(List<String> ips, final DetectIpsListener listener) {
        // Empty input answers at once with an empty domain and an empty result list, without
        // starting a task.
        if (CollectionUtil.isEmpty(ips)) {
            if (listener != null) {
                listener.onDetectIpsFinish("", new ArrayList<IpDetectModel>());
            }
            return;
        }
        NLogger nLogger = S.LOG;
        if (nLogger.showLog()) {
            nLogger.i("[" + TAG + "]业务方主动跑马开始, ips: " + ips);
        }
        List<IpDetectModel> modelList = new ArrayList<>();
        for (String ip : ips) {
            // These models have no domain and zero delay, so they are ranked by measured time
            // alone.
            IpDetectModel model = new IpDetectModel();
            model.setIp(ip);
            modelList.add(model);
        }
        synchronized (lock) {
            RttScoreTask rttScoreTask = new RttScoreTask(modelList, socketThreadPool, new RttScoreTask.RttScoreListener() {
                @Override
                public void onRttScoreFail(IpDetectModel model) {
                }

                @Override
                public void onRttScoreFinish(List<IpDetectModel> results) {
                    NLogger nLogger = S.LOG;
                    if (nLogger.showLog()) {
                        nLogger.i("[" + TAG + "]业务方主动跑马结束, result: " + results);
                    }
                    if (listener != null) {
                        listener.onDetectIpsFinish("", results);
                    }
                }

                @Override
                public void onRttScoreSuccess(IpDetectModel successModel, List<IpDetectModel> tempResult) {
                }
            });
            rttScoreTask.execute();
        }
    }

    /**
     * Marks the domain's scoring finished in the cache and replaces the pool. shutdown lets probes
     * already submitted run, while later tasks use the new pool.
     */
    public void finishCurrentScore(String domain) {
        synchronized (lock) {
            DomainCacheManager.finishCurrentDomainScore(domain);
            if (socketThreadPool != null) {
                socketThreadPool.shutdown();
                socketThreadPool = Executors.newFixedThreadPool(MAX_SOCKET_NUM);
            }
        }
    }

    public void sort(DomainInfo domainInfo) {
        if (domainInfo == null) {
            return;
        }
        String domain = domainInfo.getHost();
        List<String> ipv4s = domainInfo.getIps();
        List<String> ipv6s = domainInfo.getIpv6s();
        int ipv4s_size = ipv4s == null ? 0 : ipv4s.size();
        int ipv6s_size = ipv6s == null ? 0 : ipv6s.size();
        List<IpDetectModel> detectModelList = new ArrayList<>();
        NLogger nLogger = S.LOG;
        if (nLogger.showLog()) {
            nLogger.i("[" + TAG + "]SDK 内部跑马开始, domain  " + domain + "; ipv4s: " + ipv4s + "; ipv6s: " + ipv6s);
        }
        String preferredIpType;
        int timeDelay;
        // A stack type not listed here adds no IPs, so executeRttScoreTask only logs and returns.
        switch (ServerCacheManager.getInstance().getCurrentIpStackType()) {
            case NETWORK_IPV4:
                // 只有ipv4时,只对ipv4跑测速
                domainInfo.setScoreCount(ipv4s_size);
                addIpToDetectList(detectModelList, domain, ipv4s, DELAY_ZERO);
                break;
            case NETWORK_IPV6:
                //只有ipv6时,只对ipv6跑测速
                domainInfo.setScoreCount(ipv6s_size);
                addIpToDetectList(detectModelList, domain, ipv6s, DELAY_ZERO);
                break;
            case NETWORK_IPV4_AND_IPV6:
                preferredIpType = domainInfo.getScorePrefer();
                timeDelay = domainInfo.getIpv4ScoreDelay();
                // The score count covers both families even when the IPv4 addresses are delayed.
                domainInfo.setScoreCount(ipv4s_size + ipv6s_size);
                addIpToDetectList(detectModelList, domain, ipv6s, DELAY_ZERO);
                // When IPv6 is preferred and at least one IPv6 address exists, each IPv4 time gets
                // timeDelay added before sorting. E.g. an IPv4 at 30 ms with a delay of 50 ranks
                // as 80, behind an IPv6 at 60 ms.
                if (TextUtils.equals("ipv6", preferredIpType) && ipv6s_size > 0) {
                    addIpToDetectList(detectModelList, domain, ipv4s, timeDelay);
                } else {
                    addIpToDetectList(detectModelList, domain, ipv4s, DELAY_ZERO);
                }
                break;
        }
        executeRttScoreTask(domain, detectModelList);
    }

    public void removeDetectIpsListener() {
        detectIpsListener = null;
    }

    public void setDetectIpsListener(DetectIpsListener listener) {
        this.detectIpsListener = listener;
    }
}
