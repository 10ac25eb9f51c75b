package com.netease.httpdns.request.filter.chainhandler;

/**
 * One step of a handler chain: it reads the chain's object and either answers or passes on.
 */
public interface IChainHandler<T, R> {

    R handler(Chain<T, R> chain) throws Exception;

    interface Chain<T, R> {

        R proceed(T obj) throws Exception;

        T handlerObj();
    }
}
