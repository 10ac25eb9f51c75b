/*
 * Walks a handler list by index: proceed wraps the given object in a chain set to the next index
 * and calls the handler at the current index with it, and that handler reads the object through
 * handlerObj.
 */
package com.netease.httpdns.request.filter.chainhandler;

import java.util.List;

public class RealHandlerChain<T, R> implements IChainHandler.Chain<T, R> {

    private List<IChainHandler<T, R>> filterHandlers;
    private int index;
    private T filterObjList;

    public RealHandlerChain(List<IChainHandler<T, R>> filterHandlers, int index, T filterObjList) {
        this.filterHandlers = filterHandlers;
        this.index = index;
        this.filterObjList = filterObjList;
    }

    @Override
    public R proceed(T filterObjList) throws Exception {
        // Calling proceed past the last handler throws a bare Exception.
        if (index >= filterHandlers.size()) {
            throw new Exception();
        }
        RealHandlerChain<T, R> next = new RealHandlerChain<>(filterHandlers, index + 1, filterObjList);
        return filterHandlers.get(this.index).handler(next);
    }

    @Override
    public T handlerObj() {
        return filterObjList;
    }
}
