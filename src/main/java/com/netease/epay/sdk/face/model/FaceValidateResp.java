package com.netease.epay.sdk.face.model;

/** The server's answer to validate_liveness_info_v2.data: the id it keeps the checked liveness package under. */
public class FaceValidateResp {
    public String livenessId;
}
