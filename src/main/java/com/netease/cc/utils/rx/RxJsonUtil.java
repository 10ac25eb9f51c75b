package com.netease.cc.utils.rx;

import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Parses a json object into a model as an Rx stream; the caller picks the thread with its
 * schedulers.
 */
public class RxJsonUtil {

    public static <T> Observable<T> parse(final JSONObject json, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return JsonModel.parseObject(json, type);
            }
        });
    }
}
