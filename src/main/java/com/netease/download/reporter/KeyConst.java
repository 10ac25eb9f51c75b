package com.netease.download.reporter;

/**
 * Field names of the download report sent to the log server: each key is its constant's name in
 * lower case without the KEY_ prefix.
 */
public final class KeyConst {
    public static final String KEY_ABNORMAL_RETNUM = "abnormal_retnum";
    public static final String KEY_APP_CHANNEL = "app_channel";
    public static final String KEY_AREAZONE = "areazone";
    public static final String KEY_CLI_DNS = "cli_dns";
    public static final String KEY_CLI_DNSCHECK = "cli_dnscheck";
    public static final String KEY_CLI_GATEWAY = "cli_gateway";
    public static final String KEY_CLI_IP = "cli_ip";
    public static final String KEY_COMPLETE_RATE = "complete_rate";
    public static final String KEY_CPU_CLOCK_SPEED = "cpu_clock_speed";
    public static final String KEY_CPU_MODEL = "cpu_model";
    public static final String KEY_DETECT_DATA = "detect_data";
    public static final String KEY_DL_SIZE = "dl_size";
    public static final String KEY_DL_SPEED = "dl_speed";
    public static final String KEY_DL_SPEED_LINK_AVG = "dl_speed_link_avg";
    public static final String KEY_DL_TIME = "dl_time";
    public static final String KEY_DNS_TIME = "dns_time";
    public static final String KEY_DOWNLOADID = "downloadid";
    public static final String KEY_ERRCODENUM = "errcodenum";
    public static final String KEY_FILENUM = "filenum";
    public static final String KEY_FINISH = "finish";
    public static final String KEY_GAMECODE = "gamecode";
    public static final String KEY_HTTPDNS = "httpdns";
    public static final String KEY_HTTPDNS_TIME = "httpdns_time";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IP_REMOVED = "ip_removed";
    public static final String KEY_LOCALGW_LOSS = "localgw_loss";
    public static final String KEY_LOCALGW_RTT = "localgw_rtt";
    public static final String KEY_LOG_TEST = "log_test";
    public static final String KEY_LVSIP = "lvsip";
    public static final String KEY_LVSIP_IPS = "lvsip_ips";
    public static final String KEY_MAC_ADDR = "mac_addr";
    public static final String KEY_MOBILE_TYPE = "mobile_type";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_NETWORK_ISP = "network_isp";
    public static final String KEY_NETWORK_SIGNAL = "network_signal";
    public static final String KEY_NETWORK_SWITCH = "network_switch";
    public static final String KEY_OS_NAME = "os_name";
    public static final String KEY_OS_VER = "os_ver";
    public static final String KEY_PUSH_TIME = "push_time";
    public static final String KEY_SESSIONID = "sessionid";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TIMEZONE = "timezone";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_TOTAL_SIZE = "total_size";
    public static final String KEY_TRANSFER = "transfer";
    public static final String KEY_TRANSID = "transid";
    public static final String KEY_UDID = "udid";
    public static final String KEY_UDT_VER = "udt_ver";
    public static final String KEY_UNISDK_VER = "unisdk_ver";
    public static final String KEY_UNI_CHANNEL_VER = "uni_channel_ver";
    public static final String KEY_UPDATE_SVRIPS = "update_svrips";
    public static final String KEY_VALIDATE = "validate";

    private KeyConst() {
    }
}
