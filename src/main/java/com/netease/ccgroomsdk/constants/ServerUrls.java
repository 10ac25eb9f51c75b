/*
 * Holds mutable static server endpoints, mostly relative paths plus a few full URLs. serverHost is
 * chosen at class load by pickServerHost. applyTestServers switches several URLs to test values
 * when enableTestServers is set, and always picks the host again. With the flag false, it leaves
 * the URL fields as they are and only picks the host again. Because enableTestServers starts as
 * true, the initial host is the fixed test host unless the flag is changed and applyTestServers is
 * called.
 */
package com.netease.ccgroomsdk.constants;

import java.util.Random;

public class ServerUrls {
    /**
     * This is read by both applyTestServers and pickServerHost.
     */
    public static boolean enableTestServers = true;

    private static final String[] devServerIps = {
            "203.0.113.36",
            "203.0.113.38",
            "203.0.113.39",
            "203.0.113.77",
            "203.0.113.78"
    };

    public static String regInitUrl = "http://reg.service.example/services/initMobApp";
    /**
     * Static initializers run in declaration order, so enableTestServers and devServerIps are
     * already set when this calls pickServerHost.
     */
    public static String serverHost = pickServerHost();
    public static int serverPort = 8080;

    public static String debugAuthUrl = "http://mmonitor.live.service.example/debug/auth";
    public static String s3InfoPath = "/v1/s3store/info";
    public static String debugReportPath = "/debug/report";
    public static String errorReportPath = "/error/report";

    public static String mlbsPath = "/mlbs/getmoblink";
    public static String uploadLinkPath = "/msdk/get_upload_link";
    public static String allVersionPath = "/mshare/allversion";
    public static String jwtPath = "/v1/jwt";
    public static String portraitBaseUrl = "http://res.live.service.example/webcc/portrait/nsep/";
    public static String audioStreamPath = "/api/getaudiostream/";
    public static String mobloginCheckPath = "/v1/moblogin/check";
    public static String deviceLevelPath = "/api/req_mobile_device_level";

    public static String gameInfoListPath = "/v1/mgameassist/gameinfo/list";
    public static String giftWhitelistPath = "/v1/mgamelivetool/gift_whitelist";
    public static String videoPlayUrlPath = "/video_play_url_mobile/";
    public static String dashenPluginListPath = "/v1/mobileact/dashen_game_plugin_list";
    public static String sameTypeListPath = "/v1/mgameassist/room/sametypelist";

    public static String followLivesPath = "/v1/mgamemine/follow/lives";
    public static String registInfoPath = "/v1/userrealname/get_registinfo";

    /**
     * The three %s slots are filled in order: room_id, subcid and platform. The test variant keeps
     * the same order.
     */
    public static String dailyPluginPathFormat = "/act/m/daily/plugin/?multi=1&room_id=%s&subcid=%s&platform=%s";

    private static String betaPrivacyPolicyPath = "/beta/pc/2018/vendor_privacy_policy/index.html";
    private static String privacyPolicyPath = "/act/pc/2018/vendor_privacy_policy/index.html";
    /**
     * This starts on the production path; only applyTestServers swaps in the beta path.
     */
    public static String privacyPolicyUrl = privacyPolicyPath;

    private static String devCertPayUrl = "https://dev.live.service.example/act/m/2021/user_certification_pay/index.html";
    private static String certPayUrl = "https://live.service.example/act/m/2021/user_certification_pay/index.html";
    public static String certPayUrlCurrent = certPayUrl;

    public static String weekstarPath = "/weekstar/weekstar_naming_v2";

    public static String bannerPath = "/v1/mmatchbanner/get_banner";
    public static String anchorVideoListPath = "/v1/videoquery/anchor_video_list";

    public static void applyTestServers() {
        if (enableTestServers) {
            portraitBaseUrl = "http://203.0.113.149/nsep/";
            privacyPolicyUrl = betaPrivacyPolicyPath;
            dailyPluginPathFormat = "/beta/m/daily/plugin/index.html?multi=1&room_id=%s&subcid=%s&platform=%s";
            certPayUrlCurrent = devCertPayUrl;
        }
        serverHost = pickServerHost();
    }

    // Uses the fixed test host when test servers are enabled, otherwise a random host from the list.
    public static String pickServerHost() {
        if (enableTestServers) {
            return "192.168.45.144";
        }
        // nextInt can be negative, so the remainder ranges from -4 to 4 and abs maps it to 0
        // through 4. For example, -7 % 5 is -2, which gives index 2, the third entry.
        int index = Math.abs(new Random().nextInt() % devServerIps.length);
        return devServerIps[index];
    }
}
