// Stand-in for the OliveApp liveness detector's OliveappFaceInfo (bundled with the GZT faceid5 SDK, on no public registry).
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/** The face the detector found (its place in the frame). */
public class OliveappFaceInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
