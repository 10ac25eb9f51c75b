/*
 * Callbacks a compose observable service uses on its subscribers beyond onReceive:
 * onBindObservableService and onUnbindObservableService after a successful subscribe or
 * unsubscribe, onCancel when the service is unregistered, and getOwnerSKM so the service can
 * compare SKMs to compute onCancel's sameSKM flag.
 */
package com.netease.android.extension.servicekeeper.service.observable.subscriber.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.observable.IObservableService;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;

public interface IComposeServiceSubscriber<Emit> extends ServiceSubscriber<Emit> {

    /**
     * 当服务被取消注册时
     *
     * @param sameSKM 是否是同个SKM.
     */
    void onCancel(boolean sameSKM);


    /**
     * 获取该订阅者所属的skm
     *
     * @return skm
     */
    @NonNull
    IServiceKeeperMaster getOwnerSKM();


    /**
     * 绑定ObservableService.
     *
     * @param service 被绑定的服务.
     */
    void onBindObservableService(IObservableService service);


    /**
     * 解绑ObservableService.
     *
     * @param service 被解绑的服务.
     */
    void onUnbindObservableService(IObservableService service);
}
