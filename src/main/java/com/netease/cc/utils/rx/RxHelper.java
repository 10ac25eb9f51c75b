/*
 * Static helpers that build RxJava chains. parseModel turns a server reply into a typed model or a
 * ResultErrorException. runAsync and runAsyncNoConsumer run a Callable on the io scheduler,
 * deliver its result on the Android main thread and apply the provider's lifecycle transformer.
 * bindHttpCancel ties disposal of an emitter to cancelling an HttpTask. initErrorHandler installs
 * a global RxJava error handler that logs.
 */
package com.netease.cc.utils.rx;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.request.HttpTask;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;
import com.netease.cc.utils.rx.transform.IoSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RxHelper {
    /**
     * 读取model获取结果
     */
    public static <T extends Serializable> Observable<T> parseModel(JSONObject response, final Class<T> type) {
        return Observable.just(response)
                .flatMap(new Function<JSONObject, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(JSONObject response) {
                        // Stays -1 for a null reply, so the error carries -1 both for a null reply
                        // and for a reply without a result.
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", -1);
                            if (result == 0) {
                                // optJSONObject gives null when data is missing or is not an
                                // object, and that null is handed to JsonModel.parseObject as it
                                // is.
                                return Observable.just(JsonModel.parseObject(response.optJSONObject("data"), type));
                            }
                        }

                        return Observable.error(new ResultErrorException(result));
                    }
                }).compose(IoSchedulers.<T>getDefault());
    }

    public static <T> Disposable runAsync(Callable<T> callable, Consumer<? super T> consumer, SchedulerProvider schedulerProvider) {
        // Only an onNext consumer is given, so an exception from the callable goes to
        // RxJavaPlugins, which logs it once initErrorHandler has run.
        return Observable.fromCallable(callable).compose(IoSchedulers.getDefault()).compose(schedulerProvider.<T>bindLifecycle()).subscribe(consumer);
    }

    public static <T> Observable<T> runAsyncNoConsumer(Callable<T> callable, SchedulerProvider schedulerProvider) {
        return Observable.fromCallable(callable).compose(IoSchedulers.getDefault()).compose(schedulerProvider.<T>bindLifecycle());
    }

    public static <T> BooleanFilterTransformer<T> toTransformer(BehaviorSubject<Boolean> flag) {
        return BooleanFilterTransformer.create(flag);
    }

    public static void initErrorHandler() {
        // Replaces any earlier global handler; after this, errors with no other destination are
        // logged as warnings instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                Log.warn("TAG_RX2", "ErrorHandler:" + throwable);
            }
        });
    }

    /**
     * Disposing the emitter cancels the task, and isDisposed reports the emitter's own state.
     */
    public static <T> void bindHttpCancel(ObservableEmitter<T> emitter, final HttpTask task) {
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                task.cancel();
                Log.debug("TAG_RX2", "cancel http:" + task.getTag());
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        });
    }
}
