/*
 * Removes hosts that are already literal IPv4 or IPv6 addresses, so only names that still need
 * resolving are logged and passed to the next handler in the chain.
 */
package com.netease.httpdns.request.filter;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.request.filter.chainhandler.IChainHandler;
import com.netease.httpdns.util.IpTypeUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;

public class IpFilter implements IDomainFilterHandler {

    private static final String TAG = "[" + IpFilter.class.getSimpleName() + "]";

    @Override
    public List<String> handler(IChainHandler.Chain<List<String>, List<String>> chain) throws Exception {
        List<String> hosts = chain.handlerObj();
        List<String> result = new ArrayList<>();
        int size = hosts.size();
        for (int i = 0; i < size; i++) {
            String host = hosts.get(i);
            // A host is kept only when both checks fail; e.g. a list holding one host name and one
            // IPv4 literal passes on just the name.
            if (!IpTypeUtil.isIpv4(host) && !IpTypeUtil.isIpv6(host)) {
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
