/*
 * Uses YixinShare unchanged and adds no members, so it inherits all of its behavior.
 */
package com.netease.ps.unisharer;

public class YixinSessionShare extends YixinShare {
}
