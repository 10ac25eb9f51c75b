package com.netease.cc.utils.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's broadcast streams: a message without data is skipped and the stream goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxFunctionsTest {
    @Test
    public void aBroadcastWithoutDataIsSkippedAndLaterOnesStillArrive() throws Exception {
        JSONObject noData = new JSONObject("{\"result\":0}");
        JSONObject withData = new JSONObject("{\"result\":0,\"data\":{\"saleid\":1}}");

        TestObserver<JSONObject> seen = Observable.just(noData, withData)
                .flatMap(RxFunctions.toDataObservable()).test();

        seen.assertNoErrors();
        seen.assertValueCount(1);
        assertEquals(1, seen.values().get(0).optInt("saleid"));
    }
}
