/*
 * Unchecked exception for image handling that carries a severity level, NORMAL unless a
 * constructor sets another. from() lets callers convert any caught Exception into this type
 * without wrapping it twice.
 */
package com.netease.loginapi.image;

/**
 * 图片异常
 *
 */
public class ImageException extends RuntimeException {

    private static final long serialVersionUID = 1;

    public enum SeriousLevel {
        NORMAL,
        SERIOUS
    }

    private SeriousLevel mSeriousLevel = SeriousLevel.NORMAL;

    public ImageException(SeriousLevel level, String desc) {
        super(desc);
        mSeriousLevel = level;
    }
    public ImageException(String desc) {
        super(desc);
    }
    public ImageException(Throwable e, SeriousLevel level) {
        super(e);
        mSeriousLevel = level;
    }

    /**
     * 将Exception转化为ImageException
     */
    public static ImageException from(Exception e){
        ImageException exception = null;
        // An existing ImageException is returned as is, keeping its level; any other exception is
        // wrapped with NORMAL.
        if (e instanceof ImageException){
            exception = (ImageException)e;
        } else {
            exception = new ImageException(e, SeriousLevel.NORMAL);
        }
        return exception;
    }

    public  SeriousLevel getSeriousLevel() {
        return mSeriousLevel;
    }
}
