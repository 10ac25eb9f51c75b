package com.netease.gl.authsdk.auth;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * One AuthHelper verification over the apps that can verify, tried in turn: each error moves on
 * to the next app; when the last one failed, the callback gets the errors in the form it takes.
 */
public class AuthFlow {

    private final AuthCallback callback;
    private final List<Intent> intents;
    private final List<AuthResult> results = new ArrayList<>();
    private final List<Pair<Integer, String>> pairs = new ArrayList<>();
    private int index;

    public AuthFlow(AuthCallback callback, List<Intent> intents) {
        this.callback = callback;
        this.intents = intents;
    }

    public synchronized Intent currentIntent() {
        return index < intents.size() ? intents.get(index) : null;
    }

    public synchronized boolean isFinished() {
        return index >= intents.size();
    }

    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public synchronized void onError(int code, String info) {
        results.add(new AuthResult(currentIntent(), code, info, true));
        pairs.add(new Pair<>(code, info));
        index++;
        if (isFinished() && callback != null) {
            if (callback instanceof ResultCallback) {
                ((ResultCallback) callback).onResults(results);
            } else if (callback instanceof PairCallback) {
                ((PairCallback) callback).onErrorPairs(pairs);
            } else if (callback instanceof ErrorCallback2) {
                ((ErrorCallback2) callback).onError(code, info);
            }
        }
    }
}
