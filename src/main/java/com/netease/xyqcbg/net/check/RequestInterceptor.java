package com.netease.xyqcbg.net.check;

/** A request held back by a check (e.g. the face detection of FaceRecognitionUtil): proceed lets it go on. */
public interface RequestInterceptor {
    void proceed(Object result);
}
