/*
 * Holds the server endpoint names used by the certificate flows, the CFCA provider name and the
 * certificate application progress codes. It also holds one mutable static, IDENTITY_NO_INDEX:
 * GetCoreFactorRequest sets it from the core factor response, ManageRSAController.deal clears it,
 * and Utils reads it to build a preference key.
 */
package com.netease.epay.sdk.rsa;

public class RSAConstants {

    public static final String GET_CORE_FACTOR = "get_core_factor.htm";
    public static final String GET_PONE_SIGN = "get_p_one_sign.htm";
    /**
     * Mutable shared state, not a constant; it is null until a core factor response arrives and
     * again after deal clears it.
     */
    public static String IDENTITY_NO_INDEX = null;
    public static final String QUERY_USER_CERTIFICATE = "query_user_certificate.htm";
    public static final String INSTALL_CERTIFICATE = "install_certificate.htm";
    public static final String REVOKE_CERTIFICATE = "revoke_certificate.htm";
    public static final String CERTIFICATE_PRE_APPLY = "certificate_pre_apply.htm";
    public static final String CERTIFICATE_CANCEL = "certificate_cancel.htm";
    public static final String CERTIFICATE_QUERY = "certificate_query.htm";
    public static final String CERTIFICATE_ISSUED = "certificate_issued.htm";

    public static final String QUERY_BIZ_PRECHECK_LIST = "query_biz_precheck_list.htm";

    public static final String GET_PAYP1_SIGN = "get_pay_p1_sign.htm";

    public static final String UNINSTALL_CERTIFICATE = "uninstall_certificate.htm";

    public static final String CONFIRM_INSTALL_CERTIFICATE = "confirm_install_certificate.htm";

    public static final String PROVIDER_CFCA = "CFCA";

    //申请证书进度 progress
    public static final int POGRESS_START = 0; //证书开始申请
    public static final int PROGRESS_SIGN = 20; //证书指南签名成功
    public static final int POGRESS_SUCCESS = 10; //证书申请成功


}
