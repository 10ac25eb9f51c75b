package com.netease.ntunisdk.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** HttpDns result cache: a cached domain is answered at once, a newer result replaces the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterTest {

    @Before
    public void clear() {
        Filter.getInstance().clearResultMap();
    }

    @Test
    public void cachedDomainIsAnsweredFromTheCache() throws Exception {
        Result old = new Result();
        old.setmDomain("game.example");
        old.setmCode(1);
        Filter.getInstance().cacheResult(old);
        Result fresh = new Result();
        fresh.setmDomain("game.example");
        fresh.setmCode(0);
        JSONObject ips = new JSONObject().put("game.example", "10.0.0.1");
        fresh.setResult(ips);
        Filter.getInstance().cacheResult(fresh);
        assertEquals(1, Filter.getInstance().getmResultMap().size());

        AtomicInteger code = new AtomicInteger(-1);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        Task task = new Task();
        task.setmDoamin("game.example");
        task.setmCallBack((c, json) -> {
            code.set(c);
            answer.set(json);
        });
        Filter.getInstance().add(task);

        assertEquals(0, code.get());
        assertSame(ips, answer.get());
    }

    @Test
    public void resultWithoutDomainIsNotCached() {
        Filter.getInstance().cacheResult(new Result());
        assertTrue(Filter.getInstance().getmResultMap().isEmpty());
    }
}
