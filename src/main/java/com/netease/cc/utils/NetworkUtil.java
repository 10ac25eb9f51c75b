package com.netease.cc.utils;

/**
 * The name some files use for NetworkUtil2.
 */
public class NetworkUtil extends NetworkUtil2 {
}
