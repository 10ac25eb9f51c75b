/*
 * Wraps a TCP broadcast subscription in an Observable. Each subscription registers a handler with
 * TcpHelper for one sid and cid pair and emits every JSON body it receives. Disposing the
 * subscription cancels that registration by tag. The tag appends the current time in milliseconds
 * to the sid_cid key. It is computed once per observeBroadcast call, so every subscriber to the
 * returned Observable uses the same tag.
 */
package com.netease.cc.utils.rx;

import androidx.annotation.NonNull;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class TcpRx {
    public static Observable<JSONObject> observeBroadcast(final short sid, final short cid) {
        final String tag = buildTag(sid, cid);
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                TcpHelper.getInstance().recvBroadcast(tag, sid, cid, true, new TcpResponseHandler() {
                    @Override
                    public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
                        // The stream never completes or errors on its own; it ends only through
                        // disposal.
                        emitter.onNext(jsonData.mJsonData);
                    }
                });

                attachCancel(emitter, tag, sid, cid);
            }
        });
    }

    private static void attachCancel(final ObservableEmitter<JSONObject> emitter, final String tag, final short sid, final short cid) {
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                TcpHelper.getInstance().cancelSingleTag(sid, cid, tag);
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        });
    }

    @NonNull
    private static String buildTag(short sid, short cid) {
        return buildKey(sid, cid) + "_" + System.currentTimeMillis();
    }

    public static String buildKey(short sid, short cid) {
        // Masking reads the shorts as unsigned, so sid 1 with cid -1 gives "1_65535".
        return (sid & 0xFFFF) + "_" + (cid & 0xFFFF);
    }
}
