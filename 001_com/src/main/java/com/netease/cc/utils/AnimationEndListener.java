package com.netease.cc.utils;

/**
 * The name some files use for SimpleAnimationListener.
 */
public class AnimationEndListener extends SimpleAnimationListener {
}
