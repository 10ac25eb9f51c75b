package com.netease.android.extension.modular;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;

/**
 * A module in an ordered start and stop sequence that forwards through a Chain.
 */
public interface SDKModule<Config> {
    /**
     * 启动模块 链式调用
     * @param chain 下一个
     * @throws Exception
     */
    void onLaunch(SDKLaunchMode launchMode, @NonNull Chain<Config> chain) throws Exception;

    /**
     * 责任链的一个节点 模块
     * 只有链式调用proceed才能进入下一个节点
     * @param <Config>
     */
    interface Chain<Config> {
        /**
         * continue next Module to launch.
         */
        void proceed(SDKLaunchMode launchMode, @NonNull Config config) throws Exception;

        /**
         * 返回当前配置
         * @return
         */
        @NonNull
        Config config();
    }

    /**
     * 关闭模块 链式调用
     * @param mode
     * @param chain
     * @throws Exception
     */
    void onShutdown(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception;

    /**
     * May be null, in which case no proxy service is registered.
     */
    void setServiceKeeperMaster(@Nullable IServiceKeeperMaster serviceKeeperMaster);

    /**
     * 判断模块是否已经启动
     * @return
     */
    boolean isLaunched();

    /**
     * SDK开始启动
     * @param mode
     * @param launchConfig
     * @throws Exception
     */
    void onSDKStart(SDKLaunchMode mode, @NonNull Config launchConfig) throws Exception;

    /**
     * SDK拉起完毕
     * @param mode
     * @param launchConfig
     * @throws Exception
     */
    void onSDKStop(SDKLaunchMode mode, @NonNull Config launchConfig) throws Exception;

    /**
     * SDK关闭完毕
     * @param mode
     * @param launchConfig
     * @throws Exception
     */
    void onSDKShutdown(SDKLaunchMode mode, @NonNull Config launchConfig) throws Exception;
}
