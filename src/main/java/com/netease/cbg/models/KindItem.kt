/*
 * Pairs a display label with a list of integer values.
 */
package com.netease.cbg.models

data class KindItem(val label: String, val value: List<Int>) {
}
