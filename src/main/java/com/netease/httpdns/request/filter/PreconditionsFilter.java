/*
 * Stops the chain by returning null unless four checks pass in turn: the SDK has started, the
 * server request reported success, the network is not weak and HTTP DNS is not frozen. When all
 * pass, the host list goes unchanged to the next handler, so a null return means no later handler
 * ran.
 */
package com.netease.httpdns.request.filter;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.request.filter.chainhandler.IChainHandler;
import com.netease.httpdns.util.NetworkUtil;
import com.netease.httpdns.util.S;

import java.util.List;

public class PreconditionsFilter implements IDomainFilterHandler {
    @Override
    public List<String> handler(IChainHandler.Chain<List<String>, List<String>> chain) throws Exception {
        // The checks run in this order, and the first one that fails decides which reason is
        // logged; the checks after it are not evaluated.
        if (!HttpDnsService.getInstance().isSDKStart()) {
            NLogger nLogger = S.LOG;
            if (nLogger.showLog()) {
                nLogger.i("[HttpDnsService]handlerMultiHttpDNS, sdk还未初始化。");
            }
            return null;
        }
        if (!HttpDnsRequestManager.getInstance().isServerRequestSuccess()) {
            NLogger nLogger = S.LOG;
            if (nLogger.showLog()) {
                nLogger.i("[PreconditionsFilter]handler, /s 未成功。");
            }
            return null;
        }
        if (NetworkUtil.isWeakNetwork()) {
            NLogger nLogger = S.LOG;
            if (nLogger.showLog()) {
                nLogger.i("[PreconditionsFilter]handler, 当前处于弱网。");
            }
            return null;
        }
        if (FreezeManager.getInstance().isHttpDnsFrozen()) {
            NLogger nLogger = S.LOG;
            if (nLogger.showLog()) {
                nLogger.i("[PreconditionsFilter]handler, 当前处于冻结状态。");
            }
            return null;
        }
        return chain.proceed(chain.handlerObj());
    }

    @Override
    public void release(List<String> domains) throws Exception {

    }
}
