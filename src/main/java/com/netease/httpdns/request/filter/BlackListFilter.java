/*
 * Drops every host for which the service options say the domain needs filtering, logs the hosts
 * that remain and passes them to the next handler in the chain, keeping their order.
 */
package com.netease.httpdns.request.filter;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.request.filter.chainhandler.IChainHandler;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;

public class BlackListFilter implements IDomainFilterHandler {

    private static final String TAG = "[" + BlackListFilter.class.getSimpleName() + "]";

    @Override
    public List<String> handler(IChainHandler.Chain<List<String>, List<String>> chain) throws Exception {
        List<String> hosts = chain.handlerObj();
        List<String> result = new ArrayList<>();
        int size = hosts.size();
        DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
        for (int i = 0; i < size; i++) {
            String host = hosts.get(i);
            // Only hosts that isDomainNeedFilter rejects are kept; e.g. input [a, b] with b
            // flagged passes on just [a].
            if (!dnsOptions.isDomainNeedFilter(host)) {
                result.add(host);
            }
        }
        NLogger nLogger = S.LOG;
        if (nLogger.showLog()) {
            nLogger.i(TAG + "after filter : " + result);
        }
        return chain.proceed(result);
    }

    @Override
    public void release(List<String> domains) throws Exception {

    }
}
