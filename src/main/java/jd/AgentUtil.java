package jd;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.core.EpayHelper;

/**
 * The part of the user agent that names the pay SDK (EpayHelper.userAgentForUEPay of the app), added
 * to the page's own user agent on the requests H5C pages send through the SDK.
 */
public class AgentUtil {

    public static String getSuffix() {
        return EpayHelper.userAgentForUEPay(BaseData.context);
    }
}
