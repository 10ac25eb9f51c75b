// Stands in for the SocialMatrix SDK's obfuscated rpc id source (com.netease.loginapi.et4; vendor
// SDK, not served): a() gives the next request's rpc id, counting up from 1.
package com.netease.loginapi;

import java.util.concurrent.atomic.AtomicLong;

public class et4 {
    private final AtomicLong lastId = new AtomicLong();

    public long a() {
        return lastId.incrementAndGet();
    }
}
