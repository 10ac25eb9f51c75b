// Stand-in for the Epay sentry client library (com.netease.epay.lib.sentry), not on Maven Central.
package com.netease.epay.lib.sentry;

public class SentryEvent {
    public static class Message {
        private String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private SentryLevel level = SentryLevel.ERROR;
    private SentryTags tags = new SentryTags();
    private Message message;
    private Throwable exception;
    private String release;
    private String dist;
    private java.util.Map<String, Object> extra = new java.util.HashMap<>();

    public SentryEvent setRelease(String release) {
        this.release = release;
        return this;
    }

    public SentryEvent setDist(String dist) {
        this.dist = dist;
        return this;
    }

    public SentryEvent setExtra(java.util.Map<String, Object> extra) {
        this.extra = extra;
        return this;
    }

    public java.util.Map<String, Object> getExtra() {
        return extra;
    }

    public void setLevel(SentryLevel level) {
        this.level = level;
    }

    public SentryLevel getLevel() {
        return level;
    }

    public void setTags(SentryTags tags) {
        this.tags = tags;
    }

    public SentryTags getTags() {
        return tags;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
