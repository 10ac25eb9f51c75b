package com.netease.httpdns.http;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

/**
 * Sends a resolve request with the options' retries: one after the other, or, with
 * setOpenMutiRequest, a new attempt every requestWaitTime while earlier ones still run, the first
 * answer winning. Null when every attempt failed.
 */
public class RequestManager {

    private static volatile RequestManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public NAHttpEntity executeRequest(final String url, final Map<String, String> headers,
                                       final RequestStatusListener listener) {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        int attempts = Math.max(1, options.getRequestRetryCount());
        if (!options.isOpenMutiRequest()) {
            for (int i = 0; i < attempts; i++) {
                NAHttpEntity entity = HttpUtil.httpRequestWithGet(url, headers, listener);
                if (entity != null) {
                    return entity;
                }
            }
            return null;
        }
        CompletionService<NAHttpEntity> service = new ExecutorCompletionService<>(executor);
        List<Future<NAHttpEntity>> started = new ArrayList<>();
        Callable<NAHttpEntity> request = new Callable<NAHttpEntity>() {
            @Override
            public NAHttpEntity call() {
                return HttpUtil.httpRequestWithGet(url, headers, listener);
            }
        };
        int finished = 0;
        try {
            started.add(service.submit(request));
            while (finished < attempts) {
                Future<NAHttpEntity> done = started.size() < attempts
                        ? service.poll(options.getRequestWaitTime(), TimeUnit.MILLISECONDS) : service.take();
                if (done == null || done.get() == null) {
                    if (done != null) {
                        finished++;
                    }
                    if (started.size() < attempts) {
                        started.add(service.submit(request));
                    }
                    continue;
                }
                return done.get();
            }
        } catch (Exception e) {
            DNSLog.e("executeRequest error : " + e);
        } finally {
            for (Future<NAHttpEntity> f : started) {
                f.cancel(true);
            }
        }
        return null;
    }
}
