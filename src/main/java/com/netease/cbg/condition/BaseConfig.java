package com.netease.cbg.condition;

/**
 * Fields every filter condition's JSON config has; each condition's Config adds its own.
 */
public class BaseConfig {
    public String label;
}
