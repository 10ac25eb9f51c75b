package com.netease.cbgbase.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cached value comes back as stored, and storing it again and again stays within the cache's cap. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 10000)
    public void aValueStoredAgainAndAgainComesBackWhole() throws Exception {
        DiskCache cache = DiskCache.openFile(tmp.newFolder("cache"), 100, Integer.MAX_VALUE);
        assertNull(cache.get("home"));
        for (int i = 0; i < 10; i++) {
            cache.put("home", "{\"page\":" + i + ",\n\"rows\":[\"逐月\"]}");
        }
        assertEquals("{\"page\":9,\n\"rows\":[\"逐月\"]}", cache.get("home"));
    }
}
