package com.netease.xyqcbg.model;

/**
 * Marks a model filled from JSON by field name, whose fields must keep their names.
 */
public interface NoProguardModel {
}
