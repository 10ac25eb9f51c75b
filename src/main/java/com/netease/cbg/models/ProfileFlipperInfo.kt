/*
 * Shared contract for flipper items, exposing only a type string.
 */
package com.netease.cbg.models

interface ProfileFlipperInfo {
    val type: String
}
