/*
 * Singleton that fetches the DNS server list and sends domain resolution requests.
 * handleServerRequest resets the reachability flags and probes an IPv4 and an IPv6 survey URL in
 * parallel. It blocks on a latch until both probes finish, reports the detected stack type to the
 * listener, and fetches the server list over the matching protocol. A fetched list is stored and
 * broadcast only while its session id still equals mSessionID, which each new fetch replaces.
 * getDomainResult picks IPv4 or IPv6 from the cached stack type, the IPv6 preference and the
 * freeze downgrade state, then hands the task to HttpDnsRequestUtil.
 */
package com.netease.httpdns.request;

import android.text.TextUtils;

import com.netease.android.extension.func.NFunc0;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.cache.IpStackTypeListener;
import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.ipc.ResultNotifyService;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.module.IpStackType;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.provider.dal.manager.DNSServerManager;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;
import com.netease.httpdns.util.NetworkUtil;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import static com.netease.httpdns.util.S.LOG;

/**
 * 服务器请求管理类
 */
public class HttpDnsRequestManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile HttpDnsRequestManager instance;

    private static final String TAG = "[" + HttpDnsRequestManager.class.getSimpleName() + "]";
    private static final int DELAY_ZERO = 0;
    private static final int DELAY_CHANGE_NETWORK = 500;
    /**
     * A probe time equal to this value means the speed test failed.
     */
    private static final int ERROR = -1;

    /**
     * Told which stack type handleServerRequest detected; it may be null, so every use is guarded.
     */
    private IpStackTypeListener ipStackTypeListener;
    /**
     * These three flags are cleared by resetStatus at the start of each handleServerRequest; the
     * probe threads set the first two and serverRequestSuccess sets the third.
     */
    private boolean isIpv4Connect = false;
    private boolean isIpv6Connect = false;
    private boolean isServerRequestSuccess = false;
    /**
     * Id of the most recent server-list fetch; serverRequest drops any result whose id no longer
     * matches this.
     */
    private String mSessionID = "";

    public static HttpDnsRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsRequestManager.class) {
                if (instance == null) {
                    instance = new HttpDnsRequestManager();
                }
            }
        }
        return instance;
    }

    private HttpDnsRequestManager() {}

    private void handlerServerListRequest() {
        if (LOG.showLog()) {
            LOG.i(TAG + "handlerServerListRequest");
        }
        // A fresh UUID on every fetch makes the id of any fetch still in flight stale, so its late
        // result is discarded.
        mSessionID = UUID.randomUUID().toString();
        if (LOG.showLog()) {
            LOG.i(TAG + "server请求");
        }
        HttpDnsRequestManager.getInstance().handleServerRequest(HttpDnsService.getInstance().getRequestStatusListener(), mSessionID);
    }

    private void resetStatus() {
        isIpv4Connect = false;
        isIpv6Connect = false;
        isServerRequestSuccess = false;
        // Cached status is cleared too, so the new probe round does not start from the previous
        // network's state.
        ServerCacheManager.getInstance().resetAllStatusCache();
    }

    /**
     * Returns null for a null task, or on a pure IPv6 stack without IPv6 preference. Example: a
     * mixed stack with IPv6 preferred but a downgrade active gives useIpv6 = false, so the request
     * goes over IPv4. Stack types with no case keep IPv4.
     */
    public NAHttpEntity getDomainResult(DomainRequestTask domainRequestTask) {

        if (null == domainRequestTask) {
            if (LOG.showLog()) {
                LOG.i(TAG + "getDomainResult, domainRequestTask is null !");
            }
            return null;
        }

        boolean useIpv6 = false;
        switch (ServerCacheManager.getInstance().getCurrentIpStackType()) {
            case NETWORK_IPV6:
                if (!ServerCacheManager.getInstance().isIpv6Prefer()) {
                    //纯ipv6栈但未设置ipv6优先时不发域名解析请求
                    return null;
                }
                useIpv6 = true;
                break;
            case NETWORK_IPV4_AND_IPV6:
                //混合栈解域名时冻结状态开启就用ipv4
                if (ServerCacheManager.getInstance().isIpv6Prefer()) {
                    useIpv6 = !FreezeManager.getInstance().isDowngrade();
                }
                break;
        }

        // Must be set before executing, because server address selection reads this flag.
        domainRequestTask.setIpv6Request(useIpv6);
        return HttpDnsRequestUtil.executeDomainRequest(domainRequestTask);
    }

    /**
     * Blocks the calling thread until both probes have counted down the latch.
     */
    public void handleServerRequest(RequestStatusListener listener, String sessionId) {
        resetStatus();

        DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
        // With no options or IPv6 requests turned off, probing is skipped and IPv4 is assumed.
        if (dnsOptions == null || !dnsOptions.isOpenIpv6Request()) {
            isIpv4Connect = true;
            serverRequest(listener, sessionId, IpStackType.NETWORK_IPV4);
            return;
        }

        final String ipv4Url = ServerCacheManager.getInstance().getSurveyUrl(false);
        final String ipv6Url = ServerCacheManager.getInstance().getSurveyUrl(true);
        // Count of 2, one per probe, so await returns only after both probe runnables finish.
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        final Socket80SpeedTest speedTest = new Socket80SpeedTest();

        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                int ipv4Time = speedTest.speedTest(ipv4Url);
                // A probe counts as reachable only if it did not fail and took no longer than the
                // speed test timeout.
                if (ipv4Time != ERROR && ipv4Time <= speedTest.getTimeout()) {
                    isIpv4Connect = true;
                }
                countDownLatch.countDown();
            }
        });

        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                int ipv6Time = speedTest.speedTest(ipv6Url);
                if (ipv6Time != ERROR && ipv6Time <= speedTest.getTimeout()) {
                    isIpv6Connect = true;
                }
                countDownLatch.countDown();
            }
        });

        try {
            // If interrupted, the wait ends early and the choice below uses whatever flags are set
            // so far.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Both reachable picks the mixed stack, then IPv6 alone, then IPv4 alone; if neither probe
        // succeeded, no fetch is made and the listener is not called.
        if (isIpv6Connect && isIpv4Connect) {
            if (ipStackTypeListener != null) {
                ipStackTypeListener.onIpStackTypeChange(IpStackType.NETWORK_IPV4_AND_IPV6);
            }
            serverRequest(listener, sessionId, IpStackType.NETWORK_IPV4_AND_IPV6);
        } else if (isIpv6Connect) {
            if (ipStackTypeListener != null) {
                ipStackTypeListener.onIpStackTypeChange(IpStackType.NETWORK_IPV6);
            }
            serverRequest(listener, sessionId, IpStackType.NETWORK_IPV6);
        } else if (isIpv4Connect) {
            if (ipStackTypeListener != null) {
                ipStackTypeListener.onIpStackTypeChange(IpStackType.NETWORK_IPV4);
            }
            serverRequest(listener, sessionId, IpStackType.NETWORK_IPV4);
        }
    }

    /**
     * Uses a 12000 ms timeout when options are missing. The first callback clears the stored
     * server table and starts a fresh fetch; the second reloads the server cache from the
     * database.
     */
    public void initServerRequest() {
        DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
        int timeout = dnsOptions == null ? 12000 : dnsOptions.getHttpTimeOut();
        ResultNotifyService.getInstance().tryServerRequest(timeout, new NFunc0() {
            @Override
            public void call() {
                DNSServerManager.getInstance().clearTable();
                handlerServerListRequest();
            }
        }, new NFunc0() {
            @Override
            public void call() {
                ServerCacheManager.getInstance().updateServerCacheFromDataBase();
            }
        });
    }

    /**
     * Same flow as initServerRequest, but run on ThreadPool after delayMillis, without clearing
     * the stored table, and with a second callback that does nothing.
     */
    public void serverRequest(long delayMillis) {
        ThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
                int timeout = dnsOptions == null ? 12000 : dnsOptions.getHttpTimeOut();
                ResultNotifyService.getInstance().tryServerRequest(timeout, new NFunc0() {
                    @Override
                    public void call() {
                        handlerServerListRequest();
                    }
                }, new NFunc0() {
                    @Override
                    public void call() {
                        //不做任何操作
                    }
                });
            }
        }, delayMillis);
    }

    public void serverRequestSuccess() {
        isServerRequestSuccess = true;
        //初始化冻结逻辑相关配置
        FreezeManager.getInstance().initFreeze();
        HttpDnsService.getInstance().refreshPreDomain();
    }

    /**
     * Both the IPv6 and the mixed stack fetch the list from the IPv6 endpoint; only a pure IPv4
     * stack uses IPv4.
     */
    private void serverRequest(RequestStatusListener listener, String sessionId, IpStackType stackType) {
        NAHttpEntity serverResult = null;
        switch (stackType) {
            case NETWORK_IPV4:
                serverResult = HttpDnsRequestUtil.executeServerRequest(false, listener);
                break;
            case NETWORK_IPV6:
            case NETWORK_IPV4_AND_IPV6:
                serverResult = HttpDnsRequestUtil.executeServerRequest(true, listener);
                break;
        }
        // A null result or a stale session id leaves the stored server data untouched.
        if (serverResult != null && TextUtils.equals(sessionId, mSessionID)) {
            if (LOG.showLog()) {
                LOG.i("server response: " + serverResult.getResponse());
            }
            // The list is stored with the current network type and the stack type used, then
            // passed on through ResultNotifyService.
            DNSServer dnsServer = new DNSServer(NetworkUtil.getNetworkType(), serverResult.getResponse(),
                    stackType);
            DNSServerManager.getInstance().createOrUpdate(dnsServer);
            ResultNotifyService.getInstance().notifyServerResult(dnsServer);
        }
    }

    public boolean isServerRequestSuccess() {
        return isServerRequestSuccess;
    }

    public void removeIpStackTypeListener() {
        ipStackTypeListener = null;
    }

    public void setIpStackTypeListener(IpStackTypeListener ipStackTypeListener) {
        this.ipStackTypeListener = ipStackTypeListener;
    }

}
