/*
 * Static lookup tables for the three operator types: which operators and network types are listed,
 * and each operator's agreement title and address, keyed by operator type. Both maps are filled
 * once in the static initializer with the same three keys.
 */
package com.netease.cbg.urssdk;

import com.netease.urs.android.sfl.SdkHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperatorAgreements {
    /**
     * Arrays.asList gives fixed-size lists: entries can be replaced, but adding or removing
     * throws.
     */
    public final static List<SdkHelper.OperatorType> operators =
            Arrays.asList(SdkHelper.OperatorType.CM, SdkHelper.OperatorType.CT, SdkHelper.OperatorType.CU);
    public final static List<SdkHelper.NetWorkType> networkTypes =
            Arrays.asList(SdkHelper.NetWorkType.mobile4G, SdkHelper.NetWorkType.mobile, SdkHelper.NetWorkType.wifiAndMobile);
    /**
     * Looking up an operator type outside the three listed returns null.
     */
    public final static Map<SdkHelper.OperatorType, String> agreementTitles = new HashMap<>();
    public final static Map<SdkHelper.OperatorType, String> agreementUrls = new HashMap<>();

    static {
        agreementTitles.put(SdkHelper.OperatorType.CM, "中国移动认证服务协议");
        agreementTitles.put(SdkHelper.OperatorType.CT, "天翼账号服务协议");
        agreementTitles.put(SdkHelper.OperatorType.CU, "中国联通认证服务协议");

        agreementUrls.put(SdkHelper.OperatorType.CM, "https://wap.cmpassport.com/resources/html/contract.html"); //移动
        agreementUrls.put(SdkHelper.OperatorType.CT, "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=");//电信
        agreementUrls.put(SdkHelper.OperatorType.CU, "https://ms.zzx9.cn/html/oauth/protocol2.html");//联通
    }
}
