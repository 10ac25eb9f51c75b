/*
 * Plain holder for seven per-face scores: eye and mouth status, sharpness, integrity, and yaw, nod
 * and roll pose. The fields are package-private and have no setters, so only code in this package
 * fills them; toString prints all seven on one line.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("all")
public class FaceFilterInfo {

    float eyeStatusScore;
    float mouthStatusScore;
    float sharpnessScore;
    float integrityScore;
    float yawScore;
    float nodScore;
    float rollScore;

    @Override
    public String toString() {
        return "FaceFilterInfo[ " +
                "eyeStatusScore:" + eyeStatusScore +
                ", mouthStatusScore:" + mouthStatusScore +
                ", sharpnessScore:" + sharpnessScore +
                ", integrityScore:" + integrityScore +
                ", yawScore:" + yawScore +
                ", nodScore:" + nodScore +
                ", rollScore:" + rollScore +
                "]";
    }
}
