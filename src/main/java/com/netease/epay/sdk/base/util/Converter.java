/*
 * Declares an empty class with no fields or methods.
 */
package com.netease.epay.sdk.base.util;

public class Converter {
}
