package com.netease.nepaggregate.sdk.open;

import java.util.concurrent.Executor;

/**
 * 自定义线程池提供者
 */
public interface ExecutorProvider {
    /**
     * 获取线程池
     * @return 线程池
     */
    Executor getExecutor();
}
