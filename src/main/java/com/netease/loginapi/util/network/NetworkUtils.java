/*
 * Keeps the device's current network in static fields: a type code, the SIM operator, the Wi-Fi
 * info and a diagnostic string for unrecognised networks. synNetworkTypeInMobile reads the system
 * services and refreshes all of them. It is synchronized, so a refresh from NetworkMonitor's
 * thread and one from getNetworkTypeInMobile cannot interleave their writes. Getters return the
 * cached values; getNetworkTypeInMobile and getOperator first refresh when nothing usable is
 * cached. isVpnEnabled is independent and scans the network interfaces directly.
 */
package com.netease.loginapi.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.loginapi.URSdk;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {

    /**
     * Set only for unrecognised networks: "type|subtype;typeName|subtypeName" for an unknown
     * mobile subtype, "type;typeName" for another transport. It is reset to null at each refresh.
     */
    private static String unknownNetwork; //开发者异常排查反馈参数。

    /**
     * -1 means not yet detected; getNetworkTypeInMobile turns a leftover -1 into 0 before
     * returning it.
     */
    private static int netWorkType=-1;//0:无网络，1：系统不能判断的网络类型，2:2G,3:3G,4:4G, 5:wifi

    /**
     * Holds "code|name" when the SIM operator code is non-empty, or the raw, possibly empty, code
     * otherwise. It is "" if the lookup threw, and null before any sync or when no
     * TelephonyManager exists.
     */
    private static String operator;

    private static String ssid;

    /**
     * Replaced only when a refresh finds Wi-Fi active, so after a switch to mobile it still holds
     * the last Wi-Fi values.
     */
    private static WifiInfo wifiInfo;


    /**
     * Every branch, and the catch, assigns netWorkType: mobile is classified by subtype, Wi-Fi
     * gives 5 and captures its info, any other transport gives 1, and no manager, no active
     * network or any exception (such as a null context) gives 0. The operator is refreshed
     * afterwards whatever the outcome.
     */
    public static synchronized void synNetworkTypeInMobile(Context context) {
            try {
                unknownNetwork = null;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != manager) {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Example: subtype LTE gives 4, HSPA gives 3, and a subtype not listed
                            // gives 1 and fills unknownNetwork.
                            switch (networkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS: //2g
                                case TelephonyManager.NETWORK_TYPE_CDMA: //2g
                                case TelephonyManager.NETWORK_TYPE_EDGE: //2g
                                case 7: //1xRTT'
                                case 11: //iDen
                                    //2G
                                    netWorkType = 2;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS: //3g
                                case TelephonyManager.NETWORK_TYPE_EVDO_0://3g
                                case TelephonyManager.NETWORK_TYPE_EVDO_A://3g
                                case TelephonyManager.NETWORK_TYPE_HSDPA://3g
                                case TelephonyManager.NETWORK_TYPE_HSUPA://3g
                                case TelephonyManager.NETWORK_TYPE_HSPA://3g
                                // There is no break here: the EVDO_B group falls through with the
                                // next cases into netWorkType = 3.
                                case TelephonyManager.NETWORK_TYPE_EVDO_B://3g
                                     //3G
                                case TelephonyManager.NETWORK_TYPE_EHRPD:// 14;
                                case 15://HSPA+
                                case 17://TD-SCDMA
                                     //3G
                                    netWorkType = 3;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE://4g
                                     //4G
                                    netWorkType = 4;
                                    break;
                                default:
                                    unknownNetwork = networkInfo.getType() + "|" + networkInfo.getSubtype() + "" +
                                            ";" + networkInfo.getTypeName() + "|" + networkInfo.getSubtypeName();
                                    netWorkType = 1;
                                    break;
                            }
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            netWorkType = 5;//WIFI

                            //获取ssid
                            getWifiSSID(context);
                        } else {
                            unknownNetwork = networkInfo.getType() + ";" +
                                    networkInfo.getTypeName();
                            netWorkType = 1;
                        }
                    } else {
                        netWorkType = 0;
                    }
                } else {
                    netWorkType = 0;
                }
            } catch (Exception e) {
                netWorkType = 0;
                MamLog.logConsole("getNetworkType error: " + e.getMessage());
            }

            //获取运营商信息
            syncOperator(context);

    }

    public static int getNetworkTypeInMobile() {
        return getNetworkTypeInMobile(URSdk.getContext());
    }
    /**
     * 获取网络类型：
     *
     * @return 0:无网络,1:未知网络,2:2G,3:3G,4:4G,5:WiFi
     */
    public static int getNetworkTypeInMobile(Context context) {
        // The cached value is used only when it exists, MamAgent has an instance and its monitor's
        // receiver registered; otherwise the network is detected again on every call.
        if (netWorkType == -1 || MamAgent.get()==null || MamAgent.get().getMonitor().isRegisterFailed() ) {
            synNetworkTypeInMobile(context);

        }
        // A guard so that -1 never reaches callers, even if detection ends without assigning a
        // type.
        if(netWorkType== -1)
            netWorkType = 0;
        return netWorkType;
    }

    /**
     * Both fields are cleared first, so a failed lookup leaves them null rather than holding the
     * previous network. A null WifiManager throws inside the try and is only logged. ssid is the
     * BSSID followed directly by the SSID, with no separator.
     */
    private static void getWifiSSID(Context context){
        ssid = null;
        wifiInfo = null;
        WifiManager wm  = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        //获取当前网络的SSID
        try {
             wifiInfo = wm.getConnectionInfo();
            if(wifiInfo != null){
                ssid = wifiInfo.getBSSID()+wifiInfo.getSSID();
            }
        }catch (Exception e){
            MamLog.logConsole(e.toString());
        }
    }

    /**
     * Returns the text "null" when nothing is cached or the read throws.
     */
    public static String getSsidWithSafe(){
        String ssid = "null";
        try {
            ssid = getSsid();
        } catch (Exception e) {
            MamLog.e("getSsid error : " + e.toString());
        }
        return ssid;
    }
    /**
     * Writes the text "null" back into the cache, so later reads return it until the next Wi-Fi
     * refresh clears the field.
     */
    private static String getSsid(){
        if(ssid == null)
            ssid = "null";
        return ssid;
    }

    /**
     * Gives "" when no Wi-Fi info is cached, while the WithSafe wrapper gives "null" only when an
     * exception occurs.
     */
    private static String getWifiSsid(){
        String ssid="";
        if(wifiInfo != null)
            ssid= wifiInfo.getSSID();
        return ssid;
    }

    public static String getWifiSsidWithSafe(){
        String ssid = "null";
        try {
            ssid = getWifiSsid();
        } catch (Exception e) {
            MamLog.e("getWifiSsid error : " + e.toString());
        }
        return ssid;
    }

    /**
     * Follows the same rules as getWifiSsid: "" without cached info, and "null" from the wrapper
     * only on an exception.
     */
    private static String getWifiBssid(){
        String bssid = "";
        if(wifiInfo != null)
            bssid = wifiInfo.getBSSID();
        return bssid;
    }

    public static String getWifiBssidWithSafe(){
        String bssid = "null";
        try {
            bssid = getWifiBssid();
        } catch (Exception e) {
            MamLog.e("getWifiBssidWithSafe error : " + e.toString());
        }
        return bssid;
    }

    public static String getUnknownNetwork(){
        return unknownNetwork;
    }

    /**
     * operator stays null when TelephonyManager is unavailable, so getOperator tries again on its
     * next call. An exception stores "", which stops those retries.
     */
    private static void syncOperator(Context context){
        operator=null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            if (null == telephonyManager) {
                return;
            }
            operator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                // getSimOperator is queried a second time rather than reusing the value just read.
                operator = telephonyManager.getSimOperator() + "|" +
                        telephonyManager.getSimOperatorName();
            }
        }catch (Exception e) {
            operator =  "";
        }
    }

    /**
     * Syncs lazily using URSdk's context.
     */
    public static String getOperator(){
        if(operator == null)
            syncOperator(URSdk.getContext());
        return operator;
    }

    /**
     * 检查是否使用VPN 上网。
     */
    public static boolean isVpnEnabled()  {
        // Returns true only when the first interface whose name contains "tun0" or "ppp0" has at
        // least one non-loopback address. Other matching interfaces are not examined, and any
        // exception gives false.
        boolean ret = false;
        NetworkInterface networkInterface = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface2 = networkInterfaces.nextElement();
                if (networkInterface2.getName().contains("tun0") || networkInterface2.getName().contains("ppp0")) {
                    networkInterface = networkInterface2;
                    break;
                }
            }
            if (networkInterface != null) {
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses != null && inetAddresses.hasMoreElements()) {
                    if (!inetAddresses.nextElement().isLoopbackAddress()) {
                        ret = true;
                        break;
                    }

                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

}
