/*
 * Tracks one service-based verification run over an ordered list of candidate app intents. The
 * index moves forward each time an attempt fails. Success and cancel go straight to the listener,
 * while failures pile up and are reported once, after every intent has failed.
 */
package com.netease.gl.authsdk.auth;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AuthSession {
    private List<Intent> intents;
    private int index;
    private List<AuthResult> results;
    private List<Pair<Integer, String>> pairs;

    private AuthListener listener;

    public AuthSession(AuthListener listener, List<Intent> intents) {
        this.listener = listener;
        this.intents = intents;
        index = 0;
        pairs = new ArrayList<>();
        results = new ArrayList<>();
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Records a failure against the current intent and then moves the index on. When the last
     * intent fails, the whole list goes to the first matching listener type, checked in the order
     * ResultListener, PairListener, ErrorListener. For example, with two intents the second call
     * delivers.
     */
    public synchronized void addError(final int code, final String info) {
        results.add(new AuthResult(currentIntent(), code, info, true));
        index += 1;
        pairs.add(new Pair<>(code, info));
        if (index == intents.size() && listener != null) {
            if (listener instanceof ResultListener) {

                ((ResultListener) listener).onResults(results);

            } else if (listener instanceof PairListener) {

                ((PairListener) listener).onPairs(pairs);

            } else if (listener instanceof ErrorListener) {

                // ErrorListener receives only the newest failure; with two intents that is
                // pairs.get(1).
                Pair<Integer, String> pair = pairs.get(intents.size() - 1);
                ((ErrorListener) listener).onError(pair.first, pair.second);

            }
        }
    }

    public synchronized Intent currentIntent() {
        try {
            // After the last intent, get throws and this returns null.
            return intents.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean isAllDone() {
        return index == intents.size();
    }
}
