package com.netease.cbg.common;

/**
 * Names of the app's in-process events (BikeHelper keys) that pages wait for.
 */
public class CbgIntent {
    /** A game switch has finished; the value is the request code the switch was started with. */
    public static final String ACTION_SWITCH_GAME_SUCCESS = BroadcastActions.switchGameSuccessAction;
}
