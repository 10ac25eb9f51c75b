package com.netease.httpdns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.module.ServerAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Resolving domains through the HttpDns servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpDnsServiceTest {

    @Test
    public void failedHttpsResolveIsNotSentAgainOverPlainHttp() throws Exception {
        final List<String> urls = new ArrayList<>();
        HttpDnsService service = HttpDnsService.getInstance();
        service.setOptions(new DnsOptions.Builder().setRequestRetryCount(1).setHttpRequest(new IHttpRequest() {
            @Override
            public NAHttpEntity doHttpWithGet(String url, Map<String, String> paramMap) {
                urls.add(url);
                return null;
            }
        }).build());
        DNSConfig.refreshServerAddresses(Collections.singletonList(new ServerAddress("127.0.0.1")));
        Field serverOk = HttpDnsService.class.getDeclaredField("isServerRequestSuccess");
        serverOk.setAccessible(true);
        serverOk.set(null, true);
        // An earlier test's login may have started the service with its own context, whose network reads as weak.
        Field context = HttpDnsService.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(service, null);
        Method resolve = HttpDnsService.class.getDeclaredMethod("handlerMultiHttpDNS", List.class);
        resolve.setAccessible(true);

        resolve.invoke(service, Collections.singletonList("www.example.com"));

        assertFalse(urls.isEmpty());
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://"));
        }
    }
}
