package com.netease.cc.utils.rx;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.request.HttpTask;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;
import com.netease.cc.utils.rx.transform.IoSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.i;
import io.reactivex.j;
import io.reactivex.l;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RxHelper {
    /**
     * 读取model获取结果
     */
    public static <T extends Serializable> i<T> parseModel(JSONObject response, final Class<T> type) {
        return i.a(response)
                .b(new Function<JSONObject, l<T>>() {
                    @Override
                    public l<T> apply(JSONObject response) {
                        // Stays -1 when the response is null or has no "result"; that value is
                        // carried by the ResultErrorException.
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", -1);
                            if (result == 0) {
                                // Only result 0 parses "data" into type.
                                return i.a(JsonModel.parseObject(response.optJSONObject("data"), type));
                            }
                        }

                        return i.a(new ResultErrorException(result));
                    }
                }).a(IoSchedulers.<T>getDefault());
    }

    public static <T> io.reactivex.a.b runAsync(Callable<T> callable, Consumer<? super T> consumer, SchedulerProvider schedulerProvider) {
        // The callable goes through the default IO transformer first, and the provider's
        // transformer is applied last.
        return i.b(callable).a(IoSchedulers.getDefault()).a(schedulerProvider.<T>bindLifecycle()).b(consumer);
    }

    /**
     * Same chain as runAsync, but it is returned with no consumer attached.
     */
    public static <T> i<T> runAsyncNoConsumer(Callable<T> callable, SchedulerProvider schedulerProvider) {
        return i.b(callable).a(IoSchedulers.getDefault()).a(schedulerProvider.<T>bindLifecycle());
    }

    public static <T> BooleanFilterTransformer<T> toTransformer(io.reactivex.g.a_2<Boolean> flag) {
        return BooleanFilterTransformer.create(flag);
    }

    public static void initErrorHandler() {
        // Global handler: errors that reach it are only logged as warnings and are not rethrown.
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

    public static <T> void bindHttpCancel(j<T> emitter, final HttpTask task) {
        // Disposing the emitter cancels the HTTP task, and isDisposed follows the emitter's own
        // state.
        emitter.a(new io.reactivex.a.b() {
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
