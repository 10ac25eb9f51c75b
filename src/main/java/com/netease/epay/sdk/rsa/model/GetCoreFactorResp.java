/*
 * Response wrapping one nested CoreFactor, which holds index strings for name, ID number and
 * phone, plus the ID type and a device ID.
 */
package com.netease.epay.sdk.rsa.model;

public class GetCoreFactorResp {
    public CoreFactor coreFactor;

    public static class CoreFactor {
        public String trueNameIndex;
        public String idType; //身份证类型：0身份证;1护照;2军官证;3士兵证;4回乡证
        public String identityNoIndex;
        public String deviceId;
        public String phoneNoIndex;

    }

}
