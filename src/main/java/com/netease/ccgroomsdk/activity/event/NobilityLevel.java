package com.netease.ccgroomsdk.activity.event;

/**
 * A level read from the room's user list; base tells which kind (5: the room's hot score).
 */
public class NobilityLevel {
    public static final int BASE_HOT_SCORE = 5;

    public final int base;
    public final int level;

    public NobilityLevel(int base, int level) {
        this.base = base;
        this.level = level;
    }

    public static NobilityLevel of(int score) {
        return new NobilityLevel(BASE_HOT_SCORE, score);
    }
}
