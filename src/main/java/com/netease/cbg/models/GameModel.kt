package com.netease.cbg.models

/** The current game as the router hands it to a page: its identifier and icon address. */
class GameModel {
    var currentGame: String? = null
    var urlIcon: String? = null
}
