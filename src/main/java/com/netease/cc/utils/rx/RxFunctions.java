/*
 * Reusable RxJava predicates and functions for server JSON replies: testing for result 0, dropping
 * nulls, unwrapping the data object, turning a JSONArray into a list, and mapping any item to a
 * CancellationException error.
 */
package com.netease.cc.utils.rx;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对一些rx中的常见操作的简单封装
 */
public class RxFunctions {
    public static Predicate<? super JSONObject> isResultOk() {
        return new Predicate<JSONObject>() {
            @Override
            public boolean test(JSONObject t) {
                // A missing result counts as -1, so only an explicit 0 passes; a null reply fails.
                return t != null && t.optInt("result", -1) == 0;
            }
        };
    }

    public static <T> Predicate<T> isNotNull() {
        return new Predicate<T>() {
            @Override
            public boolean test(T t) {
                return t != null;
            }
        };
    }

    /**
     * Intended for flatMap; for a reply with result 0 and data {"a":1}, it emits {"a":1} and
     * completes.
     */
    public static Function<JSONObject, Observable<JSONObject>> toDataObservable() {
        return new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(JSONObject jsonObject) {
                // Only result 0 forwards "data"; an absent or non-object "data" forwards nothing,
                // so the broadcast stream goes on.
                JSONObject data = jsonObject.optJSONObject("data");
                if (jsonObject.optInt("result", -1) == 0 && data != null) {
                    return Observable.just(data);
                }
                return Observable.empty();
            }
        };
    }

    public static Function<JSONArray, List<JSONObject>> toJsonObjectList() {
        return new Function<JSONArray, List<JSONObject>>() {
            @Override
            public List<JSONObject> apply(JSONArray jsonArray) {
                // Keeps positions: a non-object element becomes a null entry, so [{}, 5] gives a
                // two-item list whose second item is null.
                int size = jsonArray.length();
                List<JSONObject> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(jsonArray.optJSONObject(i));
                }
                return list;
            }
        };
    }


    /**
     * Ends a Completable with CancellationException for whatever value arrives; the input itself
     * is ignored.
     */
    public static final Function<Object, Completable> CANCELLED_ERROR_MAPPER = new Function<Object, Completable>() {
        @Override
        public Completable apply(Object o) {
            return Completable.error(new CancellationException());
        }
    };
}
