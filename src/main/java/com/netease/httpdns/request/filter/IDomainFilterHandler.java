package com.netease.httpdns.request.filter;

import com.netease.httpdns.request.filter.chainhandler.IChainHandler;

import java.util.List;

/**
 * A filter of the host chain; release frees what the filter took for the given hosts.
 */
public interface IDomainFilterHandler extends IChainHandler<List<String>, List<String>> {

    void release(List<String> domains) throws Exception;
}
