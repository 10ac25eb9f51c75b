/*
 * Declares a class with no fields or methods, so its instances hold no state.
 */
package com.netease.urs.sm.sm2;

public class SM2Cipher {
}
