/*
 * Data holder for biometric prompts during payment: three boolean flags and a map from string keys
 * to BioStatusInfo entries, each holding button text, prompt text and its type.
 */
package com.netease.epay.sdk.base_pay.model;

import java.util.Map;

public class PayingBiometricsInfo {

    public boolean                  showOpenDialog;
    public boolean                  paySuccessOpen;
    public boolean                  payingOpen;
    public Map<String, BioStatusInfo> bioTextMap;

    public static class BioStatusInfo{
        public String buttonText;
        public String bioText;
        public String bioTextType;
    }
}
