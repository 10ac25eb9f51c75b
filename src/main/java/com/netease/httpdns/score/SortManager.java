package com.netease.httpdns.score;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.ISort;

import java.util.List;

/**
 * Orders a domain's IPs with the app's own sort when DnsOptions has one, else with ScoreSort when
 * scoring is on; otherwise the server's order stays.
 */
public class SortManager {

    public static List<String> sort(List<String> ipList) {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        ISort sort = options.getCustomSort();
        if (sort == null && options.isOpenScore()) {
            sort = ScoreSort.getInstance();
        }
        return sort == null ? ipList : sort.sort(ipList);
    }
}
