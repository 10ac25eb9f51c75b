package com.netease.cbg.listeners;

/** Told when a refresh of the user data finished (the observer reads the loaded data itself). */
public interface UserDataObserver {
    void onRefreshComplete();
}
