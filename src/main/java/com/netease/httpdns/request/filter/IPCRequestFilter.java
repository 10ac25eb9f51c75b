/*
 * Lets through only the domains this caller must request itself, asking the shared result-notify
 * service about each one and blocking until every domain has been decided. handler registers two
 * callbacks per domain. The first adds the domain to the list passed down the chain, and both
 * count down one latch sized to the input. release hands each domain back to the same service.
 */
package com.netease.httpdns.request.filter;

import com.netease.android.extension.func.NFunc0;
import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.ipc.ResultNotifyService;
import com.netease.httpdns.request.filter.chainhandler.IChainHandler;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 进程间共享请求filter
 */
public class IPCRequestFilter implements IDomainFilterHandler {

    @Override
    public void release(List<String> domains) throws Exception {
        if (CollectionUtil.isEmpty(domains)) {
            return;
        }
        int size = domains.size();
        for (int i = 0; i < size; i++) {
            String domain = domains.get(i);
            // Each release has its own try, so one failing domain is logged and the loop still
            // releases the rest.
            try {
                ResultNotifyService.getInstance().release(domain);
            } catch (Exception e) {
                NLogger nLogger = S.LOG;
                if (nLogger.showLog()) {
                    nLogger.i("[IPCRequestFilter]release exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public List<String> handler(final IChainHandler.Chain<List<String>, List<String>> chain) throws Exception {
        List<String> domains = chain.handlerObj();
        final List<String> realRequestDomains = new ArrayList<>();
        int size = domains.size();
        DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
        // One count per domain; an empty input gives a zero count, so await returns at once and an
        // empty list is passed on.
        final CountDownLatch countDownLatch = new CountDownLatch(size);
        for (int i = 0; i < size; i++) {
            // Timeout in milliseconds: 12000 when options are missing, otherwise the configured
            // HTTP timeout.
            int timeout = dnsOptions == null ? 12 * 1000 : dnsOptions.getHttpTimeOut();
            final String domain = domains.get(i);
            ResultNotifyService.getInstance().tryDomainRequest(domain, timeout, new NFunc0() {
                @Override
                public void call() {
                    // The domain is added before the count drops, so it is in the list by the time
                    // await returns.
                    realRequestDomains.add(domain);
                    countDownLatch.countDown();
                }
            }, new NFunc0() {
                @Override
                public void call() {
                    // This callback only counts down, so the domain is left out of what is passed
                    // on.
                    countDownLatch.countDown();
                }
            });
        }
        try {
            // Blocks the calling thread until every domain has been decided. An interrupt is
            // logged, the interrupt status is restored and the exception is passed to the caller.
            countDownLatch.await();
        } catch (InterruptedException e) {
            S.LOG.e("[IPCRequestFilter]handler error: " + e.getMessage());
            Thread.currentThread().interrupt();
            throw e;
        }
        NLogger nLogger = S.LOG;
        if (nLogger.showLog()) {
            nLogger.i("[IPCRequestFilter]after filter : " + realRequestDomains);
        }
        return chain.proceed(realRequestDomains);
    }
}
