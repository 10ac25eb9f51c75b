package com.netease.epay.sdk.face.model;

/**
 * fetch_face_result.data's answer: the server has the vendor's result of the check (its order
 * number was sent); the callers go on by the request's success or failure alone.
 */
public class FetchFaceResultResp {
}
