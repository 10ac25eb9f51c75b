// Stand-in for the OliveApp image-capture library's DetectedRect (bundled with the GZT faceid5 SDK, on no public registry).
package com.oliveapp.libimagecapture.datatype;

/** Where in the captured picture the card was found. */
public class DetectedRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
